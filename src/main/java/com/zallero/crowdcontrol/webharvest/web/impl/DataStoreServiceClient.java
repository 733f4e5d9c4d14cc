/*
 * Implements the data store client by calling REST endpoints under one base path, building each
 * request with RestRequestExchangeModel and sending it through the inherited REST template. Each
 * method unwraps a RestResponse: when it reports no errors a value is returned, otherwise
 * throwException is called with the error response, and a fallback value follows in case that call
 * returns. Selects and plain queries travel as request parameters, while store definitions and
 * rows travel as JSON bodies addressed by the store name in the path.
 */
package com.zallero.crowdcontrol.webharvest.web.impl;

import com.zallero.crowdcontrol.webharvest.connection.DorsaDexRestServiceProvider;
import com.zallero.crowdcontrol.webharvest.plugin.datastore.dto.DbRowDTO;
import com.zallero.crowdcontrol.webharvest.plugin.datastore.enums.DataStoreColumnType;
import com.zallero.crowdcontrol.webharvest.web.IDataStoreServiceClient;
import com.zallero.crowdcontrol.webharvest.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.webharvest.web.dto.DataStoreDataDTO;
import com.zallero.crowdcontrol.webharvest.web.dto.RestResponse;
import com.zallero.crowdcontrol.webharvest.web.dto.RowDataDTO;
import com.zallero.crowdcontrol.webharvest.web.dto.SelectDataDTO;
import com.zallero.crowdcontrol.webharvest.web.model.RestRequestExchangeModel;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class DataStoreServiceClient extends DorsaDexRestServiceProvider implements IDataStoreServiceClient
{
    /**
     * Base path; each method appends its own suffix, such as /select or /{name}/insert.
     */
    private static final String DATASTORE_SERVICE_URL = "/internal-api/v1/datastores";

    public DataStoreServiceClient(WebServiceConnectionProperties connectionProperties)
    {
        this.connectionProperties = connectionProperties;
    }

    @Override
    public List<DbRowDTO> executeSelectQuery(int maxRows, String query)
    {
        // query and maxRows are passed as parameters beside the model, not in a body; for example,
        // maxRows 50 is sent as the string "50".
        MultiValueMap<String, String> parameters = new LinkedMultiValueMap<>();

        parameters.add("query", query);
        parameters.add("maxRows", String.valueOf(maxRows));

        ResponseEntity<RestResponse<SelectDataDTO>> resp = getRestTemplate().exchange(
                RestRequestExchangeModel.<String, RestResponse<SelectDataDTO>>newBuilder()
                        .serviceUrl(DATASTORE_SERVICE_URL + "/select")
                        .method(HttpMethod.GET)
                        .entity(null)
                        .contentType(MediaType.APPLICATION_FORM_URLENCODED)
                        .acceptType(MediaType.APPLICATION_JSON)
                        .responseType(new ParameterizedTypeReference<RestResponse<SelectDataDTO>>(){}).build(), parameters);

        RestResponse<SelectDataDTO> response = resp.getBody();
        // Three outcomes: the row list when there are no errors and the body is present, an empty
        // list when the body is absent, and an empty list after throwException if that call
        // returns. A present body with a null row list returns null.
        if (!response.hasErrors())
        {
            SelectDataDTO body = response.getBody();
            if (body != null)
                return body.getRowData();
        }
        else
        {
            throwException(response);
        }

        return Collections.emptyList();
    }

    @Override
    public boolean executeQuery(String query)
    {
        // Only the query text is sent, as a parameter of a POST with no body.
        MultiValueMap<String, String> parameters = new LinkedMultiValueMap<>();

        parameters.add("query", query);

        ResponseEntity<RestResponse<Boolean>> resp = getRestTemplate().exchange(
                RestRequestExchangeModel.<String, RestResponse<Boolean>>newBuilder()
                        .serviceUrl(DATASTORE_SERVICE_URL + "/execute")
                        .method(HttpMethod.POST)
                        .entity(null)
                        .contentType(MediaType.APPLICATION_FORM_URLENCODED)
                        .acceptType(MediaType.APPLICATION_JSON)
                        .responseType(new ParameterizedTypeReference<RestResponse<Boolean>>(){}).build(), parameters);

        RestResponse<Boolean> body = resp.getBody();

        // Success is judged only by the absence of errors; the Boolean carried in the body is not
        // read.
        if (!body.hasErrors())
        {
            return true;
        }

        throwException(body);
        return false;
    }

    @Override
    public boolean createOrUpdate(String dataStoreName, Map<String, DataStoreColumnType> columns)
    {
        // The column map is wrapped in DataStoreDataDTO and sent as the JSON body.
        DataStoreDataDTO dataStoreData = new DataStoreDataDTO();
        dataStoreData.setColumns(columns);

        ResponseEntity<RestResponse<Boolean>> responseEntity = getRestTemplate().exchange(
                RestRequestExchangeModel.<DataStoreDataDTO, RestResponse<Boolean>>newBuilder()
                        .serviceUrl(DATASTORE_SERVICE_URL + "/" + dataStoreName + "/createOrUpdate")
                        .method(HttpMethod.POST)
                        .entity(dataStoreData)
                        .contentType(MediaType.APPLICATION_JSON)
                        .acceptType(MediaType.APPLICATION_JSON)
                        .responseType(new ParameterizedTypeReference<RestResponse<Boolean>>(){}).build());

        RestResponse<Boolean> body = responseEntity.getBody();

        if (!body.hasErrors())
        {
            return true;
        }

        throwException(body);
        return false;
    }

    @Override
    public Long insertRow(String dataStoreName, String[] headers, String[] values)
    {
        // headers and values are passed on as given, with no length check in this method.
        RowDataDTO rowData = new RowDataDTO();

        rowData.setHeaders(headers);
        rowData.setValues(values);

        ResponseEntity<RestResponse<Long>> resp = getRestTemplate().exchange(
                RestRequestExchangeModel.<RowDataDTO, RestResponse<Long>>newBuilder()
                        .serviceUrl(DATASTORE_SERVICE_URL + "/" + dataStoreName + "/insert")
                        .method(HttpMethod.POST)
                        .entity(rowData)
                        .contentType(MediaType.APPLICATION_JSON)
                        .acceptType(MediaType.APPLICATION_JSON)
                        .responseType(new ParameterizedTypeReference<RestResponse<Long>>(){}).build());

        RestResponse<Long> body = resp.getBody();

        if (!body.hasErrors())
        {
            // Returns the Long from the response, which is null if the service sent none.
            return body.getBody();
        }

        throwException(body);
        // Null here only after throwException returns normally.
        return null;
    }
}
