package com.dradelio.bean;

public class AreaPersonBean {
	private String orgName;
	private String saleNum;

	public String getOrgName() {
		return orgName;
	}

	public String getSaleNum() {
		return saleNum;
	}
}
