/*
 * Declares the server REST API for Retrofit. Each method maps to a relative path resolved against
 * the Retrofit base URL and returns an RxJava Observable that makes the call when subscribed.
 * Query parameters go into the URL, and Retrofit leaves out any whose value is null; @Body
 * endpoints take a RequestBody the caller has already encoded. Most methods emit the response as a
 * String, which needs a String-capable converter on the Retrofit instance, while the upload and
 * download methods emit an OkHttp ResponseBody. Callers such as UpLoadBean choose the method and
 * pass every argument.
 */
package com.cynenia.library.utils.network.http;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpService {
    //====================登录模块===============================
    /**
     * 登录
     */
    @POST("storeLogin/sigin")
    Observable<String> loginEx(@Body RequestBody body);

    /**
     * 获取验证码
     */
    @GET("setting/getValidSMS")
    Observable<String> getValidSMS(@Query("phone") String phone);

    /**
     * 校验验证码
     */
    @GET("setting/ValidSMS")
    Observable<String> ValidSMS(@Query("msg_id") String msg_id, @Query("code") String code);

    /**
     * 获取加密数据
     */
    @GET("storeLogin/getEncodeData")
    Observable<String> getEncodeData();

    /**
     * 保存手机号
     */
    @POST("setting/savePhone")
    Observable<String> savePhone(@Body RequestBody body);

    /**
     * 登出
     */
    @GET("logout")
    Observable<String> logout();

    //====================apk信息更新模块===============================
    /*
     * 检测新版本信息
     */
    @GET("businessVersionUpdate/findBusinessVersionUpdate")
    Observable<String> doGetVersion(@Query("type") String type);

    //====================首页模块===============================
    /**
     * 查询全局看板 集合 分页
     *
     * @param pageSize
     * @param pageNumber
     * @param storeId
     * @param siteId
     * @return
     */
    @GET("statistics/findGlobalKanban")
    Observable<String> findGlobalKanban(@Query("pageSize") String pageSize,
                                        @Query("pageNumber") String pageNumber,
                                        @Query("storeId") String storeId,
                                        @Query("siteId") String siteId);


    /**
     * 查询总营业额
     *
     * @param storeId
     * @param siteId
     * @return
     */
    @GET("statistics/findTotalVolume")
    Observable<String> getTurnover(@Query("time") String time, @Query("pageSize") String pageSize, @Query("pageNumber") String pageNumber, @Query("storeId") String storeId, @Query("siteId") String siteId);


    /**
     * 查询总览情况
     *
     * @return
     */
    @GET("statistics/findOverallSituation")
    Observable<String> findOverallSituation(@Query("storeId") String storeId, @Query("siteId") String siteId);


    //====================账单统计模块===============================
    /**
     * 查询全局看板 集合  分页
     *
     * @param pageSize
     * @param pageNumber
     * @param storeId
     * @param siteId
     * @return
     */
    @GET("statistics/findGlobalKanban")
    Observable<String> findGlobalKanbanByTime(@Query("pageSize") String pageSize,
                                              @Query("pageNumber") String pageNumber,
                                              @Query("storeId") String storeId,
                                              @Query("siteId") String siteId,
                                              @Query("startTime") String startTime,
                                              @Query("endTime") String endTime);

    /**
     * 账单统计
     *
     * @param storeId
     * @return
     */
    @GET("statistics/findOrderStatistics")
    Observable<String> getOrdersListByStatus(@Query("storeId") String storeId);


    /**
     * 商业统计  分页
     *
     * @param pageSize
     * @param pageNumber
     * @param siteId
     * @param storeId
     * @return
     */
    @GET("statistics/findAllOrderStatistics")
    Observable<String> findAllOrderStatistics(@Query("pageSize") String pageSize,
                                              @Query("pageNumber") String pageNumber,
                                              @Query("siteId") String siteId,
                                              @Query("storeId") String storeId,
                                              @Query("status") String status);

    //====================订单信息模块===============================
    /**
     * 查询订单集合 分页
     *
     * @param pageSize
     * @param pageNumber
     * @param siteId
     * @param storeId
     * @return
     */
    @GET("order/findBusinessByOrderInfoPage")
    Observable<String> getOrdersList(@Query("pageSize") String pageSize,
                                     @Query("pageNumber") String pageNumber,
                                     @Query("siteId") String siteId,
                                     @Query("storeId") String storeId);


    /**
     * 查询订单状态集合  分页
     *
     * @param pageSize
     * @param pageNumber
     * @param siteId
     * @param storeId
     * @param status
     * @return
     */
    @GET("order/findBusinessByOrderInfoPage")
    Observable<String> getOrdersListByStatus(@Query("pageSize") String pageSize,
                                             @Query("pageNumber") String pageNumber,
                                             @Query("siteId") String siteId,
                                             @Query("storeId") String storeId,
                                             @Query("status") String status);


    /**
     * 按条件查询订单集合
     *
     * @param pageSize
     * @param pageNumber
     * @param siteId
     * @param storeId
     * @param status
     * @param startTime
     * @param endTime
     * @return
     */
    @GET("order/findBusinessByOrderInfoPage")
    Observable<String> getOrdersListByTime(@Query("pageSize") String pageSize,
                                           @Query("pageNumber") String pageNumber,
                                           @Query("siteId") String siteId,
                                           @Query("storeId") String storeId,
                                           @Query("status") String status,
                                           @Query("startTime") String startTime,
                                           @Query("endTime") String endTime);

    /**
     * 按条件查询订单所有集合
     *
     * @param startTime
     * @param endTime
     * @return
     */
    @GET("order/findBusinessByOrderInfoPage")
    Observable<String> getOrdersAllListByTime(@Query("pageSize") String pageSize,
                                              @Query("pageNumber") String pageNumber,
                                              @Query("siteId") String siteId,
                                              @Query("storeId") String storeId,
                                              @Query("startTime") String startTime,
                                              @Query("endTime") String endTime);


    /**
     * 查询商品订单详情
     *
     * @param orderId
     * @return
     */
    @GET("order/findBusinessByOrderInfoDetail")
    Observable<String> getOrdersDetall(@Query("orderId") String orderId);


    /**
     * 修改订单状态
     *
     * @param orderId
     * @param status
     * @return
     */
    @GET("order/editOrderStatus")
    Observable<String> editOrderStatus(@Query("orderId") String orderId,
                                       @Query("status") String status);


    //====================订单消息模块===============================
    /**
     * 查询消息
     *
     * @param storeId
     * @return
     */
    @GET("message/findMessage")
    Observable<String> getOrderMessage(@Query("storeId") String storeId);

    //====================营销管理模块===============================
    /**
     * 查询优惠券配置信息
     *
     * @return
     */
    @GET("coupon/findCouponCardRule")
    Observable<String> findCouponCardRule(@Query("siteId") String siteId);

    /**
     * 保存优惠券
     *
     * @return
     */
    @POST("coupon/saveCouponCard")
    Observable<String> saveCouponCard(@Body RequestBody body);


    /**
     * 查询店铺优惠券
     *
     * @return
     */
    @GET("coupon/findStoreCouponCard")
    Observable<String> findStoreCouponCard(@Query("storeId") String storeId,
                                           @Query("siteId") String siteId,
                                           @Query("pageSize") String pageSize,
                                           @Query("pageNumber") String pageNumber);


    /**
     * 使用优惠券
     *
     * @return
     */
    @POST("coupon/useCouponCard")
    Observable<String> useCouponCard(@Body RequestBody body);


    /**
     * 查询活动集合
     *
     * @return
     */
    @GET("active/findActiveStore")
    Observable<String> findActiveStore(@Query("pageSize") String pageSize,
                                       @Query("pageNumber") String pageNumber,
                                       @Query("siteId") String siteId,
                                       @Query("storeId") String storeId);

    //====================我的店铺模块===============================
    /**
     * 查询商品集合
     *
     * @return
     */
    @GET("goods/findAllStoreInfoGoods")
    Observable<String> findAllStoreInfoGoods(@Query("pageNum") String pageNum,
                                             @Query("pageSize") String pageSize,
                                             @Query("classifyId") String classifyId,
                                             @Query("storeId") String storeId, @Query("siteId") String siteId, @Query("status1") String status1, @Query("status2") String status2);

    /**
     * 查询商品集合
     *
     * @return
     */
    @GET("goods/findAllStoreInfoGoods")
    Observable<String> findAllStoreInfoGoodsByName(@Query("pageNum") String pageNum,
                                                   @Query("pageSize") String pageSize,
                                                   @Query("classifyId") String classifyId,
                                                   @Query("storeId") String storeId, @Query("siteId") String siteId, @Query("status1") String status1,
                                                   @Query("status2") String status2, @Query("goodsName") String goodsName);

    /**
     * 查询商品分类
     *
     * @return
     */
    @GET("goods/findGoodsType")
    Observable<String> findGoodsType();

    /**
     * 查询商品分类和商品详情
     *
     * @return
     */
    @GET("goods/findStoreGoodsAndStoreInfoById")
    Observable<String> findStoreGoodsAndStoreInfoById(@Query("goodsId") String goodsId,
                                                      @Query("siteId") String siteId);


    /**
     * 添加商品详情
     *
     * @return
     */
    @POST("goods/addStoreGoods")
    Observable<String> addStoreGoods(@Body RequestBody body);


    /**
     * 修改商品详情
     *
     * @return
     */
    @POST("goods/editStoreGoods")
    Observable<String> editStoreGoods(@Body RequestBody body);


    /**
     * 编辑商品是否上下架
     *
     * @return
     */
    @GET("goods/editIsSale")
    Observable<String> editIsSale(@Query("goodsId") String goodsId, @Query("siteId") String siteId, @Query("isSale") String isSale);


    /**
     * 按上下架状态查询商品 分页
     */
    @GET("goods/findAllGoodsByIsSale")
    Observable<String> findAllGoodsByIsSale(@Query("isSale") String isSale, @Query("storeId") String storeId,
                                            @Query("siteId") String siteId, @Query("pageSize") String pageSize,
                                            @Query("pageNumber") String pageNumber);

    /**
     * 查询商品评价
     *
     * @return
     */
    @GET("goods/findGoodsComment")
    Observable<String> findGoodsComment(@Query("goodsId") String goodsId, @Query("siteId") String siteId, @Query("pageSize") String pageSize, @Query("pageNumber") String pageNumber);

    //====================设置模块===============================

    /**
     * 修改密码
     */
    @POST("setting/editPassword")
    Observable<String> editPassword(@Body RequestBody body);

    /**
     * 忘记密码
     */
    @POST("setting/forgetPassword")
    Observable<String> forgetPassword(@Body RequestBody body);

    /**
     * 保存店铺信息
     */
    @POST("setting/editStoreInfo")
    Observable<String> editStoreInfo(@Body RequestBody body);

    /**
     * 图片文件上传
     *
     * @param params
     * @return
     */
    @Multipart
    @POST()
    Observable<ResponseBody> files(@Url String url,
                                   @Part MultipartBody.Part params);

    /**
     * 图片文件上传
     *
     * @param params
     * @return
     */
    @Multipart
    @POST()
    Observable<ResponseBody> filesMore(@Url String url,
                                       @Part List<MultipartBody.Part> params);


    @Multipart
    @POST("fm/uploadImg")
    Observable<ResponseBody> upload(@Header("Cookie") String cookie, @Query("quoteType") String quoteType,
                                    @Query("quoteId") String quoteId, @Part List<MultipartBody.Part> params);

    /**
     * Same request shape as upload, but sends exactly one part, to fm/uploadUserInfoImg. That
     * single MultipartBody.Part must be built with its own form name and file headers. A null
     * cookie leaves the Cookie header out, because Retrofit skips null header values.
     */
    @Multipart
    @POST("fm/uploadUserInfoImg")
    Observable<ResponseBody> uploadUserInfoImg(@Header("Cookie") String cookie,
                                               @Query("quoteType") String quoteType,
                                               @Query("quoteId") String quoteId,
                                               @Part MultipartBody.Part params);

    @GET("fm/downloadImg")
    Observable<ResponseBody> downloadPicFromNet(@Header("Cookie") String cookie,
                                                @Query("fileInfoId") String fileInfoId);


}
