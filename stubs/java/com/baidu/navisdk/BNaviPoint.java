// Stand-in for the navigation SDK's BNaviPoint: a named position handed to the navigator. It only
// keeps the values it was built with.
package com.baidu.navisdk;

public class BNaviPoint {

    /** Coordinate systems a point can be given in. */
    public enum CoordinateType {
        BD09_MC
    }

    private final double longitude;
    private final double latitude;
    private final String name;
    private final CoordinateType coordinateType;

    public BNaviPoint(double longitude, double latitude, String name, CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.coordinateType = coordinateType;
    }

    /** The name and the position, e.g. "王府井 (39.915000, 116.404000)". */
    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s (%f, %f)", name, latitude, longitude);
    }
}
