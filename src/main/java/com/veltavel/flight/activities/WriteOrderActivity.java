/*
 * Fills in and submits a flight order for a one-way or round trip. onCreate reads the chosen
 * flights, fares, the prepared request body and the server's pre-order result from the intent, and
 * replaces the fares and taxes with the result's matching airline entries. It then lays out the
 * flight details, optional fields, approvers and insurance counters. Passengers and contacts live
 * in two lists shown by two adapters; child screens report back through onActivityResult, whose
 * handlers merge, edit or remove entries and then resize the list and recompute the total, which
 * is read back from the insurance count and price TextViews. Submitting validates the form, fills
 * the request body and posts it; on a success code the order detail is fetched and passed to the
 * payment confirmation screen, and for the enterprise named in the dingzhi string the YiYang check
 * runs first and submits on success.
 */
package com.veltavel.flight.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.callback.CheckListener;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flight.adapter.ContactListAdapter;
import com.veltavel.flight.dialog.FlightHelper;
import com.veltavel.flight.entities.AddPassengerEntity;
import com.veltavel.flight.entities.BaoxianEntity;
import com.veltavel.flight.entities.ComContactEntity;
import com.veltavel.flight.entities.ComContactResult;
import com.veltavel.flight.entities.CommitOrderAirLineResult;
import com.veltavel.flight.entities.CommitOrderContactResult;
import com.veltavel.flight.entities.CommitOrderParamEntity;
import com.veltavel.flight.entities.ContactothEntity;
import com.veltavel.flight.entities.CreateOrderResultEntity;
import com.veltavel.flight.entities.EmployeeEntity;
import com.veltavel.flight.entities.EmployeeResult;
import com.veltavel.flight.entities.EmployeesParam;
import com.veltavel.flight.entities.FlightContactEntity;
import com.veltavel.flight.entities.FlightContactResult;
import com.veltavel.flight.entities.FlightQueryEntity;
import com.veltavel.flight.entities.FlightTuiGaiEntity;
import com.veltavel.flight.entities.OrderCommitResultEntity;
import com.veltavel.flight.entities.OrderContactParamEntity;
import com.veltavel.flight.entities.OrderDetailParamEntity;
import com.veltavel.flight.entities.OrderDetailResult;
import com.veltavel.flight.entities.OrderFlightContactEntity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;
import com.veltavel.flight.entities.TicketPriceEntity;
import com.veltavel.flight.entities.YiYangCheckEntity;
import com.veltavel.flight.entities.YiYangCheckResult;
import com.veltavel.flight.entities.ZXRCFeeCenterEntity;
import com.veltavel.main.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils ContentView annotation names the layout, ViewInject fields are bound to its views and
 * Event methods become click handlers for the listed ids; onCreate touches these views right after
 * super.onCreate, so the binding has to be complete by then.
 */
@ContentView(R.layout.activity_write_order)
public class WriteOrderActivity extends BaseActivity implements CheckListener {
    /**
     * Enterprise whose orders take one passenger and get their fee centre from the service's
     * check. Its id is not known from these sources, so no enterprise matches for now.
     */
    private static final String SINGLE_PASSENGER_ENT_ID = "";
    /**
     * Request codes for child screens. onActivityResult switches on these values alone, so each
     * must stay distinct. REQUEST_ADD_PASSENGER is also reused by the passenger editor, and for it
     * the result code picks the handler.
     */
    public static final int REQUEST_EMPLOYEE = 100;
    public static final int REQUEST_FLIGHT_CONTACT = 200;
    public static final int REQUEST_ADD_PASSENGER = 300;
    public static final int REQUEST_ADD_CONTACT = 400;
    public static final int REQUEST_LOGIN = 500;
    public static final int REQUEST_PROJECT_NAME = 800;
    public static final int REQUEST_FEE_CENTER = 600;
    public static final int REQUEST_REASON = 700;
    public static final int REQUEST_PROJECT_CODE = 900;
    /**
     * Used only when the fee-centre check reports a login on another device; coming back from that
     * login with passengers listed reruns the check.
     */
    private static final int REQUEST_LOGIN_AGAIN = 111;
    /**
     * Shows the same list object as passengers, because PassengerListAdapter keeps the list
     * reference it is given; changes to passengers appear once notifyDataSetChanged is called.
     */
    private PassengerListAdapter passengerAdapter;
    private ContactListAdapter contactAdapter;
    /**
     * Outbound flight, needed by initInsuranceViews and setupOrderFields for its dates and times.
     * backFlight stays null on a one-way trip, and several branches use that null to tell the two
     * kinds of trip apart.
     */
    private FlightQueryEntity goFlight;
    private FlightQueryEntity backFlight;
    /**
     * Fares per leg. onCreate replaces their price with the matching airline entry of
     * commitResult. backPrice is null on a one-way trip, and refreshTotalPrice uses that to decide
     * whether to add backTotal and double the insurance.
     */
    private TicketPriceEntity goPrice;
    private TicketPriceEntity backPrice;
    /**
     * Request body prepared by the previous screen. submitOrder fills passengers, contacts, totals
     * and flags into it before posting, and the YiYang and fee-centre checks read its airline type
     * and departure date.
     */
    private CommitOrderParamEntity commitParam;
    /**
     * Pre-order result from the previous screen: source of the insurance unit price and default
     * count, the approver contacts, the boarding-card service hours and the per-flight fares. Many
     * methods dereference it, so the intent has to carry it.
     */
    private OrderCommitResultEntity commitResult;

    /**
     * Defaults that stay in use only when no entry of commitResult's airline list has that leg's
     * flight number; otherwise onCreate overwrites them with the parsed tax values.
     */
    private int goAirportTax = 50;
    private int goFuelSurcharge = 120;
    private int backAirportTax = 50;
    private int backFuelSurcharge = 120;

    /**
     * Per-passenger sum of fare, airport tax and fuel surcharge for each leg, set by
     * setupOrderFields. refreshTotalPrice multiplies it by the passenger count, and it is 0 until
     * setupOrderFields has run.
     */
    private int goTotal = 0;
    private int backTotal = 0;

    /**
     * Passenger entries in the order they are sent. The add handlers and submitOrder keep the
     * count at nine or fewer, and duplicates are recognised by name plus credential number.
     */
    private List<OrderPassengerParamEntity> passengers = new ArrayList<>();
    /**
     * Notification contacts shown by contactAdapter. submitOrder blanks the mobile or email of
     * each entry whose delivery box is unchecked, then sends them all.
     */
    private List<OrderContactParamEntity> contacts = new ArrayList<>();
    /**
     * Entries added from the server's contact groups, kept so that editing a contact can restore
     * its login name while its name, phone and email still match one of them.
     */
    private List<OrderContactParamEntity> companyContacts = new ArrayList<>();

    /**
     * True when the stored pay style is "0", set in setupOrderFields. While it is true, the
     * approver display and the enterprise-specific fee-centre logic are skipped.
     */
    private boolean isPersonalPay = false;
    private boolean isCapital = false;
    /**
     * Fee centre last chosen or filled in by a server check; submitOrder sends the text of the
     * edit box rather than this field.
     */
    private String expenseCenter = "";
    /**
     * The required flags start true, and setupOrderFields clears them when the pre-order result
     * says the field is not used. A cleared field is hidden and sent as an empty string.
     */
    private boolean expenseCenterRequired = true;
    private boolean reasonRequired = true;
    private boolean projectNameRequired = false;
    private boolean projectNoRequired = true;

    private UserInfoEntity userInfo;
    /**
     * Audit mode after updateAuditVisibility: "2" for no approval, "0" when the pre-order result
     * lists approvers, and "1" when the intent asked for it under company pay. submitOrder and
     * handleOrderDetailResult derive their audit flags from it.
     */
    private String orderAuditType;
    private boolean customizedShown = true;
    /**
     * Per-passenger price of insurance A as text. It is "0" when that block is hidden, so A then
     * adds nothing to the total, and it must parse as an int in refreshTotalPrice.
     */
    private String insuranceUnitPrice = "0";
    private int passengerCount = 0;
    /**
     * Cached insurance catalogue. It stays null until the first load by getInsuranceContent
     * succeeds, and the info buttons show nothing until then.
     */
    private BaoxianEntity insuranceInfo = null;
    /**
     * Boarding-card timing flags, recomputed by computeDateFlags on each tap of the boarding-card
     * row.
     */
    private boolean withinNinetyMinutes;
    private boolean departureAfterTwoDays;
    private boolean boardingStartsBeforeDep;
    @ViewInject(R.id.xiangmubianhaolayout)
    private LinearLayout projectNoLayout;
    @ViewInject(R.id.xiangmiumingchenglayout)
    private LinearLayout projectNameLayout;
    private String todayDate;
    /**
     * Service start and end joined to the outbound date in "yyyy-MM-dd HHmm" form, the same form
     * computeDateFlags uses for the current time.
     */
    private String boardingStartTime;
    private boolean boardingEndsAfterDep;
    private String boardingEndTime;
    /**
     * True when either leg's fare needs the rule notice. In that case at most three passengers may
     * be added or submitted.
     */
    private boolean ruleNoticeRequired = false;

    @ViewInject(R.id.id_lv_activity_write_order_contact_list)
    private ListView passengerListView;
    @ViewInject(R.id.id_tv_activity_write_plane_type)
    private TextView planeTypeText;
    @ViewInject(R.id.id_lv_activity_write_order_company_contact_list)
    private ListView contactListView;
    @ViewInject(R.id.id_tv_activity_write_order_from_station)
    private TextView fromStationText;
    @ViewInject(R.id.id_tv_activity_write_order_from_building)
    private TextView fromBuildingText;
    @ViewInject(R.id.add_order_img)
    private ImageView addOrderImg;

    @ViewInject(R.id.id_tv_activity_write_order_from_time)
    private TextView fromTimeText;
    @ViewInject(R.id.id_tv_activity_write_order_to_time)
    private TextView toTimeText;
    @ViewInject(R.id.id_tv_activity_write_order_to_station)
    private TextView toStationText;
    @ViewInject(R.id.id_tv_activity_write_order_to_building)
    private TextView toBuildingText;
    @ViewInject(R.id.id_tv_activity_write_order_to_date)
    private TextView toDateText;
    @ViewInject(R.id.id_tv_activity_write_order_build_price)
    private TextView buildPriceText;
    @ViewInject(R.id.id_tv_activity_write_order_price)
    private TextView priceText;
    @ViewInject(R.id.id_tv_activity_write_order_other_price)
    private TextView otherPriceText;
    @ViewInject(R.id.id_tv_activity_write_order_total_price)
    private TextView totalPriceText;

    // 返程信息
    @ViewInject(R.id.id_tv_activity_write_order_from_building2)
    private TextView fromBuildingText2;
    @ViewInject(R.id.id_tv_activity_write_plane_type2)
    private TextView planeTypeText2;
    @ViewInject(R.id.id_tv_activity_write_order_from_station2)
    private TextView fromStationText2;
    @ViewInject(R.id.id_tv_activity_write_order_to_station2)
    private TextView toStationText2;
    @ViewInject(R.id.add_back_order_img)
    private ImageView addBackOrderImg;

    @ViewInject(R.id.id_tv_activity_write_order_to_building2)
    private TextView toBuildingText2;
    @ViewInject(R.id.id_tv_activity_write_order_from_time2)
    private TextView fromTimeText2;
    @ViewInject(R.id.id_tv_activity_write_order_to_date2)
    private TextView toDateText2;
    @ViewInject(R.id.id_tv_activity_write_order_price2)
    private TextView priceText2;
    @ViewInject(R.id.id_tv_activity_write_order_to_time2)
    private TextView toTimeText2;
    @ViewInject(R.id.id_tv_activity_write_order_build_price2)
    private TextView buildPriceText2;
    @ViewInject(R.id.id_tv_activity_write_order_other_price2)
    private TextView otherPriceText2;
    /**
     * Shows the grand total as "¥" followed by the amount. submitOrder and the YiYang check read
     * the amount back as the text after the "¥", so the format has to keep that single prefix.
     */
    @ViewInject(R.id.id_tv_activity_write_order_total_money)
    private TextView totalMoneyText;
    @ViewInject(R.id.id_tv_activity_write_order_total_price2)
    private TextView totalPriceText2;
    @ViewInject(R.id.id_tv_activity_write_order_charge_center)
    private EditText expenseCenterEdit;// 费用中心
    @ViewInject(R.id.fee_img)
    private ImageView feeImg;
    @ViewInject(R.id.id_tv_activity_write_order_project_name)
    private EditText projectNameEdit;
    @ViewInject(R.id.flight_writeOrder_reasonET)
    private EditText reasonEdit;
    @ViewInject(R.id.id_tv_activity_write_order_project_code)
    private EditText projectCodeEdit;
    @ViewInject(R.id.id_tv_activity_write_order_opprove_mail)
    private TextView approveMailText;
    @ViewInject(R.id.addFlighterLayout)
    private LinearLayout addPassengerLayout;
    @ViewInject(R.id.qitaxinxibuju_all)
    private LinearLayout otherInfoLayout;
    @ViewInject(R.id.id_tv_activity_write_order_opprove_name)
    private TextView approveNameText;
    @ViewInject(R.id.id_tv_activity_write_order_opprove_mobile)
    private TextView approveMobileText;
    @ViewInject(R.id.shenpixiangxi_bj)
    private LinearLayout approveDetailLayout;
    @ViewInject(R.id.id_tv_activity_write_order_pay_time_intro)
    private TextView payTimeIntroText;
    @ViewInject(R.id.flight_writeOrder_reasonLayout)
    private LinearLayout reasonLayout;
    @ViewInject(R.id.feiyongzhongxinbuju)
    private LinearLayout feeCenterLayout;
    @ViewInject(R.id.daibandengjipai_ll)
    private RelativeLayout agentBoardingLayout;
    @ViewInject(R.id.flight_writeOrder_dep_isexceed)
    private TextView depExceedText;
    @ViewInject(R.id.baoxian_layout_writeOrder)
    private RelativeLayout insuranceLayout;
    @ViewInject(R.id.flight_writeOrder_arr_isexceed)
    private TextView arrExceedText;
    @ViewInject(R.id.boardingcard_layout_writeOrder)
    private RelativeLayout boardingCardLayout;
    /**
     * Views of the three insurance blocks. initInsuranceViews looks them up inside each block's
     * own container, because all three reuse the same row layout and ids.
     */
    private TextView insuranceAClearText;
    @ViewInject(R.id.flight_baoxian_A)
    private View insuranceAView;
    @ViewInject(R.id.boardingcard_choose_img)
    private CheckBox boardingCardCheck;
    @ViewInject(R.id.flight_baoxian_B)
    private View insuranceBView;
    @ViewInject(R.id.flight_baoxian_C)
    private View insuranceCView;
    private ImageView insuranceANumMinus;
    private TextView insuranceANumText;
    private ImageView insuranceANumPlus;
    private TextView insuranceAInfoText;
    private TextView insuranceBPriceText;
    private ImageView insuranceADetailImg;
    private TextView insuranceBNumText;
    private ImageView insuranceBNumMinus;
    private TextView insuranceCPriceText;
    private ImageView insuranceBNumPlus;
    private TextView insuranceBNameText;
    private ImageView insuranceBDetailImg;
    private ImageView insuranceCNumMinus;
    private TextView insuranceCNumText;
    private ImageView insuranceCNumPlus;
    private TextView insuranceCNameText;
    private ImageView insuranceCDetailImg;
    /**
     * Count-change animation, loaded in initFromCommitResult. The count listeners play it, and
     * setupInsuranceView attaches them only after it is loaded.
     */
    private Animation jiaJianAnim;
    @ViewInject(R.id.id_tv_activity_write_order_total_num)
    private TextView totalNumText;

