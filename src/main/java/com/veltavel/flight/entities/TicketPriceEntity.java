/*
 * Holds one fare option for a flight and, nested inside it, a refund-order request.
 * TicketPriceEntity keeps every value as a String: the fare text, discount, cabin class and code,
 * fuel tax, endorsement and refund rules, plus two flags. The nested RetreatOrderParamEntity
 * extends BaseParamEntity and carries an order number, a type, a platform and a list of
 * TicketParamEntity. Neither class validates or converts its values.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseParamEntity;

import java.io.Serializable;
import java.util.List;

public class TicketPriceEntity implements  Serializable {

	private  String guid;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * Passes ten empty strings, so each field the full constructor sets starts as "" rather than
	 * null. IsBaggageAllowance and ForcedInsurance are set by neither constructor and stay null.
	 */
	public TicketPriceEntity(){
		this("","","","","","","","","","");
	}
	/**
	 * Arguments are assigned by position, and their order differs from the field order: type2
	 * comes before seat2, so swapping those two arguments would put the cabin code into Type.
	 */
	public TicketPriceEntity(String guid2, String endorsement2, String refund2,
			String ei2, String code2, String price2, String rebate2,
			String classcodetype2, String type2, String seat2) {

		guid=guid2;
		Endorsement=endorsement2;
		Refund=refund2;
		EI=ei2;
		Code=code2;
		price=price2;
		Rebate=rebate2;
		ClassCodeType=classcodetype2;
		Type=type2;
		Seat=seat2;
	}

	private String Endorsement;// 退改签规则
	private String Refund;
	private String EI;	//燃油税
	private String Code;
	private String price;			//票面价
	private String Rebate;			//折扣
	private String ClassCodeType;	//舱位等级
	private String Seat;			//舱位代码
	private String Type;


	/**
	 * These two flags are filled only through their setters.
	 */
	private String IsBaggageAllowance;
	private String ForcedInsurance;

	public String getClasscodetype() {
		return ClassCodeType;
	}
	public String getCode() {
		return Code;
	}
	public String getEi() {
		return EI;
	}
	public String getEndorsement() {
		return Endorsement;
	}
	public String getForcedInsurance() {
		return ForcedInsurance;
	}
	public String getIsBaggageAllowance() {
		return IsBaggageAllowance;
	}
	public String getPrice() {
		return price;
	}
	public String getRebate() {
		return Rebate;
	}
	public String getRefund() {
		return Refund;
	}
	public String getSeat() {
		return Seat;
	}
	public String getType() {
		return Type;
	}
	public void setClasscodetype(String classcodetype) {
		ClassCodeType = classcodetype;
	}
	public void setCode(String code) {
		Code = code;
	}
	public void setEi(String ei) {
		EI = ei;
	}
	public void setEndorsement(String endorsement) {
		Endorsement = endorsement;
	}
	public void setForcedInsurance(String forcedInsurance) {
		ForcedInsurance = forcedInsurance;
	}
	public void setIsBaggageAllowance(String isBaggageAllowance) {
		IsBaggageAllowance = isBaggageAllowance;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setRebate(String rebate) {
		Rebate = rebate;
	}
	public void setRefund(String refund) {
		Refund = refund;
	}
	public void setSeat(String seat) {
		Seat = seat;
	}
	public void setType(String type) {
		Type = type;
	}

	/**
	 * Prints ten fields; IsBaggageAllowance and ForcedInsurance are left out of the text.
	 */
	@Override
	public String toString() {
		return "TicketPriceEntity [guid=" + guid + ", Endorsement="
				+ Endorsement + ", Refund=" + Refund + ", EI=" + EI + ", Code="
				+ Code + ", price=" + price + ", Rebate=" + Rebate
				+ ", ClassCodeType=" + ClassCodeType + ", Type=" + Type
				+ ", Seat=" + Seat + "]";
	}



	/**
	 * Static nested class, so it can be built without a TicketPriceEntity instance.
	 */
	public static class RetreatOrderParamEntity extends BaseParamEntity {

		private String orderno;
		private String type;
		private String platform;
		private List<TicketParamEntity> tickets;
		public String getOrderno() {
			return orderno;
		}
		/**
		 * Reads the platform field declared in this class rather than any value held by
		 * BaseParamEntity; setPlatform below writes the same field.
		 */
		@Override
		public String getPlatform() {
			return platform;
		}
		public List<TicketParamEntity> getTickets() {
			return tickets;
		}
		public String getType() {
			return type;
		}
		public void setOrderno(String orderno) {
			this.orderno = orderno;
		}
		@Override
		public void setPlatform(String platform) {
			this.platform = platform;
		}
		public void setTickets(List<TicketParamEntity> tickets) {
			this.tickets = tickets;
		}
		public void setType(String type) {
			this.type = type;
		}

	}

}
