/*
 * Result of committing a booking, built on BaseResult. It holds a status flag, a set of "1"/"0"
 * switches, insurance and timing texts, lists of airline and contact results, and audit data.
 * Every String field starts as "", so its getter never returns null unless a setter was given
 * null. airlist, contactList and newaudit start null.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

public class OrderCommitResultEntity extends BaseResult implements
		Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * True when the service accepted the booked flight and the order form can be filled in.
	 */
	private boolean status;
	/**
	 *  是否需要追加赋码(1:需要,0:不需要)
	 */
	private String iscustomized="";

	/**  是否需要填写差旅项目名称(1:需要,0:不需要) */
	private String isprojectname="";

	/** 是否需要填写项目编号(1:需要,0:不需要) */
	private String isprojectno="";

	/** 是否实名制(1:是,0:否) */
	private String ishfb="";

	/** 是否需要填写客户经理(1:需要,0:不需要) */
	private String isstaffbigcustomer="";

	/** 是否需要填写常旅客(1:需要,0:不需要) */
	private String isfrequentflyer="";

	/** 是否需要购买航意险(1:需要,0:不需要) */
	private String isinscustom="";

	/** 保险单价 */
	private String insunitprice="";

	/** 保险份数 */
	private String insquantity="";

	/** 保险条款描述 */
	private String insdescribe="";

	/** 订舱提交时间 */
	private String djpstime="";

	/** 订舱开出时间 */
	private String djpetime="";

	/**
	 * Defaults to "" and is read and written exactly as stored.
	 */
	private String isreasons="";

	/**  保险条款有效期 */
	private String insforce="";

	/**  是否定制版(1:需要,0:不需要) */
	private String dingzhi="";




	/**
	 * Starts null rather than empty, so check for null before iterating.
	 */
	private List<CommitOrderAirLineResult> airlist;

	private List<CommitOrderContactResult> contactList;
	/**
	 * Starts null and is set only through setNewaudit.
	 */
	private OrderDetaileNewAuditResult newaudit;


	/**
	 * A primitive boolean, so it reads false until setStatus(true) is called; nothing in this
	 * class links it to the switch fields.
	 */
	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	/**
	 * Static accessor that returns the serialization id constant; it is not an instance property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<CommitOrderAirLineResult> getAirlist() {
		return airlist;
	}

	public List<CommitOrderContactResult> getContactList() {
		return contactList;
	}

	public String getDingzhi() {
		return dingzhi;
	}

	public String getDjpetime() {
		return djpetime;
	}

	public String getDjpstime() {
		return djpstime;
	}

	public String getInsdescribe() {
		return insdescribe;
	}

	/**
	 * Returned as stored; this class does not interpret the validity text or check it against
	 * djpstime or djpetime.
	 */
	public String getInsforce() {
		return insforce;
	}

	public String getInsquantity() {
		return insquantity;
	}

	/**
	 * Unit price and quantity are separate strings, so a total needs both parsed: "20" and "2"
	 * give 40. The default "" throws NumberFormatException in BigDecimal or Integer.parseInt.
	 */
	public String getInsunitprice() {
		return insunitprice;
	}

	/**
	 * Switches are strings, so test them with "1".equals(getIscustomized()), which also returns
	 * false for the default "" and for null; == would compare references instead.
	 */
	public String getIscustomized() {
		return iscustomized;
 	}

	public String getIsfrequentflyer() {
		return isfrequentflyer;
	}

	public String getIshfb() {
		return ishfb;
	}

	public String getIsinscustom() {
		return isinscustom;
	}

	public String getIsprojectname() {
		return isprojectname;
	}

	public String getIsprojectno() {
		return isprojectno;
	}

	public String getIsreasons() {
		return isreasons;
	}

	public String getIsstaffbigcustomer() {
		return isstaffbigcustomer;
	}

	public OrderDetaileNewAuditResult getNewaudit() {
		return newaudit;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getAirlist.
	 */
	public void setAirlist(List<CommitOrderAirLineResult> airlist) {
		this.airlist = airlist;
	}

	public void setContactList(List<CommitOrderContactResult> contactList) {
		this.contactList = contactList;
	}

	public void setDingzhi(String dingzhi) {
		this.dingzhi = dingzhi;
	}

	public void setDjpetime(String djpetime) {
		this.djpetime = djpetime;
	}

	public void setDjpstime(String djpstime) {
		this.djpstime = djpstime;
	}

	public void setInsdescribe(String insdescribe) {
		this.insdescribe = insdescribe;
	}

	public void setInsforce(String insforce) {
		this.insforce = insforce;
	}

	public void setInsquantity(String insquantity) {
		this.insquantity = insquantity;
	}

	public void setInsunitprice(String insunitprice) {
		this.insunitprice = insunitprice;
	}

	public void setIscustomized(String iscustomized) {
		this.iscustomized = iscustomized;
	}

	public void setIsfrequentflyer(String isfrequentflyer) {
		this.isfrequentflyer = isfrequentflyer;
	}

	public void setIshfb(String ishfb) {
		this.ishfb = ishfb;
	}

	public void setIsinscustom(String isinscustom) {
		this.isinscustom = isinscustom;
	}

	public void setIsprojectname(String isprojectname) {
		this.isprojectname = isprojectname;
	}

	public void setIsprojectno(String isprojectno) {
		this.isprojectno = isprojectno;
	}

	public void setIsreasons(String isreasons) {
		this.isreasons = isreasons;
	}

	public void setIsstaffbigcustomer(String isstaffbigcustomer) {
		this.isstaffbigcustomer = isstaffbigcustomer;
	}

	public void setNewaudit(OrderDetaileNewAuditResult newaudit) {
		this.newaudit = newaudit;
	}

}
