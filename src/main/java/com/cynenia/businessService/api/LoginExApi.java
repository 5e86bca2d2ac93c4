/*
 * Builds the extended-login request by serialising the dto given to setDto into JSON and posting
 * it as a UTF-8 JSON body through HttpService.loginEx.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.JsonBinder;
import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class LoginExApi<T> extends ApiBean {

    private final static String TAG = "LoginExApi";

    private T dto;

    public T getDto() {
        return dto;
    }

    public void setDto(T dto) {
        this.dto = dto;
    }


    public LoginExApi() {
        super.initSet(TAG);

    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Reads the dto at call time, so setDto must run before this observable is requested.
        String loginJson = JsonBinder.toJson(getDto());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), loginJson);
        return methods.loginEx(body);
    }


}
