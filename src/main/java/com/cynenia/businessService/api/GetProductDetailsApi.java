/*
 * Loads a goods item together with its store information through
 * HttpService.findStoreGoodsAndStoreInfoById, using goodsId and siteId fixed at construction.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class GetProductDetailsApi extends ApiBean {

    public static final String TAG = "GetProductDetailsApi";

    private String goodsId;

    private String siteId;

    public GetProductDetailsApi(String goodsId, String siteId) {
        this.goodsId = goodsId;
        this.siteId = siteId;
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {

        // Arguments follow the constructor's order, goodsId then siteId.
        return methods.findStoreGoodsAndStoreInfoById( goodsId, siteId);
    }
}
