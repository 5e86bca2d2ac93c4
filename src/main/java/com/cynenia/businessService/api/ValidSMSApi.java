/*
 * Checks an SMS code by passing the msg_id and code given to the constructor to
 * HttpService.ValidSMS.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class ValidSMSApi extends ApiBean {

    public final static String TAG = "ValidSMSApi";

    private String code;
    private String msg_id;

    /**
     * 构造函数
     */
    public ValidSMSApi(String msg_id, String code) {
        // Both are fixed at construction; note the argument order msg_id, code.
        this.msg_id = msg_id;
        this.code = code;

        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.ValidSMS(msg_id, code);
    }

}
