// Stand-in for the Tencent map SDK's BitmapDescriptor: remembers the drawable resource of an icon;
// nothing is decoded or drawn.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
