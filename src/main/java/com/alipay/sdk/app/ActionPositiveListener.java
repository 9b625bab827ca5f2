/*
 * On a click, passes the owning flow and the task's positiveActions to CallFlow.access$1800,
 * ignoring which button index was pressed.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;

class ActionPositiveListener implements DialogInterface.OnClickListener {
	ActionPositiveListener(ActionDispatchTask callFlow) {
		task = callFlow;
	}

	public void onClick(DialogInterface dialog, int which) {
		CallFlow.access$1800(task.flow, task.positiveActions);
	}
	
	final ActionDispatchTask task;
}
