/*
 * Receives an activity's result: request code, result code, returned Intent.
 */
package com.veltavel.commen.callback;

import android.content.Intent;

public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
