/*
 * Holds a result code, a list of reason strings, a forced flag and a list of per-passenger
 * MessagesEntity items. Each item carries a passenger's name, ID, card number, email, mobile
 * phone, remark, hint strings and an untyped NoSettings list. All values pass through plain
 * getters and setters.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;
import java.util.List;

public class ClEntity implements Serializable{

	/**
	 * Result and IsForced are primitives, so they read as 0 and false until set, while the lists
	 * start as null.
	 */
	private int Result;
	private List<String> Reasons;
	private boolean IsForced;
	private List<MessagesEntity> Messages;

	/**
	 * The boolean accessor uses the get prefix, paired with setIsForced, rather than an is prefix.
	 */
	public boolean getIsForced() {
		return IsForced;
	}
	public List<MessagesEntity> getMessages() {
		return Messages;
	}
	public List<String> getReasons() {
		return Reasons;
	}
	public int getResult() {
		return Result;
	}
	public void setIsForced(boolean isForced) {
		IsForced = isForced;
	}
	public void setMessages(List<MessagesEntity> messages) {
		Messages = messages;
	}
	public void setReasons(List<String> reasons) {
		Reasons = reasons;
	}
	public void setResult(int result) {
		Result = result;
	}
	/**
	 * MessagesEntity is a non-static inner class, so each instance holds a reference to an
	 * enclosing ClEntity, which is also written when it is serialized.
	 */
	public class MessagesEntity implements Serializable{

			  private String Email;
			    private String MobilePhone;
			    private String PassengerName;
			    private String CardNo;
			    private String Remark;
			    /**
			     * Declared as List<?>, so elements can be read only as Object, and nothing but
			     * null can be added through this reference.
			     */
			    private List<?> NoSettings;
			    private String PassengerID;
			    private List<String> Hints;
		public String getCardNo() {
			return CardNo;
		}
		public String getEmail() {
			return Email;
		}
		public List<String> getHints() {
			return Hints;
		}
		public String getMobilePhone() {
			return MobilePhone;
		}
		public List<?> getNoSettings() {
			return NoSettings;
		}
		public String getPassengerID() {
			return PassengerID;
		}
		public String getPassengerName() {
			return PassengerName;
		}
		public String getRemark() {
			return Remark;
		}
		public void setCardNo(String cardNo) {
			CardNo = cardNo;
		}
		public void setEmail(String email) {
			Email = email;
		}
		public void setHints(List<String> hints) {
			Hints = hints;
		}
		public void setMobilePhone(String mobilePhone) {
			MobilePhone = mobilePhone;
		}
		public void setNoSettings(List<?> noSettings) {
			NoSettings = noSettings;
		}
		public void setPassengerID(String passengerID) {
			PassengerID = passengerID;
		}
		public void setPassengerName(String passengerName) {
			PassengerName = passengerName;
		}
		public void setRemark(String remark) {
			Remark = remark;
		}



	}


}
