/*
 * Runs the hotel order form. It reads the chosen room's order request and nightly prices from the
 * launching Intent, shows hotel, date, price and cancellation text, and collects guests, a
 * contact, the room count, notes, the arrival time and expense fields. Guests are held in
 * personsList. When the user's YPS string contains the user's EntID they appear in a ListView
 * adapter; otherwise each room gets one LivingPersonView row. Child screens send guests, contacts
 * and notes back through onActivityResult. Submitting can first run a YiYang identity check, then
 * validateAndSubmitOrder and commitOrder, and for pay method 4 also submitAuditRequest, each step
 * starting the next from its network callback.
 */
package com.veltavel.hotel.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.PopupSelectListener;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.enums.PopuWindowTag;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.widget.PopupTagPicker;
import com.veltavel.flight.activities.AddContactsActivity;
import com.veltavel.flight.activities.AddPassengerActivity;
import com.veltavel.flight.activities.ChoosePassengersActivity;
import com.veltavel.flight.activities.TravelPolicyOrderActivity;
import com.veltavel.flight.entities.AddPassengerEntity;
import com.veltavel.flight.entities.ApprovarsEntity;
import com.veltavel.flight.entities.ComContactEntity;
import com.veltavel.flight.entities.ComContactResult;
import com.veltavel.flight.entities.ContactothEntity;
import com.veltavel.flight.entities.EmployeeEntity;
import com.veltavel.flight.entities.EmployeeResult;
import com.veltavel.flight.entities.FlightContactEntity;
import com.veltavel.flight.entities.OrderFlightContactEntity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;
import com.veltavel.flight.entities.YiYangCheckEntity;
import com.veltavel.flight.entities.YiYangCheckResult;
import com.veltavel.hotel.customview.LivingPersonView;
import com.veltavel.hotel.entities.HotelAuditEntity;
import com.veltavel.hotel.entities.HotelAuditResult;
import com.veltavel.hotel.entities.HotelCommitOrderResult;
import com.veltavel.hotel.entities.HotelContactEntity;
import com.veltavel.hotel.entities.HotelEveryDayPriceResultEntity;
import com.veltavel.hotel.entities.HotelLivingPersonEntity;
import com.veltavel.hotel.entities.HotelOrderRequestEntity;
import com.veltavel.main.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * HotelWriteOrder 填写订单界面
 */
@ContentView(R.layout.activity_hotel_write_order)
public class HotelWriteOrderActivity extends BaseActivity implements PopupSelectListener {

    @ViewInject(R.id.chooseNote)
    private TextView noteText;
    @ViewInject(R.id.chooseRoomNum)
    private TextView roomNumText;
    @ViewInject(R.id.lowHotelPriceTV_writeOrder)
    private TextView lowPriceText;
    @ViewInject(R.id.contactName_writeOrder)
    private EditText contactNameEdit;
    @ViewInject(R.id.contactMobile_writeOrder)
    private EditText contactMobileEdit;
    @ViewInject(R.id.cancelPolicyTV)
    private TextView cancelPolicyText;
    @ViewInject(R.id.hotelName_writeOrder)
    private TextView hotelNameText;
    @ViewInject(R.id.hotelStyle_writeOrder)
    private TextView hotelStyleText;
    @ViewInject(R.id.hotelStartDate_writeOrder)
    private TextView hotelStartDateText;
    @ViewInject(R.id.hotelStartDay_writeOrder)
    private TextView startDayText;
    @ViewInject(R.id.hotel_feecenter_ET)
    private EditText costCenterEdit;
    @ViewInject(R.id.hotel_project_no_ET)
    private EditText projectNoEdit;
    @ViewInject(R.id.hotel_chuachai_reason_ET)
    private EditText reasonEdit;
    @ViewInject(R.id.id_tv_activity_hotel_write_order_total_money)
    private TextView totalMoneyText;
    @ViewInject(R.id.id_tv_activity_hotel_write_order_project)
    private TextView projectText;
    @ViewInject(R.id.hotel_note_delete)
    private ImageView noteDeleteImg;
    @ViewInject(R.id.addHotelPersonBtn_write)
    private ImageView addPersonBtn;

    @ViewInject(R.id.hotel_order_feecenter)
    private RelativeLayout costCenterLayout;

    @ViewInject(R.id.hotel_order_reasion)
    private RelativeLayout resonLayout;

    @ViewInject(R.id.hotel_project_name_ET)
    private EditText projectNameEdit;

    @ViewInject(R.id.hotel_order_projectName)
    private RelativeLayout layoutProjectName;

    @ViewInject(R.id.hotel_order_projectcode)
    private RelativeLayout layoutProjectCode;

    /**
     * Request code used when a ListView row opens AddPassengerActivity for editing.
     * onActivityResult dispatches on the result code the child sets, so the edited guest comes
     * back under result code 30, not this value.
     */
    public final int passengerRequestCode=88;


    @ViewInject(R.id.hotel_add_joinin_person_list)
    private ListView passengerListView;

    @ViewInject(R.id.chooseCheckIn)
    private TextView checkInText;


    private UserInfoEntity userInfo;

    /**
     * Created once by setupCheckInPicker, which setupViews calls during initData. It must exist
     * before CheckInDateListener shows it.
     */
    OptionsPopupWindow checkInTimePicker;

    @ViewInject(R.id.write_order_favorable_price)
    private TextView favorablePriceText;
    @ViewInject(R.id.write_order_totalPrice_favorabled)
    private TextView totalFavorablePriceText;
    @ViewInject(R.id.write_order_youhui_layout)
    private LinearLayout favorableLayout;

    /**
     * Per-room totals over every night in priceResult, added up by sumPrices. They are never
     * reset, so they hold one stay's sums only because initData calls sumPrices a single time.
     * updatePrices multiplies them by roomCount for display.
     */
    private int minPriceTotal;
    private int promotionPriceTotal;

    /**
     * Sum of the nightly sale prices for one room. updatePrices shows salePriceTotal * roomCount
     * in lowPriceText, and checkYiYangIdentity sends that text as the check amount.
     */
    private int salePriceTotal;

    /**
     * The notes screen is opened with this code, but its text is read in onActivityResult under
     * result code 125, which the notes screen must set.
     */
    public static final int NOTES_REQUEST_CODE = 124;

    //contact对象
    private HotelContactEntity contact;

    /**
     * Order request passed in as the "HotelRoomEntity" extra. validateAndSubmitOrder writes room
     * count, notes, guests, contact and expense fields into it in place, and the same object
     * travels to commitOrder and the next screens.
     */
    private HotelOrderRequestEntity orderRequest;

    /**
     * Drives the price multiplier, the number of guest rows built by refreshPersonViews, and the
     * check at submit that the guest count equals it.
     */
    private int roomCount = 1; //当前已选择的房间数量
    /**
     * 每日房价列表
     */
    private List<HotelEveryDayPriceResultEntity.PricesEntity> pricesList = new ArrayList<>();
    /**
     * 入住人列表
     */
    private ArrayList<HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity> personsList = new ArrayList<>();
    /**
     * 总费用
     */
    private int totalPrice = 0;
    /**
     * 入住人列表适配器
     */
    private BaseViewHolderAdapter<HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity> passengerAdapter;

    /**
     * 联系人列表
     */
    private List<HotelOrderRequestEntity.SubmitOrderEntity.ContactsEntity> contactsList = new ArrayList<>();

    @ViewInject(R.id.addPersonNameAndCardLayout)
    private LinearLayout personListLayout;

    /**
     * Nightly prices plus the form flags: ExpenseCenter, ProjectName and ProjectCode as "Y", and
     * BusinessReasons as 1. These flags decide which expense fields are shown and which are
     * required.
     */
    private HotelEveryDayPriceResultEntity priceResult;

    @ViewInject(R.id.hotel_write_order_add_layout)
    private RelativeLayout addLayout;
    @ViewInject(R.id.hotel_write_order_add_layout_write)
    private LinearLayout addLayoutWrite;

