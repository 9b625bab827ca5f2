/*
 * Shows the user's hotel orders as a paged pull-to-refresh list and opens an order's details on
 * tap. loadPage posts the login token, page index and page size to the order-list service. On
 * success code "20020" it appends the returned orders to wineList, which backs the adapter.
 * pageIndex and pageCount control onLoadMore, while onResume, onRefresh and a RESULT_OK from the
 * detail screen each restart at page 1. A tap posts the token, hotel id and order number to the
 * order-detail service and starts the detail screen for a result. A DatabaseHelper is opened in
 * onCreate, given to the adapter, and closed in onDestroy.
 */
package com.veltavel.hotel.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.widget.XListView;
import com.veltavel.hotel.adapter.WineOrderAdapter;
import com.veltavel.hotel.city.DatabaseHelper;
import com.veltavel.hotel.entities.HotelOrderDetaileResult;
import com.veltavel.hotel.entities.WineHoInfo;
import com.veltavel.hotel.entities.WineListEntity;
import com.veltavel.hotel.entities.WineListResult;
import com.veltavel.hotel.entities.WineOrderDetaileEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * <p>
 * Title: WineListActivity
 * </p>
 * <p>
 * Description: 类描述——酒店订单列表，可查看订单详情
 * </p>
 */
@ContentView(R.layout.activity_wine_list)
public class WineListActivity  extends BaseActivity implements XListView.XListViewListener {
	
	@ViewInject(R.id.wine_list)
	XListView listView;
	
	@ViewInject(R.id.no_data_layout)
	View noDataLayout;
	
	/**
	 * Also decides the footer: a page holding fewer than 10 orders hides the load-more footer.
	 */
	private int pageSize = 10;
	
	private int pageIndex = 1;
	
	/**
	 * Parsed from the server's pagecount; onLoadMore fetches only while pageIndex is below it.
	 */
	private int pageCount;
	
	private List<WineHoInfo> wineList;
	
	private WineOrderAdapter wineAdapter;

	/**
	 * Lets onActivityResult recognise a return from the order detail screen.
	 */
	private static final int REQUEST_ORDER_DETAIL = 176;

