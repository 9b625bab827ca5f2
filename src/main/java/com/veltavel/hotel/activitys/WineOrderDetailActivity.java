/*
 * Shows the details of one hotel order passed in by the launching screen, and offers actions that
 * depend on the order's status: cancel, pay or approve, or book the same hotel again. onCreate
 * reads the order from the intent into fields, fills the text views and decides which buttons are
 * visible and wired. Every action reads the first entry of orderHotels, so that list must not be
 * empty. Cancelling goes through a popup that asks for a reason and then posts to the server.
 * Rebooking looks up a city code on a worker thread and hands it to cityHandler on the main
 * thread. Paying builds request and price objects and passes them to HotelPayOrderActivity.
 */
package com.veltavel.hotel.activitys;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.hotel.adapter.CheckinContactsAdapter;
import com.veltavel.hotel.adapter.CheckinPersonsAdapter;
import com.veltavel.hotel.city.DatabaseHelper;
import com.veltavel.hotel.entities.HotelEveryDayPriceResultEntity;
import com.veltavel.hotel.entities.HotelOrderDetaileResult;
import com.veltavel.hotel.entities.HotelOrderRequestEntity;
import com.veltavel.hotel.entities.HotelQureyResultEntity;
import com.veltavel.hotel.entities.WineOrderCancleEntity;
import com.veltavel.hotel.entities.WineOrderDetailHotel;
import com.veltavel.hotel.entities.WineOrderDetailPrice;
import com.veltavel.hotel.entities.WineOrderDetaileContacts;
import com.veltavel.hotel.entities.WineOrderDetaileHoResult;
import com.veltavel.hotel.entities.WineOrderDetailePersons;
import com.veltavel.hotel.entities.WineOrderDetaileResult;
import com.veltavel.hotel.entities.WineOrderInfoEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wine_order_detail)
public class WineOrderDetailActivity extends BaseActivity {
    /**
     * Full result from the intent, kept so that the pay step can read the approval ticket id.
     */
    private HotelOrderDetaileResult detailResult;
    /**
     * Opened in onCreate and closed in onDestroy; the rebook thread uses it to turn a city name
     * into a code.
     */
    private DatabaseHelper cityIdLoader;
    /**
     * Raw status of the first order; the switch in onCreate reads it, and the pay step checks it
     * against 200.
     */
    private int orderStatus;
    @ViewInject(R.id.wine_detaile_orderNo)
    private TextView orderNoText;
    @ViewInject(R.id.id_activity_approve_order_order_price_title)
    private TextView priceText;
    @ViewInject(R.id.wine_detaile_statue)
    private TextView statusText;
    @ViewInject(R.id.wine_detaile_winename)
    private TextView wineNameText;
    @ViewInject(R.id.wine_detaile_protime)
    private TextView dateText;
    @ViewInject(R.id.wine_detail_wineAddress_info)
    private TextView addressText;
    @ViewInject(R.id.wine_detaile_time)
    private TextView stayDateText;
    @ViewInject(R.id.Btn_wine_detailOrder_state_LL)
    private LinearLayout statusLayout;
    @ViewInject(R.id.wine_detaile_checkin_people_list)
    private ListView checkinList;
    @ViewInject(R.id.wine_detaile_roomCount)
    private TextView roomCountText;
    @ViewInject(R.id.wine_detaile_peoplecontact_list)
    private ListView contactList;
    @ViewInject(R.id.Btn_wine_detailOrder_cancle)
    private Button cancelButton;
    @ViewInject(R.id.Btn_wine_detailOrder_pay)
    private Button payButton;
    @ViewInject(R.id.Btn_wine_detailOrder_cancle_small)
    private Button smallCancelButton;
    @ViewInject(R.id.Btn_wine_double)
    private Button doubleButton;
    @ViewInject(R.id.hotel_room_type)
    private TextView roomTypeText;

    private WineOrderDetaileResult wineOrderDetail;
    /**
     * All reads use index 0, so only the first entry is ever shown or acted on.
     */
    private List<WineOrderDetaileHoResult> orderHotels;
    /**
     * Shared between showCancelDialog and the callbacks in cancelOrder, which dismiss it after the
     * server replies.
     */
    PopupWindow popupWindow;
    /**
     * Set on each rebook tap and read later by cityHandler, so a second tap before the message is
     * handled replaces the first entity.
     */
    private HotelQureyResultEntity.ListTEntity hotelEntity;
    private String businessReasons;
    private String expenseCenter;

