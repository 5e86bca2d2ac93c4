/*
 * Describes the store coupon-card list request. The constructor stores its four string parameters
 * and registers TAG through initSet, and getObservable hands them to
 * HttpService.findStoreCouponCard.
 */
package com.cynenia.businessService;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

/**
 * 优惠券
 */
public class StoreCouponCardApi extends ApiBean {
    public static final String TAG = "StoreCouponCardApi";

    private String storeId;
    private String siteId;
    private String pageSize;
    private String pageNumber;


    public StoreCouponCardApi(String storeId, String siteId, String pageSize, String pageNumber) {
        this.storeId = storeId;
        this.siteId = siteId;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        // The tag is registered only after all four fields are set.
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.findStoreCouponCard(storeId, siteId, pageSize, pageNumber);
    }
}
