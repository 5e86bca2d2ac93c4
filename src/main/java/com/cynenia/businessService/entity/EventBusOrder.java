package com.cynenia.businessService.entity;

/**
 * EventBus event between screens. type says what happened; a time filter ("0") also carries
 * startTime and endTime (yyyy-MM-dd).
 */
public class EventBusOrder {
    private String type;
    private String startTime;
    private String endTime;

    public EventBusOrder(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
