/*
 * Reacts to the end of a CallFlow download; both finish and error first hide the progress dialog
 * through the helper.
 */
package com.alipay.sdk.app;

class ActionCallback implements com.alipay.sdk.util.DownloadTask.DownloadListener {
	ActionCallback(CallFlow flow, com.alipay.sdk.ui.ProgressHelper helper) {
		this.flow = flow;
		this.helper = helper;
	}

	@Override
	public final void onFinish() {
		helper.dismiss();
		
		// Drops the queued fallback so it cannot also run after a successful download.
		flow.handler.removeCallbacks(flow.fallbackTask);
		
		CallFlow.access$2400(flow);
	}

	@Override
	public final void onProgress() {
	}

	@Override
	public final void onError() {
		helper.dismiss();
		
		// On failure the fallback task is queued on the flow's handler right away.
		flow.handler.post(flow.fallbackTask);
	}
	
	final CallFlow flow;
	final com.alipay.sdk.ui.ProgressHelper helper;
}
