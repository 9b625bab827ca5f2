/*
 * TimerTask fired after a toast's display time that tells the page the toast is done, sending a
 * "callback" CallInfo with param {"toastCallBack": "true"} and the original call's clientId to the
 * bridge's JsCallback.
 */
package com.alipay.sdk.authjs;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

class ToastCallbackTask extends TimerTask
{

    final JsBridge bridge;
    final CallInfo info;

    @Override
    public void run()
    {
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.put("toastCallBack", "true");
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        CallInfo callinfo = new CallInfo("callback");
        callinfo.setClientId(info.getClientId());
        callinfo.setParam(jsonobject);
        // This runs on the Timer's own background thread, so onCall is reached off the main
        // thread.
        bridge.callback.onCall(callinfo);
    }

    ToastCallbackTask(JsBridge jsbridge, CallInfo callinfo)
    {
        bridge = jsbridge;
        info = callinfo;
    }
}
