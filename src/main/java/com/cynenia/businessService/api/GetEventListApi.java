/*
 * Lists a store's events page by page by passing page size, page number, siteId and storeId to
 * HttpService.findActiveStore.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class GetEventListApi extends ApiBean {

    private static final String TAG = "GetEventListApi";

    private String pageSize;
    private String pageNumber;
    private String siteId;
    private String storeId;

    public GetEventListApi(String pageSize, String pageNumber, String siteId, String storeId) {

        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.siteId = siteId;
        this.storeId = storeId;
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {

        // The order matches the constructor's, so callers give page size before page number.
        return methods.findActiveStore(pageSize, pageNumber, siteId, storeId);
    }
}
