/*
 * Groups per-plug-in execution records under the UUID of the run they belong to.
 */
package com.zallero.crowdcontrol.webharvest;

import java.util.ArrayList;
import java.util.List;

/**
 * Execution data of the plug-ins of one bot run.
 */
public class BotPluginsExecutionLogDTO {

    private String runUuid;
    /**
     * Starts as an empty list, and the getter returns this same list, so callers add records to it
     * directly; the setter replaces it.
     */
    private List<PluginExecutionData> pluginsExecutionData = new ArrayList<>();

    public String getRunUuid() {
        return runUuid;
    }

    public void setRunUuid(String runUuid) {
        this.runUuid = runUuid;
    }

    public List<PluginExecutionData> getPluginsExecutionData() {
        return pluginsExecutionData;
    }

    public void setPluginsExecutionData(List<PluginExecutionData> pluginsExecutionData) {
        this.pluginsExecutionData = pluginsExecutionData;
    }
}
