/*
 * Handles clicks on the zoom panel's three buttons. Each click records a statistics event and
 * then, for zoom in or out, changes the map zoom, schedules a delayed ZoomResetRunnable and
 * notifies the listener. Full view only notifies the listener.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideModeManager;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.BNStatisticsManager;

class ZoomClickListener implements View.OnClickListener {
	
	final ZoomButtonPanel zoomView;
	
	ZoomClickListener(ZoomButtonPanel zoomView) {
		this.zoomView = zoomView;
	}
	
	/**
	 * Each zoom click posts a new runnable after BNavigator.MAP_ZOOM_DELAY on the panel's shared
	 * handler.
	 */
	private void postResetDelay() {
		zoomView.handler.postDelayed(new ZoomResetRunnable(this), BNavigator.MAP_ZOOM_DELAY);
	}

	@Override
	public void onClick(View v) {
		// Drops any queued message with code 8 on the shared handler before this click is acted
		// on.
		zoomView.handler.removeMessages(8);
		
		if (v == zoomView.zoomInButton) {
			BNStatisticsManager.onEvent(zoomView.context, "10134", "10134");
            RouteGuideModeManager.getInstance().zoomIn();
			postResetDelay();
			// Without a listener the method returns here, so the state-machine run below is
			// skipped for that click.
			if (zoomView.listener == null) {
				return;
			}
			zoomView.listener.onZoomIn();
		} else if (v == zoomView.zoomOutButton){
			BNStatisticsManager.onEvent(zoomView.context, "10135", "10135");
			RouteGuideModeManager.getInstance().zoomOut();
			postResetDelay();
			if (zoomView.listener == null) {
				return;
			}
			zoomView.listener.onZoomOut();
		} else if (v == zoomView.fullViewButton) {
			BNStatisticsManager.onEvent(zoomView.context, "10140", "10140");
			if (zoomView.listener != null) {
				zoomView.listener.onFullView();
			}
			return;
		} else {
			return;
		}
		// Reached only after a zoom in or zoom out with a listener set, because the full-view and
		// unknown-view branches return earlier.
		RouteGuideFSM.getInstance().run("[放大缩小]按钮点击");
	}

}
