package com.veltavel.privatecar.booking;

/**
 * Names of the Tencent location SDK's coordinate types, for logging the location request.
 */
public final class CoordinateTypes {
    /** TencentLocationManager.COORDINATE_TYPE_WGS84 */
    public static final int WGS84 = 0;
    /** TencentLocationManager.COORDINATE_TYPE_GCJ02 */
    public static final int GCJ02 = 1;

    /**
     * Holds only constants and a static helper, so it is never instantiated.
     */
    private CoordinateTypes() {
    }

    /**
     * "WGS84", "GCJ-02", or "未知" followed by the value for any other type.
     */
    public static String getName(int coordinateType) {
        switch (coordinateType) {
            case WGS84:
                return "WGS84";
            case GCJ02:
                return "GCJ-02";
            default:
                // Unknown types still log their number, e.g. 未知(5).
                return "未知(" + coordinateType + ")";
        }
    }
}
