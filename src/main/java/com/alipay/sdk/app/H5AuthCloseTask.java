/*
 * Runnable that runs H5AuthActivity.access$1300 on whichever thread executes it.
 */
package com.alipay.sdk.app;

class H5AuthCloseTask implements Runnable {
	H5AuthCloseTask(H5AuthActivity activity) {
		this.activity = activity;
	}

	public void run() {
		H5AuthActivity.access$1300(activity);
	}
	
	final H5AuthActivity activity;
}
