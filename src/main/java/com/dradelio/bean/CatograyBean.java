package com.dradelio.bean;

import java.util.List;

public class CatograyBean {

    private String goodTypeCode;
    private String goodTypeName;
    private String goodTypeIoc;
    private String typeGoodLimit;
    private String memo;
    private List<GoodInfoListEntity> goodInfoList;
    private int count;//自定义属性 分类中已选商品的个数

    public String getGoodTypeCode() {
        return goodTypeCode;
    }

    public String getGoodTypeName() {
        return goodTypeName;
    }

    public String getGoodTypeIoc() {
        return goodTypeIoc;
    }

    public String getTypeGoodLimit() {
        return typeGoodLimit;
    }

    public String getMemo() {
        return memo;
    }

    public List<GoodInfoListEntity> getGoodInfoList() {
        return goodInfoList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
