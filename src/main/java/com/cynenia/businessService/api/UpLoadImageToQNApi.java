/*
 * Uploads a single file as a multipart form to the fixed BaseApi.baseUrlQN address: the dto holds
 * the File, which is wrapped as a part named "file" and passed with the URL to HttpService.files.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.MyLog;
import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.Api.BaseApi;
import com.cynenia.library.utils.network.http.HttpService;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class UpLoadImageToQNApi<T> extends ApiBean {
    public final static String TAG = "UpLoadImageToQNApi";

    private T dto;
    public UpLoadImageToQNApi() {
        super.initSet(TAG);
    }


    public T getDto() {
        return dto;
    }

    public void setDto(T dto) {
        this.dto = dto;
    }


    private String baseurl= BaseApi.baseUrlQN;
    /**
     * The dto must be set to a non-null File before this call, since it is cast to File and its
     * name becomes the part's filename, so photo.jpg is sent as filename photo.jpg under field
     * "file".
     */
    @Override
    public Observable getObservable(HttpService methods) {
        // 构造参数
        File file = (File) getDto();
        MyLog.e(TAG, "服务器请求的参数registerApi==" + file);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        return methods.files(baseurl,  body);
    }
}
