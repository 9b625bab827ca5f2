/*
 * Runnable that calls H5AuthActivity.access$2200 on the activity when executed.
 */
package com.alipay.sdk.app;

class H5AuthStartTask implements Runnable {
	H5AuthStartTask(H5AuthActivity activity) {
		this.activity = activity;
	}

	public void run() {
		H5AuthActivity.access$2200(activity);
	}
	
	final H5AuthActivity activity;
}
