/*
 * Result of a base-information update: BaseResult plus one UpdInformationEntity, which toString
 * includes.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.entities.UpdInformationEntity;

public class BaseInfoUpdateResultEntity extends BaseResult {
	private static final long serialVersionUID = 1L;

	private UpdInformationEntity updinformation;

	public UpdInformationEntity getUpdinformation() {
		return updinformation;
	}

	public void setUpdinformation(UpdInformationEntity updinformation) {
		this.updinformation = updinformation;
	}

	/**
	 * Prints updinformation=null when the field is unset; otherwise string concatenation calls the
	 * nested object's own toString.
	 */
	@Override
	public String toString() {
		return "BaseInfoUpdateResultEntity{" +
				"updinformation=" + updinformation +
				'}';
	}
}
