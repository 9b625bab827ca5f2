/*
 * Runnable that calls the held activity's refreshView and then passes the same activity to
 * AuthActivity.finishAuth, in that order.
 */
package com.alipay.sdk.auth;

class ActivityRefreshTask
    implements Runnable
{

    final AuthActivity activity;

    @Override
    public void run()
    {
        activity.refreshView();
        AuthActivity.finishAuth(activity);
    }

    ActivityRefreshTask(AuthActivity authactivity)
    {
        activity = authactivity;
    }
}
