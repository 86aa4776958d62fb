package com.dradelio.bean;

/**
 * 绑定的银行卡（queryBindBankcardList 的 bindBankcardList 项）
 */
public class MyBankCardListBean {
    private String bankCode;
    private String bankName;
    private String bankCardNo;
    private String phone;
    private String guuid;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getGuuid() {
        return guuid;
    }
}
