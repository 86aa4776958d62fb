package com.dradelio.bean;

public class BankBillListBean {
	private String amount;
	private String usrCardNo;
	private String chargeType;
	private String transTime;
	private String orderId;
	private String transDetail;
	private String transState;

	public String getAmount() {
		return amount;
	}

	public String getUsrCardNo() {
		return usrCardNo;
	}

	public String getChargeType() {
		return chargeType;
	}

	public String getTransTime() {
		return transTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getTransDetail() {
		return transDetail;
	}

	public String getTransState() {
		return transState;
	}
}
