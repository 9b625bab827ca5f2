/*
 * Click handler from the install dialog that passes the checking task's flow to
 * CallFlow.access$2400.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;

class InstallCancelListener implements DialogInterface.OnClickListener {
	InstallCancelListener(InstallCheckTask installChecker) {
		task = installChecker;
	}

	public void onClick(DialogInterface dialog, int which) {
		CallFlow.access$2400(task.flow);
	}
	
	final InstallCheckTask task;
}
