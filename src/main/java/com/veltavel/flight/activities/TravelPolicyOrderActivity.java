/*
 * Shows the travel-policy violations handed over by a flight or hotel booking screen, collects an
 * over-standard reason, and resubmits that booking marked as exceeding the policy. onCreate reads
 * the serialized ClEntity and the "source" extra, and initPolicyList filters the messages that
 * have hints into hintMessages and binds them to the list. choosePolicyReasion and
 * onActivityResult fill reasonText. continueCreateOrder then parses the "createOrderInfo" JSON
 * extra into a hotel or flight request and sends it through commitHotelOrder or commitFlightOrder.
 * A flight success goes through loadOrderDetail to PayConfirmActivity; a hotel success goes to
 * HotelPayOrderActivity, and for payMethod 4 it first passes through submitHotelAudit. The gson
 * field is created in continueCreateOrder and reused by loadOrderDetail, so order details can only
 * be parsed after a submit has run.
 */
package com.veltavel.flight.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.widget.TravelPolicyListView;
import com.veltavel.flight.entities.ApprovarsEntity;
import com.veltavel.flight.entities.ClEntity;
import com.veltavel.flight.entities.CommitOrderParamEntity;
import com.veltavel.flight.entities.CreateOrderResultEntity;
import com.veltavel.flight.entities.OrderDetailParamEntity;
import com.veltavel.flight.entities.OrderDetailResult;
import com.veltavel.hotel.activitys.HotelPayOrderActivity;
import com.veltavel.hotel.entities.HotelAuditEntity;
import com.veltavel.hotel.entities.HotelAuditResult;
import com.veltavel.hotel.entities.HotelCommitOrderResult;
import com.veltavel.hotel.entities.HotelOrderRequestEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_travel_policy)
public class TravelPolicyOrderActivity extends BaseActivity {

    /**
     * Policy-check result read from the "travelPolicyInfo" extra. It supplies the violation
     * messages for the list, the reason choices for the picker and the isForced flag that decides
     * whether a reason can be given at all.
     */
    private ClEntity policyInfo;
    /**
     * Used both when starting FlightPolicyReasionActivity and when recognising its answer in
     * onActivityResult. There it is hidden by the parameter of the same name, so it is read
     * through the qualified TravelPolicyOrderActivity.this.requestCode.
     */
    private final int requestCode = 111;
    /**
     * Built in continueCreateOrder just before any submit, then reused by loadOrderDetail to parse
     * the order-detail response, so it is null until the user has pressed continue once.
     */
    private Gson gson;

    /**
     * 差旅政策提示信息列表
     */
    BaseViewHolderAdapter<ClEntity.MessagesEntity> policyAdapter;
    /**
     * Only the policyInfo messages with at least one hint. Both the list adapter and the
     * per-passenger over-standard text written in continueCreateOrder read this same list, so
     * filtering it affects both.
     */
    List<ClEntity.MessagesEntity> hintMessages;

    /**
     * 订单来源
     */
    private String source;

    /**
     * 政策列表
     */
    @ViewInject(R.id.travel_policy)
    TravelPolicyListView policyList;

    /**
     * Made visible in initPolicyList only when the policy is not forced; pressing it runs
     * continueCreateOrder.
     */
    @ViewInject(R.id.continue_create_order)
    Button continueButton;
    /**
     * 选择原因
     */
    @ViewInject(R.id.travel_policy_order_reason)
    TextView reasonText;

    /**
     * Tapping this row opens the reason picker; it is made visible together with continueButton
     * for non-forced policies.
     */
    @ViewInject(R.id.travel_policy_reason_RL)
    RelativeLayout reasonLayout;

    /**
     * Free-text reason for the "other" choice on flight bookings. Whenever it holds text, that
     * text is sent instead of the picked reason, in both the hotel and flight paths.
     */
    @ViewInject(R.id.travel_policy_else_reason_tv)
    EditText elseReasonEdit;

