/*
 * Set-only request body for a new coupon. Every value is sent as text, and which of the
 * type-specific fields get set depends on the kind of coupon.
 */
package com.cynenia.businessService.entity;

/**
 * New coupon. Full reduction sends rule (threshold), num (reduction) and title; discount sends
 * deduction and the recipient's phone. Times are yyyy-MM-dd HH:mm:ss.
 */
public class CouponCardEntity {
    /**
     * Fields that are never set stay null; each setter only stores the text it is given.
     */
    private String storeId;
    private String siteId;
    private String issueNum;
    private String startTime;
    private String endTime;
    private String rule;
    private String num;
    private String title;
    private String deduction;
    private String phone;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setIssueNum(String issueNum) {
        this.issueNum = issueNum;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
