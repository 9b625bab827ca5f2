/*
 * Carries the reply to that check as a BaseResult, with two text fields read and written by plain
 * accessors.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;

public class YiYangCheckResult extends BaseResult {
	 private String FYZX;
	 private String bmname;
	public String getBmname() {
		return bmname;
	}
	public String getFYZX() {
		return FYZX;
	}
	public void setBmname(String bmname) {
		this.bmname = bmname;
	}
	public void setFYZX(String fYZX) {
		FYZX = fYZX;
	}
	 
	 
}
