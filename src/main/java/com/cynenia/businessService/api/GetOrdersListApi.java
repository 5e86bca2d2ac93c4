/*
 * Chooses one of five HttpService order-list queries from the status and from which optional
 * values the constructor set. Each of the three constructors leaves the values it lacks at null or
 * false. getObservable branches first on status, then on whether both times are present, then on a
 * flag.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class GetOrdersListApi extends ApiBean {


    private static final String TAG = "FindOrderStatisticsApi";
    public String pageSize, pageNumber, siteId, storeId, status, startTime, endTime;
    /**
     * isStatistics is set only by the second constructor and isFindAll only by the third;
     * otherwise each stays false.
     */
    public boolean isFindAll, isStatistics;

    public GetOrdersListApi(String pageSize, String pageNumber, String siteId, String storeId, String status) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.siteId = siteId;
        this.storeId = storeId;
        this.status = status;
        super.initSet(TAG);
    }

    public GetOrdersListApi(String pageSize, String pageNumber, String siteId, String storeId, String status, boolean isStatistics) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.siteId = siteId;
        this.storeId = storeId;
        this.status = status;
        this.isStatistics = isStatistics;
        super.initSet(TAG);
    }

    /**
     * Example: status "2" with both times and isFindAll false calls getOrdersListByTime. With
     * isFindAll true, status is ignored and getOrdersAllListByTime runs.
     */
    public GetOrdersListApi(String pageSize, String pageNumber, String siteId, String storeId, String status, String startTime, String endTime, boolean isFindAll) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.siteId = siteId;
        this.storeId = storeId;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isFindAll = isFindAll;
        super.initSet(TAG);

    }

    @Override
    public Observable getObservable(HttpService methods) {

        // status "10" lists orders of every status
        if (status.equals("10")) {
            // A missing start or end time means the range is treated as absent.
            if (startTime == null || endTime == null) {
                return methods.getOrdersList(pageSize, pageNumber, siteId, storeId);
            } else {
                return methods.getOrdersAllListByTime(pageSize, pageNumber, siteId, storeId, startTime, endTime);
            }
        } else {
            // status must be non-null here, since equals is called on it above and a null throws
            // NullPointerException.
            if (startTime == null || endTime == null) {
                if (isStatistics) {
                    return methods.findAllOrderStatistics(pageSize, pageNumber, siteId, storeId, status);
                } else {
                    return methods.getOrdersListByStatus(pageSize, pageNumber, siteId, storeId, status);
                }
            } else {
                // Only the third constructor sets times, so this flag matters only for objects
                // built by it.
                if (isFindAll) {
                    return methods.getOrdersAllListByTime(pageSize, pageNumber, siteId, storeId, startTime, endTime);
                } else {
                    return methods.getOrdersListByTime(pageSize, pageNumber, siteId, storeId, status, startTime, endTime);
                }
            }
        }
    }
}
