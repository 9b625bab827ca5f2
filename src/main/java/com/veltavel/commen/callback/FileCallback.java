/*
 * Reports a produced File on success or a Throwable on failure.
 */
package com.veltavel.commen.callback;

import java.io.File;

public interface FileCallback {
    void onSuccess(File result);
    void onError(Throwable throwable);
}
