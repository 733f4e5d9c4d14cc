/*
 * Web-Harvest plugin registered under the name configuration that runs its body and stores the
 * result in the scraper context.
 */
package com.zallero.crowdcontrol.webharvest.plugin.configuration;

import org.webharvest.runtime.Scraper;
import org.webharvest.runtime.ScraperContext;
import org.webharvest.runtime.processors.WebHarvestPlugin;
import org.webharvest.runtime.variables.EmptyVariable;
import org.webharvest.runtime.variables.Variable;

public class ConfigurationPlugin extends WebHarvestPlugin {
    
    private static final String PLUGIN_NAME = "configuration";
    private static final String ATTRIBUTE_TEMPLATE = "template";
    
    @Override
    public String getName() {
        return PLUGIN_NAME;
    }
    
    public String[] getValidAttributes() {
        return new String[] {
            ATTRIBUTE_TEMPLATE
        };
    }
    
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        // The body's result goes into the task_configuration context variable and replaces any
        // earlier value there, while the plugin itself yields an empty variable.
        Variable bodyResult = executeBody(scraper, context);
        context.setVar("task_configuration", bodyResult);
        
        return EmptyVariable.INSTANCE;
    }
    
}
