/*
 * Cancel choice for SslErrorTask: cancels its handler, clears sslProceeded, records a canceled
 * result, then finishes the pay activity.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;

class H5PayCancelListener implements DialogInterface.OnClickListener {
	H5PayCancelListener(SslErrorTask callee) {
		outer = callee;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		outer.handler.cancel();
		outer.client.activity.sslProceeded = false;
		
		PayResultHolder.setResultInfo(PayResultHolder.canceledResult());
		
		outer.client.activity.finish();
	}
	
	private final SslErrorTask outer;
}
