/*
 * Receives JSON call messages from web content, turns them into CallInfo objects and answers
 * through the JsCallback it was built with. handleMessage parses the message, rejects an empty
 * func with an INVALID_PARAMETER reply, and runs a JsCallTask on the main thread, directly if
 * already there and otherwise by posting it to a main-looper Handler. That task calls invokeCall,
 * whose only handled function is "toast": it shows an Android toast and schedules a
 * ToastCallbackTask that reports back once the toast's display time has passed. Replies carry the
 * caller's clientId so the page can match them to its request.
 */
package com.alipay.sdk.authjs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge
{

    /**
     * Context used to show toasts.
     */
    Context context;
    /**
     * Receives every reply built by this bridge, both error callbacks and toast-finished
     * callbacks.
     */
    JsCallback callback;

    public JsBridge(Context context1, JsCallback jscallback)
    {
        context = context1;
        callback = jscallback;
    }

    /**
     * Returns NONE_ERROR whatever the call is, including null or an unknown func, so only "toast"
     * has any effect here.
     */
    static CallInfo.CallError invokeCall(JsBridge bridge, CallInfo callinfo)
    {
        if(callinfo != null && "toast".equals(callinfo.getFunc()))
        {
            JSONObject jsonobject = callinfo.getParam();
            // optString gives "" for a missing content and optInt gives 0 for a missing duration,
            // so a call without a duration shows a short toast.
            String s = jsonobject.optString("content");
            int duration = jsonobject.optInt("duration");
            // Long toast unless the requested duration is below 2500 ms
            int i = 1;
            // Example: duration 3000 keeps i at 1 (Toast.LENGTH_LONG); 2499 or a missing value
            // sets i to 0 (Toast.LENGTH_SHORT).
            if(duration < 2500)
                i = 0;
            Toast.makeText(bridge.context, s, i).show();
            // Short toasts show for 2000 ms, long toasts for 3500 ms
            (new Timer()).schedule(new ToastCallbackTask(bridge, callinfo), i == 0 ? 2000L : 3500L);
        }
        return CallInfo.CallError.NONE_ERROR;
    }

    /**
     * Same validation and main-thread hand-off as the tail of handleMessage: null input is
     * ignored, an empty func gets an INVALID_PARAMETER reply, otherwise a JsCallTask runs or is
     * posted.
     */
    private void dispatch(CallInfo callinfo)
        throws JSONException
    {
        if(callinfo == null)
            return;
        if(TextUtils.isEmpty(callinfo.getFunc()))
        {
            sendCallback(callinfo.getClientId(), CallInfo.CallError.INVALID_PARAMETER);
            return;
        }
        JsCallTask jscalltask = new JsCallTask(this, callinfo);
        boolean flag;
        // Comparing loopers tells whether the caller is already on the main thread; running inline
        // there avoids a needless post.
        if(android.os.Looper.getMainLooper() == Looper.myLooper())
            flag = true;
        else
            flag = false;
        if(flag)
        {
            jscalltask.run();
            return;
        } else
        {
            (new Handler(Looper.getMainLooper())).post(jscalltask);
            return;
        }
    }

    /**
     * Runs the task immediately when called on the main thread, otherwise queues it on the main
     * looper; null is ignored.
     */
    private static void runOnMainThread(Runnable runnable)
    {
        if(runnable == null)
            return;
        boolean flag;
        if(android.os.Looper.getMainLooper() == Looper.myLooper())
            flag = true;
        else
            flag = false;
        if(flag)
        {
            runnable.run();
            return;
        } else
        {
            (new Handler(Looper.getMainLooper())).post(runnable);
            return;
        }
    }

    /**
     * Builds a "callback" CallInfo whose param is {"error": ordinal}, so the page receives the
     * CallError's enum position and reordering that enum changes the numbers sent; an empty
     * clientId means no reply is sent at all.
     */
    final void sendCallback(String s, CallInfo.CallError callerror)
        throws JSONException
    {
        if(TextUtils.isEmpty(s))
            return;
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("error", callerror.ordinal());
        CallInfo callinfo = new CallInfo("callback");
        callinfo.setParam(jsonobject);
        callinfo.setClientId(s);
        callback.onCall(callinfo);
    }

    /**
     * Instance form of invokeCall's toast handling using this bridge's context; it also returns
     * NONE_ERROR for any input.
     */
    private CallInfo.CallError handleToast(CallInfo callinfo)
    {
        if(callinfo != null && "toast".equals(callinfo.getFunc()))
        {
            JSONObject jsonobject = callinfo.getParam();
            String s = jsonobject.optString("content");
            int i;
            if(jsonobject.optInt("duration") < 2500)
                i = 0;
            else
                i = 1;
            Toast.makeText(context, s, i).show();
            (new Timer()).schedule(new ToastCallbackTask(this, callinfo), i == 0 ? 2000L : 3500L);
        }
        return CallInfo.CallError.NONE_ERROR;
    }

    /**
     * Shows the toast without checking func or null, so callinfo and its param must both be
     * non-null.
     */
    private void showToast(CallInfo callinfo)
    {
        JSONObject jsonobject = callinfo.getParam();
        String s = jsonobject.optString("content");
        int i;
        if(jsonobject.optInt("duration") < 2500)
            i = 0;
        else
            i = 1;
        Toast.makeText(context, s, i).show();
        (new Timer()).schedule(new ToastCallbackTask(this, callinfo), i == 0 ? 2000L : 3500L);
    }

    /**
     * Expects a JSON object string with clientId, param (an object), func and bundleName;
     * getString and getJSONObject throw when a key is missing or has the wrong type, which lands
     * in the catch below.
     */
    public final void handleMessage(String s)
    {
        String s1 = null;
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            s1 = jsonobject.getString("clientId");
            // Without a clientId no reply could be addressed, so the message is dropped silently.
            if(TextUtils.isEmpty(s1))
                return;
            Object obj = jsonobject.getJSONObject("param");
            JSONObject jsonobject2;
            if(obj instanceof JSONObject)
                jsonobject2 = (JSONObject)obj;
            else
                jsonobject2 = null;
            String s2 = jsonobject.getString("func");
            String s3 = jsonobject.getString("bundleName");
            CallInfo callinfo = new CallInfo("call");
            callinfo.setBundleName(s3);
            callinfo.setFunc(s2);
            callinfo.setParam(jsonobject2);
            callinfo.setClientId(s1);
            if(TextUtils.isEmpty(callinfo.getFunc()))
            {
                sendCallback(callinfo.getClientId(), CallInfo.CallError.INVALID_PARAMETER);
                return;
            }
            JsCallTask jscalltask = new JsCallTask(this, callinfo);
            boolean flag;
            if(android.os.Looper.getMainLooper() == Looper.myLooper())
                flag = true;
            else
                flag = false;
            if(flag)
            {
                jscalltask.run();
                return;
            } else
            {
                (new Handler(Looper.getMainLooper())).post(jscalltask);
                return;
            }
        }
        catch(Exception exception)
        {
            // s1 is set only once clientId has been read, so input that fails before that point
            // gets no reply; later failures get a RUNTIME_ERROR callback.
            exception.printStackTrace();
            if(TextUtils.isEmpty(s1))
                return;
            try
            {
                sendCallback(s1, CallInfo.CallError.RUNTIME_ERROR);
                return;
            }
            catch(JSONException jsonexception)
            {
                // If even the error reply cannot be built, the failure is only printed.
                jsonexception.printStackTrace();
                return;
            }
        }
    }
}
