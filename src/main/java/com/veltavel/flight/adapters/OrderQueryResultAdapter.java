/*
 * Binds flight order entries to recycled list rows, one row per entry. getView fills a row's
 * cached views from an entity and picks one of three display modes from the tab string set by
 * setWhichTab: approval pending, approval finished, or the regular order status. Date, flight
 * number and route strings are split on "<br/>" to choose between a one-way layout and a
 * round-trip layout, and getCityName pulls the bracketed names out of each route leg. Rows are
 * reused, so the branches set text, backgrounds and visibility explicitly instead of relying on
 * the inflated defaults.
 */
package com.veltavel.flight.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.flight.entities.OrderListEntity;

import java.util.List;

public class OrderQueryResultAdapter extends BaseAdapter {
	private Context context;
	private List<OrderListEntity> orderlist;
	private LayoutInflater inflater;
	/**
	 * Read on each getView call. "wait" and "already" select the approval displays, and any other
	 * value, including this empty default, selects the regular order display. It must not be null,
	 * because getView calls equals on it.
	 */
	private String whichTab = "";
	
	public OrderQueryResultAdapter(Context context,
			List<OrderListEntity> orderlist2) {
		super();
		this.context = context;
		try {
			// If this fails, the inflater stays null, and getView inflates through it whenever it
			// receives no recycled row.
			inflater = LayoutInflater.from(context);
		} catch (Exception e) {
			inflater = null;
		}
		this.orderlist = orderlist2;
	}

	/**
	 * Takes effect only for rows bound afterwards, because getView reads the tab at bind time.
	 */
	public void setWhichTab(String whichTab){
		this.whichTab = whichTab;
	}
	
	@Override
	public int getCount() {
		// The caller's list is held by reference, so changes the caller makes show up after
		// notifyDataSetChanged.
		return orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id matches its entry only while the list order
		// stays the same.
		return position;
	}

