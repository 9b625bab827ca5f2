/*
 * Mutable bean that holds six String contact fields, with plain getters and setters and no
 * validation. Every field starts null, so check for null before calling methods on a value. It is
 * the element type of the contactoth list in OrderContactListEntity.
 */
package com.veltavel.flight.entities;

public class ContactothEntity {
	private String belongfunction;
	private String contactsloginname;
	private String peremail;
	private String pername;
	private String perphone;
	private String pertel;
	public String getBelongfunction() {
		return belongfunction;
	}
	public String getContactsloginname() {
		return contactsloginname;
	}
	public String getPeremail() {
		return peremail;
	}
	public String getPername() {
		return pername;
	}
	public String getPerphone() {
		return perphone;
	}
	public String getPertel() {
		return pertel;
	}
	public void setBelongfunction(String belongfunction) {
		this.belongfunction = belongfunction;
	}
	public void setContactsloginname(String contactsloginname) {
		this.contactsloginname = contactsloginname;
	}
	public void setPeremail(String peremail) {
		this.peremail = peremail;
	}
	public void setPername(String pername) {
		this.pername = pername;
	}
	public void setPerphone(String perphone) {
		this.perphone = perphone;
	}
	public void setPertel(String pertel) {
		this.pertel = pertel;
	}
	
	
}
