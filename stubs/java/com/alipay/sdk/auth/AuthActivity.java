// Stand-in for the auth SDK's auth screen: a plain Activity; it loads no page, authorizes nothing
// and handles no script calls.
package com.alipay.sdk.auth;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.authjs.CallInfo;

public class AuthActivity extends Activity {

    WebView webView;
    /** Set by the SSL-error dialog: whether the user chose to go on. */
    boolean sslProceeded;

    void refreshView() {
    }

    static void finishAuth(AuthActivity activity) {
        activity.finish();
    }

    static void startAuth(AuthActivity activity) {
    }

    static void retryAuth(AuthActivity activity) {
    }

    static void handleJsCall(AuthActivity activity, CallInfo callInfo) {
    }

    static class AuthWebViewClient extends WebViewClient {
        AuthActivity activity;
    }
}
