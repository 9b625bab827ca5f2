/*
 * Dialog button handler that retries authorization: each click starts a fresh AuthStartThread, so
 * startAuth runs on a new thread rather than inside the click callback.
 */
package com.alipay.sdk.auth;

import android.content.DialogInterface;

class RetryClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final AuthActivity activity;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        (new AuthStartThread(this)).start();
    }

    RetryClickListener(AuthActivity authactivity)
    {
        activity = authactivity;
    }
}
