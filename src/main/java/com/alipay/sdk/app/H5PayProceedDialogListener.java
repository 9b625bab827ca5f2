/*
 * Continue choice of the SSL alert: sets sslContinued to true and closes only the dialog, so the
 * pay activity stays open.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;

class H5PayProceedDialogListener implements DialogInterface.OnClickListener {
	H5PayProceedDialogListener(SslErrorAlertTask d000) {
		outer = d000;
	}

	public void onClick(DialogInterface dialog, int which) {
		outer.client.activity.sslContinued = true;
		outer.handler.cancel();
		dialog.dismiss();
	}
	
	private final SslErrorAlertTask outer;
}
