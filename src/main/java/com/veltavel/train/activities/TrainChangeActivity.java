/*
 * Lets the user rebook (change) the train trip of an existing order and hands the change request
 * on to a confirmation screen. The order detail comes in through the launching intent. Its
 * passengers fill a checkbox list whose ticks are kept in a position-keyed map. Click handlers
 * open pickers for date, train, seat, destination and fee fields, and onActivityResult writes each
 * picked value back into the activity's fields. On submit the inputs are checked, two request
 * entities are built from the order, the picked train and ticket, and the contacts, and they are
 * passed to TrainPayConfigActivity.
 */
package com.veltavel.train.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.util.common.StringUtils;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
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
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.enums.SelectCityTitle;
import com.veltavel.flight.activities.FlightOrderFeeCenterActivity;
import com.veltavel.flight.entities.OrderContactParamEntity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;
import com.veltavel.main.activities.CalendarActivity;
import com.veltavel.main.activities.SelectCityActivity;
import com.veltavel.train.entities.ConfigTrainInfoEntity;
import com.veltavel.train.entities.TicketEntity;
import com.veltavel.train.entities.TrainChangeConfigReqEntity;
import com.veltavel.train.entities.TrainContactEntity;
import com.veltavel.train.entities.TrainContactResEntity;
import com.veltavel.train.entities.TrainOrderDetaileResult;
import com.veltavel.train.entities.TrainSearchEntity;
import com.veltavel.train.entities.TrainSearchResult;
import com.veltavel.train.entities.TrainSortEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 改签申请页面
 */
@ContentView(value = R.layout.activity_train_change)
public class TrainChangeActivity extends BaseActivity {
    @ViewInject(value = R.id.train_goDateTV)
    private TextView goDateText;// 去程出发日期

    @ViewInject(value = R.id.proNameLayout)
    private RelativeLayout proNameLayout;// 项目名称
    @ViewInject(value = R.id.train_changeFlightListView)
    private ListView changeTrainListView;// 乘车人列表

    @ViewInject(value = R.id.choose_train_num)
    private TextView chooseTrainNumText;// 选择车次

    @ViewInject(value = R.id.train_submitGaiqiBtn)
    private Button submitButton;// 提交

    @ViewInject(value = R.id.feiyongzhongxinbuju)
    private RelativeLayout feeCenterLayout;// 费用中心布局

    @ViewInject(value = R.id.project_code_RL)
    private RelativeLayout projectCodeLayout;// 项目号布局

    @ViewInject(value = R.id.reasonLayout)
    private RelativeLayout reasonLayout;// 出差事由布局

    @ViewInject(value = R.id.project_code_et)
    private EditText projectCodeEdit;// 项目号文本框

    @ViewInject(value = R.id.train_write_order_proNameET)
    private EditText proNameEdit;// 项目名称文本框

    @ViewInject(value = R.id.train_write_order_charge_center)
    private EditText feeCenterEdit;// 费用中心文本框

    @ViewInject(value = R.id.train_write_order_reasonET)
    private EditText reasonEdit;// 出差事由文本框

    @ViewInject(value = R.id.train_write_order_seat)
    private TextView seatText;// 座位号文本框

    @ViewInject(value = R.id.choose_seat_layout)
    private RelativeLayout seatLayout;// 座位布局

    @ViewInject(value = R.id.train_change_destination_layout)
    private RelativeLayout destinationLayout;// 目的地布局

    @ViewInject(value = R.id.train_change_destination)
    private TextView destinationText;// 目的地文本框

    @ViewInject(value = R.id.train_change_train_num_layout)
    private RelativeLayout trainNumLayout;// 车次布局

    @ViewInject(value = R.id.train_change_reasion)
    private EditText reasonInput;// 改签原因

    @ViewInject(value = R.id.choose_train_num_tv)
    private TextView chooseTrainNumTv;

    /**
     * Request codes for the pickers; each must differ from the others and from the instance codes
     * further down so onActivityResult can tell the replies apart.
     */
    private static final int REQUEST_DATE = 178;
    private static final int REQUEST_TRAIN = 123;
    private static final int REQUEST_DESTINATION = 124;