    /**
     * Attached to the large or the small cancel button, depending on the status branch in
     * onCreate.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WineOrderCancleEntity wineOrderCancleEntity = new WineOrderCancleEntity();
            String usertoken = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
            // An empty token, or the value "1", counts as logged out; a login-expired message is
            // shown instead of opening the dialog.
            if (!usertoken.equals("") && !usertoken.equals("1")) {
                wineOrderCancleEntity.setUsertoken(usertoken);
                wineOrderCancleEntity.setOrderno(orderHotels.get(0).getOrder().getOrderNo());
                showCancelDialog(wineOrderCancleEntity);
            } else {
                ResultMessages.showLoginExpired(getApplicationContext());
            }

        }
    };

    /**
     * Nothing is sent here: the entity gets its cancel comment only when the user confirms, and
     * only then is cancelOrder called.
     */
    private void showCancelDialog(final WineOrderCancleEntity wineOrderCancleEntity) {
        View popView = getLayoutInflater().inflate(R.layout.denial_pop_dialog1, null, false);
        final EditText editText = (EditText) popView.findViewById(R.id.reasonForDenialET1);
        Button allDenialDetailTV = (Button) popView.findViewById(R.id.denialDetail_Pop1);
        ImageView popCloseButton = (ImageView) popView.findViewById(R.id.pop_close1);
        allDenialDetailTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason must be non-blank after trimming; the trimmed text is what gets
                // stored as the comment.
                if (!editText.getText().toString().trim().equals("")) {

                    DialogUtil.showConfirm(WineOrderDetailActivity.this, "是否取消订单?", "确定", "取消",
                            new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    // The text is read again at confirm time, so any edit made
                                    // while the confirm dialog is open is included.
                                    wineOrderCancleEntity.setCancelcomments(editText.getText().toString().trim());
                                    cancelOrder(wineOrderCancleEntity);

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } else {
                    ToastHelper.showToast(WineOrderDetailActivity.this, "请填写拒绝原因!");
                }
            }
        });
        // 创建弹出详单的popupWindow
        popupWindow = new PopupWindow(popView, FrameLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // On older Android versions a background drawable is needed for outside touches to dismiss
        // the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
        // 设置显示的位置
        popupWindow.showAtLocation((View) findViewById(R.id.orderDetail_layout), Gravity.CENTER, 0, 40);
        popCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 取消订单
     */
    private synchronized void cancelOrder(WineOrderCancleEntity wineOrderCancleEntity) {
        // The cancel entity becomes the body of the POST to the cancel path, built with
        // CommonUtils.buildUrl.
        HttpRequestHelper requestHelper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.hotelOrderCancelPath), wineOrderCancleEntity);

        requestHelper.postAs(BaseResult.class, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {

                // Only the code "20020" counts as success: the popup is closed and the activity
                // finishes, so the user goes back to the previous screen.
                if (result != null && result.getCode().equals("20020")) {
                    ToastHelper.showToast(WineOrderDetailActivity.this, "取消订单成功");
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    finish();
                } else {
                    // Any other non-null result closes the popup and shows the server's error. A
                    // null result does nothing, and the popup stays open.
                    if (result != null) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        ResultMessages.showResultError(WineOrderDetailActivity.this, result);
                    }

                }

            }

            @Override
            public void onError(Throwable ex) {
                // On a network error only a dialog is shown; the popup stays open, so the user can
                // try again.
                DialogUtil.showInfo(WineOrderDetailActivity.this, "网络不给力哦！");
            }
        });
    }



    /**
     * Sets up a new booking for the same hotel, checking in on the day of the tap and checking out
     * the next day. If tapped on day D, the check-in is D and the check-out is D+1, both as
     * yyyy-MM-dd.
     */
    @Event(R.id.Btn_wine_double)
    private void doubleBookListener(View v){
        Calendar cal = Calendar.getInstance();
        // Adding zero days leaves the calendar at the current moment, so str is today's date.
        cal.add(Calendar.DATE, 0);
        Date date = cal.getTime();
        // 格式化当前日期
        String str = DateUtils.formatDate(date, "yyyy-MM-dd");
        cal.add(Calendar.DATE, 1);
        // 返回后一天的日期
        date = cal.getTime();
        String trOut = DateUtils.formatDate(date, "yyyy-MM-dd");
        hotelEntity = new HotelQureyResultEntity.ListTEntity();
        hotelEntity.setCheckInDate(str);
        hotelEntity.setCheckOutDate(trOut);
        hotelEntity.setId("" + orderHotels.get(0).getOrder().getHotelId());
        hotelEntity.setHotel_Name(orderHotels.get(0).getOrder().getHotelName());
        hotelEntity.setCity_Name(orderHotels.get(0).getOrder().getCityName());
        hotelEntity.setHotel_Address(orderHotels.get(0).getOrder().getAddress());
        if (orderHotels.get(0).getHotel() != null) {
            // The star rate string is parsed as an int and used for both star fields; a
            // non-numeric value throws NumberFormatException.
            hotelEntity.setHotel_Star(Integer.parseInt(orderHotels.get(0).getHotel().get(0).getStarRate()));
            hotelEntity.setHotel_SBHStar(Integer.parseInt(orderHotels.get(0).getHotel().get(0).getStarRate()));
        }
        // The database lookup runs off the main thread. The result goes through cityHandler,
        // because starting an activity has to happen on the UI thread.
        new Thread() {
            public void run() {
                String dbCityName = cityIdLoader.getCityCodeByName(orderHotels.get(0).getOrder().getCityName());
                // With no matching city, the flow stops here and no message is posted, so
                // HotelDetailActivity is not opened.
                if (dbCityName == null) {
                    ToastHelper.showToast(WineOrderDetailActivity.this, "没有查询到该城市ID");
                    return;
                }
                Message msg = new Message();
                msg.obj = dbCityName;
                cityHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Created when the activity is constructed on the main thread, so messages are handled there.
     * It finishes the entity built by doubleBookListener, so it depends on hotelEntity already
     * being set.
     */
    Handler cityHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The code comes back as a string and must be numeric, or parseInt throws.
            hotelEntity.setCity_Code(Integer.parseInt((String) msg.obj));
            Intent intent = new Intent(WineOrderDetailActivity.this, HotelDetailActivity.class);
            intent.putExtra("HotelInfo", hotelEntity);
            // Passed as the string "true", not as a boolean.
            intent.putExtra("source", "true");
            startActivity(intent);
        }
    };
    /**
     * 支付订单
     */
    @Event(R.id.Btn_wine_detailOrder_pay)
    private void toPayOrderListener(View v) {
        // Turns the order's stored daily prices into the price-result form that the pay screen
        // expects. The promotion price is set to the sale price, so no discount is carried over.
        HotelEveryDayPriceResultEntity everyDayPriceResultEntity = new HotelEveryDayPriceResultEntity();
        List<HotelEveryDayPriceResultEntity.PricesEntity> pricesEntities = new ArrayList<>();
        for (int i = 0; i < orderHotels.get(0).getPrices().size(); i++) {
            HotelEveryDayPriceResultEntity.PricesEntity entity = new HotelEveryDayPriceResultEntity.PricesEntity();
            entity.setRoomDate(orderHotels.get(0).getPrices().get(i).getRoomDate());
            entity.setSalePrice(orderHotels.get(0).getPrices().get(i).getSalePrice());
            entity.setDr_PromotionPrice(orderHotels.get(0).getPrices().get(i).getSalePrice());
            pricesEntities.add(entity);
        }
        everyDayPriceResultEntity.setPrices(pricesEntities);
        // A missing reasons value becomes 0; otherwise it must parse as an int.
        everyDayPriceResultEntity.setBusinessReasons(businessReasons == null ? 0 : Integer.parseInt(businessReasons));
        everyDayPriceResultEntity.setExpenseCenter(expenseCenter);
        everyDayPriceResultEntity.setProjectName(projectName);
        everyDayPriceResultEntity.setProjectCode(projectCode);

        WineOrderInfoEntity order = orderHotels.get(0).getOrder();
        Intent intent = new Intent(this, HotelPayOrderActivity.class);
        intent.putExtra("commitRequest", buildOrderRequest(orderHotels.get(0).getOrder()));
        intent.putExtra("priceResult", everyDayPriceResultEntity);
        //截取.以前的字符串，并将T替换为空格
        String createTime;
        // Drops fractional seconds and swaps T for a space. For example, "…T10:30:15.250" becomes
        // "… 10:30:15"; a value without a dot only has T replaced.
        if (order.getCreateTime().contains(".")){
            createTime = order.getCreateTime().substring(0,order.getCreateTime().indexOf("."));
        }else{
            createTime = order.getCreateTime();
        }
        intent.putExtra("createOrderTime", createTime.replace("T", " "));
        intent.putExtra("orderNo", order.getOrderNo());
        // True only for status 200, the branch labelled as an application form in onCreate.
        intent.putExtra("orderstate", orderStatus == 200 ? true : false);
        // "1" when the order has a policy reason, "0" when the reason is empty.
        intent.putExtra("isOverAudit", StringUtils2.isEmpty(orderHotels.get(0).getOrder().getPolicyReason())? "0" : "1");
        // An empty string is sent when there is no new-audit object or no ticket id in it.
        intent.putExtra("ticketId", detailResult.getNewaudit() != null && detailResult.getNewaudit().getTicketId() != null
                ? detailResult.getNewaudit().getTicketId() : "");
        startActivity(intent);
    }

    /**
     * 构造预订详情请求
     */
    public HotelOrderRequestEntity buildOrderRequest(WineOrderInfoEntity order) {
        HotelOrderRequestEntity commitRequest = new HotelOrderRequestEntity();
        commitRequest.setCity_Code(order.getCityCode() + "");
        HotelOrderRequestEntity.SubmitOrderEntity submitEntity
                = new HotelOrderRequestEntity.SubmitOrderEntity();
        HotelOrderRequestEntity.SubmitOrderEntity.OrderEntity orderEntity
                = new HotelOrderRequestEntity.SubmitOrderEntity.OrderEntity();
        orderEntity.setHotelName(order.getHotelName());
        orderEntity.setCheckInDate(order.getCheckInDate());
        orderEntity.setCheckOutDate(order.getCheckOutDate());
        orderEntity.setAddress(order.getAddress());
        orderEntity.setCityName(order.getCityName());
        // Fixed at 1 for every rebuilt request.
        orderEntity.setGsType(1);
        // The sum fee is turned into a string and only its integer part is kept; the fee fields
        // below are fixed at zero.
        orderEntity.setAllPrice(CommonUtils.getIntegerPart(order.getOrderSumFee() + ""));
        orderEntity.setServiceFee(0.0);
        orderEntity.setAddBreakfastFee(0.0);
        orderEntity.setAddBedFee(0.0);
        orderEntity.setBroadbandFee(0.0);
        orderEntity.setOtherFee(0.0);
        orderEntity.setReservedTime(order.getReservedTime());
        orderEntity.setRoomName(order.getRoomName());
        orderEntity.setRoomCount(order.getRoomCount());
        orderEntity.setProjectCode(order.getProjectCode());
        orderEntity.setProjectName(order.getProjectName());
        orderEntity.setBusinessReasons(order.getBusinessReasons());
        orderEntity.setExpenseCenter(order.getExpenseCenter());

        submitEntity.setOrder(orderEntity);
        List<HotelOrderRequestEntity.SubmitOrderEntity.ContactsEntity> contactsEntities
                = new ArrayList<>();
        //设置联系人
        for (int i = 0; i < orderHotels.get(0).getContacts().size(); i++) {
            WineOrderDetaileContacts contacts = orderHotels.get(0).getContacts().get(i);
            HotelOrderRequestEntity.SubmitOrderEntity.ContactsEntity contactsEntity
                    = new HotelOrderRequestEntity.SubmitOrderEntity.ContactsEntity();
            contactsEntity.setMobile(contacts.getMobile());
            contactsEntity.setEmail(contacts.getEmail());
            contactsEntity.setName(contacts.getName());
            contactsEntity.setNoticeEmail(contacts.getNoticeEmail());
            contactsEntity.setNoticeMsg(contacts.getNoticeMsg());
            contactsEntities.add(contactsEntity);
        }

        submitEntity.setContacts(contactsEntities);
        //设置入住人
        ArrayList<HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity> personsEntities
                = new ArrayList<>();
        for (int i = 0; i < orderHotels.get(0).getPersons().size(); i++) {
            WineOrderDetailePersons persons = orderHotels.get(0).getPersons().get(i);
            HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity personsEntity
                    = new HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity();
            personsEntity.setName(persons.getName());
            personsEntity.setMobile(persons.getMobile());
            personsEntity.setEmail(persons.getEmail());
            personsEntity.setCardNo(persons.getCardNo());
            personsEntity.setGender(persons.getGender());
            personsEntity.setCardType(persons.getCardType());
            personsEntities.add(personsEntity);
        }
        submitEntity.setPersons(personsEntities);
        commitRequest.setSubmitOrder(submitEntity);
        // These are set on the order entity through the request after it is attached, so they land
        // on the same orderEntity object created above.
        commitRequest.getSubmitOrder().getOrder().setPolicyRemark(order.getPolicyRemark());
        commitRequest.getSubmitOrder().getOrder().setHotelId(order.getHotelId());
        commitRequest.getSubmitOrder().getOrder().setPayType(order.getPayType());
        commitRequest.getSubmitOrder().getOrder().setPayMethod(order.getPayMethod());
        // The request id carries the room code, not the order number.
        commitRequest.setId(order.getRoomCode());
        return commitRequest;
    }

    /**
     * Maps "5", "4" and "3" to the luxury, upscale and comfort labels; any other value, including
     * an empty one, gets the economy label. A null argument throws on equals.
     */
    public String getStarLevelName(String starLevel) {
        if (starLevel.equals("5")) {
            return "豪华";
        } else if (starLevel.equals("4")) {
            return "高档";
        } else if (starLevel.equals("3")) {
            return "舒适";
        } else {
            return "经济";
        }
    }

    /**
     * Copied from the order info in onCreate and passed into the price result on the pay step.
     */
    private String projectName;
    private String projectCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("订单详情");
        // The database is opened once here and closed in onDestroy, so the rebook thread can use
        // it at any time while the activity is alive.
        cityIdLoader = DatabaseHelper.getInstance(this);
        cityIdLoader.openDatabase();
        // The activity needs the "WineOrderDetail" extra; without it, detailResult is null and the
        // next line throws.
        detailResult=(HotelOrderDetaileResult) getIntent().getSerializableExtra("WineOrderDetail");
        wineOrderDetail=detailResult.getOrderinfo();
        orderHotels = wineOrderDetail.getHo();
        businessReasons = wineOrderDetail.getIsReasons();
        expenseCenter = wineOrderDetail.getIsCustomized();
        projectName = wineOrderDetail.getIsProjectName();
        projectCode = wineOrderDetail.getIsProjectNo();

        orderNoText.setText("订单号 : " + orderHotels.get(0).getOrder().getOrderNo());
        priceText.setText("订单总额 : ¥" + orderHotels.get(0).getOrder().getOrderSumFee());
        // Only T is replaced here, so any fractional seconds stay visible, unlike the trimmed time
        // sent to the pay screen.
        dateText.setText("订单日期 : " + orderHotels.get(0).getOrder().getCreateTime().replace("T", " "));
        orderStatus = orderHotels.get(0).getOrder().getOrderStatus();
        // Picks the status label and which buttons show. Statuses 100 and 200 branch on pay status
        // and then on examine status: "0" shows the action bar with the pay button relabelled for
        // approval, "5" shows the bar with a working small cancel, and any other value hides the
        // bar.
        switch (orderStatus) {
            case 100:
                // In this branch, a pay status other than zero shows the large cancel button
                // instead of the action bar.
                if (orderHotels.get(0).getOrder().getPayStatus() == 0) {
                    if (orderHotels.get(0).getOrder().getExamineStatus().equals("0")) {
                        statusText.setText("待审批(未提交审批)");
                        statusLayout.setVisibility(View.VISIBLE);
                        smallCancelButton.setVisibility(View.GONE);
                        payButton.setText("去审批");
                    } else {
                        if (orderHotels.get(0).getOrder().getExamineStatus().equals("5")) {
                            statusText.setText("待支付");
                            statusLayout.setVisibility(View.VISIBLE);
                            smallCancelButton.setOnClickListener(cancelClickListener);
                        } else {
                            statusText.setText("待审批(已提交审批,等待审批通过)");
                            statusLayout.setVisibility(View.GONE);
                            smallCancelButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                    statusText.setText("待确认");
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setOnClickListener(cancelClickListener);
                }
                break;
            case 101:
                statusText.setText("待确认");
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(cancelClickListener);
                // When opened with ifMessage set to true, the cancel button is hidden again, even
                // though it already has its listener.
                boolean ifMessage = getIntent().getBooleanExtra("ifMessage", false);
                if (ifMessage) {
                    cancelButton.setVisibility(View.GONE);
                }
                break;
            // Statuses 102, 109 and 110 show the book-again button and no cancel.
            case 102:
                statusText.setText("已确认");
                doubleButton.setVisibility(View.VISIBLE);
                break;
            case 109:
                statusText.setText("已退订");
                doubleButton.setVisibility(View.VISIBLE);
                break;
            case 110:
                statusText.setText("已取消");
                doubleButton.setVisibility(View.VISIBLE);
                break;
            // Statuses 111 and 112 share a label and change no buttons.
            case 111:
                statusText.setText("处理中");
                break;
            case 112:
                statusText.setText("处理中");
                break;
            // The same button logic as status 100, but the label stays fixed whatever the examine
            // status is.
            case 200:
                statusText.setText("申请单");
                if (orderHotels.get(0).getOrder().getPayStatus() == 0) {
                    if (orderHotels.get(0).getOrder().getExamineStatus().equals("0")) {
                        statusLayout.setVisibility(View.VISIBLE);
                        smallCancelButton.setVisibility(View.GONE);
                        payButton.setText("去审批");
                    } else {
                        if (orderHotels.get(0).getOrder().getExamineStatus().equals("5")) {
                            statusLayout.setVisibility(View.VISIBLE);
                            smallCancelButton.setOnClickListener(cancelClickListener);
                        } else {
                            statusLayout.setVisibility(View.GONE);
                            smallCancelButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setOnClickListener(cancelClickListener);
                }
                break;
            // Unknown statuses are treated like 101, without the ifMessage check.
            default:
                statusText.setText("待确认");
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(cancelClickListener);
                break;
        }
        // Keeps the part before T, so a stamp like "yyyy-MM-ddT…" becomes yyyy-MM-dd.
        String startTime = orderHotels.get(0).getOrder().getCheckInDate().split("T")[0];// 开始入住时间
        String endTime = orderHotels.get(0).getOrder().getCheckOutDate().split("T")[0];// 结束入住时间
        // The star suffix is added only when hotel data is present; the same null check guards the
        // star parse in doubleBookListener.
        if (orderHotels.get(0).getHotel() != null) {
            String starLevel = orderHotels.get(0).getHotel().get(0).getStarRate();// 酒店星级
            wineNameText.setText("酒店名称 : " + orderHotels.get(0).getOrder().getHotelName() + "  (" + getStarLevelName(starLevel) + ")");
        } else {
            wineNameText.setText("酒店名称 : " + orderHotels.get(0).getOrder().getHotelName());
        }
        roomTypeText.setText("房型 : " + orderHotels.get(0).getOrder().getRoomName());
        addressText.setText("酒店地址 : " + orderHotels.get(0).getOrder().getAddress());
        // 设置入住时间与天数
        int diffDay = CommonUtils.daysBetween(startTime.replace("-", ""), endTime.replace("-", ""));
        stayDateText.setText("订单日期 : " + startTime + "至" + endTime + "  共" + diffDay + "晚");
        roomCountText.setText("房间数 : " + orderHotels.get(0).getOrder().getRoomCount() + "间");
        // 设置入住人信息
        checkinList.setAdapter(new CheckinPersonsAdapter(this, orderHotels.get(0).getPersons()));
        // Called after each adapter is set, so it works on the list with its rows already in
        // place.
        CommonUtils.setListViewHeight(checkinList);
        contactList.setAdapter(new CheckinContactsAdapter(this, orderHotels.get(0).getContacts()));
        CommonUtils.setListViewHeight(contactList);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run even if onCreate failed before the helper was
        // assigned.
        if (cityIdLoader != null) {
            cityIdLoader.closeDatabase();
        }
    }
}
