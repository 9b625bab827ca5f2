/*
 * Null-tolerant string checks plus a null-to-empty conversion, all static; none throws when its
 * first argument is null, and equals treats two nulls as equal.
 */
package com.veltavel.commen.text;

public class StringUtils2 {

	/**
	 * 判断字符串是否为空
	 */
	public static boolean isEmpty(String str) {
		// Whitespace-only text also counts as empty, e.g. "  " returns true.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 比较两个字符串
	 */
	public static boolean equals(String a, String b) {
		return a == b || a != null && a.equals(b);
	}

	/**
	 * Null将为空
	 */
	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 比较字符大小写忽略
	 */
	public static boolean equalsIgnoreCase(String str, String compare) {
		return str != null && str.equalsIgnoreCase(compare);
	}

	/**
	 * 包括比较字符串
	 */
	public static boolean contains(String str, String compare) {
		return str != null && str.contains(compare);
	}

}
