/*
 * Changes the sale flag of one goods item on a site by forwarding goodsId, siteId and isSale to
 * HttpService.editIsSale.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class EditIsSaleApi extends ApiBean {

    private static final String TAG = "EditIsSaleApi";
    /**
     * All three fields are strings, so isSale is passed as text, not as a boolean.
     */
    private String goodsId,siteId,isSale;

    public EditIsSaleApi(String goodsId,String siteId,String isSale) {
        this.goodsId = goodsId;
        this.siteId = siteId;
        this.isSale = isSale;
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return  methods.editIsSale(goodsId, siteId, isSale);
    }
}
