package com.cynenia.businessService.entity;

/**
 * Changed goods: the fields of new goods plus goodsId (storeId and siteId stay unset and are
 * left out of the JSON).
 */
public class EditStoreGoodsEntity extends AddStoreGoodsEntity {
    private String goodsId;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
