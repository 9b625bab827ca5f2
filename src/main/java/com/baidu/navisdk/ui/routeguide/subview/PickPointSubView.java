/*
 * Lets the user tap the map during route guidance to pick a via point or an end point. The
 * constructor inflates the layout and a PickPointWidget into the container. onShow registers the
 * map observer and sets guide mode 4, and onHide removes it and sets mode 3. A map click goes
 * through the observer to handleSingleClick, which converts screen coordinates to a GeoPoint and
 * shows the widget there. A confirm event then calls confirmPickPoint, which passes the widget's
 * point to RoutePointSelector according to RGCacheStatus.sPickPointType.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideManager;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideModeManager;
import com.baidu.navisdk.ui.routeguide.control.RoutePointSelector;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.subview.widget.PickPointWidget;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 选点子视图，在地图上选择途经点或终点
 */
public class PickPointSubView extends BaseSubView implements View.OnClickListener{
	/**
	 * Becomes true on the first map click handled by handleSingleClick, and confirmIfPending only
	 * confirms once it is true.
	 */
	private boolean pickPending = false;
	private View pickPointView;
	private PickPointWidget pickPointWidget;
	/**
	 * Created once for each view and reused, so the same instance is added on show and removed on
	 * hide or detach.
	 */
	private BNMapObserver mapObserver = new PickPointMapObserver(this);
	private RelativeLayout titleLayout;
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton confirmButton;
	private Activity activity;
	private ViewGroup container;
	
	
	public PickPointSubView(Activity activity, ViewGroup container, PanelCallback callback){
		this.activity = activity;
		this.panelCallback = callback;
		this.container = container;
		
		pickPointView = JarUtils.inflate(activity, R.layout.nsdk_layout_rg_selectpt_view, null);
		this.container.addView(pickPointView);
		
		// The widget view is added after pickPointView, so in the container's default child order
		// it draws above it.
		pickPointWidget = new PickPointWidget(activity);
		pickPointWidget.setEnabled(false);
		pickPointWidget.setMapController(BNMapController.getInstance().getMapController());
		this.container.addView(pickPointWidget.getView());
		
		titleLayout = (RelativeLayout) this.container.findViewById(R.id.pickpoint_title_layout);
		titleView = (TextView) this.container.findViewById(R.id.pickpoint_title_tv);
		
		// If either button id is not found in the container, setOnClickListener throws a
		// NullPointerException.
		backButton = (ImageButton) this.container.findViewById(R.id.btn_pickpoint_back);
		backButton.setOnClickListener(new BackButtonListener(this));
			
		confirmButton = (ImageButton) this.container.findViewById(R.id.btn_confirm_pickpoint);
		confirmButton.setOnClickListener(new ConfirmButtonListener(this));
	}
	
