/*
 * Carries a map from column name to data store column type; the setter keeps the given map
 * reference, and columns stays null until set.
 */
package com.zallero.crowdcontrol.webharvest.web.dto;

import com.zallero.crowdcontrol.webharvest.plugin.datastore.enums.DataStoreColumnType;

import java.util.Map;

public class DataStoreDataDTO
{
    private Map<String, DataStoreColumnType> columns;

    public Map<String, DataStoreColumnType> getColumns()
    {
        return columns;
    }

    public void setColumns(Map<String, DataStoreColumnType> columns)
    {
        this.columns = columns;
    }
}
