/*
 * Requests an SMS verification code for the phone number given to the constructor by returning
 * HttpService.getValidSMS for it.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class SendInitPwdSmsApi extends ApiBean {

    public final static String TAG = "SendInitPwdSmsApi";

    private String phone;

    /**
     * 构造函数
     */
    public SendInitPwdSmsApi(String phone) {
        // The phone is fixed at construction; there is no setter.
        this.phone = phone;
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getValidSMS(phone);
    }


}
