/*
 * Lists orders as rows, and each row's two buttons start the same flow with different titles. The
 * order detail is loaded by order number, then a dialog shows the first flight and a passenger
 * list whose selected tickets the submit button posts. The title string passed down the chain
 * decides the request type. The reply is parsed as BaseResult: two codes open the login screen,
 * other messages are shown with the order number swapped for passenger names, and code 20020
 * passes the order number to the callback given to the adapter.
 */
package com.veltavel.flight.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.helper.BillHelper;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.commen.helper.HttpUtilsHelper;
import com.veltavel.commen.helper.MessageHelper;
import com.veltavel.commen.helper.SharePreferenceHelper;
import com.veltavel.commen.helper.StringEntityHelper;
import com.veltavel.commen.interfaces.ICallback;
import com.veltavel.commen.interfaces.IRetreatorOrderCallback;
import com.veltavel.flight.entities.AirOrderFlightEntity;
import com.veltavel.flight.entities.AirTicketEntity;
import com.veltavel.flight.entities.OrderDetailEntity;
import com.veltavel.flight.entities.OrderListEntity;
import com.veltavel.flight.entities.RetreatOrderParamEntity;
import com.veltavel.flight.entities.TicketParamEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;

public class RetreatorAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<OrderListEntity> orderlist;

	/**
	 * Passed to every dialog opened from this adapter; it is called with the order number only
	 * after a reply with code 20020.
	 */
	private IRetreatorOrderCallback callback;

	public RetreatorAdapter(Context context, List<OrderListEntity> orderlist,
			IRetreatorOrderCallback callback) {
		try {
			inflater = LayoutInflater.from(context);
		} catch (Exception e) {
			inflater = null;
		}
		this.orderlist = orderlist;
		this.callback = callback;
	}

	/**
	 * Only replaces the reference; visible rows refresh on the next getView pass.
	 */
	public void setOrderlist(List<OrderListEntity> orderlist){
		this.orderlist = orderlist;
	}
	
	@Override
	public int getCount() {
		return orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and caches views only when no recycled row is supplied; otherwise the holder is
		// read back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_retreator_order, null);
			holder.tv_go_flight_date = (TextView) convertView
					.findViewById(R.id.id_item_retretorder_go_flight_date);
			holder.tv_back_flight_date = (TextView) convertView
					.findViewById(R.id.id_item_retretorder_back_flight_date);
			holder.tv_passenger_name = (TextView) convertView
					.findViewById(R.id.id_item_retretorder_passenger_name);
			holder.tv_flight_type_go = (TextView) convertView
					.findViewById(R.id.id_item_retretorder_flight_type_go);
			holder.tv_flight_type_back = (TextView) convertView
					.findViewById(R.id.id_item_retretorder_flight_type_back);
			holder.tv_go_trip_line = (TextView) convertView
					.findViewById(R.id.id_item_retretorder_go_trip_line);
			holder.tv_back_trip_line = (TextView) convertView
					.findViewById(R.id.id_item_retretorder_back_trip_line);
			holder.tv_trip_spend = (TextView) convertView
					.findViewById(R.id.id_item_retretorder_trip_spend);
			holder.tv_order_state = (TextView) convertView
					.findViewById(R.id.id_item_retretorder_order_state);
			holder.tv_retretorder_order_no = (TextView) convertView.findViewById(R.id.id_item_retretorder_order_no);
			holder.btn_order_tuipiao = (Button) convertView
					.findViewById(R.id.id_item_retretorder_order_tuipiao);
			holder.btn_order_gaiqian = (Button) convertView
					.findViewById(R.id.id_item_retretorder_order_gaiqian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderListEntity entity = (OrderListEntity) getItem(position);
		String go_flight_date;
		String back_flight_date;
		// 根据 fltdate 分割去时间和返回时间
		if (entity.getFltdate().contains("<br/>")) {
			String datetime[] = entity.getFltdate().split("<br/>");
			// A split that yields other than two parts is handled like a single date: the whole
			// string minus its first two characters, with the return date hidden.
			if (datetime.length == 2) {
				go_flight_date = datetime[0].substring(2);
				back_flight_date = datetime[1].substring(2);
				holder.tv_go_flight_date.setText(go_flight_date);
				holder.tv_back_flight_date.setText(back_flight_date);
				// Visibility is set in every branch because a recycled row may come from a
				// round-trip order.
				holder.tv_back_flight_date.setVisibility(View.VISIBLE);
			} else {
				go_flight_date = entity.getFltdate().substring(2);
				holder.tv_go_flight_date.setText(go_flight_date);
				holder.tv_back_flight_date.setVisibility(View.GONE);
			}
		} else {
			go_flight_date = entity.getFltdate().substring(2);
			holder.tv_go_flight_date.setText(go_flight_date);
			holder.tv_back_flight_date.setVisibility(View.GONE);
		}
		// Comma-separated passenger names are shown one per line.
		String passager_name = entity.getPsgname().replace(",", "\n");
		holder.tv_passenger_name.setText(passager_name);
		// Routes are split on "<br/>" the same way, and "-" becomes a line break so origin and
		// destination stack. The go label turns RetretorderGoFlight for two legs and White
		// otherwise.
		if (entity.getAirline().contains("<br/>")) {
			String trip_line[] = entity.getAirline().split("<br/>");
			if (trip_line.length == 2) {
				holder.tv_go_trip_line.setText(trip_line[0].replace("-", "\n"));
				holder.tv_back_trip_line.setText(trip_line[1].replace("-", "\n"));
				holder.tv_flight_type_go.setTextColor(inflater.getContext()
						.getResources()
						.getColor(R.color.RetretorderGoFlight));
				holder.tv_flight_type_back.setVisibility(View.VISIBLE);
				holder.tv_back_trip_line.setVisibility(View.VISIBLE);
			} else {
				holder.tv_go_trip_line.setText(entity.getAirline().replace("-",
						"\n"));
				holder.tv_flight_type_go.setTextColor(inflater.getContext()
						.getResources().getColor(R.color.White));
				holder.tv_flight_type_back.setVisibility(View.GONE);
				holder.tv_back_trip_line.setVisibility(View.GONE);
			}
		} else {
			holder.tv_go_trip_line
					.setText(entity.getAirline().replace("-", "\n"));
			holder.tv_flight_type_go.setTextColor(inflater.getContext()
					.getResources().getColor(R.color.White));
			holder.tv_flight_type_back.setVisibility(View.GONE);
			holder.tv_back_trip_line.setVisibility(View.GONE);
		}
		holder.tv_trip_spend.setText(entity.getAccountreceivable());
		holder.tv_order_state.setText(entity.getOrderst() + "\n"
				+ entity.getPaymentst());
		holder.tv_retretorder_order_no.setText(entity.getOrderno());
		// Listeners are reassigned on every bind so a recycled row's buttons act on the entity now
		// shown, captured as final above.
		holder.btn_order_tuipiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createLoadingDialog(inflater.getContext(), entity, "退票申请",
						"确认退票",callback);
			}
		});
		holder.btn_order_gaiqian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createLoadingDialog(inflater.getContext(), entity, "改签申请",
						"确认改签",callback);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_go_flight_date;
		TextView tv_back_flight_date;
		TextView tv_passenger_name;

		TextView tv_flight_type_go;
		TextView tv_flight_type_back;

		TextView tv_go_trip_line;
		TextView tv_back_trip_line;

		TextView tv_trip_spend;

		TextView tv_order_state;
		TextView tv_retretorder_order_no;

		Button btn_order_tuipiao;
		Button btn_order_gaiqian;

	}

	/**
	 * Fetches the order detail by order number through BillHelper and opens the dialog only from
	 * the success callback; on failure no dialog appears.
	 */
	public static void createLoadingDialog(final Context context, OrderListEntity content,
			final String title, final String buttonTitle,final IRetreatorOrderCallback mCallback) {
		BillHelper.loadOrderDetailData(context, content.getOrderno(), new ICallback<OrderDetailEntity>() {
			@Override
			public void callback(OrderDetailEntity obj) {
				openDialog(context, obj, title, buttonTitle, mCallback);
			}
			@Override
			public void onfailure(String code) {
				
			}
		});
	}
	
	private static void openDialog(final Context context, final OrderDetailEntity obj ,
			final String title, final String buttonTitle,final IRetreatorOrderCallback mCallback){
		// The mode comes from the title: 退票申请 selects type TSQ at submit and any other title
		// selects GSQ.
		final boolean is_tuipiao = "退票申请".equals(title);
		TicketRetreatorPassagerAdatper mTRPAdapter = null;
		final View v = LayoutInflater.from(context).inflate(R.layout.dialog_retreator, null);
		final LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ListView mPassagerListView = (ListView)v.findViewById(R.id.retreatorpassagerlist);
		// set the dialog title and submit button text
		TextView text = (TextView) layout.findViewById(R.id.id_dialog_tv_ticket_head_title);
		text.setText(title);
		Button submit = (Button) layout.findViewById(R.id.id_dialog_bt_ticket_submit);
		submit.setText(buttonTitle);
		final TextView tv_changeMark = (TextView)v.findViewById(R.id.id_dialog_et_ticket_retreat_content);
		// Only the first flight of the order fills the route, carrier and station lines.
		if(obj.getAirorderflights() != null && obj.getAirorderflights().size() != 0){
			AirOrderFlightEntity flight = (AirOrderFlightEntity)obj.getAirorderflights().get(0);
			((TextView)layout.findViewById(R.id.id_dialog_tv_ticket_tuigai_city)).setText(flight.getBoardcityname()+"-"+flight.getOffcityname());
			((TextView)layout.findViewById(R.id.id_dialog_tv_ticket_tuigai_company)).setText(flight.getCarriername()+flight.getFlightno()+"("+flight.getAircraftcode()+")");
			((TextView)layout.findViewById(R.id.id_dialog_tv_ticket_tuigai_station)).setText(flight.getBoardname()+"-"+flight.getOffname());
		}
		// The passenger list and its adapter are created only when the order has passengers.
		if(obj.getPassengers() != null && obj.getPassengers().size() != 0){
			mTRPAdapter = new TicketRetreatorPassagerAdatper(context,obj);
			mPassagerListView.setAdapter(mTRPAdapter);
			CommonMethods.setListViewHeightBasedOnChildren(mPassagerListView);
		}
		// Stays null when the order has no passengers, and the submit handler then uses an empty
		// ticket list.
		final TicketRetreatorPassagerAdatper _mTRPAdapter = mTRPAdapter;
		// The dialog's content is the inner dialog_view layout rather than the inflated root, with
		// both dimensions set to match its parent.
		final Dialog dialog = new Dialog(context, R.style.Confirm_dialog);
		dialog.setCancelable(true);
		dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT)); 
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty stored user token shows the timeout message and sends nothing.
				String userToken = SharePreferenceHelper.GetStringValue(
						context, CommonVariables.USER_INFO_USERTOKEN, "");
				if (userToken.length() == 0) {
					MessageHelper
							.showTimeOut(context);
				} else {
					RetreatOrderParamEntity paramEntity = new RetreatOrderParamEntity();
					paramEntity.setUsertoken(userToken);
					paramEntity.setOrderno(obj.getOrderno());
					paramEntity.setType((is_tuipiao ? "TSQ" : "GSQ"));
					// The free-text remark from the dialog is sent with the request as
					// changeremark.
					paramEntity.setChangeremark(tv_changeMark.getText().toString());
					
					List<TicketParamEntity> tickets = new ArrayList<TicketParamEntity>();
					List<AirTicketEntity> _mAirTicketEntity = _mTRPAdapter != null ? _mTRPAdapter.getSelectEntitys() : new ArrayList<AirTicketEntity>();
					LogUtils.d(_mAirTicketEntity.toString());
					StringBuffer passagers = new StringBuffer(); 
					// Each selected ticket becomes a TicketParamEntity, with its airline copied
					// into boardpoint. Names are joined with "、" and end in "等", so tickets for A
					// and B give "A、B等".
					for(AirTicketEntity ticketEntity:_mAirTicketEntity){
						TicketParamEntity  ticket = new TicketParamEntity();
						ticket.setBoardpoint(ticketEntity.getAirline());
						ticket.setPassengersno(ticketEntity.getPassengersno());
						ticket.setTid(ticketEntity.getId());
						ticket.setBillid(ticketEntity.getBillid());
						ticket.setTickettagno(ticketEntity.getTickettagno());
						tickets.add(ticket);
						if(passagers.length()>0){
							passagers.append("、");
						}
						passagers.append(ticketEntity.getPsgname());
					}
					if(passagers.length()>0){
						passagers.append("等");
					}
					
					paramEntity.setTickets(tickets);
					actionTuipiaoGaiqian(dialog,context, paramEntity, mCallback,passagers.toString());
				}
			}
		});
		dialog.show();
	}

	private static void actionTuipiaoGaiqian(final Dialog dialog,final Context context, final RetreatOrderParamEntity parameter,final IRetreatorOrderCallback mCallback,final String tgPassengers) {
		Gson gson = new Gson();
		// With no tickets selected, including the case where no passenger adapter was created, an
		// alert is shown and no request is made.
		if (parameter.getTickets() == null || parameter.getTickets().size() <= 0) {
			DialogHelper.Alert(context,"请选择机票信息！");
			return;
		}
		
		RequestParams params = new RequestParams();

		StringEntity strEntity;
		try {
			// The whole parameter object, token included, is serialised to JSON as the POST body;
			// an encoding failure is only logged and the submit is abandoned.
			strEntity = StringEntityHelper.CreateStringEntity(gson.toJson(parameter));
		} catch (UnsupportedEncodingException e) {
			LogUtils.d("异常信息:" + e.getMessage());
			return;
		}
		params.setBodyEntity(strEntity);
		// the request body carries the user token, so only the tickets are logged
		LogUtils.d("参数信息:" + gson.toJson(parameter.getTickets()));
		HttpUtilsHelper http = new HttpUtilsHelper(context, "正在提交申请...");
		http.configTimeout(600000);
		// Posts to the endpoint that CommonMethods builds from API_RETREATORDER; HttpUtilsHelper
		// is given a "正在提交申请..." message.
		http.send(HttpRequest.HttpMethod.POST, CommonMethods.CreateApi(CommonVariables.API_RETREATORDER),params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d("成功信息:" + responseInfo.result);
				Gson gson = new Gson();
				try {
					BaseResult result = gson.fromJson(responseInfo.result,BaseResult.class);
					if (result == null) {
						DialogHelper.Alert(context,"获取数据接口异常!");
						return;
					} else {
						// Codes 10003 and 10006 open the login screen without showing the server
						// message.
						if ("10003".equals(result.getCode()) || "10006".equals(result.getCode())) {
							CommonMethods.showLoginAcitivity(context);
						} else {
							String mMsg = result.getMsg();
							// With no message, text for the code comes from
							// MessageHelper.errorMsg.
							if(mMsg == null || mMsg.length() == 0) {
								DialogHelper.Alert(context,MessageHelper.errorMsg(result.getCode()));
							}else {
								// replace the order number in the message with the passenger names
								Pattern pattern = Pattern.compile("编号为[a-zA-Z0-9]+");
						        // Only the first match is replaced: with passengers "A、B等", the
						        // text "编号为AB12已受理" becomes "A、B等已受理".
						        Matcher mMatch = pattern.matcher(result.getMsg());
								DialogHelper.Alert(context, mMatch.replaceFirst(tgPassengers));
							}
							// The callback runs only for code 20020 and only when one was
							// supplied, after the message alert.
							if("20020".equals(result.getCode())){
								if(mCallback !=null ){
									mCallback.ICallBack(parameter.getOrderno());
								}
							}
						}
					}
				} catch (Exception e) {
					LogUtils.d((e != null ? e.getMessage() : ""));
					DialogHelper.Alert(context, "网络不给力哦!");
				}
				// Reached on every success path except the null-result return above, which leaves
				// the dialog open.
				dialog.dismiss();
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				DialogHelper.Alert(context, "网络不给力哦!");
			}
		});
	}

}
