package com.zallero.crowdcontrol.webharvest.plugin.datastore.enums;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "dataStoreColumnType")
@XmlEnum
public enum DataStoreColumnType {
  TEXT,
  INTEGER,
  DECIMAL,
  BOOLEAN,
  DATE,
  TIMESTAMP;

  /**
   * Retrieving column type using column name.
   *
   * @param name name of column type
   * @return column type
   */
  public static DataStoreColumnType getType(final String name) {
    // Matches constant names ignoring case. Returns null for a null or unknown name instead of
    // throwing as valueOf does.
    if (name != null) {
      final DataStoreColumnType[] columnTypes = DataStoreColumnType.values();
      for (DataStoreColumnType columnType : columnTypes) {
        if (columnType.toString().equalsIgnoreCase(name)) {
          return columnType;
        }
      }
    }
    return null;
  }
}