	public void applyDayNightTheme(boolean isDay) {
		// Returns without change if any of the four views is null, so theming is skipped
		// completely rather than applied in part.
		if (backButton == null || confirmButton == null || titleLayout == null || titleView == null) {
			return;
		}
		// Dark gray text by day and a lighter gray at night; the confirm button gets only a new
		// background, not a new icon.
		titleView.setTextColor(isDay ? 0xFF333333 : 0xFFB2BDC1);
		backButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(isDay ? R.drawable.nsdk_drawable_common_bg_prj_card_selector : R.drawable.nsdk_drawable_common_bg_prj_card_night));
		backButton.setImageDrawable(JarUtils.getResources().getDrawable(isDay ? R.drawable.nsdk_drawable_common_ic_map_back : R.drawable.nsdk_drawable_common_ic_map_back_night));
		confirmButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(isDay ? R.drawable.nsdk_drawable_common_bg_prj_card_selector : R.drawable.nsdk_drawable_common_bg_prj_card_night));
		titleLayout.setBackgroundDrawable(JarUtils.getResources().getDrawable(isDay ? R.drawable.nsdk_drawable_common_bg_prj_card_selector : R.drawable.nsdk_drawable_common_bg_prj_card_night));
	}
	
	public void detach() {
		// pickPointView is set to null after removal, so a second detach skips the removal but
		// still unregisters the observer.
		if (container != null && pickPointView != null) {
			container.removeView(pickPointView);
			pickPointView = null;
		}
		BNMapController.getInstance().deleteObserver(mapObserver);
	}
	
	@Override
	protected void onShow(){
		super.onShow();
		
		// The observer is registered on every show and removed on hide and in detach, so map
		// clicks reach this view only while it is shown.
		BNMapController.getInstance().addObserver(mapObserver);
		if (pickPointView != null) {
			pickPointView.setVisibility(View.VISIBLE);
		}
		// Mode 4 is set while picking, and onHide sets mode 3 again.
		RouteGuideModeManager.getInstance().setMode(4);
	}

	@Override
	protected void onHide(){
		super.onHide();
		
		if (pickPointView != null) {
			pickPointView.setVisibility(View.INVISIBLE);
		}
		BNMapController.getInstance().deleteObserver(mapObserver);
		RouteGuideModeManager.getInstance().setMode(3);
	}

	public void onBackPressed() {
		// The FSM is driven first with the back-button event, then simple guide and guidance are
		// started, and the widget is hidden last, only if it is still showing.
		RouteGuideFSM.getInstance().run("[返回]按钮点击");  
		RouteGuideManager.getInstance().startSimpleGuide();
		RouteGuideManager.getInstance().startGuide();
		if (pickPointWidget != null && pickPointWidget.isShowing()) {
			pickPointWidget.hide();
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	
	void handleSingleClick(MotionEvent event){
		LogUtil.e("RouteGuide", "handleSingleClick START");
		// Touch coordinates are truncated to int before conversion, so for example x=120.7 becomes
		// 120.
		GeoPoint pos = BNMapController.getInstance().getGeoPosByScreenPos((int)event.getX(), (int)event.getY());
		
		// Sets the route plan's point-select node to the from value 4 before the widget is shown.
		int naviFrom = 4;
		((RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel")).getPointSelectNode().setFrom(naviFrom);

		// The label defaults to the generic pick-point string; sPickPointType 1 selects the
		// via-point label and 2 the end-point label, and any other value keeps the default.
		String key = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_point);
		if (RGCacheStatus.sPickPointType == 1) {
			key = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_via_point);
		} else if (RGCacheStatus.sPickPointType == 2) {
			key = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_end_point);
		}
		if (pickPointWidget != null) {
			// Each click calls show with the new position, and the point that confirmPickPoint
			// later reads comes from the widget.
			pickPointWidget.show(pos, key, null, 0, true, null);	
		}
		pickPending = true;
	}
	
	final void confirmPickPoint(){
		LogUtil.e("RouteGuide", "BNPoiSearcherObserver");
		// A confirm does nothing unless the widget is currently showing; the widget is hidden
		// before its point is read.
		if (pickPointWidget != null && pickPointWidget.isShowing()) {
			pickPointWidget.hide();
			GeoPoint targetPoint = pickPointWidget.getPoint();
			// Type 1 adds the point as a via point, type 2 sets it as the end point, and any other
			// type only hides the widget.
			switch (RGCacheStatus.sPickPointType) {
			case 1:
				RoutePointSelector.getInstance().addViaPoint(targetPoint);
				LogUtil.e("RouteGuide", "PICK_VIA_POINT");
				break;
			case 2:
				RoutePointSelector.getInstance().setEndPoint(targetPoint);
				LogUtil.e("RouteGuide", "PICK_END_POINT ");
				break;
			default:
				break;
			}
		}
	}
	
	final void confirmIfPending(){
		// Does nothing until at least one map click has set pickPending; after that it calls
		// confirmPickPoint.
		if(pickPending){
			confirmPickPoint();
		}
	}

}
