/*
 * Describes one property bill entry. Its identifier and merchant fields start as null, while its
 * display fields start as empty strings. As a result, the display getters return "" rather than
 * null for unset values, unless a setter has stored null explicitly.
 */
package com.dradelio.bean;

public class PropertyListItemInfo {
	/**
	 * billId, feeType, houseId, merAddr, merName and state have no initializer, so their getters
	 * return null until they are set.
	 */
	private String billId;
	/**
	 * The fee type is a String, and the setter accepts any value besides the two listed ones.
	 */
	private String feeType; // 1是手续费 0是服务费
	private String houseId;
	private String merAddr;
	private String merName;
	private String state;

	/**
	 * These defaults of empty strings apply only when the setters are never called. Passing null
	 * to a setter replaces the default with null.
	 */
	private String date = "";
	/**
	 * The amount is kept as a String, so it must be parsed before any calculation.
	 */
	private String amount = "";
	private String productName = "";
	private String houseHolder = "";
	private String address = "";
	private String manageCompany = "";
	private String companyAddress = "";

	public String getAddress() {
		return address;
	}

	public String getAmount() {
		return amount;
	}

	public String getBillId() {
		return billId;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public String getDate() {
		return date;
	}

	public String getFeeType() {
		return feeType;
	}

	public String getHouseHolder() {
		return houseHolder;
	}

	public String getHouseId() {
		return houseId;
	}

	public String getManageCompany() {
		return manageCompany;
	}

	public String getMerAddr() {
		return merAddr;
	}

	public String getMerName() {
		return merName;
	}

	public String getProductName() {
		return productName;
	}

	public String getState() {
		return state;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public void setHouseHolder(String houseHolder) {
		this.houseHolder = houseHolder;
	}

	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}

	public void setManageCompany(String manageCompany) {
		this.manageCompany = manageCompany;
	}

	public void setMerAddr(String merAddr) {
		this.merAddr = merAddr;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setState(String state) {
		this.state = state;
	}
}
