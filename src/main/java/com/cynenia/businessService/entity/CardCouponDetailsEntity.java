/*
 * Holds a coupon-details reply as a list of coupon records, each a flat set of fields with plain
 * getters and setters and no logic. Money amounts and times are kept as strings, the flags isUse,
 * noUse and isGet as ints, and isPast as a boolean, so any parsing or formatting of them is left
 * to callers.
 */
package com.cynenia.businessService.entity;

import java.util.List;

public class CardCouponDetailsEntity {

    /**
     * Stays null until setCouponList is called; getCouponList returns the same list reference it
     * was given, so changes made through either side are seen by the other.
     */
    private List<CouponListBean> couponList;

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * Static nested, so instances need no outer CardCouponDetailsEntity and can be built or parsed
     * on their own.
     */
    public static class CouponListBean {
        private String couponType;
        private String startTime;
        private String endTime;
        /**
         * Like the other int flags here, reads 0 when never set, since that is Java's default for
         * int fields.
         */
        private int isUse;//是否使用
        private String instructions;//优惠券描述
        private int noUse;//是否失效
        private int issueNum;//发放数量
        /**
         * Typed as Object, so it holds whatever value the caller or deserializer supplies, with no
         * fixed shape; callers must check its runtime type before casting.
         */
        private Object purchaseInformation;
        /**
         * ruleMoney and discountMoney are strings, so comparing or adding them needs an explicit
         * numeric parse first.
         */
        private String ruleMoney;
        private String discountMoney;
        private String title;
        private int isGet;//是否领取
        private String ruleTitle;//规则标题
        private String detailsId;
        private String ruleDescribes;//规则描述
        /**
         * Reads false when never set, the Java default for a boolean field.
         */
        private boolean isPast;//是否过期

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getIsUse() {
            return isUse;
        }

        public void setIsUse(int isUse) {
            this.isUse = isUse;
        }

        public String getInstructions() {
            return instructions;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        public int getNoUse() {
            return noUse;
        }

        public void setNoUse(int noUse) {
            this.noUse = noUse;
        }

        public int getIssueNum() {
            return issueNum;
        }

        public void setIssueNum(int issueNum) {
            this.issueNum = issueNum;
        }

        public Object getPurchaseInformation() {
            return purchaseInformation;
        }

        public void setPurchaseInformation(Object purchaseInformation) {
            this.purchaseInformation = purchaseInformation;
        }

        public String getRuleMoney() {
            return ruleMoney;
        }

        public void setRuleMoney(String ruleMoney) {
            this.ruleMoney = ruleMoney;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            this.discountMoney = discountMoney;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIsGet() {
            return isGet;
        }

        public void setIsGet(int isGet) {
            this.isGet = isGet;
        }

        public String getRuleTitle() {
            return ruleTitle;
        }

        public void setRuleTitle(String ruleTitle) {
            this.ruleTitle = ruleTitle;
        }

        public String getDetailsId() {
            return detailsId;
        }

        public void setDetailsId(String detailsId) {
            this.detailsId = detailsId;
        }

        public String getRuleDescribes() {
            return ruleDescribes;
        }

        public void setRuleDescribes(String ruleDescribes) {
            this.ruleDescribes = ruleDescribes;
        }

        /**
         * The getter is named isIsPast, adding the boolean is-prefix on top of a field already
         * named isPast.
         */
        public boolean isIsPast() {
            return isPast;
        }

        public void setIsPast(boolean isPast) {
            this.isPast = isPast;
        }
    }
}
