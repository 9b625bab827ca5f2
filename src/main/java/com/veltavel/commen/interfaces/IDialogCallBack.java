/*
 * Declares one no-argument Confirm method with no return value.
 */
package com.veltavel.commen.interfaces;

public interface IDialogCallBack {
	public void Confirm();

}
