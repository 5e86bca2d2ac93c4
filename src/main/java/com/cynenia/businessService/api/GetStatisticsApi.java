/*
 * Requests overall figures for a store and site by forwarding storeId and siteId to
 * HttpService.findOverallSituation.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class GetStatisticsApi extends ApiBean {


    private static final String TAG = "GetStatisticsApi";
    /**
     * Public fields read at getObservable time, so reassigning them changes which store and site
     * are queried.
     */
    public String storeId, siteId;

    public GetStatisticsApi(String storeId, String siteId) {
        this.storeId = storeId;
        this.siteId = siteId;
        super.initSet(TAG);

    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.findOverallSituation(storeId, siteId);
    }
}
