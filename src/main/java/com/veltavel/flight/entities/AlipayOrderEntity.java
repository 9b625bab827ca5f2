package com.veltavel.flight.entities;

/**
 * Mutable request object for a payment call. Several fields start with preset code strings, and
 * the banking and extra fields start as empty strings. The order-specific values (order number,
 * order time, user name, amount, callback address and sharing data) start as null. No constructor
 * or check ensures these are filled, so callers must set them before the object is used.
 */
public class AlipayOrderEntity {
	/**
	 * The first five fields hold preset code strings. A caller that needs different codes must
	 * override them through the setters.
	 */
	private String SystemId = "4";// 来源系统
	private String BusinessCode = "1";// 业务类型
	private String Platform = "4"; // 支付平台
	private String PlatType = "4";// 支付渠道
	private String PaySource = "3";// 支付来源
	/**
	 * Null until setOrderNo is called. The same holds for OrderDateTime, UserName, PayMoney and
	 * BackAddress.
	 */
	private String OrderNo;// 业务侧订单号
	private String OrderDateTime;// 业务订单时间
	private String UserName; // 支付用户名
	/**
	 * These fields start as empty strings, not null, so they always hold a value even when unused.
	 */
	private String BankCode = "";// 银行编码
	private String ReturnUrl = "";// 跳转地址
	private String CardNo = "";// 银行卡号
	/**
	 * A string, not a number, so the amount is stored exactly as given and its format depends on
	 * the caller.
	 */
	private String PayMoney;// 支付金额
	private String BackAddress;// 回调地址
	/**
	 * Has no default, unlike the empty-string fields around it, so it is null until set.
	 */
	private String SharingData;
	private String BankAcctName = "";// 银行账户名
	private String BankIdType = "";// 证件类型
	private String BankIdNo = "";// 证件号码
	private String RiskData = "";// 保留字段

	/**
	 * GoodsName and OrderInfo both default to the same text.
	 */
	private String GoodsName = "机票";// 商品名称
	private String OrderInfo = "机票";// 商品信息
	private String usertoken = "";// 用户口令
	/**
	 * Set to "json" by default.
	 */
	private String format = "json";// 返回数据格式

	private String proOrderType = "";// 订单类型

	public String getBackAddress() {
		return BackAddress;
	}

	public String getBankAcctName() {
		return BankAcctName;
	}

	public String getBankCode() {
		return BankCode;
	}

	public String getBankIdNo() {
		return BankIdNo;
	}

	public String getBankIdType() {
		return BankIdType;
	}

	public String getBusinessCode() {
		return BusinessCode;
	}

	public String getCardNo() {
		return CardNo;
	}

	public String getFormat() {
		return format;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public String getOrderDateTime() {
		return OrderDateTime;
	}

	public String getOrderInfo() {
		return OrderInfo;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public String getPayMoney() {
		return PayMoney;
	}

	public String getPaySource() {
		return PaySource;
	}

	public String getPlatType() {
		return PlatType;
	}

	public String getPlatform() {
		return Platform;
	}

	public String getProOrderType() {
		return proOrderType;
	}

	public String getReturnUrl() {
		return ReturnUrl;
	}

	public String getRiskData() {
		return RiskData;
	}

	public String getSharingData() {
		return SharingData;
	}

	public String getSystemId() {
		return SystemId;
	}

	public String getUserName() {
		return UserName;
	}

	public String getUsertoken() {
		return usertoken;
	}

	/**
	 * These setters assign without this because the capitalised field name differs from the
	 * lower-case parameter.
	 */
	public void setBackAddress(String backAddress) {
		BackAddress = backAddress;
	}

	public void setBankAcctName(String bankAcctName) {
		BankAcctName = bankAcctName;
	}

	public void setBankCode(String bankCode) {
		BankCode = bankCode;
	}

	public void setBankIdNo(String bankIdNo) {
		BankIdNo = bankIdNo;
	}

	public void setBankIdType(String bankIdType) {
		BankIdType = bankIdType;
	}

	public void setBusinessCode(String businessCode) {
		BusinessCode = businessCode;
	}

	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}

	/**
	 * this is needed here because the parameter has the same name as the field. The same applies
	 * to usertoken and proOrderType.
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public void setOrderDateTime(String orderDateTime) {
		OrderDateTime = orderDateTime;
	}

	public void setOrderInfo(String orderInfo) {
		OrderInfo = orderInfo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public void setPayMoney(String payMoney) {
		PayMoney = payMoney;
	}

	public void setPaySource(String paySource) {
		PaySource = paySource;
	}

	public void setPlatType(String platType) {
		PlatType = platType;
	}

	public void setPlatform(String platform) {
		Platform = platform;
	}

	public void setProOrderType(String proOrderType) {
		this.proOrderType = proOrderType;
	}

	public void setReturnUrl(String returnUrl) {
		ReturnUrl = returnUrl;
	}

	public void setRiskData(String riskData) {
		RiskData = riskData;
	}

	public void setSharingData(String sharingData) {
		SharingData = sharingData;
	}

	public void setSystemId(String systemId) {
		SystemId = systemId;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}


}
