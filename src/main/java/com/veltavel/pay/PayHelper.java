/*
 * Runs a payment through the SDK class oooOoO on a new thread and sends its raw result string back
 * through a Handler. The Handler parses the string with PayResult and shows a toast. Status "9000"
 * also restarts the app to its index screen.
 */
package com.veltavel.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.oooOoO;
import com.veltavel.commen.util.CommonUtils;

public class PayHelper {
    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_CHECK_RESULT = 2;

    /**
     * Created in the constructor. A Handler built without a Looper binds to the constructing
     * thread's Looper, so the helper must be created on a thread that has one for the toasts to
     * run there.
     */
    private Handler resultHandler;

    public PayHelper(final Context context) {
        resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PAY_RESULT:
                        PayResult result = new PayResult((String) msg.obj);
                        String resultInfo = result.getResult();
                        String status = result.getResultStatus();
                        // TextUtils.equals accepts null, so a missing status falls through to the
                        // failure toast. "8000" gets its own pending message.
                        if (TextUtils.equals(status, "9000")) {
                            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                            CommonUtils.restartToIndex(context);
                        } else {
                            if (TextUtils.equals(status, "8000")) {
                                Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case MSG_CHECK_RESULT:
                        Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    public void pay(final Activity activity, final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                oooOoO alipay = new oooOoO(activity);
                // The SDK call runs on the worker thread started below, and its string result is
                // sent as msg.obj to handleMessage.
                String result = alipay.O000000o(orderInfo);
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }
}
