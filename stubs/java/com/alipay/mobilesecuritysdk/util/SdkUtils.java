// Stand-in for the device-id SDK's utilities: an honest empty-string test; otherwise it reports no
// external storage, reads and writes no files and computes no check code.
package com.alipay.mobilesecuritysdk.util;

import java.io.IOException;

public class SdkUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** False: the stand-in keeps nothing on external storage. */
    public static boolean isExternalStorageAvailable() {
        return false;
    }

    /** Reads nothing: null. */
    public static String readFile(String path) {
        return null;
    }

    /** Writes nothing. */
    public static void writeFile(String path, String content) throws IOException {
    }

    /** No check code: null. */
    public static String encode(String text) {
        return null;
    }
}
