package com.cynenia.businessService.entity;

/**
 * Order detail: the order of the list plus address, payment and the times of each step. The
 * times are display texts, empty for a step not reached. paymentType: 0 Alipay, 1 WeChat.
 */
public class OrderDetallEntity extends OrderGoodsE.OrderBean {
    private String addressInfo;
    private String shopName;
    private double couponCardDeduction;
    private double integralDeduction;
    private int paymentType;
    private String buyerMsg;
    private String payTime;
    private String dispatchingTime;
    private String endTime;
    private String refundTime;
    private String refundSuccessTime;

    public String getAddressInfo() {
        return addressInfo;
    }

    public String getShopName() {
        return shopName;
    }

    public double getCouponCardDeduction() {
        return couponCardDeduction;
    }

    public double getIntegralDeduction() {
        return integralDeduction;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getBuyerMsg() {
        return buyerMsg;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getDispatchingTime() {
        return dispatchingTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getRefundSuccessTime() {
        return refundSuccessTime;
    }
}
