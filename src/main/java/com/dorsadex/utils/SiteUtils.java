/*
 * Extracts the host name from a URL string that may lack a scheme.
 */
package com.dorsadex.utils;

import java.net.MalformedURLException;
import java.net.URL;

public final class SiteUtils {

    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";

    private SiteUtils(){

    }

    public static String getDomain(String url) throws MalformedURLException {
        String domain;
        if(null != url && (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX))) {
            domain = new URL(url).getHost();
        } else {
            domain = new URL( HTTP_PREFIX + url).getHost();
        }
        return domain;
    }
}
