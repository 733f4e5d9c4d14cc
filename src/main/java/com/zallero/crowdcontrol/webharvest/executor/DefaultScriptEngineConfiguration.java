/*
 * Supplies script engine configurations, either finished and empty or as builders that callers can
 * still extend before calling build themselves.
 */
package com.zallero.crowdcontrol.webharvest.executor;

import com.dorsadex.bot.BotTaskServiceRegistry;

import org.springframework.stereotype.Component;
import org.webharvest.runtime.scripting.ScriptEngineConfiguration;

/**
 * Returns default, empty configuration of scrip engine or allows to extend with services and additional listeners.
 * 
 */
@Component
public class DefaultScriptEngineConfiguration implements IScriptEngineConfiguration {
    
    @Override
    public ScriptEngineConfiguration get() {
        return ScriptEngineConfiguration.builder().build();
    }
    
    @Override
    public ScriptEngineConfiguration.Builder extendWithServices(final BotTaskServiceRegistry serviceRegistry) {
        // The registry's registered service names are passed to the builder as class names, and
        // the builder is returned unbuilt, so the caller must call build.
        return ScriptEngineConfiguration.builder().withClasses(serviceRegistry.getRegisteredServicesNames());
    }
    
    @Override
    public ScriptEngineConfiguration.Builder extend() {
        return ScriptEngineConfiguration.builder();
    }
    
}
