// Stand-in for the auth SDK's H5 auth screen: a plain Activity that loads no page and authorizes
// nothing. Opened or closed, it records "cancelled", wakes the thread waiting in AlipayAuthHelper
// and finishes.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.authjs.CallInfo;
import com.alipay.sdk.util.AlipayAuthHelper;

public class H5AuthActivity extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancel(this);
    }

    void prepareReload() {
    }

    /** Closes the screen: answers "cancelled". */
    static void access$1300(H5AuthActivity activity) {
        cancel(activity);
    }

    /** A call from the page's script: none is handled. */
    static void access$1700(H5AuthActivity activity, CallInfo callInfo) {
    }

    /** Shows the page again: there is none. */
    static void access$2000(H5AuthActivity activity) {
    }

    /** Starts the auth page: there is none. */
    static void access$2200(H5AuthActivity activity) {
    }

    private static void cancel(H5AuthActivity activity) {
        synchronized (AlipayAuthHelper.LOCK) {
            PayResultHolder.setResultInfo(PayResultHolder.canceledResult());
            AlipayAuthHelper.LOCK.notifyAll();
        }
        activity.finish();
    }

    static class AuthWebViewClient extends WebViewClient {
        H5AuthActivity activity;
    }
}
