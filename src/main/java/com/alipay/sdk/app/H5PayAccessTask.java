/*
 * Runnable that calls H5PayActivity.access$2200 on the activity when executed.
 */
package com.alipay.sdk.app;

class H5PayAccessTask implements Runnable {
	H5PayAccessTask(H5PayActivity activity) {
		this.activity = activity;
	}

	public void run() {
		H5PayActivity.access$2200(activity);
	}
	
	final H5PayActivity activity;
}
