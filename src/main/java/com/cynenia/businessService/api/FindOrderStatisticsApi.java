/*
 * Requests order counts by status for one store. It calls the one-argument getOrdersListByStatus
 * with the constructor's storeId.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class FindOrderStatisticsApi extends ApiBean {

    private static final String TAG = "FindOrderStatisticsApi";
    public String storeId;

    public FindOrderStatisticsApi(String storeId) {
        this.storeId = storeId;
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getOrdersListByStatus(storeId);
    }
}
