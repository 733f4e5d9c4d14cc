/*
 * After Spring builds this bean, afterPropertiesSet copies an extended script-engine configuration
 * builder into WebHarvestUtil's static slot. This must happen before WebHarvestUtil builds any
 * scraper configuration from that builder.
 */
package com.zallero.crowdcontrol.webharvest.util;

import com.zallero.crowdcontrol.webharvest.executor.IScriptEngineConfiguration;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class StaticContextInitializer implements InitializingBean {

    private final IScriptEngineConfiguration configuration;

    @Autowired
    public StaticContextInitializer(IScriptEngineConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void afterPropertiesSet() {
        WebHarvestUtil.setScriptEngineConfigurationBuilder(configuration.extend());
    }
}
