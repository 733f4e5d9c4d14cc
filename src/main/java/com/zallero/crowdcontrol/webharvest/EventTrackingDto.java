/*
 * Mutable bean for one tracked event: its name, short and full description, level, creation time,
 * an email flag and the hit it relates to.
 */
package com.zallero.crowdcontrol.webharvest;

import java.util.Date;

public class EventTrackingDto {

    private String name;
    private String description;
    private String fullDescription;
    /**
     * The level is held as text rather than as an enum, so any string is accepted.
     */
    private String levelType;
    /**
     * The Date is stored and returned by reference, not copied.
     */
    private Date createdTime;
    /**
     * Defaults to false until set.
     */
    private boolean emailEvent;
    /**
     * A boxed Long, so null means no hit id has been set.
     */
    private Long hitId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public boolean isEmailEvent() {
        return emailEvent;
    }

    public void setEmailEvent(boolean emailEvent) {
        this.emailEvent = emailEvent;
    }

    public Long getHitId() {
        return hitId;
    }

    public void setHitId(Long hitId) {
        this.hitId = hitId;
    }
}
