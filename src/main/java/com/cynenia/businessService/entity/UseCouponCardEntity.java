/*
 * Carries two strings, a code and a coupon source, with plain getters and setters; both stay null
 * until set.
 */
package com.cynenia.businessService.entity;

//领取优惠券请求服务端参数实体类
public class UseCouponCardEntity {

    private String code;
    private String couponSource;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCouponSource() {
        return couponSource;
    }

    public void setCouponSource(String couponSource) {
        this.couponSource = couponSource;
    }
}
