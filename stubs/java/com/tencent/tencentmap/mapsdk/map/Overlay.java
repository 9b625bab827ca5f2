// Stand-in for the Tencent map SDK's Overlay: a layer a subclass draws over the map. The base
// draws nothing; the stand-in MapView never calls draw since no map is drawn.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Canvas;

public abstract class Overlay {

    public void draw(Canvas canvas, MapView mapView) {
    }
}
