/*
 * Shows a policy-compliant flight offer next to the over-policy flight the user picked, and lets
 * the user either book the compliant offer or give a reason and keep their own pick. onCreate
 * reads both flights from the intent, bindFlightViews looks up the card views, fillFlightInfo
 * fills them and bindClickListeners wires the rule dialogs and the direct-book button; each step
 * uses fields set by the one before it. Both booking paths end in goToBooking, which either hands
 * a first leg on to QueryResultActivity through EventBus or calls commitFlightOrder to post the
 * order and open WriteOrderActivity. Chosen reasons live in static fields so that a two-leg
 * booking can carry the first leg's reason into the screen shown for the second leg. When isForce
 * is true, the fields for the second card are left unset.
 */
package com.veltavel.flight.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flight.dialog.ConfirmCallback;
import com.veltavel.flight.dialog.FlightHelper;
import com.veltavel.flight.entities.ChooseFlightInfoEntity;
import com.veltavel.flight.entities.CommitOrderParamEntity;
import com.veltavel.flight.entities.FlightBackInfo;
import com.veltavel.flight.entities.FlightQueryEntity;
import com.veltavel.flight.entities.FlightTuiGaiEntity;
import com.veltavel.flight.entities.OrderCommitResultEntity;
import com.veltavel.flight.entities.PolicyFlightResult;
import com.veltavel.flight.entities.TicketPriceEntity;
import com.veltavel.flight.entities.TicketPriceResult;
import com.veltavel.main.login.LoginActivity;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from the xUtils ContentView annotation, and the ViewInject fields must already
 * be filled when onCreate runs, because bindFlightViews calls findViewById on headView and
 * headPriceView.
 */
@ContentView(R.layout.activity_travel_policy_flight)
public class TravelPolicyFlightActivity extends BaseActivity {


	/**去程内容*/
	@ViewInject(R.id.travel_policy_flight_head)
	View headView;
	/**返程内容*/
	@ViewInject(R.id.travel_policy_flight_foot)
	View footView;
	/** 返回结果 */
	private PolicyFlightResult policyFlight;
	/** 不同意结果 */
	private FlightQueryEntity unAccordFlight;
	/** 不同意结果的舱位价格 */
	private TicketPriceEntity unAccordSeat;
	/**
	 * Price row of the compliant card; the seat, insurance, price and book-button views are looked
	 * up inside it.
	 */
	@ViewInject(R.id.travel_policy_flight_head_priceInfo)
	View headPriceView;
	/**
	 * Price row of the over-policy card; its booking_LL block is hidden in bindFlightViews.
	 */
	@ViewInject(R.id.travel_policy_flight_foot_priceInfo)
	View footPriceView;

	/**
	 * Shows the reason picked in FlightPolicyReasionActivity; clicking it opens that picker, and
	 * continueBookingFlight reads its text.
	 */
	@ViewInject(R.id.travel_policy_reason_tv)
	TextView reasonText;
	/**
	 * Reason list for the over-policy pick. It is read from the intent only when isForce is false
	 * and is passed to the picker.
	 */
	private TicketPriceResult.ClzcyyEntity overPolicyReason;

	/**
	 * Handed to FlightHelper.showRuleDialog together with the rule data.
	 */
	@ViewInject(R.id.policy_flight_SV)
	ScrollView policyScrollView;

	/**
	 * Made visible only when isForce is false.
	 */
	@ViewInject(R.id.unforce_policy_LL)
	LinearLayout unforceLayout;
	/**
	 * Free-text reason field; onActivityResult shows or hides it depending on the picked reason,
	 * and continueBookingFlight uses its content.
	 */
	@ViewInject(R.id.travel_policy_else_reason_tv)
	EditText elseReasonEdit;
	/**
	 * Divider that is shown and hidden together with elseReasonEdit.
	 */
	@ViewInject(R.id.travel_policy_reason_line)
	View reasonLine;

	/**去程================================================*/
	TextView goPlaneType,goStartTime,goStartStation,goPriceCj,goPriceRy,goStartDate,goArriveTime,goArriveStation,goExceedLabel;
	/**
	 * Compliant-card views are always looked up, so fillFlightInfo and bindClickListeners use them
	 * without a check.
	 */
	TextView goSeatType,goSeatRule,goInsurancePrice,goSeatPrice,goRuleText,goInsurance;
	TextView goSeatLeft;
	ImageView goPriceSourceIcon;
	Button goOrderButton;

	/**返程 ================================================**/
	TextView backPlaneType,backStartTime,backPriceCj,backStartStation,backPriceRy,backStartDate,backArriveTime,backExceedLabel;
	/**
	 * Over-policy card views stay null when isForce is true, so every use of them sits behind an
	 * isForce == false check.
	 */
	TextView backArriveStation,backSeatType,backInsurancePrice,backSeatRule,backInsurance,backSeatLeft,backSeatPrice,backRuleText;
	ImageView backPriceSourceIcon;
	Button backOrderButton;

