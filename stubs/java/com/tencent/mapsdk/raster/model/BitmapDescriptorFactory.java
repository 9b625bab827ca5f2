// Stand-in for the Tencent map SDK's BitmapDescriptorFactory.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
