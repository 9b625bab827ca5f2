// Stand-in for the pay SDK's SSL-error prompt of the H5 pay screen: a plain holder of the error's
// handler and the web client it came from; it shows no prompt.
package com.alipay.sdk.app;

import android.webkit.SslErrorHandler;

class SslErrorTask {

    SslErrorHandler handler;
    H5PayActivity.PayWebViewClient client;
}
