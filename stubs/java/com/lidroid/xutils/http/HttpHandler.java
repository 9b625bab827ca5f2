// Stand-in for xUtils 2's HttpHandler: a handle on a running xUtils 3 request that can cancel it.
package com.lidroid.xutils.http;

import org.xutils.common.Callback;

public class HttpHandler<T> {

    private final Callback.Cancelable cancelable;

    public HttpHandler(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    /** Cancels the request; no success or failure callback follows. */
    public void cancel() {
        if (cancelable != null) {
            cancelable.cancel();
        }
    }
}
