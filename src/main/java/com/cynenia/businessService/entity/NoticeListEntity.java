/*
 * One home-page notice; only its title is kept and read.
 */
package com.cynenia.businessService.entity;

//首页公告
public class NoticeListEntity {
    private String title;

    public String getTitle() {
        return title;
    }
}
