/*
 * Runnable that loads the stored URL into the activity's WebView; WebView calls belong on the UI
 * thread.
 */
package com.alipay.sdk.app;

class H5AuthLoadUrlTask implements Runnable {
	H5AuthLoadUrlTask(H5AuthActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void run() {
		activity.webView.loadUrl(url);
	}
	
	final H5AuthActivity activity;
	final String url;
}