	/**
	 * Last order request sent; kept so the success handler can pass it to WriteOrderActivity.
	 */
	private CommitOrderParamEntity commitParam;
	/**
	 * Last server reply to the order post.
	 */
	private OrderCommitResultEntity commitResult;
	/**
	 * Selection state carried in from the intent. Its query type picks the single-leg or two-leg
	 * path, and its back entity shows which leg is being decided.
	 */
	private ChooseFlightInfoEntity chooseFlightInfo;
	/**是否强制*/
	private boolean isForce = false;
	/**是新版，还是老版预定*/
	private String isNewAudit="0";
	/**
	 * Static so it outlives this instance. It is false while the first leg's reason is pending and
	 * set true once that reason is stored; after that, new reasons go to backPolicyReason.
	 * onCreate resets it when no back leg is chosen yet.
	 */
	private static boolean useBackReason=false;//回程有没有用过过去理由

	/**
	 * Reads the intent extras, then binds, fills and wires the views in that order.
	 * chooseFlightInfo and policyFlight must be present, or the later calls throw
	 * NullPointerException.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("");

		// Home icon in the title bar; tapping it returns to the index screen through
		// CommonUtils.restartToIndex.
		ImageView bar_right_img=new ImageView(this);
		bar_right_img.setImageResource(R.drawable.title_home);
		setRightView(bar_right_img, new ClickCallback() {
			@Override
			public void onClick() {
				CommonUtils.restartToIndex((Context) TravelPolicyFlightActivity.this);
			}
		});
		// isForce defaults to false when the extra is absent, which shows the over-policy card.
		isForce = getIntent().getBooleanExtra("isForce", false);
		// getStringExtra returns null when the extra is absent, which replaces the "0" default;
		// the value is passed on unchanged to WriteOrderActivity.
		isNewAudit=getIntent().getStringExtra("isnewaudit");
		policyFlight = (PolicyFlightResult) getIntent().getSerializableExtra("PolicFlightInfo");
		chooseFlightInfo = (ChooseFlightInfoEntity) getIntent().getSerializableExtra("ChooseFlightInfo");
		// Static reason state is reset only when no return leg has been chosen yet, so a
		// second-leg screen keeps the first leg's reason.
		if (chooseFlightInfo.getmBackEntity() == null) {//新的预订从去程开始,清掉上次预订的理由
			useBackReason = false;
			goPolicyReason = "";
			backPolicyReason = "";
		}

		if(isForce == false){
			unforceLayout.setVisibility(View.VISIBLE);
		}

		// fillFlightInfo and bindClickListeners depend on the view fields that this call sets.
		bindFlightViews();
		fillFlightInfo();
		bindClickListeners();
	}

	/**
	 * Looks up the same child ids inside the head and foot layouts, so each card gets its own set
	 * of views.
	 */
	private void bindFlightViews() {

		//去程
		goPlaneType =(TextView)  headView.findViewById(R.id.flight_seat_plane_type);  /**航空公司名称*/
		goStartTime =(TextView)  headView.findViewById(R.id.flight_seat_start_time);   /**起飞时间*/
		goStartStation = (TextView)  headView.findViewById(R.id.flight_seat_start_station);       /**机场和航站楼*/
		goPriceCj =(TextView)  headView.findViewById(R.id.cj_Price);        /**机建*/
		goPriceRy =(TextView)  headView.findViewById(R.id.ry_Price);        /**燃油*/
		goStartDate =(TextView)  headView.findViewById(R.id.flight_seat_start_date);       /**起飞日期*/
		goArriveTime =(TextView)  headView.findViewById(R.id.flight_seat_arrive_time);      /**到达时间*/
		goArriveStation =(TextView)  headView.findViewById(R.id.flight_seat_arrive_station);        /**机场和航站楼*/
		goExceedLabel = (TextView) headView.findViewById(R.id.policy_head_is_exceed); 		/**跨天*/

		goSeatType = (TextView)headPriceView.findViewById(R.id.id_tv_item_seat_type);         /**舱位类型*/
		goSeatRule = (TextView)headPriceView.findViewById(R.id.id_tv_item_seat_type_rule);          /**退改包*/
		goInsurancePrice = (TextView)headPriceView.findViewById(R.id.insurance_price);  /**保险*/
		goInsurance = (TextView) headPriceView.findViewById(R.id.insurance);
		goSeatPrice =(TextView)  headPriceView.findViewById(R.id.id_tv_seat_type_price);      /**舱位价格*/
		goSeatLeft=(TextView) headPriceView.findViewById(R.id.id_tv_seat_type_left_num);       /**舱位信息*/
		goPriceSourceIcon =(ImageView)  headPriceView.findViewById(R.id.id_tv_item_seat_type_tickets_price_source);        /**价格来源*/
		goOrderButton =(Button)  headPriceView.findViewById(R.id.id_tv_seat_type_order);         /**预定*/
		goRuleText=(TextView)  headPriceView.findViewById(R.id.id_tv_item_seat_type_rule_tv);

		//返程
		if(isForce == false){

			// Built only when the over-policy card is shown; otherwise these fields stay null.
			backPlaneType =(TextView)  footView.findViewById(R.id.flight_seat_plane_type);  /**航空公司名称*/
			backStartTime =(TextView)  footView.findViewById(R.id.flight_seat_start_time);   /**起飞时间*/
			backStartStation = (TextView)  footView.findViewById(R.id.flight_seat_start_station);       /**机场和航站楼*/
			backPriceCj =(TextView)  footView.findViewById(R.id.cj_Price);        /**机建*/
			backPriceRy =(TextView)  footView.findViewById(R.id.ry_Price);        /**燃油*/
			backStartDate =(TextView)  footView.findViewById(R.id.flight_seat_start_date);       /**起飞日期*/
			backArriveTime =(TextView)  footView.findViewById(R.id.flight_seat_arrive_time);      /**到达时间*/
			backArriveStation =(TextView)  footView.findViewById(R.id.flight_seat_arrive_station);        /**机场和航站楼*/
			backExceedLabel = (TextView) footView.findViewById(R.id.policy_head_is_exceed); 		/**跨天*/

			backSeatType = (TextView)footPriceView.findViewById(R.id.id_tv_item_seat_type);         /**舱位类型*/
			backSeatRule = (TextView)footPriceView.findViewById(R.id.id_tv_item_seat_type_rule);          /**退改包*/
			backInsurancePrice = (TextView)footPriceView.findViewById(R.id.insurance_price);  /**保险*/
			backInsurance = (TextView) footPriceView.findViewById(R.id.insurance);
			backSeatPrice =(TextView)  footPriceView.findViewById(R.id.id_tv_seat_type_price);      /**舱位价格*/
			backSeatLeft=(TextView) footPriceView.findViewById(R.id.id_tv_seat_type_left_num);       /**舱位信息*/
			backPriceSourceIcon =(ImageView)  footPriceView.findViewById(R.id.id_tv_item_seat_type_tickets_price_source);        /**价格来源*/
			backOrderButton =(Button)  footPriceView.findViewById(R.id.id_tv_seat_type_order);         /**预定*/
			backRuleText = (TextView) footPriceView.findViewById(R.id.id_tv_item_seat_type_rule_tv);

			((LinearLayout)footPriceView.findViewById(R.id.booking_LL)).setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the head card from the compliant offer. When isForce is false, it then loads the
	 * over-policy flight, seat and reason list from the intent and fills the foot card. Only the
	 * first entry of getClassInfo() is used, so that list must not be empty.
	 */
	protected void fillFlightInfo() {
		// The cross-day label appears when the departure and arrival date strings differ.
		if(!policyFlight.getDepartureDate().equals(policyFlight.getArrivalDate()) ) {
			goExceedLabel.setVisibility(View.VISIBLE);
		}
		goPlaneType.setText(policyFlight.getFlightNo() + " " + CommonUtils.stripChineseKeepParenthesis(policyFlight.getAircraftName()));
		// Times arrive as HHmm strings, so "0835" becomes "08:35". A value shorter than four
		// characters throws StringIndexOutOfBoundsException.
		goStartTime.setText(policyFlight.getDepartureTime().substring(0,2) + ":" + policyFlight.getDepartureTime().substring(2, 4));
		goStartStation.setText(policyFlight.getDepAirportName()+ " "+policyFlight.getBoardPointAT());
		goPriceCj.setText(policyFlight.getAirportTaxA() + "");
		goPriceRy.setText(policyFlight.getFuelSurTaxA() + "");
		// The parsed date feeds both the short date and the weekday name.
		Date flyDate = DateUtils.parseDate(policyFlight.getDepartureDate());
		goStartDate.setText(DateUtils.formatDateOnly(flyDate)+" "+DateUtils.getWeekdayName(flyDate));
		goArriveTime.setText(policyFlight.getArrivalTime().substring(0,2)+":"+policyFlight.getArrivalTime().substring(2,4));
		goArriveStation.setText(policyFlight.getArrAirportName()+ " "+policyFlight.getOffPointAT());

		// The seat label is the rebate followed by the class code type.
		goSeatType.setText(policyFlight.getClassInfo().get(0).getRebate()+policyFlight.getClassInfo().get(0).getClassCodeType());

		// A forced insurance of zero hides both the price and its label. Otherwise the number is
		// shown without its decimal part, so 20.0 becomes "20".
		if(policyFlight.getClassInfo().get(0).getForcedInsurance() == 0)
		{
			goInsurancePrice.setVisibility(View.GONE);
			goInsurance.setVisibility(View.GONE);
		}
		else{
			goInsurancePrice.setText((policyFlight.getClassInfo().get(0).getForcedInsurance()+"").split("\\.")[0]);
		}

		// The sell price is turned into text and then formatted by FlightHelper.formatPrice.
		goSeatPrice.setText(FlightHelper.formatPrice(policyFlight.getClassInfo().get(0).getAirPriceInfo().getSellPrice()+""));
		// A null or empty seat value hides the seat count. Otherwise the book button text shrinks
		// to size 14 and the count is shown as given.
		if(policyFlight.getClassInfo().get(0).getSeat() == null || policyFlight.getClassInfo().get(0).getSeat().equals("")){
			goSeatLeft.setVisibility(View.GONE);
		}
		else {
			goOrderButton.setTextSize(14);
			goSeatLeft.setText(policyFlight.getClassInfo().get(0).getSeat()+"");
		}
		// Both the channel icon and the OTA rule notice are chosen from the agent name.
		goPriceSourceIcon.setImageResource(FlightHelper.getChannelIcon(policyFlight.getClassInfo().get(0).getAgentName()));
		if(FlightHelper.isOtaChannel(policyFlight.getClassInfo().get(0).getAgentName())){
			goRuleText.setVisibility(View.VISIBLE);
		}else{
			goRuleText.setVisibility(View.GONE);
		}

		if(isForce == false ){
			// Over-policy data is read here rather than in onCreate. These extras must be present
			// when isForce is false, or the calls below throw NullPointerException.
			unAccordFlight = (FlightQueryEntity) getIntent().getSerializableExtra("unAccordFlightInfo");
			unAccordSeat= (TicketPriceEntity) getIntent().getSerializableExtra("unAccordFlightSeatInfo");
			overPolicyReason=(TicketPriceResult.ClzcyyEntity) getIntent().getSerializableExtra("overPolicyReasion");
			if(!unAccordFlight.getDepartureDate().equals(unAccordFlight.getArrivalDate()) ) {
				backExceedLabel.setVisibility(View.VISIBLE);
			}
			backPlaneType.setText(unAccordFlight.getFlightNo() + " " + CommonUtils.stripChineseKeepParenthesis(unAccordFlight.getAircraftName()));
			backStartTime.setText(unAccordFlight.getDepartureTime().substring(0, 2) + ":" + unAccordFlight.getDepartureTime().substring(2, 4));
			backStartStation.setText(unAccordFlight.getDepAirportName() + " " + unAccordFlight.getBoardPointAT());
			backPriceCj.setText(unAccordFlight.getAirportTaxa() + "");
			backPriceRy.setText(unAccordFlight.getFuelsurTaxa() + "");
			Date fiDate = DateUtils.parseDate(unAccordFlight.getDepartureDate());
			// Unlike the head card, this shows the raw departure date string, followed by the
			// weekday.
			backStartDate.setText(unAccordFlight.getDepartureDate()+" "+DateUtils.getWeekdayName(fiDate));
			backArriveTime.setText(unAccordFlight.getArrivalTime().substring(0, 2) + ":" + unAccordFlight.getArrivalTime().substring(2, 4));
			backArriveStation.setText(unAccordFlight.getArrAirportName() + " " + unAccordFlight.getOffPointAT());

			backSeatType.setText(unAccordSeat.getRebate()+unAccordSeat.getClasscodetype());
			// Insurance is a string here; only an exact "0" hides it, and any other value is set
			// as the text.
			if(unAccordSeat.getForcedInsurance() != null && unAccordSeat.getForcedInsurance().equals("0"))
			{
				backInsurancePrice.setVisibility(View.GONE);
				backInsurance.setVisibility(View.GONE);
			}
			else{
				backInsurancePrice.setText(unAccordSeat.getForcedInsurance());
			}
			backSeatPrice.setText(FlightHelper.formatPrice(unAccordSeat.getPrice()));
			if(unAccordSeat.getSeat() == null || unAccordSeat.getSeat().equals("")){
				backSeatLeft.setVisibility(View.GONE);
			}
			else{
				backOrderButton.setTextSize(14);
				// Seat text of the form 仅…票 is cut to what lies between the first 仅 and the first
				// 票, so "仅3票" shows "3". This relies on 仅 coming before 票.
				if(unAccordSeat.getSeat().contains("仅") && unAccordSeat.getSeat().contains("票")){
					int seatStart=unAccordSeat.getSeat().indexOf("仅")+1;
					int seatEnd=unAccordSeat.getSeat().indexOf("票");
					String seat=unAccordSeat.getSeat().substring(seatStart,seatEnd);
					backSeatLeft.setText(seat);
				}else {
					backSeatLeft.setText(unAccordSeat.getSeat());
				}
			}
			// The icon and the rule notice both depend on the seat type and the price string.
			backPriceSourceIcon.setImageResource(FlightHelper.getSeatPriceIcon(unAccordSeat.getType(), unAccordSeat.getPrice()));
			if(FlightHelper.needsRuleNotice(unAccordSeat.getType(), unAccordSeat.getPrice())){
				backRuleText.setVisibility(View.VISIBLE);
			}else{
				backRuleText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 构建机票预定参数并提交订单
	 * */
	private void commitFlightOrder(String isinscustome,FlightQueryEntity goEntity,FlightQueryEntity backEntity
			,TicketPriceEntity goPriceEntity,TicketPriceEntity backPriceEntity,String goSearchGuid,String searchGuid,String tripType){

		// With no stored login token, the user is asked to log in and nothing is posted;
		// confirming the dialog opens LoginActivity.
		String delToken = SharedPrefsHelper.getStringOr(this, UrlConstants.loginTokenKey, "");
		if(StringUtils2.isEmpty(delToken)){
			DialogUtil.showInfo(TravelPolicyFlightActivity.this,"", new ConfirmCallback2() {
				@Override
				public void onConfirm() {
					Intent intent = new Intent(TravelPolicyFlightActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			return;
		}

		// The request body comes from FlightHelper and is kept in commitParam so the success
		// handler can forward it.
		commitParam = FlightHelper.buildCommitOrderParam(delToken,isinscustome,goEntity,backEntity,goPriceEntity,backPriceEntity,goSearchGuid,searchGuid,tripType);

		// The response is parsed into OrderCommitResultEntity and delivered to the callback below.
		HttpRequestHelper hrh = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.flightCommitPath), commitParam);
		ResultCallback<OrderCommitResultEntity> callback = new ResultCallback<OrderCommitResultEntity>() {
			@Override
			public void onSuccess(OrderCommitResultEntity result) {
				commitResult = result;
				if (commitResult != null) {
					// A non-null dingzhi value is copied into the shared UrlConstants.blankValue.
					if(commitResult.getDingzhi()!=null){
						UrlConstants.blankValue=commitResult.getDingzhi();
					}
					// A non-empty query type is the single-leg path, where only the go leg is
					// forwarded.
					if (!"".equals(chooseFlightInfo.getQueryType())) {
						if(commitResult != null && commitResult.getStatus()){
							// Integer.parseInt throws NumberFormatException if isinscustom is not
							// a whole number; the result is stored in the shared
							// UrlConstants.orderState.
							UrlConstants.orderState= Integer.parseInt(commitResult.getIsinscustom());
							Intent intent = new Intent(TravelPolicyFlightActivity.this,WriteOrderActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("Price", goPriceEntity);
							bundle.putSerializable("Flight", goEntity);
							bundle.putString("isNewOrOldAudit", isNewAudit);
							bundle.putSerializable("CommitOrderParamEntity", commitParam);
							bundle.putSerializable("OrderCommitResultEntity", commitResult);
							// The go-leg reason as stored by onActivityResult or
							// continueBookingFlight, in the form reason|price.
							bundle.putString("PolicyReasion", goPolicyReason);//去程理由
							intent.putExtras(bundle);
							startActivity(intent);
						}else{
							ResultMessages.showResultError(TravelPolicyFlightActivity.this, commitResult);
						}
					}else{
						if(commitResult != null && commitResult.getStatus()){
							// When the server sets all four insurance fields to "-1", the two
							// legs' insurance does not match, so the user is told to book again
							// instead of moving on.
							if((commitResult.getInsunitprice().equals("-1") && commitResult.getInsquantity().equals("-1") &&
									commitResult.getIsinscustom().equals("-1") &&  commitResult.getInsdescribe().equals("-1"))){
								DialogUtil.showInfo(TravelPolicyFlightActivity.this, "您好,往返保险不统一,请您重新预定！");
							}else{
								UrlConstants.orderState= Integer.parseInt(commitResult.getIsinscustom());
								Intent intent = new Intent(TravelPolicyFlightActivity.this,WriteOrderActivity.class);
								Bundle bundle = new Bundle();
								// Two-leg extras use _go and _back keys plus a separate reason for
								// each leg.
								bundle.putString("TripType", chooseFlightInfo.getTripType());
								bundle.putSerializable("Price_go", goPriceEntity);
								bundle.putSerializable("Flight_go", goEntity);
								bundle.putSerializable("Price_back", backPriceEntity);
								bundle.putSerializable("Flight_back", backEntity);
								bundle.putString("isNewOrOldAudit", isNewAudit);
								bundle.putString("PolicyReasion", (StringUtils2.isEmpty(goPolicyReason) ? "" : goPolicyReason));
								bundle.putString("backPolicyReasion",backPolicyReason);
								bundle.putSerializable("CommitOrderParamEntity", commitParam);
								bundle.putSerializable("OrderCommitResultEntity", commitResult);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}else {
							ResultMessages.showResultError(TravelPolicyFlightActivity.this, commitResult);
						}
					}
				}else{
					// A null reply shows an info dialog and keeps the user on this screen.
					DialogUtil.showInfo(TravelPolicyFlightActivity.this, "");
				}
			}

			@Override
			public void onError(Throwable throwable) {
				// On a network or parse failure, only a toast and a debug log happen; no fields
				// change.
				ToastHelper.showToast(TravelPolicyFlightActivity.this, "");
				LogUtil.d(""+throwable.getMessage());
			}
		};
		hrh.postAs(OrderCommitResultEntity.class, callback);
	}

	/**去预定*/

	private void goToBooking(boolean isDirect){
		// isDirect is true when booking the compliant offer and false when keeping the over-policy
		// pick with a reason. All locals start empty and are filled by the branches below.
		FlightQueryEntity goEntity= null;
		FlightQueryEntity backEntity= null;
		TicketPriceEntity goPriceEntity= null;
		TicketPriceEntity backPriceEntity= null;
		String goSearchGuid = "";
		String searchGuid = "";
		String reason = "";
		String tripType = "";

		// An empty query type means the two-leg flow; whether a back entity exists tells the two
		// legs apart.
		if ("".equals(chooseFlightInfo.getQueryType())) {
			// The first leg is decided here, so the go leg is handed to the return-flight search
			// instead of an order being posted.
			if(chooseFlightInfo.getmBackEntity() == null){

				Intent intent = new Intent(TravelPolicyFlightActivity.this,QueryResultActivity.class);
				// payFlag is the shared seat limit carried across legs; both branches below
				// overwrite this value.
				UrlConstants.payFlag = chooseFlightInfo.getGoSeatNum();//保存已选座位的数量
				startActivity(intent);

				if(isDirect){
					// Seat text must be a whole number when present, or parseInt throws; an empty
					// seat counts as 10.
					UrlConstants.payFlag = (policyFlight.getClassInfo().get(0).getSeat() != null && !policyFlight.getClassInfo().get(0).getSeat().equals("") ? Integer.parseInt(policyFlight.getClassInfo().get(0).getSeat()) : 10);//保存已选座位的数量
					// The compliant offer is swapped in as the go leg so the event posted below
					// carries it.
					chooseFlightInfo.setmGoEntity(buildFlightQuery());
					chooseFlightInfo.setmGoPriceEntity(buildTicketPrice());
				}else{
					UrlConstants.payFlag = chooseFlightInfo.getGoSeatNum();//保存已选座位的数量
					chooseFlightInfo.setmGoEntity(chooseFlightInfo.getmGoEntity());
					chooseFlightInfo.setmGoPriceEntity(chooseFlightInfo.getmGoPriceEntity());
				}
				// Posted after QueryResultActivity is started; it carries the chosen go price, go
				// flight and go search guid.
				EventBus.getDefault().post(new FlightBackInfo(chooseFlightInfo.getmGoPriceEntity(), chooseFlightInfo.getmGoEntity(), "", chooseFlightInfo.getGoSearchGuid()));
				return;
			}else{
				// Second leg: the go leg comes from chooseFlightInfo, and only the return leg is
				// decided here.
				goEntity=chooseFlightInfo.getmGoEntity();
				backEntity=chooseFlightInfo.getmBackEntity();
				goPriceEntity=chooseFlightInfo.getmGoPriceEntity();
				goSearchGuid=chooseFlightInfo.getGoSearchGuid();
				searchGuid=chooseFlightInfo.getSearchGuid();
				tripType=chooseFlightInfo.getTripType();
					if(isDirect) {
						// The seat limit becomes the smaller of the go leg's limit and the
						// compliant seats. For example, a go-leg limit of 3 with 5 seats here
						// stays 3, while 2 seats here gives 2.
						int seatCount = (policyFlight.getClassInfo().get(0).getSeat() != null && !policyFlight.getClassInfo().get(0).getSeat().equals("") ? Integer.parseInt(policyFlight.getClassInfo().get(0).getSeat()) : 10);
						UrlConstants.payFlag = (seatCount >= UrlConstants.payFlag) ? UrlConstants.payFlag : seatCount; //取较小值
						backEntity = buildFlightQuery();
						backPriceEntity = buildTicketPrice();
					}else{
						UrlConstants.payFlag = chooseFlightInfo.getGoSeatNum();//保存已选座位的数量
						backEntity=chooseFlightInfo.getmBackEntity();
						// Keeping the over-policy pick uses the seat price shown in the foot card
						// as the return price.
						backPriceEntity=unAccordSeat;
					}

			}
		}else{

			// Single-leg path: only the go leg is set, and backEntity stays null.
			goSearchGuid=chooseFlightInfo.getGoSearchGuid();
			tripType=chooseFlightInfo.getTripType();
			if(isDirect) {
				UrlConstants.payFlag = (policyFlight.getClassInfo().get(0).getSeat() != null && !policyFlight.getClassInfo().get(0).getSeat().equals("") ? Integer.parseInt(policyFlight.getClassInfo().get(0).getSeat()) : 10);//保存已选座位的数量
				goEntity = buildFlightQuery();
				goPriceEntity = buildTicketPrice();
			}else{
				UrlConstants.payFlag = chooseFlightInfo.getGoSeatNum();//保存已选座位的数量
				goEntity=chooseFlightInfo.getmGoEntity();
				goPriceEntity=chooseFlightInfo.getmGoPriceEntity();
				backEntity=null;
				backPriceEntity=null;
				searchGuid="";
				reason="";
		}

		}
		// The first argument is "OW" when no back leg is set and "RT" otherwise; searchGuid stays
		// empty on the single-leg path.
		commitFlightOrder(backEntity == null ? "OW" : "RT", goEntity, backEntity, goPriceEntity, backPriceEntity, goSearchGuid, searchGuid, tripType);
	}

	/**
	 * Turns the compliant offer into a FlightQueryEntity so it can replace the user's picked
	 * flight in goToBooking.
	 */
	private FlightQueryEntity buildFlightQuery(){
		FlightQueryEntity entity = new FlightQueryEntity();
		entity.setArrAirport(policyFlight.getArrAirport());
		entity.setDepAirport(policyFlight.getDepAirport());
		entity.setCarrier(policyFlight.getCarrier());
		// Date values that contain T keep only the part before it, which leaves the bare date.
		entity.setDepartureDate(
				policyFlight.getDepartureDate().contains("T") ? policyFlight.getDepartureDate().split("T")[0] : policyFlight.getDepartureDate());
		entity.setArrivalDate(
				policyFlight.getArrivalDate().contains("T") ? policyFlight.getArrivalDate().split("T")[0] : policyFlight.getArrivalDate());
		entity.setFlightNo(policyFlight.getFlightNo());
		// The minimum price is set to the sell price of the first class entry.
		entity.setMinprice(policyFlight.getClassInfo().get(0).getAirPriceInfo().getSellPrice()+"");
		entity.setArrAirportName(policyFlight.getArrAirportName());
		entity.setDepAirportName(policyFlight.getDepAirportName());
		entity.setBoardPointAT(policyFlight.getBoardPointAT());
		entity.setOffPointAT(policyFlight.getOffPointAT());
		entity.setDepartureTime(policyFlight.getDepartureTime());
		entity.setArrivalTime(policyFlight.getArrivalTime());
		entity.setViaPort(policyFlight.getViaPort());
		return entity;
	}

	/**
	 * Sets click handlers for the compliant card, and for the over-policy rule link when that card
	 * is shown.
	 */
	private void bindClickListeners() {

		// The rule dialog for the compliant offer uses type 2 and books that offer directly when
		// confirmed.
		goSeatRule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FlightTuiGaiEntity entity = new FlightTuiGaiEntity();
				entity.setClasscodetype(policyFlight.getClassInfo().get(0).getClassCodeType());
				entity.setJiJianPrice(policyFlight.getAirportTaxA());
				entity.setRanYouPrice(policyFlight.getFuelSurTaxA());
				entity.setSeatPrice(policyFlight.getClassInfo().get(0).getAirPriceInfo().getSellPrice() + "");
				entity.setType(2);
				entity.setSeatType(policyFlight.getClassInfo().get(0).getAgentName());
				entity.setEndorsement(policyFlight.getClassInfo().get(0).getEndorsement());
				entity.setRefund(policyFlight.getClassInfo().get(0).getRefund());
				entity.setEi(policyFlight.getClassInfo().get(0).getEI());
				entity.setCode(policyFlight.getClassInfo().get(0).getCode());
				FlightHelper.showRuleDialog(TravelPolicyFlightActivity.this,entity,policyScrollView,new ConfirmCallback() {
					@Override
					public void onConfirm() {
						goToBooking(true);
					}
				});
			}
		});

		goOrderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Booking the compliant offer clears the stored reason for the leg being decided:
				// the return leg once useBackReason is set, otherwise the go leg.
				if(useBackReason){
					backPolicyReason="";
				}else{
					goPolicyReason="";
				}
				goToBooking(true);
			}
		});


		if(isForce == false ){
			// The rule dialog for the over-policy seat uses type 1 and has no confirm callback, so
			// it only shows the rules.
			backSeatRule.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FlightTuiGaiEntity entity = new FlightTuiGaiEntity();
					entity.setClasscodetype(unAccordSeat.getClasscodetype());
					entity.setJiJianPrice(unAccordFlight.getAirportTaxa());
					entity.setRanYouPrice(unAccordFlight.getFuelsurTaxa());
					entity.setSeatPrice(unAccordSeat.getPrice());
					entity.setType(1);
					entity.setSeatType(unAccordSeat.getType());
					entity.setEndorsement(unAccordSeat.getEndorsement());
					entity.setRefund(unAccordSeat.getRefund());
					entity.setEi(unAccordSeat.getEi());
					entity.setCode(unAccordSeat.getCode());
					FlightHelper.showRuleDialog(TravelPolicyFlightActivity.this, entity, policyScrollView, null);
				}
			});
		}
	}

