/*
 * Answers a page dialog positively by calling confirm() on its JsResult, which lets the blocked
 * page script continue.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsResultConfirmListener implements DialogInterface.OnClickListener {
	JsResultConfirmListener(H5PayActivity.PayChromeClient holder, JsResult result) {
		this.holder = holder;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
	
	final H5PayActivity.PayChromeClient holder;
	final JsResult result;
}
