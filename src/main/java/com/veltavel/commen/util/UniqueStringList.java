/*
 * Keeps one process-wide list of distinct strings, compared with equals; add ignores an item
 * already present, and both add and contains scan the whole list.
 */
package com.veltavel.commen.util;

import java.util.ArrayList;
import java.util.List;

public class UniqueStringList {
    private static List<String> items = new ArrayList<>();

    public static void clear() {
        items.clear();
    }

    public static void add(String item) {
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public static boolean contains(String item) {
        return items.contains(item);
    }
}
