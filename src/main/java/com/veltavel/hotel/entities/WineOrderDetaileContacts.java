/*
 * Serializable record of one contact on an order, matching the field list in the block comment
 * inside the class. It holds an int id, two int notice values, an order number, a name, two phone
 * strings, an email and an add time. Every accessor returns or replaces the stored value directly,
 * with no checks.
 */
package com.veltavel.hotel.entities;

import java.io.Serializable;

public class WineOrderDetaileContacts implements Serializable{
	/* 
	 * Contacts
ID int ID
NoticeMsg int 短信通知
NoticeEmail int 邮箱通知
OrderNo String 订单编号
Name String 姓名
Mobile String 手机
Tel String 电话
Email String 模糊处理
AddTime String 添加时间
	 * */
	private int Id;
	/**
	 * Kept as an int. This class attaches no meaning to any value and does no range check, so any
	 * int passes through unchanged.
	 */
	private int NoticeMsg;
	private int NoticeEmail;
	private String OrderNo;
	private String Name;
	private String Mobile;
	private String Tel;
	private String Email;
	private String AddTime;

	public WineOrderDetaileContacts() {
		super();
	}

	/**
	 * Takes nine arguments: three ints (id, noticeMsg, noticeEmail), then six Strings in the order
	 * orderNo, name, mobile, tel, email, addTime. Swapping any two Strings still compiles and
	 * silently stores values in the wrong fields.
	 */
	public WineOrderDetaileContacts(int id, int noticeMsg, int noticeEmail,
			String orderNo, String name, String mobile, String tel,
			String email, String addTime) {
		super();
		Id = id;
		NoticeMsg = noticeMsg;
		NoticeEmail = noticeEmail;
		OrderNo = orderNo;
		Name = name;
		Mobile = mobile;
		Tel = tel;
		Email = email;
		AddTime = addTime;
	}

	public String getAddTime() {
		return AddTime;
	}

	public String getEmail() {
		return Email;
	}

	public int getId() {
		return Id;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getName() {
		return Name;
	}

	public int getNoticeEmail() {
		return NoticeEmail;
	}

	public int getNoticeMsg() {
		return NoticeMsg;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public String getTel() {
		return Tel;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setNoticeEmail(int noticeEmail) {
		NoticeEmail = noticeEmail;
	}

	public void setNoticeMsg(int noticeMsg) {
		NoticeMsg = noticeMsg;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	@Override
	public String toString() {
		// Prints all nine fields with strings in single quotes, so a null string shows as 'null'.
		return "WineOrderDetaileContacts{" +
				"Id=" + Id +
				", NoticeMsg=" + NoticeMsg +
				", NoticeEmail=" + NoticeEmail +
				", OrderNo='" + OrderNo + '\'' +
				", Name='" + Name + '\'' +
				", Mobile='" + Mobile + '\'' +
				", Tel='" + Tel + '\'' +
				", Email='" + Email + '\'' +
				", AddTime='" + AddTime + '\'' +
				'}';
	}
}
