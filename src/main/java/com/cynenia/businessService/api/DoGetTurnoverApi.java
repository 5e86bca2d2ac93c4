/*
 * Requests turnover data for a store and site, for a given time and page, through
 * HttpService.getTurnover. The arguments are forwarded in the same order the constructor takes
 * them.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class DoGetTurnoverApi extends ApiBean {

    private static final String TAG = "DoGetTurnoverApi";
    /**
     * These fields are public and mutable, and getObservable reads their current values, so
     * changes made after construction are what get sent.
     */
    public String time;
    public String pageSize;
    public String pageNumber;
    public String storeId;
    public String siteId;

    public DoGetTurnoverApi(String time,String pageSize, String pageNumber,String storeId,String siteId) {
        this.time = time;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.storeId = storeId;
        this.siteId = siteId;
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {
            return methods.getTurnover(time, pageSize, pageNumber,storeId,siteId);
    }
}