    /**
     * Set to true only after submitAuditRequest shows its final dialog on the non-flow path. From
     * then on the Back key restarts to the index instead of asking for confirmation.
     */
    private boolean orderSubmitted = false;


    /**
     * Handles the room-count picker. The first character of the chosen value is parsed as the
     * count and the first two characters are shown. For a value such as "3间", roomCount becomes 3
     * and the label reads "3间", the form validateAndSubmitOrder later strips back to 3.
     */
    @Override
    public void onPopupAction(PopuWindowTag flag, Object value) {
        switch (flag) {
            case RoomSNum:
                String roomState = value.toString();
                // A count above UrlConstants.payFlag only shows a dialog and returns, so
                // roomCount, prices and rows stay as they were.
                if (Integer.parseInt(roomState.substring(0, 1)) > UrlConstants.payFlag) {
                    DialogUtil.showInfo(this, "剩余房间数只允许您选择" + UrlConstants.payFlag + "个房间");
                    return;
                }
                roomNumText.setText(roomState.substring(0, 2));
                roomCount = Integer.parseInt(roomState.substring(0, 1));

                // Keeps the snapshot handed to ChoosePassengersActivity in step with personsList
                // after the room count changes.
                existPassengers.clear();
                existPassengers.addAll(buildLivingPersons());

                updatePrices();
                // Must run after roomCount is updated, because it builds exactly roomCount rows
                // and then refills them from personsList. Rows past the end of the list stay
                // blank.
                refreshPersonViews();
                break;
            default:
                break;
        }
    }

    /**
     * Runs once from onCreate. userInfo is loaded first because every later step reads it.
     * sumPrices must run before the discount block reads its totals. setupViews needs both
     * orderRequest and priceResult. updatePrices runs near the end and overwrites the placeholder
     * price text set above.
     */
    @Override
    protected void initData() {

        userInfo = SharedPrefsHelper.getUserInfo(getApplicationContext());
        // Users at level code "2" or "3" start with their department name as the cost center.
        if (userInfo.getLevelcode().equals("2") || userInfo.getLevelcode().equals("3"))
            costCenterEdit.setText(userInfo.getDptName());
        // Dingzhi is split on "|" and its second part is compared with EntID. On a match, cost
        // center and project name lose their key listener and cannot be typed;
        // checkYiYangAndResubmit fills them instead. OnCreatOrder and refreshPersonViews use the
        // same comparison.
        if (userInfo != null && userInfo.getDingzhi() != null && userInfo.getEntID().equals(userInfo.getDingzhi().split("\\|")[1])) {
            costCenterEdit.setKeyListener(null);
            projectNameEdit.setKeyListener(null);
        }

        //级别为3时自动将本人加入入住人
        if (userInfo.getLevelcode().equals("3")) {
            // The level-3 user becomes the first guest, with room 1 and stop service 2, before any
            // row is built. refreshPersonViews later copies this name and card into the first row.
            HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity entity = new HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity();
            entity.setName(userInfo.getStaffname());
            entity.setGender(CommonUtils.getGenderCode(userInfo.getGender()));
            entity.setCardType(Integer.parseInt(CommonUtils.getIdTypeCode(userInfo.getCardType())));
            entity.setMobile(userInfo.getMobilePhone());
            entity.setCardNo(userInfo.getCertificatenumber());
            entity.setPid(userInfo.getPID());
            entity.setRoomNum(1);
            entity.setStopService(2);
            personsList.add(entity);
        }

        Intent intent = getIntent();

        orderRequest = (HotelOrderRequestEntity) intent.getSerializableExtra("HotelRoomEntity");
        priceResult = (HotelEveryDayPriceResultEntity) intent.getSerializableExtra("hotelRoomPrice");
        // Sums the Intent's prices before they are copied into pricesList, so both views of the
        // prices start from the same data.
        sumPrices(priceResult.getPrices());

        // 优惠议价
        if (minPriceTotal > 0) {
            // Shows the one-room totals here; updatePrices at the end of initData rewrites them
            // multiplied by roomCount, which is still 1.
            favorableLayout.setVisibility(View.VISIBLE);
            favorablePriceText.setText("" + minPriceTotal);
            totalFavorablePriceText.setText("" + promotionPriceTotal);
        }

        // pricesList is the list updatePrices and the detail screen read; priceResult itself is
        // kept for its flags and for forwarding.
        pricesList.addAll(priceResult.getPrices());

        //设置取消政策的文本
        String cancelPolicyStr = orderRequest.getSubmitOrder().getOrder().getPolicyRemark();
        // For a policy containing "限时取消", the text before "结束时间" is split on spaces. Its second
        // token, with dashes removed, is appended to the check-in date. If there is no such token,
        // the index error is caught and only the plain label is shown.
        if (cancelPolicyStr.contains("限时取消")) {
            try {
                String timeStr1 = cancelPolicyStr.split("结束时间")[0].split(" ")[1].replace("-", "");
                String timeStr = orderRequest.getSubmitOrder().getOrder().getCheckInDate() + " " + timeStr1 + "之前取消";
                cancelPolicyText.setText("限时取消(" + timeStr + ")");
            } catch (Exception e) {
                cancelPolicyText.setText("限时取消");
            }

        } else {
            cancelPolicyText.setText(cancelPolicyStr);
        }

        // defaultChecked is static and shared by every LivingPersonView. It is set here, before
        // setupViews creates any row.
        LivingPersonView.defaultChecked = false;

        // Holds the contact email, which only fillContactFields sets. buildContact reads the email
        // from here, while name and mobile come from the edit fields.
        contact = new HotelContactEntity();
        //填入酒店名
        hotelNameText.setText(orderRequest.getSubmitOrder().getOrder().getHotelName());
        //填入房型
        hotelStyleText.setText(orderRequest.getSubmitOrder().getOrder().getRoomName());
        // totalPrice is still 0 at this point; updatePrices replaces this text with salePriceTotal
        // * roomCount before the screen is used.
        lowPriceText.setText("" + totalPrice);

        hotelStartDateText.setText("入住 : " + orderRequest.getSubmitOrder().getOrder().getCheckInDate() + "  离店 : " + orderRequest.getSubmitOrder().getOrder().getCheckOutDate());
        // Dashes are removed from both dates before they go to CommonUtils.daysBetween, whose
        // result is shown as the day count.
        startDayText.setText("  共" + CommonUtils.daysBetween(orderRequest.getSubmitOrder().getOrder().getCheckInDate().replace("-", ""), orderRequest.getSubmitOrder().getOrder().getCheckOutDate().replace("-", "")) + "天");

        setupViews();

        // The title-bar back button goes through the same confirmation as the hardware Back key
        // before submission.
        titleBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        // loadCommonContacts only sends its request in YPS mode; otherwise the contact fields stay
        // empty until the user types or picks one.
        updatePrices();
        loadCommonContacts();
    }

    /**
     * 选择常用联系人
     */
    @Event(R.id.contactInfo_writeOrder)
    private void addHotelContact(View v) {
        // Opened with request code 2. The pick comes back under result code 20, and because the
        // request code is not 1 it goes to fillContactFields.
        Intent intent = new Intent(this, AddContactsActivity.class);
        startActivityForResult(intent, 2);
    }

    /**
     * Snapshot of personsList as HotelLivingPersonEntity items, rebuilt before each use so that
     * the guest picker and room changes see the current guests.
     */
    private List<HotelLivingPersonEntity> existPassengers = new ArrayList<>();

    /**
     * 选择入住人
     */
    @Event({R.id.addHotelPersonSourceNonapprove, R.id.addHotelPersonBtn_write})
    private void addHotelPerson(View view) {

        //每次选择之前初始化入住人列表
        existPassengers.clear();
        //已添加过的入住人 重新添加，不然无法保留之前选择的入住人
        existPassengers.addAll(buildLivingPersons());

        // The picker gets the current guests and roomCount. Its result arrives under result code
        // 20 with request code 1 and goes to onPassengerAdded.
        Intent intent = new Intent(this, ChoosePassengersActivity.class);
        intent.putExtra("existPassengers", (Serializable) existPassengers);
        //当前选择的房间数
        intent.putExtra("chooseRoomNum", roomCount);

        // Source "2" and the hotel contact-person URL tell the shared passenger picker which list
        // to load.
        intent.putExtra("source", "2");
        intent.putExtra("whichAPI", CommonUtils.buildUrl(UrlConstants.hotelContactPersonPath));
        startActivityForResult(intent, 1);
    }


