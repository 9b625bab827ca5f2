// Stand-in for the Baidu map SDK's UiSettings: gesture and control switches kept as flags.
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean compassEnabled = true;
    private boolean overlookingGesturesEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        this.overlookingGesturesEnabled = enabled;
    }
}
