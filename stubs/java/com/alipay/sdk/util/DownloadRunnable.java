// Stand-in for the pay SDK's download worker: downloads nothing and reports no progress.
package com.alipay.sdk.util;

import android.os.Handler;

class DownloadRunnable implements Runnable {

    DownloadRunnable(DownloadTask task, Handler progressHandler) {
    }

    @Override
    public void run() {
    }
}
