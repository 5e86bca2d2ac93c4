/*
 * One goods item as shown on the goods page: names, prices, counts, images, the goods types and
 * its latest comments, all with getters only. The two nested beans add no fields, so they carry
 * the same fields as GoodsTypeEntity.TypeListBean and CommentEntity.CommentInfoBean under this
 * class's name.
 */
package com.cynenia.businessService.entity;

import java.util.List;

/**
 * One goods item with its images, the goods types and its latest comments. createTime is epoch
 * milliseconds as text; goodsThums is the cover URL and imgList the detail image URLs.
 */
public class ProductDetailsEntity {
    private String goodsName;
    private String goodsDesc;
    private double originalPrice;
    private double currentPrice;
    private int saleCount;
    private int goodsNum;
    private int countComment;
    private int collectCount;
    /**
     * Must be parsed as a long before it can be used as a date; it is not a formatted date text.
     */
    private String createTime;
    private String typeId;
    private String goodsThums;
    private List<String> imgList;
    /**
     * Each entry is a GoodsTypeEntity.TypeListBean, so it carries typeId and typeName.
     */
    private List<TypeListBean> typeList;
    /**
     * Each entry has the fields of CommentEntity.CommentInfoBean.
     */
    private List<CommentListBean> commentList;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getCountComment() {
        return countComment;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getGoodsThums() {
        return goodsThums;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    //同商品分类列表的一项
    public static class TypeListBean extends GoodsTypeEntity.TypeListBean {
    }

    //同评价列表的一项
    public static class CommentListBean extends CommentEntity.CommentInfoBean {
    }
}
