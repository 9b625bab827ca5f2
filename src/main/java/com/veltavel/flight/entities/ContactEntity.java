/*
 * Holds one contact's phone, name and email. The no-argument constructor delegates to the
 * three-argument one with empty strings, so a default instance has "" rather than null in each
 * field.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;

/**
 * 联系人信息entity
 */
public class ContactEntity implements Serializable {

	/**
	 * 联系人联系电话
	 */
	private String phone;

	/**
	 * 联系人姓名
	 */
	private String pername;

	/**
	 * 接受机票信息邮箱
	 */
	private String sendemail;

	/**
	 * Delegating through this(...) keeps a single place where the fields are assigned.
	 */
	public ContactEntity() {
		this("", "", "");
	}

	public ContactEntity(String phone, String pername, String sendemail) {
		this.phone = phone;
		this.pername = pername;
		this.sendemail = sendemail;
	}

	public String getPername() {
		return pername;
	}

	public String getPhone() {
		return phone;
	}

	public String getSendemail() {
		return sendemail;
	}

	public void setPername(String pername) {
		this.pername = pername;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSendemail(String sendemail) {
		this.sendemail = sendemail;
	}

	@Override
	public String toString() {
		// Concatenation prints null for any field that a setter set to null.
		return "ContactEntity [phone=" + phone + ", pername=" + pername
				+ ", sendemail=" + sendemail + "]";
	}
}
