/*
 * Holds one secure entry: its alias, key, value and last-update time, all set once in the
 * constructor. The Date is stored and returned as the same object, with no copy.
 */
package com.dorsadex.bot.service;

import java.util.Date;

public class SecureEntryDTO {

    private final String alias;
    private final String key;
    private final String value;
    private final Date lastUpdated;

    public SecureEntryDTO(String alias, String key, String value, Date lastUpdated) {
        this.alias = alias;
        this.key = key;
        this.value = value;
        this.lastUpdated = lastUpdated;
    }

    public String getAlias() {
        return alias;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }
}
