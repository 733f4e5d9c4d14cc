/*
 * Posts one event as JSON to the event creation endpoint and returns the Boolean that the service
 * wraps in its RestResponse. Request building, the REST template and error conversion come from
 * DorsaDexRestServiceProvider, which this class configures by storing the connection properties it
 * is given.
 */
package com.zallero.crowdcontrol.webharvest.web.event;

import com.zallero.crowdcontrol.webharvest.EventDto;
import com.zallero.crowdcontrol.webharvest.connection.DorsaDexRestServiceProvider;
import com.zallero.crowdcontrol.webharvest.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.webharvest.web.dto.RestResponse;
import com.zallero.crowdcontrol.webharvest.web.model.RestRequestExchangeModel;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

public class EventServiceClient extends DorsaDexRestServiceProvider
{
    private static final String EVENT_SERVICE_URL = "/internal-api/v1/events/create";

    public EventServiceClient(WebServiceConnectionProperties connectionProperties)
    {
        this.connectionProperties = connectionProperties;
    }

    public boolean createEvent(EventDto event)
    {
        ResponseEntity<RestResponse<Boolean>> resp = getRestTemplate().exchange(
                RestRequestExchangeModel.<EventDto, RestResponse<Boolean>>newBuilder()
                        .serviceUrl(EVENT_SERVICE_URL)
                        .method(HttpMethod.POST)
                        .entity(event)
                        .contentType(MediaType.APPLICATION_JSON)
                        .acceptType(MediaType.APPLICATION_JSON)
                        .responseType(new ParameterizedTypeReference<RestResponse<Boolean>>(){}).build());

        RestResponse<Boolean> body = resp.getBody();

        // With no errors, the server's Boolean is unboxed as the result; otherwise throwException
        // handles the error response.
        if (!body.hasErrors())
        {
            return body.getBody();
        }

        throwException(body);
        // Reached only if throwException returns normally, giving false.
        return false;
    }
}
