/*
 * Runnable that finishes the activity owning the given PayWebViewClient.
 */
package com.alipay.sdk.app;

class H5PayCloseTask implements Runnable {
	H5PayCloseTask(H5PayActivity.PayWebViewClient caller) {
		outer = caller;
	}

	public void run() {
		outer.activity.finish();
	}
	
	final H5PayActivity.PayWebViewClient outer;
}
