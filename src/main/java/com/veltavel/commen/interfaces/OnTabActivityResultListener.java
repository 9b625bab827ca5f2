/*
 * Declares onTabActivityResult, taking the request code, result code and Intent that Android
 * activity results carry.
 */
package com.veltavel.commen.interfaces;

import android.content.Intent;

public interface OnTabActivityResultListener
{
    public void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