    /**
     * Same list object as the order's passenger list; list positions match the keys of
     * checkedStates and the indexes used when building passenger parameters.
     */
    List<TrainOrderDetaileResult.OrderEntity.PassengerEntity> passengers;
    BaseViewHolderAdapter<TrainOrderDetaileResult.OrderEntity.PassengerEntity> passengerAdapter;
    /**
     * Passenger list position to ticked state, filled with false for every position in onCreate;
     * the seat picker and submit loop over keys 0 to size-1.
     */
    Map<Integer, Boolean> checkedStates;
    /**
     * Train picked on the search result screen; null until a train is chosen and reset to null
     * when a different date is picked, which blocks submit.
     */
    TrainSortEntity selectedTrain;
    /**
     * Ticket (seat class) returned together with selectedTrain; submit reads it without a null
     * check, so it is set and cleared together with selectedTrain.
     */
    TicketEntity selectedTicket;
    /**
     * Order being changed; its arrival point name and code are overwritten when a new destination
     * is picked, so later searches and the submit use the new destination.
     */
    TrainOrderDetaileResult orderDetail;
    /**
     * Departure date as a yyyy-MM-dd string, from the intent, the calendar picker or the train
     * picker; used for the search, the submit and the arrival date.
     */
    String travelDate;
    /**
     * Search identifier returned with the picked train and passed on unchanged in the change
     * request.
     */
    String guidSearch;
    /**
     * Seat position from the seat picker; stays empty when no seat was picked, so the chooseseat
     * parameter is then empty too.
     */
    private String seatNum = "";

    // 根据出发时间和耗时计算到达时跨越的天数
    private int getDayOffset(String startTimestr, String costTimestr) {
        // Both arguments must be "H:M" strings with at least two colon-separated parts, otherwise
        // parsing throws.
        int startHours = Integer.parseInt(startTimestr.split(":")[0]);
        int startMinuts = Integer.parseInt(startTimestr.split(":")[1]);
        int costHours = Integer.parseInt(costTimestr.split(":")[0]);
        int costMinuts = Integer.parseInt(costTimestr.split(":")[1]);
        // Whole minutes are carried into hours before the day count: start "22:30" with cost
        // "03:45" gives 22 + 3 + 75/60 = 26 hours, and 26 / 24 = 1 day later.
        int arrivalTotal = startHours + costHours + (startMinuts + costMinuts) / 60;
        return arrivalTotal / 24;
    }

