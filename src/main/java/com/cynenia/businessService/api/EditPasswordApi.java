/*
 * Posts a caller-set object as JSON to HttpService.editPassword. getObservable serializes the
 * object at call time and wraps it in a UTF-8 JSON body.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.JsonBinder;
import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class EditPasswordApi<T> extends ApiBean {

    /**
     * Payload to serialize. Set it with setDto before the network layer calls getObservable.
     */
    private T dto;

    public static final String TAG = "EditPasswordApi";

    public T getDto() {
        return dto;
    }

    public void setDto(T dto) {
        this.dto = dto;
    }

    public EditPasswordApi() {
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // the body carries passwords, so it is not logged
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonBinder.toJson(getDto()));
        return  methods.editPassword(requestBody);
    }
}
