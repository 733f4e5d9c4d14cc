/*
 * Drives a bot run. The constructor starts a Spring annotation context over the webharvest package
 * and registers three plug-ins with the static DefinitionResolver. execute copies the caller's
 * variables into the scraper's context, runs the scraper and then, whether it succeeded or threw,
 * notifies the finish listeners the bot left in that context. main loads the XML and an optional
 * properties file, runs the bot and prints only the variables the run added.
 */
package com.zallero.crowdcontrol.webharvest.executor;

import com.dorsadex.utils.PropertyUtils;
import com.zallero.crowdcontrol.webharvest.plugin.configuration.ConfigurationPlugin;
import com.zallero.crowdcontrol.webharvest.plugin.langextractor.LanguageExtractorPlugin;
import com.zallero.crowdcontrol.webharvest.plugin.s3.S3Plugin;
import com.zallero.crowdcontrol.webharvest.util.WebHarvestUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.webharvest.definition.DefinitionResolver;
import org.webharvest.runtime.Scraper;
import org.webharvest.runtime.ScraperContext;

/**
 * Runs a bot from its XML configuration: sets up the script engine configuration through Spring, registers the
 * plug-ins, executes the bot with the given variables and then calls the registered {@link BotExecutionFinishListener}s.
 */
public class BotExecutor {

    private final AnnotationConfigApplicationContext applicationContext;

    public BotExecutor() {
        // One Spring context is created per instance; getScriptEngineConfiguration reads its beans
        // from it.
        applicationContext = new AnnotationConfigApplicationContext("com.zallero.crowdcontrol.webharvest");
        // Registration is static on DefinitionResolver. main builds the executor before reading
        // the configuration, so these plug-ins are already registered when its XML is parsed.
        DefinitionResolver.registerPlugin(ConfigurationPlugin.class);
        DefinitionResolver.registerPlugin(LanguageExtractorPlugin.class);
        DefinitionResolver.registerPlugin(S3Plugin.class);
    }

    public IScriptEngineConfiguration getScriptEngineConfiguration() {
        // Throws a Spring BeansException when the scanned package holds no bean of this type, or
        // more than one.
        return applicationContext.getBean(IScriptEngineConfiguration.class);
    }

    public ScraperContext execute(Scraper scraper, Map<?, ?> variables) {
        ScraperContext context = scraper.getContext();
        // Keys of any type become variable names through String.valueOf, so a null key becomes the
        // name "null".
        variables.forEach((name, value) -> context.setVar(String.valueOf(name), value));
        try {
            scraper.execute();
        } finally {
            // Read after the run, so a bot can register listeners while it executes; a null list
            // is skipped.
            List<BotExecutionFinishListener> listeners = WebHarvestUtil.getTypedPropertyValue(context, WebHarvestUtil.EXECUTION_FINISH_LISTENERS_VAR);
            if (listeners != null) {
                listeners.forEach(listener -> listener.onExecutionFinish(context));
            }
        }
        return context;
    }

    public static void main(String[] args) throws IOException {
        // With no arguments, prints the usage and exits with status 2.
        if (args.length == 0) {
            System.err.println("Usage: BotExecutor <bot configuration XML> [context variables properties]");
            System.exit(2);
        }
        // Without a second argument the bot starts with no variables.
        Properties variables = args.length > 1 ? PropertyUtils.readPropertiesFile(new File(args[1])) : new Properties();
        BotExecutor executor = new BotExecutor();
        Scraper scraper = WebHarvestUtil.createScraper(WebHarvestUtil.createScraperConfigurationFromFile(args[0]));
        // Names are copied before the run so the printout can leave out the given ones: with a=1
        // given, a run that sets a and b prints only b.
        Set<String> given = new HashSet<>(variables.stringPropertyNames());
        ScraperContext context = executor.execute(scraper, variables);
        for (String name : context.getVarNames()) {
            // The listener list is also left out of the printout.
            if (!given.contains(name) && !WebHarvestUtil.EXECUTION_FINISH_LISTENERS_VAR.equals(name)) {
                System.out.println(name + " = " + context.getVar(name));
            }
        }
    }
}
