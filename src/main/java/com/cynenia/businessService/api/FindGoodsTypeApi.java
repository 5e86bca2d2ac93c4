/*
 * Requests the list of goods types from HttpService.findGoodsType. The request takes no
 * parameters.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class FindGoodsTypeApi extends ApiBean {

    public static final String TAG = "FindGoodsTypeApi";

    public FindGoodsTypeApi() {
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.findGoodsType();
    }
}
