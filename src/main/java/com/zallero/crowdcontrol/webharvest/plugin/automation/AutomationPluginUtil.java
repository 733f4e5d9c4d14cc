/*
 * Static helpers that read run and tenant data from a Web-Harvest scraper context and create plain
 * HTTP clients.
 */
package com.zallero.crowdcontrol.webharvest.plugin.automation;

import com.zallero.crowdcontrol.webharvest.RunDto;
import com.zallero.crowdcontrol.webharvest.WebHarvestTaskItem;
import com.zallero.crowdcontrol.webharvest.util.WebHarvestUtil;
import com.dorsadex.utils.security.Credentials;

import java.net.MalformedURLException;
import java.util.Optional;

import org.apache.commons.httpclient.HttpClient;
import org.webharvest.runtime.ScraperContext;

public class AutomationPluginUtil {

    private AutomationPluginUtil() {}

    public static HttpClient getHttpClient() throws MalformedURLException {
        // A new client with default settings is created on each call.
        return new HttpClient();
    }

    public static String getBpInstanceUuid(ScraperContext context) {
        WebHarvestTaskItem webHarvestItem = WebHarvestUtil.getWrappedObjFromContext(context, "item");

        // A missing run is reported as an IllegalArgumentException rather than returning a null
        // UUID.
        RunDto run = Optional.ofNullable(webHarvestItem.getRun())
                .orElseThrow(() -> new IllegalArgumentException("Context doesn't contain required run dto object."));

        return run.getRootRunUuid();
    }

    public static String getTenantId(ScraperContext context) {
        Credentials credentials = WebHarvestUtil.getWrappedObjFromContext(context, "userInternalCredentials");

        // Missing credentials and credentials with a null tenant id both end in the same
        // IllegalArgumentException.
        return Optional.ofNullable(credentials)
                .map(Credentials::getTenantId)
                .orElseThrow(() -> new IllegalArgumentException("Context doesn't contain required tenant id."));
    }
}
