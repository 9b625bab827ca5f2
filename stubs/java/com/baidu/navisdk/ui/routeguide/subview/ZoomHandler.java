// Stand-in for the navigation SDK's handler of the zoom panel: runs posted tasks on the main
// thread; its messages carry nothing to act on here.
package com.baidu.navisdk.ui.routeguide.subview;

import android.os.Handler;
import android.os.Looper;

class ZoomHandler extends Handler {

    final ZoomButtonPanel zoomView;

    ZoomHandler(ZoomButtonPanel zoomView) {
        super(Looper.getMainLooper());
        this.zoomView = zoomView;
    }
}
