// Stand-in for the Tencent map SDK's Projection: Web Mercator pixels for the view's current centre
// and zoom (256-pixel tiles), with the centre at the middle of the view.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Point;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class Projection {

    private static final double EARTH_RADIUS_M = 6378137.0;

    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    /** Screen pixel of the point; fills and returns out, or a new Point if out is null. */
    public Point toPixels(GeoPoint point, Point out) {
        MapController controller = mapView.getController();
        double size = worldSize(controller.getZoom());
        GeoPoint c = controller.getCenter();
        double dx = (worldX(point) - worldX(c)) * size;
        double dy = (worldY(point) - worldY(c)) * size;
        Point result = out != null ? out : new Point();
        result.x = (int) Math.round(mapView.getWidth() / 2.0 + dx);
        result.y = (int) Math.round(mapView.getHeight() / 2.0 + dy);
        return result;
    }

    /** Pixels that the distance in metres spans at the equator at the current zoom. */
    public float metersToEquatorPixels(float meters) {
        double size = worldSize(mapView.getController().getZoom());
        return (float) (meters * size / (2 * Math.PI * EARTH_RADIUS_M));
    }

    private static double worldSize(int zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double worldX(GeoPoint p) {
        return (p.getLongitudeE6() / 1E6 + 180.0) / 360.0;
    }

    private static double worldY(GeoPoint p) {
        double sin = Math.sin(Math.toRadians(p.getLatitudeE6() / 1E6));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
