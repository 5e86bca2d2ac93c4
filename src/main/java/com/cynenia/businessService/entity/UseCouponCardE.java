/*
 * Coupon redemption reply; money is text and must be parsed before any arithmetic.
 */
package com.cynenia.businessService.entity;

//核销优惠券的返回: money 是折扣或减免金额
public class UseCouponCardE {
    private String money;

    public String getMoney() {
        return money;
    }
}
