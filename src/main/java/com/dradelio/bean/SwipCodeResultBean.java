/*
 * Holds a buy count and a goods name as Strings, so the count must be parsed before it is used as
 * a number.
 */
package com.dradelio.bean;

public class SwipCodeResultBean {
	private String buyCount;
	private String goodName;
	
	public String getBuyCount() {
		return buyCount;
	}
	public String getGoodName() {
		return goodName;
	}
	
	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	
	
}
