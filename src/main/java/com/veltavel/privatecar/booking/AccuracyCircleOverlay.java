/*
 * Draws a location's accuracy as a faint blue disc with a stronger blue outline on the map, with
 * an optional bitmap centred on the point. Callers set the centre and the radius in metres, and
 * draw does nothing until a centre has been set.
 */
package com.veltavel.privatecar.booking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;

import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.Overlay;
import com.tencent.tencentmap.mapsdk.map.Projection;

public class AccuracyCircleOverlay extends Overlay {

    /**
     * Radius in metres, turned into pixels on every draw; the default 0 gives a circle with no
     * size.
     */
    float radius = 0f;
    GeoPoint center;
    Bitmap icon;

    public AccuracyCircleOverlay(Bitmap icon) {
        super();
        this.icon = icon;
    }

    public void setRadius(float rds) {
        radius = rds;
    }

    /**
     * Copies the coordinates into a GeoPoint this overlay owns, creating it on the first call and
     * reusing it afterwards, so later changes to gp do not move the circle.
     */
    public void setCenter(GeoPoint gp) {
        if(center == null) {
            center = new GeoPoint(gp.getLatitudeE6(), gp.getLongitudeE6());
        } else {
            center.setLatitudeE6(gp.getLatitudeE6());
            center.setLongitudeE6(gp.getLongitudeE6());
        }
    }

    @Override
    public void draw(Canvas canvas, MapView mapView) {

        if(center==null)
            return;

        Projection proj=mapView.getProjection();
        Paint paint = new Paint();
        Point pt = proj.toPixels(center, null);

        paint.setColor(Color.BLUE);
        // Alpha 8 out of 255 gives a faint fill; the same paint is later switched to a stroke at
        // alpha 200 for the outline and to 255 for the icon.
        paint.setAlpha(8);
        paint.setAntiAlias(true);

        // Converts the metre radius to pixels with the map's current projection, so the circle
        // changes size with the zoom.
        float rds = proj.metersToEquatorPixels(radius);
        canvas.drawCircle(pt.x, pt.y, rds, paint);

        paint.setStyle(Style.STROKE);
        paint.setAlpha(200);
        canvas.drawCircle(pt.x, pt.y, rds, paint);

        if(icon != null) {
            paint.setAlpha(255);
            // Subtracts half the bitmap size so the bitmap's centre sits on the point; for a 40x40
            // icon at (100,100) it is drawn from (80,80).
            canvas.drawBitmap(icon, pt.x - (icon.getWidth() / 2), pt.y - (icon.getHeight() / 2), paint);
        }
        super.draw(canvas, mapView);
    }
}
