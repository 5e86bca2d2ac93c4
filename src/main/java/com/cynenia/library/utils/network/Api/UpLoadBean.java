/*
 * Describes one image-upload request for the shared API layer. The constructor fixes the request
 * settings and keeps the cookie, quote type, quote id and file parts. getObservable then turns
 * these into an HttpService.upload call. Parts set through setList before the request is built
 * replace the parts given to the constructor.
 */
package com.cynenia.library.utils.network.Api;

import com.cynenia.library.utils.network.http.HttpService;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

public class UpLoadBean extends BaseApi {

    public static final String METHED = "UpLoad";

    String cookie;
    String quoteType;
    String  quoteId;
    List<MultipartBody.Part> list;
    private MultipartBody.Part requestBody;

    public UpLoadBean(String cookie, String quoteType, String quoteId, List<MultipartBody.Part> list) {
        // Uploads run with no progress display, can be cancelled, and are not cached.
        setShowProgress(false);
        setCancel(true);
        setCache(false);
        setMothed(METHED);
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 60 * 60);
        this.cookie = cookie;
        this.quoteType = quoteType;
        this.quoteId = quoteId;
        this.list = list;
    }

    public MultipartBody.Part getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(MultipartBody.Part requestBody) {
        this.requestBody = requestBody;
    }

    public List<MultipartBody.Part> getList() {
        return list;
    }

    public void setList(List<MultipartBody.Part> list) {
        this.list = list;
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.upload(cookie, quoteType, quoteId, getList());
    }
}
