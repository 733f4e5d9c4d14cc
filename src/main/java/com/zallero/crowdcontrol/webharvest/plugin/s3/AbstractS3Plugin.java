/*
 * Base for the s3 element and its put children, adding an optional endpoint-url attribute and
 * building object links from an endpoint, bucket and key. The endpoint is looked up on the element
 * itself, then on the enclosing s3 element, then in the context property s3EndpointUrl.
 */
package com.zallero.crowdcontrol.webharvest.plugin.s3;

import com.zallero.crowdcontrol.webharvest.util.WebHarvestUtil;
import com.dorsadex.utils.client.AmazonUtils;

import org.webharvest.runtime.Scraper;
import org.webharvest.runtime.ScraperContext;
import org.webharvest.runtime.processors.WebHarvestPlugin;

public abstract class AbstractS3Plugin extends WebHarvestPlugin {
    private static final String ATTRIBUTE_ENDPOINT_URL = "endpoint-url";
    
    @Override
    public String[] getValidAttributes() {
        return new String[]{ATTRIBUTE_ENDPOINT_URL};
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[0];
    }

    /**
     * Joins the parts with plain slashes and no trimming, so endpoint E, bucket "b" and path
     * "dir/f.txt" give E + "/b/dir/f.txt". When no endpoint is found, AMAZON_S3_URL is used.
     */
    protected String constructLinkToFile(String bucket, String path, Scraper scraper) {
        String endpointUrl = getEndpointUrl(scraper);
        if (endpointUrl == null) {
            endpointUrl = AmazonUtils.AMAZON_S3_URL;
        }
        return endpointUrl + "/" + bucket + "/" + path;
    }

    protected String getEndpointUrl(Scraper scraper) {
        String endpointUrl = evaluateAttribute(ATTRIBUTE_ENDPOINT_URL, scraper);
        if (endpointUrl == null) {
            S3Plugin parentPlugin = (S3Plugin) scraper.getRunningProcessorOfType(S3Plugin.class);
            if (parentPlugin != null) {
                endpointUrl = parentPlugin.evaluateAttribute(ATTRIBUTE_ENDPOINT_URL, scraper);
            }
            if (endpointUrl == null) {
                ScraperContext context = scraper.getContext();
                endpointUrl = WebHarvestUtil.getPropertyValue(context, "s3EndpointUrl");
            }
        }
        return endpointUrl;
    }
    
}
