/*
 * Wraps a query result that holds a status, a message and one nested payment record, and toString
 * prints the nested record through its own toString.
 */
package com.dradelio.bean;

public class QueryGoodsPayInfo {

	/**
	 * The outer status field is spelled tranStat, while the inner record uses transStat, so the
	 * two names differ in spelling.
	 */
	public String tranStat; //交易状态码
	public String respMsg; //结果描述
	public GoodsPayInfo  goodsPayInfo; //商品消费纪录信息
	
	@Override
	public String toString() {
		return "QueryGoodsPayInfo [tranStat=" + tranStat + ", respMsg="
				+ respMsg + ", goodsPayInfo=" + goodsPayInfo + "]";
	}

	/**
	 * This is a non-static inner class, so an instance can only be created through an enclosing
	 * QueryGoodsPayInfo.
	 */
	public class GoodsPayInfo {

		public String goodsName; //商品名称
		public String goodsPrice; //商品消费金额(单位元，可能带有两位小数)
		public String receiveDateDesc; //领取时间
		public String transDateDesc; //交易日期
		public String transStat; //交易状态
		public String transStatDesc; //交易状态描述
		/**
		 * Despite its name, getGoodsCode is a public String field, not a method.
		 */
		public String getGoodsCode; //领取码
		public String buyCount; //购买数量

		@Override
		public String toString() {
			return "GoodsPayInfo [buyCount=" + buyCount + ", getGoodsCode="
					+ getGoodsCode + ", goodsName=" + goodsName + ", goodsPrice="
					+ goodsPrice + ", receiveDateDesc=" + receiveDateDesc
					+ ", transDateDesc=" + transDateDesc + ", transStat="
					+ transStat + ", transStatDesc=" + transStatDesc + "]";
		}
	}
}
