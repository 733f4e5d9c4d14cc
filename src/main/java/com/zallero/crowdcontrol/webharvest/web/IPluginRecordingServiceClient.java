/*
 * Declares one operation that hands a plugin execution log to a recording service.
 */
package com.zallero.crowdcontrol.webharvest.web;

import com.zallero.crowdcontrol.webharvest.BotPluginsExecutionLogDTO;

public interface IPluginRecordingServiceClient
{
    void sendPluginExecutionData(BotPluginsExecutionLogDTO executionLog);
}
