/*
 * Collects the passengers, contacts and company-required fields for one train booking, checks
 * them, and opens the payment screen with a built order request. onCreate loads the stored user
 * info, then initData reads the selected train, date, ticket and company config from the intent
 * before initViews fills the screen; that order matters because initViews reads all of them. The
 * passenger and contact lists are shared by their adapters and changed in place by the result
 * handlers that onActivityResult routes by request code. Submitting runs onSubmitClick, which
 * either goes through checkPassengers and submitCheck or calls validateOrder directly; only
 * validateOrder calls goToPay, which starts TrainPayConfigActivity.
 */
package com.veltavel.train.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.navisdk.util.common.StringUtils;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.widget.LoadingDialog;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.flight.activities.AddContactsActivity;
import com.veltavel.flight.activities.AddPassengerActivity;
import com.veltavel.flight.activities.ChoosePassengersActivity;
import com.veltavel.flight.activities.FlightOrderFeeCenterActivity;
import com.veltavel.flight.entities.AddPassengerEntity;
import com.veltavel.flight.entities.ComContactEntity;
import com.veltavel.flight.entities.EmployeeEntity;
import com.veltavel.flight.entities.EmployeeResult;
import com.veltavel.flight.entities.FlightContactEntity;
import com.veltavel.flight.entities.OrderContactParamEntity;
import com.veltavel.flight.entities.OrderFlightContactEntity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;
import com.veltavel.flight.entities.YiYangCheckEntity;
import com.veltavel.flight.entities.YiYangCheckResult;
import com.veltavel.main.login.LoginActivity;
import com.veltavel.train.entities.ConfigTrainInfoEntity;
import com.veltavel.train.entities.TicketEntity;
import com.veltavel.train.entities.TrainChangeConfigReqEntity;
import com.veltavel.train.entities.TrainContactEntity;
import com.veltavel.train.entities.TrainContactResEntity;
import com.veltavel.train.entities.TrainSortEntity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 填写订单界面
 */
@ContentView(R.layout.activity_train_write_order)
public class TrainWriteOrderActivity extends BaseActivity {

    /**
     * Scrolled to the bottom by the empty-field dialogs in validateOrder so the field that was
     * focused can be seen.
     */
    @ViewInject(R.id.writeOrderScrollLayout)
    private ScrollView scrollLayout;

    // 列车信息
    @ViewInject(R.id.train_start_city)
    private TextView startCityView;
    @ViewInject(R.id.train_end_city)
    private TextView endCityView;
    @ViewInject(R.id.train_start_date)
    private TextView startDateView;
    @ViewInject(R.id.train_end_date)
    private TextView endDateView;
    @ViewInject(R.id.train_end_time)
    private TextView endTimeView;
    @ViewInject(R.id.train_start_time)
    private TextView startTimeView;
    @ViewInject(R.id.trainTime)
    private TextView trainTimeView;

    /**
     * Holds the expense center text. It is made read-only in initViews for accounts whose entID
     * matches the dingzhi value, and validateOrder reads it back when the company config requires
     * it.
     */
    @ViewInject(R.id.train_write_order_charge_center)
    private EditText chargeCenterEdit;
    @ViewInject(R.id.seatPriceTV)
    private TextView seatPriceView;
    /**
     * Shows "¥" followed by the total. checkPassengers parses the amount back out of this text
     * after the "¥", so updatePriceInfo must keep that prefix.
     */
    @ViewInject(R.id.train_write_order_total_money)
    private TextView totalMoneyView;
    @ViewInject(R.id.train_write_order_total_num)
    private TextView totalNumView;
    @ViewInject(R.id.train_fee_img)
    private ImageView feeImage;
    // 席别类型
    @ViewInject(R.id.seatTypeTV)
    private TextView seatTypeView;

    // 乘车人
    @ViewInject(R.id.train_write_order_contact_list)
    private ListView contactListView;

    // 服务费
    @ViewInject(R.id.trainTickekServiceFeeTV)
    private TextView serviceFeeView;

    // 公司要求填写的联系人
    @ViewInject(R.id.train_write_order_company_contact_list)
    private ListView companyContactListView;

    @ViewInject(R.id.feiyongzhongxinbuju)
    private RelativeLayout feeCenterLayout;

    @ViewInject(R.id.reasonLayout)
    private RelativeLayout reasonLayout;

    @ViewInject(R.id.proNameLayout)
    private RelativeLayout projectNameLayout;

    @ViewInject(R.id.project_code_RL)
    private RelativeLayout projectCodeLayout;


    @ViewInject(R.id.project_code_et)
    private EditText projectCodeEdit;

    @ViewInject(R.id.id_tv_activity_write_order_pay_time_intro)
    private TextView payTimeIntroView;

    /**
     * Made visible in initData only for train codes containing C, D or G with a seat code of "0"
     * to "3"; goToPay uses the same test to decide whether seatNum is sent.
     */
    @ViewInject(R.id.choose_seat_layout)
    private RelativeLayout seatLayout;

    @ViewInject(R.id.train_write_order_seat)
    private TextView seatView;

    private TrainSortEntity trainInfo;
    /**
     * Arrival date in yyyy-MM-dd form from getArrivalDate, set in initViews and passed on to the
     * payment screen.
     */
    private String endDateStr;
    /**
     * Company config for the order: the fee center and project flags compare against "Y", the
     * reason flag against "1", and it also carries the preset contact list copied in initData.
     */
    private TrainContactResEntity contactInfo;
    private TicketEntity ticket;
    /**
     * Derived from the ticket's seat name in initData and sent as both seat code and real code
     * unless the seat is 无座, which sends "-1".
     */
    private String seatCode;
    private BaseViewHolderAdapter<OrderContactParamEntity> contactAdapter;
    private BaseViewHolderAdapter<OrderPassengerParamEntity> passengerAdapter;
    /**
     * Filled from the seat picker result; it stays empty until a seat is chosen and is sent only
     * when the train and seat code pass the C/D/G and 0–3 test.
     */
    private String seatNum = "";

    /**
     * Written by onCreate from the department name, by the fee center picker, by a successful
     * submitCheck and by validateOrder from the edit text; goToPay sends whatever was written
     * last, or "" when null.
     */
    private String expenseCenter;// 费用中心
    private boolean pending;
    private Timer timer;
    /**
     * Passed through from the intent into the order request unchanged.
     */
    private String guidSearch;
    private LoadingDialog loadingDialog;
    /**
     * Loaded in onCreate before initData and initViews run, so both can read it.
     */
    private UserInfoEntity userInfo;
    /**
     * Expected as yyyy-MM-dd: initViews splits it on "-" and getArrivalDate parses it with that
     * pattern.
     */
    private String trainDate;// 出发日期

    @ViewInject(R.id.train_write_order_proNameET)
    private EditText proNameEdit;

    @ViewInject(R.id.train_write_order_reasonET)
    private EditText reasonEdit;


