// Stand-in for the pay SDK's SSL-error alert of the H5 pay screen: a plain holder of the error's
// handler and the web client it came from; it shows no alert.
package com.alipay.sdk.app;

import android.webkit.SslErrorHandler;

class SslErrorAlertTask {

    SslErrorHandler handler;
    H5PayActivity.PayWebViewClient client;
}