    /**
     * Divider shown and hidden together with elseReasonEdit.
     */
    @ViewInject(R.id.travel_policy_reason_line)
    View reasonLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("差旅政策");
        // Home icon on the title bar; tapping it returns to the index screen through
        // CommonUtils.restartToIndex, leaving the booking unsubmitted.
        ImageView view = new ImageView(this);
        view.setImageResource(R.drawable.title_home);
        setRightView(view, new ClickCallback() {
            @Override
            public void onClick() {
                CommonUtils.restartToIndex((Context) TravelPolicyOrderActivity.this);
            }
        });

        // Both extras are read once here; a source of "hotel" switches the list labels and the
        // submit path, while any other value, including none, is treated as a flight booking.
        policyInfo = (ClEntity) getIntent().getSerializableExtra("travelPolicyInfo");
        source = getIntent().getStringExtra("source");
        // Must run after policyInfo is assigned, because it reads the messages and the isForced
        // flag from it.
        initPolicyList();
    }

    @Event(R.id.travel_policy_reason_RL)
    private void choosePolicyReasion(View view) {
        Intent intent = new Intent(TravelPolicyOrderActivity.this, FlightPolicyReasionActivity.class);
        // The picker receives the policy's reason list as a Serializable extra and reports the
        // user's choice back under requestCode.
        intent.putExtra("reason", (Serializable) policyInfo.getReasons());
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TravelPolicyOrderActivity.this.requestCode) {
            if (resultCode == RESULT_OK) {
                // A RESULT_OK answer without data leaves the current reason text unchanged.
                if (data == null) {
                    return;
                }
                String reason = data.getStringExtra("reason");
                // Replacing the placeholder text here is what lets continueCreateOrder accept the
                // reason, since it checks for the placeholder string.
                reasonText.setText(reason);

                // The free-text field only applies to flight bookings (no source extra); for hotel
                // bookings the picked reason is shown without the extra input.
                if (StringUtils2.isEmpty(getIntent().getStringExtra("source"))) {
                    // Any of the three "other" spellings opens the free-text input; any other
                    // choice hides it again, so switching away from "other" removes the field from
                    // view.
                    if (reason.equals("其它") || reason.equals("其他") || reason.equals("其她")) {
                        reasonLine.setVisibility(View.VISIBLE);
                        elseReasonEdit.setVisibility(View.VISIBLE);
                    } else {
                        reasonLine.setVisibility(View.GONE);
                        elseReasonEdit.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Event(R.id.continue_create_order)
    private void continueCreateOrder(View view) {
        // Validation happens in two steps: the placeholder text still showing means no reason was
        // picked, and then, for flight bookings only, an "other" choice needs non-empty free text.
        String reason = reasonText.getText().toString();
        String messageText;
        if (reason.equals("选择超标原因")) {
            messageText = "请先选择超标原因";
            //先选择
            DialogUtil.showInfo(TravelPolicyOrderActivity.this, messageText);
        } else {
            // Read even when the field is hidden; whenever it is non-empty it replaces the picked
            // reason in the submitted order.
            String elseReason = elseReasonEdit.getText().toString();
            if (StringUtils2.isEmpty(getIntent().getStringExtra("source"))
                    && (reason.equals("其它") || reason.equals("其他") || reason.equals("其她"))
                    && StringUtils2.isEmpty(elseReason)) {
                //请输入其他原因
                messageText = "请先填写超标原因";
                DialogUtil.showInfo(TravelPolicyOrderActivity.this, messageText);
            } else {
                // Kept in the field rather than a local so that loadOrderDetail, called later from
                // the flight success dialog, can parse with it.
                gson = new GsonBuilder().serializeNulls().create();
                String sourceExtra = getIntent().getStringExtra("source");
                // Only the exact source "hotel" takes the hotel path; a null or any other source
                // goes to the flight path.
                if (sourceExtra != null && sourceExtra.equals("hotel")) {
                    // The request the previous screen built is rebuilt from its JSON extra, marked
                    // exceeding with isExceed "1", and given the chosen reason as the order's
                    // policyReason before being posted.
                    HotelOrderRequestEntity commitOrderInfo = gson.fromJson(getIntent().getStringExtra("createOrderInfo"),
                            HotelOrderRequestEntity.class);
                    commitOrderInfo.setIsExceed("1");
                    commitOrderInfo.getSubmitOrder().getOrder().setPolicyReason(StringUtils2.isEmpty(elseReason) ? reason : elseReason);
                    commitHotelOrder(commitOrderInfo);
                } else {
                    CommitOrderParamEntity commitOrderInfo = gson.fromJson(getIntent().getStringExtra("createOrderInfo"),
                            CommitOrderParamEntity.class);
                    // The flight request is marked exceeding and gets the reason in
                    // overproreasons; the per-passenger hint text is added below before posting.
                    commitOrderInfo.setIsexceed("1");
                    commitOrderInfo.setOverproreasons(StringUtils2.isEmpty(elseReason) ? reason : elseReason);
                    //设置乘客的超标提示
                    //判断是去程还是往返
                    if (commitOrderInfo.getAirlinetype().equals("RT")) {

                        for (int k = 0; k < hintMessages.size(); k++) {
                            //根据航班号来确定是去程还是返程

                            if (hintMessages.get(k).getRemark().equals(commitOrderInfo.getFlightno())) {
                                for (int i = 0; i < commitOrderInfo.getPassengers().size(); i++) {
                                    // Passengers are matched to messages by exact name; a
                                    // passenger with no matching message keeps whatever owcb and
                                    // rtcb the request already carried.
                                    if (commitOrderInfo.getPassengers().get(i).getName().equals(hintMessages.get(k).getPassengerName())) {
                                        // Hints are joined, each followed by ";", so hints "price"
                                        // and "cabin" become "price;cabin;". A later message for
                                        // the same passenger and leg overwrites the earlier text.
                                        StringBuffer passengerNameBuffer = new StringBuffer();
                                        for (int j = 0; j < hintMessages.get(k).getHints().size(); j++) {
                                            passengerNameBuffer.append(hintMessages.get(k).getHints().get(j) + ";");
                                        }
                                        commitOrderInfo.getPassengers().get(i).setOwcb(passengerNameBuffer.toString());
                                    }
                                }
                            } else {
                                for (int i = 0; i < commitOrderInfo.getPassengers().size(); i++) {
                                    if (commitOrderInfo.getPassengers().get(i).getName().equals(hintMessages.get(k).getPassengerName())) {
                                        StringBuffer passengerNameBuffer = new StringBuffer();
                                        for (int j = 0; j < hintMessages.get(k).getHints().size(); j++) {
                                            passengerNameBuffer.append(hintMessages.get(k).getHints().get(j) + ";");
                                        }
                                        commitOrderInfo.getPassengers().get(i).setRtcb(passengerNameBuffer.toString());
                                    }
                                }
                            }

                        }
                    } else {
                        // For any other trip type only messages whose remark equals flightno are
                        // used, and their hints go into owcb; messages with other remarks are
                        // ignored.
                        for (int k = 0; k < hintMessages.size(); k++) {
                            //根据航班号来确定是去程还是返程
                            if (hintMessages.get(k).getRemark().equals(commitOrderInfo.getFlightno())) {
                                for (int i = 0; i < commitOrderInfo.getPassengers().size(); i++) {
                                    if (commitOrderInfo.getPassengers().get(i).getName().equals(hintMessages.get(k).getPassengerName())) {
                                        StringBuffer passengerNameBuffer = new StringBuffer();
                                        for (int j = 0; j < hintMessages.get(k).getHints().size(); j++) {
                                            passengerNameBuffer.append(hintMessages.get(k).getHints().get(j) + ";");
                                        }
                                        commitOrderInfo.getPassengers().get(i).setOwcb(passengerNameBuffer.toString());
                                    }
                                }
                            }
                        }
                    }
                    // Set to "1" on the first submit; the 20010 answer (the passenger already
                    // booked the same trip) lets the user resubmit the same object with "0".
                    commitOrderInfo.setVerifypassengers("1");
                    commitFlightOrder(commitOrderInfo);
                }
            }
        }

    }

    public void commitFlightOrder(final CommitOrderParamEntity commitOrderParamEntity) {
        // Posts the flight request as JSON; every branch below works on the result code, and the
        // same commitOrderParamEntity object is reused for any resubmit.
        HttpRequestHelper httpRequestHelper = new HttpRequestHelper(TravelPolicyOrderActivity.this, CommonUtils.buildUrl(UrlConstants.commitOrderPath), commitOrderParamEntity);
        httpRequestHelper.postJsonAs(CreateOrderResultEntity.class, new ResultCallback<CreateOrderResultEntity>() {
            @Override
            public void onSuccess(CreateOrderResultEntity result) {
                if (result != null) {
                    // Captured as final so the dialog callbacks can pass it to loadOrderDetail
                    // after the user confirms.
                    final String orderNo = result.getOrderNo();
                    // Codes 20011, 20024 and 20027 all show the same non-cancelable success dialog
                    // and load the order details once it is confirmed.
                    if (result.getCode().equals("20011") || result.getCode().equals("20024")) {
                        DialogUtil.showCancelable(TravelPolicyOrderActivity.this, "订单生成成功!", false, new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                loadOrderDetail(orderNo);
                            }
                        });
                    } else if (result.getCode().equals("20027")) {
                        DialogUtil.showCancelable(TravelPolicyOrderActivity.this, "订单生成成功!", false, new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                loadOrderDetail(orderNo);
                            }
                        });
                    } else {
                        // Codes 20023 and 20033 get fixed messages, 20010 offers a choice, and any
                        // other code is shown through ResultMessages.showResultError.
                        if (result.getCode().equals("20023")) {
                            DialogUtil.showInfo(TravelPolicyOrderActivity.this, "您的企业剩余额度不足，不能预订本产品，请联系您公司差旅负责人!");
                        } else if (result.getCode().equals("20033")) {
                            DialogUtil.showInfo(TravelPolicyOrderActivity.this, "系统正在下单，请稍后重试");
                        } else if (result.getCode().equals("20010")) {
                            // "View order" opens FlightOrderActivity without resubmitting;
                            // "continue booking" posts the same request again with
                            // verifypassengers "0".
                            DialogUtil.showConfirm(TravelPolicyOrderActivity.this, "请注意!乘机人已经预定过相同的行程", "查看订单", "继续预定", new ConfirmCallback() {
                                @Override
                                public void onConfirm() {

                                    Intent intent = new Intent(TravelPolicyOrderActivity.this, FlightOrderActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {
                                    commitOrderParamEntity.setVerifypassengers("0");
                                    commitFlightOrder(commitOrderParamEntity);
                                }
                            });

                        } else {
                            ResultMessages.showResultError(TravelPolicyOrderActivity.this,result);
                        }
                    }
                } else {
                    // A null result body is reported as a failed order without any retry.
                    DialogUtil.showInfo(TravelPolicyOrderActivity.this, "订单生成失败");
                }
            }

            @Override
            public void onError(Throwable t) {
                // Confirming the network-error dialog posts the same request again, and this can
                // repeat as often as the user confirms.
                DialogUtil.showInfo(TravelPolicyOrderActivity.this, "网络不给力哦,再试一次!", new ConfirmCallback2() {
                    @Override
                    public void onConfirm() {
                        commitFlightOrder(commitOrderParamEntity);
                    }
                });
            }
        });
    }

    private void loadOrderDetail(final String orderNo) {
        // An empty stored login token shows the login-expired notice and skips the detail request
        // entirely.
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (token.length() == 0) {
            ResultMessages.showLoginExpired(getApplicationContext());
        } else {
            OrderDetailParamEntity orderDetailParamEntity = new OrderDetailParamEntity();
            orderDetailParamEntity.setUsertoken(token);
            orderDetailParamEntity.setOrderno(orderNo);

            final HttpRequestHelper httpRequestHelper = new HttpRequestHelper(TravelPolicyOrderActivity.this, CommonUtils.buildUrl(UrlConstants.orderDetailPath), orderDetailParamEntity);
            httpRequestHelper.postString(new StringCallback() {
                @Override
                public void onSuccess(String result) {
                    //处理联系人为空的JSON格式
                    result = result.replace("\"contact\":\"\"", "\"contact\":null");
                    // Empty strings sent for object or list fields become null, and a null
                    // approvars becomes an empty list, before parsing; Gson would otherwise raise
                    // an error when it meets a string where it expects an object or array.
                    result = result.replace("\"airorderflights\":\"\"", "\"airorderflights\":null");
                    result = result.replace("\"passengers\":\"\"", "\"passengers\":null");
                    result = result.replace("\"stgpassengers\":\"\"", "\"stgpassengers\":null");
                    result = result.replace("\"tppassengers\":\"\"", "\"tppassengers\":null");
                    result = result.replace("\"gqpassengers\":\"\"", "\"gqpassengers\":null");
                    result = result.replace("\"approvars\":null", "\"approvars\":[]");
                    result = result.replace("\"orderlog\":\"\"", "\"orderlog\":null");

                    // Relies on the gson field created in continueCreateOrder before the order was
                    // posted.
                    OrderDetailResult orderDetailResult = gson.fromJson(result, OrderDetailResult.class);
                    // Only code 20027 leads on to PayConfirmActivity; the bundle carries the order
                    // detail, insurance list, order number and server times for that screen.
                    if (orderDetailResult != null && orderDetailResult.getCode().equals("20027")) {
                        Intent intent = new Intent(TravelPolicyOrderActivity.this, PayConfirmActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable(UrlConstants.orderInfoDetailKey, orderDetailResult.getOrderdetail());
                        bundle.putSerializable("baoxianList", (Serializable) orderDetailResult.getBaoxianlist());
                        bundle.putSerializable(UrlConstants.orderInfoNoKey, orderNo);
                        bundle.putBoolean(UrlConstants.orderInfoReturnKey, true);
                        bundle.putString("serviceTime", orderDetailResult.getServertime());
                        bundle.putString("createTime", orderDetailResult.getCreattime());
                        bundle.putString("serviceFee", orderDetailResult.getServicecharge());
                        // Audit mode from the "isNewOrOldAudit" extra. "2" turns the exam flag
                        // off, "1" keeps it only when newaudit has a non-empty usabledFlowType,
                        // and any other value leaves it true.
                        String type = getIntent().getStringExtra("isNewOrOldAudit");
                        boolean ifNeedExam = true;
                        if (type.equals("2")) {
                            ifNeedExam = false;
                        } else if (type.equals("1")) {
                            if (orderDetailResult.getNewaudit() == null || orderDetailResult.getNewaudit().getUsabledFlowType() == null
                                    || StringUtils2.isEmpty(orderDetailResult.getNewaudit().getUsabledFlowType())) {
                                ifNeedExam = false;
                            }
                        }
                        bundle.putBoolean("ifNeedExam", ifNeedExam);
                        // Derived from overproreasons, where contains matches the literal two
                        // characters backslash and pipe. An empty value gives "0"; a value without
                        // that pair gives "1". A value with the pair and no comma gives "0". With
                        // both, each comma part is checked, and any part lacking the pair returns
                        // from onSuccess without opening the next screen. For example, "late"
                        // gives "1" and "a\|b" gives "0".
                        String noOverAudit = "0";
                        if (!StringUtils2.isEmpty(orderDetailResult.getOrderdetail().getOverproreasons())) {
                            if (!orderDetailResult.getOrderdetail().getOverproreasons().contains("\\|")) {
                                noOverAudit = "1";//需要超标审批
                            } else {
                                if (orderDetailResult.getOrderdetail().getOverproreasons().contains(",")) {
                                    for (int i = 0; i < orderDetailResult.getOrderdetail().getOverproreasons().split(",").length; i++) {
                                        if (!orderDetailResult.getOrderdetail().getOverproreasons().split(",")[i].contains("\\|")) {
                                            return;
                                        }
                                    }
                                } else {
                                    //没有逗号表示只有一个超标原因.
                                    noOverAudit = "0";//不需要超标审批
                                }
                            }
                        }
                        bundle.putString("isOverAudit", noOverAudit);
                        // The audit extras are only added when the mode is not "2".
                        if (type == null || !type.equals("2")) {

                            bundle.putSerializable("isNewOrNo", type);
                            bundle.putSerializable("newAuditInfo", orderDetailResult.getNewaudit());
                        }
                        intent.putExtras(bundle);

                        startActivity(intent);
                        // Finishing here removes this screen, so going back from payment does not
                        // land on the policy page again.
                        TravelPolicyOrderActivity.this.finish();
                    }
                    ResultMessages.showResultError(TravelPolicyOrderActivity.this,orderDetailResult);
                }

                @Override
                public void onError(Throwable t) {
                    // A detail-loading failure is only logged and reported; the order already
                    // exists, and no retry is offered.
                    LogUtil.d("异常信息:" + t.getMessage());
                    DialogUtil.showInfo(TravelPolicyOrderActivity.this, "网络不给力哦！");
                }
            });
        }
    }

    public void initPolicyList() {
        // Rebuilt on each call; messages whose hints are null or empty are dropped, so neither the
        // list nor the submit loop sees them.
        hintMessages = new ArrayList<>();
        for (int i = 0; i < policyInfo.getMessages().size(); i++) {
            if (policyInfo.getMessages().get(i).getHints() != null && policyInfo.getMessages().get(i).getHints().size() > 0) {
                hintMessages.add(policyInfo.getMessages().get(i));
            }
        }

        try {
            // When the policy is forced, the reason row and continue button are not made visible
            // here, so no exceeding order can be sent from this screen.
            if (!policyInfo.getIsForced()) {
                //选择超标原因
                reasonLayout.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.VISIBLE);
            }
            policyAdapter = new BaseViewHolderAdapter<ClEntity.MessagesEntity>(this, hintMessages, R.layout.travel_policy_list_item) {
                @Override
                public void convert(ViewHolder holder, ClEntity.MessagesEntity item) {
                    // Hotel labels show only the passenger name, while flight labels also show the
                    // message remark (the flight number that continueCreateOrder compares).
                    if (source != null && source.equals("hotel")) {
                        holder.setText(R.id.travel_policy_passenger_info, "【" + item.getPassengerName() + "】本次预定违反了企业的差旅政策");
                    } else {
                        holder.setText(R.id.travel_policy_passenger_info, "【" + item.getPassengerName() + "】" + " 【" + item.getRemark() + "】" + " 本次预定违反了企业的差旅政策");
                    }
                    StringBuffer policyReasonsBuffer = new StringBuffer();
                    // Builds numbered lines such as "1 . x" and "2 . y", with a newline between
                    // them and none after the last.
                    for (int j = 0; j < item.getHints().size(); j++) {
                        if (j == item.getHints().size() - 1) {
                            policyReasonsBuffer.append((j + 1) + " . " + item.getHints().get(j));
                        } else {
                            policyReasonsBuffer.append((j + 1) + " . " + item.getHints().get(j) + "\n");
                        }
                    }
                    holder.setText(R.id.travel_policy_tv, policyReasonsBuffer.toString());
                }
            };
            policyList.setAdapter(policyAdapter);
            // Sizes the list from its items after the adapter is set, so it must run after
            // setAdapter.
            CommonUtils.setListViewHeight(policyList);
        } catch (Exception ex) {
            // Any exception while setting up the views or the adapter is reported with a toast
            // instead of closing the screen.
            ToastHelper.showToast(this, "返回信息有误");
        }
    }

    /**
     * 酒店超标
     */
    private void commitHotelOrder(final HotelOrderRequestEntity commitRequest) {
        // A missing request is ignored without a message.
        if (commitRequest == null) {
            return;
        }
        // Posts the hotel order request; a code of 20027 continues the booking, 20035 closes this
        // screen, and any other code or a null result is shown through ResultMessages.
        HttpRequestHelper httpRequestHelper = new HttpRequestHelper(TravelPolicyOrderActivity.this, CommonUtils.buildUrl(UrlConstants.hotelOrderSubmitPath), commitRequest);
        httpRequestHelper.postAs(HotelCommitOrderResult.class, new ResultCallback<HotelCommitOrderResult>() {
            @Override
            public void onSuccess(final HotelCommitOrderResult result) {
                // On success, payMethod 4 first submits the over-standard audit; all other pay
                // methods go straight to HotelPayOrderActivity.
                if (result != null && result.getCode().equals("20027")) {
                    //提交审核
                    if (commitRequest.getSubmitOrder().getOrder().getPayMethod() == 4) {
                        submitHotelAudit(result, commitRequest);
                    } else {
                        // With the "isBook" extra, the user first sees the room-full application
                        // dialog, and the payment screen also gets orderstate true.
                        if (getIntent().getBooleanExtra("isBook", false)) {
                            DialogUtil.showCancelable(TravelPolicyOrderActivity.this, "该价格房型已满,目前订单已为申请状态,您的信息已提交.客服人员会尽快与您联系!", false, new ConfirmCallback2() {
                                @Override
                                public void onConfirm() {
                                    Intent payIntent = new Intent(TravelPolicyOrderActivity.this, HotelPayOrderActivity.class);
                                    // The request's allPrice is overwritten with the server's
                                    // total price before it is handed to the payment screen.
                                    commitRequest.getSubmitOrder().getOrder().setAllPrice(result.getTotalPrices() + "");
                                    payIntent.putExtra("commitRequest", commitRequest);
                                    payIntent.putExtra("priceResult", getIntent().getSerializableExtra("priceResult"));
                                    payIntent.putExtra("createOrderTime", result.getCurrentTime());
                                    payIntent.putExtra("orderNo", result.getOrderNo());
                                    payIntent.putExtra("orderstate", true);
                                    payIntent.putExtra("isOverAudit", "1");
                                    startActivity(payIntent);
                                }
                            });
                        } else {
                            Intent intent = new Intent(TravelPolicyOrderActivity.this, HotelPayOrderActivity.class);
                            commitRequest.getSubmitOrder().getOrder().setAllPrice(result.getTotalPrices() + "");
                            intent.putExtra("commitRequest", commitRequest);
                            intent.putExtra("priceResult", getIntent().getSerializableExtra("priceResult"));
                            intent.putExtra("createOrderTime", result.getCurrentTime());
                            intent.putExtra("orderNo", result.getOrderNo());
                            intent.putExtra("isOverAudit", "1");
                            startActivity(intent);
                        }
                    }
                } else if (result != null && result.getCode().equals("20035")) {
                    // A price change ends this screen once confirmed, sending the user back to
                    // book again.
                    DialogUtil.showInfo(TravelPolicyOrderActivity.this, "酒店价格变动,请重新预定", new ConfirmCallback2() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });

                } else {
                    ResultMessages.showResultError(TravelPolicyOrderActivity.this,result);
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtil.d("异常信息:" + t.getMessage());
                // Network failures only show a toast; the user must press continue again to
                // resubmit.
                Toast.makeText(getApplicationContext(), "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
    * 提交超标审核
    * */
    private void submitHotelAudit(final HotelCommitOrderResult result, final HotelOrderRequestEntity commitRequest) {
        HotelAuditEntity auditEntity = new HotelAuditEntity();
        // An empty login token shows the login-expired notice and skips the audit request.
        String usertoken = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (usertoken.length() == 0) {
            ResultMessages.showLoginExpired(this);
        } else {
            auditEntity.setUsertoken(usertoken);
            auditEntity.setOrderNo(result.getOrderNo());
            // The audit request marks the order as exceeding, with an empty ticket id and the
            // order's pay type as a string.
            auditEntity.setTicketId("");
            auditEntity.setIsExceed("1");
            auditEntity.setPaytype(commitRequest.getSubmitOrder().getOrder().getPayType() + "");
            ArrayList<ApprovarsEntity> approvarsEntities = new ArrayList<ApprovarsEntity>();
            // Each booked person becomes one trip-man entry carrying name, mobile and email, in
            // the same order as the request.
            for (int i = 0; i < commitRequest.getSubmitOrder().getPersons().size(); i++) {
                HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity personsEntity = commitRequest.getSubmitOrder().getPersons().get(i);
                ApprovarsEntity approvarsEntity = new ApprovarsEntity();
                approvarsEntity.setName(personsEntity.getName());
                approvarsEntity.setMobile(personsEntity.getMobile());
                approvarsEntity.setEmail(personsEntity.getEmail());
                approvarsEntities.add(approvarsEntity);
            }
            auditEntity.setTripMans(approvarsEntities);
            // The "isBook" extra sets orderstatus to "200"; otherwise it is sent empty.
            auditEntity.setOrderstatus(getIntent().getBooleanExtra("isBook", false) ? "200" : "");
            HttpRequestHelper httpRequestHelper = new HttpRequestHelper(TravelPolicyOrderActivity.this, CommonUtils.buildUrl(UrlConstants.hotelAuditPath), auditEntity);
            httpRequestHelper.postAs(HotelAuditResult.class, new ResultCallback<HotelAuditResult>() {
                @Override
                public void onSuccess(HotelAuditResult auditResult) {
                    if (auditResult != null && auditResult.getCode().equals("20027")) {
                        // Only a 20027 result whose newaudit has a non-empty usabledFlowType goes
                        // on to HotelPayOrderActivity, with the same extras as the direct path in
                        // commitHotelOrder.
                        if (auditResult.getNewaudit() != null && !StringUtils2.isEmpty(auditResult.getNewaudit().getUsabledFlowType())) {
                            if (getIntent().getBooleanExtra("isBook", false)) {
                                DialogUtil.showCancelable(TravelPolicyOrderActivity.this, "该价格房型已满,目前订单已为申请状态,您的信息已提交.客服人员会尽快与您联系!", false, new ConfirmCallback2() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(TravelPolicyOrderActivity.this, HotelPayOrderActivity.class);
                                        commitRequest.getSubmitOrder().getOrder().setAllPrice(result.getTotalPrices() + "");
                                        intent.putExtra("commitRequest", commitRequest);
                                        intent.putExtra("priceResult", getIntent().getSerializableExtra("priceResult"));
                                        intent.putExtra("createOrderTime", result.getCurrentTime());
                                        intent.putExtra("orderNo", result.getOrderNo());
                                        intent.putExtra("orderstate", true);
                                        intent.putExtra("isOverAudit", "1");
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                Intent intent = new Intent(TravelPolicyOrderActivity.this, HotelPayOrderActivity.class);
                                commitRequest.getSubmitOrder().getOrder().setAllPrice(result.getTotalPrices() + "");
                                intent.putExtra("commitRequest", commitRequest);
                                intent.putExtra("priceResult", getIntent().getSerializableExtra("priceResult"));
                                intent.putExtra("createOrderTime", result.getCurrentTime());
                                intent.putExtra("orderNo", result.getOrderNo());
                                intent.putExtra("isOverAudit", "1");
                                startActivity(intent);
                            }
                        } else {
                            // Without a usable flow type, the user gets the room-full or
                            // pay-at-front-desk message and is returned to the index screen on
                            // confirm.
                            if (getIntent().getBooleanExtra("isBook", false)) {
                                DialogUtil.showInfo(TravelPolicyOrderActivity.this, "该价格房型已满,目前订单已为申请状态,您的信息已提交.客服人员会尽快与您联系!", new ConfirmCallback2() {
                                    @Override
                                    public void onConfirm() {
                                        CommonUtils.restartToIndex((Context) TravelPolicyOrderActivity.this);
                                    }
                                });
                            } else {
                                DialogUtil.showInfo(TravelPolicyOrderActivity.this, "预定成功,房费请于酒店前台支付", new ConfirmCallback2() {
                                    @Override
                                    public void onConfirm() {
                                       CommonUtils.restartToIndex((Context) TravelPolicyOrderActivity.this);
                                    }
                                });
                            }
                        }
                    } else {
                        // A null result or any other code ends with the same dialogs and return to
                        // the index screen as the no-flow-type case.
                        if (getIntent().getBooleanExtra("isBook", false)) {
                            DialogUtil.showInfo(TravelPolicyOrderActivity.this, "该价格房型已满,目前订单已为申请状态,您的信息已提交.客服人员会尽快与您联系!", new ConfirmCallback2() {
                                @Override
                                public void onConfirm() {
                                   CommonUtils.restartToIndex((Context) TravelPolicyOrderActivity.this);
                                }
                            });
                        } else {
                            DialogUtil.showInfo(TravelPolicyOrderActivity.this, "预定成功,房费请于酒店前台支付", new ConfirmCallback2() {
                                @Override
                                public void onConfirm() {
                                    CommonUtils.restartToIndex((Context) TravelPolicyOrderActivity.this);
                                }
                            });
                        }
                    }

                }

                @Override
                public void onError(Throwable t) {
                    LogUtil.d("异常信息:" + t.getMessage());
                    // Audit network failures only show a toast; the hotel order was already
                    // created by commitHotelOrder.
                    Toast.makeText(getApplicationContext(), "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
