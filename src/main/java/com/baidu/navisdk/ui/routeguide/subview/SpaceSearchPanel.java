/*
 * Runs category searches near the driving route (gas stations, toilets, parking, service areas),
 * plots the results on a map layer and lets the user add one result to the route as a via point.
 * The constructor inflates the panel, wires every button and registers a search observer. A
 * category click stores the category id and index, then calls startSpaceSearch, which picks a
 * center and radius and sends an asynchronous query. showPoiDetail centers the map on one stored
 * result and opens a tip; tapping that tip adds the result as a via point. destroy detaches the
 * view and unregisters the observer that the constructor registered.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideManager;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideModeManager;
import com.baidu.navisdk.ui.routeguide.control.RoutePointSelector;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

import java.util.ArrayList;

/**
 * The panel's rootView is added to the given container when the panel is built and removed by
 * destroy. The panel itself handles clicks for every button except refresh, which has its own
 * listener.
 */
public class SpaceSearchPanel extends BaseSubView implements View.OnClickListener {

  /**
   * Used for screen size, status bar height, the network check and error toasts.
   */
  Activity activity;
  
  private LinearLayout backBtn;
  private TextView startNaviTv, gasStationTv, toiletTv, serviceAreaTv, parkingTv;
  private ImageView gasStationBtn, toiletBtn, serviceAreaBtn, parkingBtn;
  private RelativeLayout gasStationLayout, toiletLayout, serviceAreaLayout, parkingLayout; 
  /**
   * Holds three separators. applyTheme recolors them and skips any entry that is null.
   */
  private View[] dividerViews;
  private LinearLayout catalogLayout;
  private RelativeLayout viaPtLayout;
  /**
   * Holds the result last picked by showPoiDetail, which addViaPointToRoute passes on. If the
   * requested index is out of range, it becomes an empty SearchPoi.
   */
  private SearchPoi viaPoi;
  private TextView viaPoiDesc;
  private ImageView closeViaBtn;

  private LinearLayout resumeNaviLayout;

  private TextView viaTv;
  
  private ViewGroup container;
  private View rootView;

  ImageButton refreshBtn;

  /** 搜索鸟瞰地图时可选的搜索类别枚举 */
  private int selectedCatalogIndex = -1;
  /**
   * onClick reads catalogIds by fixed position: 0 is gas station, 1 toilet, 2 parking and 3
   * service area.
   */
  private String[] catalogIds, catalogNames;
  
  /**
   * Holds the decoded category sent with each query. It stays 0 until a category button is
   * clicked, so a refresh before that searches with 0 and index -1.
   */
  int catalogId;
  /**
   * Rebuilt on every startSpaceSearch. centerMapOnSearchCenter reads its center, so it can only
   * run after a search.
   */
  SearchCircle searchCircle;
  /** 为true时, resumeIfPending会重新发起沿途搜索 */
  boolean searchPending;
  /** 搜索中心选择方式: 0=优先使用选点位置, 其他=屏幕中心 */
  int searchMode = 0;
  
  /** viaPtMode 沿途搜索(途径点)模式 */
  private boolean viaPtMode = false;
  
  /** 搜索监听回调接口*/
  private BNPoiSearcherObserver searchObserver = new SpaceSearchObserver(this);