    /**
     * Backs contactAdapter; every change is made on this same list so a notifyDataSetChanged call
     * shows it.
     */
    private List<OrderContactParamEntity> contacts = new ArrayList<>();
    /**
     * Backs passengerAdapter and is handed to the order request; the adding paths keep it at five
     * entries or fewer.
     */
    private List<OrderPassengerParamEntity> passengers = new ArrayList<>();
    private Map<String, String> seatCodeMap = new HashMap<>();

    // 跳转传入常量，用以判断返回结果用途
    private final int requestPassenger = 100;
    /**
     * Request codes used to route results in onActivityResult. requestPassenger is shared by the
     * passenger picker and AddPassengerActivity, so the result code decides how the data is
     * handled.
     */
    private final int requestContact = 200;
    private final int requestEditContact = 300;
    private final int requestSeat = 400;
    private final int requestFeeCenter = 500;
    private final int requestProjectName = 600;
    private final int requestReason = 700;
    private final int requestProjectNo = 800;

    /**
     * 根据出发时间和历时计算到达日期相对出发日期的天数
     */
    private int getDayOffset(String start, String end) {
        // Both arguments must be "H:mm" style strings with a colon; a value without one makes the
        // split index or parseInt throw.
        int startHour = Integer.parseInt(start.split(":")[0]);
        int startMinute = Integer.parseInt(start.split(":")[1]);
        int trainHour = Integer.parseInt(end.split(":")[0]);
        int trainMinute = Integer.parseInt(end.split(":")[1]);
        // Minutes carry into hours before dividing by 24. Example: start "22:30", duration "03:45"
        // gives 22+3=25 hours, (30+45)/60=1 extra hour, and 26/24=1, so arrival is the next day;
        // "08:00" plus "02:00" gives 10/24=0, the same day.
        return (startHour + trainHour + (startMinute + trainMinute) / 60) / 24;
    }

    /**
     * 填充座位类型的编号
     */
    private void fillSeatCodes() {
        // Keys are the seat names shown to the user; the values are the codes stored for each
        // name.
        seatCodeMap.put("硬座", "Yz");
        seatCodeMap.put("软座", "Rz");
        seatCodeMap.put("二等座", "40");
        seatCodeMap.put("一等座", "30");
        seatCodeMap.put("硬卧", "Ywx");
        seatCodeMap.put("软卧", "Rwx");
        seatCodeMap.put("高级软卧", "Gwx");
        seatCodeMap.put("特等座", "20");
        seatCodeMap.put("商务座", "10");
    }


    /**
     * 处理成员选择返回结果
     */
    private void handlePassengerResult(int resultCode, Intent data) {
        // Result 20 adds a new passenger built from an AddPassengerEntity; result 30 updates the
        // passenger whose list index travels inside the returned entity.
        if (data == null || data.getExtras() == null) return;
        AddPassengerEntity pe;
        boolean hasName = false;
        if (resultCode == 20) {// 新增
            pe = (AddPassengerEntity) data.getExtras().getSerializable("passenger");
            if (pe == null) return;
            // A sixth passenger is refused with a dialog and the list is left unchanged.
            if (passengers.size() >= 5) {
                DialogUtil.showInfo(this, "乘车人已有5位，已经达到上限！");
                return;
            }
            LogUtil.d("添加乘机人:" + pe.toString());
            for (OrderPassengerParamEntity p : passengers) {
                // A duplicate needs both the same name and the same card number; the same name
                // with a different number is added as a new passenger.
                if (p.getName().equals(pe.getPsgname()) && p.getCrednumber().equals(pe.getCardno())) {
                    hasName = true;
                    break;
                }
            }

            if (hasName) {
                DialogUtil.showInfo(this, "乘车人" + pe.getPsgname() + "已在列表中！");
                return;
            }

            OrderPassengerParamEntity passenger = new OrderPassengerParamEntity();
            passenger.setId(pe.getPassengersno());
            // Gender and credential type pass through toGender and toCredType, so names such as
            // 身份证 become numeric codes before validation compares them.
            passenger.setGender(toGender(pe.getGender()));
            passenger.setName(pe.getPsgname());
            passenger.setCredtype(toCredType(pe.getCardtypename()));
            passenger.setCrednumber(pe.getCardno());
            passenger.setMoblie(pe.getMobilephone());
            passenger.setMobile(pe.getMobilephone());
            // Every passenger added here gets type "1" and trainsource "0".
            passenger.setType("1");
            passenger.setBirthday(pe.getBirthday());
            passenger.setTrainsource("0");
            passenger.setValidDateEnd(pe.getValidDateEnd());
            passenger.setCountryName(pe.getCountryName());
            passenger.setCountryCode(pe.getCountryCode());
            passengers.add(passenger);
        } else if (resultCode == 30) {// 编辑
            // The index was set by whichever screen opened the editor: the list item click or the
            // ID-card dialog in onSubmitClick or validateOrder.
            OrderPassengerParamEntity newPe = (OrderPassengerParamEntity) data.getSerializableExtra("passenger");
            if (newPe == null) return;
            LogUtil.d(newPe.toString());
            // The index must still point into the list; only the fields copied below are changed
            // on the existing object, so its id and other fields are kept.
            OrderPassengerParamEntity oldPe = passengers.get(newPe.getIndex());
            if (oldPe != null) {
                oldPe.setName(newPe.getName());
                oldPe.setCrednumber(newPe.getCrednumber());
                // Numeric credential codes pass through toCredType unchanged, so an already coded
                // value stays as it is.
                oldPe.setCredtype(toCredType(newPe.getCredtype()));
                oldPe.setGender(toGender(newPe.getGender()));
                oldPe.setMoblie(newPe.getMoblie());
                oldPe.setMobile(newPe.getMoblie());
                oldPe.setBirthday(newPe.getBirthday());
                oldPe.setValidDateEnd(newPe.getValidDateEnd());
                oldPe.setCountryName(newPe.getCountryName());
                oldPe.setCountryCode(newPe.getCountryCode());
            }
        }

        // Redraws the list; refreshPassengerViews then recomputes the count and total price.
        passengerAdapter.notifyDataSetChanged();// 刷新乘机人列表
        refreshPassengerViews();
    }

    /**
     * 处理联系人选择返回结果
     */
    private void handleContactResult(Intent data) {
        // Phone and mobile are both set to the returned number; the same contact can be added more
        // than once because nothing checks for duplicates.
        if (data != null) {
            OrderContactParamEntity contact = new OrderContactParamEntity();
            ComContactEntity entity = (ComContactEntity) data.getSerializableExtra("contact");
            contact.setMobile(entity.getContactsphone());
            contact.setPhone(entity.getContactsphone());
            contact.setName(entity.getContactsname());
            contacts.add(contact);
            contactAdapter.notifyDataSetChanged();
            // Resizes the contact list to its new item count so every row stays visible.
            CommonUtils.setListViewHeight(companyContactListView);
        }
    }

