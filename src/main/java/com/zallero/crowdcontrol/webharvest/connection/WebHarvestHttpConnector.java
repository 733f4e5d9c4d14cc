/*
 * Issues one HTTP GET per call with Commons HttpClient 3 and releases the connection before
 * returning.
 */
package com.zallero.crowdcontrol.webharvest.connection;

import com.dorsadex.utils.validator.web.ValidationResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.webharvest.runtime.Scraper;

/**
 * Fetches pages with HTTP GET, through the scraper's HTTP client (and so its proxy settings) when there is a scraper.
 */
public class WebHarvestHttpConnector {

    public ValidationResponse performGetHttpRequest(Scraper scraper, String url) throws IOException {
        // With a scraper, its HTTP client is reused; without one, a new default client is created
        // for this call.
        HttpClient httpClient = scraper != null ? scraper.getHttpClientManager().getHttpClient() : new HttpClient();
        GetMethod method = new GetMethod(url);
        // Body text is decoded as UTF-8 when the response declares no charset.
        method.getParams().setContentCharset("UTF-8");
        try {
            ValidationResponse response = new ValidationResponse();
            response.setUrl(url);
            // executeMethod returns the status code, so any status, 4xx and 5xx included, is
            // returned in the response; only transport failures throw IOException.
            response.setCode(httpClient.executeMethod(method));
            response.setMessage(method.getStatusText());
            response.setContent(method.getResponseBodyAsString());
            return response;
        } finally {
            // Releasing in finally frees the connection even when execution or reading fails; by
            // then the body has already been copied into the response.
            method.releaseConnection();
        }
    }

    public InputStream getInputStream(String url) throws IOException {
        GetMethod method = new GetMethod(url);
        try {
            new HttpClient().executeMethod(method);
            // The whole body is buffered in memory before the connection is released, so the
            // returned stream stays readable afterwards.
            return new ByteArrayInputStream(method.getResponseBody());
        } finally {
            method.releaseConnection();
        }
    }
}
