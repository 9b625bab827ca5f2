// Stand-in for the Baidu map SDK's MapStatusUpdate: a camera change to apply; a null target or a
// NaN zoom leaves that part unchanged.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
