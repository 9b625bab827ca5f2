// Stand-in for the Tencent map SDK's MapView: a plain FrameLayout holding a TencentMap and a
// MapController; no map is drawn.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final TencentMap map = new TencentMap();
    private final MapController controller = new MapController();
    private final Projection projection = new Projection(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }
}
