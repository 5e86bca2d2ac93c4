/*
 * Uploads several files in one multipart request to the fixed BaseApi.baseUrlQN address: the dto
 * holds a List of File, each turned into a part, and the whole list is passed with the URL to
 * HttpService.filesMore.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.Api.BaseApi;
import com.cynenia.library.utils.network.http.HttpService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class UpLoadMoreImageToQNApi<T> extends ApiBean {
    public final static String TAG = "UpLoadMoreImageToQNApi";

    private T dto;
    public UpLoadMoreImageToQNApi() {
        super.initSet(TAG);
    }


    public T getDto() {
        return dto;
    }

    public void setDto(T dto) {
        this.dto = dto;
    }

    /**
     * baseurl 固定的上传地址
     */
    private String baseurl= BaseApi.baseUrlQN;
    @Override
    public Observable getObservable(HttpService methods) {
        // 构造参数
        List<File> files = (List<File>) getDto();
        List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
        // Every part uses the same field name "file" with the file's own name, so a.jpg and b.jpg
        // give two "file" parts; an empty list sends an empty parts list.
        for (int i = 0; i < files.size(); i++) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", files.get(i).getName(), requestFile);
            parts.add(part);
        }
        return methods.filesMore(baseurl,  parts);
    }
}
