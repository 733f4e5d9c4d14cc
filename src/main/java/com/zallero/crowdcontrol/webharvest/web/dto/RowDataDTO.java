/*
 * Holds one row as two string arrays, headers and values, each stored and returned by reference,
 * with no check that their lengths match.
 */
package com.zallero.crowdcontrol.webharvest.web.dto;

public class RowDataDTO
{
    private String[] headers;
    private String[] values;

    public String[] getHeaders()
    {
        return headers;
    }

    public void setHeaders(String[] headers)
    {
        this.headers = headers;
    }

    public String[] getValues()
    {
        return values;
    }

    public void setValues(String[] values)
    {
        this.values = values;
    }
}
