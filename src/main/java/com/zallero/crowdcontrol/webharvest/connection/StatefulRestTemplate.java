/*
 * Sends requests described by an exchange model to one base URL through Apache HttpComponents. The
 * constructor installs a request factory whose GET requests can carry an entity. The two-argument
 * exchange picks the content type, builds the URL and chooses the body, then passes them to
 * RestTemplate's URI-based exchange. The one-argument exchange delegates to it with no parameters.
 */
package com.zallero.crowdcontrol.webharvest.connection;

import com.zallero.crowdcontrol.webharvest.web.model.RestRequestExchangeModel;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.StringJoiner;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * REST template bound to one base URL, keeping the cookies of its session. A GET request carries its entity as body too;
 * an entity without a content type goes as JSON.
 */
public class StatefulRestTemplate extends RestTemplate {

    private final String baseUrl;

    public StatefulRestTemplate(String baseUrl) {
        super(new HttpComponentsClientHttpRequestFactory() {
            @Override
            protected HttpUriRequest createHttpUriRequest(HttpMethod httpMethod, URI uri) {
                // Every method other than GET keeps the factory's usual request, and only GET is
                // replaced.
                if (httpMethod != HttpMethod.GET) {
                    return super.createHttpUriRequest(httpMethod, uri);
                }
                // HttpEntityEnclosingRequestBase accepts an entity, unlike the plain GET request,
                // while getMethod still reports GET on the wire.
                HttpEntityEnclosingRequestBase request = new HttpEntityEnclosingRequestBase() {
                    @Override
                    public String getMethod() {
                        return HttpMethod.GET.name();
                    }
                };
                // The anonymous request has no URI until it is set here.
                request.setURI(uri);
                return request;
            }
        });
        this.baseUrl = baseUrl;
    }

    public <T> ResponseEntity<T> exchange(RestRequestExchangeModel<T> model) {
        // Null params means neither a query string nor a form body, so the model's entity is sent
        // as it is.
        return exchange(model, null);
    }

    /**
     * Sends the model's request to the base URL and its service URL; the parameters go into the query string of a GET
     * and into the form body otherwise.
     */
    public <T> ResponseEntity<T> exchange(RestRequestExchangeModel<T> model, MultiValueMap<String, String> params) {
        // A form body is used only when params exist and the method is not GET. A POST with params
        // goes form-urlencoded, a GET with params puts them in the query string, and any call
        // without params defaults to JSON.
        boolean formBody = params != null && model.getMethod() != HttpMethod.GET;
        MediaType defaultContentType = formBody ? MediaType.APPLICATION_FORM_URLENCODED : MediaType.APPLICATION_JSON;
        HttpHeaders headers = new HttpHeaders();
        // A content type set on the model wins over the chosen default.
        headers.setContentType(model.getContentType() != null ? model.getContentType() : defaultContentType);
        if (model.getAcceptType() != null) {
            headers.setAccept(Collections.singletonList(model.getAcceptType()));
        }
        // Plain concatenation, so the base URL and the service URL must agree on the slash between
        // them.
        String url = baseUrl + model.getServiceUrl();
        Object body = model.getEntity();
        if (formBody) {
            // The params replace the model's entity, which is then not sent.
            body = params;
        } else if (params != null) {
            // Each value of each name becomes its own pair; for example {a:[1,2]} gives ?a=1&a=2.
            // Only values are URL-encoded, and names are added as given.
            StringJoiner query = new StringJoiner("&", "?", "");
            params.forEach((name, values) -> values.forEach(
                    value -> query.add(name + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8))));
            url += query;
        }
        // URI.create throws IllegalArgumentException if the joined string is not a valid URI.
        return exchange(URI.create(url), model.getMethod(), new HttpEntity<>(body, headers), model.getResponseType());
    }
}
