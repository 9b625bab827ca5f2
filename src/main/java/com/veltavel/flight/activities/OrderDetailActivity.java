/*
 * Shows one flight order passed in through the launching Intent and offers the actions its state
 * allows: pay or send for approval, approve or deny as an auditor, change or refund tickets, and
 * open the price breakdown. onCreate reads the order and the audit flags from the extras, binds
 * three adapters to lists held in fields, and calls fillOrderDetail. fillOrderDetail fills the
 * header, appends the order's flights, contacts, passengers and logs to those lists, sets button
 * visibility through updateActionButtons and starts a one-second payment countdown on the shared
 * handler. Each server call is preceded by a check for a non-empty login token from
 * SharedPrefsHelper. A successful reload replaces this screen with a fresh instance instead of
 * refilling it in place.
 */
package com.veltavel.flight.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.customviews.BottomMarginAnimation;
import com.veltavel.commen.customviews.FixGridLayout;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.entities.ExamOperateParamsEntity;
import com.veltavel.commen.entities.PassengerEntity;
import com.veltavel.commen.enums.WhichActivity;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DeviceUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flight.adapter.AirOrderFlightAdapter2;
import com.veltavel.flight.adapter.ContactAdapter2;
import com.veltavel.flight.adapter.OrderPassengerAdapter;
import com.veltavel.flight.entities.AirOrderFlightEntity;
import com.veltavel.flight.entities.AirTicketEntity;
import com.veltavel.flight.entities.ContactEntity;
import com.veltavel.flight.entities.OrderDetailEntity;
import com.veltavel.flight.entities.OrderDetailParamEntity;
import com.veltavel.flight.entities.OrderDetailResult;
import com.veltavel.flight.entities.OrderLogEntity;
import com.veltavel.flight.entities.RetreatOrderParamEntity;
import com.veltavel.flight.entities.StgPassengerEntity;
import com.veltavel.flight.entities.TicketParamEntity;

import java.io.Serializable;
import java.text.DecimalFormat;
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

@ContentView(R.layout.activity_orderdetail)
public class OrderDetailActivity extends BaseActivity {

    /**
     * Holds the payment countdown sentence; OnPayClick compares its text with the expired sentence
     * written by updateCountdown, so the two strings must stay identical.
     */
    @ViewInject(R.id.offTimeTV_detailOrder)
    private TextView offTimeTV;

    /**
     * Shows order status and payment status, with the change remark in parentheses when it is
     * non-empty.
     */
    @ViewInject(R.id.dingdanzhuangtai)
    private TextView statusTV;

    /**
     * Shows createTime reformatted as yyyy-MM-dd HH:mm:ss.
     */
    @ViewInject(R.id.chuangjianriqi)
    private TextView createDateTV;

    /**
     * Shows the boarding city of the first flight.
     */
    @ViewInject(R.id.startSta_detailOrder)
    private TextView startStaTV;

    /**
     * Shows the arrival city of the first flight.
     */
    @ViewInject(R.id.endSta_detailOrder)
    private TextView endStaTV;

    /**
     * Shows the receivable amount plus the rounded service fee, as computed in fillOrderDetail.
     */
    @ViewInject(R.id.dingdanjine)
    private TextView priceTV;

    /**
     * Shows the order number in upper case.
     */
    @ViewInject(R.id.dingdanbianhao)
    private TextView orderNoTV;

    //查看详情方向起降信息的箭头
    @ViewInject(R.id.arrow_for_detail)
    private ImageView arrowForDetail;

    //操作按钮块
    @ViewInject(R.id.statusLayout)
    private LinearLayout statusLayout;

    //支付状态
    @ViewInject(R.id.zhifuzhuangtai)
    private TextView payStatusTV;

    //联系人列表TV
    @ViewInject(R.id.lianxiren)
    private ListView contactList;

    //预订人TV
    @ViewInject(R.id.bookingmanTV)
    private TextView bookingManTV;

    //航班信息列表
    @ViewInject(R.id.hangbanxinxi)
    private ListView flightList;


    //成单人列表
    @ViewInject(R.id.chengjirenlist)
    private ListView passengerList;

    //订单日志要闻啊
    @ViewInject(R.id.id_order_log_title)
    private RelativeLayout orderLogTitle;

    //费用中心
    @ViewInject(R.id.feeCenterTV)
    private TextView feeCenterTV;

    //订单详情的订单日志块
    @ViewInject(R.id.logLayout)
    private LinearLayout logLayout;

    /**
     * Shows the content of every order-log entry whose operator is "客户审批" (customer approval),
     * separated by blank lines.
     */
    @ViewInject(R.id.operateContent)
    private TextView operateContentTV;

    //改退按钮块
    @ViewInject(R.id.tuigaiBtn)
    private RelativeLayout changeRefundLayout;

    //改签按钮
    @ViewInject(R.id.gaiqiBtn)
    private Button changeBtn;

    //退票按钮
    @ViewInject(R.id.tuipiaoBtn)
    private Button refundBtn;

    /**
     * Hidden in onCreate when the is_reason extra is empty.
     */
    @ViewInject(R.id.reason_chuchai_LL)
    private LinearLayout reasonLayout;

    /**
     * Shows the is_reason extra text when it is non-empty.
     */
    @ViewInject(R.id.reason_chuchai_tv)
    private TextView reasonTV;

    /**
     * 航班适配器
     */
    private AirOrderFlightAdapter2 flightAdapter;

    /**
     * Wraps the contacts field list; fillOrderDetail appends to that list and then notifies this
     * adapter.
     */
    private ContactAdapter2 contactAdapter;

    /**
     * Wraps the passengers field list and also receives the order number and the passenger
     * ListView in onCreate.
     */
    private OrderPassengerAdapter passengerAdapter;


    /**
     * The order being shown, taken from the Intent extra; a null value makes onCreate finish the
     * screen, and the object is forwarded as-is to the price, pay and change screens and to
     * submitAudit.
     */
    private OrderDetailEntity orderDetail;

    /**
     * Order creation time as sent by the caller; "/" is replaced by "-" before parsing, and
     * together with serviceTime it sets the payment countdown.
     */
    private String createTime;
    /**
     * Order type from orderDetail; the value "因公" (on business) enables the fee center and can
     * turn the pay button into an approval button.
     */
    private String officialOrPrivate;
    /**
     * End of the service window paired with createTime; when either is empty no countdown timer is
     * started.
     */
    private String serviceTime;
    /**
     * Service fee string, parsed as a float for the total price and forwarded to the price and pay
     * screens.
     */
    private String serviceFee;
    /**
     * Which screen launched this one; updateActionButtons decides every action block from it.
     */
    private WhichActivity whichActivity;
    /**
     * First flight's departure time as four digits "HHmm"; showRetreatDialog splits it at
     * characters 2 and 4 to fill the change time field.
     */
    private String flightTime;
    /**
     * First flight's date, used as the default value of the change date field.
     */
    private String flightDate;
    /**
     * Cached in onCreate for dimensions and colours used by the popups and countdown spans.
     */
    private Resources resources;

    /**
     * The "isaudit" extra; only the value "1" is tested, and in the old approval flow "1" means
     * the order must go through approval before payment.
     */
    private String isAudit;  //是否需要审核

    //需要审核
    @ViewInject(R.id.examAgreeLayout)
    private RelativeLayout examAgreeLayout;

    //去支付按钮
    @ViewInject(R.id.payBtn_detailOrder)
    private Button payBtn;

    /**
     * Shown only in order mode for an on-business order whose expense center is non-empty.
     */
    @ViewInject(R.id.feeCenter_orderDetail)
    private LinearLayout feeCenterLayout;


    /**
     * 乘机人列表
     */
    private List<PassengerEntity> passengers = new ArrayList<PassengerEntity>();

