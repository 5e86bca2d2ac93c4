/*
 * Sends edited store information as JSON to HttpService.editStoreInfo. After setDto, getObservable
 * serializes the held object, passes the text with a prefix to MyLog.e under TAG, and wraps it as
 * a UTF-8 JSON request body.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.JsonBinder;
import com.cynenia.library.utils.MyLog;
import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class EditStoreInfoApi<T> extends ApiBean {
    private T dto;

    public static final String TAG = "EditStoreInfoApi";

    public T getDto() {
        return dto;
    }

    public void setDto(T dto) {
        this.dto = dto;
    }

    public EditStoreInfoApi() {
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Because the object is read here and not copied in setDto, edits made between setDto and
        // this call are included.
        String s = JsonBinder.toJson(getDto());
        MyLog.e(TAG,"服务器请求的参数registerApi=="+s);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        return  methods.editStoreInfo(requestBody);
    }
}
