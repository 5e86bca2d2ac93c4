package com.cynenia.businessService.entity;

/**
 * Coupon rule of the site. numRule is the largest issue count, sent as text ("100").
 */
public class CouponCardRuleEntity {
    private String numRule;

    public String getNumRule() {
        return numRule;
    }
}
