/*
 * Holds a reward summary as public fields together with two lists of people. The counts and
 * amounts are Strings, not numbers. toString joins every field, and printing each list calls
 * toString on its elements.
 */
package com.dradelio.bean;

import java.util.List;

public class MyReward {
	public String transStat; // 交易状态码
	public String respMsg; // 结果描述
	public String totalRewardCount; // 总共推荐人数

	public String totalRewardAmt;  // 总共推荐金额(单位元，可能带有两位小数)
	/**
	 * This field has no description beside it, but it is still printed by toString.
	 */
	public String chkValue;
	public List<RewardPeopleInfoList> rewardPeopleInfoList;  // 分享推荐人用户资料信息
	public List<RewardInfoList> rewardInfoList;              // 已奖赏用户资料信息

	@Override
	public String toString() {
		return "MyReward [transStat=" + transStat + ", respMsg=" + respMsg
				+ ", totalRewardCount=" + totalRewardCount + ", totalRewardAmt="
				+ totalRewardAmt + ", chkValue=" + chkValue
				+ ", rewardPeopleInfoList=" + rewardPeopleInfoList
				+ ", rewardInfoList=" + rewardInfoList + "]";
	}

	/**
	 * These inner classes are not static, so creating an instance requires an enclosing MyReward.
	 * They do not override toString, so the lists print default object text.
	 */
	public class RewardInfoList {

		public String usrName; // 用户姓名
		public String usrMp; // 手机号
		public String registTime; // 注册时间
		public String rewardAmt; // 已奖赏金额(单位元，可能带有两位小数)
	}

	public class RewardPeopleInfoList {

		public String usrName; // 用户姓名
		public String usrMp; // 手机号
		public String registTime; // 注册时间
	}

}
