/*
 * Holds one goods item as a mutable bean, in two parts. Private fields are reached only through
 * their getters and setters. Public cart fields can be read or written directly or through
 * accessors, so both paths change the same value. Implementing Serializable lets Java
 * serialization write every field, since each one is a String or an int.
 */
package com.dradelio.bean;

import java.io.Serializable;

public class GoodsBean implements Serializable {

    /**
     * All String fields start as null and all int fields start as 0, so an unset price, stock or
     * limit reads back as 0.
     */
    private String goodsCode;
    private String goodsDeadline;
    private String goodsDetail;
    private String goodsName;
    /**
     * The price is stored as a whole int, so any fractional amount must be scaled or rounded
     * before the setter is called.
     */
    private int goodsPrice;
    private String goodsStat;
    private String guuid;
    private String imageUrl1;
    private String imageUrl2;
    /**
     * An int limit of 0 cannot be told apart from a limit that was never set.
     */
    private int limitBuyNum;
    private String merId;
    private String receiveDate;
    /**
     * The sale count and the stock count are kept separately, and neither setter checks one
     * against the other or against the limit.
     */
    private int saleNum;
    private String snCode;
    private int stockNum;
    /**
     * These fields are public, so callers may bypass the accessors; whatever is assigned directly
     * is what the getters later return.
     */
    public int cart_num;//购物车数量
    /**
     * This purchase count and the cart count above are two independent ints, and changing one
     * never updates the other.
     */
    public int num;//购买数量
    public int category_id;//商品类型id
    public int product_id;//产品id
    public String specification;//规格名称
    /**
     * The status is an int rather than a boolean, so any int value is accepted and callers must
     * agree on which values mean what.
     */
    public int is_package_status;//包邮状态

    public int getCart_num() {
        return cart_num;
    }

    public void setCart_num(int cart_num) {
        this.cart_num = cart_num;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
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

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public int getIs_package_status() {
        return is_package_status;
    }

    public void setIs_package_status(int is_package_status) {
        this.is_package_status = is_package_status;
    }

    /**
     * This setter sits apart from its getter but writes the same private goodsCode field.
     */
    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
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

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }
}
