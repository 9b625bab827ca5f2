/*
 * Cancel choice of the SSL alert: calls cancel on the task's handler, clears sslContinued, stores
 * a canceled result and finishes the pay activity.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;

class H5PayCancelDialogListener implements DialogInterface.OnClickListener {
	H5PayCancelDialogListener(SslErrorAlertTask d000) {
		outer = d000;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		outer.handler.cancel();
		outer.client.activity.sslContinued = false;
		
		PayResultHolder.setResultInfo(PayResultHolder.canceledResult());
		
		outer.client.activity.finish();
	}
	
	private final SslErrorAlertTask outer;
}
