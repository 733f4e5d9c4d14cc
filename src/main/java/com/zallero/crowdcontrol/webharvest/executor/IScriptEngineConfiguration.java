package com.zallero.crowdcontrol.webharvest.executor;

import com.dorsadex.bot.BotTaskServiceRegistry;

import org.webharvest.runtime.scripting.ScriptEngineConfiguration;

/**
 * Provides default or extended configuration of script engine.
 * <br/><br/>
 * {@link ScriptEngineConfiguration} is used as a configuration of script engine.
 * Configuration uses builder pattern:
 * <pre>
 * {@code
 * ScriptEngineConfiguration
 *              .builder() //returns builder
 *              .withClasses("className") //returns builder
 *              .withListener(listener) //returns builder
 *              .build(); //returns configuration
 * }
 * </pre>
 *
 */
public interface IScriptEngineConfiguration {
    
    /**
     * Gets plain script engine configuration.
     * 
     * @return plain script engine configuration
     */
    ScriptEngineConfiguration get();
    
    /**
     * Extend configuration of script engine with registered services.
     * 
     * @param serviceRegistry service registry, extracted from bot task
     * 
     * @return script engine builder
     */
    ScriptEngineConfiguration.Builder extendWithServices(BotTaskServiceRegistry serviceRegistry);
    
    /**
     * Extend default configuration.
     * 
     * @return script engine builder
     */
    ScriptEngineConfiguration.Builder extend();
    
}
