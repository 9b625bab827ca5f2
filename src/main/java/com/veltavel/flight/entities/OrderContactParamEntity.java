/*
 * Serializable parameter bean for contact data: login name, list position, name, phones, email,
 * type and flow fields, plus two notification switches. Strings default to "" except loginname,
 * which starts null. Both booleans start true and listIndex starts 0.
 */
package com.veltavel.flight.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * <p>
 * 常旅客 参数
 * </p>
 * 
 */
public class OrderContactParamEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户工号
	 */
	@Expose
	private String loginname;
	/**
	 * 列表当前 数据下标
	 */
	private int listIndex = 0;
	/**
	 * 联系人姓名
	 */
	@Expose
	private String name = "";
	/**
	 * 联系人电话 非手机
	 */
	@Expose
	private String phone = "";
	/**
	 * 常旅客分类
	 */
	@Expose
	private String pertype = "";
	/**
	 * 流程类型 国内
	 */
	@Expose
	private String flowtype="";
	/**
	 * Stored exactly as given. index is a String kept separately from the int listIndex.
	 */
	@Expose
	private String returnstate = "";
	@Expose
	private String index="";
	/**
	 * 手机号码
	 */
	@Expose
	private String mobile = "";
	/**
	 * 邮箱地址
	 */
	@Expose
	private String email = "";
	/**
	 * 是否接受行程短信
	 */
	private boolean bymoblie=true;
	/**
	 * 是否接受邮箱
	 */
	private boolean bymail =true;

	/**
	 * 部门功能
	 */
	@Expose
	private String belongfunction="";

	public String getBelongfunction() {
		return belongfunction;
	}

	public String getEmail() {
		return email;
	}

	public String getFlowtype() {
		return flowtype;
	}

	public String getIndex() {
		return index;
	}

	public int getListIndex() {
		return listIndex;
	}

	public String getLoginname() {
		return loginname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getPertype() {
		return pertype;
	}

	public String getPhone() {
		return phone;
	}

	public String getReturnstate() {
		return returnstate;
	}

	/**
	 * These boolean getters use the is prefix, so bean tools see properties named bymail and
	 * bymoblie.
	 */
	public boolean isBymail() {
		return bymail;
	}

	public boolean isBymoblie() {
		return bymoblie;
	}

	public void setBelongfunction(String belongfunction) {
		this.belongfunction = belongfunction;
	}

	public void setBymail(boolean bymail) {
		this.bymail = bymail;
	}

	public void setBymoblie(boolean bymoblie) {
		this.bymoblie = bymoblie;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFlowtype(String flowtype) {
		this.flowtype = flowtype;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setListIndex(int listIndex) {
		this.listIndex = listIndex;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPertype(String pertype) {
		this.pertype = pertype;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setReturnstate(String returnstate) {
		this.returnstate = returnstate;
	}

}
