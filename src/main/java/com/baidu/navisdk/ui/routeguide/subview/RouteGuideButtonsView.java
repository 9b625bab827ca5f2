/*
 * Builds and runs the group of buttons shown over the map during route guidance, and shows or
 * hides it as one unit. The constructor looks up every view in the supplied main view.
 * BNavConfig.pRGLocateMode and the feature flags decide which buttons exist and which start
 * visible. The overridden showControls and hideControls animate the group in and out under the
 * same rules. The fields daytime, demoState, speedLevel and itsOn are shared state, and every icon
 * redraw reads them, so a handler must update them before it redraws. The click paths end in
 * requestDelayedRefresh, toggleDemoPlay, cycleSpeedSetting and toggleItsRoadCondition; these drive
 * guidance singletons, log statistics events, and store the road-condition switch under the
 * preference key "NAVI_ITS_ON_OFF".
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideManager;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideModeManager;
import com.baidu.navisdk.ui.routeguide.control.RoutePointSelector;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

/**
 * 导航态按钮区域控制类
 */
public class RouteGuideButtonsView extends BaseSubView {

    /**
     * Used for statistics events, preference lookups, animation loading and toasts;
     * RemainDestRouteListener also reads it through its host reference.
     */
    Context context;
    /**
     * Written only by updateLocateIcon in this class: 1 for the 3D car icon, 2 for the north-up 2D
     * icon, 3 for the car-point icon.
     */
    int locateMode;
    /**
     * Looked up only when pRGLocateMode is not 2, so it stays null in mode 2; every use checks for
     * null first.
     */
    LinearLayout netRefreshTipLayout;
    private ImageButton moreButton;
    private ImageButton speedButton;
    private ImageButton locateButton;
    private ImageButton quitButton;
    /**
     * Assigned only in setupRoadCondition, so it stays null in mode 2 or when
     * pRGRoadConditionEnable is off; updateItsButtonImage and the show, hide and theme code all
     * guard against that.
     */
    private ImageButton roadConditionButton;
    /**
     * Like the tip views, this is found only outside mode 2, which is why setNetRefreshVisible and
     * the show and hide paths check it for null.
     */
    private ImageButton netRefreshButton;
    private ImageView netRefreshTipClose;
    private ProgressBar locateProgress;
    private MapButtons mapButtons;
    private ZoomButtonPanel zoomPanel;
    // 2：继续，1：暂停
    private int demoState = 1;
    private static final int DEMO_STATE_PLAY = 1;
    private static final int DEMO_STATE_PAUSE = 2;
    // 1,2,3，数值越大，速度越快
    private int speedLevel = 1;
    /**
     * Starts true, and the constructor runs before any applyDayNightTheme call, so the constructor
     * picks day drawables; applyDayNightTheme overwrites it.
     */
    private boolean daytime = true;

    // 交通动态开关
    private boolean itsOn = false;

    // 定位方式切换统计
    private boolean statsPending = true;

