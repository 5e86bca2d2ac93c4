/*
 * Fetches paged kanban data for a store and site from HttpService. Two constructors decide whether
 * a time range is included. getObservable sends the timed query only when both bounds are present.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class FindGlobalKanbanApi extends ApiBean {

    private static final String TAG = "FindGlobalKanbanApi";
    public String pageSize, pageNumber, storeId, siteId, startTime, endTime;

    /**
     * Leaves startTime and endTime null, so getObservable picks the untimed findGlobalKanban.
     */
    public FindGlobalKanbanApi(String pageSize, String pageNumber, String storeId, String siteId) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.storeId = storeId;
        this.siteId = siteId;
        super.initSet(TAG);
    }

    public FindGlobalKanbanApi(String pageSize, String pageNumber, String storeId, String siteId, String startTime, String endTime) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.storeId = storeId;
        this.siteId = siteId;
        this.startTime = startTime;
        this.endTime = endTime;
        super.initSet(TAG);

    }

    @Override
    public Observable getObservable(HttpService methods) {
        // A range missing either end falls back to the untimed query. For example, startTime "a"
        // with endTime null calls findGlobalKanban. The fields are public, so setting both later
        // switches to findGlobalKanbanByTime.
        if (startTime == null || endTime == null) {
            return methods.findGlobalKanban(pageSize, pageNumber, storeId, siteId);
        } else {
            return methods.findGlobalKanbanByTime(pageSize, pageNumber, storeId, siteId, startTime, endTime);
        }
    }
}
