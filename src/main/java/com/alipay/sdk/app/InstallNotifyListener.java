/*
 * Negative choice in the install dialog: unregisters the flow's receiver, marks the install as not
 * succeeded, stores a canceled result and wakes one waiter on CallFlow.lock.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;

class InstallNotifyListener implements DialogInterface.OnClickListener {
	InstallNotifyListener(InstallCheckTask installChecker) {
		task = installChecker;
	}

	public void onClick(DialogInterface dialog, int which) {
		task.flow.context.unregisterReceiver(task.flow.receiver);
		
		task.flow.installSucceeded = false;
		
		PayResultHolder.setResultInfo(PayResultHolder.canceledResult());
		
		synchronized(CallFlow.lock) {
			try {
				CallFlow.lock.notify();
			} catch (Exception e) {}
		}
	}
	
	final InstallCheckTask task;
}
