/*
 * Enum whose toString returns the lowercase keys code, name, pinyin or alias instead of the
 * constant names.
 */
package com.veltavel.commen.enums;

public enum AirLinesTag {

	Code("code"), Name("name"), Pinyin("pinyin"), Alias("alias");

	private final String value;

	private AirLinesTag(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
