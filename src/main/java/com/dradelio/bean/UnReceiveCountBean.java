package com.dradelio.bean;

public class UnReceiveCountBean {
	private String saleNum;

	public String getSaleNum() {
		return saleNum;
	}
}
