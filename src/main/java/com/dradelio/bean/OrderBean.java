/*
 * Pairs a goods name with a serial string, both null until set.
 */
package com.dradelio.bean;

public class OrderBean {
    private String goodName;
    private String goodSn;

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodSn() {
        return goodSn;
    }

    public void setGoodSn(String goodSn) {
        this.goodSn = goodSn;
    }
}
