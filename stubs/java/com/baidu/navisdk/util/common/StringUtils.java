// Stand-in for the navigation SDK's StringUtils: the empty-text check.
package com.baidu.navisdk.util.common;

public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
