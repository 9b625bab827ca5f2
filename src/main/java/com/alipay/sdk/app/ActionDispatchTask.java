/*
 * Builds and shows a two-button dialog for a CallFlow. Each click listener gets this task, so the
 * clicked side's action array is handed to CallFlow.access$1800.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;

import com.alipay.sdk.protocol.ActionType;
import com.alipay.sdk.ui.DialogHelper;

class ActionDispatchTask implements Runnable {
	ActionDispatchTask(CallFlow callFlow, ActionType[] positiveActions, ActionType[] negativeActions, 
			String title, String msg, String buttonText, String cancelText) {
		flow = callFlow;
		this.negativeActions = negativeActions;
		this.positiveActions = positiveActions;
		this.title = title;
		this.msg = msg;
		positiveText = buttonText;
		negativeText = cancelText;
	}

	public void run() {
		DialogInterface.OnClickListener positiveListener = null;
		DialogInterface.OnClickListener negativeListener = null;
		
		// A side gets a listener only when its action array is non-null. DialogHelper skips any
		// button whose listener is null, so null actions mean no button on that side.
		if (positiveActions != null) {
			positiveListener = new ActionPositiveListener(this);
		}
		
		if (negativeActions != null) {
			negativeListener = new ActionNegativeListener(this);
		}
		
		DialogHelper.showDialog(flow.context, title, msg, positiveText, positiveListener, negativeText, negativeListener);
	}
	
	final CallFlow flow;
	final ActionType[] negativeActions;
	final ActionType[] positiveActions;
	final String title;
	final String msg;
	final String negativeText;
	final String positiveText;
}
