/*
 * Carries the same fifteen private fields as the goods bean, with plain getters and setters.
 * Unlike the goods bean, it does not implement Serializable and has no public cart fields. No
 * method validates or converts a value; each setter stores its argument as given, and each getter
 * returns it unchanged.
 */
package com.dradelio.bean;

public class InsuranceListBean {
    private String goodsCode;
    private String goodsDeadline;
    private String goodsDetail;
    private String goodsName;
    /**
     * The price is an int, so a fractional amount cannot be stored without being converted first.
     */
    private int goodsPrice;
    /**
     * The setter accepts any String, including null, so values other than the two listed ones pass
     * through unchecked.
     */
    private String goodsStat;//T:有效 F:无效
    private String guuid;
    private String imageUrl1;
    private String imageUrl2;
    /**
     * Because it is a primitive int, an item whose limit was never set reads as 0 rather than as
     * missing.
     */
    private int limitBuyNum;//50 代表限购50件
    private String merId;
    private String receiveDate;
    /**
     * Both counts default to 0, and no method keeps the remaining sale count at or below the stock
     * count.
     */
    private int saleNum;//剩余可售
    private int stockNum;//库存数量
    private String snCode;

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsDeadline() {
        return goodsDeadline;
    }

    public void setGoodsDeadline(String goodsDeadline) {
        this.goodsDeadline = goodsDeadline;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsStat() {
        return goodsStat;
    }

    public void setGoodsStat(String goodsStat) {
        this.goodsStat = goodsStat;
    }

    public String getGuuid() {
        return guuid;
    }

    public void setGuuid(String guuid) {
        this.guuid = guuid;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public int getLimitBuyNum() {
        return limitBuyNum;
    }

    public void setLimitBuyNum(int limitBuyNum) {
        this.limitBuyNum = limitBuyNum;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }
}
