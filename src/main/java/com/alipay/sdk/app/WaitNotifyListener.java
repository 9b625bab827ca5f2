/*
 * On click, stores a canceled result while holding CallFlow.lock and wakes one thread waiting on
 * that lock.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;

class WaitNotifyListener implements DialogInterface.OnClickListener {
	WaitNotifyListener(WaitDialogTask notifyWrapper) {
		outer = notifyWrapper;
	}

	public void onClick(DialogInterface dialog, int which) {
		synchronized(CallFlow.lock) {
			PayResultHolder.setResultInfo(PayResultHolder.canceledResult());
			try {
				CallFlow.lock.notify();
			} catch (Exception e) {
			}
		}
	}
	
	final WaitDialogTask outer;
}
