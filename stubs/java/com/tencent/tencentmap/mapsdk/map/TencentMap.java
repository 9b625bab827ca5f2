// Stand-in for the Tencent map SDK's TencentMap: markers and the camera listener are kept as plain
// state; nothing is drawn and the camera never moves by itself, so the listener is not called.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    public interface OnMapCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private OnMapCameraChangeListener cameraChangeListener;

    TencentMap() {
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void setOnMapCameraChangeListener(OnMapCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }
}
