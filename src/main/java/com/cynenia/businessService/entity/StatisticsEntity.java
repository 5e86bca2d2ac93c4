/*
 * Holds a statistics reply made of two independent lists: activity entries (link, title and body
 * text) and per-shop order summaries. Both lists stay null until their setters run, and the
 * getters return the stored lists themselves.
 */
package com.cynenia.businessService.entity;

import java.util.List;

public class StatisticsEntity {

    /**
     * Its elements are ActiveListBean records, each three plain strings; no URL format or
     * emptiness is checked.
     */
    private List<ActiveListBean> activeList;
    private List<OrderMessageListBean> orderMessageList;

    public List<ActiveListBean> getActiveList() {
        return activeList;
    }

    public void setActiveList(List<ActiveListBean> activeList) {
        this.activeList = activeList;
    }

    public List<OrderMessageListBean> getOrderMessageList() {
        return orderMessageList;
    }

    public void setOrderMessageList(List<OrderMessageListBean> orderMessageList) {
        this.orderMessageList = orderMessageList;
    }

    /**
     * Static nested, so it can be built or parsed without a StatisticsEntity instance.
     */
    public static class ActiveListBean {
        private String activeUrl;
        private String title;
        private String content;

        public String getActiveUrl() {
            return activeUrl;
        }

        public void setActiveUrl(String activeUrl) {
            this.activeUrl = activeUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * A smaller record than OrderStatisticsEntity.OrderMessageListBean: it keeps the three
     * earnings values, the shop name and two order counts, with no refunding, ending or myGoods
     * fields. The two nested classes are distinct types, so code handling one cannot take the
     * other without copying field by field.
     */
    public static class OrderMessageListBean {
        private double allEarnings;
        private double todayEarnings;
        private String name;
        private int waitDelivery;
        private int afterComment;
        /**
         * Like the other doubles here, reads 0.0 when never set, which cannot be told apart from a
         * real zero earning.
         */
        private double yesterdayEarnings;

        public double getTodayEarnings() {
            return todayEarnings;
        }

        public void setTodayEarnings(double todayEarnings) {
            this.todayEarnings = todayEarnings;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getYesterdayEarnings() {
            return yesterdayEarnings;
        }

        public void setYesterdayEarnings(double yesterdayEarnings) {
            this.yesterdayEarnings = yesterdayEarnings;
        }

        public double getAllEarnings() {
            return allEarnings;
        }

        public void setAllEarnings(double allEarnings) {
            this.allEarnings = allEarnings;
        }

        public int getWaitDelivery() {
            return waitDelivery;
        }

        public void setWaitDelivery(int waitDelivery) {
            this.waitDelivery = waitDelivery;
        }

        public int getAfterComment() {
            return afterComment;
        }

        public void setAfterComment(int afterComment) {
            this.afterComment = afterComment;
        }
    }
}
