/*
 * Serializable holder of three contact lists, two of ComContactEntity and one of ContactothEntity.
 * Each starts as an empty ArrayList, so the getters return empty lists until the lists are
 * replaced.
 */
package com.veltavel.flight.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 常旅客信息 数据列表
 * </p>
 * 
 */

public class OrderContactListEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ComContactEntity> contactcom = new ArrayList<ComContactEntity>();
	private List<ComContactEntity> contactdep = new ArrayList<ComContactEntity>();
	private List<ContactothEntity> contactoth = new ArrayList<ContactothEntity>();

	public List<ComContactEntity> getContactcom() {
		return contactcom;
	}

	public List<ComContactEntity> getContactdep() {
		return contactdep;
	}

	public List<ContactothEntity> getContactoth() {
		return contactoth;
	}

	/**
	 * Setters keep the passed list reference. Passing null makes the matching getter return null,
	 * and caller edits to the list stay visible here.
	 */
	public void setContactcom(List<ComContactEntity> contactcom) {
		this.contactcom = contactcom;
	}

	public void setContactdep(List<ComContactEntity> contactdep) {
		this.contactdep = contactdep;
	}

	public void setContactoth(List<ContactothEntity> contactoth) {
		this.contactoth = contactoth;
	}
}
