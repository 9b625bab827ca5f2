/*
 * Click handler in the wait dialog that asks the dialog task's owner to retry.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;

class WaitCancelListener implements DialogInterface.OnClickListener {
	WaitCancelListener(WaitDialogTask winWaitWrapper) {
		outer = winWaitWrapper;
	}

	public void onClick(DialogInterface dialog, int which) {
		outer.owner.retry();
	}
	
	final WaitDialogTask outer;
}
