/*
 * Runnable that finishes the activity owning the given AuthWebViewClient when it runs.
 */
package com.alipay.sdk.app;

class H5AuthFinishTask implements Runnable {
	H5AuthFinishTask(H5AuthActivity.AuthWebViewClient caller) {
		outer = caller;
	}

	public void run() {
		outer.activity.finish();
	}
	
	final H5AuthActivity.AuthWebViewClient outer;
}
