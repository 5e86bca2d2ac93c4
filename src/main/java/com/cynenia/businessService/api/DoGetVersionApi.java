/*
 * Asks HttpService.doGetVersion for version information of the given type. The type is fixed at
 * construction and forwarded unchanged.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class DoGetVersionApi extends ApiBean {

    private static final String TAG = "DoGetVersionApi";
    private String type;
    public DoGetVersionApi(String type) {
        this.type = type;
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {
     return methods.doGetVersion(type);
    }
}
