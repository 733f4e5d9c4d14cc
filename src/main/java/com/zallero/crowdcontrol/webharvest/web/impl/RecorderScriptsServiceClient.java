/*
 * Fetches one recorder script by appending its identifier to the internal recorder scripts path
 * and issuing a GET through the inherited REST template.
 */
package com.zallero.crowdcontrol.webharvest.web.impl;

import com.zallero.crowdcontrol.webharvest.connection.DorsaDexRestServiceProvider;
import com.zallero.crowdcontrol.webharvest.web.IRecorderScriptsServiceClient;
import com.zallero.crowdcontrol.webharvest.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.webharvest.web.dto.RecorderScriptDTO;
import com.zallero.crowdcontrol.webharvest.web.model.RestRequestExchangeModel;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;

public class RecorderScriptsServiceClient extends DorsaDexRestServiceProvider implements IRecorderScriptsServiceClient
{
    private static final String RECORDER_SCRIPTS_SERVICE_URL = "/internal-api/v1/recorderScripts/internal";

    public RecorderScriptsServiceClient(WebServiceConnectionProperties connectionProperties)
    {
        this.connectionProperties = connectionProperties;
    }

    @Override
    public RecorderScriptDTO getRecorderScript(String uuid)
    {
        // Unlike the other clients, the response maps straight to RecorderScriptDTO rather than a
        // RestResponse, so there is no hasErrors check and no throwException call here.
        ResponseEntity<RecorderScriptDTO> resp = getRestTemplate().exchange(
                RestRequestExchangeModel.<LinkedMultiValueMap<String, String>, RecorderScriptDTO>newBuilder()
                        .serviceUrl(RECORDER_SCRIPTS_SERVICE_URL + "/" + uuid)
                        .method(HttpMethod.GET)
                        .entity(new LinkedMultiValueMap<>())
                        .acceptType(MediaType.APPLICATION_JSON)
                        .responseType(new ParameterizedTypeReference<RecorderScriptDTO>(){}).build());

        return resp.getBody();
    }
}
