/*
 * A ScraperConfiguration parsed from the given XML source. It gives every scraper the same
 * BeanShell engine passed in and seeds each new context with a fixed map of variables.
 */
package com.zallero.crowdcontrol.webharvest.config;

import java.util.Map;

import org.webharvest.definition.ScraperConfiguration;
import org.webharvest.runtime.ScraperContext;
import org.webharvest.runtime.scripting.BeanShellScriptEngine;
import org.webharvest.runtime.scripting.ScriptEngine;
import org.xml.sax.InputSource;

/**
 * Configuration whose scrapers reuse one script engine and start with the given runtime variables.
 */
public class PoolableScraperConfiguration extends ScraperConfiguration {

    private final BeanShellScriptEngine scriptEngine;
    private final Map<String, Object> runtimeVariables;

    public PoolableScraperConfiguration(InputSource source, BeanShellScriptEngine scriptEngine,
                                        Map<String, Object> runtimeVariables) {
        super(source);
        this.scriptEngine = scriptEngine;
        this.runtimeVariables = runtimeVariables;
    }

    @Override
    public ScriptEngine createScriptEngine() {
        // Returns the same engine on every call, so all scrapers of this configuration use that
        // one engine.
        return scriptEngine;
    }

    @Override
    public void initContext(ScraperContext context) {
        // Sets each map entry as a context variable and does not call super.initContext. The map
        // is kept by reference, so changes made to it later reach contexts initialized afterwards.
        runtimeVariables.forEach(context::setVar);
    }
}
