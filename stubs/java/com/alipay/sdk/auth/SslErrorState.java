// Stand-in for the auth SDK's SSL-error prompt: a plain holder of the error's handler and the web
// client it came from; it shows no prompt.
package com.alipay.sdk.auth;

import android.webkit.SslErrorHandler;

class SslErrorState {

    SslErrorHandler handler;
    AuthActivity.AuthWebViewClient client;
}
