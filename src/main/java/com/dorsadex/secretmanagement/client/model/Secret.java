/*
 * A secret's alias, key and value, all fixed at construction. The last-update time in milliseconds
 * is the only mutable field; it stays 0 until setLastUpdatedMillis is called.
 */
package com.dorsadex.secretmanagement.client.model;

public class Secret {

    private final String alias;
    private final String key;
    private final String value;
    private long lastUpdatedMillis;

    public Secret(String alias, String key, String value) {
        this.alias = alias;
        this.key = key;
        this.value = value;
    }

    public String getAlias() {
        return alias;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public long getLastUpdatedMillis() {
        return lastUpdatedMillis;
    }

    public void setLastUpdatedMillis(long lastUpdatedMillis) {
        this.lastUpdatedMillis = lastUpdatedMillis;
    }
}