	/**构建政策内航班价格*/
	private TicketPriceEntity buildTicketPrice(){
		// The price field packs the sell price and the channel code joined by |, so a sell price
		// of 560 gives "560|" followed by the code.
		TicketPriceEntity entity = new TicketPriceEntity();
		entity.setClasscodetype(policyFlight.getClassInfo().get(0).getClassCodeType());
		entity.setEi(policyFlight.getClassInfo().get(0).getEI());
		entity.setCode(policyFlight.getClassInfo().get(0).getCode());
		entity.setEndorsement(policyFlight.getClassInfo().get(0).getEndorsement());
		entity.setPrice(policyFlight.getClassInfo().get(0).getAirPriceInfo().getSellPrice() + "|"
				+ FlightHelper.getChannelCode(policyFlight.getClassInfo().get(0).getAgentName()));
		entity.setGuid(policyFlight.getClassInfo().get(0).getGuidInfo());
		entity.setRebate(policyFlight.getClassInfo().get(0).getRebate() + "");
		entity.setSeat(policyFlight.getClassInfo().get(0).getSeat());
		return entity;
	}

	//选择超标原因
	@Event(value=R.id.travel_policy_reason_tv  )
	private void choosePolicyReasion(View v){
		// Opens the reason picker with the over-policy reason list, which is set only when isForce
		// is false. Request code 111 must match reasonRequestCode.
		Intent intent=new Intent(TravelPolicyFlightActivity.this, FlightPolicyReasionActivity.class);
		intent.putExtra("reason",(Serializable)overPolicyReason.getReasons());
		startActivityForResult(intent, 111);
	}

