package com.cynenia.businessService.entity;

/**
 * One point of the turnover line: a day (yyyy-MM-dd) and its amount as text.
 */
public class DateForLine {
    private String time;
    private String value;

    public DateForLine(String time, String value) {
        this.time = time;
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }
}
