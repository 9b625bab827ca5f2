/*
 * Dialog button handler that finishes the held activity; which dialog or button fired is ignored.
 */
package com.alipay.sdk.auth;

import android.content.DialogInterface;

class ExitClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final AuthActivity activity;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }

    ExitClickListener(AuthActivity authactivity)
    {
        activity = authactivity;
    }
}
