/*
 * Describes one REST call as an object filled through a fluent builder: the service URL, HTTP
 * method, request body, content and accept media types, and generic response type. The private
 * constructor copies the values from the builder once and exposes them only through getters. Later
 * changes to the same builder therefore don't alter a model already built. Any field left unset on
 * the builder stays null.
 */
package com.zallero.crowdcontrol.webharvest.web.model;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

public class RestRequestExchangeModel<T> {

    private String serviceUrl;
    private HttpMethod method;
    private Object entity;
    private MediaType contentType;
    private MediaType acceptType;
    /**
     * Kept as a ParameterizedTypeReference so that a generic type such as RestResponse<Boolean>
     * survives erasure when the response is deserialised.
     */
    private ParameterizedTypeReference<T> responseType;

    private RestRequestExchangeModel(Builder builder) {
        this.serviceUrl = builder.serviceUrl;
        this.method = builder.method;
        this.entity = builder.entity;
        this.contentType = builder.contentType;
        this.acceptType = builder.acceptType;
        this.responseType = builder.responseType;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Object getEntity() {
        return entity;
    }

    public MediaType getContentType() {
        return contentType;
    }

    public MediaType getAcceptType() {
        return acceptType;
    }

    public ParameterizedTypeReference<T> getResponseType() {
        return responseType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Each setter only stores its value and returns the builder for chaining; none validates its
     * argument.
     */
    public static final class Builder<T> {

        private String serviceUrl;
        private HttpMethod method;
        private Object entity;
        private MediaType contentType;
        private MediaType acceptType;
        private ParameterizedTypeReference<T> responseType;

        private Builder() {
        }

        public Builder serviceUrl(String val) {
            serviceUrl = val;
            return this;
        }

        public Builder method(HttpMethod val) {
            method = val;
            return this;
        }

        public Builder entity(Object val) {
            entity = val;
            return this;
        }

        public Builder contentType(MediaType val) {
            contentType = val;
            return this;
        }

        public Builder acceptType(MediaType val) {
            acceptType = val;
            return this;
        }

        public Builder responseType(ParameterizedTypeReference<T> val) {
            responseType = val;
            return this;
        }

        /**
         * Each call builds a new model from the builder's current values, so one builder can
         * produce several models.
         */
        public RestRequestExchangeModel build() {
            return new RestRequestExchangeModel(this);
        }
    }
}
