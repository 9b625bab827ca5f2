// Stand-in for xUtils 2's LogUtils: writes to android.util.Log, tagged with the calling class.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    /** When false, d() logs nothing. */
    public static boolean allowD = true;

    private LogUtils() {
    }

    public static void d(String content) {
        if (allowD) {
            Log.d(tag(), String.valueOf(content));
        }
    }

    public static void d(String content, Throwable tr) {
        if (allowD) {
            Log.d(tag(), String.valueOf(content), tr);
        }
    }

    /**
     * Unlike xUtils 2, no allowE switch: errors always log.
     */
    public static void e(String content, Throwable tr) {
        Log.e(tag(), String.valueOf(content), tr);
    }

    /** Simple name of the class that called the public method (two frames up). */
    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length < 3) {
            return "LogUtils";
        }
        String className = stack[2].getClassName();
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
