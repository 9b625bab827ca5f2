/*
 * Runs a script snippet in the auth WebView by loading it as a javascript: URL; any exception is
 * printed and swallowed.
 */
package com.alipay.sdk.app;

class JsEvalTask implements Runnable {
	JsEvalTask(H5AuthActivity activity, String jsStr) {
		this.activity = activity;
		this.jsStr = jsStr;
	}

	public void run() {
		try {
			activity.webView.loadUrl("javascript:" + jsStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final H5AuthActivity activity;
	final String jsStr;
}
