// Stand-in for the device-id SDK's error log: logs nothing; an exception is described by its toString.
package com.alipay.mobilesecuritysdk.core;

import android.content.Context;

import java.util.List;

class LogUtils {

    static void init(Context context) {
    }

    static void log(List<String> entries) {
    }

    static String formatException(Exception exception) {
        return String.valueOf(exception);
    }
}
