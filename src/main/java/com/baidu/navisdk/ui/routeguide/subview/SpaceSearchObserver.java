/*
 * Reacts to POI-search notifications for the space-search panel and writes their outcome back into
 * that panel. Only events whose group is 3 are handled: code 258 fills the panel's POI list and
 * re-arms its refresh control, and code 259 either reissues the catalog search or reports the
 * failure. In most paths the route-guide progress dialog is dismissed; it stays up only when a
 * reissued search is accepted. The observer reads the panel's catalogId, searchCircle and
 * activity, and writes its list, refresh icon, searchPending, refreshBtn and searchMode.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideManager;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.jar.JarUtils;

class SpaceSearchObserver implements BNPoiSearcherObserver {

	/**
	 * Shared with the panel that created this observer; every handled event reads or mutates its
	 * fields directly.
	 */
	final SpaceSearchPanel panel;
	
	SpaceSearchObserver(SpaceSearchPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void update(BNSubject subject, int what, int arg, Object obj) {
		
		LogUtil.e("RouteGuide", "event:"+arg);
		
    	// 3: POI 搜索模块的事件
    	if (3 == what) {
    		switch (arg) {
    		case 258:
    			SearchArg result = (SearchArg)obj;
    			
    			LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog success, netmode = " + result.mNetMode);

    			String title;
    			if (result.mPoiList.size() > 0) {
    				title = JarUtils.getResources().getString(
    						R.string.nsdk_string_rg_space_search_result_tip_head)
    						+ (result.mPoiList.size()) + JarUtils.getResources().getString(
    	    						R.string.nsdk_string_rg_space_search_result_tip_tail);
    			}else {
	    			title = JarUtils.getResources().getString(
	    						R.string.nsdk_string_rg_space_search_no_result);
				}
    			
    			// The panel receives the result list as is, and an empty list is passed through
    			// unchanged.
    			panel.updatePoiList(result.mPoiList);
    			
				
    			// The result has been applied, so the dialog shown while searching is closed
    			// before the refresh control is re-armed.
    			RouteGuideManager.getInstance().dismissProgressDialog();
				
				panel.setRefreshIcon(R.drawable.nsdk_drawable_rg_space_search_refresh_normal);

				// Leaves the panel ready for another refresh: the button is clickable again, and
				// searchMode goes up by exactly one per 258 event handled here.
				panel.searchPending = true;
				panel.refreshBtn.setClickable(true);
				panel.searchMode ++;
				
				break;
    		case 259:
    			SearchArg result_fail = (SearchArg)obj;
    			LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog failed, netmode = " + result_fail.mNetMode);
    			// A failure with mNetMode 0 is retried at most once from here, and only when a
    			// network is reachable; any other mode ends the search with a toast.
    			if (result_fail.mNetMode == 0) {
    				if (!NetworkUtils.isNetworkAvailable(panel.activity)) {
    					TipTool.onCreateToastDialog(panel.activity,JarUtils.getResources().getString(
    	    						R.string.nsdk_string_rg_space_search_network_error));
    					
    					RouteGuideManager.getInstance().dismissProgressDialog();
        				
    					// Returning here skips the dismissal below, so the dialog is dismissed
    					// inside this branch before leaving.
    					return;
    				}
    				
    				LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog try ONLINE");
    				// When the searcher accepts the reissued request, the break keeps the progress
    				// dialog showing while it runs; a false return falls through to the dismissal.
    				if (BNPoiSearcher.getInstance().asynSpaceSearchByCatalog(panel.catalogId, panel.searchCircle, 20, 1)) {
    					break;
    				}    				
    			}else {
    				LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog failed when ONLINE");
    				TipTool.onCreateToastDialog(panel.activity,JarUtils.getResources().getString(
    						R.string.nsdk_string_rg_space_search_failed));
				}
    			// Reached when the reissued search is refused or the mode was non-zero, so the
    			// dialog never outlives a search that is no longer running.
    			RouteGuideManager.getInstance().dismissProgressDialog();
    			break;
    		}
    	}
		
	}

}
