/*
 * Runnable that loads the given URL into the held activity's webView when run.
 */
package com.alipay.sdk.auth;

class LoadUrlTask
    implements Runnable
{

    final AuthActivity activity;
    final String url;

    @Override
    public void run()
    {
        activity.webView.loadUrl(url);
    }

    LoadUrlTask(AuthActivity authactivity, String s)
    {
        activity = authactivity;
        url = s;
    }
}
