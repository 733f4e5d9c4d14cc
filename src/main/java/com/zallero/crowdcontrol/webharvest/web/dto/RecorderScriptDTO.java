/*
 * Holds a recorder script together with the identifiers and input data that come with it, as plain
 * mutable String properties with matching getters and setters. RecorderScriptsServiceClient
 * receives this type directly as its JSON response body, and implementing Serializable also lets
 * instances pass through Java serialization.
 */
package com.zallero.crowdcontrol.webharvest.web.dto;

import java.io.Serializable;

public class RecorderScriptDTO implements Serializable
{
    /**
     * Every field starts null and stays null until its setter runs; the setters accept any value
     * without checks, so identifiers are not parsed or validated here.
     */
    private String machineConfigName;
    private String machineConfigUuid;
    private String recorderScriptUuid;
    private String recorderScript;
    /**
     * Kept as a single String; any structure inside it is left for callers to interpret.
     */
    private String stepInputData;
    private String compositeTaskUuid;
    private String campaignMapUuid;


    public String getCompositeTaskUuid()
    {
        return compositeTaskUuid;
    }

    public void setCompositeTaskUuid(String compositeTaskUuid)
    {
        this.compositeTaskUuid = compositeTaskUuid;
    }

    public String getCampaignMapUuid()
    {
        return campaignMapUuid;
    }

    public void setCampaignMapUuid(String campaignMapUuid)
    {
        this.campaignMapUuid = campaignMapUuid;
    }

    public String getStepInputData()
    {
        return stepInputData;
    }

    public void setStepInputData(String stepInputData)
    {
        this.stepInputData = stepInputData;
    }

    public String getMachineConfigName()
    {
        return machineConfigName;
    }

    public void setMachineConfigName(String machineConfigName)
    {
        this.machineConfigName = machineConfigName;
    }

    public String getMachineConfigUuid()
    {
        return machineConfigUuid;
    }

    public void setMachineConfigUuid(String machineConfigUuid)
    {
        this.machineConfigUuid = machineConfigUuid;
    }

    public String getRecorderScript()
    {
        return recorderScript;
    }

    public void setRecorderScript(String recorderScript)
    {
        this.recorderScript = recorderScript;
    }

    public String getRecorderScriptUuid()
    {
        return recorderScriptUuid;
    }

    public void setRecorderScriptUuid(String recorderScriptUuid)
    {
        this.recorderScriptUuid = recorderScriptUuid;
    }
}
