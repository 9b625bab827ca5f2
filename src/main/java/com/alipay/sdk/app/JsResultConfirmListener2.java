/*
 * Confirms the captured JsResult on click, the same action as JsResultConfirmListener, so the
 * waiting page script can resume.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsResultConfirmListener2 implements DialogInterface.OnClickListener {
	JsResultConfirmListener2(H5PayActivity.PayChromeClient holder, JsResult result) {
		this.holder = holder;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
	
	final H5PayActivity.PayChromeClient holder;
	final JsResult result;
}
