/*
 * Handles taps on the locate-mode button of the owning RouteGuideButtonsView. Each tap first
 * cancels any pending refresh and schedules a new one after 5000 ms. The owner's locateMode picks
 * a statistics event, with a different code when BNavConfig.pRGLocateMode is 2, and an event
 * string that is then run on the route guide state machine; any other mode stops after the refresh
 * reset.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideManager;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.BNStatisticsManager;

class GuideButtonListener implements View.OnClickListener {

	final RouteGuideButtonsView owner;
	final Context context;

	GuideButtonListener(RouteGuideButtonsView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		RouteGuideManager.getInstance().cancelRefresh();
		RouteGuideManager.getInstance().scheduleRefresh(5000);

		String event = null;
		switch (owner.locateMode) {
		case 2:
			if (BNavConfig.pRGLocateMode == 2) {
				BNStatisticsManager.onEvent(context, "10123", "10123");
			} else {
				BNStatisticsManager.onEvent(context, "10129", "10129");
			}
			event = "[2D正北]按钮点击";
			break;
		case 1:
			if (BNavConfig.pRGLocateMode == 2) {
				BNStatisticsManager.onEvent(context, "10121", "10121");
			} else {
				BNStatisticsManager.onEvent(context, "10127", "10127");
			}
			event = "[3D车头向上]按钮点击";
			break;
		case 3:
			// While the state machine is in SpaceSearch, mode 3 only syncs the map center, with no
			// statistics or state event.
			if ("SpaceSearch".equals(RouteGuideFSM.getInstance()
					.getCurrentState())) {
				owner.syncMapCenter();
				return;
			} else {
				if (BNavConfig.pRGLocateMode == 2) {
					BNStatisticsManager.onEvent(context, "10120", "10120");
				} else {
					BNStatisticsManager.onEvent(context, "10126", "10126");
				}
				event = "[回车位]按钮点击";
			}
			break;
		default:
			return;

		}

		if (null != event) {
			RouteGuideFSM.getInstance().run(event);
		}
	}

}
