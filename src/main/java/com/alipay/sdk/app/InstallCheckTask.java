/*
 * If InstallUtils allows it, this starts installing flow.installTarget and shows a follow-up
 * dialog. Otherwise it stores a params-error result and wakes one thread waiting on CallFlow.lock.
 */
package com.alipay.sdk.app;

import com.alipay.sdk.ui.DialogHelper;
import com.alipay.sdk.util.InstallUtils;

class InstallCheckTask implements Runnable {
	InstallCheckTask(CallFlow callFlow) {
		flow = callFlow;
	}

	public void run() {
		if (InstallUtils.canInstall(flow.context, flow.installTarget)) {
			InstallUtils.install(flow.context, flow.installTarget);

			// The dialog is kept in flow.installDialog so that ReceiverUnregisterTask can dismiss
			// it later.
			flow.installDialog = DialogHelper.showDialog(flow.context, "", "是否取消安装？", "", new InstallCancelListener(this), "", new InstallNotifyListener(this));
		} else {
			synchronized(CallFlow.lock) {
				PayResultHolder.setResultInfo(PayResultHolder.paramsErrorResult());
				
				try {
					CallFlow.lock.notify();
				} catch (Exception e) {
				}
			}
		}
	}
	
	final CallFlow flow;
}
