/*
 * Dialog button handler that cancels the handler held in the shared SSL error state, clears the
 * activity's sslProceeded flag, stores a canceled pay result and then finishes the activity.
 */
package com.alipay.sdk.auth;

import android.content.DialogInterface;

import com.alipay.sdk.app.PayResultHolder;

class CancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final SslErrorState state;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        state.handler.cancel();
        state.client.activity.sslProceeded = false;
        PayResultHolder.setResultInfo(PayResultHolder.canceledResult());
        state.client.activity.finish();
    }

    CancelClickListener(SslErrorState sslerrorstate)
    {
        state = sslerrorstate;
    }
}
