/*
 * Enum that maps its two constants to the ints 0 and 1 through Value().
 */
package com.veltavel.commen.enums;

public enum TripType {
	因私(0), 因公(1);

	private final int value;

	private TripType(int value) {
		this.value = value;
	}

	public int Value() {
		return value;
	}
}
