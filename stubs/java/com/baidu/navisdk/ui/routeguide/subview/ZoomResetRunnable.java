// Stand-in for the navigation SDK's delayed zoom reset: redraws the zoom buttons for the current
// zoom level.
package com.baidu.navisdk.ui.routeguide.subview;

class ZoomResetRunnable implements Runnable {

    final ZoomClickListener listener;

    ZoomResetRunnable(ZoomClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.zoomView.updateZoomButton();
    }
}
