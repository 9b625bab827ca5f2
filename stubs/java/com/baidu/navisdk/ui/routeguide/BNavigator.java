// Stand-in for the navigation SDK's BNavigator; only its zoom-reset delay is used.
package com.baidu.navisdk.ui.routeguide;

public class BNavigator {

    /** Milliseconds after a zoom click before the zoom panel is reset. */
    public static final int MAP_ZOOM_DELAY = 10000;
}
