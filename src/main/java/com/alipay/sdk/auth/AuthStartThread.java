/*
 * Thread that calls AuthActivity.startAuth with the activity held by the RetryClickListener that
 * created it.
 */
package com.alipay.sdk.auth;

class AuthStartThread extends Thread
{

    final RetryClickListener listener;

    @Override
    public void run()
    {
        AuthActivity.startAuth(listener.activity);
    }

    AuthStartThread(RetryClickListener retryclicklistener)
    {
        listener = retryclicklistener;
    }
}
