/*
 * Dialog button handler that finishes the held activity, ignoring which dialog and button fired;
 * it behaves the same as ExitClickListener.
 */
package com.alipay.sdk.auth;

import android.content.DialogInterface;

class FinishClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final AuthActivity activity;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }

    FinishClickListener(AuthActivity authactivity)
    {
        activity = authactivity;
    }
}
