/*
 * Serializable holder of a raw byte array, stored and returned as is with no copy.
 */
package com.zallero.crowdcontrol.webharvest;

import java.io.Serializable;

public class DataStoreDto implements Serializable {

    private static final long serialVersionUID = 1975463021841123086L;

    private byte[] value;

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
