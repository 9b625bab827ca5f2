// Stand-in for the Baidu map SDK's CoordinateConverter. Callers only convert from COMMON
// (GCJ-02, the coordinates other Chinese map services use) to the map's BD-09; this applies the
// published GCJ-02 -> BD-09 offset formula. A null point converts to null.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        COMMON
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private LatLng source;
    private CoordType from = CoordType.COMMON;

    public CoordinateConverter coord(LatLng latLng) {
        this.source = latLng;
        return this;
    }

    public CoordinateConverter from(CoordType type) {
        // The type is stored but convert never reads it, so every point gets the GCJ-02 formula.
        // The SDK's converter also takes other source types, such as GPS, and converts each one
        // differently.
        this.from = type;
        return this;
    }

    public LatLng convert() {
        if (source == null) {
            return null;
        }
        double x = source.longitude;
        double y = source.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new LatLng(bdLat, bdLng);
    }
}
