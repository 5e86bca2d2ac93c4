package com.cynenia.businessService.entity;

/**
 * One tile of the order statistics grid: a title and the figure shown under it.
 */
public class OrderStatisticsInfo {
    private String msgtitle;
    private String msgcontent;

    public String getMsgtitle() {
        return msgtitle;
    }

    public void setMsgtitle(String msgtitle) {
        this.msgtitle = msgtitle;
    }

    public String getMsgcontent() {
        return msgcontent;
    }

    public void setMsgcontent(String msgcontent) {
        this.msgcontent = msgcontent;
    }
}
