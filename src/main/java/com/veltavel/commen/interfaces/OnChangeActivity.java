/*
 * Declares changeAct, which receives one int, toActid, and returns nothing.
 */
package com.veltavel.commen.interfaces;

public interface OnChangeActivity {
	void changeAct(int toActid);
}
