/*
 * Wraps a Guava LoadingCache that builds one object per connection-properties key with the
 * supplied function. It evicts the object after thirty minutes without access, after which the
 * next request builds a fresh one.
 */
package com.dorsadex.service;

import com.zallero.crowdcontrol.webharvest.web.WebServiceConnectionProperties;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class WebServiceCache<T> {

    private LoadingCache<WebServiceConnectionProperties, T> cache;

    public WebServiceCache(Function<WebServiceConnectionProperties, T> creationFunction) {
        this.cache = CacheBuilder.newBuilder()
                .expireAfterAccess(30, TimeUnit.MINUTES)
                .build(new CacheLoader<WebServiceConnectionProperties, T>() {
                    @Override
                    public T load(WebServiceConnectionProperties key) throws Exception {
                        return creationFunction.apply(key);
                    }
                });
    }

    public T getOrCreate(WebServiceConnectionProperties props) {
        // getUnchecked runs the loader on a miss; an exception thrown by the creation function
        // surfaces as an unchecked Guava exception.
        return cache.getUnchecked(props);
    }
}
