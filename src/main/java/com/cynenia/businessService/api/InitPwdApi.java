/*
 * Builds the forget-password request: the generic dto set through setDto is serialised to JSON and
 * sent as a UTF-8 JSON body through HttpService.forgetPassword.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.JsonBinder;
import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public  class InitPwdApi<T> extends ApiBean {

    public final static String TAG = "InitPwdApi";
    private T dto;

    public T getDto() {
        return dto;
    }

    public void setDto(T dto) {
        this.dto = dto;
    }

    public InitPwdApi() {
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {

    // 构造参数


        String initPwdJson = JsonBinder.toJson(getDto());
        // setDto must be called before getObservable, since the body carries whatever dto was last
        // set.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), initPwdJson);

        return methods.forgetPassword(body);
    }



}
