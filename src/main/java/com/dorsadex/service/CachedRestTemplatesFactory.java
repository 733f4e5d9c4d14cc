/*
 * Keeps one StatefulRestTemplate for each web service host and URL pair in a process-wide
 * singleton, so repeated lookups for the same endpoint reuse the same template and any state it
 * holds.
 */
package com.dorsadex.service;

import com.zallero.crowdcontrol.webharvest.connection.StatefulRestTemplate;
import com.zallero.crowdcontrol.webharvest.web.WebServiceConnectionProperties;

import java.util.concurrent.ConcurrentHashMap;

public class CachedRestTemplatesFactory {

    /**
     * Volatile so that the double-checked locking in getInstance publishes only a fully
     * constructed factory to other threads.
     */
    private static volatile CachedRestTemplatesFactory instance;

    private ConcurrentHashMap<String, StatefulRestTemplate> restTemplates;

    private CachedRestTemplatesFactory() {
        restTemplates = new ConcurrentHashMap<>();
    }

    public static CachedRestTemplatesFactory getInstance() {
        CachedRestTemplatesFactory localInstance = instance;
        if (localInstance == null) {
            synchronized (CachedRestTemplatesFactory.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new CachedRestTemplatesFactory();
                }
            }
        }
        return localInstance;
    }

    public StatefulRestTemplate getRestTemplate(WebServiceConnectionProperties connectionProperties) {
        // The key is "K" plus host plus URL, so host "ab" with URL "c" and host "a" with URL "bc"
        // share one entry. computeIfAbsent builds at most one template per key, and entries are
        // never removed.
        String key = new StringBuilder("K").append(connectionProperties.getWebServiceHost())
                .append(connectionProperties.getWebServiceUrl()).toString();
        return restTemplates.computeIfAbsent(key, k -> new StatefulRestTemplate(connectionProperties.getWebServiceHost()+ connectionProperties.getWebServiceUrl()));
    }
}