  /**
   * The order matters here: inflate, look up views, set initial visibility, wire listeners and
   * register the observer, and only then attach the fully prepared view to the container.
   */
  public SpaceSearchPanel(Activity activity2, ViewGroup container, PanelCallback cb) {
    this.activity = activity2;
    this.callback = cb;
    
    this.container = container;
    
    // Inflated with no parent. The layout joins the view tree only through the addView at the end
    // of the constructor.
    this.rootView = JarUtils.inflate(activity2, R.layout.nsdk_layout_rg_space_search, null);
    
    backBtn              = ((LinearLayout)rootView.findViewById(R.id.nsdk_rg_space_search_btn_back));
    startNaviTv          = ((TextView)rootView.findViewById(R.id.tv_start_navi));
    catalogLayout        = ((LinearLayout)rootView.findViewById(R.id.nsdk_rg_space_search_catalog));
    gasStationLayout     = ((RelativeLayout)rootView.findViewById(R.id.nsdk_rg_space_search_layout_gas_station));
    gasStationBtn        = ((ImageView)rootView.findViewById(R.id.nsdk_rg_space_search_gas_station_btn));
    gasStationTv         = ((TextView)rootView.findViewById(R.id.nsdk_rg_space_search_gas_station_tv));
    toiletLayout         = ((RelativeLayout)rootView.findViewById(R.id.nsdk_rg_space_search_layout_toilet));
    toiletBtn            = ((ImageView)rootView.findViewById(R.id.nsdk_rg_space_search_toilet_btn));
    toiletTv             = ((TextView)rootView.findViewById(R.id.nsdk_rg_space_search_toilet_tv));    
    parkingLayout        = ((RelativeLayout)rootView.findViewById(R.id.nsdk_rg_space_search_layout_parking));
    parkingBtn           = ((ImageView)rootView.findViewById(R.id.nsdk_rg_space_search_parking_btn));
    parkingTv            = ((TextView)rootView.findViewById(R.id.nsdk_rg_space_search_parking_tv));
    serviceAreaLayout    = ((RelativeLayout)rootView.findViewById(R.id.nsdk_rg_space_search_layout_service_area));
    serviceAreaBtn       = ((ImageView)rootView.findViewById(R.id.nsdk_rg_space_search_service_area_btn));
    serviceAreaTv        = ((TextView)rootView.findViewById(R.id.nsdk_rg_space_search_service_area_tv));

    // The fixed size of three matches the three separator ids looked up below and the loop in
    // applyTheme.
    dividerViews = new View[3];  // + divider view
    dividerViews[0] = rootView.findViewById(R.id.nsdk_rg_space_search_line_iv1);
    dividerViews[1] = rootView.findViewById(R.id.nsdk_rg_space_search_line_iv2);
    dividerViews[2] = rootView.findViewById(R.id.nsdk_rg_space_search_line_iv3);
    
    /** 沿途搜索中: poi点选中后显示的poi详情泡泡tip*/
    viaPtLayout = ((RelativeLayout)rootView.findViewById(R.id.nsdk_rg_space_search_set_as_via_pt));
    viaTv = ((TextView) rootView.findViewById(R.id.nsdk_rg_via_tx));
    viaPoiDesc = ((TextView) rootView.findViewById(R.id.nsdk_rg_space_search_via_poi_desc));
    closeViaBtn = ((ImageView) rootView.findViewById(R.id.nsdk_rg_space_search_close_via_btn));
    
    resumeNaviLayout = (LinearLayout) rootView.findViewById(R.id.nsdk_rg_space_search_resume_navi);
    // The tip stays hidden until showPoiDetail opens it. Passing false shows the back button and
    // hides the resume button.
    viaPtLayout.setVisibility(View.GONE);
    updateResumeButtons(false);
    
    /** 中间刷新按钮: "在此处搜索"的刷新按钮*/
    this.refreshBtn = (ImageButton) rootView.findViewById(R.id.nsdk_rg_btn_search_refresh);
    // The refresh button starts hidden with the disabled icon. setRefreshVisible and
    // setRefreshIcon change it later.
    refreshBtn.setVisibility(View.INVISIBLE);
    refreshBtn.setClickable(false);
    setRefreshIcon(R.drawable.nsdk_drawable_rg_space_search_refresh_disabled);
    // A refresh reuses the current catalogId and selectedCatalogIndex but recomputes the center,
    // so panning the map and refreshing searches the new area.
    refreshBtn.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        // 执行刷新：重新搜索
        startSpaceSearch();
      }
    });

    /** 服务区/加油站/厕所/停车场等按钮点击事件 */
    catalogIds = JarUtils.getResources().getStringArray(R.array.nsdk_rg_space_catalog_id);
    catalogNames = JarUtils.getResources().getStringArray(R.array.nsdk_rg_space_catalog_name);
    
    backBtn.setOnClickListener(this);
    gasStationLayout.setOnClickListener(this);
    toiletLayout.setOnClickListener(this);
    parkingLayout.setOnClickListener(this);
    serviceAreaLayout.setOnClickListener(this);
    closeViaBtn.setOnClickListener(this);
    viaPtLayout.setOnClickListener(this);
    resumeNaviLayout.setOnClickListener(this);
    // The observer holds a reference to this panel. destroy passes the same instance to
    // deleteObserver.
    BNPoiSearcher.getInstance().setObserver(this.searchObserver);
    // No search is pending at creation, so resumeIfPending does nothing until the flag becomes
    // true.
    searchPending = false;
    container.addView(rootView);
  }
  
  /**
   * 沿途搜索poi点: 更新背景缓存层中的poi点
   * @param tPoiList
   */
  private void updateBkgLayer(ArrayList<SearchPoi> tPoiList) {
    LogUtil.e("RouteGuide", "updateBkgLayer()");
    
    // Each result contributes its view point, kept in result order, and the list is tagged with
    // selectedCatalogIndex in the background cache.
    ArrayList<GeoPoint> nodeList = new ArrayList<GeoPoint>();
    nodeList.clear();
    // 结果为空时清除缓存
    if (tPoiList.size() == 0) {
      BNPoiSearcher.getInstance().updateBkgCache(nodeList, selectedCatalogIndex);
      BNPoiSearcher.getInstance().clearBkgCache();
      RouteGuideModeManager.getInstance().refreshLayer(4);
      return;
    }
    
    for (SearchPoi p : tPoiList) {
      nodeList.add(p.mViewPoint);
    }
    
    // The layer is shown before its cache is filled, and updateLayer then redraws it with the new
    // points.
    BNMapController.getInstance().showLayer(4, true);
    // 更新BKG层中的数据
    BNPoiSearcher.getInstance().updateBkgCache(nodeList, selectedCatalogIndex);
    // 更新Layer，刷新地图
    BNMapController.getInstance().updateLayer(4);
    
    // Runs only for non-empty results. It depends on searchCircle from the search that produced
    // these results.
    centerMapOnSearchCenter(tPoiList);//中心移到搜索中心点
  }
  
  /**
   * Converts the search center with LL2MC after dividing each E6 value by 100000.0. For example, a
   * longitude E6 of 11640000 is passed as 116.4. The returned MCx/MCy go into the current
   * MapStatus with level 15, rotation 1 and no tilt or offset, then animate over 500 ms. If
   * getMapStatus returns null, that null is passed to setMapStatus unchanged.
   */
  private void centerMapOnSearchCenter(ArrayList<SearchPoi> tPoiList) {
    MapStatus ms = RouteGuideModeManager.getInstance().getMapStatus();
    if (null != ms) {
      Bundle b = JNITools.LL2MC(
          ((double)searchCircle.mCenter.getLongitudeE6()) / 100000.0,
          ((double)searchCircle.mCenter.getLatitudeE6()) / 100000.0);
      ms._CenterPtX = b.getInt("MCx");
      ms._CenterPtY = b.getInt("MCy");
      ms._Level = 15.0f; //默认地图缩放级别为15级
      ms._Rotation = 1;
      ms._Overlooking = 0;
      ms._Xoffset = 0;
      ms._Yoffset = 0;
    }
    RouteGuideModeManager.getInstance().setMapStatus(ms, 500);
  }
  
  /**
   * In via mode the resume button shows and back is set INVISIBLE rather than GONE, so it keeps
   * its layout space. Otherwise the two are swapped. The null check makes the method do nothing
   * until both views exist.
   */
  private void updateResumeButtons(boolean viaMode) {
    if (resumeNaviLayout != null && backBtn != null) {
      if (viaMode) {
        resumeNaviLayout.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.INVISIBLE);
      } else {
        resumeNaviLayout.setVisibility(View.INVISIBLE);
        backBtn.setVisibility(View.VISIBLE);
      }
    }
  }
  
  /**
   * Hides the tip, shows the loading dialog and cancels any earlier query before a new one is
   * built. Loading is dismissed here only on a network error or when the request is refused.
   * Otherwise it stays up while the query runs.
   */
  private void startSpaceSearch() {
    if (viaPtLayout != null) {
      viaPtLayout.setVisibility(View.GONE);
    }
    // 根据catalog来确定搜索中心点并发起异步请求
    RouteGuideManager.getInstance().showLoading(JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_ing));
    //先取消之前的异步搜索
    BNPoiSearcher.getInstance().cancelQuery();
    //定中心点坐标
    GeoPoint searchCenter = new GeoPoint();
    // 优先取选点坐标，无效时取屏幕中心
    int topPadding = ScreenUtil.getStatusBarHeight(activity);
    // In mode 0 the selected point wins whenever it is valid. In every other case, the center is
    // the middle of the screen area below the status bar.
    if (searchMode == 0) {
      searchCenter = RoutePointSelector.getInstance().getSelectedPoint();
      if(searchCenter.isValid() == false){
        int width = ScreenUtil.getWidth(activity);
        int height = ScreenUtil.getHeight(activity);
        // The status bar height is removed before halving. For example, a 1080x1920 screen with a
        // 60 px bar gives the point (540, 930).
        height = height - topPadding;
        int centerX = width / 2;
        int centerY = height / 2;
        searchCenter = RouteGuideModeManager.getInstance().screenToGeoPoint(centerX, centerY);
      }
    } else {
      int width = ScreenUtil.getWidth(activity);
      int height = ScreenUtil.getHeight(activity);
      height = height - topPadding;
      int centerX = width / 2;
      int centerY = height / 2;
      searchCenter = RouteGuideModeManager.getInstance().screenToGeoPoint(centerX, centerY);
    }
    
    /**
     * 搜索半径：服务区(类别3)为60千米, 其他类别为5千米
     */
    searchCircle = new SearchCircle(searchCenter, selectedCatalogIndex == 3 ? 60 * 1000 : 5 * 1000);
    
    // The page size follows the network mode. Offline gets 100 results, online gets 20.
    int pageSize = 0;
    // 确定网络方式
    int searchType = 0;
    // Offline mode is chosen whenever local search was created successfully for type 0. Otherwise
    // the query goes online.
    boolean isSupportLocalSearch = BNPoiSearcher.getInstance().isCreateSuccess(searchType);
    LogUtil.e("RouteGuide", "searchSpace. isSupportLocalSearch = " + isSupportLocalSearch);
    int netMode = 0; // 0=离线, 1=在线
    
    if (isSupportLocalSearch) {
      netMode = 0;
      LogUtil.e("RouteGuide", "searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OffLine");
    } else {
      netMode = 1;
      LogUtil.e("RouteGuide", "searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OnLine");
    }
    if (netMode == 0) {
      pageSize = 100;
    } else if (netMode == 1) {
      pageSize = 20;
    }
    //如果是要搜索在线，先去判断下是否有网络，
    if (!NetworkUtils.isNetworkAvailable(activity) && netMode == 1){
      TipTool.onCreateToastDialog(activity, JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_network_error));
      RouteGuideManager.getInstance().dismissLoading();  
      return;
    }
    LogUtil.e("RouteGuide", "searchSpace by catalog:" + catalogId + " center:" + searchCircle + " in netMode:" + netMode);
    // A false return means no request was started, so the loading dialog is closed here.
    if(!BNPoiSearcher.getInstance().asynSpaceSearchByCatalog(catalogId, 
        searchCircle, pageSize, netMode)){
      RouteGuideManager.getInstance().dismissLoading();
    }
  }
  

  /**
   * A failure is only logged. The tip and panel state stay as they were.
   */
  private void addViaPointToRoute() {
    if (!RoutePointSelector.getInstance().addViaPoint(viaPoi)) {
      LogUtil.e("RouteGuide", "addViaPtToCalcRoute Failed");
    }
  }
  
  private void zoomToRoute() {
    BNRoutePlaner.getInstance().zoomToRouteBound();
  }
  
  /**
   * The back event goes to the route guide state machine first, then the manager leaves and resets
   * search mode. Via mode is cleared last, so goBack takes the plain branch afterwards.
   */
  private void exitSearch() {
    RouteGuideFSM.getInstance().run("[返回]按钮点击");
    RouteGuideManager.getInstance().exitSpaceSearchMode();
    RouteGuideManager.getInstance().resetSpaceSearchState();
    viaPtMode = false; // 退出途径点模式
  }

  /**
   * Swaps only the image. Visibility and clickability are left untouched.
   */
  public void setRefreshIcon(int resId) {
    refreshBtn.setImageDrawable(JarUtils.getResources().getDrawable(resId));
  }

  /**
   * Hiding uses GONE, while the constructor's initial hide used INVISIBLE.
   */
  public void setRefreshVisible(boolean visible) {
    if (refreshBtn != null) {
      refreshBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }
  
  /**
   * Reads the result list from the data engine by model name. A null list, or an index above the
   * last one, returns early with the tip unchanged; an empty list has last index -1, so index 0 is
   * rejected. Otherwise the map is centered on the result over 300 ms, keeping the current zoom
   * level (unlike the fixed level 15 after a search), and the tip shows the result's name.
   */
  public void showPoiDetail(int poiIndex) {
    LogUtil.e("RouteGuide", "poiIndex = " + poiIndex);
    PoiSearchModel model = (PoiSearchModel)NaviDataEngine.getInstance().getModel("PoiSearchModel");
    viaPoi = new SearchPoi();
    if (model.getPoiList() == null || poiIndex > model.getPoiList().size() - 1) {
      return;
    }
    viaPoi = (SearchPoi) model.getPoiList().get(poiIndex);
    
    MapStatus ms = RouteGuideModeManager.getInstance().getMapStatus();
    if (null != ms) {
      Bundle b = JNITools.LL2MC(
          ((double)viaPoi.mViewPoint.getLongitudeE6()) / 100000.0,
          ((double)viaPoi.mViewPoint.getLatitudeE6()) / 100000.0);
      ms._CenterPtX = b.getInt("MCx");
      ms._CenterPtY = b.getInt("MCy");
      ms._Rotation = 1;
      ms._Overlooking = 0;
      ms._Xoffset = 0;
      ms._Yoffset = 0;
    }
    RouteGuideModeManager.getInstance().setMapStatus(ms, 300);
    
    viaPtLayout.setVisibility(View.VISIBLE);
    // The resume and back buttons follow the current via mode, so opening a detail outside via
    // mode still shows back.
    updateResumeButtons(viaPtMode);
    closeViaBtn.setVisibility(View.VISIBLE);
    viaPoiDesc.setText(viaPoi.mName);
  }
  
  /** Theme */
  public void applyTheme(boolean isDay){
    // Returns without changes if any listed view is missing. Otherwise each background, icon and
    // text color switches between a day resource and a night resource.
    if (backBtn == null || refreshBtn == null  || refreshBtn == null || catalogLayout == null || viaPtLayout == null ||
        gasStationTv == null || toiletTv == null || serviceAreaTv == null || parkingTv == null || viaTv == null || viaPoiDesc == null
        || startNaviTv == null) {
      return;
    }
    backBtn.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
        R.drawable.nsdk_drawable_common_bg_prj_card_selector) : JarUtils.getResources().getDrawable(
        R.drawable.nsdk_drawable_common_bg_prj_card_night));
    refreshBtn.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
        R.drawable.nsdk_drawable_common_bg_prj_card_selector) : JarUtils.getResources().getDrawable(
        R.drawable.nsdk_drawable_common_bg_prj_card_night));
    // Day uses the normal refresh icon and night uses the disabled one, whichever value
    // isClickable returns.
    refreshBtn.setImageDrawable(isDay ? (refreshBtn.isClickable() ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_refresh_normal): 
      JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_refresh_normal)) : (refreshBtn.isClickable() ? 
      JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_refresh_disabled): JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_space_search_refresh_disabled)));
    catalogLayout.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
        R.drawable.nsdk_drawable_common_bg_prj_card_selector) : JarUtils.getResources().getDrawable(
        R.drawable.nsdk_drawable_common_bg_prj_card_night));
    viaPtLayout.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
        R.drawable.nsdk_drawable_common_bg_prj_card_selector) : JarUtils.getResources().getDrawable(
        R.drawable.nsdk_drawable_common_bg_prj_card_night));
    gasStationLayout.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
        R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj) : 
        JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night));
    toiletLayout.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
        R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj) : 
        JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night));
    serviceAreaLayout.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
        R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj) : 
        JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night));
    parkingLayout.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
        R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj) : 
        JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night));
       
    // These colors are ARGB with full alpha, so they are fully opaque.
    gasStationTv.setTextColor(isDay ? 0xff3f484b : 0xff88969e);
    toiletTv.setTextColor(isDay ? 0xff3f484b : 0xff88969e);
    serviceAreaTv.setTextColor(isDay ? 0xff3f484b : 0xff88969e);
    parkingTv.setTextColor(isDay ? 0xff3f484b : 0xff88969e);
    viaTv.setTextColor(isDay ? 0xff3f484b : 0xff7d8487);
    viaPoiDesc.setTextColor(isDay ? 0xff333333 : 0xffb2ddc1);
    // At night each category icon switches to its disabled drawable.
    toiletBtn.setImageDrawable(JarUtils.getResources().getDrawable(isDay ? R.drawable.nsdk_drawable_rg_space_search_toilet_normal : R.drawable.nsdk_drawable_rg_space_search_toilet_disabled));
    gasStationBtn.setImageDrawable(JarUtils.getResources().getDrawable(isDay ? R.drawable.nsdk_drawable_rg_space_search_gas_station_normal : R.drawable.nsdk_drawable_rg_space_search_gas_station_disabled));
    parkingBtn.setImageDrawable(JarUtils.getResources().getDrawable(isDay ? R.drawable.nsdk_drawable_rg_space_search_parking_normal : R.drawable.nsdk_drawable_rg_space_search_parking_disabled));
    serviceAreaBtn.setImageDrawable(JarUtils.getResources().getDrawable(isDay ? R.drawable.nsdk_drawable_rg_space_search_service_area_normal : R.drawable.nsdk_drawable_rg_space_search_service_area_disabled));
    startNaviTv.setTextColor(isDay ? 0xff3f484b : 0xff88969e); //开始导航
    
    for (int i = 0; i < dividerViews.length; ++i) {
      if (dividerViews[i] != null) {
        dividerViews[i].setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_line_vertical) : JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_line_vertical_night));
      }
    }
  }
  

  /**
   * rootView is set to null after removal, so a second call skips removal and onShow/onHide stop
   * changing visibility. The observer is removed on every call.
   */
  public void destroy() {
    if (container != null && rootView != null) {
      container.removeView(rootView);
      rootView = null;
    }
    BNPoiSearcher.getInstance().deleteObserver(this.searchObserver);
  }

  @Override
  protected void onShow() {
    // Makes the panel's view visible before the base class runs its own show handling.
    if (this.rootView != null) {
      this.rootView.setVisibility(View.VISIBLE);
    }
    super.onShow();
  }

  @Override
  protected void onHide() {
    // Uses GONE, so the hidden panel takes no layout space.
    if (this.rootView != null) {
      this.rootView.setVisibility(View.GONE);
    }
    super.onHide();
  }

  /**
   * resume后启动顺路搜索 （检查是否有pending状态的查询操作）
   */
  public void resumeIfPending() {
    if (searchPending) {
      startSpaceSearch();
    }
  }

  /**
   * Enters via mode: the resume button replaces back, and the map zooms out to the whole route.
   * Layer 3 is reset and shown, layer 4 is shown and layer 14 is hidden.
   */
  public void startViaSearch() {  // start via pt mode, show it on map
    viaPtMode = true;
    updateResumeButtons(true);
    zoomToRoute();
    
    RouteGuideModeManager.getInstance().resetLayer(3);
    RouteGuideModeManager.getInstance().showLayer(3, true);
    
    RouteGuideModeManager.getInstance().showLayer(4, true);
    RouteGuideModeManager.getInstance().showLayer(14, false);
  }

  public void goBack() {
    // In via mode the full exit runs. Otherwise only the state machine gets the back event, and
    // search mode and its state are left as they are.
    if (viaPtMode) { //退出搜索后返回普通态
      exitSearch();
    } else {  //回模式引擎状态
      RouteGuideFSM.getInstance().run("[返回]按钮点击");
    }
  }
  
  @Override
  public void onClick(View v) {
    // Dispatches by view id. Any id not listed here is ignored.
    int id = v.getId();
    if (R.id.nsdk_rg_space_search_btn_back == id) {
      goBack();
    } else if (R.id.nsdk_rg_space_search_layout_gas_station == id) {
      // Entries in the catalog id resource array are hex digits without a prefix. For example,
      // "1A" decodes to 26. The array must hold at least four entries, and each must be valid hex,
      // or this throws. catalogId and the index are set before the search because
      // startSpaceSearch sends the one and reads the other for the radius and the background cache.
      catalogId = Integer.decode("0x" + catalogIds[0]);
      selectedCatalogIndex = 0;
      startSpaceSearch();
    } else if (R.id.nsdk_rg_space_search_layout_toilet == id) {
      catalogId = Integer.decode("0x" + catalogIds[1]);
      selectedCatalogIndex = 1;
      startSpaceSearch();
    } else if (R.id.nsdk_rg_space_search_layout_parking == id) {
      catalogId = Integer.decode("0x" + catalogIds[2]);
      selectedCatalogIndex = 2;
      startSpaceSearch();
    } else if (R.id.nsdk_rg_space_search_layout_service_area == id) {
      catalogId = Integer.decode("0x" + catalogIds[3]);
      selectedCatalogIndex = 3;
      startSpaceSearch();
    } else if (R.id.nsdk_rg_space_search_close_via_btn == id) {
      // Only hides the tip. viaPoi is kept, so tapping the tip area again is not possible until
      // showPoiDetail opens it.
      viaPtLayout.setVisibility(View.GONE);
    } else if (R.id.nsdk_rg_space_search_set_as_via_pt == id) {
      // Adds the result last shown by showPoiDetail.
      addViaPointToRoute();
    } else if (R.id.nsdk_rg_space_search_resume_navi == id) {
      // Resume takes the same path as back in via mode.
      exitSearch();
    }
  }
}
