/*
 * UI-thread half of ProgressHelper.showMessage: reuses the existing dialog or creates one, applies
 * the new settings and shows it.
 */
package com.alipay.sdk.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ShowProgressTask implements Runnable {
	ShowProgressTask(ProgressHelper pgHelper, boolean cancelable, DialogInterface.OnCancelListener listener, CharSequence msg) {
		this.pgHelper = pgHelper;
		this.cancelable = cancelable;
		this.listener = listener;
		this.msg = msg;
	}

	public void run() {
		if (pgHelper.dialog == null) {
			pgHelper.dialog = new ProgressDialog(pgHelper.host);
		}

		// Settings are reapplied on every run, so a reused dialog takes the latest cancelable
		// flag, cancel listener and message.
		pgHelper.dialog.setCancelable(cancelable);
		pgHelper.dialog.setOnCancelListener(listener);
		pgHelper.dialog.setMessage(msg);
		try {
			pgHelper.dialog.show();
		} catch (Exception e) {
			// If show throws, the field is dropped, so the next request starts with a new dialog
			// instead of reusing this one.
			pgHelper.dialog = null;
		}
	}
	
	final ProgressHelper pgHelper;
	final boolean cancelable;
	final DialogInterface.OnCancelListener listener;
	final CharSequence msg;
}
