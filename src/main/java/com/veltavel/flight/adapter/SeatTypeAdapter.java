/*
 * Backs the list of fare and seat options for one flight shown in OrderTicketActivity, binding
 * each TicketPriceEntity to a row and turning a tap on its order button, or a confirm in its rule
 * dialog, into a booking. bookTicket asks resolvePolicyState how the fare relates to travel
 * policy: "1" goes to selectSeat, while "2" and "3" open TravelPolicyFlightActivity with flight
 * data packed by putChooseFlightInfo. selectSeat either hands an outbound pick back to the calling
 * screen or posts an order through commitOrder. The policy, audit-flag and over-policy setters
 * should be called before rows are tapped, because bookTicket and resolvePolicyState read those
 * fields. State is shared with the activity through its getters and across screens through the
 * static UrlConstants.payFlag, orderState and blankValue.
 */
package com.veltavel.flight.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flight.activities.OrderTicketActivity;
import com.veltavel.flight.activities.TravelPolicyFlightActivity;
import com.veltavel.flight.activities.WriteOrderActivity;
import com.veltavel.flight.dialog.ConfirmCallback;
import com.veltavel.flight.dialog.FlightHelper;
import com.veltavel.flight.entities.ChooseFlightInfoEntity;
import com.veltavel.flight.entities.CommitOrderParamEntity;
import com.veltavel.flight.entities.FlightQueryEntity;
import com.veltavel.flight.entities.FlightTuiGaiEntity;
import com.veltavel.flight.entities.OrderCommitResultEntity;
import com.veltavel.flight.entities.PolicyFlightResult;
import com.veltavel.flight.entities.TicketPriceEntity;
import com.veltavel.flight.entities.TicketPriceResult;
import com.veltavel.main.login.LoginActivity;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class SeatTypeAdapter extends BaseAdapter {

	private OrderTicketActivity activity;
	private List<TicketPriceEntity> priceList;
	private FlightQueryEntity unaccFlightQuery;// 超标的航班
	private TicketPriceResult.ClzcyyEntity clzcyyInfo;
	private PolicyFlightResult policyFlightResult;
	/**
	 * Defaults to "0", so with no policy result, or one without class info, resolvePolicyState
	 * yields "1" until setPolicyType changes it.
	 */
	private String policyType = "0";
	/**
	 * Stays null until setNewAuditFlag is called, and is forwarded unchanged as the "isnewaudit"
	 * and "isNewOrOldAudit" extras.
	 */
	private String newAuditFlag;
	/**
	 * Built in commitOrder and read again inside its asynchronous success callback, so a second
	 * commit before the first reply replaces the value that callback forwards.
	 */
	private CommitOrderParamEntity commitOrderParam;
	private OrderCommitResultEntity commitResult;
	/**
	 * Used only to find the anchor view for the rule dialog; inflation and navigation go through
	 * activity instead.
	 */
	private Activity context;

	/**
	 * The list is held by reference rather than copied, so the caller's later edits show up in
	 * getCount and getView once the adapter is notified.
	 */
	public SeatTypeAdapter(Activity context, OrderTicketActivity activity,
			List<TicketPriceEntity> priceEntity) {
		this.activity = activity;
		this.priceList = priceEntity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.priceList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.priceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are not stable when the list is reordered.
		return (long) position;
	}
	
	/**
	 * Caches the row's child views so findViewById runs once per inflated row; it is stored as the
	 * row's tag and read back on reuse.
	 */
	class ViewHolder2 {
		TextView seatTypeText;
		TextView priceText;
		TextView ruleText;
		TextView leftNumText;
		Button orderButton;
		ImageView sourceIcon;
		TextView insurancePriceText;
		TextView insuranceText;
		TextView consignText;// 行李的TextView
		TextView ruleTvText;
	}

	/**
	 * With an empty query type and no outbound flight yet, the tapped price is the outbound fare.
	 * With an outbound already chosen, the activity's current flight becomes the return leg and
	 * its stored go ticket the outbound fare. Any other query type is treated as a single leg.
	 */
	private void putChooseFlightInfo(Intent intent, TicketPriceEntity price) {
		ChooseFlightInfoEntity chooseFlightInfo = new ChooseFlightInfoEntity();
		chooseFlightInfo.setQueryType(this.activity.getQueryType());
		int goSeatNum = 0;
		if ("".equals(this.activity.getQueryType())) {

			if (this.activity.getGoFlight() == null) {

				chooseFlightInfo.setmGoPriceEntity(price);
				chooseFlightInfo.setmGoEntity(this.activity.getFlight());
				chooseFlightInfo.setGoSearchGuid(this.activity.getSearchGuid());
				goSeatNum = this.parseSeatCount(price.getSeat());
			} else {

				chooseFlightInfo.setmGoPriceEntity(this.activity.getGoTicket());
				chooseFlightInfo.setmGoEntity(this.activity.getGoFlight());
				chooseFlightInfo.setmBackEntity(this.activity.getFlight());

				chooseFlightInfo.setGoSearchGuid(this.activity
						.getSearchGuid());
				chooseFlightInfo.setGoSearchGuid(this.activity
						.getGoSearchGuid());
				chooseFlightInfo.setSearchGuid(this.activity.getSearchGuid());
				chooseFlightInfo.setTripType(this.activity.getTripType());
				// goSeatNum becomes the smaller of the return leg's seat count and the outbound
				// count kept in payFlag: payFlag 3 with 5 seats gives 3, and payFlag 3 with 2
				// seats gives 2.
				if (this.parseSeatCount(price.getSeat()) >= UrlConstants.payFlag) {
					goSeatNum = UrlConstants.payFlag;
				} else {
					goSeatNum = this.parseSeatCount(price.getSeat());
				}
			}
		} else {

			chooseFlightInfo.setmGoEntity(this.activity.getFlight());
			chooseFlightInfo.setGoSearchGuid(this.activity.getSearchGuid());
			chooseFlightInfo.setmGoPriceEntity(price);

			chooseFlightInfo.setTripType(this.activity.getTripType());

			goSeatNum = parseSeatCount(price.getSeat());
		}
		chooseFlightInfo.setGoSeatNum(goSeatNum);
		intent.putExtra("ChooseFlightInfo", chooseFlightInfo);
	}

	/**
	 * Posts the order to the flight commit endpoint. The reply then either shows a message, passes
	 * the return-leg result to the activity, or opens WriteOrderActivity.
	 */
	private void commitOrder(String queryType,
			FlightQueryEntity goFlight,
			FlightQueryEntity backFlight,
			TicketPriceEntity goPrice,
			TicketPriceEntity backPrice,
			String searchGuid,
			String backSearchGuid,
			String triType) {
		// An empty token is sent when no login token is stored.
		String token = SharedPrefsHelper.getStringOr(this.activity,
				UrlConstants.loginTokenKey, "");
		// Without a stored PID, nothing is posted; the user is sent to LoginActivity with request
		// code 190 after confirming the dialog.
		if (SharedPrefsHelper.getUserInfo(this.activity).getPID() == null) {
			DialogUtil.showInfo(this.activity, "",
					new ConfirmCallback2() {
						@Override
						public void onConfirm() {
							Intent intent = new Intent(activity,
									LoginActivity.class);
							activity.startActivityForResult(intent,
									190);
						}
					});
		} else {

			// The trip code is chosen only by whether a return flight is present: null gives "OW",
			// anything else "RT".
			this.commitOrderParam = FlightHelper.buildCommitOrderParam(token, backFlight == null ? "OW" : "RT",
					goFlight,
					backFlight,
					goPrice, backPrice, searchGuid, backSearchGuid, triType);

			HttpRequestHelper helper = new HttpRequestHelper(
					activity, CommonUtils.buildUrl(UrlConstants.flightCommitPath),
					commitOrderParam);
			// The reply arrives asynchronously, so each branch below runs after commitOrder has
			// already returned.
			helper.postAs(OrderCommitResultEntity.class,
					new ResultCallback<OrderCommitResultEntity>() {

						@Override
						public void onSuccess(OrderCommitResultEntity result) {
							commitResult = result;
							if (commitResult != null) {
								// A non-null dingzhi value is copied into the static
								// UrlConstants.blankValue before any branch runs.
								if (commitResult.getDingzhi() != null) {
									UrlConstants.blankValue = commitResult
											.getDingzhi();
								}
								LogUtil.d("" + JsonUtils.toJson(commitResult));
								// An empty query type means this commit is for the return leg of a
								// round trip, whose result goes back to the activity instead of
								// opening the order form.
								if ("".equals(activity.getQueryType())) {
									if (commitResult != null
											&& commitResult.getStatus()) {
										// All four insurance fields equal to "-1" is treated as a
										// refusal: only a message is shown and no further screen
										// opens.
										if (commitResult.getInsunitprice()
												.equals("-1")
												&& commitResult.getInsquantity()
														.equals("-1")
												&& commitResult
														.getIsinscustom()
														.equals("-1")
												&& commitResult
														.getInsdescribe()
														.equals("-1")) {
											DialogUtil.showInfo(
													activity,
													"\u60a8\u597d,\u4ee5\u4e0a\u5f80\u8fd4\u884c\u7a0b\u9700\u8981\u5206\u5f00\u9884\u8ba2,\u8bf7\u60a8\u91cd\u65b0\u67e5\u8be2\u540e\u9884\u8ba2");
										} else {
											// isinscustom is parsed into the static orderState,
											// and a non-numeric value throws NumberFormatException
											// here.
											UrlConstants.orderState = Integer
													.parseInt(commitResult
															.getIsinscustom());
											activity.showBackTicket(backPrice,
													commitOrderParam, commitResult);
										}
									} else {

										ResultMessages.showResultError(
												activity, commitResult);
										// After the error is shown, codes 10003 or 10006
										// (case-insensitive) also close the activity.
										if (commitResult != null
												&& (commitResult
														.getCode()
														.equalsIgnoreCase(
																"10003") || commitResult
														.getCode()
														.equalsIgnoreCase(
																"10006"))) {
											activity.finish();
										}
									}
								} else {
									if (commitResult != null
											&& commitResult.getStatus()) {
										if (commitResult.getInsunitprice()
												.equals("-1")
												&& commitResult.getInsquantity()
														.equals("-1")
												&& commitResult
														.getIsinscustom()
														.equals("-1")
												&& commitResult
														.getInsdescribe()
														.equals("-1")) {
											DialogUtil.showInfo(
													activity,
													"\u60a8\u597d,\u4ee5\u4e0a\u5f80\u8fd4\u884c\u7a0b\u9700\u8981\u5206\u5f00\u9884\u8ba2,\u8bf7\u60a8\u91cd\u65b0\u67e5\u8be2\u540e\u9884\u8ba2");
										} else {
											UrlConstants.orderState = Integer
													.parseInt(commitResult.getIsinscustom());
											// Logs the insurance fields concatenated without
											// separators.
											LogUtil.d(commitResult
													.getInsquantity()
													+ ""
													+ commitResult.getInsunitprice()
													+ ""
													+ commitResult.getInsdescribe()
													+ ""
													+ commitResult.getInsforce()+"");
											// The order form receives the outbound price, the
											// activity's flight, the audit flag and both the
											// request and the result of this commit.
											Intent intent = new Intent(activity,
													WriteOrderActivity.class);
											Bundle bundle = new Bundle();
											bundle.putSerializable("Price", goPrice);
											bundle.putSerializable("Flight",
													activity.getFlight());
											bundle.putString("isNewOrOldAudit",
													newAuditFlag);
											bundle.putSerializable(
													"CommitOrderParamEntity",
													commitOrderParam);
											bundle.putSerializable(
													"OrderCommitResultEntity",
													commitResult);
											intent.putExtras(bundle);
											activity.startActivity(intent);
										}
									} else {
										ResultMessages.showResultError(
												activity, commitResult);
									}
								}
							} else {
								// A null reply only shows a dialog; nothing else changes.
								DialogUtil.showInfo(
										activity,
										"");
							}
						}

						@Override
						public void onError(Throwable error) {
							ToastHelper.showToast(activity,
									"");

						}
					});
		}
	}

	/**
	 * 选择
	 * @param price
	 */
	private void selectSeat(TicketPriceEntity price) {

		// These defaults mean a single-leg commit passes a null back ticket and an empty return
		// search guid.
		TicketPriceEntity goTicket = null;
		TicketPriceEntity backTicket = null;
		String queryType = "";
		FlightQueryEntity goQueryEntity = null;
		FlightQueryEntity backQueryEntity = null;
		String searchGuid = "";
		String backSearchGuid = "";
		String tripType = "";
		if ("".equals(this.activity.getQueryType())) {
			if (this.activity.getGoFlight() == null) {
				// First leg of a round trip: the chosen flight, price and search guid are returned
				// to the calling screen with RESULT_OK and the activity closes, so no order is
				// posted yet. The query type sent is the empty local.
				Intent intent = new Intent();
				intent.putExtra("round_go_query",
					this.activity.getFlight());
				intent.putExtra("round_go", price);
				intent.putExtra("QueryType", queryType);
				intent.putExtra("goSearchGuid",
					this.activity.getSearchGuid());
				// Records the outbound seat count so the return leg can be capped by it.
				UrlConstants.payFlag = this.parseSeatCount(price
					.getSeat());
				activity.setResult(Activity.RESULT_OK, intent);
				this.activity.finish();
			} else {
				goTicket = this.activity.getGoTicket();
				backTicket = price;
				queryType = "";
				goQueryEntity = this.activity.getGoFlight();
				backQueryEntity = this.activity.getFlight();
				searchGuid = this.activity.getGoSearchGuid();
				backSearchGuid = this.activity.getSearchGuid();
				tripType = this.activity.getTripType();
				// payFlag keeps the smaller of its current value and the return leg's seat count:
				// 4 and 6 leave 4, while 4 and 2 give 2.
				if (this.parseSeatCount(price.getSeat()) >= UrlConstants.payFlag) {
					UrlConstants.payFlag = UrlConstants.payFlag;
				} else {
					UrlConstants.payFlag = this.parseSeatCount(price
						.getSeat());
				}
				this.commitOrder(queryType,
					goQueryEntity,
					backQueryEntity,
					goTicket,
					backTicket,
					searchGuid,
					backSearchGuid,
					tripType);
			}
		} else {
			// Single-leg booking: backTicket stays null, which makes commitOrder build an "OW"
			// request.
			goTicket = price;
			queryType = "";
			goQueryEntity = this.activity.getFlight();
			backQueryEntity = null;
			searchGuid = this.activity.getSearchGuid();
			backSearchGuid = "";
			tripType = this.activity.getTripType();
			UrlConstants.payFlag = this.parseSeatCount(price.getSeat());
			this.commitOrder(queryType,
				goQueryEntity,
				backQueryEntity,
				goTicket,
				backTicket,
				searchGuid,
				backSearchGuid,
				tripType);
		}
	}

	/**
	 * Reads the single character at index 2 of the seat text as a digit, so a string whose third
	 * character is '7' gives 7. Null or empty gives 10. Text shorter than three characters, or
	 * with a non-digit there, throws.
	 */
	private int parseSeatCount(String seat) {
		LogUtil.d(seat + "####################");
		if (seat != null && !seat.equals("")) {
			return Integer.parseInt(seat.substring(2, 3));
		} else {
			return 10;
		}

	}

	/**
	 * 设置超标航班的实体类
	 * @param unAccordFlightQuery
	 */
	public void setUnAccordFlightQuery(FlightQueryEntity unAccordFlightQuery) {
		// Passed to TravelPolicyFlightActivity only in the over-policy ("3") case of bookTicket.
		this.unaccFlightQuery = unAccordFlightQuery;
	}

	/**
	 * Its first class entry's sell price decides in resolvePolicyState whether a fare counts as
	 * within policy.
	 */
	public void setPolicyFlightResult(PolicyFlightResult policyFlightResult) {
		this.policyFlightResult = policyFlightResult;
	}

	/**
	 * resolvePolicyState may be evaluated twice for the same price; both calls read the same
	 * fields and stored pay style, so they agree unless those change in between.
	 */
	public void bookTicket(TicketPriceEntity price) {
		if (this.resolvePolicyState(price.getPrice()).equals("1")) {
			this.selectSeat(price);
		} else if (this.resolvePolicyState(price.getPrice()).equals("2")) {
			// "2" opens the policy screen with isForce true and without the over-policy flight,
			// seat or reason extras.
			Intent intent = new Intent(activity, TravelPolicyFlightActivity.class);
			this.putChooseFlightInfo(intent, price);
			intent.putExtra("isnewaudit", newAuditFlag);
			intent.putExtra("isForce", true);
			intent.putExtra("PolicFlightInfo",
				this.policyFlightResult);
			this.activity.startActivity(intent);
		} else {
			// Any other result is treated as over policy: isForce is false and the over-policy
			// flight, the tapped fare and the reason entity are added.
			Intent intent = new Intent(activity, TravelPolicyFlightActivity.class);
			this.putChooseFlightInfo(intent, price);
			intent.putExtra("isForce", false);
			intent.putExtra("isnewaudit", newAuditFlag);
			intent.putExtra("PolicFlightInfo", this.policyFlightResult);
			intent.putExtra("unAccordFlightInfo", this.unaccFlightQuery);
			intent.putExtra("unAccordFlightSeatInfo",price);//超标的舱位
			intent.putExtra("overPolicyReasion", this.clzcyyInfo);
			this.activity.startActivity(intent);
		}
	}

	public void setClzcyyInfo(TicketPriceResult.ClzcyyEntity clzcyyInfo) {
		this.clzcyyInfo = clzcyyInfo;
	}

	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	public void setNewAuditFlag(String newAuditFlag) {
		this.newAuditFlag = newAuditFlag;
	}

	/**
	 * Returns "1", "2" or "3" from the stored pay style, the policy result, the policy type and
	 * the fare's price.
	 */
	public String resolvePolicyState(String price) {
		// A pay style of "0" returns "1" before any policy data is looked at.
		if (SharedPrefsHelper.getPayStyle(this.activity).equals("0")) {
			return "1";
		}
		// Both prices pass through formatPrice before comparing, so a numeric sell price and a
		// string price match when they format alike. Only the first class entry is checked.
		if (this.policyFlightResult != null
				&& this.policyFlightResult.getClassInfo() != null
				&& this.policyFlightResult.getClassInfo().size() > 0
				&& FlightHelper.formatPrice(this.policyFlightResult.getClassInfo().get(0).getAirPriceInfo().getSellPrice() + "")
					.equals(FlightHelper.formatPrice(price))) {
			return "1";
		} else if (this.policyType.equals("0")
				&& (this.policyFlightResult == null || this.policyFlightResult != null
						&& this.policyFlightResult.getClassInfo() == null)) {
			return "1";
		} else if (this.policyType.equals("1") && this.policyFlightResult != null
				&& this.policyFlightResult.getClassInfo() != null) {
			return "2";
		} else {
			return "3";
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder2 vh;

		// A fresh row is inflated with no parent; recycled rows reuse the holder from their tag.
		if (convertView == null) {

			vh = new ViewHolder2();
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_seat_type,
					null);
			vh.seatTypeText = (TextView) convertView.findViewById(R.id.id_tv_item_seat_type);
			vh.priceText = (TextView) convertView.findViewById(R.id.id_tv_seat_type_price);
			vh.leftNumText = (TextView) convertView.findViewById(R.id.id_tv_seat_type_left_num);
			vh.ruleText = (TextView) convertView.findViewById(R.id.id_tv_item_seat_type_rule);
			vh.orderButton = (Button) convertView.findViewById(R.id.id_tv_seat_type_order);
			vh.sourceIcon = (ImageView) convertView
					.findViewById(R.id.id_tv_item_seat_type_tickets_price_source);
			vh.insurancePriceText = (TextView) convertView.findViewById(R.id.insurance_price);
			vh.insuranceText = (TextView) convertView.findViewById(R.id.insurance);
			vh.ruleTvText = (TextView) convertView.findViewById(R.id.id_tv_item_seat_type_rule_tv);
			vh.consignText = (TextView) convertView.findViewById(R.id.item_seat_type_consign_tv);

			convertView.setTag(vh);

		} else {

			vh = (ViewHolder2) convertView.getTag();
		}

		final TicketPriceEntity ticket = this.priceList.get(position);

		vh.seatTypeText.setText(ticket.getRebate() + ticket.getClasscodetype());// 设置舱位折扣
																				// +舱位类型
		if (!StringUtils2.isEmpty(ticket.getIsBaggageAllowance())) {
			if (ticket.getIsBaggageAllowance().equalsIgnoreCase("True")) {
				vh.consignText.setVisibility(View.VISIBLE);
			}
			else {
				vh.consignText.setVisibility(View.GONE);
			}
		}
		else {
			vh.consignText.setVisibility(View.GONE);
		}
		// Insurance views hide only for the exact value "0"; a null value shows them with an empty
		// text.
		if (ticket.getForcedInsurance() != null
				&& ticket.getForcedInsurance().equals("0")) {
			vh.insurancePriceText.setVisibility(View.GONE);
			vh.insuranceText.setVisibility(View.GONE);
		}
		else {
			vh.insurancePriceText.setVisibility(View.VISIBLE);
			vh.insuranceText.setVisibility(View.VISIBLE);
			vh.insurancePriceText.setText(ticket.getForcedInsurance());
		}
		vh.priceText.setText(FlightHelper.formatPrice(ticket.getPrice())); 

		// Empty or null seat text hides the remaining-seat view, but its old text and the button's
		// text size stay as the recycled row left them.
		if (ticket.getSeat() == null || ticket.getSeat().equals("")) {
			vh.leftNumText.setVisibility(View.GONE);
		}
		else {
			vh.leftNumText.setVisibility(View.VISIBLE);
			vh.orderButton.setTextSize(14f);// 设置字体大小
			// When both markers are present, only the text between the first "仅" and the first "票"
			// is shown.
			if (ticket.getSeat().contains("仅") && ticket.getSeat().contains("票")) {
				int subStart = ticket.getSeat().indexOf("仅") + 1;
				int subEnd = ticket.getSeat().indexOf("票");
				String substring = ticket.getSeat().substring(subStart, subEnd);
				vh.leftNumText.setText(substring);
			} else {
				vh.leftNumText.setText(ticket.getSeat());
			}

		}
		// Both the notice view and the source icon depend on the fare's type together with its
		// price.
		if (FlightHelper.needsRuleNotice(ticket.getType(), ticket.getPrice())) {
			vh.ruleTvText.setVisibility(View.VISIBLE);
		}
		else {
			vh.ruleTvText.setVisibility(View.GONE);
		}
		vh.sourceIcon.setImageResource(FlightHelper.getSeatPriceIcon(ticket.getType(), ticket.getPrice()));

		// The seat is looked up again from the list at click time, while the service type and the
		// booking on confirm use the ticket captured when the row was bound.
		vh.ruleText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TicketPriceEntity selected = priceList.get(position);
				FlightTuiGaiEntity tuigEntity = new FlightTuiGaiEntity();

				tuigEntity.setClasscodetype(selected.getRebate()
						+ selected.getClasscodetype());
				// Airport and fuel taxes come from static fields on OrderTicketActivity, so they
				// are whatever the activity last stored.
				tuigEntity.setJiJianPrice(OrderTicketActivity.airportTaxa);
				tuigEntity.setRanYouPrice(OrderTicketActivity.fuelSurTaxa);
				tuigEntity.setSeatPrice(selected.getPrice());
				tuigEntity.setType(1);
				tuigEntity.setSeatType(ticket.getType());
				tuigEntity.setEndorsement(selected.getEndorsement());
				tuigEntity.setRefund(selected.getRefund());
				tuigEntity.setEi(selected.getEi());
				tuigEntity.setCode(selected.getCode());

				// The dialog anchors to a view found by id in context; confirming it books the
				// captured ticket through the same policy check as the order button.
				FlightHelper.showRuleDialog(activity, tuigEntity, context.findViewById(R.id.list_seat_order_layout),
						new ConfirmCallback() {
							@Override
							public void onConfirm() {
								bookTicket(ticket);
							}
						});
			}
		});
		vh.orderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInfoEntity userInfo = SharedPrefsHelper
						.getUserInfo(activity);
				// A missing user, or one without staffBaoLi, goes to login with request code 190
				// and books nothing.
				if (userInfo == null || userInfo.getStaffBaoLi() == null) {
					Intent intent = new Intent(activity, LoginActivity.class);
					activity.startActivityForResult(intent,
							190);
					return;
				} else {
					// The booking runs only after confirmIfAllowed invokes the callback for this
					// price.
					FlightHelper.confirmIfAllowed(activity, ticket.getPrice(),
							new ConfirmCallback() {
								@Override
								public void onConfirm() {
									bookTicket(ticket);
								}
							});
				}
			}
		});
		return convertView;
	}


}
