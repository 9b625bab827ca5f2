/*
 * Drives the turn-guidance panel during navigation: the next-turn card (turn icon, distance and
 * progress toward the turn), the route info strip (next road name, remaining total distance and
 * time) and the GPS satellite indicator. Callers push data in Bundles, either through updateData
 * with an "updatetype" selector or through applyBundleState, where each key is optional. Distances
 * and times are formatted by RoutePlanUtil and then restyled so non-digit runs use a smaller pixel
 * size. applyBundleState also removes the first via point from the shared
 * RoutePlanModel.sNavNodeList when the car gets near it, and saves the remaining nodes on a
 * background thread.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.model.ContinueNaviHistoryHelper;
import com.baidu.navisdk.util.SysOSAPI;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.logic.RoutePlanUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TurnInfoPanel extends BaseSubView{
	private RelativeLayout turnInfoPanel;
	FrameLayout turnInfoCardAndProgress;
	private RelativeLayout turnInfoCard;
	ImageView hudEnter;
	private RelativeLayout remainInfoPanel;
	private RelativeLayout remainDistLayout;
	private RelativeLayout remainTimeLayout;
	private RelativeLayout gpsLayout;
	private ImageView turnIcon;
	private TextView nextDistText;
	private ProgressBar nextRoadProgress;

	private View routeInfoPanel;
	TextView nextRoadName;
	private TextView remainTotalDist;
	private TextView remainTotalTime;
	private ImageView satelliteIcon;
	private TextView satelliteNumText;

	/**
	 * Set true by show and false by hide.
	 */
	private boolean isShown;

	// Set once the via point being approached has been removed from the node list.
	private boolean viaNodeRemoved = false;


	HashMap<String, Integer> textSizeCache = new HashMap<String, Integer>();
	/**
	 * Pixel size for non-digit text in the remaining total distance and time; the 15 here is
	 * replaced in the constructor by 15 scaled by screen density.
	 */
	private int distTextSize = 15;
	/**
	 * Pixel size for non-digit text in the next-turn distance, scaled the same way as
	 * distTextSize.
	 */
	private int nextDistTextSize = 15;


	Context context;

	public TurnInfoPanel(Context context, View turnPanelContaner, PanelCallback callback) {
		this.context = context;
		this.callback = callback;
		turnInfoPanel = (RelativeLayout) turnPanelContaner.findViewById(R.id.bnav_rg_turn_info_panel);
		turnInfoCardAndProgress = (FrameLayout)turnPanelContaner.findViewById(R.id.bnav_rg_turninfo_card_and_progress);
		turnInfoCard = (RelativeLayout) turnPanelContaner.findViewById(R.id.bnav_rg_turninfo_card);
		hudEnter = (ImageView)turnPanelContaner.findViewById(R.id.bnav_rg_hud_enter);
		remainInfoPanel = (RelativeLayout) turnPanelContaner.findViewById(R.id.bnav_rg_remain_info_panel);
		// The remaining-distance, remaining-time and GPS layouts are looked up inside
		// remainInfoPanel rather than the whole container.
		remainDistLayout = (RelativeLayout) remainInfoPanel.findViewById(R.id.bnav_rg_remain_dist);
		remainTimeLayout = (RelativeLayout) remainInfoPanel.findViewById(R.id.bnav_rg_remain_time);
		gpsLayout = (RelativeLayout) remainInfoPanel.findViewById(R.id.bnav_rg_gps);
		turnIcon = (ImageView) turnPanelContaner.findViewById(R.id.bnav_rg_turn_icon);
		nextDistText = (TextView) turnPanelContaner.findViewById(R.id.bnav_rg_next_dist);
		nextRoadProgress = (ProgressBar) turnPanelContaner.findViewById(R.id.bnav_rg_nextroad_progress);
		// The progress bar starts empty until the first distance update arrives.
		nextRoadProgress.setProgress(0);

		turnInfoCard.setOnTouchListener(new CardTouchListener(this));


		routeInfoPanel = turnPanelContaner.findViewById(R.id.bnav_rg_route_info_panel);
		nextRoadName = (TextView) turnPanelContaner.findViewById(R.id.bnav_rg_next_road_name);
		remainTotalDist = (TextView)turnPanelContaner.findViewById(R.id.bnav_rg_remain_total_dist);
		remainTotalTime = (TextView)turnPanelContaner.findViewById(R.id.bnav_rg_remain_total_time);
		
		routeInfoPanel.setOnTouchListener(new RouteInfoTouchListener(this));

		satelliteIcon = (ImageView) turnPanelContaner.findViewById(R.id.bnav_rg_ic_satelite_num);
		satelliteNumText = (TextView) turnPanelContaner.findViewById(R.id.bnav_rg_ic_satelite_num_text);

		// Picks the initial satellite icon from the locate mode before any satellite count is
		// known.
		updateSatelliteIcon();
		
		// AbsoluteSizeSpan with an int takes pixels, so the 15 is scaled by density; at density
		// 2.0 this gives 30 px.
		distTextSize = (int)(15 * SysOSAPI.density);
		nextDistTextSize = (int)(15 * SysOSAPI.density);
		
		// Empty hook, called last so an override sees every view already bound.
		onInitComplete();
	}

	/**
	 * Converts the remaining distance into percent travelled toward the turn. If either value is
	 * zero or negative the bar shows 100; if dist exceeds rangeDist it shows 0. Example: dist 300,
	 * rangeDist 1000 gives (700 * 100) / 1000 = 70.
	 */
	private void updateNextRoadProgress(int dist, int rangeDist) {
		int process = 100;
		if (dist > 0 && rangeDist > 0) {
			if (dist > rangeDist) {
				process = 0;
			} else {
				process = (rangeDist - dist) * 100 / rangeDist;
			}
		}
		
		LogUtil.e("RouteGuide", "next road Pos = " + process
				+ " startDist = " + rangeDist + " Rem = " + dist);
		nextRoadProgress.setProgress(process);
	}

	/**
	 * Shrinks every run of characters other than digits and '<' to distTextSize, so only the
	 * digits keep the view's own size. Unlike the distance pattern, '.' is not excluded here and
	 * is shrunk too. Empty or null text leaves the old value shown.
	 */
	private void setRemainTotalTime(String text) {
		if (!TextUtils.isEmpty(text)) {
			Spannable spanText = new SpannableString(text);
			Pattern p = Pattern.compile("[^0-9<]+");
			Matcher m = p.matcher(text);
			while (m.find()) {
				spanText.setSpan(new AbsoluteSizeSpan(distTextSize), m.start(),
						m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			remainTotalTime.setText(spanText);
		}
	}

	/**
	 * Shrinks runs other than digits, '.' and '<'. For "12.5km", "12.5" keeps the view's size and
	 * "km" gets distTextSize. Empty or null text leaves the old value shown.
	 */
	private void setRemainTotalDist(String text) {
		if (!TextUtils.isEmpty(text)) {
			Spannable spanText = new SpannableString(text);
			Pattern p = Pattern.compile("[^0-9.<]+");
			Matcher m = p.matcher(text);
			while (m.find()) {
				spanText.setSpan(new AbsoluteSizeSpan(distTextSize), m.start(),
						m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			remainTotalDist.setText(spanText);
		}
	}


	/**
	 * Same styling as setRemainTotalDist but uses nextDistTextSize and writes the next-turn
	 * distance.
	 */
	private void setNextDist(String text) {
		if (!TextUtils.isEmpty(text)) {
			Spannable spanText = new SpannableString(text);
			Pattern p = Pattern.compile("[^0-9.<]+");
			Matcher m = p.matcher(text);
			while (m.find()) {
				spanText.setSpan(new AbsoluteSizeSpan(nextDistTextSize),
						m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			nextDistText.setText(spanText);
		}
	}
	
    private void updateSatelliteIcon()
    {
        // In locate mode 2 the icon is gray and the count text is hidden; every other mode starts
        // with the red icon and shows the count.
        if ( BNavConfig.pRGLocateMode == 2 ){
        	satelliteIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_satellite_gray));
        	satelliteNumText.setVisibility(View.GONE);
        } else {
        	satelliteIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_satellite_red));
        	satelliteNumText.setVisibility(View.VISIBLE);
        }
        satelliteIcon.setVisibility(View.VISIBLE);
    }

	/**
	 * Replaces every saved history entry with the nodes from index 1 onward, skipping index 0,
	 * which is the start.
	 */
	final void saveNavHistory() {
		ContinueNaviHistoryHelper.getInstance(context).clearAllHistories();
		for (int i = 1; i < RoutePlanModel.sNavNodeList.size(); ++i) {
			ContinueNaviHistoryHelper.getInstance(context).addHistory(RoutePlanModel.sNavNodeList.get(i));
		}
	}

	@Override
	public void show() {
		LogUtil.e("RouteGuide", "show BEGIN");
		turnInfoPanel.setVisibility(View.VISIBLE);
		routeInfoPanel.setVisibility(View.VISIBLE);
		isShown = true;
	}

	/**
	 * Type 1 updates the next-turn card: progress, distance, and the icon and road name when
	 * present. Type 2 updates the remaining totals. Any other type is only logged. A missing int
	 * key reads as 0 from Bundle.getInt, so a missing remain_dist shows a full progress bar.
	 */
	public void updateData(Bundle data) {
		if(data == null){
			return;
		}
		LogUtil.e("RouteGuide", "updateData");
		int updatetype = data.getInt("updatetype");
		if(updatetype==1){//当前转向信息
			int remain_dist = data.getInt("remain_dist");
			int start_dist = data.getInt("start_dist");
			LogUtil.e("RouteGuide", "next road startDist = " + start_dist
					+ " Rem = " + remain_dist);
			updateNextRoadProgress(remain_dist, start_dist);
			StringBuffer dist = new StringBuffer();
			RoutePlanUtil.formatDistance(remain_dist, RoutePlanUtil.UnitLangEnum.ZH,
					dist);
			setNextDist(dist.toString());
			if (data.containsKey("resid")) {
				int resid = data.getInt("resid");
				turnIcon.setImageDrawable(JarUtils.getResources().getDrawable(resid));
			}
			if (data.containsKey("road_name")) {
				String roadName = data.getString("road_name");
				LogUtil.e("RouteGuide", roadName);
				nextRoadName.setText(roadName);
			}

		}else if(updatetype==2){//尾部信息
			int totalDis = data.getInt("totaldist");
			int totalTime = data.getInt("totaltime");
			StringBuffer dist = new StringBuffer();
			RoutePlanUtil.formatDistance(totalDis, RoutePlanUtil.UnitLangEnum.ZH,
					dist);
			setRemainTotalDist(dist.toString());
			setRemainTotalTime(RoutePlanUtil.formatTime2(
					totalTime, 2));
		}else{
			LogUtil.e("RouteGuide", "SimpleGuideModel updateType = " + updatetype );
		}


	}

	/**
	 * Ignored in locate mode 2, where the count text is hidden. The count picks a color: below 3
	 * red, 3 to 5 yellow, above 5 green. level must be non-null because intValue is called on it.
	 */
	public void updateSatelliteLevel(Integer level) {
		if ( BNavConfig.pRGLocateMode == 2 )
		{
			return;
		}
		int satelliteCount = level.intValue();

		if ( satelliteCount < 3 )
		{
			satelliteIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_satellite_red));
		}
		else if ( satelliteCount >= 3 && satelliteCount <= 5 )
		{
			satelliteIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_satellite_yellow));
		}
		else if ( satelliteCount > 5 )
		{
			satelliteIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_satellite_green));
		}
		satelliteNumText.setText(level.toString());
	}

	public void setNightMode(boolean isNight) {
		// Returns early if the views were never bound, so it is a no-op when the layout lacks
		// them.
		if (turnInfoCard == null || routeInfoPanel == null || nextRoadName == null) {
			return;
		}

		// When isNight is true, both cards get the selector background and all texts are set to
		// 0xff4C535E. When it is false, they get the night background and lighter colors.
		if (isNight) {
			turnInfoCard.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector));
			routeInfoPanel.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector));
		} else {
			turnInfoCard.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
			routeInfoPanel.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
		}

		nextRoadName.setTextColor(isNight ? 0xff4C535E : 0xffffffff);
		remainTotalDist.setTextColor(isNight ? 0xff4C535E : 0xffB3BCC1);
		remainTotalTime.setTextColor(isNight ? 0xff4C535E : 0xffB3BCC1);
		satelliteNumText.setTextColor(isNight ? 0xff4C535E : 0xffB3BCC1);
	}

	@Override
	public void hide() {
		// INVISIBLE rather than GONE keeps the panels' layout space.
		turnInfoPanel.setVisibility(View.INVISIBLE);
		routeInfoPanel.setVisibility(View.INVISIBLE);
		isShown = false;
	}

	/**
	 * Applies only the keys present, so partial Bundles leave other views unchanged. data must be
	 * non-null. resid starts at 0 and dist at -1, so the via-point removal below cannot fire
	 * unless both "resid" and "remain_dist" are present.
	 */
	public void applyBundleState(final Bundle data) {
		int resid = 0;
		int dist = -1;
		if (data.containsKey("resid")) {
			resid = data.getInt("resid");
			turnIcon.setImageDrawable(JarUtils.getResources().getDrawable(resid));
			// Any icon other than the two via-point icons means a new maneuver, so the next via
			// point may be removed again.
			if (resid != R.drawable.nsdk_drawable_rg_ic_turn_via_1 && resid != R.drawable.nsdk_drawable_rg_ic_turn_via_1_s) {
				viaNodeRemoved = false;
			}
		}
		if (data.containsKey("remain_dist")) {
			dist = data.getInt("remain_dist");
			// Once the car is 120 or more away, the flag is cleared so a later approach can
			// trigger removal.
			if (dist >= 120) {
				viaNodeRemoved = false;
			}
			updateNextRoadProgress(dist, data.getInt("start_dist"));
			StringBuffer sDist = new StringBuffer();
			RoutePlanUtil.formatDistance(dist, RoutePlanUtil.UnitLangEnum.ZH,
					sDist);
			setNextDist(sDist.toString());
		}
		if (data.containsKey("road_name")) {
			String roadName = data.getString("road_name");
			nextRoadName.setText(roadName);
		}

		if (data.containsKey("totaldist")) {
			int totalDis = data.getInt("totaldist");
			StringBuffer sDist = new StringBuffer();
			RoutePlanUtil.formatDistance(totalDis, RoutePlanUtil.UnitLangEnum.ZH,
					sDist);
			setRemainTotalDist(sDist.toString());
		}
		if (data.containsKey("totaltime")) {
			int totalTime = data.getInt("totaltime");
			setRemainTotalTime(RoutePlanUtil.formatTime2(
					totalTime, 2));
		}
		
		// Close to a via point: drop it from the node list and save the remaining nodes in the background
		if (RoutePlanModel.sNavNodeList.size() >= 3
				&& (resid == R.drawable.nsdk_drawable_rg_ic_turn_via_1 || resid == R.drawable.nsdk_drawable_rg_ic_turn_via_1_s)
				&& dist < 120 && dist >= 0 && !viaNodeRemoved) {
			// Index 1 is the first via point, since index 0 is the start; it is removed only once
			// while near the same via point.
			RoutePlanModel.sNavNodeList.remove(1);
			viaNodeRemoved = true;
			// Saving runs off the calling thread, so the UI update is not blocked by the history
			// write.
			new Thread(new HistorySaveTask(this)).start();
		}	
	}

	/**
	 * Empties textSizeCache; none of the methods here fill it.
	 */
	public void clearCache() {
		textSizeCache.clear();
	}

	public void onInitComplete() {
	}

	public void showTurnInfoPanel() {
		turnInfoPanel.setVisibility(View.VISIBLE);
	}
	
	public void showRouteInfoAnimated(){
		if(routeInfoPanel == null){
			return;
		}
		Animation animation = JarUtils.loadAnimation(
				context,
				R.anim.nsdk_anim_rg_routeinfo_slide_in_top);
		animation.setAnimationListener(new ShowAnimationListener(this));
		// View.isShown is true only if the road name and all its ancestors are visible, so the
		// slide-in is attached only when the panel is not already on screen, which avoids
		// replaying it.
		if(!nextRoadName.isShown()){
			routeInfoPanel.setAnimation(animation);
		}
		nextRoadName.setVisibility(View.VISIBLE);
		routeInfoPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Same conditional slide-in as showRouteInfoAnimated, but with no listener, and it does not
	 * touch nextRoadName's visibility.
	 */
	public void showRouteInfoQuick(){
		if(routeInfoPanel == null){
			return;
		}
		Animation animation = JarUtils.loadAnimation(
				context,
				R.anim.nsdk_anim_rg_routeinfo_slide_in_top);
		if(!nextRoadName.isShown()){
			routeInfoPanel.setAnimation(animation);
		}
		routeInfoPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Attaches the slide-out only while the road name is on screen; the panel itself is left
	 * VISIBLE so the animation can play.
	 */
	public void hideRouteInfoAnimated(){
		if(routeInfoPanel == null){
			return;
		}

		Animation animation = JarUtils.loadAnimation(
				context,
				R.anim.nsdk_anim_rg_routeinfo_slide_out_top);
		animation.setAnimationListener(new HideAnimationListener(this));
		if(nextRoadName.isShown()){
			routeInfoPanel.setAnimation(animation);
		}
		routeInfoPanel.setVisibility(View.VISIBLE);
	}

	public void showTurnInfoHideHud() {
		if (turnInfoPanel == null || turnInfoCardAndProgress == null || hudEnter == null) {
			return;
		}

		turnInfoPanel.setVisibility(View.VISIBLE);
		turnInfoCardAndProgress.setVisibility(View.VISIBLE);
		// Clears any animation still attached to the card, so it does not keep running after the
		// card is forced visible.
		turnInfoCardAndProgress.clearAnimation();
		hudEnter.setVisibility(View.GONE);

	}
}
