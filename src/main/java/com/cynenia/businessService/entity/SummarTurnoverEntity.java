package com.cynenia.businessService.entity;

import java.util.List;

/**
 * Turnover over a range: moneyList[i] is the amount of dayList[i] (yyyy-MM-dd), plus a page of
 * the orders in the range.
 */
public class SummarTurnoverEntity {
    private List<Double> moneyList;
    private List<String> dayList;
    private List<OrderListBean> orderList;

    public List<Double> getMoneyList() {
        return moneyList;
    }

    public List<String> getDayList() {
        return dayList;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    //与当日营业额的订单行相同
    public static class OrderListBean extends TurnoverEntity.OrderListBean {
    }
}
