// Stand-in for the device-id SDK's device-info collector: collects nothing; every value is null (or 0).
package com.alipay.mobilesecuritysdk.core;

import android.content.Context;

class DeviceInfoCollector {

    private static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();

    static DeviceInfoCollector getInstance() {
        return INSTANCE;
    }

    String getAh1(Context context) { return null; }
    String getAh2(Context context) { return null; }
    String getAh3(Context context) { return null; }
    String getAh4() { return null; }
    String getAh5() { return null; }
    String getAh6() { return null; }
    long getAh7() { return 0L; }
    long getAh8() { return 0L; }
    String getAh9(Context context) { return null; }
    String getAh10() { return null; }
    String getAs1() { return null; }
    String getAs2() { return null; }
    String getAs3() { return null; }
    String getAs4() { return null; }
    String getAppId(Context context) { return null; }
}
