// Stand-in for the pay SDK's H5 pay screen: a plain Activity; it loads no pay page and pays nothing.
package com.alipay.sdk.app;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public class H5PayActivity extends Activity {

    /** Set by the SSL-error dialogs: whether the user chose to go on. */
    boolean sslContinued;
    boolean sslProceeded;

    /** Opens the pay page: there is none. */
    static void access$2200(H5PayActivity activity) {
    }

    static class PayWebViewClient extends WebViewClient {
        H5PayActivity activity;
    }

    static class PayChromeClient extends WebChromeClient {
    }
}
