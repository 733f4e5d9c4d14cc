/*
 * Two-valued call outcome, mapped by JAXB to the XML enum type responseStatus.
 */
package com.zallero.crowdcontrol.webharvest.web.dto;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "responseStatus")
@XmlEnum
public enum ResponseStatus {
	SUCCESS, FAILURE
}
