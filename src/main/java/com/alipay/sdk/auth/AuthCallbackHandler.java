/*
 * Adapts the JsCallback interface to AuthActivity: each call coming from the JavaScript bridge is
 * forwarded, together with the held activity, to AuthActivity.handleJsCall.
 */
package com.alipay.sdk.auth;

import com.alipay.sdk.authjs.CallInfo;
import com.alipay.sdk.authjs.JsCallback;

class AuthCallbackHandler
    implements JsCallback
{

    final AuthActivity activity;

    @Override
    public final void onCall(CallInfo callinfo)
    {
        AuthActivity.handleJsCall(activity, callinfo);
    }

    AuthCallbackHandler(AuthActivity authactivity)
    {
        activity = authactivity;
    }
}
