/*
 * Recalculates the route on click, starting at the current point and passing through the remaining
 * destinations in their listed order.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.control.RoutePointSelector;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

class RemainDestRouteListener implements View.OnClickListener {

	final RouteGuideButtonsView owner;

	RemainDestRouteListener(RouteGuideButtonsView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ArrayList<RoutePlanNode> remainedDestList = BNRoutePlaner
				.getInstance().getRemainedDestList();
		int size = remainedDestList.size();
		// Does nothing when no destinations remain or more than four do.
		if (size < 1 || size > 4) {
			return;
		}

		GeoPoint sp = RoutePointSelector.getInstance().getCurrentPoint();
		// An invalid current point aborts too, since it would be the route's first node.
		if (sp.isValid() == false) {
			return;
		}

		RoutePlanNode curLoc = new RoutePlanNode(sp,
				1, null, null);

		ArrayList<RoutePlanNode> posList = new ArrayList<RoutePlanNode>();
		posList.add(curLoc);

		// remains
		for (int i = 0; i < remainedDestList.size(); i++) {
			// Null entries and nodes without set data are skipped, so fewer points than remaining
			// destinations may be sent.
			RoutePlanNode node = remainedDestList.get(i);
			if (node != null && node.isNodeSettedData()) {
				posList.add(node);
			}
		}

		BNRoutePlaner.getInstance().setPointsToCalcRoute(posList,
				3);
	}

}
