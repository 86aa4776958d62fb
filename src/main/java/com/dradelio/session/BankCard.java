package com.dradelio.session;

/**
 * 银行卡（支付方式列表中的一项）
 */
public class BankCard {
    private String name;//显示名称，如 "工商银行(1234)"
    private String userName;
    private String cardNo;
    private String payId;
    private String bankId;

    public BankCard(String name, String userName, String cardNo, String payId, String bankId) {
        this.name = name;
        this.userName = userName;
        this.cardNo = cardNo;
        this.payId = payId;
        this.bankId = bankId;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public String getBankName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPayId() {
        return payId;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankCode() {
        return bankId;
    }
}