    /**
     * 选择房间数
     */
    @Event(R.id.chooseRoomNum)
    private void chooseRoomNum(View v) {
        // Passing this activity as the listener routes the selection to onPopupAction with the
        // RoomSNum tag.
        PopupTagPicker popupTagPicker = new PopupTagPicker(getApplicationContext(), PopuWindowTag.RoomSNum, this);
        View hotelWriteOrderLayout = findViewById(R.id.hotelWriteOrderLayout);
        popupTagPicker.showAtBottom(hotelWriteOrderLayout);
    }

    /**
     * 填写备注
     */
    @Event(R.id.chooseNoteLinear)
    private void notesListener(View v) {
        // The chosen notes return under result code 125, which also makes the delete icon visible.
        Intent notesIntent = new Intent(this, NotesActivity.class);
        startActivityForResult(notesIntent, NOTES_REQUEST_CODE);
    }

    /**
     * 删除备注
     */
    @Event(R.id.hotel_note_delete)
    private void noteDelete(View v) {
        // validateAndSubmitOrder sends whatever noteText shows, so after a delete the order note
        // is "无".
        noteText.setText("无");
        noteDeleteImg.setVisibility(View.GONE);
    }

    /**
     * 创建订单
     */
    @Event(R.id.view_create_hotel_order)
    private void OnCreatOrder(View v) {

        // Three paths. With no Dingzhi, a dialog leads to login. If Dingzhi's second part equals
        // EntID, every row must hold a valid ID number, and the joined numbers go to the YiYang
        // check, which submits on success. In every other case the form is validated and submitted
        // directly.
        if (userInfo.getDingzhi() == null) {
            DialogUtil.showInfo(HotelWriteOrderActivity.this, "登陆失效,请重新登陆", new ConfirmCallback2() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(HotelWriteOrderActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            return;

        } else if (userInfo.getEntID().equals(userInfo.getDingzhi().split("\\|")[1])) {//核对宜养费参数
            // Only the row views are read here; personsList is not consulted, so a row counts as
            // filled by what it shows.
            if (personListLayout.getChildCount() > 0) {//已输入入住人
                // Each valid card number is followed by a comma. Two rows give "id1,id2,", and the
                // last comma is cut before the check.
                StringBuffer cards = new StringBuffer();
                for (int i = 0; i < personListLayout.getChildCount(); i++) {
                    LivingPersonView personView = (LivingPersonView) personListLayout.getChildAt(i);

                    // The first blank or invalid card stops the whole submit with a toast; later
                    // rows are not checked.
                    if (personView.personCard.getText().toString().trim().equals("")) {
                        String errMsg = "您尚有未填写的入住人身份证号!";
                        ToastHelper.showToast(HotelWriteOrderActivity.this, errMsg);
                        return;
                    } else {
                        String personCard = personView.personCard.getText().toString().trim();
                        if (!CommonUtils.isValidCode(personCard)) {
                            String errMsg = "入住人" + personView.personName.getText().toString() + "的身份证号码无效!";
                            ToastHelper.showToast(HotelWriteOrderActivity.this, errMsg);
                            return;
                        }
                        cards.append(personCard + ",");
                    }
                }

                // This branch always has at least one row, so the buffer ends in a comma for
                // substring to remove. The return keeps validateAndSubmitOrder from running until
                // the check replies.
                checkYiYangIdentity(cards.toString().substring(0, cards.toString().length() - 1));
                return;
            } else {
                String errMsg = "请先选择入住人";
                ToastHelper.showToast(this, errMsg);
                return;
            }
        }

        // Reached only when Dingzhi is set and its second part differs from EntID.
        validateAndSubmitOrder(orderRequest);
    }


    /**
     * 费用明细列表
     */
    @Event(R.id.hotel_write_order_detail_layout)
    private void showDetailPrice(View v) {
        // The detail screen gets the nightly list, roomCount and the current totalPrice as a
        // string. It shows the state after the last updatePrices.
        Intent intent = new Intent(this, HotelRoomEveryDayPriceActivity.class);
        intent.putExtra("roomPriceList", (Serializable) pricesList);
        intent.putExtra("roomNum", roomCount);
        intent.putExtra("roomPrice", "" + totalPrice);
        startActivity(intent);
    }


    /**
     * Copies a picked contact into both the contact entity and the edit fields. At submit,
     * buildContact takes name and mobile from the edits, so user changes win, but the email can
     * only come from here.
     */
    private void fillContactFields(ComContactEntity contact) {
        this.contact.setName(contact.getContactsname());
        this.contact.setMobile(contact.getContactsphone());
        this.contact.setEmail(contact.getContactsemail());

        contactNameEdit.setText(contact.getContactsname());
        contactMobileEdit.setText(contact.getContactsphone());

    }

    /**
     * 宜养费校验，通过后提交订单
     */
    private void checkYiYangAndResubmit(final YiYangCheckEntity request) {

        // An empty token shows the login-expired message and sends nothing.
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");

        if ("".equals(token)) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }

        // The onError retry re-enters this method with the same request, so the token is read and
        // set again on every attempt.
        request.setUsertoken(token);

        HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.yiYangCheckedPath), request);
        helper.postAs(YiYangCheckResult.class, new ResultCallback<YiYangCheckResult>() {
            @Override
            public void onSuccess(YiYangCheckResult response) {

                // A null response does nothing. Code 20020 with a non-empty FYZX fills cost center
                // and project name and goes on to submit. Code 10003 leads to login. Any code
                // other than 20031 shows the server error. 20031, or 20020 with an empty FYZX,
                // ends at the dialog below.
                if (response != null) {
                    // The fields are filled before validateAndSubmitOrder runs because it reads
                    // them from the edits for the expense-center check and the request.
                    if (response.getCode().equals("20020")) {

                        if (!StringUtils2.isEmpty(response.getFYZX())) {

                            costCenterEdit.setText(response.getFYZX());
                            projectNameEdit.setText(response.getBmname());
                            validateAndSubmitOrder(orderRequest);
                            return;
                        }

                    } else if (response.getCode().equals("10003")) {
                        DialogUtil.showInfo(HotelWriteOrderActivity.this, "账号已经在其他设备登录,请重新登录!", new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {


                                Intent intent = new Intent(HotelWriteOrderActivity.this, LoginActivity.class);
                                startActivity(intent);

                            }
                        });
                        return;
                    } else if (!response.getCode().equals("20031")) {
                        ResultMessages.showResultError(HotelWriteOrderActivity.this, response);
                        return;
                    }
                    // Reached for code 20031, and for 20020 when FYZX is empty; in both cases
                    // nothing is submitted.
                    DialogUtil.showInfo(HotelWriteOrderActivity.this, "差旅单号无法获取");
                }
            }

            @Override
            public void onError(Throwable error) {
                // The dialog offers to retry the same check; cancelling leaves the form as it is.
                DialogUtil.showCancelable(HotelWriteOrderActivity.this, "网络超时,是否重试", true, new ConfirmCallback2() {
                    @Override
                    public void onConfirm() {
                        checkYiYangAndResubmit(request);
                    }
                });

            }
        });
    }

    /**
     * 校验并填充提交订单所需的参数
     */
    private void validateAndSubmitOrder(HotelOrderRequestEntity datas) {

        // The label, such as "2间", becomes "2" and then 2. The room count is written into the
        // order before any check, so it stays on orderRequest even if a later check returns early.
        String roomNum = roomNumText.getText().toString();
        roomNum= roomNum.replace("间","");
        datas.getSubmitOrder().getOrder().setRoomCount(Integer.parseInt(roomNum));//房间数
        datas.getSubmitOrder().getOrder().setOrderNote(noteText.getText().toString());//备注
        datas.getSubmitOrder().getOrder().setReservedTime(checkInText.getText().toString());//预计到店时间
        // totalPrice is the promotion sum times roomCount from updatePrices; commitOrder's success
        // paths later replace it with the server total before moving on.
        datas.getSubmitOrder().getOrder().setAllPrice(totalPrice + "");//总价

        //入住人覆盖，根据 房间数 、 入住人
        if (userInfo.getYPS() != null && userInfo.getYPS().contains(userInfo.getEntID())) {
            //多入住人
            for (int i = 0; i < personsList.size(); ) {
                // In YPS mode, list entries keep all their picked details and get room numbers
                // 1..n in list order. Three guests become rooms 1, 2 and 3 because i is
                // incremented before setRoomNum.
                HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity persion = personsList.get(i);
                i++;
                persion.setRoomNum(i);
            }

        } else {
            //将填写的入住人信息转换成提交数据
            ArrayList<HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity> filledPersons = new ArrayList<>();
            // In row mode, personsList is rebuilt from the rows, one entry per row, and the text
            // typed into each row decides the submitted name and card.
            if (personListLayout.getChildCount() > 0) {
                for (int i = 0; i < personListLayout.getChildCount(); i++) {
                    LivingPersonView personView = (LivingPersonView) personListLayout.getChildAt(i);
                    // A row keeps its picked guest's details only while it still shows that guest's name.
                    boolean isNewPerson = i >= personsList.size()
                            || !personView.personName.getText().toString().equals(personsList.get(i).getName());
                    HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity persion = isNewPerson ? new HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity() : personsList.get(i);

                    if (personView.personName.getText().toString().trim().equals("")) {
                        String errMsg = "您尚有未填写的入住人姓名!";
                        ToastHelper.showToast(this, errMsg);
                        return;
                    }
                    //将入住人转换成提交数据
                    HotelLivingPersonEntity livingPersonEntity = new HotelLivingPersonEntity();
                    livingPersonEntity.setName(personView.personName.getText().toString());
                    livingPersonEntity.setCardno(personView.personCard.getText().toString());
                    livingPersonEntity.setCrednumber(personView.personCard.getText().toString());
                    // A checked switch gives stop service 1, otherwise 2, matching the integer set
                    // on the entry just below.
                    livingPersonEntity.setStopservice(personView.switchCheckBox.isChecked() ? "1" : "2");
                    persion.setName(livingPersonEntity.getName());//姓名
                    persion.setCardNo(livingPersonEntity.getCardno());//证件号码
                    persion.setStopService(personView.switchCheckBox.isChecked() ? 1 : 2);
                    // For a guest without an existing entry, email, gender, mobile and ID type come
                    // from a freshly created entity on which only name, card number and stop-service are set.
                    if (isNewPerson) {
                        persion.setEmail(livingPersonEntity.getEmail());//入住人Email
                        persion.setGender(CommonUtils.getGenderCode(livingPersonEntity.getGender()));//性别代码
                        persion.setMobile(livingPersonEntity.getMobile());//手机号码
                        persion.setCardType(Integer.parseInt(CommonUtils.getIdTypeCode(livingPersonEntity.getCredtype())));//证件类型
                    }
                    // The room number is the 1-based row position, so row 0 is room 1.
                    persion.setRoomNum(i + 1);//房间号
                    filledPersons.add(persion);
                }
            }
            // The clear runs only after every row has passed, so a blank-name return above leaves
            // personsList unchanged.
            personsList.clear();
            personsList.addAll(filledPersons);
        }

        // The same list object is handed to the request, so later edits to personsList also change
        // what a retried submit sends.
        datas.getSubmitOrder().setPersons(personsList);

        //校验入住人数量
        if (personsList.size() > 0) {
            // With two rooms and one guest, the counts differ and the dialog stops the submit; an
            // empty list gets the separate prompt to choose guests.
            if (roomCount != personsList.size()) {
                DialogUtil.showInfo(HotelWriteOrderActivity.this, "入住人员与房间数不一致");
                return;
            }
        } else {
            //没选入住人
            DialogUtil.showInfo(HotelWriteOrderActivity.this, "请选择入住人");
            return;
        }

        // The contact checks run in order: empty name, empty mobile, then mobile format. Only the
        // first failure is reported.
        if (contactNameEdit.getText().toString().equals("")) {
            String errMsg = "您尚有未填写的联系人的姓名!";
            ToastHelper.showToast(HotelWriteOrderActivity.this, errMsg);
            return;
        }

        if (contactMobileEdit.getText().toString().equals("")) {
            String errMsg = "您尚有未填写的联系人的手机号!";
            ToastHelper.showToast(HotelWriteOrderActivity.this, errMsg);
            return;
        }

        // The format check uses the trimmed mobile, but buildContact sends the untrimmed text.
        if (!CommonUtils.isChinaMobile(contactMobileEdit.getText().toString().trim())) {
            String errMsg ="请填写正确的手机号";
            ToastHelper.showToast(HotelWriteOrderActivity.this, errMsg);
            return;

        }

        // Cleared first so that repeated submits always send exactly one contact.
        contactsList.clear();

        contactsList.add(buildContact());

        datas.getSubmitOrder().setContacts(contactsList);

        //差旅审核  填写费用中心
        String feeCenter = costCenterEdit.getText().toString();
        // Expense center and project code are required only when their flag is "Y", and a business
        // reason only when BusinessReasons is 1. setupViews hides the layouts when these flags are
        // off, so a hidden field is never required.
        if (priceResult.getExpenseCenter().equals("Y") && StringUtils2.isEmpty(feeCenter)) {
            DialogUtil.showInfo(this, "请填写费用中心");
            costCenterEdit.requestFocus();
            return;
        }

        //填写项目编号
        String projectNO = projectNoEdit.getText().toString();
        if (priceResult.getProjectCode().equals("Y") && StringUtils2.isEmpty(projectNO)) {
            DialogUtil.showInfo(this, "请填写项目编号");
            projectNoEdit.requestFocus();
            return;
        }

        //填写出差原因
        String outReason = reasonEdit.getText().toString();
        if (priceResult.getBusinessReasons() == 1) {
            if (StringUtils2.isEmpty(outReason)) {
                DialogUtil.showInfo(this, "请填写出差原因");
                reasonEdit.requestFocus();
                return;
            }
        }
        // Each submit is marked as not over standard with an empty policy reason. An over-standard
        // order is detected by commitOrder from the server's 20028 reply.
        datas.setIsExceed("0");
        datas.getSubmitOrder().getOrder().setPolicyReason("");
        datas.getSubmitOrder().getOrder().setExpenseCenter(feeCenter);//费用中心
        datas.getSubmitOrder().getOrder().setBusinessReasons(outReason);//出差原因
        datas.getSubmitOrder().getOrder().setProjectName(projectNameEdit.getText().toString());//项目名称
        datas.getSubmitOrder().getOrder().setProjectCode(projectNoEdit.getText().toString());

        //设置审核ID
        datas.setVerifypriceID(priceResult.getVerifypriceID());

        // Reached only after every check passes; commitOrder adds the token and posts the request.
        commitOrder(datas);
    }

    /**
     * 提交审核
     */
    private void submitAuditRequest(final String orderID, final HotelCommitOrderResult response, final HotelOrderRequestEntity commitRequest) {

        // Called only from commitOrder after a 20027 reply for pay method 4. Each submitted guest
        // becomes an approver entry with name, mobile and email.
        HotelAuditEntity auditEntity = new HotelAuditEntity();

        // An empty token stops the audit step with the login-expired message, even though the
        // order itself was already created.
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");

        if (token.length() == 0) {
            ResultMessages.showLoginExpired(HotelWriteOrderActivity.this);
            return;
        }
        ArrayList<ApprovarsEntity> entityList = new ArrayList<>();

        for (int i = 0; i < commitRequest.getSubmitOrder().getPersons().size(); i++) {
            HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity psr = commitRequest.getSubmitOrder().getPersons().get(i);

            ApprovarsEntity entity = new ApprovarsEntity();
            entity.setName(psr.getName());
            entity.setMobile(psr.getMobile());
            entity.setEmail(psr.getEmail());
            entityList.add(entity);
        }
        //参数
        auditEntity.setUsertoken(token);
        auditEntity.setOrderNo(orderID);
        auditEntity.setTicketId("");
        auditEntity.setIsExceed("0");
        auditEntity.setTripMans(entityList);
        auditEntity.setPaytype("" + commitRequest.getSubmitOrder().getOrder().getPayType());
        // The "isBook" extra from the launching Intent decides the order status sent and, below,
        // which dialog and navigation follow.
        boolean isBook = getIntent().getBooleanExtra("isBook", false);
        auditEntity.setOrderstatus(isBook ? "200" : "");//200表示预订订单

        HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.hotelAuditPath), auditEntity);
        helper.postAs(HotelAuditResult.class, new ResultCallback<HotelAuditResult>() {

            @Override
            public void onSuccess(HotelAuditResult resultData) {

                // Only code 20027 with a non-null newaudit whose UsabledFlowType is non-empty
                // continues to payment. A null result or any other case falls through to the
                // dialog branch.
                if (resultData != null && resultData.getCode().equals("20027") && resultData.getNewaudit() != null && !StringUtils2.isEmpty(resultData.getNewaudit().getUsabledFlowType())) {

                    boolean isBook = getIntent().getBooleanExtra("isBook", false);
                    if (isBook) {

                        String message = "订单已生成,客服正在确认房间,并在1小时内回复您预订结果,感谢您的预订。";
                        DialogUtil.showCancelable(HotelWriteOrderActivity.this, message, false, new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(HotelWriteOrderActivity.this, HotelPayOrderActivity.class);
                                // The order's AllPrice is replaced with the server's total before
                                // the request is passed to HotelPayOrderActivity.
                                commitRequest.getSubmitOrder().getOrder().setAllPrice(response.getTotalPrices() + "");
                                intent.putExtra("commitRequest", commitRequest);
                                intent.putExtra("priceResult", priceResult);
                                intent.putExtra("createOrderTime", response.getCurrentTime());
                                intent.putExtra("orderNo", orderID);
                                intent.putExtra("orderstate", true);
                                intent.putExtra("isOverAudit", "0");
                                startActivity(intent);
                            }
                        });
                    } else {
                        Intent intent = new Intent(HotelWriteOrderActivity.this, HotelPayOrderActivity.class);
                        commitRequest.getSubmitOrder().getOrder().setAllPrice(response.getTotalPrices() + "");
                        intent.putExtra("commitRequest", commitRequest);
                        intent.putExtra("priceResult", priceResult);
                        intent.putExtra("createOrderTime", response.getCurrentTime());
                        intent.putExtra("orderNo", orderID);
                        intent.putExtra("isOverAudit", "0");

                        startActivity(intent);
                    }

                } else {

                    // In this branch the flow ends on the index screen: both dialogs call
                    // restartToIndex on confirm.
                    String message;
                    ConfirmCallback2 listener;

                    boolean isBook = getIntent().getBooleanExtra("isBook", false);
                    if (isBook) {

                        message = "订单已生成,客服正在确认房间,并在1小时内回复您预订结果,感谢您的预订。";
                        listener = new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                CommonUtils.restartToIndex((Context) HotelWriteOrderActivity.this);
                            }
                        };
                    } else {
                        // For a non-booking order, the server error is shown and then the stay is
                        // reported as payable at the hotel front desk; both messages appear.
                        ResultMessages.showResultError(HotelWriteOrderActivity.this, resultData);
                        message = "预定成功,房费请于酒店前台支付";
                        listener = new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                CommonUtils.restartToIndex((Context) HotelWriteOrderActivity.this);
                            }
                        };

                    }


                    DialogUtil.showInfo(HotelWriteOrderActivity.this, message, listener);
                    // Set after the dialog is shown, so Back now restarts to the index instead of
                    // asking for confirmation.
                    orderSubmitted = true;
                }
            }

            @Override
            public void onError(Throwable error) {
                Toast.makeText(getApplicationContext(), "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies only name and card number into rows by index. Guests beyond the last row are not
     * shown, and rows past the end of the list keep their text.
     */
    private void fillPersonViews(ArrayList<HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity> persons) {

        for (int i = 0; i < persons.size(); i++) {
            // Stops at the first index with no matching row; with three guests and two rows only
            // the first two are copied.
            if (i > personListLayout.getChildCount() - 1) {
                return;
            }
            HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity personsEntity = persons.get(i);
            LivingPersonView personView = (LivingPersonView) personListLayout.getChildAt(i);
            personView.personName.setText(personsEntity.getName());
            personView.personCard.setText(personsEntity.getCardNo());

        }
    }

    /**
     * Rebuilds exactly roomCount rows and then refills them, so any text typed into the old rows
     * is lost.
     */
    private void refreshPersonViews() {
        personListLayout.removeAllViews();
        for (int i = 0; i < roomCount; i++) {
            LivingPersonView personView = new LivingPersonView(this, false);
            // On a Dingzhi match the ID card input is shown and the last row hides yiyangLine;
            // otherwise the last row hides personLine, so no separator follows the final row.
            if (userInfo.getDingzhi() != null && userInfo.getEntID().equals(userInfo.getDingzhi().split("\\|")[1])) {
                personView.personCardLayout.setVisibility(View.VISIBLE);
                if (i == roomCount - 1) {
                    personView.yiyangLine.setVisibility(View.GONE);
                }
            } else {
                if (i == roomCount - 1) {
                    personView.personLine.setVisibility(View.GONE);
                }
            }
            personListLayout.addView(personView);
        }

        fillPersonViews(personsList);
    }

    /**
     * Each nightly price is cast to int before it is added, so fractions are dropped per night.
     * Nights of 299.5 and 300.8 give 299 + 300 = 599.
     */
    private void sumPrices(List<HotelEveryDayPriceResultEntity.PricesEntity> pricesEntities) {
        for (HotelEveryDayPriceResultEntity.PricesEntity entity : pricesEntities) {
            salePriceTotal += (int) entity.getSalePrice();
            //优惠议价
            minPriceTotal += (int) entity.getDr_MinPrice();
            //优惠后应付价格
            promotionPriceTotal += (int) entity.getDr_PromotionPrice();

            LogUtil.d("优惠价格" + minPriceTotal + " 优惠后应付价格" + promotionPriceTotal);
        }
    }

    /**
     * Only in YPS mode. It fetches the common contact lists and fills the contact from the first
     * entry of each non-empty category in the order com, dep, oth. Each later fill overwrites the
     * earlier one, so the last non-empty category wins.
     */
    private void loadCommonContacts() {
        if (userInfo.getYPS() != null && userInfo.getYPS().contains(userInfo.getEntID())) {
            String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");

            if ("".equals(token)) {
                ResultMessages.showLoginExpired(getApplicationContext());
                return;
            }

            BaseParamEntity param = new BaseParamEntity();

            param.setUsertoken(token);

            // The extra false argument is passed to HttpRequestHelper here but not on the submit
            // requests.
            HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.orderContactListPath), param, false);
            helper.postString(new StringCallback() {
                @Override
                public void onSuccess(String response) {
                    //空字符串替换为空数组
                    String responseFix = response.replace("\"contactcom\":\"\"","\"contactcom\":[]");
                    responseFix = responseFix.replace("\"contactdep\":\"\"","\"contactdep\":[]");
                    responseFix = responseFix.replace("\"contactoth\":\"\"","\"contactoth\":[]");
                    LogUtil.d("成功信息fix:" + responseFix);

                    // Gson cannot map a JSON string onto a list field, so the three list fields
                    // are rewritten from "" to [] first.
                    Gson gson = new Gson();

                    ComContactResult contactResult = null;

                    // A parse failure is only logged; contactResult stays null and the check below
                    // returns without touching the form.
                    try {
                        contactResult = gson.fromJson(responseFix, ComContactResult.class);

                    } catch (Exception ex) {
                        LogUtil.d(ex.getMessage());
                    }
                    // Returning on a missing list, or on three empty categories, leaves any
                    // contact the user typed unchanged.
                    if (contactResult == null || contactResult.getOrdercontactlist() == null) {

                        return;
                    }
                    if (contactResult != null && contactResult.getOrdercontactlist() != null && contactResult.getOrdercontactlist().getContactcom().size() <= 0 && contactResult.getOrdercontactlist().getContactdep().size() <= 0 && contactResult.getOrdercontactlist().getContactoth().size() <= 0) {
                        return;
                    }

                    if (contactResult != null && contactResult.getOrdercontactlist() != null &&
                            contactResult.getOrdercontactlist().getContactcom() != null && contactResult.getOrdercontactlist().getContactcom().size() != 0) {

                        fillContactFields(contactResult.getOrdercontactlist().getContactcom().get(0));

                    }

                    if (contactResult != null && contactResult.getOrdercontactlist() != null &&
                            contactResult.getOrdercontactlist().getContactdep() != null && contactResult.getOrdercontactlist().getContactdep().size() != 0) {

                        fillContactFields(contactResult.getOrdercontactlist().getContactdep().get(0));
                    }

                    if (contactResult != null && contactResult.getOrdercontactlist() != null &&
                            contactResult.getOrdercontactlist().getContactoth() != null && contactResult.getOrdercontactlist().getContactoth().size() != 0) {

                        // Every "oth" entry is converted, but only the first one is passed to
                        // fillContactFields.
                        List<ComContactEntity> contactL = new ArrayList<>();
                        for (int i = 0; i < contactResult.getOrdercontactlist().getContactoth().size(); i++) {

                            ContactothEntity entity = contactResult.getOrdercontactlist().getContactoth().get(i);

                            ComContactEntity mEntity = new ComContactEntity();

                            mEntity.setContactsemail(entity.getPeremail());
                            mEntity.setContactsname(entity.getPername());
                            mEntity.setContactsphone(entity.getPerphone());
                            mEntity.setContactsloginname(entity.getContactsloginname());
                            mEntity.setContactstel(entity.getPertel());
                            contactL.add(mEntity);
                        }

                        fillContactFields(contactL.get(0));
                    }
                }

                // Network errors are ignored; the contact fields simply stay empty.
                @Override
                public void onError(Throwable error) {
                }
            });
        }
    }

    /**
     * 设置Layout 操作
     */
    private void setupViews() {

        // Guest display is set up first; the label, hint and visibility changes below depend only
        // on orderRequest, userInfo and priceResult.
        setupPassengerAdapter();

        //判断按钮
        if (orderRequest.getSubmitOrder().getOrder().getPayMethod() != 4) {
            // Pay method 4 keeps the layout's label, and commitOrder sends it on to
            // submitAuditRequest after creation.
            projectText.setText("生成订单");
        }

        //该企业项目编号为必填
        if (userInfo.getEntID().equals("419204")) {
            // Only the hint changes; whether the project code is enforced still depends on
            // priceResult's ProjectCode flag in validateAndSubmitOrder.
            projectNoEdit.setHint("必填");
        }

        //费用中心
        if (!priceResult.getExpenseCenter().equals("Y")) {
            // Each hidden layout matches a check in validateAndSubmitOrder that is skipped when
            // the same flag is off.
            costCenterLayout.setVisibility(View.GONE);
        }

        //项目名称
        if (!priceResult.getProjectName().equals("Y")) {
            layoutProjectName.setVisibility(View.GONE);
        }

        //项目编号
        if (!priceResult.getProjectCode().equals("Y")) {
            layoutProjectCode.setVisibility(View.GONE);
        }

        //出差原因
        if (priceResult.getBusinessReasons() != 1) {
            resonLayout.setVisibility(View.GONE);
        }

        // Must run before the arrival-time field can be tapped, since CheckInDateListener shows
        // this picker.
        setupCheckInPicker();

    }

    /**
     * 设置PassengerAdapter
     */
    private void setupPassengerAdapter() {
        // In YPS mode, guests show in a ListView with delete and edit actions on each item.
        // Otherwise the list and add layout are hidden and roomCount rows are built for typing.
        if (userInfo.getYPS() != null && userInfo.getYPS().contains(userInfo.getEntID())) {
            //设置List
            passengerAdapter = new BaseViewHolderAdapter<HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity>(this, personsList, R.layout.item_passenger_info) {
                @Override
                public void convert(final ViewHolder holder, final HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity entity) {
                    holder.setText(R.id.id_tv_item_passenger_info, entity.getName());

                    ImageView delImg = holder.getView(R.id.delPassengerImg);
                    RelativeLayout psLay = holder.getView(R.id.passager_item_layout);
                    delImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.showConfirm(context, "确定删除?", "确定", "取消", new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    // The guest is removed by the holder's position once the
                                    // dialog is confirmed, and the ListView height is then
                                    // recomputed for the new count.
                                    personsList.remove(holder.position);
                                    passengerAdapter.notifyDataSetChanged();
                                    CommonUtils.setListViewHeight(passengerListView);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    });

                    psLay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Editing opens AddPassengerActivity with the item's details and its
                            // index. onPassengerEdited uses that index to update the same entry
                            // when result code 30 returns.
                            Intent intent = new Intent(HotelWriteOrderActivity.this, AddPassengerActivity.class);

                            OrderPassengerParamEntity passenger = new OrderPassengerParamEntity();

                            passenger.setName(entity.getName());
                            passenger.setCrednumber(entity.getCardNo());
                            passenger.setGender("" + CommonUtils.getGenderCode("" + entity.getGender()));
                            passenger.setMobile(entity.getMobile());
                            passenger.setMoblie(entity.getMobile());
                            passenger.setBirthday(entity.getBirthDay());
                            // The card type is parsed through getIdTypeCode and turned back into a
                            // string for the passenger entity.
                            passenger.setCredtype("" + Integer.parseInt(CommonUtils.getIdTypeCode("" + entity.getCardType())));
                            passenger.setId(entity.getPid());
                            passenger.setIndex(holder.getPosition());

                            intent.putExtra("passenger", passenger);
                            intent.putExtra("source", "2");
                            HotelWriteOrderActivity.this.startActivityForResult(intent, passengerRequestCode);
                        }
                    });
                }
            };

            passengerListView.setAdapter(passengerAdapter);

            CommonUtils.setListViewHeight(passengerListView);

        } else {
            //多入住人隐藏
            passengerListView.setVisibility(View.GONE);
            // Row mode uses the write layout with inline rows instead of the add button layout.
            addLayout.setVisibility(View.GONE);
            addLayoutWrite.setVisibility(View.VISIBLE);
            refreshPersonViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the result code each child screen sets: 20 for a picked guest or contact,
        // 30 for an edited guest, 88 for employees, 99 for flight contacts, 125 for notes. Other
        // result codes are ignored.
        switch (resultCode) {
            case 20:
                // Within result code 20, request code 1 means the guest picker; any other request
                // code is treated as a contact pick.
                if (requestCode == 1) {
                    onPassengerAdded(data);
                } else {
                    if (data == null) {
                        return;
                    }

                    ComContactEntity entity = (ComContactEntity) data.getSerializableExtra("contact");

                    fillContactFields(entity);
                }
                break;

            case 30:
                onPassengerEdited(data);
                break;

            case 88:
                onEmployeesChosen(data);

                break;

            case 99:
                onFlightContactsChosen(data);
                break;
            // A null Intent returns early, so the delete icon only appears when notes actually
            // came back.
            case 125:
                if (data == null) {
                    return;
                }
                noteText.setText(data.getStringExtra("notes"));
                noteDeleteImg.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Adds a picked guest. When personsList already holds roomCount entries, the first one is
     * removed and the new one appended, so the list never grows past roomCount. With one room, the
     * pick replaces the only guest.
     */
    private void onPassengerAdded(Intent data) {

        AddPassengerEntity passenger = (AddPassengerEntity) data.getSerializableExtra("passenger");

        if (passenger == null) {
            return;
        }

        HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity entity;
        // 当选择的入住人和原有的入住人个数一样的时候，选择会被覆盖，反之则不覆盖只增加
        if (roomCount == personsList.size()) {
            // Both branches create a fresh entity; the only difference is removing the oldest
            // entry.
            personsList.remove(0);
            entity = new HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity();
        } else {
            entity = new HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity();
        }

        entity.setName(passenger.getPsgname());//姓名
        entity.setCardNo(passenger.getCardno());//证件号码
        entity.setPid("");
        entity.setMobile(passenger.getMobilephone());//手机号
        entity.setCardType(Integer.parseInt(CommonUtils.getIdTypeCode(passenger.getCardtypename())));//证件类型
        entity.setGender(CommonUtils.getGenderCode(passenger.getGender()));
        entity.setEmail("");//Email
        entity.setBirthDay(passenger.getBirthday());
        // Room 1 is a placeholder; validateAndSubmitOrder assigns the real room numbers at submit.
        entity.setRoomNum(1);
        entity.setStopService(2);

        personsList.add(entity);

        // Refreshes whichever view the current mode shows: the adapter and list height, or the row
        // text.
        if (userInfo.getYPS() != null && userInfo.getYPS().contains(userInfo.getEntID())) {
            passengerAdapter.notifyDataSetChanged();
            CommonUtils.setListViewHeight(passengerListView);
        } else {
            fillPersonViews(personsList);
        }
    }

    private void onPassengerEdited(Intent data) {
       //更新入住人
        OrderPassengerParamEntity passenger = (OrderPassengerParamEntity) data.getSerializableExtra("passenger");
        if (passenger == null) {
            return;
        }

        // The index comes back from the edit screen as the position it was sent with, so the entry
        // is updated in place rather than replaced.
        HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity changedPerson = personsList.get(passenger.getIndex());

        if (changedPerson != null) {
            changedPerson.setName(passenger.getName());//姓名
            changedPerson.setCardNo(passenger.getCrednumber());//证件号
            changedPerson.setCardType(Integer.parseInt(CommonUtils.getIdTypeCode(passenger.getCredtype())));//证件类型
            changedPerson.setGender(CommonUtils.getGenderCode(passenger.getGender()));
            changedPerson.setMobile(passenger.getMoblie());//手机号
            changedPerson.setPid(passenger.getId());
            changedPerson.setBirthDay(passenger.getBirthday());
            // Room number is reset to 1 and reassigned by position at submit.
            changedPerson.setRoomNum(1);

        }

        //更新PersonsList
        if (userInfo.getYPS() != null && userInfo.getYPS().contains(userInfo.getEntID())) {
            passengerAdapter.notifyDataSetChanged();
            CommonUtils.setListViewHeight(passengerListView);
        } else {
            fillPersonViews(personsList);
        }
    }

    /**
     * 生成订单的请求
     */
    private void commitOrder(final HotelOrderRequestEntity param) {

        // Posts the order. On 20027 it goes to the audit step for pay method 4, otherwise to
        // payment, after a dialog for bookings. On 20035 the screen closes after a dialog. 20028
        // opens the over-standard flow. 20015 and 60001 show messages, and any other result the
        // server error.
        if (param == null) {
            return;
        }

        // An empty token shows the login-expired message and sends nothing.
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (token.length() == 0) {
            ResultMessages.showLoginExpired(this);
            return;
        }

        param.setUsertoken(token);
        HttpRequestHelper helper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.hotelOrderSubmitPath), param);
        helper.postAs(HotelCommitOrderResult.class, new ResultCallback<HotelCommitOrderResult>() {
            @Override
            public void onSuccess(final HotelCommitOrderResult response) {

                if (response != null && response.getCode().equals("20027")) {

                    // Pay method 4 must pass the audit request before any payment screen opens;
                    // that method handles navigation from here.
                    if (param.getSubmitOrder().getOrder().getPayMethod() == 4) {
                        submitAuditRequest(response.getOrderNo(), response, param);//申请审批 提交
                        return;
                    }

                    // A booking first shows the confirmation dialog and opens payment only when it
                    // is confirmed; otherwise payment opens at once.
                    boolean isBook = getIntent().getBooleanExtra("isBook", false);
                    if (isBook) {

                        String message = "订单已生成,客服正在确认房间,并在1小时内回复您预订结果,感谢您的预订。";
                        DialogUtil.showCancelable(HotelWriteOrderActivity.this, message, false, new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(HotelWriteOrderActivity.this, HotelPayOrderActivity.class);
                                param.getSubmitOrder().getOrder().setAllPrice(response.getTotalPrices() + "");
                                intent.putExtra("commitRequest", param);
                                intent.putExtra("priceResult", priceResult);
                                intent.putExtra("createOrderTime", response.getCurrentTime());
                                intent.putExtra("orderNo", response.getOrderNo());
                                intent.putExtra("orderstate", true);
                                intent.putExtra("isOverAudit", "0");
                                startActivity(intent);
                            }
                        });
                    } else {
                        Intent intent = new Intent(HotelWriteOrderActivity.this, HotelPayOrderActivity.class);
                        // The server total replaces the locally computed AllPrice before the
                        // request is handed to HotelPayOrderActivity.
                        param.getSubmitOrder().getOrder().setAllPrice(response.getTotalPrices() + "");
                        intent.putExtra("commitRequest", param);
                        intent.putExtra("priceResult", priceResult);
                        intent.putExtra("createOrderTime", response.getCurrentTime());
                        intent.putExtra("orderNo", response.getOrderNo());
                        intent.putExtra("isOverAudit", "0");

                        startActivity(intent);
                    }

                } else if (response != null && response.getCode().equals("20035")) {
                    // A price change cannot be resubmitted from here; confirming closes this
                    // screen.
                    DialogUtil.showInfo(HotelWriteOrderActivity.this, "酒店价格变动,请重新预定", new ConfirmCallback2() {
                        @Override
                        public void onConfirm() {
                            HotelWriteOrderActivity.this.finish();
                        }
                    });

                } else if (response != null && response.getCode().equals("20015")) {
                    Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                } else if (response != null && response.getCode().equals("20028")) {
                    //超标申请审批
                    Intent intent = new Intent(HotelWriteOrderActivity.this, TravelPolicyOrderActivity.class);

                    // The full request goes to TravelPolicyOrderActivity as JSON together with the
                    // over-standard list, so that screen can resubmit it with a policy reason.
                    intent.putExtra("createOrderInfo", JsonUtils.toJson(param));//创建参数
                    intent.putExtra("travelPolicyInfo", response.getCl());//超标列表
                    intent.putExtra("priceResult", priceResult);
                    intent.putExtra("source", "hotel");
                    intent.putExtra("isBook", HotelWriteOrderActivity.this.getIntent().getBooleanExtra("isBook", false));
                    startActivity(intent);

                } else if (response != null && response.getCode().equals("60001")) {
                    DialogUtil.showInfo(HotelWriteOrderActivity.this, "项目编号填写错误,请重新填写");
                } else {
                    ResultMessages.showResultError(HotelWriteOrderActivity.this, response);
                }
            }

            @Override
            public void onError(Throwable error) {

                Toast.makeText(getApplicationContext(), "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 组装宜养费校验参数
     */
    private void checkYiYangIdentity(String people) {

        // Builds the check request: the fixed codes "N" and "G", the check-in date, the
        // comma-joined ID numbers, the amount from lowPriceText, and the order's city as the
        // origin with an empty destination.
        YiYangCheckEntity checkedRequest = new YiYangCheckEntity();
        checkedRequest.setSailtype("N");
        checkedRequest.setStartdate(orderRequest.getSubmitOrder().getOrder().getCheckInDate());
        checkedRequest.setTypes("G");
        checkedRequest.setIdentity(people);
        // lowPriceText holds salePriceTotal * roomCount, so with a 599 one-room total and two
        // rooms the amount sent is "1198".
        checkedRequest.setMoney(lowPriceText.getText().toString().trim());
        checkedRequest.setFromcity(orderRequest.getSubmitOrder().getOrder().getCityName());
        checkedRequest.setTocity("");

        checkYiYangAndResubmit(checkedRequest);

    }


    private void onFlightContactsChosen(Intent data) {
        // A missing Intent or extras leaves personsList untouched; otherwise the returned flight
        // contacts fully replace it.
        if (data != null) {
            if (data.getExtras() != null) {
                // Clearing first means the returned selection becomes the complete guest list,
                // with no merge with earlier picks.
                personsList.clear();
                OrderFlightContactEntity orderFlightContact = (OrderFlightContactEntity) data.getExtras().getSerializable("result");
                for (FlightContactEntity entityF : orderFlightContact.getList()) {
                    HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity entity = new HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity();
                    entity.setName(entityF.getName());
                    entity.setCardNo(entityF.getCardno());
                    entity.setPid(entityF.getId());
                    entity.setMobile(entityF.getMobilephone());
                    entity.setCardType(Integer.parseInt(CommonUtils.getIdTypeCode(entityF.getCardtype())));
                    entity.setGender(CommonUtils.getGenderCode(entityF.getGender()));
                    entity.setEmail("");
                    entity.setBirthDay(entityF.getBirthday());
                    entity.setRoomNum(1);
                    entity.setStopService(2);
                    personsList.add(entity);
                }

                //更新PersonsList
                if (userInfo.getYPS() != null && userInfo.getYPS().contains(userInfo.getEntID())) {
                    passengerAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeight(passengerListView);
                } else {
                    fillPersonViews(personsList);
                }
            }
        }

    }

    private void onEmployeesChosen(Intent data) {
        // Replaces every guest with the returned employees, then refreshes the view for the
        // current mode.
        personsList.clear();
        EmployeeResult entity = (EmployeeResult) data.getExtras().getSerializable("result");

        for (EmployeeEntity empty : entity.getList()) {

            HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity person = new HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity();
            person.setName(empty.getName());
            person.setCardNo(empty.getCardno());
            person.setPid(empty.getId());
            person.setMobile(empty.getMobilephone());
            person.setCardType(Integer.parseInt(CommonUtils.getIdTypeCode(empty.getCardtype())));
            person.setGender(CommonUtils.getGenderCode(empty.getGender()));
            person.setEmail(empty.getEmail());
            person.setBirthDay(empty.getBirthday());
            person.setRoomNum(1);
            person.setStopService(2);
            personsList.add(person);
        }
        if (userInfo.getYPS() != null && userInfo.getYPS().contains(userInfo.getEntID())) {
            passengerAdapter.notifyDataSetChanged();
            CommonUtils.setListViewHeight(passengerListView);
        } else {
            fillPersonViews(personsList);
        }

        // The cost center becomes the first non-null Rolename among the employees, or empty text
        // when none has one.
        if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
            String costCenter = "";
            for (EmployeeEntity empty : entity.getList()) {
                if (empty.getRolename() != null) {
                    costCenter = empty.getRolename();
                    break;
                }
            }
            costCenterEdit.setText(costCenter);
        }
    }



    private void setupCheckInPicker() {
        // Offers whole-hour arrival times from 14:00 to 24:00, eleven entries. The selected index
        // op1 is looked up in the same timeOptions list.
        checkInTimePicker = new OptionsPopupWindow(this);

        // timeOptions is a field, so each call appends another eleven entries; setupViews calls
        // this once.
        for (int i = 14; i <= 24; i++) {
            timeOptions.add(i + ":00");
        }
        checkInTimePicker.setPicker(timeOptions);

        checkInTimePicker.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int op1, int op2, int op3) {
                // The chosen text becomes the reserved arrival time that validateAndSubmitOrder
                // reads from checkInText.
                checkInText.setText(timeOptions.get(op1));
            }
        });

    }

    /**
     * Backing list for the arrival picker, filled by setupCheckInPicker and indexed by the
     * picker's selection.
     */
    ArrayList<String> timeOptions = new ArrayList<>();

    @Event(R.id.chooseCheckIn)
    private void CheckInDateListener(View v) {
        // Shows the picker anchored to the bottom of the root layout.
        checkInTimePicker.showAtLocation((View) findViewById(R.id.hotelWriteOrderLayout), Gravity.BOTTOM, 0, 0);
    }


    private List<HotelLivingPersonEntity> buildLivingPersons() {
        // Copies name and card number into a fresh list for the guest picker; cardno and
        // crednumber both get the card number.
        List<HotelLivingPersonEntity> livingPersons = new ArrayList<>();

        for (int i = 0; i < personsList.size(); i++) {
            HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity persion = personsList.get(i);
            HotelLivingPersonEntity livingPersonEntity = new HotelLivingPersonEntity();
            livingPersonEntity.setName(persion.getName());//名字
            livingPersonEntity.setCardno(persion.getCardNo());//证件号
            livingPersonEntity.setCrednumber(persion.getCardNo());//证件号
            // Stop service is always sent to the picker as "2", whatever the entry holds.
            livingPersonEntity.setStopservice("2");
            livingPersons.add(livingPersonEntity);
        }

        return livingPersons;
    }

    private HotelOrderRequestEntity.SubmitOrderEntity.ContactsEntity buildContact() {
        // Name and mobile come from the edit fields and the email from contact. Email notice is 0
        // and message notice 1.
        HotelOrderRequestEntity.SubmitOrderEntity.ContactsEntity contactEntity = new HotelOrderRequestEntity.SubmitOrderEntity.ContactsEntity();

        contactEntity.setName(contactNameEdit.getText().toString());
        contactEntity.setMobile(contactMobileEdit.getText().toString());
        contactEntity.setEmail(contact.getEmail());
        contactEntity.setNoticeEmail(0);
        contactEntity.setNoticeMsg(1);

        return contactEntity;
    }

    private void updatePrices() {
        // Recomputes all price text from pricesList and roomCount. Promotion prices are cut to int
        // per night and added: nights of 300 and 280 give 580, so two rooms show "¥1160".
        int price = 0;

        for (HotelEveryDayPriceResultEntity.PricesEntity ent : pricesList) {
            price += (int) ent.getDr_PromotionPrice();
        }

        totalPrice = price * roomCount;

        totalMoneyText.setText("¥" + totalPrice);

        // The discount block is only shown once minPriceTotal is positive, and is never hidden
        // again here.
        if (minPriceTotal > 0) {
            favorableLayout.setVisibility(View.VISIBLE);
            favorablePriceText.setText("" + minPriceTotal * roomCount);
            totalFavorablePriceText.setText("" + promotionPriceTotal * roomCount);
        }

        // The sale total times rooms goes into lowPriceText, which checkYiYangIdentity later reads
        // as the check amount.
        lowPriceText.setText("" + salePriceTotal * roomCount);
    }

    private void confirmExit() {
        // Confirming finishes the activity; cancelling leaves the form as it is.
        DialogUtil.showConfirm(this, "尚未填写完成，是否离开?", "确定", "取消", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After an order has been submitted, Back returns to the index screen; before that, it
        // asks for confirmation, and the event is not passed to super.onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (this.orderSubmitted) {
                // After restarting to the index, the Back event still reaches super.onKeyDown
                // below.
                CommonUtils.restartToIndex(this);
            } else {
                confirmExit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("填写订单");
        // Everything the screen shows is set up in initData, so it runs once per creation.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the "D0003" analytics event every time the screen resumes, not just on the first
        // show.
        MobclickAgent.onEvent(this, "D0003");//数据采集统计
    }

}
