package com.cynenia.businessService.entity;

import java.util.List;

/**
 * New goods. Prices and stock are the typed texts; goodsType is the type id, goodsDesc the
 * description HTML, goodsImg the cover URL and goodsDetails the detail image URLs.
 */
public class AddStoreGoodsEntity {
    private String storeId;
    private String siteId;
    private String goodsType;
    private String goodsName;
    private String originalPrice;
    private String currentPrice;
    private String goodsNum;
    private String goodsDesc;
    private String goodsImg;
    private List<String> goodsDetails;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setGoodsDetails(List<String> goodsDetails) {
        this.goodsDetails = goodsDetails;
    }
}
