/*
 * Fluent builder that collects three timeouts and turns them into a RestTemplate backed by an
 * HttpComponentsClientHttpRequestFactory.
 */
package com.zallero.crowdcontrol.webharvest.plugin.selenium;

import com.google.common.base.Preconditions;

import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

public class RestTemplateBuilder {
    /**
     * A timeout whose setter is never called stays 0 and is passed to the factory as 0.
     */
    private int connectTimeout;
    private int connectionRequestTimeout;
    private int socketTimeout;

    public static RestTemplateBuilder builder() {
        return new RestTemplateBuilder();
    }

    public RestTemplateBuilder connectTimeout(Integer connectTimeout) {
        // checkNotNull throws NullPointerException for a null argument before auto-unboxing into
        // the int field.
        this.connectTimeout = Preconditions.checkNotNull(connectTimeout);
        return this;
    }

    public RestTemplateBuilder connectionRequestTimeout(Integer connectionRequestTimeout) {
        this.connectionRequestTimeout = Preconditions.checkNotNull(connectionRequestTimeout);
        return this;
    }

    public RestTemplateBuilder socketTimeout(Integer socketTimeout) {
        this.socketTimeout = Preconditions.checkNotNull(socketTimeout);
        return this;
    }

    public RestTemplate build() {
        HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
        factory.setConnectTimeout(connectTimeout);
        factory.setConnectionRequestTimeout(connectionRequestTimeout);
        // The socket timeout becomes the factory's read timeout.
        factory.setReadTimeout(socketTimeout);
        return new RestTemplate(factory);
    }
}
