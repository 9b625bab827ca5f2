/*
 * Runs the on-screen route guidance UI as one shared manager. init attaches an activity, a root
 * view and a map surface to a set of subviews that all report to one callback listener. Later
 * calls push bundles, theme flags and show or hide requests into whichever subviews exist at that
 * moment. Optional panels, the HUD and dialogs are built on demand and torn down one by one, while
 * destroy releases everything and drops the shared instance. Delayed work runs through one
 * Handler, whose refresh tasks are rescheduled by first removing any pending copy.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.ContinueNaviHistoryHelper;
import com.baidu.navisdk.ui.routeguide.model.RGHUDDataModel;
import com.baidu.navisdk.ui.routeguide.model.RGSimpleGuideModel;
import com.baidu.navisdk.ui.routeguide.subview.AssistIconView;
import com.baidu.navisdk.ui.routeguide.subview.MapSubview;
import com.baidu.navisdk.ui.routeguide.subview.PanelCallback;
import com.baidu.navisdk.ui.routeguide.subview.PickPointSubView;
import com.baidu.navisdk.ui.routeguide.subview.RoadStatusSubview;
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideButtonsView;
import com.baidu.navisdk.ui.routeguide.subview.SpaceSearchPanel;
import com.baidu.navisdk.ui.routeguide.subview.TurnInfoPanel;
import com.baidu.navisdk.ui.routeguide.subview.hud.HudSubView;
import com.baidu.navisdk.ui.widget.BNCommonProgressDialog;
import com.baidu.navisdk.ui.widget.BNDialog;
import com.baidu.navisdk.ui.widget.NewerGuideDialog;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.logic.RoutePlanUtil;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class RouteGuideManager {
    /**
     * Inflated by showExitDialog to hold the formatted exit message; releaseViews clears it.
     */
    TextView exitDialogText;
    /**
     * Set by init and cleared by releaseViews; every dialog show or dismiss first checks that this
     * is non-null and not finishing.
     */
    Activity activity;
    Context appContext;
    TurnInfoPanel mainSubview;
    AssistIconView compassSubview;
    /**
     * Records whether the HUD was requested, even when no HUD subview exists yet; refreshHud
     * checks it before refreshing.
     */
    private boolean hudShown;
    RouteGuideButtonsView networkSubview;
    RoadStatusSubview roadStatusSubview;
    MapSubview mapSubview;
    BNDialog exitDialog;
    private ViewGroup rootView;
    private boolean isActive;
    /**
     * Bound to this manager; the refresh tasks, the start-guide task and the exit dialog's delayed
     * message all go through it.
     */
    public Handler handler;
    private PanelCallback routeGuideListener;
    private BNDialog exitConfirmDialog;
    private BNDialog gpsNotOpenDialog;
    private NewerGuideDialog newerGuideDialog;
    /**
     * Starts true and is passed to each subview's theme method; panels created later by showPanel
     * and showBottomView read the stored value.
     */
    private boolean guideViewVisible;
    private HudSubView hudSubview;
    private SpaceSearchPanel panelSubview;
    private PickPointSubView bottomSubview;
    /**
     * Reset to 5 on every showExitDialog and formatted into the exit message.
     */
    int exitCountdown;
    private BNCommonProgressDialog progressDialog;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    private static volatile RouteGuideManager instance;
    /**
     * The tasks are created once, so removeCallbacks in the cancel and schedule methods matches
     * the exact Runnable that was posted earlier.
     */
    final Runnable refreshTask;
    private Runnable uiUpdateTask;
    private Runnable hudRefreshTask;
    private Runnable delayedPostTask;
    /**
     * Registered on the compass subview by init.
     */
    public AssistIconView.AssistListener subviewListener;
    
    /**
     * Builds the handler and the reusable tasks at once, but leaves every subview null until init
     * supplies an activity and root view.
     */
    public RouteGuideManager() {
        this.guideViewVisible = true;
        this.hudSubview = null;
        this.exitCountdown = 5;
        this.progressDialog = null;
        this.handler = new GuideHandler(this);
        this.refreshTask = new RefreshTask(this);
        this.uiUpdateTask = new UiUpdateTask(this);
        this.hudRefreshTask = new HudRefreshTask(this);
        this.delayedPostTask = new DelayedPostTask(this);
        this.subviewListener = new SubviewListener(this);
        this.mainSubview = null;
        this.compassSubview = null;
        this.networkSubview = null;
        this.roadStatusSubview = null;
        this.mapSubview = null;
        this.panelSubview = null;
        this.bottomSubview = null;
    }
    
    /**
     * Destroys subviews and dialogs, then drops the activity and application context last, because
     * the dialog guards above read the activity. Dialogs are dismissed only while the activity is
     * alive and not finishing. exitDialog, newerGuideDialog and hudSubview are dropped either way.
     * exitConfirmDialog and progressDialog are cleared only inside their guard.
     */
    private void releaseViews() {
        if (this.mainSubview != null) {
            this.mainSubview.destroy();
            this.mainSubview = null;
        }
        if (this.networkSubview != null) {
            this.networkSubview.destroy();
            this.networkSubview = null;
        }
        if (this.roadStatusSubview != null) {
            this.roadStatusSubview.destroy();
            this.roadStatusSubview = null;
        }
        // The map subview is dropped without any teardown call, unlike the other subviews.
        this.mapSubview = null;
        if (this.panelSubview != null) {
            this.panelSubview.destroy();
            this.panelSubview = null;
        }
        this.routeGuideListener = null;
        // Any exception from dismissing the exit dialog is swallowed, so teardown always continues
        // to the remaining views.
        if (this.exitDialog != null && this.activity != null && !this.activity.isFinishing()) {
            try {
                this.exitDialog.dismiss();
            }
            catch (Exception ex) {}
        }
        this.exitDialog = null;
        this.exitDialogText = null;
        if (this.exitConfirmDialog != null && this.activity != null && !this.activity.isFinishing()) {
            if (this.exitConfirmDialog.isShowing()) {
                this.exitConfirmDialog.dismiss();
            }
            this.exitConfirmDialog = null;
        }
        if (this.progressDialog != null && this.activity != null && !this.activity.isFinishing()) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = null;
        }
        // The HUD is released if present, and its reference is dropped in either case.
        if (this.hudSubview != null) {
            this.hudSubview.release();
        }
        this.hudSubview = null;
        if (this.newerGuideDialog != null && this.activity != null && !this.activity.isFinishing()) {
            this.newerGuideDialog.dismiss();
        }
        this.newerGuideDialog = null;
        if (this.bottomSubview != null) {
            this.bottomSubview.destroy();
            this.bottomSubview = null;
        }
        this.activity = null;
        this.appContext = null;
    }
    
    /**
     * Dismisses only a dialog that is showing, and logs any failure. The reference is cleared only
     * when the activity is alive, so a finishing activity leaves the old dialog referenced.
     */
    final void dismissExitDialog() {
        if (this.exitDialog != null && this.activity != null && !this.activity.isFinishing()) {
            if (this.exitDialog.isShowing()) {
                try {
                    this.exitDialog.dismiss();
                }
                catch (Exception ex) {
                    LogUtil.e("test", ex.toString());
                }
            }
            this.exitDialog = null;
        }
    }
    
    /**
     * Replaces all stored history with every node of RoutePlanModel.sNavNodeList except index 0.
     * For example, nodes [start, via, end] store via and end. A list of zero or one node leaves
     * the history empty. appContext must already be set by init.
     */
    final void saveNavHistory() {
        ContinueNaviHistoryHelper.getInstance(this.appContext).clearAllHistories();
        for (int i = 1; i < RoutePlanModel.sNavNodeList.size(); ++i) {
            ContinueNaviHistoryHelper.getInstance(this.appContext).addHistory(RoutePlanModel.sNavNodeList.get(i));
        }
    }
    
    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from each building one.
     */
    public static RouteGuideManager getInstance() {
        if (RouteGuideManager.instance == null) {
            synchronized (RouteGuideManager.class) {
                if (RouteGuideManager.instance == null) {
                    RouteGuideManager.instance = new RouteGuideManager();
                }
            }
        }
        return RouteGuideManager.instance;
    }
    
    /**
     * Releases the views under the class lock, then clears the instance. The next getInstance
     * builds a fresh manager with a new handler and new tasks.
     */
    public static void destroy() {
        if (RouteGuideManager.instance != null) {
            synchronized (RouteGuideManager.class) {
                if (RouteGuideManager.instance != null) {
                    RouteGuideManager.instance.releaseViews();
                }
            }
        }
        RouteGuideManager.instance = null;
    }
    
    // Maps a turn icon of the guide panel to its HUD counterpart; unknown icons pass through.
    private int toHudIcon(final int iconId) {
        // Each turn has a regular id and an "_s" id, and both map to the same HUD drawable. Only
        // the destination icon has a single id.
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_back || iconId == R.drawable.nsdk_drawable_rg_ic_turn_back_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_back;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_branch_center || iconId == R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_branch_center;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_branch_left || iconId == R.drawable.nsdk_drawable_rg_ic_turn_branch_left_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_branch_left;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_branch_right || iconId == R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_branch_right;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_dest) {
            return R.drawable.nsdk_drawable_rg_hud_turn_dest;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_front || iconId == R.drawable.nsdk_drawable_rg_ic_turn_front_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_front;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_left || iconId == R.drawable.nsdk_drawable_rg_ic_turn_left_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_left;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_left_back || iconId == R.drawable.nsdk_drawable_rg_ic_turn_left_back_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_left_back;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_left_front || iconId == R.drawable.nsdk_drawable_rg_ic_turn_left_front_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_left_front;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_left_side || iconId == R.drawable.nsdk_drawable_rg_ic_turn_left_side_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_left_side;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic || iconId == R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_left_side_ic;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_left_side_main || iconId == R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_left_side_main;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_right || iconId == R.drawable.nsdk_drawable_rg_ic_turn_right_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_right;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_right_side || iconId == R.drawable.nsdk_drawable_rg_ic_turn_right_side_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_right_side;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_right_back || iconId == R.drawable.nsdk_drawable_rg_ic_turn_right_back_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_right_back;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_right_front || iconId == R.drawable.nsdk_drawable_rg_ic_turn_right_front_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_right_front;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_right_side_ic || iconId == R.drawable.nsdk_drawable_rg_ic_turn_right_side_ic_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_right_side_ic;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_right_side_main || iconId == R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_right_side_main;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight || iconId == R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_branch_left_straight;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight || iconId == R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_branch_right_straight;
        }
        if (iconId == R.drawable.nsdk_drawable_rg_ic_turn_tollgate || iconId == R.drawable.nsdk_drawable_rg_ic_turn_tollgate_s) {
            return R.drawable.nsdk_drawable_rg_hud_turn_tollgate;
        }
        return iconId;
    }
    
    public void onBundleReceived(final Bundle bundle) {
    }
    
    public void onGuideStart() {
    }
    
    /**
     * startGuide calls this before starting route guidance. The body is empty, so that call
     * currently changes nothing.
     */
    public void onReset() {
    }
    
    public void onResume() {
    }
    
    public void onStop() {
    }
    
    public void onDestroy() {
    }
    
    public boolean isActive() {
        return this.isActive;
    }
    
    /**
     * Forwards the menu choice to the listener given to init. After releaseViews the listener is
     * null and the call does nothing.
     */
    public void onMenuRouteDetail() {
        if (this.routeGuideListener != null) {
            this.routeGuideListener.onMenuSelectedRouteDetail();
        }
    }
    
    public void onMenuRoutePlan() {
        if (this.routeGuideListener != null) {
            this.routeGuideListener.onMenuSelectedRoutePlan();
        }
    }
    
    /**
     * Stores the flag and pushes it into each subview that exists now. Panels built later pick up
     * the stored value when they are created.
     */
    public void setGuideViewVisible(final boolean guideViewVisible) {
        this.guideViewVisible = guideViewVisible;
        if (this.mainSubview != null) {
            this.mainSubview.setNightMode(guideViewVisible);
        }
        if (this.networkSubview != null) {
            this.networkSubview.applyDayNightTheme(guideViewVisible);
        }
        if (this.panelSubview != null) {
            this.panelSubview.applyTheme(this.guideViewVisible);
        }
        if (this.bottomSubview != null) {
            this.bottomSubview.applyDayNightTheme(this.guideViewVisible);
        }
    }
    
    public void onDistanceChanged(final int distance) {
    }
    
    /**
     * Relays the exit dialog's timeout to the listener. It does nothing once releaseViews has
     * cleared the listener.
     */
    public void onExitTimeout() {
        if (this.routeGuideListener != null) {
            this.routeGuideListener.onExitDialogTimeOut();
        }
    }
    
    /**
     * Relays the user's confirmation from the exit dialog to the listener, if one is still
     * attached.
     */
    public void onExitConfirmed() {
        if (this.routeGuideListener != null) {
            this.routeGuideListener.onExitDialogConfirm();
        }
    }
    
    public void startCompass() {
        if (this.compassSubview != null) {
            this.compassSubview.show();
        }
    }
    
    public void stopCompass() {
        if (this.compassSubview != null) {
            this.compassSubview.clearAssist();
        }
    }
    
    public void startRoadStatus() {
        if (this.roadStatusSubview != null) {
            this.roadStatusSubview.show();
        }
    }
    
    public void stopRoadStatus() {
        if (this.roadStatusSubview != null) {
            this.roadStatusSubview.hide();
        }
    }
    
    /**
     * Dereferences the three subviews without checks, so init must have run and destroy must not
     * have.
     */
    public void pauseAll() {
        this.mainSubview.hide();
        this.compassSubview.hide();
        this.networkSubview.hide();
    }
    
    /**
     * Like pauseAll but leaves the buttons view visible; it also needs init to have run.
     */
    public void pauseSubviews() {
        this.mainSubview.hide();
        this.compassSubview.hide();
    }
    
    public void refreshPanel() {
        if (this.panelSubview != null) {
            this.panelSubview.resumeIfPending();
        }
    }
    
    public void onPanelDetached() {
        if (this.panelSubview != null) {
            this.panelSubview.startViaSearch();
        }
    }
    
    public void refreshPanelLayout() {
        if (this.panelSubview != null) {
            this.panelSubview.refreshLayout();
        }
    }
    
    /**
     * Calls the turn panel directly with no null check, so init must have run first;
     * resumeMainView below has the same requirement.
     */
    public void refreshMainView() {
        this.mainSubview.onInitComplete();
    }
    
    public void resumeMainView() {
        this.mainSubview.resume();
    }
    
    public void refreshBottom() {
        if (this.bottomSubview != null) {
            this.bottomSubview.onBackPressed();
        }
    }
    
    /**
     * The flag is set even when no HUD subview exists or the activity is finishing. A HUD built
     * later by showHud is then refreshed by refreshHud.
     */
    public void onHudShown() {
        if (this.hudSubview != null && this.activity != null && !this.activity.isFinishing()) {
            this.hudSubview.show();
        }
        this.hudShown = true;
    }
    
    /**
     * Releases the HUD but keeps its reference. showHud builds a new subview only when the field
     * is null.
     */
    public void onHudHidden() {
        if (this.hudSubview != null && this.activity != null && !this.activity.isFinishing()) {
            this.hudSubview.release();
        }
        this.hudShown = false;
    }
    
    public boolean isHudShown() {
        return this.hudShown;
    }
    
    /**
     * Refreshes only when the HUD was requested and a subview exists. Either condition alone is
     * not enough.
     */
    public void refreshHud() {
        if (this.hudShown && this.hudSubview != null) {
            this.hudSubview.refresh();
        }
    }
    
    /**
     * Posts without removing an earlier copy, so calling this twice within 300 ms queues two runs
     * of the same task.
     */
    public void postDelayedRefresh() {
        if (this.handler != null && this.delayedPostTask != null) {
            this.handler.postDelayed(this.delayedPostTask, 300L);
        }
    }
    
    /**
     * Shows the buttons and the animated route info at once, then reschedules the refresh task.
     * Removing the pending copy first keeps one run at most: calling with 3000 and then 1000
     * leaves only the 1000 ms run.
     */
    public void scheduleRefresh(final int delayMs) {
        if (this.networkSubview != null) {
            this.networkSubview.show();
        }
        if (this.mainSubview != null) {
            this.mainSubview.showRouteInfoAnimated();
        }
        if (this.handler != null && this.refreshTask != null) {
            this.handler.removeCallbacks(this.refreshTask);
            this.handler.postDelayed(this.refreshTask, delayMs);
        }
    }
    
    public void cancelRefresh() {
        if (this.handler != null && this.refreshTask != null) {
            this.handler.removeCallbacks(this.refreshTask);
        }
    }
    
    /**
     * Same remove-then-post pattern as scheduleRefresh, so only the latest delay for the HUD task
     * stays pending.
     */
    public void scheduleHudRefresh(final int delayMs) {
        if (this.handler != null && this.hudRefreshTask != null) {
            this.handler.removeCallbacks(this.hudRefreshTask);
            this.handler.postDelayed(this.hudRefreshTask, delayMs);
        }
    }
    
    public void cancelHudRefresh() {
        if (this.handler != null && this.hudRefreshTask != null) {
            this.handler.removeCallbacks(this.hudRefreshTask);
        }
    }
    
    /**
     * Runs the task through the activity, which executes it at once when already on the UI thread
     * and otherwise queues it there. The activity from init must still be set.
     */
    public void postUiUpdate() {
        if (this.handler != null && this.uiUpdateTask != null) {
            this.activity.runOnUiThread(this.uiUpdateTask);
        }
    }
    
    public void setButtonsVisible(final boolean visible) {
        if (this.networkSubview != null) {
            this.networkSubview.setButtonsVisible(visible);
        }
    }
    
    public void setPanelVisible(final boolean visible) {
        if (this.panelSubview != null) {
            this.panelSubview.setRefreshVisible(visible);
        }
    }
    
    public void setRefreshInterval(final int refreshInterval) {
        if (this.networkSubview != null) {
            this.networkSubview.updateLocateIcon(refreshInterval);
        }
    }
    
    /**
     * The global config flag gates the call. When the flag is off, the request is ignored whatever
     * the argument.
     */
    public void setNetRefreshEnabled(final boolean netRefreshVisible) {
        if (BNavConfig.pRGNetRefreshEnable && this.networkSubview != null) {
            this.networkSubview.setNetRefreshVisible(netRefreshVisible);
        }
    }
    
    public void setPanelMode(final int mode) {
        if (this.panelSubview != null) {
            this.panelSubview.updateResumeButtons(mode);
        }
    }
    
    public void setTrafficFlag(final boolean flag) {
        if (this.networkSubview != null) {
            this.networkSubview.setTrafficFlag(flag);
        }
    }
    
    /**
     * Same gating as setNetRefreshEnabled, using the road-condition config flag.
     */
    public void setRoadConditionEnabled(final boolean roadConditionVisible) {
        if (BNavConfig.pRGRoadConditionEnable && this.networkSubview != null) {
            this.networkSubview.setRoadConditionVisible(roadConditionVisible);
        }
    }
    
    public void setRoadConditionVisible(final boolean visible) {
        if (this.networkSubview != null) {
            this.networkSubview.setZoomPanelVisible(visible);
        }
    }
    
    public void stopTraffic() {
        if (this.networkSubview != null) {
            this.networkSubview.resetSubviews();
        }
    }
    
    /**
     * A level of -1 is treated as "no value" and leaves the satellite display unchanged.
     */
    public void updateMainViewStatus(final int level) {
        if (level != -1 && this.mainSubview != null) {
            this.mainSubview.updateSatelliteLevel(level);
        }
    }
    
    public void updateMainView(final Bundle bundle) {
        if (this.mainSubview != null) {
            this.mainSubview.updateData(bundle);
        }
    }
    
    public void updateCompass(final Bundle bundle) {
        if (this.compassSubview != null) {
            this.compassSubview.updateFromBundle(bundle);
        }
    }
    
    public void updateRoadStatus(final Bundle data) {
        if (this.roadStatusSubview != null) {
            this.roadStatusSubview.updateData(data);
        }
    }
    
    /**
     * Exceptions from the map subview are swallowed, so a failed map update does not stop the
     * caller, for example startSimpleGuide midway.
     */
    public void updateMapLocation(final int distance, final int time) {
        try {
            if (this.mapSubview != null) {
                this.mapSubview.updateLocation(distance, time);
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * Same swallowing as updateMapLocation. A failed message display returns quietly.
     */
    public void showMapMessage(final String message) {
        try {
            if (this.mapSubview != null) {
                this.mapSubview.showMessage(message);
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * Stores the contexts before building subviews because the constructors need them. The turn
     * panel, road status and map views get the activity, while the compass and buttons views get
     * the application context. All subviews share the same listener. The compass listener is
     * attached last, after that subview exists.
     */
    public void init(final Activity activity, final ViewGroup rootView, final MapGLSurfaceView mapGLSurfaceView, final PanelCallback routeGuideListener) {
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.rootView = rootView;
        this.routeGuideListener = routeGuideListener;
        this.mainSubview = new TurnInfoPanel(this.activity, rootView, routeGuideListener);
        this.compassSubview = new AssistIconView(this.appContext, rootView, routeGuideListener);
        this.networkSubview = new RouteGuideButtonsView(this.appContext, rootView, routeGuideListener);
        this.roadStatusSubview = new RoadStatusSubview(this.activity, rootView, routeGuideListener);
        this.mapSubview = new MapSubview(this.activity, mapGLSurfaceView, routeGuideListener);
        this.rootView.setOnTouchListener(new MapTouchListener(this));
        this.compassSubview.setListener(this.subviewListener);
    }
    
    /**
     * In the SpaceSearch state the road status and compass layouts are not adjusted. In the HUD
     * state the HUD is refreshed as well. The compass location is updated in every state.
     */
    public void onConfigurationChanged(final Configuration configuration) {
        if (!"SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState())) {
            if (this.roadStatusSubview != null) {
                this.roadStatusSubview.onConfigurationChanged(configuration);
            }
            if ("HUD".equals(RouteGuideFSM.getInstance().getCurrentState())) {
                this.refreshHud();
            }
            if (this.compassSubview != null) {
                this.compassSubview.adjustLayout(configuration);
            }
        }
        BNavigator.getInstance().updateCompassLocation(this.appContext);
    }
    
    /**
     * Returns false when there is no road status subview, so callers can treat the event as
     * unhandled.
     */
    public boolean handleSubviewEvent(final String event, final String arg) {
        return this.roadStatusSubview != null && this.roadStatusSubview.handleEvent(event, arg);
    }
    
    /**
     * The dialog is built once and reused, with its message and cancelable flag reset on every
     * call. It is shown only when not already showing and the activity is alive. A failed show is
     * swallowed, and the dialog is returned even if it is not on screen.
     */
    public BNCommonProgressDialog showProgressDialog(final String message) {
        if (this.progressDialog == null) {
            this.progressDialog = new BNCommonProgressDialog(this.activity);
        }
        if (this.progressDialog != null) {
            this.progressDialog.setMessage(message).setCancelable(true);
        }
        if (!this.progressDialog.isShowing() && this.activity != null && !this.activity.isFinishing()) {
            try {
                this.progressDialog.show();
            }
            catch (Exception ex) {}
        }
        return this.progressDialog;
    }
    
    /**
     * Keeps the reference after dismissing, so the next showProgressDialog reuses the same dialog.
     */
    public void dismissProgressDialog() {
        if (this.progressDialog != null && this.activity != null && !this.activity.isFinishing()) {
            this.progressDialog.dismiss();
        }
    }
    
    /**
     * Builds and themes the panel only on the first call. Every call shows the buttons view, which
     * needs init to have run.
     */
    public void showPanel() {
        if (this.panelSubview == null) {
            (this.panelSubview = new SpaceSearchPanel(this.activity, this.rootView, this.routeGuideListener)).show();
            this.panelSubview.applyTheme(this.guideViewVisible);
        }
        this.networkSubview.show();
    }
    
    /**
     * Hides, destroys and drops the panel, so the next showPanel builds a fresh one with the
     * current theme.
     */
    public void hidePanel() {
        if (this.panelSubview != null) {
            this.panelSubview.hide();
            this.panelSubview.destroy();
            this.panelSubview = null;
        }
    }
    
    /**
     * Builds the pick-point view once and themes it with the stored flag; calling again while it
     * exists does nothing.
     */
    public void showBottomView() {
        if (this.bottomSubview == null) {
            (this.bottomSubview = new PickPointSubView(this.activity, this.rootView, this.routeGuideListener)).show();
            this.bottomSubview.applyDayNightTheme(this.guideViewVisible);
        }
    }
    
    /**
     * Mirrors hidePanel: the next showBottomView builds a new view.
     */
    public void hideBottomView() {
        if (this.bottomSubview != null) {
            this.bottomSubview.hide();
            this.bottomSubview.destroy();
            this.bottomSubview = null;
        }
    }
    
    /**
     * Builds a new bundle and leaves the input unchanged. remain_dist is formatted with Chinese
     * units into hud_remaindist; a missing key reads as 0 and is still formatted. resid is
     * translated through toHudIcon and road_name is copied when present. The heading angle comes
     * from the HUD data model, not from the input.
     */
    public Bundle convertToHudBundle(final Bundle bundle) {
        LogUtil.e("RouteGuide", "simpleGuideToHUD");
        final Bundle hudBundle = new Bundle();
        // The update type is read but its value is not used.
        bundle.getInt("updatetype");
        final int remainDist = bundle.getInt("remain_dist");
        final StringBuffer sb = new StringBuffer();
        RoutePlanUtil.formatDistance(remainDist, RoutePlanUtil.UnitLangEnum.ZH, sb);
        LogUtil.e("hud", "containKey RemainDist");
        hudBundle.putString("hud_remaindist", sb.toString());
        if (bundle.containsKey("resid")) {
            LogUtil.e("hud", "containKey ResId");
            hudBundle.putInt("hud_resid", this.toHudIcon(bundle.getInt("resid")));
        }
        if (bundle.containsKey("road_name")) {
            LogUtil.e("hud", "containKey RoadName");
            hudBundle.putString("hud_nextroad", bundle.getString("road_name"));
        }
        hudBundle.putString("hud_head_angle", RGHUDDataModel.getInstance().getData().getString("hud_head_angle"));
        return hudBundle;
    }
    
    /**
     * Builds the HUD only while the field is null. It seeds the HUD with simple-guide data made
     * from the stored remain_dist and start_dist and converted for the HUD. The bundle goes to the
     * shared instance's updateHud, which is this object when the manager came from getInstance.
     */
    public void showHud() {
        if (this.hudSubview == null) {
            this.hudSubview = new HudSubView(this.activity, this.rootView);
            final Bundle sSimpleGuideBundle = RGSimpleGuideModel.sSimpleGuideBundle;
            getInstance().updateHud(this.convertToHudBundle(RGSimpleGuideModel.getInstance().getData(1, sSimpleGuideBundle.getInt("remain_dist"), sSimpleGuideBundle.getInt("start_dist"))));
        }
    }
    
    /**
     * Does nothing until showHud has created the HUD subview.
     */
    public void updateHud(final Bundle bundle) {
        if (this.hudSubview != null) {
            this.hudSubview.updateData(bundle);
        }
    }
    
    /**
     * Returns early without an activity. When pRGLocateMode is 2 the demo exit string is used,
     * otherwise the normal exit string. The second button confirms and the first cancels. Each
     * call builds a new dialog that replaces exitConfirmDialog, so the isShowing check sees a
     * fresh, unshown dialog.
     */
    public void showQuitDialog() {
        if (this.activity == null) {
            return;
        }
        final BNDialog dialog = new BNDialog(this.activity).enableBackKey(true).setTitleText(JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_title_tip));
        Resources resources;
        int n;
        if (BNavConfig.pRGLocateMode == 2) {
            resources = JarUtils.getResources();
            n = R.string.nsdk_string_rg_nav_gps_demo_exit;
        }
        else {
            resources = JarUtils.getResources();
            n = R.string.nsdk_string_rg_nav_gps_exit;
        }
        this.exitConfirmDialog = dialog.setContentMessage(resources.getString(n)).setSecondBtnText(JarUtils.getResources().getString(R.string.nsdk_string_rg_exit_check)).setOnSecondBtnClickListener(new QuitConfirmListener(this)).setFirstBtnText(JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_dialog_cancel)).setOnFirstBtnClickListener(new QuitCancelListener(this));
        if (!this.exitConfirmDialog.isShowing()) {
            if (this.activity != null && !this.activity.isFinishing()) {
                this.exitConfirmDialog.show();
            }
        }
    }
    
    /**
     * Resets the count to 5 and formats it into the chosen string. The dialog receives a plain
     * copy of that text, and any previous exit dialog is dismissed before it is replaced. A
     * BadTokenException from show is logged rather than thrown.
     */
    public void showExitDialog() {
        this.exitCountdown = 5;
        this.exitDialogText = (TextView)JarUtils.inflate(this.activity, R.layout.nsdk_layout_rg_exitdialog_text, null);
        int n;
        if (BNavConfig.pRGLocateMode == 2) {
            n = R.string.nsdk_string_rg_nav_gps_demo_over;
        }
        else {
            n = R.string.nsdk_string_rg_nav_gps_over;
        }
        final String string = JarUtils.getResources().getString(n, new Object[] { this.exitCountdown });
        this.exitDialogText.setText(string);
        this.dismissExitDialog();
        this.exitDialog = new BNDialog(this.activity).enableBackKey(true).setTitleText(JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_title_tip)).setContentMessage(this.exitDialogText.getText().toString()).setFirstBtnText(JarUtils.getResources().getString(R.string.nsdk_string_rg_exit_check)).setOnFirstBtnClickListener(new ExitConfirmListener(this));
        if (!this.exitDialog.isShowing()) {
            if (this.activity != null && !this.activity.isFinishing()) {
                try {
                    this.exitDialog.show();
                }
                catch (WindowManager.BadTokenException ex) {
                    LogUtil.e("RouteGuide", "dialog show failed because activity is NOT running!");
                }
            }
        }
        // Removing message 1 before sending it again keeps one copy at most pending, 1000 ms out.
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 1000L);
    }
    
    /**
     * Built once and reused afterwards. It is shown on every call while the activity is alive, and
     * a failed show is logged.
     */
    public void showGpsDialog() {
        if (this.gpsNotOpenDialog == null) {
            this.gpsNotOpenDialog = new BNDialog(this.activity).setTitleText(JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_title_tip)).setContentMessage(JarUtils.getResources().getString(R.string.nsdk_string_rg_gps_not_open_and_set)).setFirstBtnText(JarUtils.getResources().getString(R.string.nsdk_string_rg_alert_setting)).setOnFirstBtnClickListener(new GpsSettingListener(this)).setSecondBtnText(JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_dialog_cancel)).setOnSecondBtnClickListener(new GpsCancelListener(this));
        }
        if (this.activity != null && !this.activity.isFinishing()) {
            try {
                this.gpsNotOpenDialog.show();
            }
            catch (Exception ex) {
                LogUtil.e("RouteGuide", "dialog show failed because activity is NOT running!");
            }
        }
    }
    
    /**
     * Dismisses only if showing. The reference is cleared only when the activity is alive, so a
     * later showGpsDialog rebuilds the dialog only in that case.
     */
    public void dismissGpsDialog() {
        if (this.gpsNotOpenDialog != null && this.activity != null && !this.activity.isFinishing()) {
            if (this.gpsNotOpenDialog.isShowing()) {
                this.gpsNotOpenDialog.dismiss();
            }
            this.gpsNotOpenDialog = null;
        }
    }
    
    /**
     * Resets through the shared instance and starts route guidance, then posts StartGuideTask 500
     * ms later. A failure while posting is logged and not thrown.
     */
    public void startGuide() {
        getInstance().onReset();
        BNRouteGuider.getInstance().startRouteGuide();
        try {
            this.handler.postDelayed(new StartGuideTask(this), 500L);
        }
        catch (Exception ex) {
            LogUtil.e("test", ex.toString());
        }
    }
    
    /**
     * Reads the current route values from RoutePointSelector and passes distance as both remaining
     * and start distance. putAll merges the result into the shared simple-guide bundle,
     * overwriting matching keys and keeping the others. The turn panel must exist, and
     * NaviDataEngine must hold a RoutePlanModel, because both are used without null checks.
     */
    public void startSimpleGuide() {
        final int distance = RoutePointSelector.getInstance().getDistance();
        final int time = RoutePointSelector.getInstance().getTime();
        final int nextTurnDistance = RoutePointSelector.getInstance().getNextTurnDistance();
        final String roadName = RoutePointSelector.getInstance().getRoadName();
        final int turnType = RoutePointSelector.getInstance().getTurnType();
        RGSimpleGuideModel.sSimpleGuideBundle.putAll(RGSimpleGuideModel.getInstance().getDataFromRouteResult(turnType, nextTurnDistance, roadName, distance, distance));
        this.mainSubview.applyBundleState(RGSimpleGuideModel.sSimpleGuideBundle);
        final RoutePlanModel routePlanModel = (RoutePlanModel)NaviDataEngine.getInstance().getModel("RoutePlanModel");
        this.updateMapLocation(distance, time);
        // The destination name is shown only when the plan has an end node.
        final RoutePlanNode endNode = routePlanModel.getEndNode();
        if (endNode != null) {
            this.showMapMessage(routePlanModel.getNodeName(this.appContext, endNode, false));
        }
        // saveNavHistory reads this list, so it must be replaced before that method runs.
        RoutePlanModel.sNavNodeList = routePlanModel.getRouteInput();
        // The remaining work runs on a new background thread, so this method returns before it
        // finishes.
        new Thread(new SimpleGuideRunnable(this)).start();
    }
}
