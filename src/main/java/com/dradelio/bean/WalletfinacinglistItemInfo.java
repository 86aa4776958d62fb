/*
 * Describes one financing product entry in a list. Name, amount, term and yield fields default to
 * empty strings, so their getters return "" until set. delay, examSeq, productSeq, productSource,
 * state and totalInvestment start as null. progress is the only int field, and all other values
 * are Strings.
 */
package com.dradelio.bean;

public class WalletfinacinglistItemInfo {
	private String allProductName = "";
	/**
	 * The sample value beside this field is numeric, but the field is a String, so any arithmetic
	 * requires parsing.
	 */
	private String delay;// "delay": 30,
	private String examSeq;// "examSeq": "13542271154209990019",
	private String leftof = "";// "leftof": 7800,
	private String productName = "";// "productName": "尊享-安固进取投资合同21号",
	private String productSeq;// "productSeq": "13542271050427600018",
	private String productSource;// "productSource": "Z6URG",
	/**
	 * The progress is an int that defaults to 0, and the setter does not clamp it to any range.
	 */
	private int progress;// "progress": 99
	private String state;// "state": "已流标",
	private String timelimit = "";// "timelimit": "1",
	/**
	 * The amount and yield are stored as text, so the yield keeps its percent sign and must have
	 * it removed before the value is converted to a number.
	 */
	private String totalamount = "";// "totalamount": "8000000",
	private String yield = "";// "yield": "13%",
	/**
	 * This field has no initializer, so its getter returns null until the setter is called.
	 */
	private String totalInvestment;

	public String getAllProductName() {
		return allProductName;
	}

	public String getDelay() {
		return delay;
	}

	public String getExamSeq() {
		return examSeq;
	}

	public String getLeftof() {
		return leftof;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductSeq() {
		return productSeq;
	}

	public String getProductSource() {
	    return productSource;
	}

	public int getProgress() {
		return progress;
	}

	public String getState() {
		return state;
	}

	public String getTimelimit() {
		return timelimit;
	}

	public String getTotalInvestment() {
	    return totalInvestment;
	}

	public String getTotalamount() {
		return totalamount;
	}

	public String getYield() {
		return yield;
	}

	public void setAllProductName(String allProductName) {
		this.allProductName = allProductName;
	}

	public void setDelay(String delay) {
		this.delay = delay;
	}

	public void setExamSeq(String examSeq) {
		this.examSeq = examSeq;
	}

	public void setLeftof(String leftof) {
		this.leftof = leftof;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductSeq(String productSeq) {
		this.productSeq = productSeq;
	}

	public void setProductSource(String productSource) {
	    this.productSource = productSource;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTimelimit(String timelimit) {
		this.timelimit = timelimit;
	}

	public void setTotalInvestment(String totalInvestment) {
	    this.totalInvestment = totalInvestment;
	}

	public void setTotalamount(String totalamount) {
		this.totalamount = totalamount;
	}

	public void setYield(String yield) {
		this.yield = yield;
	}

}
