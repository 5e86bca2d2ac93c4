/*
 * Fetches the detail of one order by passing the orderId set at construction to
 * HttpService.getOrdersDetall.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class GetOrderDetallApi  extends ApiBean {

     private String orderId;

    public GetOrderDetallApi(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getOrdersDetall(orderId);    }
}
