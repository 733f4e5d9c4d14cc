/* Stand-in for Web-Harvest: holds the HTTP client of one scraper. */
package org.webharvest.runtime.web;

import org.apache.commons.httpclient.HttpClient;

public class HttpClientManager {

    private final HttpClient httpClient = new HttpClient();

    public HttpClient getHttpClient() {
        return httpClient;
    }
}
