/*
 * Dialog click handler that sets sslProceeded on the activity reached through the given
 * SslErrorState, calls cancel on that state's handler, then dismisses the dialog.
 */
package com.alipay.sdk.auth;

import android.content.DialogInterface;

class ProceedClickListener
    implements android.content.DialogInterface.OnClickListener
{

    /**
     * Must be non-null, because onClick dereferences it.
     */
    final SslErrorState state;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        state.client.activity.sslProceeded = true;
        state.handler.cancel();
        dialoginterface.dismiss();
    }

    ProceedClickListener(SslErrorState sslerrorstate)
    {
        state = sslerrorstate;
    }
}
