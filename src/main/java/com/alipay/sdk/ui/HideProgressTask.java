/*
 * UI-thread half of ProgressHelper.dismiss: dismisses the shared dialog if it is visible. The
 * field is always cleared, even if dismiss throws, so the next show builds a new dialog.
 */
package com.alipay.sdk.ui;

class HideProgressTask implements Runnable {
	HideProgressTask(ProgressHelper pgHelper) {
		this.pgHelper = pgHelper;
	}

	public void run() {
		try {
			if (pgHelper.dialog != null && pgHelper.isShowing()) {
				pgHelper.dialog.dismiss();
			}
		} catch (Exception e) {
		} finally {
			pgHelper.dialog = null;
		}
	}
	
	final ProgressHelper pgHelper;
}
