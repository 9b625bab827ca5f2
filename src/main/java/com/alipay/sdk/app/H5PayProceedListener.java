/*
 * Proceed choice for SslErrorTask: sets sslProceeded to true and dismisses only the dialog, so the
 * activity stays open.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;

class H5PayProceedListener implements DialogInterface.OnClickListener {
	H5PayProceedListener(SslErrorTask callee) {
		outer = callee;
	}

	public void onClick(DialogInterface dialog, int which) {
		outer.client.activity.sslProceeded = true;
		outer.handler.cancel();
		dialog.dismiss();
	}
	
	private final SslErrorTask outer;
}
