/*
 * Enum that gives each tag a fixed int through Value(). The ints run 0 to 6 and equal the
 * declaration order.
 */
package com.veltavel.commen.enums;

public enum PopuWindowTag {
	AirLine(0), FlyType(1), Positions(2), Gender(3), Credtype(4), RoomSNum(5), AirPayMethod(6);

	private final int value;

	private PopuWindowTag(int value) {
		this.value = value;
	}

	public int Value() {
		return value;
	}
}
