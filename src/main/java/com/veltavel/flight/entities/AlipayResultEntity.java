/*
 * Holds the reply from a payment call: a code string and a message string, both null until set.
 */
package com.veltavel.flight.entities;

public class AlipayResultEntity {
	private String Code;
	private String MsgStr;

	public String getCode() {
		return Code;
	}

	public String getMsgStr() {
		return MsgStr;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setMsgStr(String msgStr) {
		MsgStr = msgStr;
	}

}
