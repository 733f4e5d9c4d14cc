/*
 * Immutable proxy address and login: host, port, login and password, all fixed at construction.
 * The port is a primitive int and so always has a value, while the strings may be null.
 */
package com.zallero.crowdcontrol.webharvest.util;

public class ProxyInfo {

    private final String host;
    private final int port;
    private final String login;
    private final String password;

    public ProxyInfo(String host, int port, String login, String password) {
        this.host = host;
        this.port = port;
        this.login = login;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }
}
