/*
 * When the user cancels the progress dialog, this stops the flow's download, unregisters its
 * receiver and drops the fallback, then records a canceled result and wakes one thread waiting on
 * CallFlow.lock.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;

class ActionCancelListener implements DialogInterface.OnCancelListener {
	ActionCancelListener(CallFlow flow, com.alipay.sdk.ui.ProgressHelper helper) {
		this.flow = flow;
		this.helper = helper;
	}

	public void onCancel(DialogInterface dialog) {
		helper.dismiss();
		
		flow.downloadTask.cancel();
		
		flow.context.unregisterReceiver(flow.receiver);
		
		flow.handler.removeCallbacks(flow.fallbackTask);
		
		// The result is stored while the lock is held, so the woken thread reads it after notify.
		synchronized(CallFlow.lock) {
			PayResultHolder.setResultInfo(PayResultHolder.canceledResult());
			try {
				CallFlow.lock.notify();
			} catch (Exception e) {}
		}
	}
	
	final CallFlow flow;
	final com.alipay.sdk.ui.ProgressHelper helper;
}
