/*
 * Describes one order: scalar order fields plus a list of OrderGoodListEntity items, each carrying
 * only a good name and an order id. The outer object and its items are plain mutable holders with
 * no logic, so every value, including the list, is exactly what the last setter stored. The price
 * is held twice, as transPrice and strTransPrice, and the status twice, as transStat and
 * transStatName, with nothing in the class keeping either pair in step.
 */
package com.dradelio.bean;

import java.util.List;

public class FoodOrderListBean {

    private int discount;
    private String getCode;
    private String mealType;
    /**
     * The getter returns this same list reference, so changes a caller makes to it show up in the
     * bean; it stays null until setOrderGoodList is called.
     */
    private List<OrderGoodListEntity> orderGoodList;
    private String orderInfoId;
    private String orderTime;
    private String receiveDate;
    private String strTransPrice;
    private Double transPrice;
    private String transStat;
    private String transStatName;

    public int getDiscount() {
        return discount;
    }

    public String getGetCode() {
        return getCode;
    }

    public String getMealType() {
        return mealType;
    }

    public List<OrderGoodListEntity> getOrderGoodList() {
        return orderGoodList;
    }

    public String getOrderInfoId() {
        return orderInfoId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public String getStrTransPrice() {
        return strTransPrice;
    }

    public Double getTransPrice() {
        return transPrice;
    }

    public String getTransStat() {
        return transStat;
    }

    public String getTransStatName() {
        return transStatName;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setGetCode(String getCode) {
        this.getCode = getCode;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public void setOrderGoodList(List<OrderGoodListEntity> orderGoodList) {
        this.orderGoodList = orderGoodList;
    }

    public void setOrderInfoId(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public void setStrTransPrice(String strTransPrice) {
        this.strTransPrice = strTransPrice;
    }

    public void setTransPrice(Double transPrice) {
        this.transPrice = transPrice;
    }

    public void setTransStat(String transStat) {
        this.transStat = transStat;
    }

    public void setTransStatName(String transStatName) {
        this.transStatName = transStatName;
    }

    /**
     * Static, so items can be created without an outer instance; its orderInfoId is stored
     * separately from the outer one and is never checked against it.
     */
    public static class OrderGoodListEntity {

        private String goodName;
        private String orderInfoId;

        public String getGoodName() {
            return goodName;
        }

        public String getOrderInfoId() {
            return orderInfoId;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public void setOrderInfoId(String orderInfoId) {
            this.orderInfoId = orderInfoId;
        }
    }
}
