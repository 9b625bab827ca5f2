/*
 * Lists flight orders; each row has two buttons that open a dialog for acting on that order's
 * tickets. A button calls loadAndShowRetreatDialog, which fetches the order detail asynchronously
 * and builds the dialog only in its success callback. The dialog shows the first flight segment
 * and a selectable passenger list. Its submit button reads the login token, turns the selected
 * tickets into a RetreatOrderParamEntity and hands it to submitRetreat, which posts it and reports
 * the result. The dialog helpers are static and receive the context and OrderRemovedListener as
 * arguments, so they read no adapter fields.
 */
package com.veltavel.flight.adapter;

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

import com.veltavel.R;
import com.veltavel.commen.callback.DetailCallback;
import com.veltavel.commen.callback.OrderRemovedListener;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.OrderDetailLoader;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.flight.entities.AirOrderFlightEntity;
import com.veltavel.flight.entities.AirTicketEntity;
import com.veltavel.flight.entities.OrderDetailEntity;
import com.veltavel.flight.entities.OrderListEntity;
import com.veltavel.flight.entities.RetreatOrderParamEntity;
import com.veltavel.flight.entities.TicketParamEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;

public class OrderListAdapter2 extends BaseAdapter{
	/**
	 * Replaced by setOrders, which only swaps the reference.
	 */
	private List<OrderListEntity> orders;
	private LayoutInflater inflater;
	/**
	 * Passed on to every dialog opened from a row, so it can be told the order number of an order
	 * that was handled.
	 */
	private OrderRemovedListener listener;
	
	class ViewHolder{
		TextView goDate;
		TextView backDate;
		TextView passengerName;
		TextView goFlightType;
		TextView backFlightType;
		TextView goTripLine;
		TextView backTripLine;
		TextView tripSpend;
		TextView orderState;
		TextView orderNo;
		Button refundButton;
		Button changeButton;
		
	}
	
