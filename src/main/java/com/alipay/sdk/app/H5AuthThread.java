/*
 * Background thread, started by H5AuthCancelListener, that runs H5AuthActivity.access$1300 on that
 * listener's activity.
 */
package com.alipay.sdk.app;

class H5AuthThread extends Thread {
	H5AuthThread(H5AuthCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	@Override
	public void run() {
		H5AuthActivity.access$1300(cancelListener.activity);
	}
	
	final H5AuthCancelListener cancelListener;
}
