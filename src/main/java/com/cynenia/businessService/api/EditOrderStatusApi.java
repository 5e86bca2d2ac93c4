/*
 * Updates the status of one order by forwarding the constructor's orderId and status strings to
 * HttpService.editOrderStatus when the observable is requested.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class EditOrderStatusApi extends ApiBean {

    private static final String TAG = "EditOrderStatusApi";
    private String orderId,status;

    public EditOrderStatusApi(String orderId,String status) {
        this.orderId = orderId;
        this.status = status;
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {
      return   methods.editOrderStatus(orderId, status);
    }
}
