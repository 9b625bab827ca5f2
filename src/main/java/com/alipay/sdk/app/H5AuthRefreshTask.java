/*
 * Calls prepareReload on the activity before access$2000; H5AuthResumeTask runs access$2000
 * without this preparation.
 */
package com.alipay.sdk.app;

class H5AuthRefreshTask implements Runnable {
	H5AuthRefreshTask(H5AuthActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.prepareReload();
		H5AuthActivity.access$2000(activity);
	}
	
	final H5AuthActivity activity;
}
