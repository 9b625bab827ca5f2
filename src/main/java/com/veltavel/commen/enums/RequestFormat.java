/*
 * Enum whose toString returns the lowercase format name, xml or json.
 */
package com.veltavel.commen.enums;

public enum RequestFormat {

	xml("xml"), json("json");

	private final String value;

	private RequestFormat(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
