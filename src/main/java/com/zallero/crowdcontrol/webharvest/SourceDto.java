/*
 * Serializable holder of proxy settings, null until set; serializing it with the field set also
 * needs ProxySettingsDto to be serializable.
 */
package com.zallero.crowdcontrol.webharvest;

import java.io.Serializable;

public class SourceDto implements Serializable {

    private static final long serialVersionUID = -7148006349712297425L;

    private ProxySettingsDto proxySettings;

    public ProxySettingsDto getProxySettings() {
        return proxySettings;
    }

    public void setProxySettings(ProxySettingsDto proxySettings) {
        this.proxySettings = proxySettings;
    }
}
