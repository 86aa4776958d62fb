/*
 * Describes one card record as a mutable bean whose fields are all stored exactly as the setters
 * receive them. Balance, times and users are kept as Strings, while flags, priority, status and
 * user id are ints that default to 0. That default makes an unset isDefault read the same as the
 * non-preferred value.
 */
package com.dradelio.bean;

public class MyCardListBean {
    /**
     * The balance is a String, so comparing or summing balances requires parsing it first, and a
     * null or non-numeric value is passed along as is.
     */
    private String avaBalance;
    private String bizCode;
    private String cardCode;
    /**
     * The setter stores the String exactly as received, and the getter returns it unchanged.
     */
    private String cardPwd;
    private String createTime;
    private String createUser;
    private String guuid;
    /**
     * The setter does not restrict the value to 0 or 1, so any int is kept.
     */
    private int isDefault;//0 非首选 1 首选
    private String message;
    private String params;
    /**
     * The priority is a plain int with no ordering logic here, so any sorting by priority must
     * happen in the caller.
     */
    private int priority;//卡优先级
    private int statusCode;//卡号状态
    private String updateTime;
    private String updateUser;
    /**
     * The user id is an int, while createUser and updateUser are Strings, so the types have to be
     * converted when these fields are compared.
     */
    private int userId;

    public String getAvaBalance() {
        return avaBalance;
    }

    public void setAvaBalance(String avaBalance) {
        this.avaBalance = avaBalance;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getGuuid() {
        return guuid;
    }

    public void setGuuid(String guuid) {
        this.guuid = guuid;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
