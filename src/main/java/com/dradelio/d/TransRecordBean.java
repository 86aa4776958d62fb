package com.dradelio.d;

/**
 * 交易记录（账单列表的一行）
 */
public class TransRecordBean {

	private String transTitle;
	private String transTime;
	private String transStatDesc;
	private String transAmt;
	private String orderId;
	private String sysSeqId;
	private String transType;
	private String acctDate;
	private String transStat;
	private String isTest;

	public TransRecordBean(String transTitle, String transTime, String transStatDesc, String transAmt, String orderId,
			String sysSeqId, String transType, String acctDate, String transStat, String isTest) {
		this.transTitle = transTitle;
		this.transTime = transTime;
		this.transStatDesc = transStatDesc;
		this.transAmt = transAmt;
		this.orderId = orderId;
		this.sysSeqId = sysSeqId;
		this.transType = transType;
		this.acctDate = acctDate;
		this.transStat = transStat;
		this.isTest = isTest;
	}

	public String getTradeDesc() {
		return transTitle;
	}

	/** 交易时间 yyyyMMddHHmmss 显示为 yyyy-MM-dd HH:mm:ss */
	public String getAcctDateDesc() {
		if (transTime != null && transTime.length() == 14) {
			return transTime.substring(0, 4) + "-" + transTime.substring(4, 6) + "-" + transTime.substring(6, 8) + " "
					+ transTime.substring(8, 10) + ":" + transTime.substring(10, 12) + ":" + transTime.substring(12, 14);
		}
		return transTime;
	}

	public String getTransStatDesc() {
		return transStatDesc;
	}

	public String getTransAmtDesc() {
		return transAmt;
	}

	public String getTransAmt() {
		return transAmt;
	}

	public String getOrdId() {
		return orderId;
	}

	public String getSysSeqId() {
		return sysSeqId;
	}

	public String getTransType() {
		return transType;
	}

	public String getAcctDate() {
		return acctDate;
	}

	public String getState() {
		return transStat;
	}
}
