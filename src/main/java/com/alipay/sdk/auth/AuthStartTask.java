/*
 * Runnable that passes the held activity to AuthActivity.startAuth when run.
 */
package com.alipay.sdk.auth;

class AuthStartTask
    implements Runnable
{

    final AuthActivity activity;

    @Override
    public void run()
    {
        AuthActivity.startAuth(activity);
    }

    AuthStartTask(AuthActivity authactivity)
    {
        activity = authactivity;
    }
}
