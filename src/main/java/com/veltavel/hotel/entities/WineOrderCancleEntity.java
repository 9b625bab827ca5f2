/*
 * Holds a cancelcomments string and an orderno string on top of whatever BaseParamEntity carries,
 * set through the constructor or the setters.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseParamEntity;

public class WineOrderCancleEntity extends BaseParamEntity{
	private String cancelcomments;
	private String orderno;

	public WineOrderCancleEntity() {
		super();
	}

	/**
	 * Both parameters are Strings, so a call with them swapped still compiles. The comments come
	 * first and the order number second.
	 */
	public WineOrderCancleEntity(String cancelcomments, String orderno) {
		super();
		this.cancelcomments = cancelcomments;
		this.orderno = orderno;
	}

	public String getCancelcomments() {
		return cancelcomments;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setCancelcomments(String cancelcomments) {
		this.cancelcomments = cancelcomments;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	
	
	
	@Override
	public String toString() {
		// The printed label is WineOrderCancle, not the class name, which matters when searching
		// log output.
		return "WineOrderCancle{" +
				"cancelcomments='" + cancelcomments + '\'' +
				", orderno='" + orderno + '\'' +
				'}';
	}
}
