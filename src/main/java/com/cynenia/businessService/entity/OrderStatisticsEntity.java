/*
 * Holds an order-statistics reply as a list of per-shop records, each carrying earnings as doubles
 * and order counts by state as ints, with plain getters and setters and no derived values. Nothing
 * here ties the counts to each other or checks them, so any total or range rule rests on whoever
 * fills them in.
 */
package com.cynenia.businessService.entity;

import java.util.List;

public class OrderStatisticsEntity {

    /**
     * Null until set; the getter hands back the stored list itself, not a copy.
     */
    private List<OrderMessageListBean> orderMessageList;

    public List<OrderMessageListBean> getOrderMessageList() {
        return orderMessageList;
    }

    public void setOrderMessageList(List<OrderMessageListBean> orderMessageList) {
        this.orderMessageList = orderMessageList;
    }

    /**
     * Shares its simple name with StatisticsEntity.OrderMessageListBean but is a separate type
     * with three more fields (refunding, ending, myGoods), so one cannot be assigned to the other.
     */
    public static class OrderMessageListBean {
        /**
         * Earnings are doubles, so sums of them can carry binary rounding error and need rounding
         * before display.
         */
        private double allEarnings;//总收益
        private double todayEarnings;//今日收益
        private String name;//店铺名称
        private int waitDelivery;//待发货订单
        private int afterComment;//待评论订单
        private int refunding;//售后
        private int ending;//已结束
        private int myGoods;//我的商品(也是商品总数)
        private double yesterdayEarnings;//昨日收益

        public double getAllEarnings() {
            return allEarnings;
        }

        public void setAllEarnings(double allEarnings) {
            this.allEarnings = allEarnings;
        }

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

        public int getRefunding() {
            return refunding;
        }

        public void setRefunding(int refunding) {
            this.refunding = refunding;
        }

        public int getEnding() {
            return ending;
        }

        public void setEnding(int ending) {
            this.ending = ending;
        }

        public int getMyGoods() {
            return myGoods;
        }

        public void setMyGoods(int myGoods) {
            this.myGoods = myGoods;
        }

        public double getYesterdayEarnings() {
            return yesterdayEarnings;
        }

        public void setYesterdayEarnings(double yesterdayEarnings) {
            this.yesterdayEarnings = yesterdayEarnings;
        }
    }
}
