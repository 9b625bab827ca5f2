// Stand-in for the pay SDK's download progress: a plain holder of bytes downloaded and bytes in all.
package com.alipay.sdk.util;

class DownloadProgress {

    private long downloaded;
    private long total;

    long getDownloaded() {
        return downloaded;
    }

    void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    long getTotal() {
        return total;
    }

    void setTotal(long total) {
        this.total = total;
    }

    /** True once a known, non-zero total has been reached. */
    boolean isComplete() {
        return total > 0 && downloaded >= total;
    }

    void reset() {
        downloaded = 0;
        total = 0;
    }
}
