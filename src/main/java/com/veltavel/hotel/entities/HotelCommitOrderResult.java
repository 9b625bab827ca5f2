/*
 * Response to committing a hotel order. Beyond BaseResult it holds the order number, a current
 * time string, a ClEntity, a total price and a per-night price list. The nested PricesListEntity
 * pairs a room date with that night's sale price. totalPrices is stored as received and is not
 * computed from the list.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseResult;
import com.veltavel.flight.entities.ClEntity;

import java.util.List;

/**
 * 酒店 提交订单 返回结果
 */
public class HotelCommitOrderResult extends BaseResult {
	
	private ClEntity cl;
	private String currentTime;
	private String orderNo;
	private List<PricesListEntity> pricesList;
	/**
	 * A double, so decimal amounts are approximate: 0.1 + 0.2 evaluates to 0.30000000000000004.
	 */
	private double totalPrices;

	/**
	 * 每天价格
	 */
	public static class PricesListEntity {
		/**
		 * Kept as a string, so the date format and ordering come from the data as received.
		 */
		private String RoomDate;// 日期
		private double SalePrice;// 价格

		public String getRoomDate() {
			return RoomDate;
		}

		public double getSalePrice() {
			return SalePrice;
		}

		public void setRoomDate(String roomDate) {
			RoomDate = roomDate;
		}

		public void setSalePrice(double salePrice) {
			SalePrice = salePrice;
		}

	}

	public ClEntity getCl() {
		return cl;
	}
	public String getCurrentTime() {
		return currentTime;
	}
	public String getOrderNo() {
		return orderNo;
	}
	/**
	 * Returns the stored list itself, null until set.
	 */
	public List<PricesListEntity> getPricesList() {
		return pricesList;
	}
	public double getTotalPrices() {
		return totalPrices;
	}
	public void setCl(ClEntity cl) {
		this.cl = cl;
	}
	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setPricesList(List<PricesListEntity> pricesList) {
		this.pricesList = pricesList;
	}
	public void setTotalPrices(double totalPrices) {
		this.totalPrices = totalPrices;
	}
	
	
}