    /**
     * 构造
     *
     * @param context 传入的上下文
     */
    public RouteGuideButtonsView(Context context, View rgMainView, PanelCallback panelCallback) {
        this.context = context;
        this.panelCallback = panelCallback;
        // MapButtons shares the same main view; resetSubviews, showControls and applyDayNightTheme
        // all delegate to it.
        mapButtons = new MapButtons(context, rgMainView);
        locateButton = (ImageButton) rgMainView.findViewById(R.id.bnav_rg_btn_location);
        // The locate button, its progress bar, the zoom panel and, further down, the quit button
        // all start hidden, and showControls reveals them.
        locateButton.setVisibility(View.INVISIBLE);
        locateProgress = (ProgressBar) rgMainView.findViewById(R.id.bnav_rg_location_progress);
        locateProgress.setVisibility(View.GONE);
        locateButton.setOnClickListener(new GuideButtonListener(this, context));
        zoomPanel = new ZoomButtonPanel(context, rgMainView);
        zoomPanel.getZoomPanel().setVisibility(View.INVISIBLE);
        zoomPanel.setListener(new ZoomPanelListener(this));

        moreButton = (ImageButton) rgMainView.findViewById(R.id.bnav_rg_btn_more);
        moreButton.setOnClickListener(new MoreButtonListener(this, context));
        // In mode 2 the more button becomes the play/pause control; it starts with the pause icon,
        // which matches the initial demoState of 1, and it is visible at once. In other modes it
        // gets the generic more icon and stays invisible until showControls.
        if (BNavConfig.pRGLocateMode == 2) {
            if (daytime) {
                moreButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause));
            } else {
                moreButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause_night));
            }
            moreButton.setVisibility(View.VISIBLE);
        } else {
            if (daytime) {
                moreButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_more));
            } else {
                moreButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_more_night));
            }
            moreButton.setVisibility(View.INVISIBLE);
        }
        speedButton = (ImageButton) rgMainView.findViewById(R.id.bnav_rg_btn_speed_set);
        if (daytime) {
            speedButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_1));
        } else {
            speedButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_1_night));
        }
        speedButton.setOnClickListener(new SpeedButtonListener(this, context));
        // Mode 2 shows the speed button. Every other mode hides it and wires the net-refresh and
        // road-condition views instead. setupRoadCondition runs at the end of that branch, and it
        // must stay after moreButton is assigned because it hides that button.
        if (BNavConfig.pRGLocateMode == 2) {
            speedButton.setVisibility(View.VISIBLE);
        } else {
            speedButton.setVisibility(View.INVISIBLE);
            netRefreshButton = (ImageButton) rgMainView.findViewById(R.id.bnav_rg_btn_net_refresh);
            netRefreshTipLayout = (LinearLayout)rgMainView.findViewById(R.id.bnav_rg_ll_net_refresh_newbie);
            netRefreshTipClose = (ImageView) rgMainView.findViewById(R.id.bnav_rg_iv_netrefresh_newbie_close);
            // With the flag off, the button and tip are only hidden; no click listener is attached
            // to either.
            if (BNavConfig.pRGNetRefreshEnable) {
                if (daytime) {
                    netRefreshButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector));
                    netRefreshButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_net_refresh));
                } else {
                    netRefreshButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
                    netRefreshButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_net_refresh_night));
                }
                netRefreshButton.setVisibility(View.VISIBLE);
                // The tip appears while the preference "sp_net_refresh_newbie_guide" reads true,
                // which is also the default when it was never written; the close listener receives
                // the same helper.
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context.getApplicationContext());
                boolean isShow = preferenceHelper.getBoolean("sp_net_refresh_newbie_guide", true);
                if(isShow){
                    netRefreshTipLayout.setVisibility(View.VISIBLE);
                    netRefreshTipClose.setOnClickListener(new NetRefreshTipCloseListener(this,preferenceHelper));
                }
                // A click logs an event and asks RouteGuideManager for a refresh, through
                // requestDelayedRefresh.
                netRefreshButton.setOnClickListener(new RemainDestRouteListener(this));
            } else {
                netRefreshButton.setVisibility(View.INVISIBLE);
                netRefreshTipLayout.setVisibility(View.INVISIBLE);
            }
            // 交通动态
            setupRoadCondition(rgMainView);
        }
        //退出导航按钮
        quitButton = (ImageButton) rgMainView.findViewById(R.id.bnav_rg_btn_quit);
        // Like the other group buttons, the quit button is only made visible by showControls.
        quitButton.setOnClickListener(new QuitButtonListener(this));
        quitButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 切换图标
     *
     * @param drawableId 车图icon
     */
    public void updateLocateIcon(int drawableId) {
        // Only these three drawable ids are recognised; any other id leaves both the icon and
        // locateMode unchanged. Example: the first call with the car3d id, when pRGLocateMode is
        // 1, sets the car3d icon, sets locateMode 1, logs event "10129" and clears statsPending; a
        // later north2d call sets the icon and mode 2 but logs nothing.
        if (drawableId == R.drawable.nsdk_drawable_rg_ic_car3d) {
            if (daytime) {
                locateButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_car3d));
            } else {
                locateButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_car3d_night));
            }
            locateMode = 1;
            // statsPending is shared by the 3D and 2D branches, so only the first of either is
            // logged; a null context skips logging and leaves the flag pending. The event id
            // depends on whether the locate mode is 2.
            if (statsPending && context != null) {
                if (BNavConfig.pRGLocateMode == 2) {
                    BNStatisticsManager.onEvent(context, "10123", "10123");
                } else {
                    BNStatisticsManager.onEvent(context, "10129", "10129");
                }
                statsPending = false;
            }
        } else if (drawableId == R.drawable.nsdk_drawable_rg_ic_north2d) {
            if (daytime) {
                locateButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_north2d));
            } else {
                locateButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_north2d_night));
            }
            locateMode = 2;
            if (statsPending && context != null) {
                if (BNavConfig.pRGLocateMode == 2) {
                    BNStatisticsManager.onEvent(context, "10121", "10121");
                } else {
                    BNStatisticsManager.onEvent(context, "10127", "10127");
                }
                statsPending = false;
            }
        } else if (drawableId == R.drawable.nsdk_drawable_rg_ic_locate_car_point) {
            // The car-point branch neither logs anything nor touches statsPending.
            if (daytime) {
                locateButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_locate_car_point));
            } else {
                locateButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_locate_car_point_night));
            }
            locateMode = 3;
        }
    }

    /**
     * 设置更多按钮的显示状态
     *
     * @param isVisible 是否显示
     */
    public void setMoreButtonVisible(boolean isVisible) {
        // When road condition is enabled and the locate mode is 1, the request is ignored. This
        // matches setupRoadCondition and showControls, which keep the more button hidden in that
        // combination.
        if (BNavConfig.pRGRoadConditionEnable) {
            if (BNavConfig.pRGLocateMode == 1) {
                return;
            }
        }
        if (moreButton != null) {
            // Hiding here uses GONE, while hideControls uses INVISIBLE, so the layout can reflow
            // after this call.
            moreButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing in mode 2, where the button is null. Hiding also hides the first-run tip, but
     * showing does not bring the tip back.
     */
    public void setNetRefreshVisible(boolean isVisible) {
        if (netRefreshButton != null) {
            if (isVisible) {
                netRefreshButton.setVisibility(View.VISIBLE);
            } else {
                netRefreshButton.setVisibility(View.INVISIBLE);
                if(netRefreshTipLayout!=null){
                    netRefreshTipLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 重置子视图
     */
    public void resetSubviews() {
        // Both delegates are created in the constructor, so neither can be null here.
        resetMapButtons();
        resetZoomPanel();
    }

    /**
     * 重置地图控制按钮
     */
    private void resetMapButtons() {
        mapButtons.reset();
    }

    /**
     * 重置缩放面板
     */
    private void resetZoomPanel() {
        zoomPanel.reset();
    }

    /**
     * Only passes the flag to the zoom panel's updateFullViewButton; the panel's own visibility is
     * not touched.
     */
    public void setZoomPanelVisible(boolean isVisible) {
        if (zoomPanel != null) {
            zoomPanel.updateFullViewButton(isVisible);
        }
    }

    /**
     * Does nothing when the road-condition button was never looked up.
     */
    public void setRoadConditionVisible(boolean isVisible) {
        if (roadConditionButton != null) {
            roadConditionButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 显示当前显示组件，如果有动画，显示动画
     */
    @Override
    protected void showControls() {

        // 动画
        Animation showAnim = JarUtils.loadAnimation(context, R.anim.nsdk_anim_rg_down_in);
        // One Animation instance is loaded per call and shared by every view that needs it.
        mapButtons.show();
        // The slide-in animation is attached only to views not already on screen, so buttons that
        // are visible do not replay it; visibility is set either way.
        if (!locateButton.isShown()) {
            locateButton.setAnimation(showAnim);
        }
        locateButton.setVisibility(View.VISIBLE);
        if (!quitButton.isShown()) {
            quitButton.setAnimation(showAnim);
        }
        quitButton.setVisibility(View.VISIBLE);
        if (!zoomPanel.getZoomPanel().isShown()) {
            zoomPanel.getZoomPanel().setAnimation(showAnim);
        }
        zoomPanel.show();

        // 交通动态开启且为普通导航时不显示更多按钮
        if (!(BNavConfig.pRGRoadConditionEnable && BNavConfig.pRGLocateMode == 1)) {
            if (!moreButton.isShown()) {
                moreButton.setAnimation(showAnim);
            }
            moreButton.setVisibility(View.VISIBLE);
        }

        // 模拟导航显示暂停/继续与速度按钮
        if (BNavConfig.pRGLocateMode == 2) {
            // The play/pause icon is recomputed from demoState and daytime on every show, so it
            // reflects the latest toggle and theme.
            if (DEMO_STATE_PLAY == demoState) {
                if (daytime) {
                    moreButton.setImageDrawable(JarUtils.getResources().getDrawable(
                            R.drawable.nsdk_drawable_rg_demogps_pause));
                } else {
                    moreButton.setImageDrawable(JarUtils.getResources().getDrawable(
                            R.drawable.nsdk_drawable_rg_demogps_pause_night));
                }
            } else {
                if (daytime) {
                    moreButton
                            .setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_play));
                } else {
                    moreButton.setImageDrawable(JarUtils.getResources().getDrawable(
                            R.drawable.nsdk_drawable_rg_demogps_play_night));
                }
            }
            if (!speedButton.isShown()) {
                speedButton.setAnimation(showAnim);
            }
            speedButton.setVisibility(View.VISIBLE);
        } else {
            // Outside mode 2, the net-refresh and road-condition buttons appear only when their
            // flag is on and the view exists; the first-run tip is not shown again here.
            speedButton.setVisibility(View.INVISIBLE);
            if (BNavConfig.pRGNetRefreshEnable && netRefreshButton != null) {
                if (!netRefreshButton.isShown()) {
                    netRefreshButton.setAnimation(showAnim);
                }
                netRefreshButton.setVisibility(View.VISIBLE);
            }
            if (BNavConfig.pRGRoadConditionEnable && roadConditionButton != null) {
                if (!roadConditionButton.isShown()) {
                    roadConditionButton.setAnimation(showAnim);
                }
                roadConditionButton.setVisibility(View.VISIBLE);
            }

        }
        // The base class handling runs after all visibility changes.
        super.showControls();
    }

    public void setLocateButtonVisible(boolean isVisible) {
        locateButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 隐藏当前显示组件，如果有动画，显示动画
     */
    @Override
    protected void hideControls() {
        // 动画
        Animation groupHideAnim = JarUtils.loadAnimation(context, R.anim.nsdk_anim_rg_down_out);

        // Mirrors showControls: the slide-out animation is attached only to views currently shown,
        // then each view is made invisible.
        if (zoomPanel.getZoomPanel().isShown()) {
            zoomPanel.getZoomPanel().setAnimation(groupHideAnim);
        }
        zoomPanel.hide();

        if (locateButton.isShown()) {
            locateButton.setAnimation(groupHideAnim);
        }
        locateButton.setVisibility(View.INVISIBLE);
        if (quitButton.isShown()) {
            quitButton.setAnimation(groupHideAnim);
        }
        quitButton.setVisibility(View.INVISIBLE);

        // In the road condition plus mode 1 case the more button is left untouched, as it is
        // already kept hidden.
        if (!(BNavConfig.pRGRoadConditionEnable && BNavConfig.pRGLocateMode == 1)) {
            if (moreButton.isShown()) {
                moreButton.setAnimation(groupHideAnim);
            }
            moreButton.setVisibility(View.INVISIBLE);
        }

        // The speed button is hidden in every mode, but it only animates in mode 2, the one mode
        // where showControls shows it.
        if (BNavConfig.pRGLocateMode == 2) {
            if (speedButton.isShown()) {
                speedButton.setAnimation(groupHideAnim);
            }
        }
        speedButton.setVisibility(View.INVISIBLE);
        // Requires both the button and the tip to exist, and hides the tip too; showControls does
        // not show the tip again.
        if (BNavConfig.pRGNetRefreshEnable && netRefreshButton != null && netRefreshTipLayout!=null) {
            if (netRefreshButton.isShown()) {
                netRefreshButton.setAnimation(groupHideAnim);
            }
            if (netRefreshTipLayout.isShown()) {
                netRefreshTipLayout.setAnimation(groupHideAnim);
            }
            netRefreshButton.setVisibility(View.INVISIBLE);
            netRefreshTipLayout.setVisibility(View.INVISIBLE);
        }
        if (BNavConfig.pRGRoadConditionEnable && roadConditionButton != null) {
            if (roadConditionButton.isShown()) {
                roadConditionButton.setAnimation(groupHideAnim);
            }
            roadConditionButton.setVisibility(View.INVISIBLE);
        }

        // As in showControls, the base class call comes last.
        super.hideControls();
    }

    /**
     * 自动适配昼夜
     *
     * @param isDay 是否是白天模式
     */
    public void applyDayNightTheme(boolean isDay) {
        // daytime is stored before the null check, so later icon updates made by other methods use
        // the new theme even if this call returns early.
        daytime = isDay;
        if (mapButtons == null || locateButton == null || moreButton == null
                || zoomPanel == null || quitButton == null) {
            return;
        }
        // The locate icon is chosen from the FSM state name: "Car3D", "North2D", and "BrowseMap"
        // or "SpaceSearch" each map to an icon. Any other state keeps the current icon.
        String state = RouteGuideFSM.getInstance().getCurrentState();
        if (isDay) {
            locateButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector));
            quitButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector));
            if ("Car3D".equals(state)) {
                locateButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_car3d));
            } else if ("North2D".equals(state)) {
                locateButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_north2d));
            } else if ("BrowseMap".equals(state) || "SpaceSearch".equals(state)) {
                locateButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_locate_car_point));
            }
            moreButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector));
            // In mode 2, demoState decides between the pause icon (running) and the play icon
            // (paused).
            if (BNavConfig.pRGLocateMode == 2) {
                if (DEMO_STATE_PLAY == demoState) {
                    moreButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause));
                } else {
                    moreButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_play));
                }
            } else {
                moreButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_more));
            }
            zoomPanel.setNightMode(isDay);
            if (speedButton != null) {
                speedButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector));
                // A speedLevel outside 1 to 3 matches no case and leaves the speed icon as it is.
                switch (speedLevel) {
                    case 1:
                        speedButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_1));
                        break;
                    case 2:
                        speedButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_2));
                        break;
                    case 3:
                        speedButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_3));
                        break;
                }
            }
            // The net-refresh button is redrawn only when its flag is on and the view was found in
            // the constructor.
            if (BNavConfig.pRGNetRefreshEnable && netRefreshButton != null) {
                netRefreshButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector));
                netRefreshButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_net_refresh));
            }
            if (BNavConfig.pRGRoadConditionEnable && roadConditionButton != null) {
                roadConditionButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector));
                // updateItsButtonImage reads daytime, which this method has already updated, so it
                // picks the matching on or off icon.
                updateItsButtonImage();
            }
        } else {
            locateButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
            quitButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
            // The night branch repeats the day logic with night drawables and the night card
            // background.
            if ("Car3D".equals(state)) {
                locateButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_car3d_night));
            } else if ("North2D".equals(state)) {
                locateButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_north2d_night));
            } else if ("BrowseMap".equals(state) || "SpaceSearch".equals(state)) {
                locateButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_locate_car_point_night));
            }
            moreButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
            if (BNavConfig.pRGLocateMode == 2) {
                if (DEMO_STATE_PLAY == demoState) {
                    moreButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause_night));
                } else {
                    moreButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_play_night));
                }
            } else {
                moreButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_more_night));
            }
            zoomPanel.setNightMode(isDay);
            if (speedButton != null) {
                speedButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
                switch (speedLevel) {
                    case 1:
                        speedButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_1_night));
                        break;
                    case 2:
                        speedButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_2_night));
                        break;
                    case 3:
                        speedButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_3_night));
                        break;
                }
            }
            if (BNavConfig.pRGNetRefreshEnable && netRefreshButton != null) {
                netRefreshButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
                netRefreshButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_net_refresh_night));
            }
            if (BNavConfig.pRGRoadConditionEnable && roadConditionButton != null) {
                roadConditionButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night));
                updateItsButtonImage();
            }
        }

        // MapButtons is restyled in both branches, after the buttons owned by this class.
        mapButtons.updateDayNightStyle(isDay);

    }

    public void onDetach() {

    }

    final void resetLocateStatePendingStats() {
    }

    /**
     * 刷路按钮点击事件监听器
     */
    private class RemainDestRouteListener implements View.OnClickListener {
        /**
         * Holds the outer view so the click can reach its context.
         */
        RouteGuideButtonsView host;

        public RemainDestRouteListener(RouteGuideButtonsView hostView) {
            host = hostView;
        }

        @Override
        public void onClick(View view) {
            // Passes the host's context to the shared refresh routine.
            requestDelayedRefresh(host.context);
        }
    }

    /***
     * 刷路按钮点击事件监听器的内部逻辑
     * @param context 上下文
     */
    private void requestDelayedRefresh(Context context) {
        // Logs the click event before scheduling. The argument is 1 * 60 * 1000 = 60000, one
        // minute written in milliseconds.
        BNStatisticsManager.onEvent(context, "10139", "10139");
        RouteGuideManager.getInstance().scheduleRefresh(1 * 60 * 1000);
    }

    /**
     * 地图回到车标位置：取消旋转、俯视和偏移，中心点移到车标处
     */
    final void syncMapCenter() {
        // Reads the current car point from RoutePointSelector and the map status from
        // RouteGuideModeManager.
        GeoPoint car = RoutePointSelector.getInstance().getCarPoint();
        MapStatus mapStatus = RouteGuideModeManager.getInstance().getMapStatus();
        // With no map status, nothing changes.
        if (mapStatus != null) {
            // Sets rotation to 1, and overlooking and both offsets to 0, before recentering.
            mapStatus._Rotation = 1;
            mapStatus._Overlooking = 0;
            mapStatus._Xoffset = 0;
            mapStatus._Yoffset = 0;
            // The car's coordinates are converted by JNITools.LL2MC, and the bundle's "MCx" and
            // "MCy" ints become the new center.
            Bundle bundle = JNITools.LL2MC(car.getLongitudeE6() / 100000.0,
                    car.getLatitudeE6() / 100000.0);
            mapStatus._CenterPtX = bundle.getInt("MCx");
            mapStatus._CenterPtY = bundle.getInt("MCy");
            // Writes the edited status back, with 300 as the second argument.
            RouteGuideModeManager.getInstance().setMapStatus(mapStatus, 300);
        }
    }


    /**
     * Flips between the two demo states: the current state's event is logged, guidance is paused
     * or resumed, and the more button icon is swapped. A demoState matching neither constant
     * changes nothing.
     */
    private void toggleDemoPlay(Context context) {
        if (demoState == DEMO_STATE_PLAY) {
            BNStatisticsManager.onEvent(context, "10116", "10116");
            BNRouteGuider.getInstance().pauseRouteGuide();
            if (daytime) {
                moreButton.setImageDrawable(JarUtils.getResources()
                        .getDrawable(R.drawable.nsdk_drawable_rg_demogps_play));
            } else {
                moreButton.setImageDrawable(JarUtils.getResources()
                        .getDrawable(R.drawable.nsdk_drawable_rg_demogps_play_night));
            }
            // The state is updated after the icon swap, so the icon and state stay paired for the
            // next show or theme redraw.
            demoState = DEMO_STATE_PAUSE;
        } else if (demoState == DEMO_STATE_PAUSE) {
            BNStatisticsManager.onEvent(context, "10117", "10117");
            BNRouteGuider.getInstance().resumeRouteGuide();
            if (daytime) {
                moreButton.setImageDrawable(JarUtils.getResources()
                        .getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause));
            } else {
                moreButton.setImageDrawable(JarUtils.getResources()
                        .getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause_night));
            }
            demoState = DEMO_STATE_PLAY;
        }
    }

    /**
     * Cycles the level 1 to 2 to 3 to 1, passing 20, 40 and -60 in that order to setGuidanceSpeed
     * and swapping the speed icon. Example: at level 3, a click sends -60, draws the level-1 icon
     * and stores 1.
     */
    final void cycleSpeedSetting() {
        int newSpeedLvl;

        switch(this.speedLevel) {
            case 1:
                newSpeedLvl = 2;
                BNRouteGuider.getInstance().setGuidanceSpeed(20);
                if (daytime) {
                    speedButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_2));
                } else {
                    speedButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_2_night));
                }
                 break;
            case 2:
                newSpeedLvl = 3;
                BNRouteGuider.getInstance().setGuidanceSpeed(40);
                if (daytime) {
                    speedButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_3));
                } else {
                    speedButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_3_night));
                }
                break;
            case 3:
                newSpeedLvl = 1;
                BNRouteGuider.getInstance().setGuidanceSpeed(-60);
                if (daytime) {
                    speedButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_1));
                } else {
                    speedButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_1_night));
                }
                break;
            // A speedLevel outside 1 to 3 returns without calling the guider or changing the
            // level.
            default:
                return;
        }
        // The new level is stored only after the guider call and the icon update have been made.
        this.speedLevel = newSpeedLvl;
    }

    /**
     * 交通动态
     */
    private void setupRoadCondition(View mainView) {
        // Runs only when road condition is enabled. It reads the stored switch (default false),
        // logs the matching on or off event once at setup, draws the icon, wires the click, and
        // hides the more button.
        if (BNavConfig.pRGRoadConditionEnable) {
            roadConditionButton = (ImageButton) mainView.findViewById(R.id.bnav_rg_btn_its_switch);
            itsOn = PreferenceHelper.getInstance(context).getBoolean("NAVI_ITS_ON_OFF", false);
            if (itsOn) {
                BNStatisticsManager.onEvent(context, "10153", "10153");
            } else {
                BNStatisticsManager.onEvent(context, "10154", "10154");
            }
            this.updateItsButtonImage();
            roadConditionButton.setOnClickListener(new RoadConditionListener(this));
            moreButton.setVisibility(View.INVISIBLE);
        }
    }

    final void toggleItsRoadCondition() {

        // Turning on requires both the field and the stored preference to be off. Turning off
        // requires both to be on. If the two disagree, neither branch runs, but the click event
        // and icon redraw below still happen.
        if (!this.itsOn
                && !PreferenceHelper.getInstance(this.context).getBoolean("NAVI_ITS_ON_OFF", false)) {
            // Offline: a toast is shown and the switch stays off; the preference is not written.
            if (!NetworkUtils.isNetworkAvailable(this.context)) {
                TipTool.onCreateToastDialog(this.context, JarUtils.getResources().getString(
                        R.string.nsdk_string_rg_its_real_offline));
                this.itsOn = false;
            } else {
                // The request flag is set before the switch is turned on. The preference and the
                // field are then both set to true, so the next click takes the off branch.
                RouteGuideModeManager.getInstance().setRoadConditionRequested(true);
                RouteGuideModeManager.getInstance().switchRoadCondition(true);
                PreferenceHelper.getInstance(this.context).putBoolean("NAVI_ITS_ON_OFF", true);
                this.itsOn = true;
                TipTool.onCreateToastDialog(this.context, JarUtils.getResources().getString(
                        R.string.nsdk_string_rg_its_real_is_on));
                BNStatisticsManager.onEvent(this.context, "10153", "10153");
            }
        } else if (this.itsOn
                && PreferenceHelper.getInstance(this.context).getBoolean("NAVI_ITS_ON_OFF", false)) {
            // Turning off updates the mode manager, the preference and the field together, then
            // shows a toast and logs the off event.
            RouteGuideModeManager.getInstance().switchRoadCondition(false);
            PreferenceHelper.getInstance(this.context).putBoolean("NAVI_ITS_ON_OFF", false);
            this.itsOn = false;
            TipTool.onCreateToastDialog(this.context,
                    JarUtils.getResources().getString(R.string.nsdk_string_rg_its_is_off));
            BNStatisticsManager.onEvent(this.context, "10154", "10154");
        }
        // Logged on every click, whichever branch ran, followed by an icon redraw from the current
        // itsOn and daytime.
        BNStatisticsManager.onEvent(this.context, "10152", "10152");
        updateItsButtonImage();
    }

    private void updateItsButtonImage() {
        // The button exists only when setupRoadCondition found it, so every caller can reach this
        // method safely in mode 2.
        if (roadConditionButton == null) {
            return;
        }
        // The icon is chosen from itsOn and daytime: on or off, each with a day and a night
        // drawable.
        if (itsOn) {
            roadConditionButton
                    .setImageDrawable(daytime ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_ic_map_its_on)
                            : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_ic_map_its_on_night));
        } else {
            roadConditionButton
                    .setImageDrawable(daytime ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_ic_map_its_off)
                            : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_ic_map_its_off_night));
        }
    }
}
