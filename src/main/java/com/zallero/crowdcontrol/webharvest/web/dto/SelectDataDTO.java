/*
 * JAXB-mapped wrapper, with root element selectData, that carries the row list a data store select
 * returns.
 */
package com.zallero.crowdcontrol.webharvest.web.dto;

import com.zallero.crowdcontrol.webharvest.plugin.datastore.dto.DbRowDTO;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * FIELD access binds rowData directly, so the accessors play no part in marshalling.
 */
@XmlRootElement(name = "selectData")
@XmlAccessorType(XmlAccessType.FIELD)
public class SelectDataDTO
{
    @XmlElement
    private List<DbRowDTO> rowData;

    /**
     * JAXB needs this no-argument constructor to create instances when unmarshalling.
     */
    public SelectDataDTO() { }

    public SelectDataDTO(List<DbRowDTO> rowData)
    {
        this.rowData = rowData;
    }

    public List<DbRowDTO> getRowData()
    {
        return rowData;
    }

    public void setRowData(List<DbRowDTO> rowData)
    {
        this.rowData = rowData;
    }
}
