/*
 * Holds one photo-picker item: the two-argument constructors set either a button image resource or
 * an image path alongside the type, leaving the other field unset.
 */
package com.cynenia.businessService.bean;

public class SelectPhotoBean {

    /**
     * 类型
     */
    public int type;
    /**
     * 按钮图片资源
     */
    public int btnPath;
    /**
     * 图片路径
     */
    public String imagePath;

    public SelectPhotoBean(int type, int btnPath) {
        this.type = type;
        this.btnPath = btnPath;
    }

    public SelectPhotoBean(int type, String imagePath) {
        this.type = type;
        this.imagePath = imagePath;
    }

    public SelectPhotoBean() {
    }
}
