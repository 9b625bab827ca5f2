// Stand-in for the Baidu map SDK's BitmapDescriptor: remembers the resource or view an icon was
// made from; nothing is rendered.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