	/**
	 * Must equal the literal 111 passed in choosePolicyReasion.
	 */
	private final int reasonRequestCode=111;//跳转到原因选择页面,获取选择结果的请求标识码
	/**
	 * Static so the strings outlive this instance and the two-leg flow can forward both reasons.
	 * Each is stored as the reason, a pipe, then the formatted compliant price.
	 */
	private static String  goPolicyReason="";//选择的去程理由
	private static String  backPolicyReason="";//选择的回程程理由
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only picker results with RESULT_OK are handled; a cancelled picker leaves the stored
		// reasons unchanged.
		if(requestCode==reasonRequestCode && resultCode==RESULT_OK)
		{
			if(data != null ){
				String reason=data.getStringExtra("reason");
				// The picked text is shown even when the check below sends the user to the
				// free-text field.
				reasonText.setText(reason);
				// A reason that passes these comparisons hides the free-text field and is stored
				// at once. Any other reason shows the field, so continueBookingFlight can read it
				// instead.
				if(!reason .equals("") &&
						!reason .equals("") && !reason .equals("")){
					elseReasonEdit.setVisibility(View.GONE);
					reasonLine.setVisibility(View.GONE);
					// In the two-leg flow, the first stored reason goes to the go leg and sets
					// useBackReason, and later ones overwrite the return reason. The single-leg
					// flow always writes the go reason.
					if(("").equals(chooseFlightInfo.getQueryType())){
						if(useBackReason){
							// The stored price is the compliant offer's sell price formatted by
							// FlightHelper.formatPrice, not the over-policy price.
							backPolicyReason=reason+"|"+FlightHelper.formatPrice(policyFlight.getClassInfo().get(0).getAirPriceInfo().getSellPrice() + "");
						}else{
							goPolicyReason=reason+"|"+FlightHelper.formatPrice(policyFlight.getClassInfo().get(0).getAirPriceInfo().getSellPrice() + "");
							useBackReason=true;
						}
					}else{
						goPolicyReason=reason+"|"+FlightHelper.formatPrice(policyFlight.getClassInfo().get(0).getAirPriceInfo().getSellPrice() + "");
					}
				}else{
					elseReasonEdit.setVisibility(View.VISIBLE);
					reasonLine.setVisibility(View.VISIBLE);
				}
				return;
			}
		}
	}

	@Event(value=R.id.booking_bt )
	private void continueBookingFlight(View v) {
		// Reads the picked reason from reasonText; an empty selection ends at the dialog below
		// with no booking.
		String reasonContent = reasonText.getText().toString();
		String err = "";
		if(reasonContent.equals("") == true){
			err = "";
		}
		else{
			// Booking goes ahead when the picked reason passes these checks or the free-text field
			// has content; otherwise the error dialog shows.
			if((!reasonContent.equals("") && !reasonContent.equals("") && !reasonContent.equals(""))
					|| !StringUtils2.isEmpty(elseReasonEdit.getText().toString())){
				// 需要填写其他理由时，记录填写的内容
				if(reasonContent.equals("") || reasonContent.equals("") || reasonContent.equals("")){
					// The free text replaces the stored reason, using the same leg rules and
					// format as onActivityResult.
					String cont=elseReasonEdit.getText().toString();
					if(("").equals(chooseFlightInfo.getQueryType())){
						if(useBackReason){
							backPolicyReason=cont+"|"+FlightHelper.formatPrice(policyFlight.getClassInfo().get(0).getAirPriceInfo().getSellPrice() + "");
						}else{
							goPolicyReason=cont+"|"+FlightHelper.formatPrice(policyFlight.getClassInfo().get(0).getAirPriceInfo().getSellPrice() + "");
							useBackReason=true;
						}
					}else{
						goPolicyReason=cont+"|"+FlightHelper.formatPrice(policyFlight.getClassInfo().get(0).getAirPriceInfo().getSellPrice() + "");
					}
				}
				// Passing false keeps the over-policy pick in goToBooking.
				goToBooking(false);
				return;
			}
			err = "";
		}
		// Reached only when booking did not go ahead.
		DialogUtil.showInfo(TravelPolicyFlightActivity.this, err);
	}
}
