/*
 * On click, starts a fresh H5AuthThread so that H5AuthActivity.access$1300 runs off the UI thread
 * that delivers dialog clicks.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;

class H5AuthCancelListener implements DialogInterface.OnClickListener {
	H5AuthCancelListener(H5AuthActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		new H5AuthThread(this).start();
	}
	
	final H5AuthActivity activity;
}
