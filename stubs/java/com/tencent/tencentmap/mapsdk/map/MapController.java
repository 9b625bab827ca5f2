// Stand-in for the Tencent map SDK's MapController: holds the camera centre and zoom level as
// plain state; "animating" just sets the centre.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class MapController {

    private GeoPoint center = new GeoPoint(0, 0);
    private int zoom = 10;

    MapController() {
    }

    public void animateTo(GeoPoint point) {
        if (point != null) {
            center = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
        }
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    GeoPoint getCenter() {
        return center;
    }

    int getZoom() {
        return zoom;
    }
}
