/*
 * Serializable record of one person on an order, holding the thirteen fields the comment above the
 * class lists. Five values are ints and eight are Strings. Nothing is parsed, validated or masked
 * here, so whatever a setter or the constructor receives is what the getters return.
 * WineOrderDetaileHoResult holds a list of these.
 */
package com.veltavel.hotel.entities;

import java.io.Serializable;

/**
 * Persons
 ID int ID编号
 Gender int 性别
 StopService int 状态（0-正常，1-禁用）
 CardType int  证件类型
 PersonIndex int  入住人序号
 OrderNo String 订单编号
 Name String 姓名
 Mobile String 手机
 Email String 电子邮件（模糊处理）
 Nation String 民族
 AddTime String 添加时间
 CardNo String 证件号码（模糊处理）
 RoomTag String 入住日期 - 入住日期

 */
public class WineOrderDetailePersons implements Serializable {

	private int Id;
	private int Gender;
	/**
	 * Kept as an int, so any value is accepted. This class does not restrict it to the values the
	 * class comment names.
	 */
	private int StopService;
	private int CardType;
	/**
	 * No uniqueness or ordering is enforced, so two persons in one list can share an index, and
	 * list order need not follow it.
	 */
	private int PersonIndex;
	private String OrderNo;
	private String Name;
	/**
	 * Phone and card numbers stay Strings, which keeps leading zeros and non-digit characters that
	 * a numeric type would drop or reject.
	 */
	private String Mobile;
	private String Email;
	private String Nation;
	private String AddTime;
	private String CardNo;
	private String RoomTag;



	public WineOrderDetailePersons() {
		super();
	}



	/**
	 * Arguments run as five ints (id, gender, stopService, cardType, personIndex), then eight
	 * Strings (orderNo, name, mobile, email, nation, addTime, cardNo, roomTag). A swap within
	 * either group compiles and silently stores values in the wrong fields.
	 */
	public WineOrderDetailePersons(int id, int gender, int stopService,
			int cardType, int personIndex, String orderNo, String name,
			String mobile, String email, String nation, String addTime,
			String cardNo, String roomTag) {
		super();
		Id = id;
		Gender = gender;
		StopService = stopService;
		CardType = cardType;
		PersonIndex = personIndex;
		OrderNo = orderNo;
		Name = name;
		Mobile = mobile;
		Email = email;
		Nation = nation;
		AddTime = addTime;
		CardNo = cardNo;
		RoomTag = roomTag;
	}



	public String getAddTime() {
		return AddTime;
	}



	public String getCardNo() {
		return CardNo;
	}

	public int getCardType() {
		return CardType;
	}

	public String getEmail() {
		return Email;
	}

	public int getGender() {
		return Gender;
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



	public String getNation() {
		return Nation;
	}



	public String getOrderNo() {
		return OrderNo;
	}



	public int getPersonIndex() {
		return PersonIndex;
	}



	public String getRoomTag() {
		return RoomTag;
	}



	public int getStopService() {
		return StopService;
	}



	public void setAddTime(String addTime) {
		AddTime = addTime;
	}



	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}



	public void setCardType(int cardType) {
		CardType = cardType;
	}



	public void setEmail(String email) {
		Email = email;
	}



	public void setGender(int gender) {
		Gender = gender;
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



	public void setNation(String nation) {
		Nation = nation;
	}



	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}



	public void setPersonIndex(int personIndex) {
		PersonIndex = personIndex;
	}



	public void setRoomTag(String roomTag) {
		RoomTag = roomTag;
	}



	public void setStopService(int stopService) {
		StopService = stopService;
	}



	@Override
	public String toString() {
		// Prints all thirteen fields in declaration order with string values in single quotes, so
		// a null string shows as 'null'.
		return "WineOrderDetailePersons{" +
				"Id=" + Id +
				", Gender=" + Gender +
				", StopService=" + StopService +
				", CardType=" + CardType +
				", PersonIndex=" + PersonIndex +
				", OrderNo='" + OrderNo + '\'' +
				", Name='" + Name + '\'' +
				", Mobile='" + Mobile + '\'' +
				", Email='" + Email + '\'' +
				", Nation='" + Nation + '\'' +
				", AddTime='" + AddTime + '\'' +
				", CardNo='" + CardNo + '\'' +
				", RoomTag='" + RoomTag + '\'' +
				'}';
	}
}
