/*
 * Asks HttpService.findCouponCardRule for the rules of one site. It uses the siteId fixed at
 * construction whenever the network layer requests the observable.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class CouponCardRuleApi extends ApiBean {

    public static final String TAG = "CouponCardRuleApi";

    private String siteId;

    public CouponCardRuleApi(String siteId) {
        this.siteId = siteId;
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {

        return methods.findCouponCardRule(siteId);
    }
}
