/*
 * Bridges script calls into the auth activity by forwarding every CallInfo from JsCallback.onCall
 * unchanged to H5AuthActivity.access$1700.
 */
package com.alipay.sdk.app;

import com.alipay.sdk.authjs.CallInfo;
import com.alipay.sdk.authjs.JsCallback;

class H5AuthCallbackHandler implements JsCallback {
	H5AuthCallbackHandler(H5AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCall(CallInfo callInfo) {
		H5AuthActivity.access$1700(activity, callInfo);
	}
	
	final H5AuthActivity activity;
}
