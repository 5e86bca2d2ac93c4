/*
 * Lists a store's goods by category, site, sale flag and toeTop, one page at a time. The isByName
 * flag chosen at construction picks between two HttpService queries. One query also takes
 * goodsName; the other omits it.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class FindAllStoreInfoGoodsApi extends ApiBean {

    private static final String TAG = "FindAllStoreInfoGoodsApi";
    private String pageSize,pageNum,categoryId,siteId,storeId,isSale,toeTop,goodsName;
    private boolean isByName;

    /**
     * Leaves goodsName null. Passing isByName true here sends a null name to
     * findAllStoreInfoGoodsByName.
     */
    public FindAllStoreInfoGoodsApi(String pageSize, String pageNum, String categoryId, String siteId, String storeId, String isSale, String toeTop,boolean isByName) {
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.categoryId = categoryId;
        this.siteId = siteId;
        this.storeId = storeId;
        this.isSale = isSale;
        this.toeTop = toeTop;
        this.isByName = isByName;
        super.initSet(TAG);
    }

    /**
     * With isByName false, the goodsName given here is stored but never sent.
     */
    public FindAllStoreInfoGoodsApi(String pageSize, String pageNum, String categoryId, String siteId, String storeId, String isSale, String toeTop,String goodsName,boolean isByName) {
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.categoryId = categoryId;
        this.siteId = siteId;
        this.storeId = storeId;
        this.isSale = isSale;
        this.toeTop = toeTop;
        this.goodsName = goodsName;
        this.isByName = isByName;
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Both queries take pageNum before pageSize, the reverse of the constructors' order, so
        // each value lands in the right slot.
        if(isByName){
            return methods.findAllStoreInfoGoodsByName(pageNum, pageSize, categoryId, siteId, storeId, isSale, toeTop,goodsName);
        } else {
            return methods.findAllStoreInfoGoods(pageNum, pageSize, categoryId, siteId, storeId, isSale, toeTop);
        }

    }
}
