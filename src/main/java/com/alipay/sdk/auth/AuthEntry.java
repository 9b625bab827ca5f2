/*
 * Public entry point that hands the activity and the JavaScript callback straight to
 * AuthFlow.start.
 */
package com.alipay.sdk.auth;

import android.app.Activity;

import com.alipay.sdk.authjs.JsCallback;

public class AuthEntry
{

    public static void start(Activity activity, JsCallback jscallback)
    {
        AuthFlow.start(activity, jscallback);
    }
}
