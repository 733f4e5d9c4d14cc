/*
 * Immutable holder that pairs a configuration id with its JSON text; because the constructor is
 * private, code outside the class builds instances only through the two static factories.
 */
package com.zallero.crowdcontrol.webharvest;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.io.Serializable;

/**
 * Jackson's integer object ids let one configuration that is shared within a serialized graph be
 * written in full once and referenced by id after that.
 */
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class ConfigurationDto implements Serializable {

    private final Long configurationId;
    private final String configurationJsonData;

    private ConfigurationDto(Long configurationId, String configurationJsonData) {
        this.configurationId = configurationId;
        this.configurationJsonData = configurationJsonData;
    }

    public static ConfigurationDto create(Long configurationId, String configurationJsonData) {
        return new ConfigurationDto(configurationId, configurationJsonData);
    }

    /**
     * Both fields are null here, so callers must check for null before using either value.
     */
    public static ConfigurationDto createEmptyConfiguration() {
        return new ConfigurationDto(null, null);
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public String getConfigurationJsonData() {
        return configurationJsonData;
    }
}
