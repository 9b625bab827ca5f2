/*
 * Dismisses the flow's install dialog if one was shown, sets installSucceeded to true and
 * unregisters the flow's receiver.
 */
package com.alipay.sdk.app;

class ReceiverUnregisterTask implements Runnable {
	ReceiverUnregisterTask(InstallWatcher unregisterWrapper) {
		outer = unregisterWrapper;
	}

	public void run() {
		if (outer.flow.installDialog != null) {
			outer.flow.installDialog.dismiss();
		}
		
		outer.flow.installSucceeded = true;
		outer.flow.context.unregisterReceiver(outer.flow.receiver);
	}
	
	final InstallWatcher outer;
}
