// Stand-in for the navigation SDK's RouteGuideModeManager. No map is drawn: the zoom level is only
// counted (3..19, starting at 15) so the zoom buttons can show their enabled state.
package com.baidu.navisdk.ui.routeguide.control;

public class RouteGuideModeManager {

    private static final RouteGuideModeManager INSTANCE = new RouteGuideModeManager();

    private int zoomLevel = 15;

    public static RouteGuideModeManager getInstance() {
        return INSTANCE;
    }

    public void zoomIn() {
        if (zoomLevel < 19) {
            zoomLevel++;
        }
    }

    public void zoomOut() {
        if (zoomLevel > 3) {
            zoomLevel--;
        }
    }

    public int getZoomLevel() {
        return zoomLevel;
    }
}
