/*
 * Query parameters for basic travel information, adding only a login marker to BaseParamEntity.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * 差旅基本信息查询参数Entity
 */
public class BaseInfoParamEntity extends BaseParamEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 登录标识
	 */
	private String markid = "1";

	/**
	 * The accessors are named MarkId while the field is markid; the value stays "1" until
	 * setMarkId replaces it.
	 */
	public String getMarkId() {
		return markid;
	}

	public void setMarkId(String markid) {
		this.markid = markid;
	}

}
