/*
 * Holds one row as two lists of text, column names and values, both null until set; nothing here
 * checks that the lists have the same length.
 */
package com.zallero.crowdcontrol.webharvest.plugin.datastore.dto;

import java.util.List;

/**
 * One selected row: its column names and values.
 */
public class DbRowDTO {

    private List<String> columnNames;
    private List<String> values;

    public List<String> getColumnNames() {
        return columnNames;
    }

    public void setColumnNames(List<String> columnNames) {
        this.columnNames = columnNames;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