    /**
     * 航班列表
     */
    private List<AirOrderFlightEntity> airOrderFlights = new ArrayList<AirOrderFlightEntity>();

    /**
     * 联系人
     */
    private List<ContactEntity> contacts = new ArrayList<ContactEntity>();

    /**
     * 订单日志
     */
    private List<OrderLogEntity> orderLogs = new ArrayList<OrderLogEntity>();

    /**
     * Filled in fillOrderDetail from stgpassengers when the server sends that list.
     */
    private List<StgPassengerEntity> stgPassengers = new ArrayList<StgPassengerEntity>();//改期可选乘机人

    /**
     * Filled in fillOrderDetail from tppassengers when the server sends that list.
     */
    private List<PassengerEntity> tpPassengers = new ArrayList<PassengerEntity>();//退票可选乘机人

    /**
     * Filled in fillOrderDetail from gqpassengers when the server sends that list.
     */
    private List<PassengerEntity> gqPassengers = new ArrayList<PassengerEntity>();//改期可选乘机人

    /**
     * Order number from the Intent; an empty value stops requestOrderAction and reloadOrderDetail
     * with a dialog.
     */
    private String orderNo = "";

    /**
     * Created without arguments, so it uses the looper of the thread constructing the activity,
     * the main thread; countdownTask is posted here.
     */
    Handler handler = new Handler();

    /**
     * Selects the old approval flow (true) or the new one (false); it is mapped to the strings "0"
     * and "1" for Oldornew and similar request fields.
     */
    private boolean isOldAudit = false;

    /**
     * Reason text from the is_reason extra; empty hides the reason block.
     */
    private String isReason = "";

    /**
     * 是否展开订单日志
     */
    private boolean logExpanded = true;


