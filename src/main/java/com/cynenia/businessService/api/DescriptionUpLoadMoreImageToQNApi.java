/*
 * Uploads a list of files as multipart parts to HttpService.filesMore, aimed at the base URL held
 * in BaseApi.baseUrlQN. The caller passes the list through setDto. getObservable then turns each
 * file into a part named "file" and sends all of them in one call.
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

public class DescriptionUpLoadMoreImageToQNApi<T> extends ApiBean {

    public static final String TAG = "DescriptionUpLoadMoreImageToQNApi";

    private T dto;

    public DescriptionUpLoadMoreImageToQNApi() {
        super.initSet(TAG);
    }

    public T getDto() {
        return dto;
    }

    public void setDto(T dto) {
        this.dto = dto;
    }

    /**
     * Read once, when the object is built, so a later change to BaseApi.baseUrlQN does not affect
     * an existing instance.
     */
    private String baseurl = BaseApi.baseUrlQN;

    @Override
    public Observable getObservable(HttpService methods) {

        // The generic dto must hold a List of File. A null dto fails at size(), and an empty list
        // still makes the call, with no parts.
        List<File> filesList = (List<File>) getDto();
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < filesList.size(); i++) {
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), filesList.get(i));
            // ".jpg" is appended to the full file name, so "a.png" is sent as "a.png.jpg" whatever
            // the file's real type.
            MultipartBody.Part photo = MultipartBody.Part.createFormData("file", filesList.get(i).getName()+".jpg", photoRequestBody);
            parts.add(photo);
        }

        return methods.filesMore(baseurl, parts);
    }
}
