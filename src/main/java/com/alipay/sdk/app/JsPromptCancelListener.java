/*
 * Answers a page prompt by cancelling its JsPromptResult. Each prompt must be confirmed or
 * cancelled, or the page's script stays blocked waiting.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements DialogInterface.OnClickListener {
	JsPromptCancelListener(H5PayActivity.PayChromeClient holder, JsPromptResult result) {
		this.holder = holder;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
	
	final H5PayActivity.PayChromeClient holder;
	final JsPromptResult result;
}
