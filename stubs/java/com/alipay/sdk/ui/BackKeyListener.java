// Stand-in for the pay SDK's dialog key listener: consumes no key, so the dialog handles keys as usual.
package com.alipay.sdk.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
