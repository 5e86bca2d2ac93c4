package com.cynenia.businessService.entity;

import java.util.List;

/**
 * A page of the store's goods of one sale state. goodsList is null when the server sends none.
 */
public class GoodsEntity {
    private List<GoodsListBean> goodsList;

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * isSale: 0 on shelf, 1 in the warehouse, 2 taken off.
     */
    public static class GoodsListBean {
        private String goodsId;
        private String goodsName;
        private String goodsDesc;
        private String goodsImg;
        private int isSale;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public int getIsSale() {
            return isSale;
        }

        public void setIsSale(int isSale) {
            this.isSale = isSale;
        }
    }
}
