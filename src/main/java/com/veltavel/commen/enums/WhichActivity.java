/*
 * Enum whose getValue returns a string identical to each constant's name. SBHPushReceiver keeps
 * one of these in a static field.
 */
package com.veltavel.commen.enums;

public enum WhichActivity {
		EXAMACTVITY("EXAMACTVITY"), ORDERACTIVITY("ORDERACTIVITY"), MESSAGEACTIVITY("MESSAGEACTIVITY"), NONE("NONE");

		private final String value;

		private WhichActivity(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
