/*
 * Models a three-level tree of plain mutable holders: the outer bean pairs a receiveDate with a
 * list of OrderDetailListEntity, each detail carries order-level fields and a list of
 * OrderGoodListEntity, and each of those carries per-good fields. receiveDate, getCode, mealType,
 * orderTime, strTransPrice, strDiscount and transStatName recur at more than one level, and each
 * copy is set on its own, so nothing keeps a child's value equal to its parent's. The class has no
 * logic: every getter returns what its setter last stored, and unset lists are null.
 */
package com.dradelio.bean;

import java.util.List;

public class FoodRecieveOrderListBean {

    /**
     * Null until setOrderDetailList runs; the getter hands back this same reference rather than a
     * copy, so callers iterating it should check for null first.
     */
    private List<OrderDetailListEntity> orderDetailList;
    private String receiveDate;

    public List<OrderDetailListEntity> getOrderDetailList() {
        return orderDetailList;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setOrderDetailList(List<OrderDetailListEntity> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    /**
     * Unlike FoodOrderListBean it holds discount and price only as text, in strDiscount and
     * strTransPrice, and status only as transStatName, with no numeric or code form at this level.
     */
    public static class OrderDetailListEntity {

        private String getCode;
        private String mealType;
        /**
         * Refers to the nested OrderGoodListEntity below, not to
         * FoodOrderListBean.OrderGoodListEntity; the two share a simple name but are different
         * types, so code importing both must qualify one.
         */
        private List<OrderGoodListEntity> orderGoodList;
        private String orderInfoId;
        private String orderTime;
        private String receiveDate;
        private String strDiscount;
        private String strTransPrice;
        private String transStatName;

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

        public String getStrDiscount() {
            return strDiscount;
        }

        public String getStrTransPrice() {
            return strTransPrice;
        }

        public String getTransStatName() {
            return transStatName;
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

        public void setStrDiscount(String strDiscount) {
            this.strDiscount = strDiscount;
        }

        public void setStrTransPrice(String strTransPrice) {
            this.strTransPrice = strTransPrice;
        }

        public void setTransStatName(String transStatName) {
            this.transStatName = transStatName;
        }

        /**
         * Each good repeats the order's getCode, mealType, orderTime and receiveDate next to its
         * own name and prices, but carries no orderInfoId, so it links to its order only through
         * the enclosing list.
         */
        public static class OrderGoodListEntity {

            /**
             * Numeric counterpart of strDiscount; it reads as 0 when never set, which cannot be
             * told apart from a real zero.
             */
            private int discount;
            private String getCode;
            private String goodName;
            private String mealType;
            private String orderTime;
            private String receiveDate;
            private String strDiscount;
            private String strTransPrice;
            /**
             * Held both as a nullable Double here and as text in strTransPrice; the class never
             * derives one from the other, so each setter call updates only one form.
             */
            private Double transPrice;
            private String transStat;
            private String transStatName;

            public int getDiscount() {
                return discount;
            }

            public String getGetCode() {
                return getCode;
            }

            public String getGoodName() {
                return goodName;
            }

            public String getMealType() {
                return mealType;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public String getReceiveDate() {
                return receiveDate;
            }

            public String getStrDiscount() {
                return strDiscount;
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

            public void setGoodName(String goodName) {
                this.goodName = goodName;
            }

            public void setMealType(String mealType) {
                this.mealType = mealType;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public void setReceiveDate(String receiveDate) {
                this.receiveDate = receiveDate;
            }

            public void setStrDiscount(String strDiscount) {
                this.strDiscount = strDiscount;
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
        }
    }
}
