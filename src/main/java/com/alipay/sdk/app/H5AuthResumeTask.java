/*
 * Runnable that only calls H5AuthActivity.access$2000, with no prepareReload step first.
 */
package com.alipay.sdk.app;

class H5AuthResumeTask implements Runnable {
	H5AuthResumeTask(H5AuthActivity activity) {
		this.activity = activity;
	}

	public void run() {
		H5AuthActivity.access$2000(activity);
	}
	
	final H5AuthActivity activity;
}
