/*
 * Runnable whose only job is to pass the held activity to AuthActivity.finishAuth.
 */
package com.alipay.sdk.auth;

class AuthCloseTask
    implements Runnable
{

    final AuthActivity activity;

    @Override
    public void run()
    {
        AuthActivity.finishAuth(activity);
    }

    AuthCloseTask(AuthActivity authactivity)
    {
        activity = authactivity;
    }
}
