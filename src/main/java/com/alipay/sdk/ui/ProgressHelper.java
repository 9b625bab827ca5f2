/*
 * Wraps one ProgressDialog per host Activity. The show and dismiss methods only post tasks to the
 * UI thread through runOnUiThread, and those tasks create, reuse or clear the shared dialog field.
 */
package com.alipay.sdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class ProgressHelper {
	public ProgressHelper(Activity host) {
		this.host = host;
	}
	
	private void showMessage(String msg) {
		showMessage(msg, false, null);
	}
	
	public final void show() {
		showMessage("", false, null);
	}
	
	public final void dismiss() {
		HideProgressTask hideProgress = new HideProgressTask(this);
		host.runOnUiThread(hideProgress);
	}
	
	public final boolean isShowing() {
		// Reads the field directly, so a caller off the UI thread can see a state that lags behind
		// a queued show or dismiss.
		return dialog != null && dialog.isShowing();
	}
	
	public final void showMessage(CharSequence msg, boolean cancelable, DialogInterface.OnCancelListener listener) {
		ShowProgressTask showProgress = new ShowProgressTask(this, cancelable, listener, msg);
		host.runOnUiThread(showProgress);
	}
	
	Activity host;
	
	/**
	 * Null until the first show, and null again after each dismiss or failed show.
	 */
	ProgressDialog dialog;
}
