/*
 * Result of checking bookable room prices. It carries integer codes, expense centre and project
 * fields, a price-verify flag with its ID, a bookable flag and a per-day price list. Each
 * PricesEntity gives one room date its minimum, promotion and sale price. Both classes implement
 * Serializable, so a populated result can be written through Java serialization, for example as an
 * Intent extra.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 可预定房型价格 返回结果
 * 
 */
public class HotelEveryDayPriceResultEntity extends BaseResult implements Serializable{
	private int BusinessReasons;
	private int ErrorNo;
	private String ExpenseCenter;
	private String ProjectCode;
	private String ProjectName;
	/**
	 * Defaults to false when never set.
	 */
	private boolean Verifyprice;
	/**
	 * Starts as an empty string, so the getter returns "" rather than null until a setter stores
	 * another value.
	 */
	private String VerifypriceID = "";

	/**
	 * Defaults to false, so a result that never sets it reads as not bookable.
	 */
	private boolean isBook;//是否可订
	private List<PricesEntity> prices;

	/**
	 * Static nested class, so its instances hold no reference to an outer result and serialize on
	 * their own.
	 */
	public static class PricesEntity implements Serializable {
		private double Dr_MinPrice;
		private double Dr_PromotionPrice;
		private String RoomDate;
		private double SalePrice;

		public double getDr_MinPrice() {
			return Dr_MinPrice;
		}

		public double getDr_PromotionPrice() {
			return Dr_PromotionPrice;
		}

		public String getRoomDate() {
			return RoomDate;
		}

		public double getSalePrice() {
			return SalePrice;
		}

		public void setDr_MinPrice(double drMinPrice) {
			Dr_MinPrice = drMinPrice;
		}

		public void setDr_PromotionPrice(double drPromotionPrice) {
			Dr_PromotionPrice = drPromotionPrice;
		}

		public void setRoomDate(String roomDate) {
			RoomDate = roomDate;
		}

		public void setSalePrice(double salePrice) {
			SalePrice = salePrice;
		}

	}

	public int getBusinessReasons() {
		return BusinessReasons;
	}

	public int getErrorNo() {
		return ErrorNo;
	}

	public String getExpenseCenter() {
		return ExpenseCenter;
	}

	public boolean getIsBook() {
		return isBook;
	}

	/**
	 * Returns the stored list itself, null until set; each entry is one room date.
	 */
	public List<PricesEntity> getPrices() {
		return prices;
	}

	public String getProjectCode() {
		return ProjectCode;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public boolean getVerifyprice() {
		return Verifyprice;
	}

	public String getVerifypriceID() {
		return VerifypriceID;
	}

	public void setBusinessReasons(int businessReasons) {
		BusinessReasons = businessReasons;
	}

	public void setErrorNo(int errorNo) {
		ErrorNo = errorNo;
	}

	public void setExpenseCenter(String expenseCenter) {
		ExpenseCenter = expenseCenter;
	}

	public void setIsBook(boolean isBook) {
		this.isBook = isBook;
	}

	public void setPrices(List<PricesEntity> prices) {
		this.prices = prices;
	}

	public void setProjectCode(String projectCode) {
		ProjectCode = projectCode;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public void setVerifyprice(boolean verifyprice) {
		Verifyprice = verifyprice;
	}

	public void setVerifypriceID(String verifypriceID) {
		VerifypriceID = verifypriceID;
	}

	

}