    /**
     * Arrival city of the order as it was at launch; a destination picked later does not change
     * it, so submit can tell whether the arrival city differs.
     */
    private String endCity;
    /**
     * Set from the "isUpdateArr" extra; when true the destination row is shown and the train row
     * stays hidden until a destination is picked.
     */
    private boolean isUpdateArrival = false;
    /**
     * 根据出发时间，耗时计算到达日期
     * 
     * @return
     */
    private String getArrivalDate() {
        // Computes the arrival date by adding getDayOffset days to travelDate; returns null when
        // travelDate cannot be parsed.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = null;
        try {
            startDate = sf.parse(travelDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        // Calendar is lenient by default, so a day beyond the month's end rolls into the next
        // month or year instead of failing.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + getDayOffset(selectedTrain.getStartTime(), selectedTrain.getCostTime()));
        return sf.format(c.getTime());
    }

    /**
     * Posts the search to the train list endpoint and, on a result list, opens the result screen
     * so the user can pick a train; the reply comes back under REQUEST_TRAIN.
     */
    private void searchTrains(final TrainSearchEntity entity) {
        String url = UrlConstants.trainAppBaseUrl + UrlConstants.searchListPath;

        HttpRequestHelper helper = new HttpRequestHelper(TrainChangeActivity.this, url, entity);

        helper.postAs(TrainSearchResult.class, new ResultCallback<TrainSearchResult>() {

            @Override
            public void onSuccess(TrainSearchResult result) {
                // Code "20020" opens the result list and "20015" only shows a no-data toast; any
                // other reply, including a null result, goes to the shared error display.
                if (result != null && result.getCode().equals("20020")) {
                    Intent intent = new Intent(TrainChangeActivity.this, TrainSearchResultActivity.class);
                    intent.putExtra("trainData", result);
                    intent.putExtra("startCity", orderDetail.getOrder().getBoardPointName());
                    intent.putExtra("endCity", orderDetail.getOrder().getOffPointName());
                    intent.putExtra("startCode", entity.getFrom_station());
                    intent.putExtra("endCode", entity.getTo_station());
                    intent.putExtra("toTime", travelDate);
                    // The "source" flag and startActivityForResult make the result screen hand the
                    // picked train back here instead of starting a new booking.
                    intent.putExtra("source", true);
                    startActivityForResult(intent, REQUEST_TRAIN);
                } else if (result != null && result.getCode().equals("20015")) {
                    ToastHelper.showToast(TrainChangeActivity.this, "暂无数据");
                } else {
                    ResultMessages.showResultError(TrainChangeActivity.this, result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getApplicationContext(), "请检查网络连接,重新请求", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One click handler for all pickers: the train search sends its request and returns at once,
     * while every other case sets an intent and request code for the shared launch at the end.
     */
    @Event(value = {R.id.train_chooseGoDate, R.id.train_goDateTV, R.id.choose_train_num, R.id.train_fee_img, R.id.train_project_name_img, R.id.train_project_no_img, R.id.train_reasion_img,
            R.id.train_change_train_num_layout, R.id.choose_seat_layout, R.id.train_change_destination_layout}, type = View.OnClickListener.class)
    private void changeTrainDataClick(View v) {
        Intent i = null;
        int requestCode = 0;

        switch (v.getId()) {
        case R.id.choose_train_num:
        case R.id.train_change_train_num_layout:
            // 选择车次
            TrainSearchEntity param = new TrainSearchEntity();
            // An empty token means no login, so the login-expired message is shown and no search
            // is sent.
            String userToken = SharedPrefsHelper.getStringOrEmpty(getApplicationContext(), UrlConstants.loginTokenKey);

            if (userToken.length() == 0) {
                ResultMessages.showLoginExpired(getApplicationContext());
                return;
            }

            param.setUsertoken(userToken);
            // Stations come from the order, so once a new destination has been picked the search
            // goes to that destination.
            param.setFrom_station_name(orderDetail.getOrder().getBoardPointName());
            param.setTo_station_name(orderDetail.getOrder().getOffPointName());
            param.setTrain_date(travelDate);
            param.setFrom_station(orderDetail.getOrder().getBoardPointCode());
            param.setTo_station(orderDetail.getOrder().getOffPointCode());
            searchTrains(param);
            return;
        case R.id.train_chooseGoDate:
        case R.id.train_goDateTV:

            i = new Intent(this, CalendarActivity.class);
            // The current date is passed so the calendar opens on it; the "whichEndDate" extra
            // tells the calendar the request comes from the train flow.
            i.putExtra("date", DateUtils.parseDate(travelDate));
            requestCode = REQUEST_DATE;
            i.putExtra("whichEndDate", "train");
            break;
        case R.id.train_fee_img:
            // 费用中心
            i = new Intent(this, FlightOrderFeeCenterActivity.class);
            // One picker screen serves fee center, project number, project name and reason, chosen
            // by the type values "1", "2", "3" and "4"; each answers in the "feeCenter" extra and
            // only the request code tells the four apart.
            i.putExtra("type", "1");
            requestCode = REQUEST_FEE_CENTER;
            break;
        case R.id.train_project_name_img:
            // 项目名称
            i = new Intent(this, FlightOrderFeeCenterActivity.class);
            i.putExtra("type", "3");
            requestCode = REQUEST_PROJECT_NAME;
            break;
        case R.id.train_project_no_img:
            // 项目编号
            i = new Intent(this, FlightOrderFeeCenterActivity.class);
            i.putExtra("type", "2");
            requestCode = REQUEST_PROJECT_NO;
            break;

        case R.id.train_reasion_img:
            // 出差事由
            i = new Intent(this, FlightOrderFeeCenterActivity.class);
            i.putExtra("type", "4");
            requestCode = REQUEST_REASON;
            break;
        case R.id.choose_seat_layout:
            // 选座
            if (!checkedStates.containsValue(true)) {
                ToastHelper.showToast(TrainChangeActivity.this, "请先选择乘车人");
                return;
            }
            int choosePersonNum = 0;
            for (int a = 0; a < checkedStates.size(); a++) {
                if (checkedStates.get(a)) {
                    choosePersonNum++;
                }
            }
            i = new Intent(this, TrainChooseSeatActivity.class);
            i.putExtra("passenger", choosePersonNum);
            requestCode = REQUEST_SEAT;

            break;
        case R.id.train_change_destination_layout:
            // 选择改签目的地
            i = new Intent(this, SelectCityActivity.class);
            i.putExtra("title", SelectCityTitle.TRAINCITY);
            requestCode = REQUEST_DESTINATION;
            break;
        default:
            return;
        }
        // The default case returns, so every path that reaches this launch has set both the intent
        // and the request code.
        startActivityForResult(i, requestCode);
    }

    @Event(R.id.train_submitGaiqiBtn)
    private void commitGaiQian(View v) {
        // Collects the ticked passenger names only to check that at least one is ticked; the
        // submit itself uses passengerParamList.
        StringBuffer selecgedPassengers = new StringBuffer();
        boolean hasChoosPassenger = false;
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)) {
                selecgedPassengers.append(passengers.get(i).getPsgName() + ",");
                hasChoosPassenger = true;
            }
        }
        // Checks run in order: a passenger, a train, the login token, the fee center, the project
        // number, then the trip reason; the first failure shows a message and stops the submit.
        if (!hasChoosPassenger) {
            ToastHelper.showToast(TrainChangeActivity.this, "请选择乘机人");
            return;
        } else if (selectedTrain == null) {
            ToastHelper.showToast(TrainChangeActivity.this, "请选择车次");
            return;
        }

        String userToken = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");

        if (userToken == null) {
            ResultMessages.showLoginExpired(TrainChangeActivity.this);
            return;
        }

        // 费用中心名字
        String feeName_str = feeCenterEdit.getText().toString();
        // 判断是否定制行，必填费用中心
        if (orderDetail.getOrder().getIscustomized().equals("Y")) {
            // Fee center, project number and reason are only required when the order's matching
            // flag is set ("Y", "Y" and "1"); each failure shows an info dialog whose confirm does
            // nothing.
            if (StringUtils2.isEmpty(feeName_str)) {
                DialogUtil.showInfo(TrainChangeActivity.this, "请填写费用中心", new ConfirmCallback2() {
                    @Override
                    public void onConfirm() {}
                });
                return;
            }
        }
        // 项目名称
        String projectName_str = proNameEdit.getText().toString();
        // 项目编号
        String projectCode_str = projectCodeEdit.getText().toString();
        // 事由原因
        String reasonName_str = reasonEdit.getText().toString();
        // 判断是否必填项目编号
        if (orderDetail.getOrder().getIsprojectno().equals("Y")) {
            if (StringUtils2.isEmpty(projectCode_str)) {
                DialogUtil.showInfo(TrainChangeActivity.this, "请填写项目编号", new ConfirmCallback2() {
                    @Override
                    public void onConfirm() {}
                });
                return;
            }
        }
        // 判断是否必填出差事由
        if (orderDetail.getOrder().getIsreasons().equals("1")) {
            if (StringUtils.isEmpty(reasonName_str)) {
                DialogUtil.showInfo(TrainChangeActivity.this, "请填写出差原因", new ConfirmCallback2() {
                    @Override
                    public void onConfirm() {}
                });
                return;
            }
        }
        // 判断是否必填出差事由
        if (orderDetail.getOrder().getIsreasons().equals("1")) {
            if (StringUtils2.isEmpty(reasonName_str)) {
                DialogUtil.showInfo(TrainChangeActivity.this, "请填写出差原因", new ConfirmCallback2() {
                    @Override
                    public void onConfirm() {}
                });
                return;
            }
        }
        // Cleared first so that pressing submit again after going back does not add the same
        // passengers twice.
        passengerParamList.clear();
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)) {
                OrderPassengerParamEntity psgEntity = new OrderPassengerParamEntity();
                psgEntity.setType("1");
                // Index i of checkedStates equals the position in the order's passenger list,
                // which is the same list shown in the checkbox list.
                psgEntity.setName(orderDetail.getOrder().getPassenger().get(i).getPsgName());
                psgEntity.setCredtype(orderDetail.getOrder().getPassenger().get(i).getCardType());
                psgEntity.setCrednumber(orderDetail.getOrder().getPassenger().get(i).getCardNo());
                psgEntity.setMoblie(orderDetail.getOrder().getPassenger().get(i).getMobilePhone());
                psgEntity.setMobile(orderDetail.getOrder().getPassenger().get(i).getMobilePhone());
                psgEntity.setTno(orderDetail.getOrder().getPassenger().get(i).getTNo());
                psgEntity.setTicketno(orderDetail.getOrder().getPassenger().get(i).getTicketNo());
                psgEntity.setPassengersno(orderDetail.getOrder().getPassenger().get(i).getPassengersNo());

                passengerParamList.add(psgEntity);
            }
        }
        // Change request carried to the confirmation screen; stations and date mirror the search,
        // and text fields that are null are sent as empty strings.
        TrainChangeConfigReqEntity entity = new TrainChangeConfigReqEntity();
        entity.setUsertoken(userToken);
        entity.setFrom_station_name(orderDetail.getOrder().getBoardPointName());
        entity.setTo_station_name(orderDetail.getOrder().getOffPointName());
        entity.setTrain_date(travelDate);
        entity.setTrain_no(selectedTrain.getTrainCode());
        entity.setFrom_station(orderDetail.getOrder().getBoardPointCode());
        entity.setTo_station(orderDetail.getOrder().getOffPointCode());
        entity.setGuidsearch(guidSearch);
        entity.setExpensecenter((feeName_str == null ? "" : feeName_str));
        entity.setTrain_date_ar("");
        entity.setProjectname((projectName_str == null ? "" : projectName_str));
        entity.setProjectcode((projectCode_str == null ? "" : projectCode_str));
        entity.setBusinessreasons((reasonName_str == null ? "" : reasonName_str));

        // A ticket named "无座" is sent with the seat name "硬座", seat codes "-1" and allowbook
        // "true"; any other ticket keeps its own name, gets the code from
        // CommonUtils.getSeatTypeCode and has allowbook "false".
        entity.setSeatname((selectedTicket.getSeat_name().equals("无座") ? "硬座" : selectedTicket.getSeat_name()));
        entity.setSeatcode((selectedTicket.getSeat_name().equals("无座") ? "-1" : CommonUtils.getSeatTypeCode(selectedTicket.getSeat_name())));
        entity.setRealcode((selectedTicket.getSeat_name().equals("无座") ? "-1" : CommonUtils.getSeatTypeCode(selectedTicket.getSeat_name())));
        entity.setRealseatname((selectedTicket.getSeat_name().equals("无座") ? "硬座" : selectedTicket.getSeat_name()));// 选完座位后的名字
        entity.setAllowbook(selectedTicket.getSeat_name().equals("无座") ? "true" : "false");
        entity.setPtrue("0");
        entity.setPassengers(passengerParamList);
        entity.setContact(contactList);
        entity.setOrderno(orderDetail.getOrder().getOrderNo());
        entity.setReason(StringUtils2.isEmpty(reasonInput.getText().toString()) ? "" : reasonInput.getText().toString());
        // isTs is "false" only when the picked train ends in the order's original arrival city
        // (endCity); a picked destination or a train ending elsewhere makes it "true".
        entity.setIsTs((selectedTrain.getEndCity().equals(endCity) ? "false" : "true"));
        // The seat choice is only sent when the train code contains C, D or G and the seat code is
        // one of "0" to "3", the same test that shows the seat row; in every other case an empty
        // string is sent.
        entity.setChooseseat(!selectedTrain.getTrainCode().contains("C") && !selectedTrain.getTrainCode().contains("D") && !selectedTrain.getTrainCode().contains("G")
                || !selectedTicket.getSeat_code().equals("0") && !selectedTicket.getSeat_code().equals("1") && !selectedTicket.getSeat_code().equals("2")
                        && !selectedTicket.getSeat_code().equals("3") ? "" : seatNum);
        // Display data for the confirmation screen: new train times and arrival date, seat and
        // price, and the order's requirement flags together with the entered fee, project and
        // reason texts.
        ConfigTrainInfoEntity configEntity = new ConfigTrainInfoEntity();
        configEntity.setTrainSCity(entity.getFrom_station_name());
        configEntity.setTrainECity(entity.getTo_station_name());
        configEntity.setTrainStartTime(selectedTrain.getStartTime());
        configEntity.setTrainDate(travelDate);
        configEntity.setTrainEndTime(selectedTrain.getEndTime());
        // May be null if travelDate does not parse as yyyy-MM-dd.
        configEntity.setTrainEndDate(getArrivalDate());
        configEntity.setTrainSeat(entity.getSeatname());
        configEntity.setTrainPrice(selectedTicket.getSeat_price() + "");
        configEntity.setFeeCenter(orderDetail.getOrder().getIscustomized());
        configEntity.setFeeCenterStr(entity.getExpensecenter());
        configEntity.setProjectName(orderDetail.getOrder().getIsprojectname());
        configEntity.setProjectId(orderDetail.getOrder().getIsprojectno());
        configEntity.setReason(orderDetail.getOrder().getIsreasons());
        configEntity.setProjectNameStr(entity.getProjectname());
        configEntity.setProjectIdStr(entity.getProjectcode());
        configEntity.setReasonStr(entity.getBusinessreasons());
        configEntity.setTrainType(selectedTrain.getTrainCode());
        // Nothing is sent to the server here; the confirmation screen gets the request entity, the
        // display entity and the original order's train, date, stations, first passenger's seat
        // class and ticket price so it can show old and new trips.
        Intent intent = new Intent(TrainChangeActivity.this, TrainPayConfigActivity.class);
        intent.putExtra("orderInfo", entity);
        intent.putExtra("trainDetaileInfo", configEntity);
        intent.putExtra("isChange", true);
        intent.putExtra("trainCode", orderDetail.getOrder().getTrainNO());
        intent.putExtra("trainDate", orderDetail.getOrder().getDepartDate());
        intent.putExtra("trainStartAddr", orderDetail.getOrder().getBoardPointName() + "(" + orderDetail.getOrder().getDepartTime() + ")");
        intent.putExtra("trainArrtAddr", orderDetail.getOrder().getOffPointName() + "(" + orderDetail.getOrder().getArrivaTime() + ")");
        intent.putExtra("trainSeat", orderDetail.getOrder().getPassenger().get(0).getTicketClassName());
        intent.putExtra("trainPrice", orderDetail.getOrder().getTicketPrice());
        // Stores the order's service charge per passenger in a static field read elsewhere;
        // parseDouble throws when the charge is not a number, and a passenger count of zero gives
        // a division by zero.
        UrlConstants.defaultStarRating = Double.parseDouble(orderDetail.getOrder().getServiceCharge()) / orderDetail.getOrder().getPassenger().size();
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every picker returns its values in the intent, so a reply without data is ignored, and
        // only RESULT_OK replies are handled.
        if (data == null) {
            return;
        }
        switch (resultCode) {
        case RESULT_OK:
            switch (requestCode) {
            case REQUEST_DATE:
                String newDate = data.getStringExtra("DATE");
                // A train chosen for another date no longer applies, so it must be chosen again.
                if (newDate == null || !newDate.equals(travelDate)) {
                    selectedTrain = null;
                    selectedTicket = null;
                    guidSearch = null;
                    chooseTrainNumText.setText("");
                }
                // The new date is adopted even when it equals the old one, and the date label is
                // refreshed.
                travelDate = newDate;
                goDateText.setText(travelDate);
                break;
            case REQUEST_TRAIN:
                // The result screen may return a train on a different day than travelDate, so that
                // date replaces travelDate and the label.
                selectedTrain = (TrainSortEntity) data.getSerializableExtra("trainInfo");
                String date = data.getStringExtra("trainDate");
                if (!date.equals(travelDate)) {
                    travelDate = date;
                    goDateText.setText(travelDate);
                }
                chooseTrainNumText.setText(selectedTrain.getTrainCode() + "/" + selectedTrain.getSeatLeave());
                selectedTicket = (TicketEntity) data.getSerializableExtra("seatType");
                guidSearch = data.getStringExtra("guidsearch");
                // Same C/D/G and seat code "0" to "3" test as in submit; the seat row is only made
                // visible here and never hidden again in this class.
                if ((selectedTrain.getTrainCode().contains("C") || selectedTrain.getTrainCode().contains("D") || selectedTrain.getTrainCode().contains("G"))
                        && (selectedTicket.getSeat_code().equals("0") || selectedTicket.getSeat_code().equals("1") || selectedTicket.getSeat_code().equals("2") || selectedTicket
                                .getSeat_code().equals("3"))) {

                    seatLayout.setVisibility(View.VISIBLE);
                }
                TrainContactResEntity trainContactResEntity = (TrainContactResEntity) data.getSerializableExtra("contact");
                // The list is cleared first so that choosing a train again does not duplicate contacts.
                contactList.clear();
                // Contacts from the train result are copied into order parameters, with the mobile
                // number also used as the phone number, and are later sent with the change
                // request.
                for (TrainContactEntity contactEntity : trainContactResEntity.getContactList()) {
                    OrderContactParamEntity contact = new OrderContactParamEntity();
                    contact.setName(contactEntity.getName());
                    contact.setMobile(contactEntity.getMobile());
                    contact.setPhone(contactEntity.getMobile());
                    contact.setEmail(contactEntity.getEmail());
                    contact.setPertype(contactEntity.getPerType());
                    contact.setFlowtype(contactEntity.getFlowType());
                    contactList.add(contact);
                }
                break;
            case REQUEST_DESTINATION:
                String station = data.getStringExtra("station");
                String stationCode = data.getStringExtra("station_code");

                // The new destination is written into the order itself, so the next train search
                // and the submit use it, while endCity keeps the original city.
                destinationText.setText(station);
                // 目的地名字
                orderDetail.getOrder().setOffPointName(station);
                // 目的地code
                orderDetail.getOrder().setOffPointCode(stationCode);
                // The train row, hidden in onCreate when the destination can be changed, only
                // appears once a destination exists.
                trainNumLayout.setVisibility(View.VISIBLE);
                break;
            case REQUEST_PROJECT_NO:
                // Project number, project name, reason and fee center all come back in the same
                // "feeCenter" extra; the request code picks the field to fill.
                projectCodeEdit.setText(data.getStringExtra("feeCenter"));
                break;
            case REQUEST_PROJECT_NAME:

                proNameEdit.setText(data.getStringExtra("feeCenter"));
                break;
            case REQUEST_REASON:
                reasonEdit.setText(data.getStringExtra("feeCenter"));
                break;
            case REQUEST_FEE_CENTER:
                feeCenterEdit.setText(data.getStringExtra("feeCenter"));
                break;
            case REQUEST_SEAT:
                seatText.setText(data.getStringExtra("seatInfo"));
                // Kept for the chooseseat parameter; seatText only shows the picker's readable
                // seat text.
                seatNum = data.getStringExtra("seatNum");
                break;

            }
            break;
        }
    }

    /**
     * Instance request codes for the seat and fee pickers; their values do not clash with the
     * static codes above.
     */
    private final int REQUEST_SEAT = 400;
    private final int REQUEST_FEE_CENTER = 500;
    private final int REQUEST_PROJECT_NAME = 600;
    private final int REQUEST_REASON = 700;
    private final int REQUEST_PROJECT_NO = 800;

    /**
     * Contacts from the last train pick and ticked passengers from the last submit, both cleared
     * before refilling and both placed into the change request.
     */
    private List<OrderContactParamEntity> contactList = new ArrayList<>();
    private List<OrderPassengerParamEntity> passengerParamList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("改签申请");
        // The "orderDetaile" extra is required: its order and passenger list are read at once, so
        // the screen cannot start without it.
        orderDetail = (TrainOrderDetaileResult) getIntent().getSerializableExtra("orderDetaile");
        passengers = orderDetail.getOrder().getPassenger();
        // Captured before any destination change so submit can compare the picked train's end city
        // with the original arrival city.
        endCity = orderDetail.getOrder().getOffPointName();
        travelDate = getIntent().getStringExtra("startData");
        isUpdateArrival = getIntent().getBooleanExtra("isUpdateArr", false);
        goDateText.setText(travelDate);
        chooseTrainNumText.setHint("车次未选择");
        // Destination change mode shows the destination row and hides train selection until a
        // destination has been picked.
        if (isUpdateArrival) {
            destinationLayout.setVisibility(View.VISIBLE);
            trainNumLayout.setVisibility(View.GONE);
        }
        // Every passenger starts unticked; the map must cover each list position, because the
        // adapter and the submit loops read every key.
        checkedStates = new HashMap<Integer, Boolean>();
        for (int a = 0; a < passengers.size(); a++) {
            checkedStates.put(a, false);
        }
        // Each list row shows a passenger name and a checkbox whose state is read back from
        // checkedStates on every bind, so recycled rows show the right tick.
        passengerAdapter = new BaseViewHolderAdapter<TrainOrderDetaileResult.OrderEntity.PassengerEntity>(TrainChangeActivity.this, passengers, R.layout.train_change_psg) {
            @Override
            public void convert(final ViewHolder viewHolder, final TrainOrderDetaileResult.OrderEntity.PassengerEntity passenger) {
                viewHolder.setText(R.id.train_stPassgengerName, passenger.getPsgName());// 添加数据
                CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.train_stPassgengerCheckBox);
                checkBox.setChecked(checkedStates.get(viewHolder.getPosition()));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                        // isTGQ must be a numeric string; when it is above zero the passenger
                        // already has a refund or change, the tick is not stored, and
                        // notifyDataSetChanged redraws the row from checkedStates, which removes
                        // the tick.
                        if (Integer.parseInt(passenger.getIsTGQ()) > 0) {
                            ToastHelper.showToast(TrainChangeActivity.this, "该乘车人已经做过退改签");
                            passengerAdapter.notifyDataSetChanged();
                        } else {
                            checkedStates.put(viewHolder.getPosition(), isChecked);
                        }
                    }
                });

            }
        };
        changeTrainListView.setAdapter(passengerAdapter);
        // Sets the list height from its rows, so the whole passenger list is shown inside the page
        // layout.
        CommonUtils.setListViewHeight(changeTrainListView);
        // Each optional field row is shown only when the order's flag asks for it, and is
        // prefilled with the value already stored on the order.
        if (orderDetail.getOrder().getIscustomized().equals("Y")) {
            feeCenterLayout.setVisibility(View.VISIBLE);
            feeCenterEdit.setText(orderDetail.getOrder().getExpenseCenter());
        }
        if (orderDetail.getOrder().getIsprojectname().equals("Y")) {
            proNameLayout.setVisibility(View.VISIBLE);
            proNameEdit.setText(orderDetail.getOrder().getProjectName());
        }
        if (orderDetail.getOrder().getIsreasons().equals("1")) {
            reasonLayout.setVisibility(View.VISIBLE);
            reasonEdit.setText(orderDetail.getOrder().getBusinessReasons());
        }
        if (orderDetail.getOrder().getIsprojectno().equals("Y")) {
            projectCodeLayout.setVisibility(View.VISIBLE);
            projectCodeEdit.setText(orderDetail.getOrder().getProjectNo());

        }
    }
}
