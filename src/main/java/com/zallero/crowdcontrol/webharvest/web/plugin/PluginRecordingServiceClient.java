/*
 * Sends a bot plugin execution log to an analytics path as a JSON POST. The connection properties
 * given at construction are stored in the inherited field. sendPluginExecutionData describes the
 * call with a RestRequestExchangeModel and passes it to the exchange method of the inherited rest
 * template. A reply other than 201 Created is only logged, so the method returns normally either
 * way.
 */
package com.zallero.crowdcontrol.webharvest.web.plugin;

import com.zallero.crowdcontrol.webharvest.BotPluginsExecutionLogDTO;
import com.zallero.crowdcontrol.webharvest.connection.DorsaDexRestServiceProvider;
import com.zallero.crowdcontrol.webharvest.web.IPluginRecordingServiceClient;
import com.zallero.crowdcontrol.webharvest.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.webharvest.web.dto.RestResponse;
import com.zallero.crowdcontrol.webharvest.web.model.RestRequestExchangeModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

public class PluginRecordingServiceClient extends DorsaDexRestServiceProvider implements IPluginRecordingServiceClient {

    private static final Logger logger = LoggerFactory.getLogger(PluginRecordingServiceClient.class);

    /**
     * Path only, with no host part.
     */
    private static final String PLUGIN_RECORDING_URL = "/internal-api/v1/internal/analytics/bot-execution-log";

    public PluginRecordingServiceClient(WebServiceConnectionProperties connectionProperties) {
        this.connectionProperties = connectionProperties;
    }

    @Override
    public void sendPluginExecutionData(BotPluginsExecutionLogDTO executionData) {

        // The anonymous ParameterizedTypeReference subclass captures RestResponse<Boolean> in full
        // for reading the reply.
        RestRequestExchangeModel<RestResponse<Boolean>> model = RestRequestExchangeModel.<RestResponse<Boolean>>newBuilder()
                .serviceUrl(PLUGIN_RECORDING_URL)
                .method(HttpMethod.POST)
                .entity(executionData)
                .contentType(MediaType.APPLICATION_JSON)
                .acceptType(MediaType.APPLICATION_JSON)
                .responseType(new ParameterizedTypeReference<RestResponse<Boolean>>() {
                })
                .build();

        ResponseEntity<RestResponse<Boolean>> response
                = getRestTemplate().exchange(model);

        // Any other status, including 200 OK, is logged as an error; the Boolean in the body is
        // never read.
        if (HttpStatus.CREATED != response.getStatusCode()) {
            logger.error(String.format("Returned status code is %s. Check state on endpoint.", response.getStatusCode()));
        }
    }
}