    /**
     * Forwards the order, the service fee and the launching screen's baoxianList extra unchanged
     * to the price breakdown screen.
     */
    private void showPriceDetail() {
        Intent intent = new Intent(this, FlightPriceDetailActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("serviceFee", serviceFee);
        intent.putExtra("baoxianList", (Serializable) getIntent().getSerializableExtra("baoxianList"));
        startActivity(intent);
    }

    @Event(R.id.details_data)
    private void OnDetailClick(View view) {
        // Tapping the price summary opens the same breakdown as showPriceDetail.
        showPriceDetail();
    }

    @Event(R.id.exit_orderDetail)
    private void onExitsActivity(View view) {
        finish();
    }

    //一直返回首页
    @Event(R.id.home_orderDetail)
    private void onHomeActivity(View view) {
        // Asks CommonUtils to return to the index screen, then finishes this one so it is not left
        // in the back stack.
        CommonUtils.restartToIndex(this);
        finish();
    }


    /**
     * 下单后在订单列表点击 跳转到相关支付页面
     *
     * @param view
     */

    @Event(R.id.payBtn_detailOrder)
    private void OnPayClick(View view) {
        // Sent to PayConfirmActivity as "1" or "0"; it only turns true in the branch below.
        boolean isOverAudit = false;

        // This exact sentence is what updateCountdown writes once time has run out. When
        // createTime or serviceTime was empty, fillOrderDetail calls updateCountdown with "00:00",
        // which borrows down to an hour of -1 and writes this same sentence, so such orders also
        // stop here with the timeout dialog.
        if (offTimeTV.getText().toString().equals("为保证出票,请在" + "00:00" + "内完成支付,逾期将自动取消订单,以免机票售完或价格变动,给您的出行带来不便。")) {
            DialogUtil.showInfo(this, "该订单已超时，请重新下单");
            return;
        }

        // The same button reads "去支付" (go pay) or "去审批" (go approve) depending on
        // updateActionButtons; both paths lead to PayConfirmActivity, which is told through
        // ifNeedExam whether approval is needed.
        Intent intent = new Intent(OrderDetailActivity.this, PayConfirmActivity.class);
        intent.putExtra(UrlConstants.orderInfoDetailKey, orderDetail);
        intent.putExtra("createTime", createTime);
        intent.putExtra("serviceTime", serviceTime);
        intent.putExtra("serviceFee", serviceFee);

        boolean ifmExam;
        // Old flow: approval is needed only when isAudit is "1". New flow: approval is always
        // flagged as needed.
        if (isOldAudit) {
            ifmExam = isAudit.equals("1");
        } else {
            ifmExam = true;
        }
        intent.putExtra("ifNeedExam", ifmExam);
        //判断是否超标

        if (!StringUtils2.isEmpty(orderDetail.getOverproreasons())) {
            if (!orderDetail.getOverproreasons().contains("\\|")) {
                isOverAudit = true;
            } else {
                if (!orderDetail.getOverproreasons().contains(",")) {
                    isOverAudit = false;
                } else {
                    for (int i = 0; i < orderDetail.getOverproreasons().split(",").length; i++) {
                        if (!orderDetail.getOverproreasons().split(",")[i].contains("\\|")) {
                            return;
                        }
                    }
                }
            }
        }

        // The flag travels as a string, "1" for over standard and "0" otherwise.
        intent.putExtra("isOverAudit", isOverAudit ? "1" : "0");
        // Approval data is forwarded for the new flow, or for the old flow when isAudit is "1".
        // isNewOrNo is "0" in the old flow and the raw isAudit value in the new flow, and
        // newAuditInfo passes on the caller's auditPersonInfo extra.
        if (!isOldAudit || isAudit.equals("1")) {
            intent.putExtra("isNewOrNo", isOldAudit ? "0" : isAudit);
            intent.putExtra("newAuditInfo", getIntent().getSerializableExtra("auditPersonInfo"));
        }
        //保险
        intent.putExtra("baoxianList", (Serializable) getIntent().getSerializableExtra("baoxianList"));
        intent.putExtras(intent);
        startActivity(intent);
    }


    //请求操作，目前：取消、支付
    private void requestOrderAction(int action, String tips, final String errorInfo) {
        //确保订单号有效
        if ("" == orderNo || "".equalsIgnoreCase(orderNo)) {
            // An empty order number aborts before any request is built.
            DialogUtil.showInfo(this, "订单号为空");
            return;
        }

        //取出登录密钥，如果为空，提醒用户登录过期
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        // Without a stored login token the user is told the login has expired and no request is
        // sent.
        if (token.length() == 0) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }

        // Action 0 selects the payment path; any other value selects the cancel path.
        String actionPath = (action == 0 ? UrlConstants.paymentOrderPath : UrlConstants.orderCancelPath);
        //拼合请求地址
        String url = CommonUtils.buildUrl(actionPath);

        // The request body carries only the token and the order number.
        OrderDetailParamEntity param = new OrderDetailParamEntity();
        param.setUsertoken(token);
        param.setOrderno(orderNo);

        HttpRequestHelper request = new HttpRequestHelper(this, url, param, true);
        request.postAs(BaseResult.class, new ResultCallback<BaseResult>() {

            @Override
            public void onSuccess(BaseResult result) {
                // A null parse result shows the caller-supplied errorInfo text.
                if (result == null) {
                    //如果对象为null，弹出错误提示：errorInfo
                    DialogUtil.showInfo(OrderDetailActivity.this, errorInfo);
                    return;
                }

                // These three codes are handled as completed: the message mapped to the code is
                // shown, and confirming it calls reloadOrderDetail, which restarts this screen
                // with fresh data; any other code goes to showResultError.
                if (result != null && (result.getCode().equals("20024") || result.getCode().equals("20025")
                        || result.getCode().equals("20027"))) {
                    String msg = ResultMessages.getMessageForCode(result.getCode());
                    DialogUtil.showInfo(OrderDetailActivity.this, msg, new ConfirmCallback2() {
                        @Override
                        public void onConfirm() {
                            //刷新当前的数据
                            reloadOrderDetail();
                        }
                    });
                } else {
                    //失败信息展示
                    ResultMessages.showResultError(OrderDetailActivity.this, result);
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Transport failures are logged and reported with a generic network dialog.
                LogUtil.d("异常信息:" + ex.getMessage());
                DialogUtil.showInfo(OrderDetailActivity.this, "网络不给力哦！");
            }

        });
    }

    //根据状态修改按钮可见性
    private void updateActionButtons(WhichActivity whichActivity, OrderDetailEntity entity) {
        //订单Activity，消息Activity 显示操作按钮
        if (whichActivity.equals(WhichActivity.ORDERACTIVITY) || whichActivity.equals(WhichActivity.MESSAGEACTIVITY)) {
            // The operation block is shown only when launched from the order list or the message
            // screen.
            statusLayout.setVisibility(View.VISIBLE);
        } else {
            statusLayout.setVisibility(View.GONE);
        }

        switch (whichActivity) {
            case EXAMACTVITY:
                // Launched for approval: shows the approve and deny buttons.
                examAgreeLayout.setVisibility(View.VISIBLE);
                break;

            case ORDERACTIVITY:
                // 订单activity
                if (officialOrPrivate.equals("因公") && !entity.getExpensecenter().equals("")) {
                    // The fee center appears only for an on-business order with a non-empty
                    // expense center.
                    feeCenterLayout.setVisibility(View.VISIBLE);
                } else {
                    feeCenterLayout.setVisibility(View.GONE);
                }

                examAgreeLayout.setVisibility(View.GONE);
                // The issend extra defaults to false when the caller did not set it.
                boolean issend = getIntent().getBooleanExtra("issend", false);
                // Payment or approval is offered only while the order status is "已订座" (seat
                // booked); any other status hides the button and the countdown.
                if (entity.getOrderst().equals("已订座")) {
                    // Because && binds tighter than ||, this reads as (old flow and isAudit not
                    // "1") or not an on-business order. For example, a new-flow on-business order
                    // fails both parts and falls into the approval branch below.
                    if (isOldAudit && !isAudit.equals("1") || !officialOrPrivate.equals("因公")) {
                        //旧审批且isaudit不为1，或者订单类型不是因公，显示去支付
                        payBtn.setVisibility(View.VISIBLE);
                        payBtn.setText("去支付");
                        offTimeTV.setVisibility(View.VISIBLE);
                    } else {
                        // When issend is true the approval button, the countdown and its divider
                        // line are all hidden.
                        if (issend) {
                            payBtn.setVisibility(View.GONE);
                            offTimeTV.setVisibility(View.GONE);
                            offTimeLine.setVisibility(View.GONE);
                        } else {
                            payBtn.setVisibility(View.VISIBLE);
                            // Same button as payment, relabelled; OnPayClick still handles the
                            // tap.
                            payBtn.setText("去审批");
                            offTimeTV.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    //非已订座状态直接隐藏
                    payBtn.setVisibility(View.GONE);
                    offTimeTV.setVisibility(View.GONE);
                    offTimeLine.setVisibility(View.GONE);
                }


                // Change and refund are offered only for "已出票" (ticketed) or "已改签" (changed)
                // orders.
                if (entity.getOrderst().equals("已出票") || entity.getOrderst().equals("已改签")) {
                    changeBtn.setVisibility(View.VISIBLE);
                    refundBtn.setVisibility(View.VISIBLE);
                } else {
                    changeBtn.setVisibility(View.GONE);
                    refundBtn.setVisibility(View.GONE);
                }


                // Falls through to the final block, which leaves order mode untouched.
                break;

            case MESSAGEACTIVITY:
            // Message and NONE modes only hide the approval block here; the block below hides the
            // rest.
            case NONE:
                examAgreeLayout.setVisibility(View.GONE);
                break;

            // Any other launcher value returns here, so the trailing hide block is skipped for it.
            default:
                return;
        }


        // Outside order mode, the change/refund block, the pay button, the countdown and its line
        // are hidden, overriding anything set above.
        if (!(whichActivity.equals(WhichActivity.ORDERACTIVITY))) {
            changeRefundLayout.setVisibility(View.GONE);
            payBtn.setVisibility(View.GONE);
            offTimeTV.setVisibility(View.GONE);
            offTimeLine.setVisibility(View.GONE);
        }
    }


    //订单详情填充
    private void fillOrderDetail(OrderDetailEntity entity) {
        // Without both times the countdown string is "00:00", which updateCountdown turns into the
        // expired sentence at once, and no timer is posted.
        if (StringUtils2.isEmpty(createTime) || StringUtils2.isEmpty(serviceTime)) {
            countdown = "00:00";
            updateCountdown(countdown);
        } else {
            // Remaining time is computed from creation and service times after normalising "/"
            // separators to "-", and is stored as an "H:M" string in the shared countdown field.
            countdown = CommonUtils.getRemainingTime(CommonUtils.parseDateTime(createTime.replace("/", "-")),
                    CommonUtils.parseDateTime(serviceTime.replace("/", "-")));

            updateCountdown(countdown);

            // The first tick runs one second later; the direct call just above shows the initial
            // value immediately.
            handler.postDelayed(countdownTask, 1000);
        }

        // The order number must be non-null here, because it is upper-cased without a check.
        orderNoTV.setText(entity.getOrderno().toUpperCase());

        bookingManTV.setText(entity.getBookingman());

        // The first flight (index 0) is treated as the outbound leg, so the order must contain at
        // least one flight; these two values later seed the change popup.
        flightDate = orderDetail.getAirorderflights().get(0).getFltdate();
        flightTime = orderDetail.getAirorderflights().get(0).getFlttime();

        //操作按钮
        updateActionButtons(whichActivity, entity);
        //出发航站楼
        startStaTV.setText(entity.getAirorderflights().get(0).getBoardcityname());

        //到达航站楼
        endStaTV.setText(entity.getAirorderflights().get(0).getOffcityname());

        // More than one flight is shown with the round-trip arrow icon, otherwise with the one-way
        // icon.
        if (entity.getAirorderflights().size() > 1) {
            arrowForDetail.setImageResource(R.drawable.ddlb_wangfanjiantouicon);
        } else {
            arrowForDetail.setImageResource(R.drawable.ddlb_jiantouicon);
        }


        //订单创建时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsing and reformatting gives a fixed yyyy-MM-dd HH:mm:ss display whatever separator
        // the caller used.
        createDateTV.setText(String.valueOf(sdf.format(CommonUtils.parseDateTime(createTime.replace("/", "-")))));

        // A non-empty change remark is appended in parentheses after the status pair.
        if (!entity.getChangeremark().equals("")) {
            statusTV.setText(entity.getOrderst() + " " + entity.getPaymentst() + "(" + entity.getChangeremark() + ")");
        } else {
            statusTV.setText(entity.getOrderst() + " " + entity.getPaymentst());
        }


        //订单应收合计信息（应收金额+服务费）
        DecimalFormat df = new DecimalFormat("##0");
        // Receivable is parsed as an integer and the fee is rounded through "##0" before adding;
        // for example receivable "1200" and fee "20.6" give "21" and show ¥1221. A receivable with
        // decimals would throw NumberFormatException.
        priceTV.setText(("¥" + (Integer.parseInt(entity.getAccountreceivable()) + Integer.parseInt(df.format(Float.parseFloat(serviceFee))))));

        feeCenterTV.setText(entity.getExpensecenter());

        //航班信息
        if (entity.getAirorderflights() == null) {
            LogUtil.d("======为空0======");
        } else {
            // The adapters built in onCreate hold these same list objects, so appending here is
            // what puts rows on screen; fillOrderDetail is only called from onCreate, so each
            // instance appends once.
            airOrderFlights.addAll(entity.getAirorderflights());
        }

        //联系人信息
        if (entity.getContact() == null) {
            LogUtil.d("======为空1======");
        } else {
            contacts.addAll(entity.getContact());
        }

        //订单乘机人信息
        if (entity.getPassengers() == null) {
            LogUtil.d("======为空2======");
        } else {
            passengers.addAll(entity.getPassengers());
        }

        //订单日志信息
        if (entity.getOrderlog() == null) {
            LogUtil.d("======为空3======");
        } else {
            orderLogs.addAll(entity.getOrderlog());
        }

        // The three optional selectable-passenger lists are copied only when present; the server
        // may send them as empty strings, which reloadOrderDetail converts to null.
        if (entity.getStgpassengers() != null) {
            stgPassengers.addAll(entity.getStgpassengers()); //改期可选乘机人信息
        }

        if (entity.getTppassengers() != null) {
            tpPassengers.addAll(entity.getTppassengers()); //退票可选乘机人信息
        }

        if (entity.getGqpassengers() != null) {
            gqPassengers.addAll(entity.getGqpassengers()); //改期可选乘机人信息
        }

        // Only entries whose operator is "客户审批" contribute their content to the approval log text.
        StringBuilder stringBuilder = new StringBuilder();
        for (OrderLogEntity entity1 : orderLogs) {
            if (entity1.getOperatman().equals("客户审批")) {
                stringBuilder.append(entity1.getOperatcontent()).append("\n\n");
            }

        }

        // With no such entries the log title is hidden; otherwise the text is set and
        // openLogLayout toggles once, and since logExpanded starts true this call leaves it false
        // and runs the margin animation.
        if (stringBuilder.toString().equals("")) {
            orderLogTitle.setVisibility(View.GONE);
        } else {
            operateContentTV.setText(stringBuilder.toString());
            openLogLayout(openArrowImg);
        }


        LogUtil.d(passengers.toString());
        //通过了乘机人和航班的列表数据封装，可通知更新数据
        flightAdapter.notifyDataSetChanged();
        // Each adapter is notified after all lists are filled, and each list is then sized by
        // CommonUtils.setListViewHeight so the new rows are counted.
        CommonUtils.setListViewHeight(flightList);

        contactAdapter.notifyDataSetChanged();
        CommonUtils.setListViewHeight(contactList);

        passengerAdapter.notifyDataSetChanged();
        CommonUtils.setListViewHeight(passengerList);
    }

    private void submitAudit(final OrderDetailEntity entity, final String operation, String s) {
        //取出登录密钥，如果为空，提醒用户登录过期
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (token.length() == 0) {
            ResultMessages.showLoginExpired(this);
            return;
        }

        Gson gson = new Gson();

        ExamOperateParamsEntity examOperateParamsEntity = new ExamOperateParamsEntity();
        examOperateParamsEntity.setUsertoken(token);
        examOperateParamsEntity.setOrderno(entity.getOrderno());
        // "Y" approves with an empty log; any other operation value sends "N" with s as the denial
        // reason.
        if (operation.equals("Y")) {
            examOperateParamsEntity.setIsAudit("Y");
            examOperateParamsEntity.setLog("");
        } else {
            examOperateParamsEntity.setIsAudit("N");
            examOperateParamsEntity.setLog(s);
        }

        // The body is built from ExamOperateParamsEntity: token, order number, decision and log.
        String url = CommonUtils.buildUrl(UrlConstants.orderAuditPath);
        HttpRequestHelper requestHelper = new HttpRequestHelper(this, url, examOperateParamsEntity, true);

        requestHelper.postAs(BaseResult.class, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // Either of these codes counts as success: a toast is shown and the screen
                // finishes so the caller regains focus.
                if (result.getCode().equals("20024") || result.getCode().equals("20029")) {
                    //成功

                    ToastHelper.showToast(OrderDetailActivity.this, "操作成功!");
                    finish();
                } else if (result.getCode().equals("20030")) {
                    // The dialog says the order was cancelled or needs no approval; the screen
                    // finishes only after the user confirms.
                    DialogUtil.showInfo(OrderDetailActivity.this, "订单已取消或不需要审核", new ConfirmCallback2() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                } else {
                    // Any other code is reported through ResultMessages.
                    ResultMessages.showResultError(OrderDetailActivity.this, result);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Approval needs a confirm dialog; only the "同意" (agree) choice calls submitAudit, and cancel
     * does nothing.
     */
    @Event(R.id.exam_agree)
    private void OnAgreeClick(View view) {
        //是否同意审批

        DialogUtil.showConfirm(OrderDetailActivity.this, "是否同意审批?", "同意", "取消", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                //同意
                submitAudit(orderDetail, "Y", "");
            }

            @Override
            public void onCancel() {

            }
        });


    }


    @Event(R.id.gaiqiBtn)
    private void OnGaiqiClick(View view) {
        // Opens the change screen with the order and the two approval flags.
        Intent intent = new Intent(OrderDetailActivity.this, ChangeFilghtActivity.class);  //改签Activity
        Bundle bundle = new Bundle();
        bundle.putSerializable(UrlConstants.orderInfoDetailKey, orderDetail);
        // Isaudit is "0" only for the old flow with isAudit not "1", otherwise "1"; Oldornew is
        // "0" for the old flow. The refund request at the end of showRetreatDialog uses the same
        // mapping.
        bundle.putString("Isaudit", isOldAudit && !isAudit.equals("1") ? "0" : "1");
        bundle.putString("Oldornew", isOldAudit ? "0" : "1");
        intent.putExtras(bundle);
        startActivity(intent);
    }


    //订单拒绝
    @Event(R.id.exam_denial)
    private void OnDenialClick(View view) {

        // Denial opens a popup that demands a reason before submitAudit is called.
        showDenialDialog(orderDetail);


    }

    @Event(R.id.tuipiaoBtn)
    private void OntuipiaoClick(View view) {

        // The refund popup is opened with type "TSQ"; showRetreatDialog treats every type other
        // than "GSQ" as a refund.
        showRetreatDialog("TSQ");
    }

    //点击展开订单日志
    @Event(R.id.ll_order_log)
    private void openLogLayout(View view) {
        // Also called directly by fillOrderDetail with openArrowImg as the ignored view argument,
        // so each call flips the state once.
        logExpanded = !logExpanded;


        // The arrow background is switched between two drawables to match the new state.
        if (logExpanded) {
            openArrowImg.setBackgroundResource(R.drawable.zhankai_jiantou_you);
        } else {
            openArrowImg.setBackgroundResource(R.drawable.zhankai_jiantou_xia);
        }


        LinearLayout v = logLayout;
        // The log block is animated through BottomMarginAnimation on each toggle.
        v.startAnimation(new BottomMarginAnimation(v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title text is set through BaseActivity.
        setTitleText("订单详情");

        resources = getResources();

        Intent intent = getIntent();
        // All state below comes from extras; missing strings arrive as null and missing booleans
        // as false.
        orderNo = intent.getStringExtra(UrlConstants.orderInfoNoKey);
        isOldAudit = intent.getBooleanExtra("isOldAudit", false);
        orderDetail = (OrderDetailEntity) intent.getSerializableExtra(UrlConstants.orderInfoDetailKey);
        createTime = intent.getStringExtra("createTime");
        serviceTime = intent.getStringExtra("serviceTime");
        isAudit = intent.getStringExtra("isaudit");
        // Guarded against a null order so that the null check below can show its dialog.
        officialOrPrivate = orderDetail == null ? null : orderDetail.getOfficialorprivate();
        serviceFee = intent.getStringExtra("serviceFee");
        isReason = intent.getStringExtra("is_reason");

        //在处理简单订单信息时把whichactivity传进来的
        whichActivity = (WhichActivity) intent.getSerializableExtra("whichActivity");

        // Without an order the screen shows an error dialog and finishes on confirm; the return
        // skips adapter setup and filling.
        if (orderDetail == null) {
            DialogUtil.showInfo(this, "发生了不可预知的错误！", new ConfirmCallback2() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }

        // The adapters wrap the field lists, so they must exist before fillOrderDetail appends to
        // those lists.
        flightAdapter = new AirOrderFlightAdapter2(this, this, airOrderFlights);
        contactAdapter = new ContactAdapter2(this, contacts);
        // The passenger adapter also gets the order number and its own ListView.
        passengerAdapter = new OrderPassengerAdapter(this, orderDetail.getOrderno(), passengers, passengerList);

        // Each adapter is attached to its ListView before fillOrderDetail notifies it.
        contactList.setAdapter(contactAdapter);
        flightList.setAdapter(flightAdapter);
        passengerList.setAdapter(passengerAdapter);

        if (orderDetail != null) {
            fillOrderDetail(orderDetail);
        }

        // An empty is_reason hides the reason block; otherwise its text is shown.
        if (isReason.equals("")) {
            reasonLayout.setVisibility(View.GONE);
        } else {
            reasonTV.setText(isReason);
        }
    }


    /**
     * Arrow next to the order-log title, switched by openLogLayout.
     */
    @ViewInject(R.id.open_arrow_img)
    public ImageView openArrowImg;

    private void showDatePicker(String date, DatePickerDialog datePickerDialog) {
        LogUtil.d("加载出生日期");
        // An empty field or the "必填" (required) placeholder defaults the picker to the date 25
        // years before today.
        if ("".equals(date) || "必填".equals(date)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -25);
            Date d = calendar.getTime();
            date = new SimpleDateFormat("yyyy-MM-dd").format(d);
        }
        try {
            int year = Integer.parseInt(DateUtils.getYear(date));
            // DatePicker months are zero-based, so a parsed month of 3 becomes 2.
            int month = Integer.parseInt(DateUtils.getMonth(date)) - 1;
            int day = Integer.parseInt(DateUtils.getDayOfMonth(date));

            // updateDate moves the dialog from its constructor date to the date taken from the
            // field.
            datePickerDialog.updateDate(year, month, day);
            datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showTimePicker(String time, TimePickerDialog timePickerDialog) {
        // Expects "HH:mm": for "09:45" the hour comes from characters 0-1 (9) and the minute from
        // 3-4 (45); a shorter text throws here.
        int hour = Integer.parseInt(time.substring(0, 2));
        int minute = Integer.parseInt(time.substring(3, 5));

        // The dialog is moved from the current time to the field's time before being shown.
        timePickerDialog.updateTime(hour, minute);
        timePickerDialog.show();
    }

    //重新获取数据
    private void reloadOrderDetail() {
        // Same empty-order-number guard as requestOrderAction.
        if ("" == orderNo || "".equalsIgnoreCase(orderNo)) {
            DialogUtil.showInfo(this, "订单号为空");
            return;
        }

        //取出登录密钥，如果为空，提醒用户登录过期
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        // An empty token shows the login-expired message instead of reloading.
        if (token.length() == 0) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }

        //http请求，取出json
        OrderDetailParamEntity param = new OrderDetailParamEntity();
        // The body carries only the token and the order number.
        param.setUsertoken(token);
        param.setOrderno(orderNo);

        String url = CommonUtils.buildUrl(UrlConstants.orderDetailPath);

        HttpRequestHelper request = new HttpRequestHelper(this, url, param, true);


        // The raw string is fetched instead of a parsed object so it can be patched before
        // Gson-style parsing.
        request.postString(new StringCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                // The server can send these list fields as empty strings; replacing them with null
                // lets them parse as absent lists instead of a string where an array is expected,
                // which fillOrderDetail then skips through its null checks.
                jsonStr = jsonStr.replace("\"contact\":\"\"", "\"contact\":null");
                jsonStr = jsonStr.replace("\"airorderflights\":\"\"", "\"airorderflights\":null");
                jsonStr = jsonStr.replace("\"passengers\":\"\"", "\"passengers\":null");

                jsonStr = jsonStr.replace("\"stgpassengers\":\"\"", "\"stgpassengers\":null");
                jsonStr = jsonStr.replace("\"tppassengers\":\"\"", "\"tppassengers\":null");
                jsonStr = jsonStr.replace("\"gqpassengers\":\"\"", "\"gqpassengers\":null");

                jsonStr = jsonStr.replace("\"orderlog\":\"\"", "\"orderlog\":null");

                // result2 is null when JsonUtils cannot parse the patched text.
                OrderDetailResult result2 = JsonUtils.fromJson(jsonStr, OrderDetailResult.class);

                //解析json，试图根据信息做操作
                if (result2 != null && result2.getCode().equals("20027")) {
                    // On code "20027" the screen is replaced by a new instance built from the
                    // fresh order instead of refilling this one.
                    Intent intent = new Intent(OrderDetailActivity.this, OrderDetailActivity.class);
                    // All original extras are copied first, so the launcher value, audit flags and
                    // times carry over; the bundle below then overrides the order, the order
                    // number and the return flag.
                    intent.putExtras(getIntent());
                    Bundle bundle = new Bundle();

                    bundle.putSerializable(UrlConstants.orderInfoDetailKey, result2.getOrderdetail());
                    bundle.putSerializable(UrlConstants.orderInfoNoKey, orderNo);
                    bundle.putBoolean(UrlConstants.orderInfoReturnKey, true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing this instance leaves only the freshly loaded one in the back
                    // stack.
                    finish();
                } else {
                    // Any other code, including a null result, is passed to showResultError.
                    ResultMessages.showResultError(OrderDetailActivity.this, result2);
                }
            }

            @Override
            public void onError(Throwable ex) {
                LogUtil.d("异常信息:" + ex.getMessage());
                DialogUtil.showInfo(OrderDetailActivity.this, "网络不给力哦！");
            }

        });
    }


    /**
     * Static, so it receives the popup and context explicitly; it dismisses the popup only after a
     * non-login server response.
     */
    private static void submitRetreat(final PopupWindow popupWindow, final Context context, RetreatOrderParamEntity retreatOrderParamEntity) {

        //判断是否选中了乘机人
        if (retreatOrderParamEntity.getTickets() == null || retreatOrderParamEntity.getTickets().size() <= 0) {
            // With no selected tickets the user is prompted and the popup stays open for another
            // choice.
            DialogUtil.showInfo(context, "请选择机票信息！");
        } else {
            // Posts the refund or change request built in showRetreatDialog.
            new HttpRequestHelper(context, CommonUtils.buildUrl(UrlConstants.retreatOrderPath),
                    retreatOrderParamEntity, true).postAs(BaseResult.class, new ResultCallback<BaseResult>() {
                @Override
                public void onSuccess(BaseResult result2) {
                    // A null result shows an interface error and keeps the popup open.
                    if (result2 == null) {
                        DialogUtil.showInfo(context, "获取数据接口异常!");
                    } else {

                        // These two codes send the user back to the login screen instead of
                        // showing a message.
                        if ("10003".equals(result2.getCode()) || "10006".equals(result2.getCode())) {
                            CommonUtils.restartToLoginDefault(context);
                        } else {
                            // The server's own message is preferred; an empty or missing one falls
                            // back to the text mapped from the code.
                            String msg = result2.getMsg();

                            if (msg == null || msg.length() == 0) {
                                msg = ResultMessages.getMessageForCode(result2.getCode());

                                DialogUtil.showInfo(context, msg);
                            } else {
                                Pattern p = Pattern.compile("编号为[a-zA-Z0-9]+");
                                p.matcher(result2.getMsg());

                                DialogUtil.showInfo(context, msg);
                            }

                            if ("20020".equals(result2.getCode())) {
                            }

                            // For every non-login response the popup is dismissed after the
                            // message is shown.
                            popupWindow.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DialogUtil.showInfo(context, "网络不给力哦!");
                }
            });
        }
    }


    private void showDenialDialog(final OrderDetailEntity orderEntity) {
        //拒绝理由文本框
        View v = getLayoutInflater().inflate(R.layout.denial_pop_dialog, null, false);

        // The reason must be non-blank before denial can be confirmed.
        final EditText reasonEdit = (EditText) v.findViewById(R.id.reasonForDenialET);
        Button denialDetailBtn = (Button) v.findViewById(R.id.denialDetail_Pop);
        ImageView close = (ImageView) v.findViewById(R.id.pop_close);

        // Tapping the detail button either asks for confirmation or, with a blank reason, shows a
        // toast.
        denialDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!reasonEdit.getText().toString().trim().equals("")) {
                    DialogUtil.showConfirm(OrderDetailActivity.this, "是否拒绝审批?", "同意", "取消", new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // The reason is read at confirm time, so edits made while the confirm
                            // dialog is open are included.
                            submitAudit(orderEntity, "N", reasonEdit.getText().toString());

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    ToastHelper.showToast(OrderDetailActivity.this, "请填写拒绝原因!");
                }
            }
        });

        // Width is the screen width minus margin_20, height wraps the content, and the last
        // argument makes the popup focusable.
        final PopupWindow popupWindow = new PopupWindow(v, DeviceUtils.getScreenWidth(this) - ((int) resources.getDimension(R.dimen.margin_20)), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setClippingEnabled(false);
        // INPUT_METHOD_NEEDED lets the soft keyboard appear for the reason field.
        popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        // A non-null background drawable together with outside touch lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // update applies the settings above before the popup is shown.
        popupWindow.update();
        // Centered on the root layout and offset 110 pixels downward.
        popupWindow.showAtLocation((View) findViewById(R.id.orderDetail_layout), Gravity.CENTER, 0, 110);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon dismisses the popup only while it is showing.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }


    //支付倒计时
    String countdown = "00:00";

    /**
     * Runs on the shared handler: each tick passes the countdown field to updateCountdown, which
     * also rewrites that field, and then reposts itself one second later.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Uses the field value, which the previous tick already decremented.
            updateCountdown(countdown);

            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Divider under the countdown text, hidden together with it.
     */
    @ViewInject(R.id.offTimeTV_detailOrder_line)
    private ImageView offTimeLine;


    private void updateCountdown(String countdown) {

        // The countdown is an "H:M" string; the first part is read as hour and the second is
        // decremented below as the lower unit.
        int hour = Integer.parseInt(countdown.split(":")[0]);
        int minute = Integer.parseInt(countdown.split(":")[1]);

        // Subtracts one and borrows from the hour when it goes negative: "01:00" becomes 0 and 59,
        // shown as "00:59"; "0:0" becomes -1 and 59, which counts as expired.
        int seconds = minute - 1;
        if (seconds < 0) {
            seconds = 59;
            hour--;
        }

        // Both parts are zero-padded to two digits for display.
        String tempSecond = "";
        String tempHour = "";
        if (seconds < 10) {
            tempSecond = "0" + seconds;
        } else {
            tempSecond = String.valueOf(seconds);
        }

        if (hour < 10) {
            tempHour = "0" + hour;
        } else {
            tempHour = String.valueOf(hour);
        }
        String tempCountdown = tempHour + ":" + tempSecond;

        // The stored field is unpadded, for example "0:59"; the next parse reads it the same way,
        // since parseInt does not need the padding.
        this.countdown = hour + ":" + seconds;


        // A negative hour means time is up: the pending tick is removed and the fixed "00:00"
        // sentence is shown.
        if (hour < 0) {
            //停止循环
            handler.removeCallbacks(countdownTask);

            // This text must match the string compared in OnPayClick, which blocks payment once it
            // is shown.
            Spannable spn = new SpannableString("为保证出票,请在" + "00:00" + "内完成支付,逾期将自动取消订单,以免机票售完或价格变动,给您的出行带来不便。");

            // The prefix "为保证出票,请在" is 8 characters long, so the span 8 to 13 covers exactly the
            // five characters "HH:MM", which are enlarged to 60 px, bolded and coloured.
            spn.setSpan(new AbsoluteSizeSpan(60), 8, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spn.setSpan(new StyleSpan(Typeface.BOLD), 8, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spn.setSpan(new ForegroundColorSpan(resources.getColor(R.color.textColor17)), 8, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            offTimeTV.setText(spn);

            return;
        }

        // Normal case: the padded countdown is inserted at the same offset, so the same 8 to 13
        // spans apply.
        Spannable spn = new SpannableString("为保证出票,请在" + tempCountdown + "内完成支付,逾期将自动取消订单,以免机票售完或价格变动,给您的出行带来不便。");

        spn.setSpan(new AbsoluteSizeSpan(60), 8, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spn.setSpan(new StyleSpan(Typeface.BOLD), 8, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spn.setSpan(new ForegroundColorSpan(resources.getColor(R.color.textColor17)), 8, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        offTimeTV.setText(spn);
    }



    /**
     * Builds one popup used both for changes (type "GSQ") and refunds (any other type), with a
     * checkbox cell per passenger and leg; confirm builds a RetreatOrderParamEntity from the
     * ticked cells and hands it to submitRetreat.
     */
    private void showRetreatDialog(final String type) {

        // The popup layout is inflated without a parent; the PopupWindow below sets its size.
        View v1 = getLayoutInflater().inflate(R.layout.pop_gaiqi_dialog, null, false);

        ImageView close = (ImageView) v1.findViewById(R.id.pop_close);
        TextView goStartCity = (TextView) v1.findViewById(R.id.goStartCity_pop);
        TextView goEndCity = (TextView) v1.findViewById(R.id.goEndCity_pop);
        TextView goTicketPrice = (TextView) v1.findViewById(R.id.goTicktPrice);
        TextView goRanyouPrice = (TextView) v1.findViewById(R.id.goRanyouPrice);
        TextView goJijianPrice = (TextView) v1.findViewById(R.id.goJijianPrice);
        TextView goServicePrice = (TextView) v1.findViewById(R.id.goServicePrice);

        TextView backStartCity = (TextView) v1.findViewById(R.id.backStartCity);
        TextView backEndCity = (TextView) v1.findViewById(R.id.backEndCity);
        TextView backTicketPrice = (TextView) v1.findViewById(R.id.backTicketPrice);
        TextView backRanyouPrice = (TextView) v1.findViewById(R.id.backRanyouPrice);
        TextView backJijianPrice = (TextView) v1.findViewById(R.id.backJijianPrice);
        TextView backServicePrice = (TextView) v1.findViewById(R.id.backServicePrice);

        ImageView goImg = (ImageView) v1.findViewById(R.id.goImg);
        ImageView backImg = (ImageView) v1.findViewById(R.id.backImg);

        TextView goToDateTV = (TextView) v1.findViewById(R.id.gaitaiToDateTV);

        //改期用
        //改签条件，仅改签时显示
        LinearLayout gaiqianTiaojianLayout = (LinearLayout) v1.findViewById(R.id.gaiqianTiaojianLayout);
        final EditText gaiqianDateET = (EditText) v1.findViewById(R.id.gaiqianDateET);

        // The change date starts at the first flight's date.
        gaiqianDateET.setText(flightDate);

        final EditText gaiqianHangbanET = (EditText) v1.findViewById(R.id.gaiqianHangbanET);
        final EditText gaiqianTimeET = (EditText) v1.findViewById(R.id.gaiqianTimeET);
        // flightTime is "HHmm"; splitting at characters 2 and 4 turns "0930" into "09:30", the
        // form showTimePicker expects.
        gaiqianTimeET.setText(flightTime.substring(0, 2) + ":" + flightTime.substring(2, 4));

        // Captured when the popup opens; it provides the minimum date and the picker's initial
        // time.
        final Calendar calendar = Calendar.getInstance();

        gaiqianDateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //默认日期选择器，设置可选的时间区间
                DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        // The listener's month is zero-based, so 1 is added and each part is
                        // padded to two digits.
                        gaiqianDateET.setText(i + "-" + CommonUtils.padTwoDigits(i1 + 1) + "-" + CommonUtils.padTwoDigits(i2));
                    }
                };

                // The dialog starts at today's date; showDatePicker then moves it to the field's
                // date.
                DatePickerDialog dialog = new DatePickerDialog(
                        OrderDetailActivity.this,
                        dateListener,
                        calendar.get(Calendar.YEAR),  //calendar表示当前时间，以calendar作为时间限制值，表示之前的时间都不可以选
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                // Dates before the moment the popup opened cannot be picked.
                dialog.getDatePicker().setMinDate(calendar.getTime().getTime());


                // An empty or placeholder field opens at the 25-years-back default from
                // showDatePicker.
                showDatePicker(gaiqianDateET.getText().toString(), dialog);
            }
        });


        gaiqianTimeET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //默认时间选择器
                TimePickerDialog.OnTimeSetListener dateListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, final int i, final int i1) {
                        // Hour and minute are padded to two digits, keeping the "HH:mm" form that
                        // showTimePicker parses next time.
                        gaiqianTimeET.setText(CommonUtils.padTwoDigits(i) + ":" + CommonUtils.padTwoDigits(i1));
                    }
                };

                // 24-hour mode, initialised to the popup's opening time and then overridden by the
                // field text.
                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        OrderDetailActivity.this,
                        dateListener,
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        true);


                // The field text decides the initial time; it must already hold "HH:mm".
                showTimePicker(gaiqianTimeET.getText().toString(), timePickerDialog);
            }
        });


        final Button confirm = (Button) v1.findViewById(R.id.confirmGaiqiBtn);

        final EditText remarkET_pop = (EditText) v1.findViewById(R.id.remarkET_pop);

        // "GSQ" shows the change conditions and the target-date label with change wording; other
        // types hide them and use refund wording.
        if (type.equals("GSQ")) {
            gaiqianTiaojianLayout.setVisibility(View.VISIBLE);
            goToDateTV.setVisibility(View.VISIBLE);

            remarkET_pop.setHint("改签说明");
            confirm.setText("确定改期");
        } else {
            gaiqianTiaojianLayout.setVisibility(View.GONE);
            goToDateTV.setVisibility(View.GONE);

            remarkET_pop.setHint("退票说明");
            confirm.setText("确定退票");
        }

        //去程回程布局加载
        LinearLayout backLL = (LinearLayout) v1.findViewById(R.id.back_pop_gaiqi_layout);
        // The outbound grid receives one cell per passenger; the return grid is filled only for
        // round trips.
        final FixGridLayout goLayout = (FixGridLayout) v1.findViewById(R.id.passenger_pop_gaiqi);
        final FixGridLayout backLayout = (FixGridLayout) v1.findViewById(R.id.passenger_back_pop_gaiqi);
        // A sample cell is measured with UNSPECIFIED specs to get its natural size, which becomes
        // the fixed cell width and height of both grids.
        final View item1 = getLayoutInflater().inflate(R.layout.passenger_cell_layout, null);

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        item1.measure(widthMeasureSpec, heightMeasureSpec);

        stgPassengers.size();
        // Both grids use the sample cell's measured size, so every cell is laid out at that size.
        goLayout.setmCellWidth(item1.getMeasuredWidth());
        backLayout.setmCellWidth(item1.getMeasuredWidth());
        goLayout.setmCellHeight(item1.getMeasuredHeight());
        backLayout.setmCellHeight(item1.getMeasuredHeight());


        // The first flight is shown as the outbound leg; airOrderFlights must be non-empty here.
        final AirOrderFlightEntity goEntity = airOrderFlights.get(0);

        goStartCity.setText(goEntity.getBoardcityname());
        goEndCity.setText(goEntity.getOffcityname());
        // Ticket, fuel and airport-tax figures are order-level values, so both legs show the same
        // three amounts.
        goTicketPrice.setText("¥" + orderDetail.getSellprice());
        goRanyouPrice.setText("¥" + orderDetail.getFueltex());
        goJijianPrice.setText("¥" + orderDetail.getAirporttax());

        goImg.setImageResource(R.drawable.ddxx_quchengicon);

        // With more than one flight the return section and its passenger grid are added.
        if (airOrderFlights.size() > 1) {
            backLL.setVisibility(View.VISIBLE);

            // The second flight is shown as the return leg.
            AirOrderFlightEntity backEntity = airOrderFlights.get(1);
            backStartCity.setText(backEntity.getBoardcityname());
            backEndCity.setText(backEntity.getOffcityname());
            backTicketPrice.setText("¥" + orderDetail.getSellprice());
            backRanyouPrice.setText("¥" + orderDetail.getFueltex());
            backJijianPrice.setText("¥" + orderDetail.getAirporttax());

            backImg.setImageResource(R.drawable.ddxx_huichengicon);


            // Cells are added in passengers order, so child i of each grid maps to
            // passengers.get(i); the confirm handler relies on that.
            for (int i = 0; i < passengers.size(); i++) {
                View passengerView = getLayoutInflater().inflate(R.layout.passenger_cell_layout, null);

                // The tag records the passenger index on the cell.
                passengerView.setTag(i);
                TextView passengerName = (TextView) passengerView.findViewById(R.id.check_passenger_name_tv);

                final CheckBox checkBox = (CheckBox) passengerView.findViewById(R.id.checkbox_pop_gaiqian);
                final ImageView img = (ImageView) passengerView.findViewById(R.id.check_passenger_img);

                passengerName.setText(passengers.get(i).getPsgname());

                // The icon is set to match the checkbox's initial state from the cell layout.
                if (checkBox.isChecked()) {
                    img.setImageResource(R.drawable.ddxx_tg_xuanzhongicon);
                } else {
                    img.setImageResource(R.drawable.ddxx_tg_weixuanicon);
                }


                // Tapping anywhere on the cell flips the checkbox and swaps the icon together.
                passengerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBox.isChecked()) {
                            img.setImageResource(R.drawable.ddxx_tg_weixuanicon);
                            checkBox.setChecked(false);
                        } else {
                            img.setImageResource(R.drawable.ddxx_tg_xuanzhongicon);
                            checkBox.setChecked(true);
                        }
                    }
                });

                // The outbound grid receives the cell.
                goLayout.addView(passengerView);
            }

            // Same construction for the return grid, again one cell per passenger in the same
            // order.
            for (int j = 0; j < passengers.size(); j++) {
                View passengerView = getLayoutInflater().inflate(R.layout.passenger_cell_layout, null);

                passengerView.setTag(j);
                TextView passengerName = (TextView) passengerView.findViewById(R.id.check_passenger_name_tv);
                passengerName.setText(passengers.get(j).getPsgname());

                final CheckBox checkBox = (CheckBox) passengerView.findViewById(R.id.checkbox_pop_gaiqian);
                final ImageView img = (ImageView) passengerView.findViewById(R.id.check_passenger_img);

                passengerName.setText(passengers.get(j).getPsgname());

                if (checkBox.isChecked()) {
                    img.setImageResource(R.drawable.ddxx_tg_xuanzhongicon);
                } else {
                    img.setImageResource(R.drawable.ddxx_tg_weixuanicon);
                }


                passengerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (checkBox.isChecked()) {
                            img.setImageResource(R.drawable.ddxx_tg_weixuanicon);
                            checkBox.setChecked(false);
                        } else {
                            img.setImageResource(R.drawable.ddxx_tg_xuanzhongicon);
                            checkBox.setChecked(true);
                        }

                    }

                });
                // The return grid receives the cell.
                backLayout.addView(passengerView);

            }
        } else {
            //单程
            for (int i = 0; i < passengers.size(); i++) {


                // One-way: only the outbound grid receives cells, one per passenger.
                View addView = getLayoutInflater().inflate(R.layout.passenger_cell_layout, null);
                addView.setTag(i);

                TextView passengerName = (TextView) addView.findViewById(R.id.check_passenger_name_tv);
                passengerName.setText(passengers.get(i).getPsgname());

                final CheckBox checkBox = (CheckBox) addView.findViewById(R.id.checkbox_pop_gaiqian);

                final ImageView img = (ImageView) addView.findViewById(R.id.check_passenger_img);

                //乘机人选择

                if (checkBox.isChecked()) {
                    img.setImageResource(R.drawable.ddxx_tg_xuanzhongicon);
                } else {
                    img.setImageResource(R.drawable.ddxx_tg_weixuanicon);
                }


                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (checkBox.isChecked()) {
                            img.setImageResource(R.drawable.ddxx_tg_weixuanicon);
                            checkBox.setChecked(false);
                        } else {
                            img.setImageResource(R.drawable.ddxx_tg_xuanzhongicon);
                            checkBox.setChecked(true);
                        }

                    }

                });

                // The outbound grid receives the cell.
                goLayout.addView(addView);

            }
            // The return section stays hidden for one-way orders.
            backLL.setVisibility(View.GONE);
        }


        // The height is the root layout's current height minus margin_20, so the root must already
        // be laid out, as it is by the time a button is tapped.
        final PopupWindow popupWindow = new PopupWindow(v1, DeviceUtils.getScreenWidth(this) - ((int) resources.getDimension(R.dimen.margin_20)), findViewById(R.id.orderDetail_layout).getHeight() - (int) resources.getDimension(R.dimen.margin_20), true);

        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
        // Centered on the root layout and offset 110 pixels downward, like the denial popup.
        popupWindow.showAtLocation((View) findViewById(R.id.orderDetail_layout), Gravity.CENTER, 0, 110);

        //取消退票、改期的pop
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon dismisses the popup only while it is showing.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });


        //进行改期与退票的提交 并且需判断是否需要审核
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否以登陆
                String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
                // An expired login stops submission and leaves the popup open.
                if (token == null || token.length() == 0) {
                    ResultMessages.showLoginExpired(OrderDetailActivity.this);
                    return;
                }
                // A change needs a flight number; a refund needs a remark. The other fields are
                // not checked.
                if (type.equals("GSQ")) {
                    if (gaiqianHangbanET.getText().toString().trim().equals("")) {
                        ToastHelper.showToast(OrderDetailActivity.this, "请输入航班号!");
                        return;
                    }
                } else {
                    //退票
                    if (remarkET_pop.getText().toString().trim().equals("")) {
                        ToastHelper.showToast(OrderDetailActivity.this, "请输入退票说明!");
                        return;
                    }
                }

                // Order number, token and type identify the request for submitRetreat.
                RetreatOrderParamEntity retreatOrderParamEntity = new RetreatOrderParamEntity();
                retreatOrderParamEntity.setOrderno(orderNo);
                retreatOrderParamEntity.setUsertoken(token);
                retreatOrderParamEntity.setType(type);
                // The four fields are joined with "|" for both types: date D, flight F, time
                // "09:30" and remark R become "D|F|09:30|R".
                retreatOrderParamEntity.setChangeremark(gaiqianDateET.getText().toString() + "|" + gaiqianHangbanET.getText().toString() + "|" + gaiqianTimeET.getText().toString() + "|" + remarkET_pop.getText().toString());


                // Tickets from both legs are collected into this one list.
                List<TicketParamEntity> tickets = new ArrayList<TicketParamEntity>();
                List<TicketParamEntity> tickets1 = new ArrayList<TicketParamEntity>();


                // Child i of goLayout is paired with passengers.get(i), which holds because the
                // cells were added in the same order.
                for (int i = 0; i < passengers.size(); i++) {
                    View view = goLayout.getChildAt(i);
                    TextView tv = (TextView) view.findViewById(R.id.check_passenger_name_tv);


                    final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_pop_gaiqian);

                    StringBuffer names = new StringBuffer();
                    //只退选择了的乘机人
                    if (checkBox.isChecked()) {
                        //要退的机票
                        AirTicketEntity ticketEntity = passengers.get(i).getAirtickets().get(0);
                        // A checked outbound cell adds the passenger's first ticket (index 0),
                        // copied field by field into a TicketParamEntity.
                        TicketParamEntity paramEntity = new TicketParamEntity();
                        paramEntity.setBoardpoint(ticketEntity.getAirline());   //航空公司
                        paramEntity.setPassengersno(ticketEntity.getPassengersno());
                        paramEntity.setTid(ticketEntity.getId());
                        paramEntity.setBillid(ticketEntity.getBillid());
                        paramEntity.setTickettagno(ticketEntity.getTickettagno());
                        paramEntity.setTktno(ticketEntity.getTktno());
                        // Appended to the list shared with the return-leg tickets.
                        tickets.add(paramEntity);
                        if (names != null && names.length() > 0) {
                            names.append("、");
                        }

                        names.append(ticketEntity.getPsgname());
                        if (names != null && names.length() > 0) {
                            names.append("等");
                        }
                        // setTickets is reached only when at least one cell is checked, so with
                        // nothing checked tickets stays unset and submitRetreat prompts for a
                        // selection.
                        retreatOrderParamEntity.setTickets(tickets);

                    }
                    // Round trip: the return grid's child i holds the same passenger's return-leg
                    // choice.
                    if (airOrderFlights.size() > 1) {
                        View gqPassenger = backLayout.getChildAt(i);
                        TextView gqtv = (TextView) gqPassenger.findViewById(R.id.check_passenger_name_tv);
                        final CheckBox checkBox1 = (CheckBox) gqPassenger.findViewById(R.id.checkbox_pop_gaiqian);
                        LogUtil.d(checkBox1.isChecked() + ".......................");

                        new StringBuffer();


                        if (checkBox1.isChecked()) {
                            // A checked return cell adds the passenger's second ticket (index 1),
                            // so each passenger needs two tickets on a round trip.
                            AirTicketEntity ticketEntity = passengers.get(i).getAirtickets().get(1);
                            TicketParamEntity paramEntity1 = new TicketParamEntity();
                            paramEntity1.setBoardpoint(ticketEntity.getAirline());
                            paramEntity1.setPassengersno(ticketEntity.getPassengersno());
                            paramEntity1.setTid(ticketEntity.getId());
                            paramEntity1.setBillid(ticketEntity.getBillid());
                            paramEntity1.setTickettagno(ticketEntity.getTickettagno());
                            paramEntity1.setPassengers(ticketEntity.getPsgname());
                            paramEntity1.setTktno(ticketEntity.getTktno());
                            // Return-leg tickets go into the same list as the outbound ones.
                            tickets.add(paramEntity1);
                            if (names != null && names.length() > 0) {
                                names.append("、");
                            }

                            names.append(ticketEntity.getPsgname());
                            if (names != null && names.length() > 0) {
                                names.append("等");
                            }

                            // Same rule as the outbound leg: the list is attached only once
                            // something is checked.
                            retreatOrderParamEntity.setTickets(tickets);

                        }
                    }

                }

                // Same approval mapping as the change button: Isaudit is "0" only for the old flow
                // with isAudit not "1", and Oldornew is "0" for the old flow.
                retreatOrderParamEntity.setIsaudit(isOldAudit && !isAudit.equals("1") ? "0" : "1");
                retreatOrderParamEntity.setOldornew(isOldAudit ? "0" : "1");
                // The popup is passed along so submitRetreat can dismiss it once the server
                // answers.
                submitRetreat(popupWindow, OrderDetailActivity.this, retreatOrderParamEntity);

            }
        });
    }

}
