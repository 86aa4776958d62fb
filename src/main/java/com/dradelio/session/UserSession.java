package com.dradelio.session;

/**
 * 当前登录用户的会话；以 JSON 保存在 "UserInfo" 配置中。
 */
public class UserSession {

	private static UserSession current;

	private String usrMp;
	private String userId;
	private String usrName;
	private String certId;
	private String custId;
	private String acctId;
	private boolean haveIdChk;
	private boolean haveTransPwd;
	private String loginRoleType;
	private String orgId;
	private String orgLevel;
	private String merOrgId;
	private String isBind;
	private String cmpsId;
	private String cmpsGuuid;
	private String twoGuuid;
	private String bankFlag;
	private String securityFlag;
	private String inviteCode;
	private String deskNo = "";
	private boolean loggedIn;
	private boolean hasGesture;
	private boolean cardBound;
	private boolean payEnabled;
	private boolean needRefresh;

	public static synchronized UserSession getInstance() {
		if (current == null) {
			current = new UserSession();
		}
		return current;
	}

	public static UserSession getCurrent() {
		return getInstance();
	}

	public static void setCurrent(UserSession session) {
		current = session;
	}

	public void clear() {
		current = new UserSession();
	}

	public void clearSession() {
		clear();
	}

	public void logout() {
		clear();
	}

	// 手机号（登录账号）
	public String getUsrMp() {
		return usrMp;
	}

	public String getUserMobile() {
		return usrMp;
	}

	public String getMobile() {
		return usrMp;
	}

	public String getUserPhone() {
		return usrMp;
	}

	public String getPhone() {
		return usrMp;
	}

	public String getPhoneNumber() {
		return usrMp;
	}

	public void setUsrMp(String usrMp) {
		this.usrMp = usrMp;
	}

	public void setMobile(String mobile) {
		this.usrMp = mobile;
	}

	public void setPhone(String phone) {
		this.usrMp = phone;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	// 姓名
	public String getName() {
		return usrName;
	}

	public String getRealName() {
		return usrName;
	}

	public String getUserName() {
		return usrName;
	}

	public void setUsrName(String usrName) {
		this.usrName = usrName;
	}

	public void setUserName(String userName) {
		this.usrName = userName;
	}

	public void setRealName(String realName) {
		this.usrName = realName;
	}

	// 身份证号
	public String getIdCard() {
		return certId;
	}

	public String getIdCardNo() {
		return certId;
	}

	public void setCertId(String certId) {
		this.certId = certId;
	}

	public void setIdCard(String idCard) {
		this.certId = idCard;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public void setAcctId(String acctId) {
		this.acctId = acctId;
	}

	public boolean isRealNameVerified() {
		return haveIdChk;
	}

	public void setHaveIdChk(boolean haveIdChk) {
		this.haveIdChk = haveIdChk;
	}

	public void setRealNameVerified(boolean verified) {
		this.haveIdChk = verified;
	}

	// 交易密码
	public boolean hasTradePassword() {
		return haveTransPwd;
	}

	public boolean isTradePwdSet() {
		return haveTransPwd;
	}

	public void setHaveTransPwd(boolean haveTransPwd) {
		this.haveTransPwd = haveTransPwd;
	}

	public void setHasTransPwd(boolean hasTransPwd) {
		this.haveTransPwd = hasTransPwd;
	}

	public String getLoginRoleType() {
		return loginRoleType;
	}

	public void setLoginRoleType(String loginRoleType) {
		this.loginRoleType = loginRoleType;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgLevel(String orgLevel) {
		this.orgLevel = orgLevel;
	}

	public String getMerOrgId() {
		return merOrgId;
	}

	public void setMerOrgId(String merOrgId) {
		this.merOrgId = merOrgId;
	}

	public String getIsBind() {
		return isBind;
	}

	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}

	// 园区
	public String getCmpsId() {
		return cmpsId;
	}

	public String getCompanyId() {
		return cmpsId;
	}

	public void setCmpsId(String cmpsId) {
		this.cmpsId = cmpsId;
	}

	public void setCmpsGuuid(String cmpsGuuid) {
		this.cmpsGuuid = cmpsGuuid;
	}

	public void setTwoGuuid(String twoGuuid) {
		this.twoGuuid = twoGuuid;
	}

	// 用户类型即登录角色（"2" 为配送员）
	public String getUserType() {
		return loginRoleType;
	}

	public String getAccountType() {
		return loginRoleType;
	}

	public String getBankFlag() {
		return bankFlag;
	}

	public void setBankFlag(String bankFlag) {
		this.bankFlag = bankFlag;
	}

	// 充值功能开关
	public String getSecurityFlag() {
		return securityFlag;
	}

	public String getFeatureStatus() {
		return securityFlag;
	}

	public String getFeatureFlag() {
		return securityFlag;
	}

	public void setSecurityFlag(String securityFlag) {
		this.securityFlag = securityFlag;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getDeskNo() {
		return deskNo;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setHasGesture(boolean hasGesture) {
		this.hasGesture = hasGesture;
	}

	public void setCardBound(boolean cardBound) {
		this.cardBound = cardBound;
	}

	public void setPayEnabled(boolean payEnabled) {
		this.payEnabled = payEnabled;
	}

	public boolean isNeedRefresh() {
		return needRefresh;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}
}
