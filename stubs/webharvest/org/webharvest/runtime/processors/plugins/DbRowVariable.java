/* Stand-in for Web-Harvest: one row that a database element selected. */
package org.webharvest.runtime.processors.plugins;

import org.webharvest.runtime.variables.NodeVariable;
import org.webharvest.runtime.variables.Variable;

public class DbRowVariable {

    private final String[] columnNames;
    private final Object[] values;

    public DbRowVariable(String[] columnNames, Object[] values) {
        this.columnNames = columnNames;
        this.values = values;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int index) {
        return columnNames[index];
    }

    public Variable get(String columnName) {
        for (int i = 0; i < columnNames.length; i++) {
            if (columnNames[i].equalsIgnoreCase(columnName)) {
                return new NodeVariable(values[i]);
            }
        }
        return null;
    }
}