    /**
     * 校验
     */
    private void submitCheck(final YiYangCheckEntity param) {
        // An empty stored token shows the login-expired message and no request is sent.
        String token = SharedPrefsHelper
                .getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if ("".equals(token)) {
            ResultMessages.showLoginExpired(getApplicationContext());
        } else {
            param.setUsertoken(token);
            String url = CommonUtils.buildUrl(UrlConstants.yiYangCheckedPath);
            HttpRequestHelper req = new HttpRequestHelper(this, url, param);
            // The response is read as a YiYangCheckResult; a null result is ignored with no
            // message.
            req.postAs(YiYangCheckResult.class, new ResultCallback<YiYangCheckResult>() {
                @Override
                public void onSuccess(YiYangCheckResult result) {
                    if (result != null) {
                        // Only code "20020" with a non-empty FYZX value continues the order: it
                        // fills the expense center and project name from the result and then runs
                        // validateOrder, which does its own checks again.
                        if (result.getCode().equals("20020")) {
                            if (!StringUtils2.isEmpty(result.getFYZX())) {
                                expenseCenter = result.getFYZX();
                                chargeCenterEdit.setText(expenseCenter);
                                proNameEdit.setText(result.getBmname());
                                validateOrder();
                            } else {
                                DialogUtil.showInfo(TrainWriteOrderActivity.this, "没有查询到差旅单号");
                            }
                        } else if (result.getCode().equals("10003")) {
                            /**
                             * 账号已经在其他设备登录
                             */
                            DialogUtil.showInfo(TrainWriteOrderActivity.this, "账号已经在其他设备登录,请重新登录!", new ConfirmCallback2() {
                                @Override
                                public void onConfirm() {
                                    // Confirming opens the login screen; this activity is not
                                    // finished, so it remains on the back stack.
                                    Intent intent = new Intent(TrainWriteOrderActivity.this, LoginActivity.class);
                                    startActivity(intent);

                                }
                            });
                        } else if (result.getCode().equals("20031")) {
                            DialogUtil.showInfo(TrainWriteOrderActivity.this, "没有查询到差旅单号");
                        } else {
                            // Any other code is shown through ResultMessages.showResultError.
                            ResultMessages.showResultError(TrainWriteOrderActivity.this, result);
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    // On a network error the user can retry, which calls submitCheck again with
                    // the same entity and reads the token afresh.
                    DialogUtil.showCancelable(TrainWriteOrderActivity.this, "网络超时,是否重试", true, new
                            ConfirmCallback2() {
                                @Override
                                public void onConfirm() {
                                    submitCheck(param);
                                }
                            });
                }
            });
        }
    }

    /**
     * 填写订单
     */
    private void goToPay(String token, String proNew, String proCode, String reason) {
        // Builds the order request from the train, date, search id and form values; null text
        // values become "" so the request never carries nulls for them.
        TrainChangeConfigReqEntity orderConfig = new TrainChangeConfigReqEntity();
        orderConfig.setUsertoken(token);
        orderConfig.setFrom_station_name(trainInfo.getStartCity());
        orderConfig.setTo_station_name(trainInfo.getEndCity());
        orderConfig.setTrain_date(trainDate);
        orderConfig.setTrain_no(trainInfo.getTrainCode());
        orderConfig.setFrom_station(trainInfo.getStartCode());
        orderConfig.setTo_station(trainInfo.getEndCode());
        orderConfig.setGuidsearch(guidSearch);
        String expCenter = expenseCenter == null ? "" : expenseCenter;
        orderConfig.setExpensecenter(expCenter);// 费用中心
        orderConfig.setTrain_date_ar("");
        orderConfig.setProjectname(proNew == null ? "" : proNew);
        orderConfig.setProjectcode(proCode == null ? "" : proCode);
        orderConfig.setBusinessreasons(reason == null ? "" : reason);
        // A 无座 ticket is sent with seat name 硬座, seat and real code "-1" and allowbook "true"; any
        // other seat sends its own name, seatCode and allowbook "false".
        orderConfig.setSeatname(ticket.getSeat_name().equals("无座") ? "硬座" : ticket
                .getSeat_name());
        orderConfig.setSeatcode(ticket.getSeat_name().equals("无座") ? "-1" : seatCode);
        orderConfig.setRealcode(ticket.getSeat_name().equals("无座") ? "-1" : seatCode);
        orderConfig.setRealseatname(ticket.getSeat_name().equals("无座") ? "硬座" : ticket
                .getSeat_name());
        orderConfig.setAllowbook(ticket.getSeat_name().equals("无座") ? "true" : "false");
        orderConfig.setPtrue("0");
        // Passengers are sent as they stand after validateOrder, including its change of type "3"
        // to "7".
        orderConfig.setPassengers(passengers);
        orderConfig.setContact(contacts);
        // Same test as the seat layout in initData. Example: train "G123" with seat code "1" sends
        // seatNum; train "K123" sends "". The letter may appear anywhere in the train code.
        orderConfig.setChooseseat((trainInfo.getTrainCode().contains("C") || trainInfo
                .getTrainCode().contains("D") || trainInfo.getTrainCode().contains("G")) && (ticket
                .getSeat_code().equals("0") || ticket.getSeat_code().equals("1") || ticket
                .getSeat_code().equals("2") || ticket.getSeat_code().equals("3")) ?
                seatNum : "");// 选座
        // A display summary for the payment screen, copying the raw config flags alongside the
        // values actually sent.
        ConfigTrainInfoEntity trainInfoDetail = new ConfigTrainInfoEntity();
        trainInfoDetail.setTrainSCity(orderConfig.getFrom_station_name());
        trainInfoDetail.setTrainECity(orderConfig.getTo_station_name());
        trainInfoDetail.setTrainStartTime(trainInfo.getStartTime());
        trainInfoDetail.setTrainDate(trainDate);
        trainInfoDetail.setTrainEndTime(trainInfo.getEndTime());
        trainInfoDetail.setTrainEndDate(endDateStr);
        trainInfoDetail.setTrainSeat(orderConfig.getSeatname());
        trainInfoDetail.setTrainPrice(ticket.getSeat_price() + "");
        trainInfoDetail.setFeeCenter(contactInfo.getIscustomized());
        trainInfoDetail.setFeeCenterStr(orderConfig.getExpensecenter());
        trainInfoDetail.setProjectName(contactInfo.getIsprojectname());
        trainInfoDetail.setProjectId(contactInfo.getIsprojectno());
        trainInfoDetail.setReason(contactInfo.getIsreasons());
        trainInfoDetail.setProjectNameStr(orderConfig.getProjectname());
        trainInfoDetail.setProjectIdStr(orderConfig.getProjectcode());
        trainInfoDetail.setReasonStr(orderConfig.getBusinessreasons());
        trainInfoDetail.setTrainType(trainInfo.getTrainType());
        // Started without a request code, so no result comes back here and this screen stays
        // underneath.
        Intent it = new Intent(this, TrainPayConfigActivity.class);
        it.putExtra("orderInfo", orderConfig);
        it.putExtra("trainDetaileInfo", trainInfoDetail);
        startActivity(it);
    }

    /**
     * 添加联系人
     */
    @Event(R.id.add_hotel_tv)
    private void addHotelContact(View view) {
        // The returned contact arrives under requestContact and is appended by
        // handleContactResult.
        Intent it = new Intent(this, AddContactsActivity.class);
        startActivityForResult(it, requestContact);
    }

    /**
     * 校验乘车人证件号并提交差旅校验
     */
    private void checkPassengers(List<OrderPassengerParamEntity> passengers) {
        // Sailtype "N" and types "H" are fixed; the date, card numbers, total and cities come from
        // this screen.
        YiYangCheckEntity entity = new YiYangCheckEntity();
        entity.setSailtype("N");
        entity.setStartdate(trainDate);
        entity.setTypes("H");
        StringBuffer sbId = new StringBuffer();
        for (int i = 0; i < passengers.size(); i++) {
            // The first passenger without a card number stops the check with a toast, and no
            // request is sent.
            if (StringUtils2.isEmpty(passengers.get(i).getCrednumber())) {
                ToastHelper.showToast(this, passengers.get(i).getName() + "的证件号不能为空");
                return;
            }
            // Numbers are joined with a trailing comma, e.g. "A1,B2,", and the last comma is cut
            // off below to give "A1,B2".
            sbId.append(passengers.get(i).getCrednumber() + ",");
        }
        String IDstr = sbId.toString();
        // Needs at least one passenger, or the substring end becomes -1; onSubmitClick checks the
        // list is not empty before calling this.
        entity.setIdentity(IDstr.substring(0, IDstr.toString().length() - 1));
        String allFeeStr = totalMoneyView.getText().toString();
        // Takes the text after "¥", so "¥240.0" gives "240.0"; text without "¥" gives indexOf -1,
        // plus 1 is 0, and the whole string is kept.
        String allFee = allFeeStr.substring(allFeeStr.indexOf("¥") + 1);
        entity.setMoney(allFee);
        entity.setFromcity(trainInfo.getStartCity());
        entity.setTocity(trainInfo.getEndCity());
        submitCheck(entity);
    }

    /**
     * 添加成员
     */
    @Event(R.id.id_tv_activity_write_order_add_passenger)
    private void addPassenger(View view) {
        // The limit is checked before opening the picker, so a full list never opens it.
        if (passengers.size() >= 5) {
            DialogUtil.showInfo(this, "乘车总人数不能超过5人,请先手动删除然后在添加");
            return;
        }
        // The picker gets copies with only some fields (number, phones, name, type, company name,
        // source), so it can mark existing passengers without changing the list here.
        List<OrderPassengerParamEntity> tempPassenger = copyPassengers();
        Intent it = new Intent(this, ChoosePassengersActivity.class);
        it.putExtra("existPassengers", (Serializable) tempPassenger);
        // Returns with result 99 or 88, handled by handleFlightContactResult or
        // handleEmployeeResult.
        it.putExtra("whichAPI", CommonUtils.buildUrl(UrlConstants.flightContactPath));
        it.putExtra("source", "3");
        startActivityForResult(it, requestPassenger);
    }

    /**
     * All four pickers open FlightOrderFeeCenterActivity with a different type value and read the
     * choice back from the "feeCenter" extra in onActivityResult.
     */
    @Event(R.id.feiyongzhongxinbuju)
    private void chooseFeeCenterClick(View view) {
        Intent it = new Intent(this, FlightOrderFeeCenterActivity.class);
        it.putExtra("type", "1");//费用界面
        startActivityForResult(it, requestFeeCenter);
    }

    /**
     * Type "4"; the chosen reason is written into reasonEdit.
     */
    @Event(R.id.reasonLayout)
    private void chooseReasionClick(View view) {
        Intent it = new Intent(this, FlightOrderFeeCenterActivity.class);
        it.putExtra("type", "4");//原因
        startActivityForResult(it, requestReason);
    }

    /**
     * Type "3"; the chosen name is written into proNameEdit.
     */
    @Event(R.id.proNameLayout)
    private void chooseProgectNameClick(View view) {
        Intent it = new Intent(this, FlightOrderFeeCenterActivity.class);
        it.putExtra("type", "3");
        startActivityForResult(it, requestProjectName);
    }

    /**
     * Type "2"; the chosen code is written into projectCodeEdit.
     */
    @Event(R.id.project_code_RL)
    private void chooseProjectNoClick(View view) {
        Intent it = new Intent(this, FlightOrderFeeCenterActivity.class);
        it.putExtra("type", "2");
        startActivityForResult(it, requestProjectNo);
    }


    @Event(R.id.choose_seat_layout)
    private void chooseSeatClick(View view) {
        // A seat cannot be picked before there is at least one passenger; the picker is told the
        // passenger count.
        if (passengers.size() <= 0) {
            ToastHelper.showToast(this, "请先选择乘车人");
            return;
        }
        Intent intent = new Intent(this, TrainChooseSeatActivity.class);
        intent.putExtra("passenger", passengers.size());
        startActivityForResult(intent, requestSeat);
    }

    @Event(R.id.detail_layout)
    private void onShowDetailClick(View view) {
        // Does nothing while no passenger is listed; the detail screen gets the fixed service fee,
        // ticket price and head count.
        if (passengers.size() == 0) return;
        Intent intent = new Intent(this, TrainPriceDetailActivity.class);
        intent.putExtra("serviceFee", UrlConstants.defaultStarRating);
        intent.putExtra("ticketFee", ticket.getSeat_price() + "");
        intent.putExtra("personNum", passengers.size());
        startActivity(intent);
    }

    /**
     * 提交信息
     */
    @Event(R.id.submit_btn)
    private void onSubmitClick(View view) {
        // A null dingzhi value is treated as an expired login and nothing is checked.
        if (userInfo.getDingzhi() == null) {
            DialogUtil.showInfo(this, "登陆失效,请重新登陆", new ConfirmCallback2() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(TrainWriteOrderActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
        } else if (userInfo.getEntID().equals(userInfo.getDingzhi().split("\\|")[1])) {
            if (passengers.size() <= 0) {
                DialogUtil.showInfo(this, "请填写乘车人信息");
                return;
            }
            if (passengers.size() > 5) {
                DialogUtil.showInfo(this, "您最多只能购买5张车票!");
                return;
            }
            for (int i = 0; i < passengers.size(); i++) {
                final OrderPassengerParamEntity p = passengers.get(i);
                // 证件类型为身份证时进行身份证号正确性校验
                if (p.getCredtype().equals("1") && !CommonUtils.isValidCode(p.getCrednumber())) {
                    final int index = i;
                    DialogUtil.showInfo(this, "请填写乘车人" + p.getName() + "的身份证号",
                            new ConfirmCallback2() {
                                @Override
                                public void onConfirm() {
                                    OrderPassengerParamEntity oldPe = passengers.get(index);
                                    OrderPassengerParamEntity pe = new OrderPassengerParamEntity();
                                    pe.setCrednumber(oldPe.getCrednumber());
                                    pe.setName(oldPe.getName());
                                    pe.setMoblie(oldPe.getMoblie());
                                    pe.setMobile(oldPe.getMoblie());
                                    pe.setCredtype(oldPe.getCredtype());
                                    pe.setIndex(index);
                                    pe.setGender(oldPe.getGender());
                                    pe.setCountryCode(oldPe.getCountryCode());
                                    pe.setCountryName(oldPe.getCountryName());
                                    pe.setValidDateEnd(oldPe.getValidDateEnd());
                                    pe.setBirthday(oldPe.getBirthday());
                                    Intent it = new Intent(TrainWriteOrderActivity.this, AddPassengerActivity.class);
                                    it.putExtra("passenger", pe);
                                    it.putExtra("source", "3");
                                    // The prepared copy pe is sent, so a 30 result carries the
                                    // index of this passenger.
                                    startActivityForResult(it, requestPassenger);
                                }
                            });
                    return;
                } else if (!p.getCredtype().equals("1") && !p.getCredtype().equals("2") && !p
                        .getCredtype().equals("4") && !p.getCredtype().equals("7")) {
                    DialogUtil.showInfo(this, "乘车人" + p.getName() + "的证件类型不能订票");
                    return;
                }
            }
            // Reached only when every passenger passed; the server check then leads to
            // validateOrder on success.
            checkPassengers(passengers);
        } else {
            validateOrder();
        }
    }

    /**
     * 生成拷贝乘机人信息
     */
    private List<OrderPassengerParamEntity> copyPassengers() {
        // Copies are new objects, so changes made on them by the picker never reach the listed
        // passengers.
        List<OrderPassengerParamEntity> tempPassenger = new ArrayList<>();
        for (OrderPassengerParamEntity p : passengers) {
            OrderPassengerParamEntity op = new OrderPassengerParamEntity();
            op.setCrednumber(p.getCrednumber());
            op.setMoblie(p.getMoblie());
            op.setMobile(p.getMoblie());
            op.setName(p.getName());
            op.setCredtype(p.getCredtype());
            op.setType("1");
            op.setEntName(p.getEntName());
            // An empty or missing trainsource is sent as "".
            op.setTrainsource(StringUtils2.isEmpty(p.getTrainsource()) ? "" : p.getTrainsource());
            tempPassenger.add(op);
        }
        return tempPassenger;
    }

    // 乘机人列表刷新后，刷新相关View
    private void refreshPassengerViews() {
        // The price is updated before the list is redrawn and resized.
        updatePriceInfo();
        passengerAdapter.notifyDataSetChanged();
        CommonUtils.setListViewHeight(contactListView);
    }


    /**
     * 验证订单
     */
    private void validateOrder() {
        // An empty token stops here with the login-expired message; the same token is later passed
        // to goToPay.
        String token = SharedPrefsHelper.getStringOrEmpty(getApplicationContext(), UrlConstants
                .loginTokenKey);
        if (token.length() == 0) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }

        if (passengers.size() <= 0) {
            DialogUtil.showInfo(TrainWriteOrderActivity.this, "请填写乘车人信息");
            return;
        }

        // 最多5名乘车人
        if (passengers.size() > 5) {
            DialogUtil.showInfo(TrainWriteOrderActivity.this, "根据12306规定,您最多只能购买5张车票!");
            return;
        }
        for (int i = 0; i < passengers.size(); i++) {
            final OrderPassengerParamEntity p = passengers.get(i);
            // 证件类型为身份证时进行身份证号正确性校验
            if (p.getCredtype().equals("1") && !CommonUtils.isValidCode(p.getCrednumber())) {
                final int index = i;
                DialogUtil.showInfo(this, "请填写乘车人" + p.getName() + "的身份证号", new ConfirmCallback2() {
                    @Override
                    public void onConfirm() {
                        OrderPassengerParamEntity oldPe = passengers.get(index);
                        OrderPassengerParamEntity pe = new OrderPassengerParamEntity();
                        pe.setCrednumber(oldPe.getCrednumber());
                        pe.setName(oldPe.getName());
                        pe.setMoblie(oldPe.getMoblie());
                        pe.setMobile(oldPe.getMoblie());
                        pe.setCredtype(oldPe.getCredtype());
                        pe.setIndex(index);
                        pe.setGender(oldPe.getGender());
                        pe.setCountryCode(oldPe.getCountryCode());
                        pe.setCountryName(oldPe.getCountryName());
                        pe.setValidDateEnd(oldPe.getValidDateEnd());
                        pe.setBirthday(oldPe.getBirthday());
                        Intent it = new Intent(TrainWriteOrderActivity.this, AddPassengerActivity.class);
                        it.putExtra("passenger", pe);
                        it.putExtra("source", "3");
                        startActivityForResult(it, requestPassenger);
                    }
                });
                return;
            } else if (!p.getCredtype().equals("1") && !p.getCredtype().equals("2") && !p
                    .getCredtype().equals("4") && !p.getCredtype().equals("7") && !p.getCredtype()
                    .equals("3")) {
                DialogUtil.showInfo(TrainWriteOrderActivity.this, "乘车人" + p.getName() + "的证件类型不能订票");
                return;
            } else {
                // Any accepted type other than the ID card also needs a birthday, a document end
                // date and a country name, checked in that order.
                if (!p.getCredtype().equals("1")) {
                    if (StringUtils2.isEmpty(p.getBirthday())) {
                        DialogUtil.showInfo(TrainWriteOrderActivity.this, "请选择乘车人" + p.getName() + "的出生日期!");
                        return;
                    }
                    if (StringUtils2.isEmpty(p.getValidDateEnd())) {
                        DialogUtil.showInfo(TrainWriteOrderActivity.this, "请选择乘车人" + p.getName() + "的证件有效截止日期!");
                        return;
                    }
                    if (StringUtils2.isEmpty(p.getCountryName())) {
                        DialogUtil.showInfo(TrainWriteOrderActivity.this, "请选择乘车人" + p.getName() + "的国别信息!");
                        return;
                    }
                }
            }

            // 验证证件号是否重复
            for (int j = 0; j < passengers.size(); j++) {
                if (i == j) continue;
                OrderPassengerParamEntity p1 = passengers.get(j);
                if (p.getCrednumber().equalsIgnoreCase(p1.getCrednumber())) {
                    DialogUtil.showInfo(TrainWriteOrderActivity.this, "乘车人" + p.getName() +
                            "和" + p1.getName() + "的证件类型相同,不能订票");
                    return;
                }
            }
        }
        for (int i = 0; i < passengers.size(); i++) {
            // This runs only after every check passed and changes the stored passenger objects, so
            // the new type stays if the user comes back and submits again.
            if (passengers.get(i).getCredtype().equals("3")) {//回乡证传港澳通行证类型
                passengers.get(i).setCredtype("7");
            }
        }

        // When the fee center is required, the edit text is the source, so any typed or picked
        // value is read back here.
        if (contactInfo.getIscustomized().equals("Y")) {
            expenseCenter = chargeCenterEdit.getText().toString();
            if (StringUtils2.isEmpty(expenseCenter)) {
                DialogUtil.showInfo(TrainWriteOrderActivity.this, "请填写费用中心",
                        new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                chargeCenterEdit.requestFocus();
                                // Posting the scroll lets it run after the focus change has been
                                // handled; getDayOffsetFocus then opens the keyboard on the field.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollLayout.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                                getDayOffsetFocus(chargeCenterEdit);
                            }
                        });
                return;
            }
        }

        // Read as plain text, so an empty field gives "" and goToPay receives it as is.
        String proNew = proNameEdit.getText().toString();
        String proCode = projectCodeEdit.getText().toString();
        String reason = reasonEdit.getText().toString();

        // The project code is required only when the flag is "Y".
        if (contactInfo.getIsprojectno().equals("Y")) {//需要项目编号
            if (StringUtils2.isEmpty(proCode)) {
                DialogUtil.showInfo(TrainWriteOrderActivity.this, "请填写项目编号",
                        new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                projectCodeEdit.requestFocus();
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollLayout.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                                getDayOffsetFocus(projectCodeEdit);
                            }
                        });
                return;
            }
        }
        // The reason is required only when the flag is exactly "1".
        if (contactInfo.getIsreasons().equals("1")) {//需要原因
            if (StringUtils.isEmpty(reason)) {
                DialogUtil.showInfo(TrainWriteOrderActivity.this, "请填写出差原因",
                        new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                reasonEdit.requestFocus();
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollLayout.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                                getDayOffsetFocus(reasonEdit);
                            }
                        });
                return;
            }
        }
        if (contactInfo.getIsreasons().equals("1")) {//需要原因
            if (StringUtils2.isEmpty(reason)) {
                DialogUtil.showInfo(TrainWriteOrderActivity.this, "请填写出差原因",
                        new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                reasonEdit.requestFocus();
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollLayout.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                                getDayOffsetFocus(reasonEdit);
                            }
                        });
                return;
            }
        }

        if (userInfo.getAccountType() != null) {
            userInfo.getAccountType().equals("2");
        }
        // Reached only when every check above passed.
        goToPay(token, proNew, proCode, reason);
    }

    /**
     * 获取到达日期
     */
    private String getArrivalDate() {
        // Returns null when trainDate cannot be parsed with the yyyy-MM-dd pattern.
        String ret = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(trainDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar is lenient by default, so adding a day past the end of a month rolls into
            // the next month instead of failing.
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + getDayOffset(trainInfo.getStartTime(),
                    trainInfo.getCostTime()));
            ret = sdf.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    protected void initData() {
        // Seat codes are filled first; then the intent extras "trainInfo", "trainDate", "contact",
        // "seatType" and "guidsearch" supply the order data.
        fillSeatCodes();
        Intent intent = getIntent();
        trainInfo = (TrainSortEntity) intent.getSerializableExtra("trainInfo");
        trainDate = intent.getStringExtra("trainDate");
        contactInfo = (TrainContactResEntity) intent.getSerializableExtra("contact");
        ticket = (TicketEntity) intent.getSerializableExtra("seatType");
        guidSearch = intent.getStringExtra("guidsearch");
        // The seat code is looked up from the seat name, not from the ticket's own seat code.
        seatCode = CommonUtils.getSeatTypeCode(ticket.getSeat_name());
        // 车次含C/D/G且座位代码为0-3时显示选座
        if ((trainInfo.getTrainCode().contains("C") || trainInfo.getTrainCode().contains("D") ||
                trainInfo.getTrainCode().contains("G")) &&
                (ticket.getSeat_code().equals("0") || ticket.getSeat_code().equals("1") || ticket
                        .getSeat_code().equals("2") || ticket.getSeat_code().equals("3"))) {
            seatLayout.setVisibility(View.VISIBLE);
        }
        // Preset contacts from the company config are copied in; pertype and flowtype are set only
        // for these.
        for (TrainContactEntity tce : contactInfo.getContactList()) {
            OrderContactParamEntity entity = new OrderContactParamEntity();
            entity.setName(tce.getName());
            entity.setMobile(tce.getMobile());
            entity.setPhone(tce.getMobile());
            entity.setEmail(tce.getEmail());
            entity.setPertype(tce.getPerType());
            entity.setFlowtype(tce.getFlowType());
            contacts.add(entity);
        }

        // Company contacts show only the name; the delete icon is hidden.
        contactAdapter = new BaseViewHolderAdapter<OrderContactParamEntity>(this, contacts, R
                .layout.item_company_cotact) {
            @Override
            public void convert(ViewHolder holder, final OrderContactParamEntity item) {
                TextView nameTv = holder.getView(R.id.id_tv_item_company_contact_name);
                ImageView delIv = holder.getView(R.id.delContact_writeOrder);
                delIv.setVisibility(View.GONE);
                nameTv.setText(item.getName());
                delIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showConfirm(TrainWriteOrderActivity.this, "确定删除?", "确定", "取消",
                                new ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        contacts.remove(item);
                                        contactAdapter.notifyDataSetChanged();
                                        CommonUtils.setListViewHeight(companyContactListView);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });
            }
        };

        companyContactListView.setAdapter(contactAdapter);
        CommonUtils.setListViewHeight(companyContactListView);
        companyContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Editing sends a copy that carries the row position as listIndex, which
                // handleContactEdit uses to find the row to update.
                OrderContactParamEntity cc = (OrderContactParamEntity) parent.getItemAtPosition
                        (position);
                OrderContactParamEntity entity = new OrderContactParamEntity();
                entity.setName(cc.getName());
                entity.setPhone(cc.getMobile());
                entity.setMobile(cc.getPhone());
                entity.setEmail(cc.getEmail());
                entity.setListIndex(position);
                Intent it = new Intent(TrainWriteOrderActivity.this, AddContactsActivity.class);
                it.putExtra("order", entity);
                startActivityForResult(it, requestEditContact);
            }
        });

        // Passenger rows show a delete icon that removes the passenger after a confirm dialog.
        passengerAdapter = new BaseViewHolderAdapter<OrderPassengerParamEntity>(this, passengers,
                R.layout.item_company_cotact) {

            @Override
            public void convert(ViewHolder holder, final OrderPassengerParamEntity item) {
                TextView nameTv = holder.getView(R.id.id_tv_item_company_contact_name);
                ImageView delIv = holder.getView(R.id.delContact_writeOrder);
                nameTv.setText(item.getName());
                delIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showConfirm(TrainWriteOrderActivity.this, "确定删除?", "确定", "取消",
                                new ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // Removes by the row's own object, then redraws, resizes
                                        // and recomputes the price.
                                        passengers.remove(item);
                                        passengerAdapter.notifyDataSetChanged();
                                        CommonUtils.setListViewHeight(contactListView);
                                        refreshPassengerViews();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });
            }
        };

        contactListView.setAdapter(passengerAdapter);// 乘机人
        CommonUtils.setListViewHeight(contactListView);

        // Editing sends a copy with the row position as index; AddPassengerActivity returns result
        // 30 and handlePassengerResult updates that row.
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderPassengerParamEntity oldPe = passengers.get(position);
                OrderPassengerParamEntity pe = new OrderPassengerParamEntity();
                pe.setCrednumber(oldPe.getCrednumber());
                pe.setName(oldPe.getName());
                pe.setMoblie(oldPe.getMoblie());
                pe.setMobile(oldPe.getMoblie());
                pe.setGender(oldPe.getGender());
                pe.setCredtype(oldPe.getCredtype());
                pe.setIndex(position);
                pe.setBirthday(oldPe.getBirthday());
                pe.setCountryCode(oldPe.getCountryCode());
                pe.setCountryName(oldPe.getCountryName());
                pe.setValidDateEnd(oldPe.getValidDateEnd());
                Intent it = new Intent(TrainWriteOrderActivity.this, AddPassengerActivity.class);
                it.putExtra("passenger", pe);
                it.putExtra("source", "3");
                startActivityForResult(it, requestPassenger);
            }
        });
    }

    @Override
    protected void initViews() {
        // 列车信息
        endDateStr = getArrivalDate();
        // Runs after initData, because it reads trainInfo, ticket, trainDate and contactInfo that
        // initData set.
        setTitle(trainInfo.getTrainType() + " " + trainInfo.getTrainCode());
        startCityView.setText(trainInfo.getStartCity());
        // Shows only month and day, e.g. "2024-05-06" style input gives "05-06"; endDateStr is
        // shown the same way.
        startDateView.setText(trainDate.split("-")[1] + "-" + trainDate.split("-")[2]);
        startTimeView.setText(trainInfo.getStartTime());
        endCityView.setText(trainInfo.getEndCity());
        endDateView.setText(endDateStr.split("-")[1] + "-" + endDateStr.split("-")[2]);
        endTimeView.setText(trainInfo.getEndTime());
        // A duration such as "05:30" is shown as "05时30分".
        trainTimeView.setText(trainInfo.getCostTime().replace(":", "时") + "分");

        seatTypeView.setText(ticket.getSeat_name());
        seatPriceView.setText("¥" + ticket.getSeat_price());
        // Nothing extra is shown while payFlag is above 5; otherwise the text adds 仅剩 with that
        // number, e.g. payFlag 3 gives "仅剩3张".
        serviceFeeView.setText("服务费 ¥" + UrlConstants.defaultStarRating + "  " + (UrlConstants.payFlag -
                5 > 0 ? "" : "仅剩" + UrlConstants.payFlag + "张"));

        // Each optional field layout is shown only when its config flag is set; reason and project
        // code also get a 必填 hint.
        if (contactInfo.getIscustomized().equals("Y")) {
            feeCenterLayout.setVisibility(View.VISIBLE);
        }
        if (contactInfo.getIsprojectname().equals("Y")) {
            projectNameLayout.setVisibility(View.VISIBLE);
        }
        if (contactInfo.getIsreasons().equals("1")) {
            reasonLayout.setVisibility(View.VISIBLE);
            reasonEdit.setHint("必填");
        }
        if (contactInfo.getIsprojectno().equals("Y")) {
            projectCodeLayout.setVisibility(View.VISIBLE);
            projectCodeEdit.setHint("必填");
        }
        // The same entID and dingzhi match used in onSubmitClick makes the expense center
        // read-only and hides its picker icon, leaving it to be filled by submitCheck.
        if (userInfo != null && userInfo.getDingzhi() != null && userInfo
                .getEntID().equals(userInfo.getDingzhi().split("\\|")[1])) {
            chargeCenterEdit.setKeyListener(null);
            feeImage.setVisibility(View.GONE);
        }
    }

    /**
     * 处理不同结果的返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data returns early, so super.onActivityResult is not called for it.
        if (data == null) return;
        switch (requestCode) {
            // Result 99 comes from common contacts, 88 from company employees, 20 adds a passenger
            // and 30 edits one.
            case requestPassenger://乘机人
                if (resultCode == 99)//获取领取的乘车人
                    handleFlightContactResult(data);
                if (resultCode == 88)//获取企业的乘车人
                    handleEmployeeResult(data);
                if (resultCode == 20) {// 选中结果，添加对应关系
                    handlePassengerResult(resultCode, data);
                }
                if (resultCode == 30) {// 发生编辑关系，修改对应乘机人信息
                    handlePassengerResult(resultCode, data);
                }
                break;
            case requestContact:// 公司添加的联系人
                handleContactResult(data);
                break;
            case requestEditContact:// 公司添加的联系人编辑
                handleContactEdit(data);
                break;
            case requestSeat:// 选座
                // The picker returns both the display text and the seat value sent in the order.
                seatView.setText(data.getStringExtra("seatInfo"));
                seatNum = data.getStringExtra("seatNum");
                break;

            case requestFeeCenter:// 费用中心返回
                // Every picker on FlightOrderFeeCenterActivity returns its choice under the same
                // "feeCenter" key, so the request code is what tells them apart.
                expenseCenter = data.getStringExtra("feeCenter");
                chargeCenterEdit.setText(expenseCenter);
                break;

            case requestProjectName:// 项目名称
                proNameEdit.setText(data.getStringExtra("feeCenter"));
                break;

            case requestReason:// 出差原因
                reasonEdit.setText(data.getStringExtra("feeCenter"));
                break;
            case requestProjectNo:// 项目编号
                projectCodeEdit.setText(data.getStringExtra("feeCenter"));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新价格
     */
    private void updatePriceInfo() {
        // The total is (ticket price + service fee) × passenger count. Example: price 100, fee 20,
        // two passengers gives 240.0, shown as "¥240.0".
        double seatPrice = ticket.getSeat_price() + UrlConstants.defaultStarRating;// 座位票价和服务费
        double totalPrice = passengers.size() * seatPrice;
        int personNum = passengers.size();
        totalNumView.setText(String.valueOf(personNum));
        totalMoneyView.setText("¥" + String.valueOf(totalPrice));
    }

    /**
     * 编辑联系人
     */
    private void handleContactEdit(Intent data) {
        if (data == null) return;
        // The listIndex set when the edit was opened selects the row, so it must still be valid.
        OrderContactParamEntity oce = (OrderContactParamEntity) data.getSerializableExtra("order");
        OrderContactParamEntity p = contacts.get(oce.getListIndex());
        p.setName(oce.getName());
        p.setMobile(oce.getPhone());
        p.setPhone(oce.getPhone());
        p.setEmail(oce.getEmail());
        // The same object is written back, and the adapter is told to redraw.
        contacts.set(oce.getListIndex(), p);
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // User info must be loaded before initData and initViews, which both read it.
        timer = new Timer();
        userInfo = SharedPrefsHelper.getUserInfo(this);
        // Account type "2" changes the payment intro text.
        if (userInfo.getAccountType() != null && userInfo.getAccountType().equals("2")) {
            payTimeIntroView.setText("身边惠余额支付");
        }
        // Prefills the department name as expense center only when dingzhi is set, the entID does
        // not match its second part, the level code is not "1" and the show flag is exactly
        // "True".
        if (userInfo.getDingzhi() != null &&
                (!userInfo.getEntID().equals(userInfo.getDingzhi().split("\\|")[1])) &&
                !userInfo.getLevelcode().equals("1") && !StringUtils2.isEmpty(userInfo
                .getIsCustomizedShowDptName()) && userInfo.getIsCustomizedShowDptName().equals(
                "True")) {
            expenseCenter = userInfo.getDptName();
            chargeCenterEdit.setText(expenseCenter);
        }
        // initData must run first: initViews reads the train, ticket and config it sets.
        initData();
        initViews();
    }

    /**
     * Opens the soft keyboard on a required field that was left empty, after the dialog has
     * focused it and scrolled it into view.
     */
    private void getDayOffsetFocus(final EditText edit) {
        edit.requestFocus();
        // Posting delays the keyboard request until the view has handled the focus change.
        edit.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only shows the confirm dialog. The event is consumed, so leaving happens
        // only when the dialog is confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtil.showConfirm(this, "订单填写尚未完成，是否离开当前页面?", "确定", "取消",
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
     * 处理选择的常用乘车人
     */
    private void handleFlightContactResult(Intent result) {

        // Deleted passengers are removed first, so the five-passenger limit below counts the list
        // after removal.
        if (result == null || result.getExtras() == null) return;
        removeDeletedPassengers(result);// 移除已删除的联系人

        OrderFlightContactEntity resultEntity = (OrderFlightContactEntity) result.getExtras()
                .getSerializable("result");
        for (FlightContactEntity entity : resultEntity.getList()) {
            // Once five passengers are listed, one dialog is shown and the rest of the returned
            // list is dropped.
            if (passengers.size() >= 5) {
                DialogUtil.showInfo(this, "乘车总人数不能超过5人,请先手动删除然后在添加", new
                        ConfirmCallback2() {
                            @Override
                            public void onConfirm() {

                            }
                        });
                break;
            }
            boolean hasName = false;
            for (OrderPassengerParamEntity p : passengers) {
                if (p.getName().equals(entity.getName()) && p.getCrednumber().equals(entity
                        .getCardno())) {
                    hasName = true;
                    break;
                }
            }
            // A passenger with the same name and card number already listed is skipped without a
            // message.
            if (hasName) continue;
            //相互赋值 Flight-》OrderParam
            OrderPassengerParamEntity pe = new OrderPassengerParamEntity();
            pe.setId(entity.getId());
            pe.setType("1");
            pe.setGender(toGender(entity.getGender()));
            pe.setName(entity.getName());
            // The card type is used as returned, unlike the employee path, which passes it through
            // toCredType.
            pe.setCredtype(entity.getCardtype());
            pe.setCrednumber(entity.getCardno());
            pe.setMoblie(entity.getMobilephone());
            pe.setMobile(entity.getMobilephone());
            pe.setBirthday(entity.getBirthday());
            pe.setEntName(entity.getRolename());
            pe.setValidDateEnd(entity.getValiddateend());
            pe.setCountryName(entity.getCountryname());
            pe.setCountryCode(entity.getCountrycode());
            passengers.add(pe);
        }
        refreshPassengerViews();// 刷新相关view
    }


    /**
     * 移除已删除的乘机人
     */
    private void removeDeletedPassengers(Intent result) {
        // Only results that carry a "delete" extra remove anything.
        if (!result.getExtras().containsKey("delete")) return;
        try {
            List<OrderPassengerParamEntity> delList = (List<OrderPassengerParamEntity>) result
                    .getSerializableExtra("delete");
            if (delList.size() <= 0) return;
            List<OrderPassengerParamEntity> tempList = new ArrayList<OrderPassengerParamEntity>();
            for (OrderPassengerParamEntity del : delList) {
                for (OrderPassengerParamEntity p : passengers) {
                    // A passenger is removed when name and card number both match, ignoring case.
                    if (p.getName().equalsIgnoreCase(del.getName()) && p.getCrednumber()
                            .equalsIgnoreCase(del.getCrednumber())) {
                        // Matches are collected first and removed together afterwards, so the
                        // passenger list is not changed while it is being iterated; any exception,
                        // such as a wrong extra type, is printed and nothing is removed.
                        if (!tempList.contains(p)) {
                            tempList.add(p);
                        }
                    }
                }
            }
            passengers.removeAll(tempList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取可以乘车的人员信息（公司的）
     */
    private void handleEmployeeResult(Intent data) {
        // Called only when data is not null; the "result" extra is expected to hold an
        // EmployeeResult.
        removeDeletedPassengers(data);// 移除已删除的联系人
        EmployeeResult resultEntity = (EmployeeResult) data.getExtras().getSerializable("result");
        for (final EmployeeEntity entity : resultEntity.getList()) {
            // Same limit as the common-contact path: adding stops at five with one dialog.
            if (passengers.size() >= 5) {
                DialogUtil.showInfo(this, "乘车总人数不能超过5人,请先手动删除然后在添加", new
                        ConfirmCallback2() {
                            @Override
                            public void onConfirm() {

                            }
                        });
                break;
            }
            boolean hasName = false;
            for (OrderPassengerParamEntity p : passengers) {
                if (p.getName().equals(entity.getName()) && p.getCrednumber().equals(entity
                        .getCardno())) {
                    hasName = true;
                    break;
                }
            }
            if (hasName) continue;

            OrderPassengerParamEntity pe = new OrderPassengerParamEntity();
            pe.setId(entity.getId());
            pe.setType("1");
            pe.setGender(toGender(entity.getGender()));
            pe.setName(entity.getName());
            // Card type names are turned into numeric codes, so validation compares codes.
            pe.setCredtype(toCredType(entity.getCardtype()));
            pe.setCrednumber(entity.getCardno());
            pe.setMoblie(entity.getMobilephone());
            pe.setMobile(entity.getMobilephone());
            pe.setEntName(entity.getRolename());
            pe.setBirthday(entity.getBirthday());
            pe.setValidDateEnd(entity.getValiddateend());
            pe.setCountryName(entity.getCountryname());
            pe.setCountryCode(entity.getCountrycode());
            passengers.add(pe);
        }
        refreshPassengerViews();// 刷新相关view
    }


    private String toCredType(String credType) {
        // Numeric values pass through unchanged, e.g. "2" stays "2"; known names map to 1 to 8,
        // and any other name gives "8".
        if (CommonUtils.isNumeric(credType)) return credType;
        if (credType.equals("身份证")) {
            return "1";
        } else if (credType.equals("护照")) {
            return "2";
        } else if (credType.equals("回乡证")) {
            return "3";
        } else if (credType.equals("台胞证")) {
            return "4";
        } else if (credType.equals("军人证")) {
            return "5";
        } else if (credType.equals("警官证")) {
            return "6";
        } else if (credType.equals("港澳通行证")) {
            return "7";
        } else if (credType.equals("其他证件")) {
            return "8";
        }

        return "8";
    }

    private String toGender(String gender) {
        // "男" or "1" gives "M", "女" or "0" gives "F", and anything else, including "", gives "M";
        // a null gender throws on equals.
        if (gender.equals("男") || gender.equals("1")) {
            return "M";
        } else if (gender.equals("女") || gender.equals("0")) {
            return "F";
        } else {
            return "M";
        }

    }
}