	private DatabaseHelper wineLoader;

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			openOrderDetail(arg2);
		}

	};
	
	/**
	 * @Description:根据条目进入详情
	 */
	private void openOrderDetail(int arg2) {
		WineOrderDetaileEntity detaileEntity = new WineOrderDetaileEntity();
		detaileEntity.setUsertoken(SharedPrefsHelper.getStringOr(
				getApplicationContext(), UrlConstants.loginTokenKey, ""));

		// Subtracts one from the clicked list position to index wineList, so position 1 maps to
		// the first order.
		detaileEntity
				.setHotelid("" + wineList.get(arg2 - 1).getOrder().getHotelId());
		detaileEntity.setOrderno(""
				+ wineList.get(arg2 - 1).getOrder().getOrderNo());
		HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils
				.buildUrl(UrlConstants.hotelOrderDetailPath), detaileEntity);
		helper.postAs(HotelOrderDetaileResult.class,
				new ResultCallback<HotelOrderDetaileResult>() {

					@Override
					public void onSuccess(HotelOrderDetaileResult result) {
						// Only "20020" opens the details; a null result or any other code is
						// handed to ResultMessages.
						if (result != null && result.getCode().equals("20020")) {
							Intent intent = new Intent(WineListActivity.this,
									WineOrderDetailActivity.class);
							intent.putExtra("WineOrderDetail", result);
							startActivityForResult(intent,
									REQUEST_ORDER_DETAIL);
						} else {
							ResultMessages.showResultError(WineListActivity.this,
									result);
						}
					}

					@Override
					public void onError(Throwable throwable) {
						DialogUtil.showInfo(WineListActivity.this, "网络不给力哦！");
					}
				});
	}
	
	/**
	 * 更新获取时间
	 */
	private void updateRefreshTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		String mDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis()));
		listView.setRefreshTime(mDateTime);
		// Stores the time under wineOrderTimeKey with the flag "isHave", so onCreate can show it
		// on the next launch.
		SharedPrefsHelper.saveStringAndFlag(WineListActivity.this, "time", mDateTime, "isHave", true,
                UrlConstants.wineOrderTimeKey);
	}
	
	public synchronized void loadPage(final int page, final boolean isRefreshing,
			boolean isLoadMore) {
		WineListEntity entity = new WineListEntity();
		String token = SharedPrefsHelper.getStringOr(getApplicationContext(),
                UrlConstants.loginTokenKey, "");
		// With no stored token, a toast is shown and no request is sent.
		if(token.equals("")){
			ToastHelper.showToast(this,"网络超时");
			return;
		}
		entity.setUsertoken(token);
		entity.setPageindex("" + page);
		entity.setPagesize("" + pageSize);
		HttpRequestHelper helper;
		// The last constructor argument is false for refresh or load-more and true for a plain
		// load, such as the one from onResume.
		if (isRefreshing || isLoadMore)
			helper = new HttpRequestHelper(this, CommonUtils
					.buildUrl(UrlConstants.hotelOrderListPath), entity, false);
		else {
			helper = new HttpRequestHelper(this, CommonUtils
					.buildUrl(UrlConstants.hotelOrderListPath), entity, true);
		}
		helper.postAs(WineListResult.class, new ResultCallback<WineListResult>() {

			@Override
			public void onSuccess(WineListResult result) {
				// Because && binds tighter than ||, this matches a non-null result whose code is
				// "10003" or "10006".
				if (result != null && result.getCode().equals("10003") || result != null && result.getCode().equals("10006")) {
					listView.stopRefresh();
					listView.stopLoadMore();
					ResultMessages.showResultError(WineListActivity.this, result);
					return;
				}
				// "20015" means no further page: the footer is hidden and the list kept, and
				// refresh and load-more are stopped.
				if (result != null && result.getCode().equals("20015")) {
					listView.stopRefresh();
					listView.stopLoadMore();
					listView.footerView.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), "已经没有更多数据",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// A null result or any other non-success code only stops the refresh and load-more
				// indicators, with no message.
				if (result == null || !result.getCode().equals("20020")) {
					listView.stopRefresh();
					listView.stopLoadMore();
					return;
				}
				// Clearing on refresh or on page 1 makes a reload replace the list instead of
				// appending to it.
				if (isRefreshing || page == 1) {
					wineList.clear();
				}
				if (result != null && result.getCode().equals("20020")) {
					// A pagecount that is not numeric makes parseInt throw NumberFormatException.
					pageCount = Integer.parseInt(result.getPagecount());
					// With 7 orders on a page of 10, the footer is hidden. A full page of 10 keeps
					// it visible, even if it is the last page.
					if (result.getHo().size() < pageSize)
						listView.footerView.setVisibility(View.GONE);
					else {
						listView.footerView.setVisibility(View.VISIBLE);
					}
					wineList.addAll(result.getHo());
					wineAdapter.notifyDataSetChanged();
					updateRefreshTime();
					// Shows the no-data layout in place of the list when no orders are held.
					if (wineList.size() <= 0) {
						noDataLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						noDataLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onError(Throwable throwable) {
				listView.stopRefresh();
				listView.stopLoadMore();
				DialogUtil.showInfo(WineListActivity.this, "网络不给力哦！");
			}
		});
	}
	
	@Override
	public void onLoadMore() {
		// With pageCount 3, load-more fetches pages 2 and 3 and then does nothing. The index is
		// incremented before the request is sent.
		if (pageIndex < pageCount) {
			loadPage(++pageIndex, false, true);
		}
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadPage(pageIndex, true, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the detail screen reports RESULT_OK, the footer is shown again and page 1 is
		// reloaded, replacing the list.
		if (requestCode == REQUEST_ORDER_DETAIL && resultCode == Activity.RESULT_OK) {
			listView.footerView.setVisibility(View.VISIBLE);
			pageIndex = 1;
			loadPage(pageIndex, true, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("酒店订单");
		wineList = new ArrayList<WineHoInfo>();
		// On the first launch the current time is shown. After that, the stored time is shown, or
		// "刚刚" if none is stored.
		if (!SharedPrefsHelper.getBoolean2(this,
                UrlConstants.wineOrderTimeKey, "isHave", false)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			listView.setRefreshTime("" + sdf.format(new Date(System.currentTimeMillis())));
		} else {
			listView.setRefreshTime(SharedPrefsHelper.getString2(this,
                    UrlConstants.wineOrderTimeKey, "time", "刚刚"));
		}
		wineLoader= DatabaseHelper.getInstance(this);
		wineLoader.openDatabase();
		listView.setPullLoadEnable(true);
		// Hidden until a load returns a full page.
		listView.footerView.setVisibility(View.GONE);
		wineAdapter = new WineOrderAdapter(this,wineList, wineLoader);
		listView.setAdapter(wineAdapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (wineLoader != null) {
			wineLoader.closeDatabase();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreate and on every return to this screen. It empties the list at once and
		// reloads page 1 as a plain load.
		pageIndex = 1;
		wineList.clear();
		wineAdapter.notifyDataSetChanged();
		loadPage(pageIndex, false, false);
	}

}
