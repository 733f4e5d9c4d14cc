/*
 * Declares a lookup that returns a recorder script by its identifier string.
 */
package com.zallero.crowdcontrol.webharvest.web;

import com.zallero.crowdcontrol.webharvest.web.dto.RecorderScriptDTO;

public interface IRecorderScriptsServiceClient
{
    RecorderScriptDTO getRecorderScript(String uuid);
}
