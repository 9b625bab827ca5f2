/*
 * Dialog click handler that closes the auth activity with finish(), whatever button was pressed.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;

class H5AuthFinishClickListener implements DialogInterface.OnClickListener {
	H5AuthFinishClickListener(H5AuthActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
	
	final H5AuthActivity activity;
}
