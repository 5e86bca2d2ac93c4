/*
 * Holds one carousel picture URL, set once when the object is built.
 */
package com.cynenia.businessService.entity;

//轮播图的一张图片
public class AdvEntity {
    private String picurl;

    public AdvEntity(String picurl) {
        this.picurl = picurl;
    }

    public String getPicurl() {
        return picurl;
    }
}
