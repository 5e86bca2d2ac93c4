/*
 * Fetches order messages for one store by passing the constructor's storeId to
 * HttpService.getOrderMessage when the network layer asks for the observable.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class DoGetOrderMessageApi extends ApiBean {


    private static final String TAG = "DoGetOrderMessageApi";
    private String storeId;

    public DoGetOrderMessageApi(String storeId) {
        this.storeId = storeId;
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getOrderMessage(storeId);
    }
}
