/*
 * Carries two separate lists from one reply: on-sale goods rows with name, image, prices, store
 * and sales count, and the store's classes as id and name pairs. Both lists are null until filled.
 */
package com.cynenia.businessService.entity;

import java.util.List;

/**
 * A page of on-sale goods and the store's classes. storeClassify[0] stands for "all".
 */
public class ProductListEntity {
    private List<GoodsListBean> goodsList;
    private List<StoreClassifyBean> storeClassify;

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public List<StoreClassifyBean> getStoreClassify() {
        return storeClassify;
    }

    public static class GoodsListBean {
        private String goodsId;
        /**
         * Unlike GoodsEntity.GoodsListBean, the name and image fields here are name and img, so
         * the two beans are not interchangeable.
         */
        private String name;
        private String img;
        private double currentPrice;
        private double originalPrice;
        private String storeName;
        private int saleCount;

        public String getGoodsId() {
            return goodsId;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public String getStoreName() {
            return storeName;
        }

        public int getSaleCount() {
            return saleCount;
        }
    }

    public static class StoreClassifyBean {
        /**
         * The id and the display name of one store class.
         */
        private String classifyId;
        private String classifyName;

        public String getClassifyId() {
            return classifyId;
        }

        public String getClassifyName() {
            return classifyName;
        }
    }
}
