/*
 * Describes one entry in a column or grid of screens: its label, icons, badge number and the
 * activity it opens. Serializable lets the entity travel through Java serialization, but the
 * Bundle field is transient and is dropped, so a copy rebuilt that way has a null bundle and
 * startActivity then sends no extra. startActivity and startDataActivity do nothing unless
 * intentClass is set.
 */
package com.cynenia.businessService.entity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class ColumnViewEntity implements Serializable {
    /**
     * Extra key under which startActivity puts the bundle field.
     */
    public static final String BUNDLE_NAME = "bundler";
    /**
     * Extra key under which startDataActivity puts the name.
     */
    public static final String TITLE_NAME = "title";

    private String id;//id
    /**
     * 名称
     */
    private String name;
    private int order;//顺序
    /**
     * image, whiteImage and blueImage are stored as int but exposed through Integer getters and
     * setters, so passing null to a setter or to the Integer-taking constructor throws
     * NullPointerException when it is unboxed.
     */
    private int image;// 黑色图标
    private String imageUrl;
    private String introduce;//简介
    private int whiteImage;// 白色图标
    private int blueImage;// 蓝色图标
    private int type;
    private Class<?> intentClass;//activity直接跳转到类
    private transient Bundle bundle;//activity直接跳转到参数
    /**
     * Stored as a number here, while appMemoryCount holds badge text as a string; nothing in this
     * class links the two.
     */
    private int bageCount;//bage左上角数字角标
    private String appMemoryCount;//用于显示bage左上角数字角标
    private boolean isCheck;//在某些条件下使用

    public ColumnViewEntity() {

    }


    public ColumnViewEntity(String name) {
        super();
        this.name = name;
    }

    public ColumnViewEntity(String name, Class<?> intentClass,
                            Integer image, int order) {
        super();
        this.name = name;
        this.intentClass = intentClass;
        this.image = image;
        this.order = order;
    }

    public ColumnViewEntity(int image, String name, Class<?> intentClass) {
        super();
        this.image = image;
        this.name = name;
        this.intentClass = intentClass;
    }

    public ColumnViewEntity(int image, String name) {
        super();
        this.image = image;
        this.name = name;
    }

    public ColumnViewEntity(String name, String imageUrl, Class<?> intentClass) {
        super();
        this.name = name;
        this.imageUrl = imageUrl;
        this.intentClass = intentClass;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getBageCount() {
        return bageCount;
    }

    public String getAppMemoryCount() {
        return appMemoryCount;
    }

    public void setAppMemoryCount(String appMemoryCount) {
        this.appMemoryCount = appMemoryCount;
    }

    public void setBageCount(int bageCount) {
        this.bageCount = bageCount;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Class<?> getIntentClass() {
        return intentClass;
    }

    public void setIntentClass(Class<?> intentClass) {
        this.intentClass = intentClass;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Integer getImage() {
        return image;
    }

    public void setImage(Integer image) {
        this.image = image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public Integer getWhiteImage() {
        return whiteImage;
    }

    public void setWhiteImage(Integer whiteImage) {
        this.whiteImage = whiteImage;
    }

    public Integer getBlueImage() {
        return blueImage;
    }

    public void setBlueImage(Integer blueImage) {
        this.blueImage = blueImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void startActivity(Activity context, int intentCode) {
        if (intentClass != null) {
            Intent intent = new Intent(context, intentClass);
            // Only a non-null bundle is attached, so the receiver gets no extra under BUNDLE_NAME
            // when it is null.
            if (bundle != null) {
                intent.putExtra(BUNDLE_NAME, bundle);
            }
            // An intentCode of 0 starts the screen with no result expected; any other value
            // becomes the request code, e.g. 5 makes the result come back to context's
            // onActivityResult with requestCode 5.
            if (intentCode == 0) {
                context.startActivity(intent);
            } else {
                context.startActivityForResult(intent, intentCode);
            }
        }
    }

    public void startDataActivity(Activity activity) {
        if (intentClass != null) {
            Intent intent = new Intent(activity, intentClass);
            // Unlike startActivity, sends the name as the title extra instead of the bundle and
            // never asks for a result.
            intent.putExtra(TITLE_NAME, name);
            activity.startActivity(intent);
        }
    }
}
