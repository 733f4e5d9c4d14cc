/*
 * Immutable pair of an id and a type string, both fixed at construction and possibly null.
 */
package com.zallero.crowdcontrol.webharvest;

public class EventObjectDto {

    private final Long id;
    private final String type;

    public EventObjectDto(Long id, String type) {
        this.id = id;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
