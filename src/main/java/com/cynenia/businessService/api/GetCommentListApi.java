/*
 * Loads one page of comments for a goods item on a site. The constructor's values go to
 * HttpService.findGoodsComment.
 */
package com.cynenia.businessService.api;

import com.cynenia.library.utils.network.Api.ApiBean;
import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

public class GetCommentListApi extends ApiBean {

    private static final String TAG = "GetCommentListApi";

    private String goodsId;
    private String siteId;
    private String pageSize;
    private String pageNumber;

    public GetCommentListApi(String goodsId, String siteId, String pageSize, String pageNumber) {
        this.goodsId = goodsId;
        this.siteId = siteId;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        super.initSet(TAG);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Forwarded in constructor order: goodsId, siteId, page size, then page number.
        return methods.findGoodsComment(goodsId, siteId, pageSize, pageNumber);
    }
}
