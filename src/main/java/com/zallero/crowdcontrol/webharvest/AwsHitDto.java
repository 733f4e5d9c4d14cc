/*
 * Serializable type with no fields besides its serialization version id.
 */
package com.zallero.crowdcontrol.webharvest;

import java.io.Serializable;

public class AwsHitDto implements Serializable {

    private static final long serialVersionUID = -2093614861785034117L;
}
