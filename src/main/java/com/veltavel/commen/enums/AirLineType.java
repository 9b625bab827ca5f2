/*
 * Enum whose toString returns the codes OW or RT instead of the constant names.
 */
package com.veltavel.commen.enums;

public enum AirLineType {
	单程("OW"), 回程("RT");

	private final String value;

	private AirLineType(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
