// Stand-in for the pay SDK's frame status codes: the status the callers name; no status string is
// recognized.
package com.alipay.sdk.protocol;

public enum MiniStatus {
    POP_TYPE;

    /** The status a string names: null, as the stand-in knows no status strings. */
    static MiniStatus parse(String status) {
        return null;
    }
}
