/*
 * Declares the data store operations a client offers: a row-limited select that returns rows, a
 * plain query, creating or updating a store from column types, and inserting one row.
 */
package com.zallero.crowdcontrol.webharvest.web;

import com.zallero.crowdcontrol.webharvest.plugin.datastore.dto.DbRowDTO;
import com.zallero.crowdcontrol.webharvest.plugin.datastore.enums.DataStoreColumnType;

import java.util.List;
import java.util.Map;

public interface IDataStoreServiceClient
{
    List<DbRowDTO> executeSelectQuery(int maxRows, String query);
    boolean executeQuery(String query);
    boolean createOrUpdate(String dataStoreName, Map<String, DataStoreColumnType> columns);
    Long insertRow(String dataStoreName, String[] headers, String[] values);

}
