/*
 * Base for internal-API clients. Subclasses set connectionProperties, get a StatefulRestTemplate
 * for them from the shared CachedRestTemplatesFactory, and turn a failed RestResponse into a
 * PluginException.
 */
package com.zallero.crowdcontrol.webharvest.connection;

import com.dorsadex.service.CachedRestTemplatesFactory;
import com.zallero.crowdcontrol.webharvest.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.webharvest.web.dto.RestResponse;

import org.webharvest.exception.PluginException;

/**
 * Base of the clients of the platform's internal API.
 */
public abstract class DorsaDexRestServiceProvider {

    /**
     * Must be set before getRestTemplate is called, since the template is looked up by these
     * properties.
     */
    protected WebServiceConnectionProperties connectionProperties;

    protected StatefulRestTemplate getRestTemplate() {
        return CachedRestTemplatesFactory.getInstance().getRestTemplate(connectionProperties);
    }

    protected void throwException(RestResponse<?> response) {
        // Always throws. The error messages are joined with "; ", so ["a", "b"] becomes "a; b".
        throw new PluginException(String.join("; ", response.getErrorMessages()));
    }
}
