/*
 * Holds the count of pending orders; it is an int, so it reads 0 until filled.
 */
package com.cynenia.businessService.entity;

//待处理订单数 (首页角标)
public class UnprocessedMessageEntity {
    private int messageCount;

    public int getMessageCount() {
        return messageCount;
    }
}
