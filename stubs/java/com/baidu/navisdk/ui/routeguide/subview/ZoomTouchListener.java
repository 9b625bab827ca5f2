// Stand-in for the navigation SDK's touch listener of the zoom panel buttons: touches are left to
// the buttons' own handling (clicks reach ZoomClickListener).
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;
import android.view.View;

class ZoomTouchListener implements View.OnTouchListener {

    final ZoomButtonPanel zoomView;

    ZoomTouchListener(ZoomButtonPanel zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
