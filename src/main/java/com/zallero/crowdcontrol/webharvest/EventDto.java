/*
 * Pairs an EventTrackingDto with an EventObjectDto that the two-argument constructor builds from a
 * run id and the label "Run"; the no-argument constructor leaves both fields null.
 */
package com.zallero.crowdcontrol.webharvest;

public class EventDto {

    private EventTrackingDto eventTrackingDto;
    private EventObjectDto runEventObjectDto;

    public EventDto() {}

    public EventDto(EventTrackingDto eventTrackingDto, Long runId) {
        this.eventTrackingDto = eventTrackingDto;
        this.runEventObjectDto = new EventObjectDto(runId, "Run");
    }

    public EventTrackingDto getEventTrackingDto() {
        return eventTrackingDto;
    }

    public EventObjectDto getRunEventObjectDto() {
        return runEventObjectDto;
    }

}