	/**
	 * Greys the start date, passenger names, both route labels, amount and status text of a row.
	 * The end date and flight numbers are left as they are. v must come from item_order_query, or
	 * a lookup returns null and setTextColor throws.
	 */
	public void changeViewColor(View v){
		TextView tvTime = (TextView) v
				.findViewById(R.id.id_tv_item_order_query_startdate);
		tvTime.setTextColor(Color.GRAY);
		
		TextView tvPerson = (TextView) v
				.findViewById(R.id.id_tv_item_order_query_usernames);
		tvPerson.setTextColor(Color.GRAY);
		
		TextView fromCity = (TextView) v
				.findViewById(R.id.id_tv_item_order_query_goport);
		fromCity.setTextColor(Color.GRAY);
		
		TextView toCity = (TextView) v
				.findViewById(R.id.id_tv_item_order_query_backport);
		toCity.setTextColor(Color.GRAY);
		
		TextView mount = (TextView) v
				.findViewById(R.id.id_tv_item_order_query_amout);
		mount.setTextColor(Color.GRAY);
		
		TextView orderst = (TextView) v
				.findViewById(R.id.id_tv_item_order_query_status);
		orderst.setTextColor(Color.GRAY);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderListEntity mOrderListEntity = (OrderListEntity) getItem(position);
		ViewHolder holder = null;
		// On first use of a row, the children are looked up once and cached in a ViewHolder stored
		// as the tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_order_query, null);
			holder.mGoDateTime = (TextView) convertView
					.findViewById(R.id.id_tv_item_order_query_startdate);
			holder.mBackDateTime = (TextView) convertView
					.findViewById(R.id.id_tv_item_order_query_enddate);
			holder.mGoFlightNo = (TextView) convertView
					.findViewById(R.id.goFlightNo);
			holder.mBackFlightNo = (TextView) convertView
					.findViewById(R.id.backFlightNo);
			holder.mUserNames = (TextView) convertView
					.findViewById(R.id.id_tv_item_order_query_usernames);
			holder.mGoAirline = (TextView) convertView
					.findViewById(R.id.id_tv_item_order_query_goport);
			holder.mBackAirline = (TextView) convertView
					.findViewById(R.id.id_tv_item_order_query_backport);
			holder.arrawImg = (ImageView) convertView
					.findViewById(R.id.arrow_orderList);
			holder.mAmount = (TextView) convertView
					.findViewById(R.id.id_tv_item_order_query_amout);
			holder.mStatus = (TextView) convertView
					.findViewById(R.id.id_tv_item_order_query_status);
			holder.payStatus = (TextView) convertView
					.findViewById(R.id.payStatus_orderList);
			holder.mDanchengLayout = (LinearLayout) convertView
					.findViewById(R.id.danchengbuju);
			holder.mWangfanLayout = (LinearLayout) convertView
					.findViewById(R.id.wangfanbuju);
			
			holder.orderStatusLayout = (LinearLayout) convertView.findViewById(R.id.orderStatusLayout);
			holder.shenpiIMG = (TextView) convertView.findViewById(R.id.shenpiIMG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mAmount.setText("¥"+mOrderListEntity.getAccountreceivable());
		// Sets a provisional route text, with dashes turned into line breaks and "机场" removed. The
		// route block below replaces it in every case except a route that contains "<br/>" but
		// does not split into exactly two parts.
		holder.mGoAirline.setText(mOrderListEntity.getAirline().replace("-", "\n").replace("机场", ""));
		holder.mStatus.setText(mOrderListEntity.getOrderst());
		
		// 审批界面内容显示
		if (whichTab.equals("wait")) {
			LogUtils.d("*******************************");
			// Pending approval hides the status block and shows only the approval icon. The text
			// is cleared because this view may have been recycled from an "already" row.
			holder.orderStatusLayout.setVisibility(View.GONE);
			holder.shenpiIMG.setVisibility(View.VISIBLE);
			holder.shenpiIMG.setText("");
			holder.shenpiIMG.setBackgroundResource(R.drawable.shenpi_icon);
		}
		else if (whichTab.equals("already")) {
			// For a finished approval, an empty audit time shows "已超时" (timed out). Otherwise, a
			// payment status of "已支付" shows "已同意" (approved), and any other status shows "已拒绝"
			// (rejected). Clearing the background removes any icon left over from a "wait" row.
			holder.orderStatusLayout.setVisibility(View.GONE);
			holder.shenpiIMG.setVisibility(View.VISIBLE);
			if (mOrderListEntity.getAudit_Time().equals("")) {
				holder.shenpiIMG.setText("已超时");
				holder.shenpiIMG.setBackgroundResource(android.R.color.transparent);
			} else {
				if (mOrderListEntity.getPaymentst().equals("已支付")) {
					holder.shenpiIMG.setText("已同意");
					holder.shenpiIMG.setBackgroundResource(android.R.color.transparent);
				} else {
					holder.shenpiIMG.setText("已拒绝");
					holder.shenpiIMG.setBackgroundResource(android.R.color.transparent);
				}
			}
		} else {
			// Only a booked order ("已订座") gets an icon or an approval prompt; any other status
			// shows its payment status text. A booked order with isaudit "1" and official business
			// ("因公") shows "待审批" text when issend is "1", and the wait_shenpi icon otherwise.
			// Other booked orders show the pay icon.
			holder.orderStatusLayout.setVisibility(View.VISIBLE);
			holder.shenpiIMG.setVisibility(View.GONE);
			// 正常订单内容显示
			
			if (mOrderListEntity.getOrderst().equals("已订座")) {
				if (mOrderListEntity.getIsaudit().equals("1") && mOrderListEntity.getOfficialorprivate().equals("因公")) {
					if (mOrderListEntity.getIssend().equals("1")) {
						holder.payStatus.setBackgroundResource(android.R.color.transparent);
						holder.payStatus.setText("待审批");
					} else {
						holder.payStatus.setBackgroundResource(R.drawable.wait_shenpi);
						holder.payStatus.setText("");
					}
				} else {
					holder.payStatus.setBackgroundResource(R.drawable.ddlb_quzhifuicon_press);
					holder.payStatus.setText("");
				}
			} else {
				holder.payStatus.setBackgroundResource(android.R.color.transparent);
				holder.payStatus.setText(mOrderListEntity.getPaymentst());
			}	
		}

		String psgName = mOrderListEntity.getPsgname();
		// Comma-separated names are rejoined with " | ", so "A,B,C" becomes "A | B | C". A single
		// name is shown unchanged.
		if (psgName.indexOf(",")>-1){
			String psgNameArray[] = psgName.split(",");
			psgName = "";
			for(int i=0;i<psgNameArray.length;i++){
				psgName +=psgNameArray[i];
				if (i<psgNameArray.length-1){
					psgName +=" | ";
				}
			}
		}
		holder.mUserNames.setText(psgName);

		// A "<br/>" in the date marks a round trip: "d1|t1<br/>d2|t2" fills the outbound and
		// return dates as "d1 t1" and "d2 t2". The comma-separated flight numbers fill the two
		// flight views in the same order, so two dates need at least two flight numbers, or
		// fligntNo[1] throws.
		if (mOrderListEntity.getFltdate().contains("<br/>")) {
			String datetimeArray[] = mOrderListEntity.getFltdate().split(
					"<br/>");
			
			String fligntNo[] = mOrderListEntity.getFlightno().split(",");
			if (datetimeArray.length == 2) {
				holder.mWangfanLayout.setVisibility(View.VISIBLE);
				holder.mDanchengLayout.setVisibility(View.VISIBLE);

				holder.mGoDateTime.setText(datetimeArray[0].replace("|", " "));
				holder.mBackDateTime.setText(datetimeArray[1].replace("|", " "));
				holder.mGoFlightNo.setText(fligntNo[0]);
				holder.mBackFlightNo.setText(fligntNo[1]);
				holder.mBackFlightNo.setVisibility(View.VISIBLE);
			} else {
				// Any part count other than two is shown as one-way, with the return row and
				// return flight number hidden.
				holder.mGoDateTime.setText(datetimeArray[0].replace("|", " "));
				holder.mWangfanLayout.setVisibility(View.GONE);
				holder.mGoFlightNo.setText(fligntNo[0]);
				holder.mBackFlightNo.setVisibility(View.GONE);
			}
		} else {
			// A one-way order shows the whole date with "|" turned into a space, and the full
			// flight number string.
			holder.mGoDateTime
					.setText(mOrderListEntity.getFltdate().replace("|", " "));
			holder.mWangfanLayout.setVisibility(View.GONE);
			holder.mGoFlightNo.setText(mOrderListEntity.getFlightno());
		}

		// A two-part route gets the round-trip arrow and a plain route gets the single arrow. Both
		// take names 0 and 1 from getCityName.
		if (mOrderListEntity.getAirline().contains("<br/>")) {
			String airlineArray[] = mOrderListEntity.getAirline().split(
					"<br/>");
			if (airlineArray.length == 2) {
				holder.mGoAirline.setText(getCityName(airlineArray[0])[0]);
				holder.mBackAirline.setText(getCityName(airlineArray[0])[1]);
				holder.arrawImg
						.setImageResource(R.drawable.ddlb_wangfanjiantouicon);
			}
		} else {
			holder.mGoAirline.setText(getCityName(mOrderListEntity.getAirline())[0]);
			holder.mBackAirline.setText(getCityName(mOrderListEntity.getAirline())[1]);
			holder.arrawImg.setImageResource(R.drawable.ddlb_jiantouicon);
		}

		return convertView;
	}

	/**
	 * Child views of one row, looked up once when the row is inflated.
	 */
	class ViewHolder {
		TextView mGoDateTime;
		TextView mBackDateTime;
		TextView mGoFlightNo;
		TextView mBackFlightNo;
		TextView mUserNames;
		TextView mGoAirline;
		TextView mBackAirline;
		ImageView arrawImg;
		TextView mStatus;
		TextView mAmount;
		TextView payStatus;
		LinearLayout mWangfanLayout;
		LinearLayout mDanchengLayout;
		
		LinearLayout orderStatusLayout;
		TextView shenpiIMG;
	}
	
	/**
	 * Splits a route on "-" and keeps the text between the first "(" and the first ")" of each
	 * part, so "X(P)-Y(Q)" gives {"P", "Q"}. Each part needs both brackets in that order, or
	 * substring throws. Callers read indexes 0 and 1, so the route needs at least one dash.
	 */
	private String[] getCityName(String oldStr)
	{
		String[] temp = oldStr.split("-");
		String[] newStr = new String[temp.length];
		for(int j=0; j<temp.length; j++)
		{
			int first = temp[j].indexOf("(");
			int end = temp[j].indexOf(")");
			newStr[j] = temp[j].substring(first + 1, end);
		}
			
		return newStr;
	}

}
