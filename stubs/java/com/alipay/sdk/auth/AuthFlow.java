// Stand-in for the auth SDK's auth flow: starts nothing and calls nobody back.
package com.alipay.sdk.auth;

import android.app.Activity;

import com.alipay.sdk.authjs.JsCallback;

class AuthFlow {

    static void start(Activity activity, JsCallback callback) {
    }
}
