/*
 * Runs one call through JsBridge.invokeCall and, if the result is anything other than NONE_ERROR,
 * reports that error to the caller's clientId via sendCallback.
 */
package com.alipay.sdk.authjs;

import org.json.JSONException;

class JsCallTask
    implements Runnable
{

    final JsBridge bridge;
    final CallInfo info;

    @Override
    public void run()
    {
        CallInfo.CallError callerror = JsBridge.invokeCall(bridge, info);
        if(callerror != CallInfo.CallError.NONE_ERROR)
        {
            try
            {
                bridge.sendCallback(info.getClientId(), callerror);
                return;
            }
            catch(JSONException jsonexception)
            {
                // A JSON failure while building the error reply is printed and dropped.
                jsonexception.printStackTrace();
                return;
            }
        }
    }

    JsCallTask(JsBridge jsbridge, CallInfo callinfo)
    {
        bridge = jsbridge;
        info = callinfo;
    }
}
