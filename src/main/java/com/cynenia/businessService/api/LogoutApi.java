/*
 * Wraps the logout call: getObservable takes no parameters and returns HttpService.logout()
 * directly, with TAG passed to the ApiBean base at construction.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class LogoutApi extends ApiBean {

    public final static String TAG = "LogoutApi";


    public LogoutApi() {
        super.initSet(TAG);

    }

    @Override
    public Observable getObservable(HttpService methods) {


        return methods.logout();
    }

}
