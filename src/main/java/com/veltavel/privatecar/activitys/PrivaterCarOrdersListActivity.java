/*
 * Shows the signed-in user's private-car orders as a paged list, and opens an order's detail
 * screen when a row is tapped. Every page request goes through loadOrders, which reads the shared
 * pageIndex and pageSize and appends each successful page to orderList, the list that backs the
 * adapter. onResume and onRefresh clear the list and restart at page 1, while onLoadMore moves on
 * to the next page. initList must run in onCreate before onResume, because onResume uses orderList
 * and adapter. finishLoading stops the list's indicators and stores the refresh time, and the
 * stored time is read back on a later launch.
 */
package com.veltavel.privatecar.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.widget.XListView;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.privatecar.entities.OrderListResultOl;
import com.veltavel.privatecar.entities.PCarOrderDetailEntity;
import com.veltavel.privatecar.entities.PCarOrderDetaileResult;
import com.veltavel.privatecar.entities.PCarOrderListEntity;
import com.veltavel.privatecar.entities.PCarOrderListResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements the XListView listener so pull-down calls onRefresh and pull-up calls onLoadMore.
 */
@ContentView(R.layout.activity_privater_car_orders_list)
public class PrivaterCarOrdersListActivity extends BaseActivity implements
		XListView.XListViewListener {

	@ViewInject(R.id.no_data_layout)
	private View noDataLayout;

	@ViewInject(R.id.car_order_listview)
	private XListView listView;

	/**
	 * Backs the adapter, so every change here must be followed by adapter.notifyDataSetChanged().
	 */
	private List<OrderListResultOl> orderList;
	private BaseViewHolderAdapter<OrderListResultOl> adapter;
	/**
	 * Rows per page, also used to tell when the last page has arrived.
	 */
	private int pageSize = 10;
	/**
	 * One-based page number sent to the server.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("行程");
		// The footer stays hidden until a successful response shows more pages may exist.
		listView.setPullLoadEnable(true);
		listView.footerView.setVisibility(View.GONE);
		initList();
	}

	/**
	 * Called only after a successful page load, so the shown and stored refresh time records the
	 * last time data actually arrived.
	 */
	private void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = format.format(new Date(System.currentTimeMillis()));
		listView.setRefreshTime(date);
		SharedPrefsHelper.saveStringAndFlag(PrivaterCarOrdersListActivity.this, "time", date, "isHave", true, UrlConstants.privateCarOrderTimeKey);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 each time the screen comes back to the front, so changes made on the
		// detail screen show up here.
		orderList.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		loadOrders(new PCarOrderListEntity(), false);

	}

	// 设置状态的颜色
	public void setStatusColor(TextView textView, String status) {
		textView.setText(status);
		int color;
		// Any status not matched below gets the same colour as 待确认.
		if (status.equals("待确认")) {
			color = getResources().getColor(R.color.textColor25);
		} else if (status.equals("已完成")) {
			color = getResources().getColor(R.color.textColor27);
		} else if (status.equals("已取消")) {
			color = getResources().getColor(R.color.textColor29);
		} else if (status.equals("服务中")) {
			color = getResources().getColor(R.color.textColor28);
		} else if (status.equals("待服务")) {
			color = getResources().getColor(R.color.background10);
		} else if (status.equals("待应答")) {
			color = getResources().getColor(R.color.textColor30);
		} else if (status.equals("待个人支付")) {
			color = getResources().getColor(R.color.textColor31);
		} else {
			color = getResources().getColor(R.color.textColor25);
		}
		textView.setTextColor(color);
	}

	public void initList() {
		orderList = new ArrayList<OrderListResultOl>();

		// On first use no time has been stored yet, so the current time is shown; otherwise a
		// stored time string is read, with 刚刚 as the default.
		boolean isHasTime = SharedPrefsHelper.getBoolean2(
				PrivaterCarOrdersListActivity.this,
				UrlConstants.privateCarOrderTimeKey, "isHave", false);
		if (!isHasTime) {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String date = format.format(new Date(System.currentTimeMillis()));
			listView.setRefreshTime(date + "");
		} else {
			listView.setRefreshTime(SharedPrefsHelper.getString2(PrivaterCarOrdersListActivity.this, UrlConstants.managerOrderTimeKey, "time", "刚刚"));
		}

		adapter = new BaseViewHolderAdapter<OrderListResultOl>(this, orderList,
				R.layout.car_order_list_item) {
			@Override
			public void convert(ViewHolder helper, OrderListResultOl item) {
				// 下单时间
				String orderDateStr = item.getOrderCreateDate();
				// The part before the first space is taken as the date, which gives the day label.
				String[] split = orderDateStr.split(" ");
				String dateStr = CommonUtils.getRelativeDayLabel(split[0]);
				String timeStr = CommonUtils
						.getRelativeTimeLabel(orderDateStr);
				// A time label containing ':' is a clock time, so the day label is put in front of
				// it; other labels are shown as they are.
				if (timeStr.contains(":")) {
					timeStr = dateStr + " " + timeStr;
				}

				helper.setText(R.id.car_orders_item_date, timeStr);

				TextView carOrdersItemState = (TextView) helper
						.getView(R.id.car_orders_item_state);

				helper.setText(R.id.car_order_start_item,
						item.getStartAddress());
				helper.setText(R.id.car_order_end_item, item.getEndAddress());

				// 设置状态的颜色
				setStatusColor(carOrdersItemState, item.getOrderStatus());
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					if (orderList.size() < 1) {
						return;
					}
					// Row positions are offset by one from orderList, so row 1 maps to index 0;
					// any exception here, such as an out-of-range index, is ignored.
					OrderListResultOl orderL = orderList.get(position - 1);
					openOrderDetail(orderL.getOrderNo());
				} catch (Exception e) {
				}

			}
		});
		listView.setXListViewListener(this);
	}

	// fromPull: request triggered by pull-to-refresh or load-more, so no progress dialog
	private void loadOrders(PCarOrderListEntity entity, boolean fromPull) {
		String usertoken = SharedPrefsHelper.getStringOrEmpty(
				getApplicationContext(), UrlConstants.loginTokenKey);
		// Without a login token no request is sent, and the login-expired message is shown
		// instead.
		if (usertoken.length() == 0) {
			ResultMessages.showLoginExpired(getApplicationContext());
			return;
		}
		entity.setUsertoken(usertoken);
		entity.setPageindex("" + pageIndex);
		entity.setPagesize("" + pageSize);
		// The request sends page count and total count as empty strings.
		entity.setPagecount("");
		entity.setTotalcount("");
		String httpUrl = CommonUtils.buildUrl(UrlConstants.zcOrderListPath);
		HttpRequestHelper httpUtils = null;
		if (fromPull) {
			httpUtils = new HttpRequestHelper(this, httpUrl, entity, false);
		} else {
			httpUtils = new HttpRequestHelper(this, httpUrl, entity, true);
		}
		httpUtils.postString(new StringCallback() {

			@Override
			public void onError(Throwable arg0) {
				listView.stopRefresh();
				listView.stopLoadMore();
				// Undoes the increment from onLoadMore so a retry asks for the same page. For
				// example, failing to load page 3 sets pageIndex back to 2, and the next pull-up
				// asks for 3 again. Page 1 is never lowered.
				if (pageIndex > 1) {
					pageIndex--;
				}
				DialogUtil.showInfo(PrivaterCarOrdersListActivity.this,
						"网络不给力哦！");
			}

			@Override
			public void onSuccess(String result1) {
				// A body of the literal text null means there are no orders; no list update
				// happens.
				if (result1.equals("null")) {
					ToastHelper.showToast(PrivaterCarOrdersListActivity.this,
							"暂无订单数据");
					return;
				}
				PCarOrderListResult result = JsonUtils.fromJson(result1,
						PCarOrderListResult.class);
				if (result != null && result.getCode().equals("20020")) {
					// Shows the footer, then hides it if this page is short. For example, 7 rows
					// against a page size of 10 means there is nothing more to load.
					listView.footerView.setVisibility(View.VISIBLE);
					orderList.addAll(result.getOl());
					adapter.notifyDataSetChanged();
					if (result.getOl().size() < pageSize) {
						listView.footerView.setVisibility(View.GONE);
					}

					finishLoading();
					// The empty view replaces the list only when no rows have been loaded at all,
					// so an empty later page keeps the earlier rows visible.
					if (orderList.size() <= 0) {
						noDataLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						noDataLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}

				} else if (result != null && result.getCode().equals("20015")) {
					Toast.makeText(getApplicationContext(), "没有查询到数据",
							Toast.LENGTH_SHORT).show();
				} else {
					ResultMessages.showResultError(
							PrivaterCarOrdersListActivity.this, result);
				}

			}

		});

	}

	public void openOrderDetail(String orderNo) {
		PCarOrderDetailEntity entity = new PCarOrderDetailEntity(orderNo);
		String usertoken = SharedPrefsHelper.getStringOrEmpty(
				getApplicationContext(), UrlConstants.loginTokenKey);
		// Unlike loadOrders, a missing token here returns with no message.
		if (usertoken.length() == 0) {
			return;
		}
		entity.setUsertoken(usertoken);
		String httpUrl = CommonUtils.buildUrl(UrlConstants.zcOrderInfoPath);
		HttpRequestHelper httpUtils = new HttpRequestHelper(this, httpUrl,
				entity);
		httpUtils.postString(new StringCallback() {

			@Override
			public void onError(Throwable arg0) {
				DialogUtil.showInfo(PrivaterCarOrdersListActivity.this,
						"网络不给力哦！");
			}

			@Override
			public void onSuccess(String result1) {
				PCarOrderDetaileResult result = null;
				// If the first parse throws, quoted "null" values are turned into JSON null and
				// the body is parsed again; an exception from the second parse is not caught.
				try {
					result = JsonUtils.fromJson(result1,
							PCarOrderDetaileResult.class);
				} catch (Exception e) {
					result = JsonUtils.fromJson(
							result1.replace("\"null\"", "null"),
							PCarOrderDetaileResult.class);
				}
				if (result != null && result.getCode().equals("20020")) {
					Intent i = new Intent(PrivaterCarOrdersListActivity.this,
							PrivaterCarOrderDetailActivity.class);
					// The whole parsed detail result is handed to the detail screen, so that
					// screen sends no request of its own.
					i.putExtra("orderDetail", result);
					startActivity(i);
				} else if (result != null && result.getCode().equals("20015")) {
					Toast.makeText(getApplicationContext(), "没有查询到数据",
							Toast.LENGTH_SHORT).show();
				} else {
					ResultMessages.showResultError(
							PrivaterCarOrdersListActivity.this, result);
				}
			}

		});
	}

	@Override
	public void onRefresh() {
		// Clears the list before the request, so the old rows are gone even if the refresh fails.
		orderList.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		loadOrders(new PCarOrderListEntity(), true);
	}

	@Override
	public void onLoadMore() {
		// Increments before the request; onError rolls this back on failure.
		pageIndex++;
		loadOrders(new PCarOrderListEntity(), true);
	}

}
