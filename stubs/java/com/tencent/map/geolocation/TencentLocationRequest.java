// Stand-in for the Tencent location SDK's TencentLocationRequest: the update interval and the
// level of detail asked for.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    /** Ask for nearby points of interest along with the address. */
    public static final int REQUEST_LEVEL_POI = 4;

    private long interval = 10000;
    private int requestLevel;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    @Override
    public String toString() {
        return "TencentLocationRequest{interval=" + interval + "ms, level=" + requestLevel + "}";
    }
}
