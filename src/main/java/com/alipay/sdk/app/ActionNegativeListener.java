/*
 * On a click, passes the owning flow and the task's negativeActions to CallFlow.access$1800,
 * ignoring which button index was pressed.
 */
package com.alipay.sdk.app;

import android.content.DialogInterface;

class ActionNegativeListener implements DialogInterface.OnClickListener {
	ActionNegativeListener(ActionDispatchTask callFlow) {
		task = callFlow;
	}

	public void onClick(DialogInterface dialog, int which) {
		CallFlow.access$1800(task.flow, task.negativeActions);
	}
	
	final ActionDispatchTask task;
}
