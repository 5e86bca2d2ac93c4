/*
 * Plain holder for today's earnings and total revenue as int values, read and written through
 * getters and setters with no checks.
 */
package com.cynenia.businessService.bean;

public class TotalMoneyBean {
    private int todayEarnings;
    private int totalRevenue;

    public int getTodayEarnings() {
        return todayEarnings;
    }

    public void setTodayEarnings(int todayEarnings) {
        this.todayEarnings = todayEarnings;
    }

    public int getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(int totalRevenue) {
        this.totalRevenue = totalRevenue;
    }
}
