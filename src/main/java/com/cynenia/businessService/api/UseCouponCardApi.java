/*
 * Builds the use-coupon-card request: the dto from setDto is serialised to JSON, logged, and sent
 * as a UTF-8 JSON body through HttpService.useCouponCard.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.JsonBinder;
import com.cynenia.library.utils.MyLog;
import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class UseCouponCardApi<T> extends ApiBean {

    public final static String TAG = "UseCouponCardApi";


    private T dto;

    public T getDto() {
        return dto;
    }

    public void setDto(T dto) {
        this.dto = dto;
    }


    public UseCouponCardApi() {
        super.initSet(TAG);

    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The dto is read when the observable is built, so setDto must come first; the same JSON
        // string is both logged and used for the body.
        String useCouponJson = JsonBinder.toJson(getDto());
        MyLog.e(TAG, "服务器请求的参数registerApi==" + useCouponJson);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), useCouponJson);
        return methods.useCouponCard(body);
    }




}
