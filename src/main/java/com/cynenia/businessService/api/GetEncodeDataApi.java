/*
 * Calls HttpService.getEncodeData with no parameters when the network layer requests the
 * observable.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class GetEncodeDataApi extends ApiBean {

    public static final String TAG = "GetEncodeDataApi";

    public GetEncodeDataApi() {
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {

        return methods.getEncodeData();
    }
}
