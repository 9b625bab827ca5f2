/*
 * Serializable record of one price line: an int id, a whole-number BasePrice, an order number, a
 * room date, an add time and a double SalePrice. Dates and times stay as strings, and nothing here
 * parses them.
 */
package com.veltavel.hotel.entities;

import java.io.Serializable;

/**
 * Prices
 ID int 编号
 BasePrice 基础价格
 OrderNo String 订单编号
 RoomDate String 房间日期（入住日期）
 AddTime String 添加时间
 */
public class WineOrderDetailPrice implements Serializable {
	
	private int Id;
	/**
	 * An int, so it holds whole amounts only, while SalePrice is a double. Mixing the two in
	 * arithmetic widens the result to double.
	 */
	private int BasePrice;
	private String OrderNo;
	private String RoomDate;
	private String AddTime;
	private double SalePrice;

	public WineOrderDetailPrice() {
		super();
	}

	/**
	 * Sets every field except SalePrice, which stays 0.0 until setSalePrice is called.
	 */
	public WineOrderDetailPrice(int id, int basePrice, String orderNo,
			String roomDate, String addTime) {
		super();
		Id = id;
		BasePrice = basePrice;
		OrderNo = orderNo;
		RoomDate = roomDate;
		AddTime = addTime;
	}

	public String getAddTime() {
		return AddTime;
	}

	public int getBasePrice() {
		return BasePrice;
	}

	public int getId() {
		return Id;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public String getRoomDate() {
		return RoomDate;
	}

	public double getSalePrice() {
		return SalePrice;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public void setBasePrice(int basePrice) {
		BasePrice = basePrice;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public void setRoomDate(String roomDate) {
		RoomDate = roomDate;
	}

	public void setSalePrice(double salePrice) {
		SalePrice = salePrice;
	}

	@Override
	public String toString() {
		return "WineOrderDetailPrice{" +
				"Id=" + Id +
				", BasePrice=" + BasePrice +
				", OrderNo='" + OrderNo + '\'' +
				", RoomDate='" + RoomDate + '\'' +
				", AddTime='" + AddTime + '\'' +
				'}';
	}
}