	/**
	 * inflater stays null if LayoutInflater.from throws; getView and both row buttons take their
	 * context from the inflater.
	 */
	public OrderListAdapter2(Context context,List<OrderListEntity> allOrders,OrderRemovedListener removedListener) {
		try {
			inflater = LayoutInflater.from(context);
		} catch (Exception e) {
			inflater = null;
		}
		orders = allOrders;
		listener = removedListener;
	}
	/**
	 * title and Progress become the dialog heading and the submit-button text. The dialog opens
	 * only from onSuccess; onError does nothing.
	 */
	public static void loadAndShowRetreatDialog(final Context context, OrderListEntity order, final String title, final String Progress, final OrderRemovedListener removedListener){
		OrderDetailLoader.loadOrderDetail(context, order.getOrderno(), new DetailCallback<OrderDetailEntity>() {
			@Override
			public void onSuccess(OrderDetailEntity orderDetail) {
				showRetreatDialog(context, orderDetail, title, Progress, removedListener);
			}

			@Override
			public void onError(String errorMessage) {

			}
		});

	}
	/**
	 * A null or empty ticket list is refused with an info dialog before any request; otherwise the
	 * entity is posted to retreatOrderPath and the reply is parsed as BaseResult.
	 */
	private static void submitRetreat(final Dialog dialog, final Context context, final RetreatOrderParamEntity entity, final OrderRemovedListener removedListener, final String warining){
		if(entity.getTickets()==null||entity.getTickets().size()<=0){
			DialogUtil
					.showInfo(context, "");
			return ;
		}
		HttpRequestHelper request=new HttpRequestHelper(context, CommonUtils.buildUrl(UrlConstants.retreatOrderPath), entity);
		ResultCallback<BaseResult> callback=new ResultCallback<BaseResult>() {
			@Override
			public void onSuccess(BaseResult result) {
				// One result-code check sends the user back to login; any other response shows a
				// message.
				if("".equals(result.getCode())||"".equals(result.getCode())){
					CommonUtils.restartToLoginDefault(context);
				}else {
					// With no server message, the text is looked up from the code in
					// ResultMessages; otherwise the first pattern match in the server message is
					// replaced with warining, the passenger names built in showRetreatDialog.
					if(result.getMsg()==null||result.getMsg().length()==0)
					{
						DialogUtil.showInfo(context,
								ResultMessages.getMessageForCode(result.getCode()));
					}else{
						Pattern pattern = Pattern.compile("");
						Matcher matcher = pattern.matcher(result.getMsg());
						String info = matcher.replaceFirst(warining)
								.toString();
						DialogUtil.showInfo(context, info);
					}
					// A further code check passes the order number to the listener when one was
					// given.
					if("".equals(result.getCode())){
						if(removedListener!=null){
							removedListener.onText(entity.getOrderno());
						}
					}


				}
				// The dialog closes after every response that reaches onSuccess, including the
				// login redirect; onError shows an info dialog and leaves it open.
				dialog.dismiss();
			}

			@Override
			public void onError(Throwable error) {
				DialogUtil.showInfo(context, "");
			}
		};
		request.postAs(BaseResult.class, callback);
	}
	/**
	 * Views inside dialog_view are looked up from dialogLayout, which later becomes the whole
	 * dialog content.
	 */
	private static void showRetreatDialog(final Context context, final OrderDetailEntity entity, final String title, final String Progress, final OrderRemovedListener removedListener){
		// Computed once from the title and captured by the submit listener, where it picks the
		// type sent with the request.
		final boolean typeFlag="".equals(title);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View dialogContent = layoutInflater.inflate(R.layout.dialog_retreator,
				null);
		LinearLayout dialogLayout = (LinearLayout) dialogContent
				.findViewById(R.id.dialog_view);
		// 乘机人列表
		ListView passenger = (ListView) dialogContent
				.findViewById(R.id.retreatorpassagerlist);
		// 标题
		TextView headtitle = (TextView) dialogLayout
					.findViewById(R.id.id_dialog_tv_ticket_head_title);
		headtitle.setText(title);
			// 提交
			final Button retreatSubmitButton = (Button) dialogLayout
					.findViewById(R.id.id_dialog_bt_ticket_submit);
			retreatSubmitButton.setText(Progress);
			//备注
			final TextView retreatContent = (TextView) dialogContent
					.findViewById(R.id.id_dialog_et_ticket_retreat_content);

		// 退改签航班信息

		if (entity.getAirorderflights() != null
				&& entity.getAirorderflights().size() != 0) {
			// Only the first flight segment is shown, even when the order has more.
			AirOrderFlightEntity airFlightEntity = entity.getAirorderflights()
					.get(0);
			TextView sourceToDestination = (TextView) dialogLayout
					.findViewById(R.id.id_dialog_tv_ticket_tuigai_city);
			sourceToDestination.setText(airFlightEntity.getBoardcityname()
					+ "" + airFlightEntity.getOffcityname());
			TextView flightno = (TextView) dialogLayout
					.findViewById(R.id.id_dialog_tv_ticket_tuigai_company);
			flightno.setText(airFlightEntity.getCarriername()
					+ airFlightEntity.getFlightno() + ""
					+ airFlightEntity.getAircraftcode() + "");
			TextView stationPrise = (TextView) dialogLayout
					.findViewById(R.id.id_dialog_tv_ticket_tuigai_station);
			stationPrise.setText(airFlightEntity.getBoardname() + ""
					+ airFlightEntity.getOffname());
		}

		// 乘机人
		final TicketPassengerAdapter passengerAdapter;
		// With no passengers the adapter stays null, so submit sends an empty ticket list, which
		// submitRetreat rejects without a request.
		if (entity.getPassengers() != null&& entity.getPassengers().size() != 0) {
			passengerAdapter = new TicketPassengerAdapter(context,entity);
			passenger.setAdapter(passengerAdapter);					
			CommonUtils.setListViewHeight(passenger);
		} else {
			passengerAdapter =null;
		}
		// Cancelable, so back dismisses it; the content fills the dialog through MATCH_PARENT
		// layout params.
		final Dialog dialog = new Dialog(context, R.style.Confirm_dialog);
		dialog.setCancelable(true);
		dialog.setContentView(dialogLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		retreatSubmitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The token is read at click time rather than when the dialog opened; an empty
				// token shows the login-expired notice and nothing is sent.
				String userToken = SharedPrefsHelper.getStringOr(context,
						UrlConstants.loginTokenKey, "");
				if (userToken.length()== 0) {
					ResultMessages.showLoginExpired(context);
					return;					
				}
				RetreatOrderParamEntity reatreatOrderParam = new RetreatOrderParamEntity();
				reatreatOrderParam.setUsertoken(userToken);
				reatreatOrderParam.setOrderno(entity.getOrderno());
				reatreatOrderParam.setType(typeFlag?"":"");
				reatreatOrderParam.setChangeremark(retreatContent.getText()
						.toString());
				// For example, two checked passengers give two TicketParamEntity items and two
				// names, appended in the order the adapter returns them.
				List<AirTicketEntity> selectTickets=passengerAdapter == null ? new ArrayList<AirTicketEntity>() : passengerAdapter.getSelectedTickets();
				LogUtil.d(selectTickets.toString());
				List<TicketParamEntity> tickets = new ArrayList<TicketParamEntity>();
				StringBuffer names = new StringBuffer();
				for (AirTicketEntity airTicketEntity : selectTickets) {
					TicketParamEntity item = new TicketParamEntity();
					// Each ticket's airline is sent as its boardpoint, and its id as tid.
					item.setBoardpoint(airTicketEntity.getAirline());
					item.setPassengersno(airTicketEntity.getPassengersno());
					item.setTid(airTicketEntity.getId());
					item.setBillid(airTicketEntity.getBillid());
					item.setTickettagno(airTicketEntity.getTickettagno());
					tickets.add(item);
					if (names.length() > 0) {
						names.append("");
					}
					names.append(airTicketEntity.getPsgname());
				}
				if (names.length() > 0) {
					names.append("");
				}
				reatreatOrderParam.setTickets(tickets);
				// The dialog is passed along so submitRetreat can dismiss it once a response
				// arrives.
				submitRetreat(dialog, context, reatreatOrderParam, removedListener, names.toString());
			}
		});
		dialog.show();

	}
	
	/*
	 * 更新订单
	 */
	public void setOrders(List<OrderListEntity> orderList)
	{
		orders = orderList;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows inflate item_retreator_order and cache their views; recycled rows reuse the
		// holder from the tag.
		if(convertView ==null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_retreator_order,
					null);
			holder.goDate = (TextView)convertView.findViewById(R.id.id_item_retretorder_go_flight_date);
			holder.backDate = (TextView)convertView.findViewById(R.id.id_item_retretorder_back_flight_date);
			holder.passengerName = (TextView)convertView.findViewById(R.id.id_item_retretorder_passenger_name);
			holder.goFlightType = (TextView)convertView.findViewById(R.id.id_item_retretorder_flight_type_go);
			holder.backFlightType = (TextView)convertView.findViewById(R.id.id_item_retretorder_flight_type_back);
			holder.goTripLine = (TextView)convertView.findViewById(R.id.id_item_retretorder_go_trip_line);
			holder.backTripLine = (TextView)convertView.findViewById(R.id.id_item_retretorder_back_trip_line);
			holder.tripSpend = (TextView)convertView.findViewById(R.id.id_item_retretorder_trip_spend);
			holder.orderState = (TextView)convertView.findViewById(R.id.id_item_retretorder_order_state);
			holder.orderNo = (TextView)convertView.findViewById(R.id.id_item_retretorder_order_no);
			holder.refundButton = (Button)convertView.findViewById(R.id.id_item_retretorder_order_tuipiao);
			holder.changeButton = (Button)convertView.findViewById(R.id.id_item_retretorder_order_gaiqian);
			convertView.setTag(holder);			
		}else{
			holder = (ViewHolder)convertView.getTag();
		}	
		final OrderListEntity order = (OrderListEntity)getItem(position);
		// The flight date is split into outbound and return parts only when the split yields
		// exactly two; each shown part loses its first two characters, so each needs at least two.
		if(order.getFltdate().contains("")&&order.getFltdate().split("").length==2){
			String dates[] = order.getFltdate().split("");
			holder.goDate.setText(dates[0].substring(2));
			holder.backDate.setText(dates[1].substring(2));
			// The return date is made visible here and hidden in the else branch, so a recycled
			// row from a two-part order never shows a stale return date.
			holder.backDate.setVisibility(View.VISIBLE);
		}else{
			holder.goDate.setText(order.getFltdate().substring(2));
			holder.backDate.setVisibility(View.GONE);
		}
		holder.passengerName.setText(order.getPsgname().replace("", "\n"));
		// The airline uses the same two-part test; only then are the return views visible and the
		// outbound label colored RetretorderGoFlight, otherwise that label is White.
		if(order.getAirline().contains("")&&order.getAirline().split("").length==2){
			String airlines[] = order.getAirline().split("");
			holder.goTripLine.setText(airlines[0].replace("", "\n"));
			holder.backTripLine.setText(airlines[1].replace("", "\n"));
			holder.goFlightType.setTextColor(inflater.getContext().getResources().getColor(R.color.RetretorderGoFlight));
			holder.backFlightType.setVisibility(View.VISIBLE);
			holder.backTripLine.setVisibility(View.VISIBLE);
		}else{
			holder.goTripLine.setText(order.getAirline().replace("", "\n"));
			holder.goFlightType.setTextColor(inflater.getContext().getResources().getColor(R.color.White));
			holder.backFlightType.setVisibility(View.GONE);
			holder.backTripLine.setVisibility(View.GONE);
		}
		holder.tripSpend.setText(order.getAccountreceivable());
		// Order state and payment state share one view, one per line.
		holder.orderState.setText(order.getOrderst()+"\n"+order.getPaymentst());
		holder.orderNo.setText(order.getOrderno());
		// Listeners are set again on every bind, so a recycled row acts on the order it now shows;
		// order is final so the listeners can capture it.
		holder.refundButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadAndShowRetreatDialog(inflater.getContext(), order, "","",listener);

			}
		});
		// Uses the same loader call and arguments as the refund button.
		holder.changeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadAndShowRetreatDialog(inflater.getContext(), order, "","",listener);
			}
		});
		return convertView;
	}

}
