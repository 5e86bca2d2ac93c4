/*
 * Lists a store's goods filtered by sale flag, paged by size and number. It forwards the five
 * constructor strings to HttpService.findAllGoodsByIsSale.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class FindAllGoodsByIsSaleApi extends ApiBean {

    private static final String TAG = "FindAllGoodsByIsSaleApi";

    private String isSale,storeId,siteId,pageSize,pageNumber;

    public FindAllGoodsByIsSaleApi(String isSale,String storeId,String siteId,String pageSize,String pageNumber) {
        this.isSale = isSale;
        this.storeId = storeId;
        this.siteId = siteId;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        super.initSet(TAG);

    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Arguments go in the same order as the constructor's parameters, with the page size
        // before the page number.
        return methods.findAllGoodsByIsSale(isSale,storeId, siteId,pageSize,pageNumber);
    }
}
