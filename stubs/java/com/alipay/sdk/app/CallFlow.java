// Stand-in for the pay SDK's call flow: a plain holder of the state its download, install and action
// dialogs share. It starts no payment, download or install, and runs no actions.
package com.alipay.sdk.app;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import com.alipay.sdk.protocol.ActionType;
import com.alipay.sdk.util.DownloadTask;

class CallFlow {

    /** What a waiter for the pay result blocks on; the dialogs notify it once a result is set. */
    static final Object lock = new Object();

    Context context;
    Handler handler;
    Runnable fallbackTask;
    DownloadTask downloadTask;
    BroadcastReceiver receiver;
    String installTarget;
    Dialog installDialog;
    boolean installSucceeded;

    /** Goes on after the download or install step: there is nothing to go on with. */
    static void access$2400(CallFlow flow) {
    }

    /** Runs the actions of a dialog button: none are run. */
    static void access$1800(CallFlow flow, ActionType[] actions) {
    }

    /** Waits for the result again: there is nothing to wait for. */
    void retry() {
    }
}
