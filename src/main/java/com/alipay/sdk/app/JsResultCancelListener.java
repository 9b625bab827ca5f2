/*
 * Answers a page dialog negatively by calling cancel() on its JsResult, which releases the script
 * waiting on that dialog.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsResultCancelListener implements DialogInterface.OnClickListener {
	JsResultCancelListener(H5PayActivity.PayChromeClient holder, JsResult result) {
		this.holder = holder;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
	
	final H5PayActivity.PayChromeClient holder;
	final JsResult result;
}
