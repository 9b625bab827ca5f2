/*
 * Runnable that passes the held activity to AuthActivity.retryAuth when run.
 */
package com.alipay.sdk.auth;

class AuthRetryTask
    implements Runnable
{

    final AuthActivity activity;

    @Override
    public void run()
    {
        AuthActivity.retryAuth(activity);
    }

    AuthRetryTask(AuthActivity authactivity)
    {
        activity = authactivity;
    }
}
