package com.cynenia.businessService.entity;

import java.util.List;

/**
 * Turnover of one day: the total and a page of its orders.
 */
public class TurnoverEntity {
    private double sumMoney;
    private List<OrderListBean> orderList;

    public double getSumMoney() {
        return sumMoney;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * One turnover row. money is text ("12.50"); moneyStatus "0" income, "1" refund.
     */
    public static class OrderListBean {
        private String orderNumber;
        private String successTime;
        private String money;
        private String moneyStatus;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getSuccessTime() {
            return successTime;
        }

        public String getMoney() {
            return money;
        }

        public String getMoneyStatus() {
            return moneyStatus;
        }
    }
}
