package com.cynenia.businessService.bean;

/**
 * A pushed message (JSON extra of the push): type "2" new order, "1011" order to open; title and
 * content are shown in the notification.
 */
public class ReceivedOrderBean {
    private String type;
    private String title;
    private String content;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
