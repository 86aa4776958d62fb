/*
 * Holds a single receive date as a String, which is null until set.
 */
package com.dradelio.bean;

public class TopBean {
	private String receiveDate;

	public String getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}
}
