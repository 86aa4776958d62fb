package com.dradelio.bean;

import java.util.List;

public class FoodBillListManagerBean {

    private String usrName;
    private String usrMp;
    private String mealType;
    private String orgName;
    private String transStat;
    private String transStatName;
    private String getTime;
    private List<OrderGoodListEntity> orderGoodList;

    public String getUsrName() {
        return usrName;
    }

    public String getUsrMp() {
        return usrMp;
    }

    public String getMealType() {
        return mealType;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTransStat() {
        return transStat;
    }

    public String getTransStatName() {
        return transStatName;
    }

    public String getGetTime() {
        return getTime;
    }

    public List<OrderGoodListEntity> getOrderGoodList() {
        return orderGoodList;
    }

    public static class OrderGoodListEntity {
        private String goodName;

        public String getGoodName() {
            return goodName;
        }
    }
}
