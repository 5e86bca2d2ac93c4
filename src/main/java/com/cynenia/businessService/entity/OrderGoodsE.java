/*
 * One page of the store's orders: the shop name, then orders, each with buyer, amounts and goods
 * lines. OrderDetallEntity extends OrderBean, so every field of a list order is also present in
 * the order detail. Both toString methods print short forms that are meant for logs.
 */
package com.cynenia.businessService.entity;

import java.util.List;

/**
 * One page of orders. order is null when the server sends none.
 */
public class OrderGoodsE {
    private String shopName;
    private List<OrderBean> order;

    public String getShopName() {
        return shopName;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    @Override
    public String toString() {
        // The list is printed through OrderBean.toString, so each order shows only its id, number
        // and status.
        return "OrderGoodsE{shopName=" + shopName + ", order=" + order + "}";
    }

    /**
     * One order. status: 1 paid, 3 in delivery, 4 completed, 5 refunded, 6 refund requested.
     */
    public static class OrderBean {
        private String orderId;
        private String orderNumber;
        private int status;
        private String createTime;
        private String personName;
        private String phone;
        private double orderFee;
        private double amountPayable;
        /**
         * Nothing in this class replaces a null list with an empty one, so callers must check
         * before iterating.
         */
        private List<OrderGoodsListsBean> orderGoodsLists;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPersonName() {
            return personName;
        }

        public String getPhone() {
            return phone;
        }

        public double getOrderFee() {
            return orderFee;
        }

        public double getAmountPayable() {
            return amountPayable;
        }

        public List<OrderGoodsListsBean> getOrderGoodsLists() {
            return orderGoodsLists;
        }

        @Override
        public String toString() {
            // Buyer name, phone, amounts and goods lines are not printed, only the three
            // identifying fields.
            return "OrderBean{orderId=" + orderId + ", orderNumber=" + orderNumber + ", status=" + status + "}";
        }

        //订单里的一件商品
        public static class OrderGoodsListsBean {
            private String goodsImg;
            private String goodsName;
            private double goodsPrice;
            private double originalPrice;
            /**
             * How many of this goods item the order holds.
             */
            private int goodsNum;

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public int getGoodsNum() {
                return goodsNum;
            }
        }
    }
}