    /**
     * Info buttons show the insurance's description in a popup, one line per '|'-separated part.
     * When the catalogue is not loaded yet, getInsuranceContent starts the load and the tap shows
     * nothing.
     */
    private View.OnClickListener insuranceAInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BaoxianEntity.ContentBean bean = getInsuranceContent("A");
            if (bean == null) {
                return;
            }
            showTipPopup("航空意外险(A款)保障说明:\n" + bean.getInfo().replace("|", "\n"));
        }
    };
    private View.OnClickListener insuranceBInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BaoxianEntity.ContentBean bean = getInsuranceContent("B");
            if (bean == null) {
                return;
            }
            showTipPopup("航空意外险(B款)保障说明:\n" + bean.getInfo().replace("|", "\n"));
        }
    };
    private View.OnClickListener insuranceCInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BaoxianEntity.ContentBean bean = getInsuranceContent("C");
            if (bean == null) {
                return;
            }
            showTipPopup("航空延误险保障说明:\n" + bean.getInfo().replace("|", "\n"));
        }
    };
    // 延误险份数加减，最多1份
    private View.OnClickListener insuranceCNumListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The count shown in the TextView is the only store of this quantity.
            // refreshTotalPrice and submitOrder parse it from there, so the text is updated before
            // the total is refreshed.
            int num;
            switch (view.getId()) {
                case R.id.insure_num_jia:
                    num = Integer.parseInt(insuranceCNumText.getText().toString());
                    // At the cap of one the tap is ignored. A step up to 1 enables minus and
                    // disables plus, so the two buttons follow the count.
                    if (num >= 1) {
                        return;
                    }
                    num++;
                    insuranceCNumText.setText("" + num);
                    insuranceCNumText.startAnimation(jiaJianAnim);
                    refreshTotalPrice();
                    if (num > 0) {
                        insuranceCNumMinus.setEnabled(true);
                        insuranceCNumMinus.setImageResource(R.drawable.jian_true);
                        if (num >= 1) {
                            insuranceCNumPlus.setEnabled(false);
                            insuranceCNumPlus.setImageResource(R.drawable.jia_false);
                        }
                    }
                    break;
                case R.id.insure_num_jian:
                    num = Integer.parseInt(insuranceCNumText.getText().toString());
                    // At zero the tap is ignored. A step down to 0 disables minus and enables plus
                    // again.
                    if (num <= 0) {
                        return;
                    }
                    num--;
                    insuranceCNumText.setText("" + num);
                    insuranceCNumText.startAnimation(jiaJianAnim);
                    refreshTotalPrice();
                    if (num <= 0) {
                        insuranceCNumMinus.setEnabled(false);
                        insuranceCNumMinus.setImageResource(R.drawable.jian_false);
                        if (num < 1) {
                            insuranceCNumPlus.setEnabled(true);
                            insuranceCNumPlus.setImageResource(R.drawable.jia_true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    // 意外险(B款)份数加减，最多1份
    private View.OnClickListener insuranceBNumListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same steps and the same cap of one as the delay counter, applied to the B insurance
            // views.
            int num;
            switch (view.getId()) {
                case R.id.insure_num_jia:
                    num = Integer.parseInt(insuranceBNumText.getText().toString());
                    if (num >= 1) {
                        return;
                    }
                    num++;
                    insuranceBNumText.setText("" + num);
                    insuranceBNumText.startAnimation(jiaJianAnim);
                    refreshTotalPrice();
                    if (num > 0) {
                        insuranceBNumMinus.setEnabled(true);
                        insuranceBNumMinus.setImageResource(R.drawable.jian_true);
                        if (num >= 1) {
                            insuranceBNumPlus.setEnabled(false);
                            insuranceBNumPlus.setImageResource(R.drawable.jia_false);
                        }
                    }
                    break;
                case R.id.insure_num_jian:
                    num = Integer.parseInt(insuranceBNumText.getText().toString());
                    if (num <= 0) {
                        return;
                    }
                    num--;
                    insuranceBNumText.setText("" + num);
                    insuranceBNumText.startAnimation(jiaJianAnim);
                    refreshTotalPrice();
                    if (num <= 0) {
                        insuranceBNumMinus.setEnabled(false);
                        insuranceBNumMinus.setImageResource(R.drawable.jian_false);
                        if (num < 1) {
                            insuranceBNumPlus.setEnabled(true);
                            insuranceBNumPlus.setImageResource(R.drawable.jia_true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    // 意外险(A款)份数加减，最多5份
    private View.OnClickListener insuranceANumListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int num;
            switch (view.getId()) {
                case R.id.insure_num_jia:
                    num = Integer.parseInt(insuranceANumText.getText().toString());
                    // Cap of five copies per passenger. For example, at 4 a tap makes 5, and the
                    // check below then disables plus.
                    if (num >= 5) {
                        return;
                    }
                    num++;
                    insuranceANumText.setText("" + num);
                    insuranceANumText.startAnimation(jiaJianAnim);
                    refreshTotalPrice();
                    if (num > 0) {
                        insuranceANumMinus.setEnabled(true);
                        insuranceANumMinus.setImageResource(R.drawable.jian_true);
                        if (num >= 5) {
                            insuranceANumPlus.setEnabled(false);
                            insuranceANumPlus.setImageResource(R.drawable.jia_false);
                        }
                    }
                    break;
                case R.id.insure_num_jian:
                    num = Integer.parseInt(insuranceANumText.getText().toString());
                    if (num <= 0) {
                        return;
                    }
                    num--;
                    insuranceANumText.setText("" + num);
                    insuranceANumText.startAnimation(jiaJianAnim);
                    refreshTotalPrice();
                    // Stepping down to 0 disables minus. Any value from 1 to 4 enables plus again,
                    // so going from 5 to 4 turns plus back on. At 0 plus is left as it was, which
                    // is enabled because the count was already below 5.
                    if (num <= 0) {
                        insuranceANumMinus.setEnabled(false);
                        insuranceANumMinus.setImageResource(R.drawable.jian_false);
                    } else if (num < 5) {
                        insuranceANumPlus.setEnabled(true);
                        insuranceANumPlus.setImageResource(R.drawable.jia_true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the passenger editor for the entry at index. The index is stamped on the entry so
     * handlePassengerResult can find the same slot when the edited copy comes back with result
     * code 30. Booked level "3" users get isUpdate false.
     */
    private void editPassenger(int index) {
        OrderPassengerParamEntity passenger = passengers.get(index);
        passenger.setIndex(index);
        Intent intent = new Intent(this, AddPassengerActivity.class);
        intent.putExtra("passenger", passenger);
        intent.putExtra("source", "1");
        if (userInfo != null && userInfo.getLevelcode().equals("3") && userInfo.getIsBooked().equals("True")) {
            intent.putExtra("isUpdate", false);
        }
        startActivityForResult(intent, REQUEST_ADD_PASSENGER);
    }

    /**
     * Applies a contact editor result, where the result code picks the action. 10 removes the
     * entry at the returned list index, 20 appends a new entry built from the returned contact,
     * and 30 copies the edited fields onto the entry at that index. Any other code leaves the list
     * and view unchanged. The list index comes from the item click in onCreate, which sets it
     * before opening the editor.
     */
    private void handleContactResult(int contactCode, Intent data) {
        if (data != null && data.getExtras() != null) {
            OrderContactParamEntity order;
            OrderContactParamEntity contact;
            switch (contactCode) {
                case 10: // 删除联系人
                    order = (OrderContactParamEntity) data.getSerializableExtra("order");
                    if (order == null) {
                        return;
                    }
                    contact = contacts.get(order.getListIndex());
                    if (contact == null) {
                        return;
                    } else {
                        contacts.remove(contact);
                    }
                    break;
                case 20: // 添加联系人
                    ComContactEntity comContact = (ComContactEntity) data.getSerializableExtra("contact");
                    OrderContactParamEntity newContact = new OrderContactParamEntity();
                    newContact.setName(comContact.getContactsname());
                    newContact.setPhone(comContact.getContactsphone());
                    newContact.setPertype("2");
                    newContact.setMobile(comContact.getContactstel());
                    newContact.setFlowtype("0");
                    newContact.setReturnstate("0");
                    newContact.setIndex("0");
                    newContact.setEmail(comContact.getContactsemail());
                    newContact.setLoginname("");
                    // Delivery channels follow from which fields are present: phone and email give
                    // "0,1", phone alone gives "0", email alone gives "1", and neither gives "".
                    // For example, with a phone and an empty email the first test fails, the phone
                    // is not empty, so the result is "0".
                    String belongFunction = !StringUtils2.isEmpty(newContact.getPhone())
                            && !StringUtils2.isEmpty(newContact.getEmail()) ? "0,1" : StringUtils2.isEmpty(newContact.getPhone()) ? StringUtils2.isEmpty(newContact.getEmail()) ? "" : "1" : "0";
                    newContact.setBelongfunction(belongFunction);
                    contacts.add(newContact);
                    break;
                case 30: // 修改联系人
                    order = (OrderContactParamEntity) data.getSerializableExtra("order");
                    if (order == null) {
                        return;
                    }
                    contact = contacts.get(order.getListIndex());
                    if (contact != null) {
                        contact.setName(order.getName());
                        contact.setPhone(order.getPhone());
                        contact.setPertype(order.getPertype());
                        contact.setMobile(order.getMobile());
                        contact.setFlowtype(order.getFlowtype());
                        contact.setReturnstate(order.getReturnstate());
                        contact.setIndex(order.getIndex());
                        contact.setEmail(order.getEmail());
                        contact.setBelongfunction(order.getBelongfunction());

                        // Restores the login name from the first server contact with the same
                        // name, phone and email. Non-matching entries checked before it set the
                        // name to "", and with no server contacts the old login name is kept.
                        for (OrderContactParamEntity cc : companyContacts) {
                            if (order.getName().equals(cc.getName()) && order.getPhone().equals(cc.getPhone())
                                    && order.getEmail().equals(cc.getEmail())) {
                                contact.setLoginname(cc.getLoginname());
                                break;
                            } else {
                                contact.setLoginname("");
                            }
                        }
                    }

                    break;
                default:
                    return;
            }
            // Redraws the list and resizes it to fit every row, which also refreshes the total
            // price.
            refreshContactList();
        }
    }

    /**
     * Applies the bt value of the B and C catalogue entries. "1" hides that insurance block, and
     * "2" fixes its count at 1 by hiding both buttons; other values leave the block as
     * initInsuranceViews set it. A fixed count of 1 is then charged by refreshTotalPrice and sent
     * by submitOrder.
     */
    private void updateInsuranceViews(BaoxianEntity.ContentBean insuranceA, BaoxianEntity.ContentBean insuranceB) {
        if (insuranceA.getBt().equals("1")) {
            insuranceBView.setVisibility(View.GONE);
        } else if (insuranceA.getBt().equals("2")) {
            insuranceBNumMinus.setVisibility(View.INVISIBLE);
            insuranceBNumPlus.setVisibility(View.INVISIBLE);
            insuranceBNumText.setText("1");
        }

        if (insuranceB.getBt().equals("1")) {
            insuranceCView.setVisibility(View.GONE);
        } else if (insuranceB.getBt().equals("2")) {
            insuranceCNumMinus.setVisibility(View.INVISIBLE);
            insuranceCNumPlus.setVisibility(View.INVISIBLE);
            insuranceCNumText.setText("1");
        }
    }

    /**
     * Handles the order detail fetched after a successful submit. Code "20027" opens the payment
     * confirmation screen with the detail, insurance list, order number, times and service fee,
     * then finishes this screen so back does not return to a submitted form. Any other code, or a
     * null result, shows the error.
     */
    private void handleOrderDetailResult(OrderDetailResult result, String orderNo) {
        if (result != null && result.getCode().equals("20027")) {// 生成订单成功
            Intent intent = new Intent(this, PayConfirmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(UrlConstants.orderInfoDetailKey, result.getOrderdetail());
            bundle.putSerializable("baoxianList", (Serializable) result.getBaoxianlist());
            bundle.putSerializable(UrlConstants.orderInfoNoKey, orderNo);
            bundle.putBoolean(UrlConstants.orderInfoReturnKey, true);
            bundle.putString("createTime", result.getCreattime());
            bundle.putString("serviceTime", result.getServertime());
            bundle.putString("serviceFee", result.getServicecharge());
            // ifNeedExam is false for audit type "2" and true for "0". For "1" it is true only
            // when the new audit info carries a non-empty usable flow type.
            bundle.putBoolean("ifNeedExam",
                    !orderAuditType.equals("2")
                            && (!orderAuditType.equals("1")
                            || (result.getNewaudit() != null
                            && result.getNewaudit().getUsabledFlowType() != null
                            && !StringUtils2.isEmpty(result.getNewaudit().getUsabledFlowType()))));

            String isOverAudit = "0";
            if (!StringUtils2.isEmpty(result.getOrderdetail().getOverproreasons())) {
                if (result.getOrderdetail().getOverproreasons().contains("\\|")) {
                    if (result.getOrderdetail().getOverproreasons().contains(",")) {
                        String[] array = result.getOrderdetail().getOverproreasons().split(",");
                        for (int i = 0; i < array.length; i++) {
                            if (!array[i].contains("\\|")) {
                                return;
                            }
                        }
                    } else {
                        isOverAudit = "0";
                    }
                } else {
                    isOverAudit = "1";
                }
            }
            bundle.putString("isOverAudit", isOverAudit);

            // The audit mode and new audit info are passed on unless the mode is "2".
            if (orderAuditType == null || !orderAuditType.equals("2")) {
                bundle.putSerializable("isNewOrNo", orderAuditType);
                bundle.putSerializable("newAuditInfo", result.getNewaudit());
            }
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            ResultMessages.showResultError(this, result);
        }
    }

    /**
     * Posts the YiYang check built by checkYiYangForPassengers. On "20020" with a fee centre
     * returned, it fills the fee centre and project name and submits with verification "1".
     * "20020" without a fee centre and "20031" both end in the no-travel-number dialog, and
     * "10003" asks for a new login. Other codes show the server error. A network error offers a
     * retry with the same entity, whose token is already set.
     */
    private void checkYiYangTravel(final YiYangCheckEntity entity) {
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if ("".equals(token)) {
            ResultMessages.showLoginExpired(getApplicationContext());
        } else {
            entity.setUsertoken(token);
            HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.yiYangCheckedPath), entity);
            helper.postAs(YiYangCheckResult.class, new ResultCallback<YiYangCheckResult>() {
                @Override
                public void onSuccess(YiYangCheckResult result) {
                    if (result != null) {
                        if (result.getCode().equals("20020")) {
                            if (!StringUtils2.isEmpty(result.getFYZX())) {
                                expenseCenter = result.getFYZX();
                                expenseCenterEdit.setText(expenseCenter);
                                projectNameEdit.setText(result.getBmname());
                                submitOrder("1");
                                return;
                            }
                        } else if (result.getCode().equals("10003")) {
                            DialogUtil.showInfo(WriteOrderActivity.this, "账号已经在其他设备登录,请重新登录!", new ConfirmCallback2() {

                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(WriteOrderActivity.this, LoginActivity.class);
                                    WriteOrderActivity.this.startActivity(intent);

                                }
                            });
                            return;
                        } else if (!result.getCode().equals("20031")) {
                            ResultMessages.showResultError(WriteOrderActivity.this, result);
                            return;
                        }
                        DialogUtil.showInfo(WriteOrderActivity.this, "没有查询到差旅单号");
                    }
                }

                @Override
                public void onError(Throwable cause) {
                    DialogUtil.showCancelable(WriteOrderActivity.this, "网络超时,是否重试", true, new ConfirmCallback2() {

                        @Override
                        public void onConfirm() {
                            checkYiYangTravel(entity);
                        }
                    });
                }
            });
        }
    }

    /**
     * Posts the fee-centre check. On "20020" the message carries the fee centre, or "-1", in which
     * case the field is cleared and a dialog says ordering is not possible. "10003" sends the user
     * to login with REQUEST_LOGIN_AGAIN so the check reruns on return, and "20031" changes
     * nothing. Other codes show the error. A network error offers a retry that rebuilds the
     * request from the current passengers.
     */
    private void requestFeeCenterCheck(final ZXRCFeeCenterEntity params) {
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if ("".equals(token)) {
            ResultMessages.showLoginExpired(getApplicationContext());
        } else {
            params.setUsertoken(token);
            HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.zxrzCheckedPath), params);
            helper.postAs(BaseResult.class, new ResultCallback<BaseResult>() {
                @Override
                public void onSuccess(BaseResult result) {
                    if (result != null) {
                        if (result.getCode().equals("20020")) {
                            if (result.getMsg().equals("-1")) {
                                expenseCenter = "";
                                expenseCenterEdit.setText("");
                                DialogUtil.showInfo(WriteOrderActivity.this, "无出差申请单,不能下单");
                                return;
                            } else {
                                expenseCenter = result.getMsg();
                                expenseCenterEdit.setText(expenseCenter);
                            }
                        } else if (result.getCode().equals("10003")) {
                            DialogUtil.showInfo(WriteOrderActivity.this, "账号已经在其他设备登录,请重新登录!",
                                    new ConfirmCallback2() {
                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(WriteOrderActivity.this, LoginActivity.class);
                                            startActivityForResult(intent, REQUEST_LOGIN_AGAIN);
                                        }
                                    });
                        } else if (!result.getCode().equals("20031")) {
                            ResultMessages.showResultError(WriteOrderActivity.this, result);
                        }

                    }
                }

                @Override
                public void onError(Throwable cause) {
                    DialogUtil.showCancelable(WriteOrderActivity.this, "网络超时,是否重试", true, new ConfirmCallback2() {
                        @Override
                        public void onConfirm() {
                            checkFeeCenterFromOrder();
                        }
                    });
                }
            });
        }
    }

    /**
     * Merges one server contact group into contacts, skipping any entry whose name and phone are
     * already listed; each new entry also goes into companyContacts. The channel list is taken
     * from the server when given, otherwise derived from which of phone and email are present, as
     * in handleContactResult. The list is redrawn once after the whole group, and an empty or null
     * group does nothing.
     */
    private void addCompanyContacts(List<ComContactEntity> source) {
        if (source != null && source.size() > 0) {
            for (ComContactEntity p : source) {
                boolean exist = false;
                for (OrderContactParamEntity cc : contacts) {
                    if (cc.getName().equals(p.getContactsname()) && cc.getPhone().equals(p.getContactsphone())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    OrderContactParamEntity newContact = new OrderContactParamEntity();
                    newContact.setName(p.getContactsname());
                    newContact.setPhone(p.getContactsphone());
                    newContact.setPertype("2");
                    newContact.setMobile(p.getContactstel());
                    newContact.setFlowtype("0");
                    newContact.setReturnstate("0");
                    newContact.setIndex("0");
                    newContact.setEmail(p.getContactsemail());
                    newContact.setLoginname(p.getContactsloginname());
                    String belongFunction = "";
                    if (!StringUtils2.isEmpty(p.getBelongfunction())) {
                        belongFunction = p.getBelongfunction();
                    } else {
                        if (StringUtils2.isEmpty(newContact.getPhone())
                                || StringUtils2.isEmpty(newContact.getEmail())) {
                            belongFunction = StringUtils2.isEmpty(newContact.getPhone()) ? StringUtils2.isEmpty(newContact.getEmail()) ? "" : "1" : "0";
                        } else {
                            belongFunction = "0,1";
                        }
                    }
                    newContact.setBelongfunction(belongFunction);
                    contacts.add(newContact);
                    companyContacts.add(newContact);
                    LogUtil.d("添加公司联系人：" + p.toString());
                }
            }
            refreshContactList();
        }
    }

    /**
     * Resolves each insurance block's child views inside its own container, since the three blocks
     * share ids, and writes the default names and price texts for B and C. refreshTotalPrice and
     * submitOrder parse those "¥N/人" texts back as integers, so they must be set before the first
     * total. The delay block is hidden when the outbound date, compared in yyyy-MM-dd form, is
     * today.
     */
    private void initInsuranceViews() {
        insuranceAClearText = ((TextView) insuranceAView.findViewById(R.id.clareTV_writeOrder));
        insuranceANumText = ((TextView) insuranceAView.findViewById(R.id.insure_num));
        insuranceANumMinus = (ImageView) insuranceAView.findViewById(R.id.insure_num_jian);
        insuranceANumPlus = (ImageView) insuranceAView.findViewById(R.id.insure_num_jia);
        insuranceAInfoText = (TextView) insuranceAView.findViewById(R.id.baoxianClareLayout);
        insuranceADetailImg = (ImageView) insuranceAView.findViewById(R.id.baoxian_detaile);
        insuranceBPriceText = (TextView) insuranceBView.findViewById(R.id.clareTV_writeOrder);
        insuranceBNumText = (TextView) insuranceBView.findViewById(R.id.insure_num);
        insuranceBNumMinus = (ImageView) insuranceBView.findViewById(R.id.insure_num_jian);
        insuranceBNumPlus = (ImageView) insuranceBView.findViewById(R.id.insure_num_jia);
        insuranceBNameText = (TextView) insuranceBView.findViewById(R.id.baoxianClareLayout);
        insuranceBDetailImg = (ImageView) insuranceBView.findViewById(R.id.baoxian_detaile);
        insuranceBNameText.setText("航空意外险(B款)");
        insuranceBPriceText.setText("¥30/人");
        insuranceCPriceText = (TextView) insuranceCView.findViewById(R.id.clareTV_writeOrder);
        insuranceCNumText = (TextView) insuranceCView.findViewById(R.id.insure_num);
        insuranceCNumMinus = (ImageView) insuranceCView.findViewById(R.id.insure_num_jian);
        insuranceCNumPlus = (ImageView) insuranceCView.findViewById(R.id.insure_num_jia);
        insuranceCNameText = (TextView) insuranceCView.findViewById(R.id.baoxianClareLayout);
        insuranceCDetailImg = (ImageView) insuranceCView.findViewById(R.id.baoxian_detaile);
        insuranceCNameText.setText("航班延误险");
        insuranceCPriceText.setText("¥20/人");
        Calendar calendar = Calendar.getInstance();
        String today = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        if (goFlight.getDepartureDate().equals(today)) {
            insuranceCView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a passenger editor result by result code. 20 adds the returned passenger unless nine
     * are already listed or the same name and card number exists; 30 copies the edited fields onto
     * the entry at its stamped index. Afterwards the adapter is notified, the list resized and the
     * total recomputed. A missing intent or missing extras changes nothing.
     */
    private void handlePassengerResult(int resultCode, Intent data) {
        if (data != null && data.getExtras() != null) {
            OrderPassengerParamEntity exist;
            switch (resultCode) {
                case 10: // 删除旅客
                    exist = (OrderPassengerParamEntity) data.getSerializableExtra("passenger");
                    if (exist == null)
                        return;
                    exist = passengers.get(exist.getIndex());
                    if (exist != null) {
                        passengers.remove(exist);
                    }
                    break;
                case 20: // 添加旅客
                    AddPassengerEntity ap = (AddPassengerEntity) data.getExtras().getSerializable("passenger");
                    if (ap == null)
                        return;
                    if (passengers.size() >= 9) {
                        DialogUtil.showInfo(this, "乘机人已有9位，已经达到上限！");
                        return;
                    }
                    LogUtil.d("添加乘机人:" + ap.toString());
                    boolean exists = false;
                    for (OrderPassengerParamEntity p : passengers) {
                        if (p.getName().equals(ap.getPsgname()) && p.getCrednumber().equals(ap.getCardno())) {
                            exists = true;
                            break;
                        }
                    }
                    if (exists) {
                        DialogUtil.showInfo(this, "乘机人" + ap.getPsgname() + "已在列表中！");
                        return;
                    }
                    // The type set from typecodename is replaced by "ADT" a few lines down, so
                    // every passenger added here is sent as ADT. Gender and card type are turned
                    // into the codes convertGender and convertCardType return.
                    exist = new OrderPassengerParamEntity();
                    exist.setId(ap.getPassengersno());
                    exist.setType(ap.getTypecodename());
                    exist.setGender(convertGender(ap.getGender()));
                    exist.setName(ap.getPsgname());
                    exist.setCredtype(convertCardType(ap.getCardtypename()));
                    exist.setCrednumber(ap.getCardno());
                    exist.setMoblie(ap.getMobilephone());
                    exist.setType("ADT");
                    exist.setInsquantity(ap.getInsquantity());
                    // The unit price comes from the pre-order result, or "20" when there is none.
                    exist.setInsprice(commitResult != null ? commitResult.getInsunitprice() : "20");
                    exist.setOftencred("");
                    exist.setBirthday(ap.getBirthday());
                    passengers.add(exist);
                    break;
                case 30: // 修改旅客
                    exist = (OrderPassengerParamEntity) data.getSerializableExtra("passenger");
                    if (exist == null)
                        return;
                    // The stamped index locates the original entry. Card type and gender from the
                    // editor go through the converters again; both converters accept either names
                    // or codes.
                    OrderPassengerParamEntity canPassenger = passengers.get(exist.getIndex());
                    if (canPassenger != null) {
                        canPassenger.setName(exist.getName());
                        canPassenger.setCrednumber(exist.getCrednumber());
                        canPassenger.setCredtype(convertCardType(exist.getCredtype()));
                        canPassenger.setGender(convertGender(exist.getGender()));
                        canPassenger.setInsquantity(exist.getInsquantity());
                        canPassenger.setMoblie(exist.getMoblie());
                        canPassenger.setBirthday(exist.getBirthday());
                        canPassenger.setInsprice(commitResult != null ? commitResult.getInsunitprice() : "20");
                    }
                    break;
            }
            passengerAdapter.notifyDataSetChanged();
            refreshPassengerList();
            passengerCount = passengerAdapter.getCount();
            setListViewHeight(passengerListView, passengerAdapter);
        }

    }

    /**
     * Merges employees picked on the selection screen. It first drops the passengers the user
     * unselected, then appends each picked employee whose name and card number are not listed yet,
     * with insurance count and unit price from the pre-order result. A total above nine only
     * brings up a warning dialog; the loop below still runs.
     */
    private void handleEmployeeResult(Intent data) {
        if (data != null && data.getExtras() != null) {
            EmployeeResult list = (EmployeeResult) data.getExtras().getSerializable("result");
            removeDeletedPassengers(data);
            refreshPassengerList();
            if (passengers.size() + list.getList().size() > 9) {
                DialogUtil.showInfo(this, "您选择的乘机人数已经超过9人！");
            }
            for (EmployeeEntity p : list.getList()) {
                boolean add = false;
                for (OrderPassengerParamEntity en : passengers) {
                    if (en.getName().equals(p.getName()) && en.getCrednumber().equals(p.getCardno())) {
                        add = true;
                        break;
                    }
                }
                if (!add) {
                    OrderPassengerParamEntity op = new OrderPassengerParamEntity();
                    op.setId(p.getId());
                    op.setType(p.getTypecode());
                    op.setGender(convertGender(p.getGender()));
                    op.setName(p.getName());
                    op.setCredtype(convertCardType(p.getCardtype()));
                    op.setCrednumber(p.getCardno());
                    op.setMoblie(p.getMobilephone());
                    op.setEntName(p.getRolename());
                    op.setInsquantity(commitResult.getInsquantity());
                    op.setInsprice(commitResult != null ? commitResult.getInsunitprice() : "20");
                    op.setOftencred("");
                    op.setBirthday(p.getBirthday());
                    passengers.add(op);
                    LogUtil.d("（员工）添加乘机人：" + p.toString());
                }
            }
            refreshPassengerList();
        }
    }

    /**
     * For the single-passenger enterprise under company pay, any non-empty passenger list starts
     * the fee-centre check, which fills the fee centre for the first passenger. It is called from
     * refreshPassengerList and removePassenger, so each list change reruns the check.
     */
    private void checkEntAutoPassenger(List<OrderPassengerParamEntity> plist) {
        if (!isPersonalPay && userInfo.getEntID().equals(SINGLE_PASSENGER_ENT_ID)) {
            if (plist.size() > 0) {
                checkFeeCenterFromOrder();
            }
        }
    }

    /**
     * Maps a card type name to its numeric code and returns numeric input unchanged. For example,
     * "护照" gives "2", "1" stays "1", and any unlisted name gives "8", the same as "其他证件".
     */
    private String convertCardType(String type) {
        if (CommonUtils.isNumeric(type)) {
            return type;
        } else {
            if (type.equals("身份证")) {
                return "1";
            } else if (type.equals("护照")) {
                return "2";
            } else if (type.equals("回乡证")) {
                return "3";
            } else if (type.equals("台胞证")) {
                return "4";
            } else if (type.equals("军人证")) {
                return "5";
            } else if (type.equals("警官证")) {
                return "6";
            } else if (type.equals("港澳通行证")) {
                return "7";
            } else if (type.equals("其他证件")) {
                return "8";
            }
            return "8";
        }
    }

    /**
     * Reads the integer before the first '|' of the trimmed value. Null or blank gives 0, and so
     * does any text that is not a plain integer, after the stack trace is printed. For example, "
     * 50|x" gives 50 and "120" gives 120. "880.5" gives 0, and so does "50 |x", because the part
     * before '|' is not trimmed again.
     */
    private int parseLeadingInt(String value) {
        if (value == null || value.trim().length() == 0) {
            return 0;
        }
        String strValue = value.trim().split("\\|")[0];
        int retValue = 0;
        try {
            retValue = Integer.parseInt(strValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return retValue;
    }

    /**
     * Same merge as handleEmployeeResult, but for frequent contacts. No nine-passenger warning is
     * shown, and the card type is copied without convertCardType, so it is sent in whatever form
     * the contact record holds.
     */
    private void handleFlightContactResult(Intent data) {
        if (data != null && data.getExtras() != null) {
            OrderFlightContactEntity list = (OrderFlightContactEntity) data.getExtras().getSerializable("result");
            removeDeletedPassengers(data);
            refreshPassengerList();

            for (FlightContactEntity en : list.getList()) {
                boolean add = false;
                for (OrderPassengerParamEntity p : passengers) {
                    if (p.getName().equals(en.getName()) && p.getCrednumber().equals(en.getCardno())) {
                        add = true;
                        break;
                    }
                }
                if (!add) {
                    OrderPassengerParamEntity op = new OrderPassengerParamEntity();
                    op.setId(en.getId());
                    op.setType(en.getTypecode());
                    op.setGender(convertGender(en.getGender()));
                    op.setName(en.getName());
                    op.setCredtype(en.getCardtype());
                    op.setCrednumber(en.getCardno());
                    op.setMoblie(en.getMobilephone());
                    op.setInsquantity(commitResult.getInsquantity());
                    op.setInsprice(commitResult != null ? commitResult.getInsunitprice() : "20");
                    op.setOftencred("");
                    op.setBirthday(en.getBirthday());
                    op.setEntName(en.getRolename());
                    passengers.add(op);
                    LogUtil.d("从常用联系人：" + en.toString());
                }

            }
            refreshPassengerList();
        }
    }

    /**
     * Second setup step. It must run after setupOrderFields, because it reads isPersonalPay. The
     * audit mode from the intent is adjusted by updateAuditVisibility, company contacts load in
     * the background, and the animation is loaded before setupInsuranceView attaches the count
     * listeners that play it. It then locks the fee centre where a server check fills it,
     * pre-fills the fee centre from the department name where configured, and for level "3" users
     * either asks for a login or adds the user as a passenger.
     */
    private void initFromCommitResult(OrderCommitResultEntity result) {
        orderAuditType = getIntent().getStringExtra("isNewOrOldAudit");
        updateAuditVisibility(result);
        loadCompanyContacts();
        jiaJianAnim = AnimationUtils.loadAnimation(this, R.anim.write_order_jiajian_anin);
        setupInsuranceView();

        if (!isPersonalPay && userInfo != null && userInfo.getEntID().equals(SINGLE_PASSENGER_ENT_ID)) {
            expenseCenterEdit.setKeyListener(null);
            feeImg.setVisibility(View.GONE);
        }

        // The dingzhi string is '|'-separated, and its second field is compared with the user's
        // enterprise id. On a match the fee centre is read-only and its chooser icon hidden; for
        // this enterprise Onsubmit runs the YiYang check, which fills the fee centre.
        if (!isPersonalPay && userInfo != null && userInfo.getDingzhi() != null
                && userInfo.getEntID().equals(userInfo.getDingzhi().split("\\|")[1])) {
            expenseCenterEdit.setKeyListener(null);
            feeImg.setVisibility(View.GONE);
        }

        // This line dereferences userInfo before the null check inside, so it must be present. A
        // missing dingzhi string counts as no match.
        if (!isPersonalPay && !(userInfo.getEntID().equals(SINGLE_PASSENGER_ENT_ID)) && !(userInfo.getDingzhi() != null && userInfo.getEntID().equals(userInfo.getDingzhi().split("\\|")[1]))) {
            // Level "2" and "3" users whose customised-department flag is "True" get their
            // department name as the default fee centre.
            if (userInfo != null && (userInfo.getLevelcode().equals("3") || userInfo.getLevelcode().equals("2"))) {
                if (userInfo.getIsCustomizedShowDptName().equals("True")) {
                    expenseCenter = userInfo.getDptName();
                    expenseCenterEdit.setText(expenseCenter);
                }
            }
        }

        // For this one enterprise id the fee centre starts empty with a "必选" hint and cannot be
        // typed, so it can be set only through the chooser screen.
        if (userInfo.getEntID().equals("401596")) {
            expenseCenterEdit.setText("");
            expenseCenterEdit.setHint("必选");
            expenseCenterEdit.setKeyListener(null);
        }

        if (goFlight.getDepAirportName().contains("首都")) {
            isCapital = true;
        }

        // For level "3" users, a null booked flag is treated as an expired login, and the dialog
        // leads to login; that result adds the user as a passenger. Otherwise booked users lose
        // the add-passenger row and the user is added directly.
        if (userInfo != null && userInfo.getLevelcode().equals("3")) {
            if (userInfo.getIsBooked() == null) {// 登陆失效,点击重新登陆
                DialogUtil.showCancelable(this, "登陆失效,请重新登陆", false, new ConfirmCallback2() {

                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(WriteOrderActivity.this, LoginActivity.class);
                        startActivityForResult(intent, REQUEST_LOGIN);
                    }
                });

            } else {
                if (userInfo.getIsBooked().equals("True")) {
                    addPassengerLayout.setVisibility(View.GONE);
                }

                addSelfAsPassenger();
            }

        }

    }

    /**
     * Builds the YiYang request: trip type "N" for airline type "OW" and "Y" otherwise, the
     * departure date, all credential numbers joined by commas, the displayed total and the cached
     * city route. For example, numbers "A1" and "B2" build "A1,B2,", and the last character is cut
     * to give "A1,B2". A passenger with no credential number stops it with a toast before anything
     * is sent.
     */
    private void checkYiYangForPassengers(List<OrderPassengerParamEntity> pslist) {
        YiYangCheckEntity param = new YiYangCheckEntity();// 判断易阳差旅是否有单号
        param.setSailtype(commitParam.getAirlinetype().equals("OW") ? "N" : "Y");
        param.setStartdate(commitParam.getDepairdate());
        param.setTypes("F");
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < pslist.size(); i++) {
            if (StringUtils2.isEmpty(pslist.get(i).getCrednumber())) {
                ToastHelper.showToast(this, pslist.get(i).getName() + "的证件号不能为空");
                return;
            } else {
                stringBuffer.append(pslist.get(i).getCrednumber() + ",");
            }
        }
        param.setIdentity(stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
        String total = totalMoneyText.getText().toString();
        // The amount is the text after "¥", so "¥2080" gives "2080".
        param.setMoney(total.substring(total.indexOf("¥") + 1));
        String cityString;
        if (param.getSailtype().equals("N")) {
            cityString = SharedPrefsHelper.getCityRoute(this, UrlConstants.singleTripKey);
        } else {
            cityString = SharedPrefsHelper.getCityRoute(this, UrlConstants.roundTripKey);
        }
        // The stored route has the form from--to. Without "--" both cities are sent empty.
        if (cityString.contains("--")) {
            String[] contents = cityString.split("--");
            param.setFromcity(contents[0]);

            param.setTocity(contents[1]);
        } else {
            param.setFromcity("");
            param.setTocity("");
        }
        checkYiYangTravel(param);// 判断易阳差旅是否有单号

    }

    /**
     * Maps "男" or "1" to "M" and "女" or "0" to "F". Anything else, including "M" and "F"
     * themselves, is returned unchanged, so converting an already converted value gives the same
     * value.
     */
    private String convertGender(String gender) {
        if (gender.equals("男") || gender.equals("1")) {
            return "M";
        } else if (gender.equals("女") || gender.equals("0")) {
            return "F";
        } else {
            return gender;
        }
    }

    /**
     * Fetches the order just created as a raw string. Fields the server sends as empty strings are
     * rewritten to null, and a null approver list to an empty list, so the JSON parser meets the
     * type it expects for objects and arrays. The parsed result goes to handleOrderDetailResult. A
     * missing token shows the login-expired notice and sends nothing.
     */
    private void loadOrderDetail(final String orderNo) {
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (token.length() == 0) {
            ResultMessages.showLoginExpired(getApplicationContext());
        } else {
            OrderDetailParamEntity param = new OrderDetailParamEntity();
            param.setUsertoken(token);
            param.setOrderno(orderNo);
            HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.orderDetailPath), param);
            helper.postString(new StringCallback() {
                @Override
                public void onSuccess(String data) {
                    String fix = data.replace("\"contact\":\"\"", "\"contact\":null")
                            .replace("\"airorderflights\":\"\"", "\"airorderflights\":null")
                            .replace("\"passengers\":\"\"", "\"passengers\":null")
                            .replace("\"stgpassengers\":\"\"", "\"stgpassengers\":null")
                            .replace("\"tppassengers\":\"\"", "\"tppassengers\":null")
                            .replace("\"gqpassengers\":\"\"", "\"gqpassengers\":null")
                            .replace("\"approvars\":null", "\"approvars\":[]")
                            .replace("\"orderlog\":\"\"", "\"orderlog\":null");
                    OrderDetailResult result = (OrderDetailResult) JsonUtils.fromJson(fix, OrderDetailResult.class);
                    handleOrderDetailResult(result, orderNo);
                }

                @Override
                public void onError(Throwable cause) {
                    DialogUtil.showInfo(WriteOrderActivity.this, "网络不给力哦！");
                }
            });
        }
    }

    /**
     * Returns the content entry for type "A" (index 0), "B" (index 1) or anything else (index 2).
     * When the info is not cached yet, the request is only started and this call returns null,
     * so the info buttons work only after the first load has finished. An empty or null type
     * returns null.
     */
    private BaoxianEntity.ContentBean getInsuranceContent(String type) {
        if (insuranceInfo == null) {
            String key = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
            if ("".equals(key)) {
                DialogUtil.showInfo(this, "登录失效，请重新登陆", new ConfirmCallback2() {

                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(WriteOrderActivity.this, LoginActivity.class);
                        startActivity(intent);

                    }
                });
                return null;
            } else {
                BaseParamEntity param = new BaseParamEntity();
                param.setUsertoken(key);
                HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.insurancePath), param,
                        false);
                helper.postAs(BaoxianEntity.class, new ResultCallback<BaoxianEntity>() {
                    @Override
                    public void onSuccess(BaoxianEntity data) {
                        if (data != null) {
                            insuranceInfo = data;
                            // Only entries 1 and 2 drive the B and C blocks here; entry 0 is read
                            // only by the A info button. The price texts are rewritten in "¥N/人"
                            // form, and the total is recomputed because refreshTotalPrice parses
                            // them.
                            updateInsuranceViews(insuranceInfo.getContent().get(1),
                                    insuranceInfo.getContent().get(2));
                            insuranceBPriceText.setText("¥" + insuranceInfo.getContent().get(1).getPrice()
                                    + "/人");
                            insuranceCPriceText.setText("¥" + insuranceInfo.getContent().get(2).getPrice()
                                    + "/人");
                            refreshTotalPrice();
                        }
                    }

                    @Override
                    public void onError(Throwable cause) {
                        ToastHelper.showToast(WriteOrderActivity.this, "请求失败,请重试");
                    }
                });
            }
        }
        if (!StringUtils2.isEmpty(type) && insuranceInfo != null) {
            if (type.equals("A")) {
                return insuranceInfo.getContent().get(0);
            } else if (type.equals("B")) {
                return insuranceInfo.getContent().get(1);
            } else {
                return insuranceInfo.getContent().get(2);
            }

        } else {
            return null;
        }

    }

    /**
     * Recomputes the boarding-card flags against the current clock. departureAfterTwoDays is set
     * when the day count from today to the outbound date exceeds 1, and withinNinetyMinutes when
     * the minute count from now to departure is 90 or less. Two more flags compare the service
     * start and end times with departure. All times use "yyyy-MM-dd HHmm" form, so service hours
     * such as "08:00" lose their colon before being joined to the departure date.
     */
    private void computeDateFlags() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HHmm");
        String formatedTime = sdf.format(date);
        todayDate = formatedTime.substring(0, formatedTime.indexOf(" "));
        int daysBetween = CommonUtils.daysBetween(todayDate.replace("-", ""),
                goFlight.getDepartureDate().replace("-", ""));
        // A day count of 1 leaves the flag false; 2 or more sets it.
        departureAfterTwoDays = daysBetween > 1;
        int minuteBetween = CommonUtils.minutesBetweenCompact(formatedTime,
                goFlight.getDepartureDate() + " " + goFlight.getDepartureTime());
        withinNinetyMinutes = minuteBetween <= 90;
        boardingStartTime = goFlight.getDepartureDate() + " " + commitResult.getDjpstime().replace(":", "");
        boardingEndTime = goFlight.getDepartureDate() + " " + commitResult.getDjpetime().replace(":", "");
        int minuteDepAndBoardingStart = CommonUtils.minutesBetweenCompact(boardingStartTime,
                goFlight.getDepartureDate() + " " + goFlight.getDepartureTime().replace(":", ""));
        boardingStartsBeforeDep = minuteDepAndBoardingStart < 0;
        int minuteDepAndBoardingEnd = CommonUtils.minutesBetweenCompact(boardingEndTime,
                goFlight.getDepartureDate() + " " + goFlight.getDepartureTime().replace(":", ""));
        boardingEndsAfterDep = minuteDepAndBoardingEnd > 0;
    }

    /**
     * Adds the logged-in user as a passenger from the stored profile when the staff name is not
     * empty. Insurance count and price come from the pre-order result, and the list and total are
     * refreshed afterwards.
     */
    private void addSelfAsPassenger() {
        if (!userInfo.getStaffname().equals("")) {
            OrderPassengerParamEntity op = new OrderPassengerParamEntity();
            op.setId(userInfo.getPID());
            op.setType(userInfo.getTypeCode());
            op.setGender(convertGender(userInfo.getGender()));
            op.setName(userInfo.getStaffname());
            op.setCredtype(convertCardType(userInfo.getCardType()));
            op.setCrednumber(userInfo.getCertificatenumber());
            op.setMoblie(userInfo.getMobilePhone());
            op.setEntName(userInfo.getEntName());
            op.setInsquantity(commitResult.getInsquantity());
            op.setInsprice(commitResult != null ? commitResult.getInsunitprice() : "20");
            op.setOftencred("");
            op.setBirthday(userInfo.getBirthDay());
            passengers.add(op);
            refreshPassengerList();
        }
    }

    /**
     * Shows text in a full-screen popup anchored at the top of the root layout; the soft keyboard
     * is hidden first so it does not cover the text. A background drawable is what lets
     * PopupWindow handle outside touches on older platform versions, and a tap on the content view
     * dismisses it.
     */
    private void showTipPopup(String tip) {
        hideSoftInput();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popu_window_add_tips, null);
        TextView tipText = (TextView) view.findViewById(R.id.showContentTV);
        tipText.setText(tip);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        popup.setClippingEnabled(false);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        popup.showAtLocation((View) findViewById(R.id.writeOrderLayout), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
    }

    private void updateBoardingCardView() {
        boardingCardLayout.setVisibility(View.GONE);
        if (isCapital && backFlight == null) {
            boardingCardLayout.setVisibility(View.GONE);
            if (!departureAfterTwoDays && !boardingStartsBeforeDep && !boardingEndsAfterDep) {
                boardingCardCheck.setChecked(false);
                return;
            }
        }
        boardingCardCheck.setChecked(false);
        boardingCardLayout.setVisibility(View.GONE);
    }

    /**
     * Recomputes the timing flags on every tap, since they depend on the current time. When any
     * flag blocks the service, the box is unchecked and a tip is shown with the resource's
     * "8:00-20:00" replaced by the actual service hours. The ninety-minute and two-day cases take
     * the first tip and the service-window cases the second.
     */
    @Event(R.id.boardingcard_layout_writeOrder)
    private void OnClickChooseBoardingCard(View view) {
        String tips = "";
        computeDateFlags();
        if (withinNinetyMinutes || departureAfterTwoDays || boardingStartsBeforeDep || boardingEndsAfterDep) {
            boardingCardCheck.setChecked(false);
            if (withinNinetyMinutes || departureAfterTwoDays) {
                tips = getResources().getString(R.string.boardingCardTip);
                tips = tips.replace("8:00-20:00", commitResult.getDjpstime() + "-" + commitResult.getDjpetime());
            } else if (boardingStartsBeforeDep || boardingEndsAfterDep) {
                tips = getResources().getString(R.string.boardingCardTipTime);
                tips = tips.replace("8:00-20:00", commitResult.getDjpstime() + "-" + commitResult.getDjpetime());
            }
            DialogUtil.showInfo(this, tips);
        }
    }

    /**
     * A null dingzhi string is taken as a lost login, since the checks that follow split it. For
     * the dingzhi enterprise under company pay, the passenger count is checked and the YiYang
     * check runs, which submits by itself on success. Every other case submits at once with
     * verification "1".
     */
    @Event(R.id.id_rv_write_order_submit)
    private void Onsubmit(View view) {
        MobclickAgent.onEvent(this, "J0004");
        if (userInfo.getDingzhi() == null) {
            DialogUtil.showInfo(this, "登陆失效,请重新登陆", new ConfirmCallback2() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(WriteOrderActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            if (!isPersonalPay && userInfo.getEntID().equals(userInfo.getDingzhi().split("\\|")[1])) {

                if (passengers.size() <= 0) {
                    DialogUtil.showInfo(this, "请选择乘机人");
                    return;
                } else if (passengers.size() > 9) {
                    DialogUtil.showInfo(this, "您选择的乘机人数已经超过9人！");
                    return;
                }
                checkYiYangForPassengers(passengers);
                return;
            }
            submitOrder("1");
        }
    }

    @Event(R.id.addContactImg)
    private void addContactFuc(View view) {
        Intent intent = new Intent(this, AddContactsActivity.class);
        startActivityForResult(intent, REQUEST_ADD_CONTACT);

    }

    @Event(R.id.id_ll_activity_write_order_charge_center)
    private void chooseFeeCenterClick(View view) {
        Intent intentA = new Intent(this, FlightOrderFeeCenterActivity.class);
        intentA.putExtra("type", "1");
        startActivityForResult(intentA, REQUEST_FEE_CENTER);
    }

    @Event(R.id.xiangmiumingchenglayout)
    private void chooseProgectNameClick(View view) {
        Intent intentA = new Intent(this, FlightOrderFeeCenterActivity.class);
        intentA.putExtra("type", "3");
        startActivityForResult(intentA, REQUEST_PROJECT_NAME);
    }

    @Event(R.id.xiangmubianhaolayout)
    private void chooseProjectNoClick(View view) {
        Intent intentA = new Intent(this, FlightOrderFeeCenterActivity.class);
        intentA.putExtra("type", "2");
        startActivityForResult(intentA, REQUEST_PROJECT_CODE);
    }

    /**
     * Builds the refund and change rule entity for the return leg from its fare and that leg's
     * taxes; classcodetype is the rebate text followed by the class code type text.
     * onGoTuigaiClick does the same for the outbound leg.
     */
    @Event(R.id.id_tv_activity_write_flight_again_intro2)
    private void onBackTuigaiClick(View view) {
        FlightTuiGaiEntity tuiFlightInfo = new FlightTuiGaiEntity();
        tuiFlightInfo.setClasscodetype(backPrice.getRebate() + backPrice.getClasscodetype());
        tuiFlightInfo.setJiJianPrice(backAirportTax + "");
        tuiFlightInfo.setRanYouPrice(backFuelSurcharge + "");
        tuiFlightInfo.setSeatPrice(backPrice.getPrice());
        tuiFlightInfo.setType(3);
        tuiFlightInfo.setSeatType(backPrice.getType());
        tuiFlightInfo.setEndorsement(backPrice.getEndorsement());
        tuiFlightInfo.setRefund(backPrice.getRefund());
        tuiFlightInfo.setEi(backPrice.getEi());
        tuiFlightInfo.setCode(backPrice.getCode());
        FlightHelper.showRuleDialog(this, tuiFlightInfo, findViewById(R.id.writeOrderLayoutFrame), null);
    }

    /**
     * Shows the full boarding-card tip, with the actual service hours in place of "8:00-20:00".
     */
    @Event(R.id.boardingCartTipView)
    private void onBoardingCartTipClick(View view) {
        String tips = "";
        tips = getResources().getString(R.string.boardingCardTip);
        tips = tips.replace("8:00-20:00", commitResult.getDjpstime() + "-" + commitResult.getDjpetime());
        showTipPopup(tips);
    }

    /**
     * Checks limits before opening the passenger picker. The single-passenger enterprise stops at
     * one, a rule-notice fare stops at three, and UrlConstants.payFlag caps the count at the
     * tickets left; for example, with payFlag 2 and two passengers listed, only a toast appears.
     * The current list goes along as existPassengers.
     */
    @Event(R.id.id_ll_activity_write_order_add_passengers)
    private void onClickOfAddPassenger(View view) {
        String tips = "";
        if (userInfo.getEntID().equals(SINGLE_PASSENGER_ENT_ID) && passengers.size() == 1) {
            tips = "您的企业只能添加一个乘机人,请先删除";
            DialogUtil.showInfo(this, tips);
            return;
        }
        if (ruleNoticeRequired && passengers.size() == 3) {
            tips = "官网价订票每次最多添加三个乘机人";
            DialogUtil.showInfo(this, tips);
            return;
        }
        Intent intent = new Intent(this, ChoosePassengersActivity.class);
        intent.putExtra("source", "1");
        intent.putExtra("whichAPI", CommonUtils.buildUrl(UrlConstants.flightContactPath));
        Bundle bundle = new Bundle();
        bundle.putSerializable("existPassengers", (Serializable) passengers);
        intent.putExtras(bundle);
        if (UrlConstants.payFlag <= passengers.size()) {
            ToastHelper.showToast(this, "剩余票数只允许您添加" + UrlConstants.payFlag + "位乘机人");
        } else {
            startActivityForResult(intent, REQUEST_ADD_PASSENGER);
        }
    }

    @Event(R.id.writeorderreturn)
    private void onClickReturn(View view) {
        finish();
    }

    // 单程退改签规则说明
    @Event(R.id.onewayBackId)
    private void onGoTuigaiClick(View view) {
        FlightTuiGaiEntity tuiFlightInfo = new FlightTuiGaiEntity();
        tuiFlightInfo.setClasscodetype(goPrice.getRebate() + goPrice.getClasscodetype());
        tuiFlightInfo.setJiJianPrice(goAirportTax + "");
        tuiFlightInfo.setRanYouPrice(goFuelSurcharge + "");
        tuiFlightInfo.setSeatPrice(goPrice.getPrice());
        tuiFlightInfo.setType(3);
        tuiFlightInfo.setSeatType(goPrice.getType());
        tuiFlightInfo.setEndorsement(goPrice.getEndorsement());
        tuiFlightInfo.setRefund(goPrice.getRefund());
        tuiFlightInfo.setEi(goPrice.getEi());
        tuiFlightInfo.setCode(goPrice.getCode());
        FlightHelper.showRuleDialog(this, tuiFlightInfo, findViewById(R.id.writeOrderLayoutFrame), null);
    }

    /**
     * Returns the first contact with the same name and phone, or null; email and other fields are
     * not compared.
     */
    public OrderContactParamEntity findExistingContact(OrderContactParamEntity cc) {
        OrderContactParamEntity same = null;
        for (OrderContactParamEntity c : contacts) {
            if (c.getName().equals(cc.getName()) && c.getPhone().equals(cc.getPhone())) {
                same = c;
                break;
            }
        }
        return same;
    }

    /**
     * Returns the first passenger with the same name and credential number, or null.
     */
    public OrderPassengerParamEntity findExistingPassenger(OrderPassengerParamEntity pp) {
        OrderPassengerParamEntity same = null;
        for (OrderPassengerParamEntity p : passengers) {
            if (p.getName().equals(pp.getName()) && p.getCrednumber().equals(pp.getCrednumber())) {
                same = p;
                break;
            }
        }
        return same;
    }

    /**
     * Recomputes the grand total from the per-passenger leg totals and the insurance counts and
     * prices read from their TextViews. Insurance per passenger is the A unit price times the A
     * count, plus the B and C counts times their prices. That sum is multiplied by the passenger
     * count and doubled on a round trip. For example, goTotal 1050 one-way, two passengers, A 20 x
     * 1, B 0, C 20 x 1: insurance (20 + 0 + 20) x 2 = 80, and the total is 1050 x 2 + 80 = 2180,
     * shown as "¥2180".
     */
    public void refreshTotalPrice() {
        // The passenger count is taken from the list itself, not from the passengerCount field.
        int passengerCount = passengers.size();
        int ticketPrice = goTotal;
        if (backPrice != null) {
            ticketPrice += backTotal;
        }
        int insuranceANum = Integer.parseInt(insuranceANumText.getText().toString());
        int insuranceBNum = Integer.parseInt(insuranceBNumText.getText().toString());
        // The price texts have to stay in "¥N/人" form with a whole number N, or parseInt throws.
        int insuranceBPrice = Integer
                .parseInt(insuranceBPriceText.getText().toString().replace("¥", "").replace("/人", ""));
        int insuranceCNum = Integer.parseInt(insuranceCNumText.getText().toString());
        int insuranceCPrice = Integer
                .parseInt(insuranceCPriceText.getText().toString().replace("¥", "").replace("/人", ""));
        int totalInsurancePrice = (Integer.parseInt(insuranceUnitPrice) * insuranceANum
                + insuranceBNum * insuranceBPrice + insuranceCNum * insuranceCPrice) * passengerCount;

        if (backPrice != null) {
            totalInsurancePrice += totalInsurancePrice;
        }
        String total = (ticketPrice * passengerCount + totalInsurancePrice) + "";
        totalNumText.setText(passengerCount + "");
        totalMoneyText.setText("¥" + total);

    }

    /**
     * Callback from the contact rows: contactId 0 sets whether the contact at index is notified by
     * mobile, and 1 whether by email. submitOrder blanks the channels left unchecked.
     */
    @Override
    public void onSelected(int contactId, int index, boolean isChecked) {
        hideSoftInput();
        if (contactId == 0) {
            contacts.get(index).setBymoblie(isChecked);
        }
        if (contactId == 1) {
            contacts.get(index).setBymail(isChecked);
        }
    }

    /**
     * Drops the passengers the selection screen reports under "delete", matching name and
     * credential number without regard to case. Matches are gathered first and removed with
     * removeAll after the loops, because removing from passengers while iterating it would throw
     * ConcurrentModificationException. Any exception, such as a failed cast, is printed and the
     * list is left as it was.
     */
    public void removeDeletedPassengers(Intent data) {
        if (data.getExtras().containsKey("delete")) {
            try {
                List<OrderPassengerParamEntity> delList = (List<OrderPassengerParamEntity>) data.getExtras()
                        .getSerializable("delete");
                if (delList.size() <= 0)
                    return;
                // 删除去掉的乘机人
                List<OrderPassengerParamEntity> removeList = new ArrayList<>();
                for (OrderPassengerParamEntity rp : delList) {
                    for (OrderPassengerParamEntity ip : passengers) {
                        if (ip.getName().equalsIgnoreCase(rp.getName())
                                && ip.getCrednumber().equalsIgnoreCase(rp.getCrednumber())) {
                            if (!removeList.contains(ip)) {
                                removeList.add(ip);
                            }
                        }
                    }
                }
                passengers.removeAll(removeList);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sets the list's height to the sum of every row's measured height plus the dividers between
     * rows, so all rows are laid out at once; three 60-pixel rows with 2-pixel dividers give 184.
     * Rows are built from the list's own adapter. It ends by refreshing the total, so every resize
     * also updates the price.
     */
    public void setListViewHeight(ListView listView, BaseAdapter adapter) {
        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
        refreshTotalPrice();
    }

    /**
     * First setup step. It reads the pay style, uses the pre-order result to hide optional fields
     * and clear their required flags, and fills the outbound block and, on a round trip, the
     * return block. It also sets goTotal and backTotal, which refreshTotalPrice needs. The field
     * switches are compared with "Y" ignoring case, and a reason value of "0" hides the reason
     * field.
     */
    public void setupOrderFields(OrderCommitResultEntity result) {
        isPersonalPay = SharedPrefsHelper.getPayStyle(this).equals("0");
        if (result != null) {
            if (userInfo.getEntID().equals("419204")) {
                projectCodeEdit.setHint("必填");
            }
            // 判断项目名称字段是否显示
            if (!result.getIsprojectname().equalsIgnoreCase("Y")) {
                projectNameLayout.setVisibility(View.GONE);
                projectNameRequired = false;
            }
            // 判断项目编号字段是否显示
            if (!result.getIsprojectno().equalsIgnoreCase("Y")) {
                projectNoLayout.setVisibility(View.GONE);
                projectNoRequired = false;
            }
            // 判断是否需要填费用中心
            if (!result.getIscustomized().equalsIgnoreCase("Y")) {
                feeCenterLayout.setVisibility(View.GONE);
                customizedShown = false;
                expenseCenterRequired = false;
            }

            if (result.getIsreasons().equals("0")) {
                reasonRequired = false;
                reasonLayout.setVisibility(View.GONE);
            }
        }

        if (goFlight != null) {

            if (!goFlight.getDepartureDate().equals(goFlight.getArrivalDate())) {
                depExceedText.setVisibility(View.VISIBLE);
            }

            planeTypeText.setText(goFlight.getFlightNo() + " " + CommonUtils.stripChineseKeepParenthesis(goFlight.getAircraftName()));
            fromStationText.setText(goFlight.getDepAirportName() + " ");
            fromBuildingText.setText(goFlight.getBoardPointAT());
            toStationText.setText(goFlight.getArrAirportName() + " ");
            toBuildingText.setText(goFlight.getOffPointAT());
            // Times arrive as "HHmm", so "0730" is shown as "07:30"; a text shorter than four
            // characters would throw here.
            fromTimeText.setText(goFlight.getDepartureTime().substring(0, 2) + ":"
                    + goFlight.getDepartureTime().substring(2, 4));
            toTimeText.setText(goFlight.getArrivalTime().substring(0, 2) + ":" + goFlight.getArrivalTime().substring(2, 4));
            // A stop count below 1 shows the direct-flight icon, otherwise the stopover icon; the
            // count must parse as an int.
            if (Integer.parseInt(goFlight.getViaPort()) < 1) {
                addOrderImg.setImageResource(R.drawable.hblb_zhifeiicon);
            } else {
                addOrderImg.setImageResource(R.drawable.hblb_jingtingicon);
            }

            Date toDate = DateUtils.parseDate(goFlight.getDepartureDate());
            // A date containing "T" shows only the part before it, without a weekday; a plain date
            // gets the weekday name appended.
            toDateText.setText(goFlight.getDepartureDate().contains("T")
                    ? goFlight.getDepartureDate().split("T")[0] : goFlight.getDepartureDate() + " " + DateUtils.getWeekdayName(toDate));

            priceText.setText("¥" + goPrice.getPrice());
            int buildPrice = goAirportTax;
            int otherPrice = goFuelSurcharge;
            buildPriceText.setText("¥" + String.valueOf(buildPrice));// 机建费
            otherPriceText.setText("¥" + String.valueOf(otherPrice));// 燃油费
            // For example, fare "880|x" with the default taxes 50 and 120 gives 880 + 50 + 120 =
            // 1050 per passenger.
            goTotal = parseLeadingInt(goPrice.getPrice()) + buildPrice + otherPrice;
            totalPriceText.setText("¥" + String.valueOf(goTotal));// 单个乘机人的总费用
        }

        if (backFlight != null) {

            if (!backFlight.getDepartureDate().equals(backFlight.getArrivalDate())) {
                arrExceedText.setVisibility(View.VISIBLE);
            }

            // The agent boarding-card row is hidden on a round trip.
            agentBoardingLayout.setVisibility(View.GONE);
            planeTypeText2.setText(backFlight.getFlightNo() + " " + CommonUtils.stripChineseKeepParenthesis(backFlight.getAircraftName()));
            fromStationText2.setText(backFlight.getDepAirportName() + " ");
            fromBuildingText2.setText(backFlight.getBoardPointAT());
            toStationText2.setText(backFlight.getArrAirportName() + " ");
            toBuildingText2.setText(backFlight.getOffPointAT());
            fromTimeText2.setText(backFlight.getDepartureTime().substring(0, 2) + ":"
                    + backFlight.getDepartureTime().substring(2, 4));
            toTimeText2.setText(backFlight.getArrivalTime().substring(0, 2) + ":" + backFlight.getArrivalTime().substring(2, 4));

            if (Integer.parseInt(backFlight.getViaPort()) < 1) {
                addBackOrderImg.setImageResource(R.drawable.hblb_zhifeiicon);
            } else {
                addBackOrderImg.setImageResource(R.drawable.hblb_jingtingicon);
            }
            Date toDate = DateUtils.parseDate(backFlight.getDepartureDate());
            toDateText2.setText(backFlight.getDepartureDate().contains("T") ? backFlight.getDepartureDate().split("T")[0] : backFlight.getDepartureDate() + " " + DateUtils.getWeekdayName(toDate));

            priceText2.setText("¥" + backPrice.getPrice());
            int buildPrice = backAirportTax;
            int otherPrice = backFuelSurcharge;
            buildPriceText2.setText("¥" + String.valueOf(buildPrice));// 机建费
            otherPriceText2.setText("¥" + String.valueOf(otherPrice));// 燃油费
            backTotal = parseLeadingInt(backPrice.getPrice()) + buildPrice + otherPrice;
            totalPriceText2.setText("¥" + String.valueOf(backTotal));// 单个乘机人的总费用
        }
    }

    /**
     * Sets the audit mode. Personal pay gives "2" and hides the approvers, and an intent value of
     * "1" is kept. Otherwise a non-empty approver list gives "0" and shows the first approver's
     * name, mobile and email with the pay-time note, and an empty list gives "2". The pay-time
     * note is hidden in every case except "0". The intent value must be non-null under company
     * pay, since it is compared with equals.
     */
    public void updateAuditVisibility(OrderCommitResultEntity result) {
        if (isPersonalPay) {
            orderAuditType = "2";
            approveDetailLayout.setVisibility(View.GONE);
        } else {
            if (!orderAuditType.equals("1")) {
                if (result != null && result.getContactList() != null && result.getContactList().size() > 0
                        && !isPersonalPay) {
                    orderAuditType = "0";
                    payTimeIntroText.setVisibility(View.VISIBLE);
                    approveDetailLayout.setVisibility(View.VISIBLE);
                    approveMailText.setText(result.getContactList().get(0).getEmail());
                    approveMobileText.setText(result.getContactList().get(0).getMobile());
                    approveNameText.setText(result.getContactList().get(0).getName());
                    return;
                }
                payTimeIntroText.setVisibility(View.GONE);
                orderAuditType = "2";
                approveDetailLayout.setVisibility(View.GONE);
                return;
            }
            orderAuditType = "1";
        }
        payTimeIntroText.setVisibility(View.GONE);
    }

    /**
     * Validates the form, fills commitParam and posts it. verifyPassengers is "1" on a normal
     * submit and "0" after the user chose to book again despite a duplicate trip. Checks run in
     * this order and stop at the first failure: query not expired, passenger count and enterprise
     * limits, fee centre, reason, project number, login token, each passenger's fields, then the
     * mobile numbers when the boarding-card service is chosen.
     */
    public void submitOrder(final String verifyPassengers) {
        if (!CommonUtils.checkQueryNotExpired(this))
            return;
        if (passengers.size() <= 0) {
            DialogUtil.showInfo(WriteOrderActivity.this, "请填写乘机人信息");
            return;
        } else if (userInfo.getEntID().equals(SINGLE_PASSENGER_ENT_ID) && passengers.size() > 1) {
            DialogUtil.showInfo(WriteOrderActivity.this, "您的企业只能添加一个乘机人,请先删除");
            return;
        }
        if (ruleNoticeRequired && passengers.size() > 3) {
            DialogUtil.showInfo(WriteOrderActivity.this, "官网价机票最多一次只能添加三个乘机人");
            return;
        } else if (passengers.size() > 9) {
            DialogUtil.showInfo(WriteOrderActivity.this, "您选择的乘机人数已经超过9人！");
            return;
        }

        // For the dingzhi enterprise the fee centre becomes required whatever setupOrderFields
        // decided.
        if (userInfo.getDingzhi() != null && userInfo.getEntID().equals(userInfo.getDingzhi().split("\\|")[1])) {
            expenseCenterRequired = true;
        }
        // 判断费用中心是否为空
        if (expenseCenterRequired && "".equals(expenseCenterEdit.getText().toString().trim())) {
            DialogUtil.showInfo(WriteOrderActivity.this, "请填写费用中心");
            return;
        }

        if (reasonRequired && "".equals(reasonEdit.getText().toString().trim())) {
            DialogUtil.showInfo(WriteOrderActivity.this, "请填出差原因", new ConfirmCallback2() {

                @Override
                public void onConfirm() {
                    reasonEdit.requestFocus();
                    ((android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(reasonEdit, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
                }
            });
            return;
        }

        // 判断项目编号是否为空
        if (projectNoRequired && StringUtils2.isEmpty(projectCodeEdit.getText().toString())) {
            DialogUtil.showInfo(WriteOrderActivity.this, "请填写项目编号");
            return;
        }

        // A fresh profile is read from storage into a local that shadows the field for the rest of
        // this method.
        UserInfoEntity userInfo = SharedPrefsHelper.getUserInfo(this);
        if (userInfo.getEntID().equals("419204")) {
            if (projectNoRequired && StringUtils2.isEmpty(projectCodeEdit.getText().toString())) {
                DialogUtil.showInfo(WriteOrderActivity.this, "请填写项目编号", new ConfirmCallback2() {

                    @Override
                    public void onConfirm() {

                    }
                });
                return;
            }
        }

        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (token.length() == 0) {
            ResultMessages.showLoginExpired(this);
        } else {
            // Submit order.
            commitParam.setUsertoken(token);
            // Matches any name containing a digit, so "Li2" is rejected while "Li" passes.
            Pattern pattern = Pattern.compile(".*\\d+.*");
            // The insurance counts and the B and C prices are written onto each passenger as the
            // loop reaches it, so passengers already passed keep the new values even if a later
            // check stops the submit.
            String insuranceANum = insuranceANumText.getText().toString();
            for (OrderPassengerParamEntity p : passengers) {
                p.setName(p.getName().trim());
                p.setInsquantity(insuranceANum);
                p.setInsquantityaccident(insuranceBNumText.getText().toString());
                p.setInspriceaccident(insuranceBPriceText.getText().toString().replace("¥", "").replace("/人", ""));
                p.setInsquantitydelay(insuranceCNumText.getText().toString());
                p.setInspricedelay(insuranceCPriceText.getText().toString().replace("¥", "").replace("/人", ""));
                if ("".equalsIgnoreCase(p.getName())) {
                    DialogUtil.showInfo(this, "请填写乘机人的姓名");
                    return;
                }
                if (pattern.matcher(p.getName()).matches()) {
                    DialogUtil.showInfo(this, "乘机人" + p.getName() + "的姓名中含有数字!");
                    return;
                }
                if ("".equalsIgnoreCase(p.getCrednumber())) {
                    DialogUtil.showInfo(this, "请填写乘机人" + p.getName() + "的证件号码!");
                    return;
                }
                if ("".equalsIgnoreCase(p.getGender())) {
                    p.setGender("M");
                }
                if ("".equalsIgnoreCase(p.getCredtype())) {
                    DialogUtil.showInfo(this, "请选择乘机人" + p.getName() + "的证件类型!");
                    return;
                }
                // A birthday is required for every card type code other than "1".
                if (!"1".equals(p.getCredtype()) && StringUtils2.isEmpty(p.getBirthday())) {
                    DialogUtil.showInfo(this, "请选择乘机人" + p.getName() + "的出生日期!");
                    return;
                }
                // For passengers of type "8", an 18-character number is also checked with
                // CommonUtils.isValidCode.
                if ("8".equalsIgnoreCase(p.getType())) {
                    if (p.getCrednumber().length() == 18 && !CommonUtils.isValidCode(p.getCrednumber())) {
                        DialogUtil.showInfo(this, "乘机人" + p.getName() + "的证件号码有误，请核对之后再提交订单");
                        return;
                    }
                }

            }
            commitParam.setPassengers(passengers);
            List<OrderContactParamEntity> submitContacts = new ArrayList<>();
            // Unchecked channels are blanked on the contact objects themselves, so the entries in
            // contacts lose those values too.
            for (OrderContactParamEntity p : contacts) {
                if (!p.isBymail()) {
                    p.setEmail("");
                }
                if (!p.isBymoblie()) {
                    p.setMobile("");
                    p.setPhone("");
                }
                submitContacts.add(p);
            }
            commitParam.setContact(submitContacts);
            commitParam.setExpensecenter(expenseCenterRequired
                    && !StringUtils2.isEmpty(expenseCenterEdit.getText().toString().trim())
                    ? expenseCenterEdit.getText().toString().trim() : "");
            commitParam.setProjectcode(projectNoRequired
                    && !StringUtils2.isEmpty(projectCodeEdit.getText().toString().trim())
                    ? projectCodeEdit.getText().toString().trim() : "");
            commitParam.setProjectname(
                    (StringUtils2.isEmpty(projectNameEdit.getText().toString().trim()) ? ""
                            : projectNameEdit.getText().toString().trim()));
            commitParam.setIsreason(reasonRequired
                    && !StringUtils2.isEmpty(reasonEdit.getText().toString().trim())
                    ? reasonEdit.getText().toString().trim() : "");
            // Approvers from the pre-order result are appended after the user's contacts with flow
            // type "1", while contacts built in this class start with "0".
            if (commitResult != null && commitResult.getContactList() != null
                    && commitResult.getContactList().size() > 0) {
                for (CommitOrderContactResult cr : commitResult.getContactList()) {
                    OrderContactParamEntity oc = new OrderContactParamEntity();
                    oc.setName(cr.getName());
                    oc.setPhone(cr.getMobile());
                    oc.setPertype(cr.getPerType());
                    oc.setMobile(cr.getTel());
                    oc.setFlowtype("1");
                    oc.setReturnstate("0");
                    oc.setIndex("0");
                    oc.setEmail(cr.getEmail());
                    commitParam.getContact().add(oc);
                }
            }

            String totalMoney = totalMoneyText.getText().toString();
            // The total price sent is the amount shown, taken as the text after "¥".
            commitParam.setTotalprice(totalMoney.substring(totalMoney.indexOf("¥") + 1));
            commitParam.setOp(SharedPrefsHelper.getPayStyle(this));
            commitParam.setDjp(boardingCardCheck.isChecked() ? "1" : "0");

            // With the boarding-card service, every passenger needs a mobile number that
            // CommonUtils.isChinaMobile accepts. The first passenger that fails stops the submit,
            // and the dialog's confirm button opens that passenger's editor.
            if (boardingCardCheck.isChecked()) {
                for (int i = 0; i < passengers.size(); i++) {
                    OrderPassengerParamEntity passenger = passengers.get(i);
                    if (passenger.getMoblie().equals("")) {
                        final int index = i;
                        DialogUtil.showInfo(this, "已选择代办登机牌服务,请填写乘机人电话", new ConfirmCallback2() {

                            @Override
                            public void onConfirm() {
                                editPassenger(index);
                            }
                        });
                        return;
                    } else {
                        if (!CommonUtils.isChinaMobile(passenger.getMoblie())) {
                            final int index = i;
                            DialogUtil.showInfo(this, "已选择代办登机牌服务,请填写正确的乘机人电话", new ConfirmCallback2() {

                                @Override
                                public void onConfirm() {
                                    editPassenger(index);
                                }
                            });
                            return;
                        }
                    }
                }
            }
            // Audit type "2" sends isaudit "0" and oldornew "0"; types "0" and "1" send isaudit
            // "1" and the type itself.
            commitParam.setIsaudit(orderAuditType.equals("2") ? "0" : "1");
            commitParam.setOldornew(orderAuditType.equals("2") ? "0" : orderAuditType);
            commitParam.setIsexceed("0");
            commitParam.setOverproreasons("");
            commitParam.setVerifypassengers(verifyPassengers);
            // The policy remarks for both legs come from intent extras; a missing return remark is
            // sent as "".
            commitParam.setGoremark(getIntent().getStringExtra("PolicyReasion"));
            String reason = getIntent().getStringExtra("backPolicyReasion");
            commitParam.setBackremark((StringUtils2.isEmpty(reason) ? "" : reason));
            HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.commitOrderPath), commitParam);
            // Codes "20011", "20024" and "20027" mean the order exists, and the dialog then
            // fetches its detail. "20010" offers either the order list or a resubmit with
            // verifyPassengers "0". "20028" opens the travel-policy screen with the request as
            // JSON, unless cl's result is -2. "20023", "20033" and "60001" show fixed messages,
            // and any other code shows the server error. A null response shows the generic failure
            // text.
            helper.postJsonAs(CreateOrderResultEntity.class, new ResultCallback<CreateOrderResultEntity>() {
                @Override
                public void onSuccess(CreateOrderResultEntity createOrderInfo) {
                    String promptMessage = "订单生成失败";
                    if (createOrderInfo != null) {
                        final String orderNo = createOrderInfo.getOrderNo();
                        if (createOrderInfo.getCode().equals("20011")
                                || createOrderInfo.getCode().equals("20024")) {
                            promptMessage = "订单生成成功!";
                            DialogUtil.showCancelable(WriteOrderActivity.this, promptMessage, false, new ConfirmCallback2() {

                                @Override
                                public void onConfirm() {
                                    loadOrderDetail(orderNo);
                                }
                            });
                            return;
                        } else if (createOrderInfo.getCode().equals("20027")) {
                            promptMessage = "订单生成成功!";
                            DialogUtil.showCancelable(WriteOrderActivity.this, promptMessage, false, new ConfirmCallback2() {

                                @Override
                                public void onConfirm() {
                                    loadOrderDetail(orderNo);
                                }
                            });
                            return;
                        } else if (createOrderInfo.getCode().equals("20023")) {// 企业预算不足
                            promptMessage = "您的企业剩余额度不足，不能预订，请联系您公司差旅负责人!";
                        } else if (createOrderInfo.getCode().equals("20010")) {
                            promptMessage = "请注意!乘机人已经预定过相同的行程";
                            DialogUtil.showConfirm(WriteOrderActivity.this, promptMessage, "查看订单", "继续预定", new ConfirmCallback() {

                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(WriteOrderActivity.this, FlightOrderActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {
                                    submitOrder("0");
                                }
                            });
                            return;
                        } else if (createOrderInfo.getCode().equals("20028")) {// 生成差标订单
                            if (createOrderInfo.getCl().getResult() == -2) {
                                promptMessage = "订单生成失败";
                            } else {
                                Intent travePolicyIntent = new Intent(WriteOrderActivity.this,
                                        TravelPolicyOrderActivity.class);
                                travePolicyIntent.putExtra("createOrderInfo", JsonUtils.toJson(commitParam));
                                travePolicyIntent.putExtra("travelPolicyInfo", createOrderInfo.getCl());
                                travePolicyIntent.putExtra("isNewOrOldAudit", orderAuditType);
                                startActivity(travePolicyIntent);
                                return;
                            }
                        } else if (createOrderInfo.getCode().equals("20033")) {
                            promptMessage = "系统正在下单，请稍后重试";
                        } else if (createOrderInfo.getCode().equals("60001")) {
                            promptMessage = "项目编号填写错误,请重新填写";
                        } else {
                            ResultMessages.showResultError(WriteOrderActivity.this, createOrderInfo);
                            return;
                        }
                    }
                    DialogUtil.showInfo(WriteOrderActivity.this, promptMessage);
                }

                @Override
                public void onError(Throwable e) {
                    // A network failure offers a retry that repeats the whole submit with the same
                    // verifyPassengers value, so the form is validated again.
                    DialogUtil.showInfo(WriteOrderActivity.this, "网络不给力哦,再试一次!", new ConfirmCallback2() {

                        @Override
                        public void onConfirm() {
                            submitOrder(verifyPassengers);
                        }
                    });
                }
            });
        }
    }

    /**
     * Results without data are ignored. The request code picks the handler; for
     * REQUEST_ADD_PASSENGER the result code does instead: 88 for employee selection, 99 for
     * frequent contacts, 20 for add and 30 for edit. The chooser screens for fee centre, reason,
     * project name and project code all return their text under "feeCenter".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(requestCode + "**************");
        if (data == null) {
            return;
        }
        String feeUseName = "";
        switch (requestCode) {
            case REQUEST_FEE_CENTER:
                expenseCenter = data.getStringExtra("feeCenter");
                expenseCenterEdit.setText(expenseCenter);
                break;
            case REQUEST_EMPLOYEE:
                handleEmployeeResult(data);
                break;
            case REQUEST_FLIGHT_CONTACT:
                handleFlightContactResult(data);
                break;
            case REQUEST_ADD_PASSENGER:
                if (resultCode == 88) {
                    handleEmployeeResult(data);
                }
                if (resultCode == 99) {
                    handleFlightContactResult(data);
                }
                if (resultCode == 20) {
                    handlePassengerResult(resultCode, data);
                }
                if (resultCode == 30) {
                    handlePassengerResult(resultCode, data);
                }
                break;
            case REQUEST_ADD_CONTACT:
                handleContactResult(resultCode, data);
                break;
            case REQUEST_LOGIN_AGAIN:
                if (passengers.size() > 0) {
                    checkFeeCenterFromOrder();
                }
                break;
            // After login the profile is reloaded and the user is added as a passenger; booked
            // level "3" users also lose the add-passenger row.
            case REQUEST_LOGIN:
                userInfo = SharedPrefsHelper.getUserInfo(this);
                if (userInfo != null && userInfo.getLevelcode().equals("3")) {
                    if (userInfo != null && userInfo.getIsBooked().equals("True")) {
                        addPassengerLayout.setVisibility(View.GONE);
                    }
                }
                addSelfAsPassenger();
                break;
            case REQUEST_REASON:
                feeUseName = data.getStringExtra("feeCenter");
                reasonEdit.setText(feeUseName);
                break;
            case REQUEST_PROJECT_NAME:
                feeUseName = data.getStringExtra("feeCenter");
                projectNameEdit.setText(feeUseName);
                break;
            case REQUEST_PROJECT_CODE:
                feeUseName = data.getStringExtra("feeCenter");
                projectCodeEdit.setText(feeUseName);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The setup order matters. Flights and fares come first because initInsuranceViews reads the
     * outbound date. The insurance views must exist before the first setListViewHeight, which
     * refreshes the total from their texts. setupOrderFields must run before initFromCommitResult,
     * which reads isPersonalPay. If the query has expired, the method returns right after setting
     * the title.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("订单填写");
        if (!CommonUtils.checkQueryNotExpired(this)) {
            return;
        }

        // A "Price_go" extra marks a round trip, with the two legs under the _go and _back keys;
        // otherwise the single leg comes under "Flight" and "Price".
        if (getIntent().getSerializableExtra("Price_go") != null) {
            goFlight = (FlightQueryEntity) getIntent().getSerializableExtra("Flight_go");
            goPrice = (TicketPriceEntity) getIntent().getSerializableExtra("Price_go");
            backFlight = (FlightQueryEntity) getIntent().getSerializableExtra("Flight_back");
            backPrice = (TicketPriceEntity) getIntent().getSerializableExtra("Price_back");

            ruleNoticeRequired = FlightHelper.needsRuleNotice(goPrice.getType(), goPrice.getPrice())
                    || FlightHelper.needsRuleNotice(backPrice.getType(), backPrice.getPrice());
        } else {
            goFlight = (FlightQueryEntity) getIntent().getSerializableExtra("Flight");
            goPrice = (TicketPriceEntity) getIntent().getSerializableExtra("Price");
            ruleNoticeRequired = FlightHelper.needsRuleNotice(goPrice.getType(), goPrice.getPrice());
        }
        initInsuranceViews();
        // A null type only starts the catalogue load. The result arrives later and updates the B
        // and C blocks and the total.
        getInsuranceContent(null);
        commitParam = (CommitOrderParamEntity) getIntent().getSerializableExtra("CommitOrderParamEntity");
        commitResult = (OrderCommitResultEntity) getIntent().getSerializableExtra("OrderCommitResultEntity");
        userInfo = SharedPrefsHelper.getUserInfo(this);
        passengerAdapter = new PassengerListAdapter(this, passengers);
        passengerListView.setAdapter(passengerAdapter);
        setListViewHeight(passengerListView, passengerAdapter);
        passengerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editPassenger(position);
            }
        });

        contactAdapter = new ContactListAdapter(this, contacts, this);
        contactListView.setAdapter(contactAdapter);
        setListViewHeight(contactListView, contactAdapter);
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored on the contact so handleContactResult can find the same
                // entry when the editor returns.
                OrderContactParamEntity oc = contacts.get(position);
                oc.setListIndex(position);
                Intent intent = new Intent(WriteOrderActivity.this, AddContactsActivity.class);
                intent.putExtra("order", oc);
                startActivityForResult(intent, REQUEST_ADD_CONTACT);
            }
        });

        // Get the price match the current flight.
        for (CommitOrderAirLineResult pr : commitResult.getAirlist()) {
            // Flight numbers are compared ignoring case. The matching entry's fare replaces the
            // leg's price, and its taxes replace the defaults, read with parseLeadingInt so only
            // the part before a '|' counts. A leg with no match keeps its original fare and the
            // default taxes.
            if (goFlight != null && pr.getFlightno().equalsIgnoreCase(goFlight.getFlightNo())) {
                goPrice.setPrice(pr.getPricedirections());
                goAirportTax = parseLeadingInt(pr.getAirporttaxa());
                goFuelSurcharge = parseLeadingInt(pr.getFuelsurtaxa());
            }
            if (backFlight != null && pr.getFlightno().equalsIgnoreCase(backFlight.getFlightNo())) {
                backPrice.setPrice(pr.getPricedirections());
                backAirportTax = parseLeadingInt(pr.getAirporttaxa());
                backFuelSurcharge = parseLeadingInt(pr.getFuelsurtaxa());
            }
        }

        if (backFlight == null) {
            findViewById(R.id.id_ll_activity_write_order2).setVisibility(View.GONE);
        }

        setupOrderFields(commitResult);
        initFromCommitResult(commitResult);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The confirmation dialog is shown and the back key is consumed, so only the dialog's
        // confirm button closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtil.showConfirm(this, "订单填写尚未完成，是否离开并取消此次订单?", "确定", "取消",
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Logs the analytics event "J0003" each time the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "J0003");
    }

    /**
     * Adapter over the activity's passenger list. It uses the outer userInfo and commitResult for
     * row contents and the outer price logic after a delete. It keeps the list reference it is
     * given, so the activity's additions show after notifyDataSetChanged, and it records the
     * parent ListView in getView for adjustListHeight.
     */
    class PassengerListAdapter extends BaseAdapter {
        public class PassengerViewHolder {
            View rootView;
            TextView nameText;
            TextView insuranceText;
            ImageView editImg;
            ImageView deleteImg;
        }

        private Context context;
        private LayoutInflater inflater;
        private List<OrderPassengerParamEntity> passengers;
        private boolean isEditable = false;
        private ListView listView;

        public PassengerListAdapter(Context context, List<OrderPassengerParamEntity> items) {
            this.context = context;
            try {
                this.inflater = LayoutInflater.from(this.context);
            } catch (Exception e) {
                this.inflater = null;
            }
            // A null list is replaced by a new empty one, which the activity then does not share.
            this.passengers = items == null ? (new ArrayList<OrderPassengerParamEntity>()) : items;
        }

        @Override
        public int getCount() {
            return passengers.size();
        }

        @Override
        public Object getItem(int index) {
            return passengers.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Same as editPassenger, except that the index is looked up with indexOf at click time and
         * no "source" extra is sent.
         */
        private void openEditPassenger(OrderPassengerParamEntity passenger) {
            final Context context = inflater.getContext();
            Intent intent = new Intent(context, AddPassengerActivity.class);
            passenger.setIndex(passengers.indexOf(passenger));
            intent.putExtra("passenger", passenger);
            if (userInfo != null && userInfo.getLevelcode().equals("3") && userInfo.getIsBooked().equals("True")) {
                intent.putExtra("isUpdate", false);
            }
            ((Activity) context).startActivityForResult(intent, REQUEST_ADD_PASSENGER);
        }

        @Override
        public View getView(final int index, View reuseView, ViewGroup groupView) {
            // The parent is remembered here because adjustListHeight measures rows against it.
            listView = (ListView) groupView;
            int insurancePriceP = 0;
            PassengerViewHolder holder = null;
            View rowView;
            if (reuseView == null) {
                holder = new PassengerViewHolder();
                rowView = inflater.inflate(R.layout.item_passenger_info, null);
                holder.nameText = (TextView) rowView.findViewById(R.id.id_tv_item_passenger_info);
                holder.insuranceText = (TextView) rowView.findViewById(R.id.baoxian_passengers_item);
                holder.editImg = (ImageView) rowView.findViewById(R.id.id_iv_item_passenger_info);
                holder.deleteImg = (ImageView) rowView.findViewById(R.id.delPassengerImg);
                rowView.setTag(holder);
            } else {
                rowView = reuseView;
                holder = (PassengerViewHolder) rowView.getTag();
            }
            holder.nameText.setText(passengers.get(index).getName());
            if (userInfo != null && userInfo.getLevelcode().equals("3") && userInfo.getIsBooked().equals("True")) {
                holder.deleteImg.setVisibility(View.GONE);
            }
            final OrderPassengerParamEntity passenger = (OrderPassengerParamEntity) getItem(index);
            // The row shows the count times the unit price, doubled when the airline list has more
            // than one entry; unit "20" with two entries and count "1" reads "保险-往返 1 x 40元". A
            // price that fails to parse shows 0.
            try {
                if (commitResult != null) {
                    insurancePriceP = Integer.valueOf(commitResult.getInsunitprice());
                } else {
                    insurancePriceP = 20;
                }
                if (commitResult.getAirlist().size() > 1) {
                    insurancePriceP = insurancePriceP * 2;
                }
            } catch (Exception e) {
                insurancePriceP = 0;
            }
            if (commitResult.getAirlist().size() > 1) {
                holder.insuranceText.setText("保险-往返 " + passenger.getInsquantity() + " x " + insurancePriceP + "元");
            } else {
                holder.insuranceText.setText("保险-单程 " + passenger.getInsquantity() + " x " + insurancePriceP + "元");
            }
            holder.editImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openEditPassenger(passenger);
                }
            });
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openEditPassenger(passenger);
                }
            });
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showConfirm(context, "确定删除?", "确定", "取消", new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // The entry is looked up again, by the index this row was bound with,
                            // when the confirm button is pressed.
                            removePassenger((OrderPassengerParamEntity) getItem(index));
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });

            return rowView;
        }

        /**
         * Removes the entry, redraws and resizes the list, updates the count and total, and reruns
         * the enterprise fee-centre check, the same steps as refreshPassengerList.
         */
        public void removePassenger(OrderPassengerParamEntity passenger) {
            passengers.remove(passenger);
            notifyDataSetChanged();
            adjustListHeight();
            passengerCount = passengerAdapter.getCount();
            refreshTotalPrice();
            checkEntAutoPassenger(passengers);

        }

        /**
         * Same height sum as setListViewHeight, measured with this adapter's own rows, but without
         * refreshing the total.
         */
        public void adjustListHeight() {
            int listViewHeight = 0;
            for (int i = 0, len = this.getCount(); i < len; i++) {
                View listItem = this.getView(i, null, listView);
                listItem.measure(0, 0);
                listViewHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = listViewHeight + listView.getDividerHeight() * (this.getCount() - 1);
            listView.setLayoutParams(params);
        }
    }

    /**
     * The A block is shown only with a pre-order result and an order state other than 0 or 1, and
     * its unit price and starting count come from that result. State 2, or an insforce of "1",
     * hides both buttons so the count stays fixed; otherwise the buttons are enabled to match the
     * count, so 0 disables minus and 5 disables plus. Without the block the unit price is "0" and
     * A adds nothing. The B and C listeners and all three info buttons are attached in every case,
     * and the total is recomputed last.
     */
    private void setupInsuranceView() {
        if (commitResult != null && UrlConstants.orderState != 0
                && UrlConstants.orderState != 1) {
            passengerCount = passengers.size();
            insuranceUnitPrice = commitResult.getInsunitprice();
            insuranceAClearText.setText("¥" + commitResult.getInsunitprice() + "/人");
            insuranceANumText.setText(commitResult.getInsquantity());
            if (UrlConstants.orderState == 2 || commitResult.getInsforce().equals("1")) {
                insuranceANumMinus.setVisibility(View.INVISIBLE);
                insuranceANumPlus.setVisibility(View.INVISIBLE);
            } else {

                if (Integer.parseInt(commitResult.getInsquantity()) > 0) {
                    insuranceANumMinus.setEnabled(true);
                    insuranceANumMinus.setImageResource(R.drawable.jian_true);
                } else {
                    insuranceANumMinus.setEnabled(false);
                    insuranceANumMinus.setImageResource(R.drawable.jian_false);
                }
                if (Integer.parseInt(commitResult.getInsquantity()) >= 5) {
                    insuranceANumPlus.setEnabled(false);
                    insuranceANumPlus.setImageResource(R.drawable.jia_false);
                } else {
                    insuranceANumPlus.setEnabled(true);
                    insuranceANumPlus.setImageResource(R.drawable.jia_true);
                }
                insuranceANumMinus.setOnClickListener(insuranceANumListener);
                insuranceANumPlus.setOnClickListener(insuranceANumListener);
            }

        } else {
            insuranceUnitPrice = "0";
            insuranceAView.setVisibility(View.GONE);
        }

        insuranceBNumMinus.setOnClickListener(insuranceBNumListener);
        insuranceBNumPlus.setOnClickListener(insuranceBNumListener);
        insuranceCNumMinus.setOnClickListener(insuranceCNumListener);
        insuranceCNumPlus.setOnClickListener(insuranceCNumListener);
        insuranceADetailImg.setOnClickListener(insuranceAInfoListener);
        insuranceBDetailImg.setOnClickListener(insuranceBInfoListener);
        insuranceCDetailImg.setOnClickListener(insuranceCInfoListener);
        refreshTotalPrice();
    }

    /**
     * Loads the company, department and other contact groups; groups sent as empty strings are
     * rewritten to [] so Gson parses them as empty lists. When all three groups are empty nothing
     * is added. Other contacts are first converted into the same contact type. addCompanyContacts
     * skips anyone already listed by name and phone, so a person in two groups is added once.
     */
    private void loadCompanyContacts() {
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if ("".equals(token)) {
            ResultMessages.showLoginExpired(getApplicationContext());
        } else {
            BaseParamEntity param = new BaseParamEntity();
            param.setUsertoken(token);
            HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.orderContactListPath), param);
            helper.postString(new StringCallback() {
                @Override
                public void onSuccess(String data) {
                    String fix = data.replace("\"contactcom\":\"\"", "\"contactcom\":[]")
                            .replace("\"contactdep\":\"\"", "\"contactdep\":[]")
                            .replace("\"contactoth\":\"\"", "\"contactoth\":[]");
                    LogUtil.d("成功信息fix:" + fix);
                    Gson gson = new Gson();
                    ComContactResult ccValue = null;
                    try {
                        // A Gson failure is logged and leaves ccValue null, so the rest is
                        // skipped.
                        ccValue = gson.fromJson(fix, ComContactResult.class);
                    } catch (Exception ex) {
                        LogUtil.d(ex.getMessage());
                    }
                    if (ccValue != null && ccValue.getOrdercontactlist() != null) {
                        if (ccValue != null && ccValue.getOrdercontactlist() != null
                                && ccValue.getOrdercontactlist().getContactcom().size() <= 0
                                && ccValue.getOrdercontactlist().getContactdep().size() <= 0
                                && ccValue.getOrdercontactlist().getContactoth().size() <= 0) {
                            // 空联系人，不处理
                            return;
                        }
                        if (ccValue != null && ccValue.getOrdercontactlist() != null
                                && ccValue.getOrdercontactlist().getContactcom() != null
                                && ccValue.getOrdercontactlist().getContactcom().size() != 0) {
                            addCompanyContacts(ccValue.getOrdercontactlist().getContactcom());
                        }
                        if (ccValue != null && ccValue.getOrdercontactlist() != null
                                && ccValue.getOrdercontactlist().getContactdep() != null
                                && ccValue.getOrdercontactlist().getContactdep().size() != 0) {
                            addCompanyContacts(ccValue.getOrdercontactlist().getContactdep());
                        }
                        if (ccValue != null && ccValue.getOrdercontactlist() != null
                                && ccValue.getOrdercontactlist().getContactoth() != null
                                && ccValue.getOrdercontactlist().getContactoth().size() != 0) {
                            List<ComContactEntity> list = new ArrayList<>();
                            for (int i = 0; i < ccValue.getOrdercontactlist().getContactoth().size(); i++) {
                                ContactothEntity contact = ccValue.getOrdercontactlist().getContactoth().get(i);
                                ComContactEntity comContact = new ComContactEntity();
                                comContact.setContactsemail(contact.getPeremail());
                                comContact.setContactsname(contact.getPername());
                                comContact.setContactsphone(contact.getPerphone());
                                comContact.setContactsloginname(contact.getContactsloginname());
                                comContact.setContactstel(contact.getPertel());
                                comContact.setBelongfunction(contact.getBelongfunction());
                                list.add(comContact);
                            }
                            addCompanyContacts(list);
                        }
                    }
                }

                @Override
                public void onError(Throwable cause) {
                    ToastHelper.showToast(WriteOrderActivity.this, "请求失败,请重试");
                }
            });
        }
    }

    private void refreshContactList() {
        contactAdapter.notifyDataSetChanged();
        setListViewHeight(contactListView, contactAdapter);
    }

    /**
     * Builds the fee-centre request for the first passenger, with trip type "1" for airline type
     * "OW" and "2" otherwise, the departure date and the cached city route. It reads
     * passengers.get(0), so the list must hold at least one entry.
     */
    private void checkFeeCenterFromOrder() {
        ZXRCFeeCenterEntity param = new ZXRCFeeCenterEntity();
        param.setUsername(passengers.get(0).getName());
        param.setSailtype((commitParam.getAirlinetype().equals("OW")) ? "1" : "2");
        param.setStartdate(commitParam.getDepairdate());
        String cityString;
        if (param.getSailtype().equals("1")) {
            cityString = SharedPrefsHelper.getCityRoute(this, UrlConstants.singleTripKey);
        } else {
            cityString = SharedPrefsHelper.getCityRoute(this, UrlConstants.roundTripKey);
        }
        if (cityString.contains("--")) {
            String[] contents = cityString.split("--");
            param.setFromcity(contents[0]);

            param.setTocity(contents[1]);
        } else {
            param.setFromcity("");
            param.setTocity("");
        }
        requestFeeCenterCheck(param);
    }

    /**
     * Common refresh after any passenger change: notify the adapter, update the count, recompute
     * the total, resize the list, then rerun the enterprise check.
     */
    private void refreshPassengerList() {
        passengerAdapter.notifyDataSetChanged();
        passengerCount = passengerAdapter.getCount();
        refreshTotalPrice();
        setListViewHeight(passengerListView, passengerAdapter);
        checkEntAutoPassenger(passengers);
    }

    // 员工
    private void loadEmployees() {
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if ("".equals(token)) {
            ResultMessages.showLoginExpired(getApplicationContext());
        } else {
            EmployeesParam params = new EmployeesParam();
            params.setUsertoken(token);
            HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.getEmployeePath), params);
            helper.postAs(EmployeeResult.class, new ResultCallback<EmployeeResult>() {
                @Override
                public void onSuccess(EmployeeResult result) {
                    if (result != null && result.getList() != null) {
                        if (result.getList().size() != 0) {
                            Intent intent = new Intent(WriteOrderActivity.this, SelectPassengerActivity.class);
                            intent.putExtra("type", "employee");
                            intent.putExtra("ExitsPassagers", (Serializable) passengers);
                            intent.putExtra("passagers", (Serializable) result.getList());
                            startActivityForResult(intent, REQUEST_EMPLOYEE);
                        } else if (!"10003".equals(result.getCode()) && !"10006".equals(result.getCode())
                        && result.getList().size() == 0) {
                            DialogUtil.showInfo(WriteOrderActivity.this, "没有可用的员工");
                        } else {
                            ResultMessages.showResultError(getApplicationContext(), result);
                        }
                    } else if (result == null) {
                        DialogUtil.showInfo(WriteOrderActivity.this, "没有可用的员工");
                    } else {
                        ResultMessages.showResultError(getApplicationContext(), result);
                    }
                }

                @Override
                public void onError(Throwable cause) {
                    ToastHelper.showToast(WriteOrderActivity.this, "请求失败,请重试");
                    LogUtil.d("异常信息:" + cause.getMessage());
                }
            });
        }
    }

    // 常用联系人
    private void loadFlightContacts() {
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if ("".equals(token)) {
            ResultMessages.showLoginExpired(getApplicationContext());
        } else {
            EmployeesParam params = new EmployeesParam();
            params.setUsertoken(token);
            HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.flightContactPath), params);
            helper.postJson(new StringCallback() {
                @Override
                public void onSuccess(String data) {
                    FlightContactResult result = JsonUtils.fromJson(data, FlightContactResult.class);
                    if (result != null && result.getFlightcontact() != null) {
                        if (result.getFlightcontact().size() != 0) {
                            Intent intent = new Intent(WriteOrderActivity.this, SelectPassengerActivity.class);
                            intent.putExtra("type", "contact");
                            intent.putExtra("ExitsPassagers", (Serializable) passengers);
                            intent.putExtra("passagers", (Serializable) result.getFlightcontact());
                            startActivityForResult(intent, REQUEST_FLIGHT_CONTACT);
                        } else if (!"10003".equals(result.getCode()) && !"10006".equals(result.getCode())
                        && result.getFlightcontact().size() == 0) {
                            DialogUtil.showInfo(WriteOrderActivity.this, "没有可用的常用联系人");
                        } else {
                            ResultMessages.showResultError(getApplicationContext(), result);
                        }
                    } else if (result == null) {
                        DialogUtil.showInfo(WriteOrderActivity.this, "没有可用的常用联系人");
                    } else {
                        ResultMessages.showResultError(getApplicationContext(), result);
                    }
                }

                @Override
                public void onError(Throwable cause) {
                    ToastHelper.showToast(WriteOrderActivity.this, "请求失败,请重试");
                    LogUtil.d("请求失败:" + cause.getMessage());
                }
            });

        }
    }


}
