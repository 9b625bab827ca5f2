/*
 * Shows a pending flight order passed in by intent and counts down its payment deadline. It then
 * sends the order down one of four paths: Alipay, factoring or balance payment by order number,
 * new-style approval with chosen approvers, or old-style approval built from the flight summary.
 * onCreate reads the extras, fills the flight, passenger and contact lists, and picks button
 * labels and exit-dialog texts from the private or corporate flag and the approval flag. For
 * new-style approval, setupApprovalFlow builds a personal approver list and a project list whose
 * index 0 is a project header row. The radio group, the project picker result and
 * replaceProjectApprovers switch which list the shared adapter shows, tracked by
 * showPersonalShenpiInfo. submitOrder is reached from the pay button and from the exit dialog that
 * the back key opens.
 */
package com.veltavel.flight.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.PopupSelectListener;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.widget.PopupTagPicker;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.entities.PassengerEntity;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.enums.PopuWindowTag;
import com.veltavel.flight.adapter.ContactAdapter;
import com.veltavel.flight.adapter.ConfirmPassengerAdapter;
import com.veltavel.flight.adapter.FlightListAdapter;
import com.veltavel.flight.entities.AirOrderFlightEntity;
import com.veltavel.flight.entities.AlipayOrderEntity;
import com.veltavel.flight.entities.AlipayResultEntity;
import com.veltavel.flight.entities.ApprovarsEntity;
import com.veltavel.flight.entities.AuditInfoEntity;
import com.veltavel.flight.entities.AuditMsgEntity;
import com.veltavel.flight.entities.AuditMsgNewEntity;
import com.veltavel.flight.entities.AuditNewCommitResult;
import com.veltavel.flight.entities.AuditProjectPersoEntity;
import com.veltavel.flight.entities.AuditProjectPersonResult;
import com.veltavel.flight.entities.AuditReplaceEntity;
import com.veltavel.flight.entities.ContactEntity;
import com.veltavel.flight.entities.OrderDetailEntity;
import com.veltavel.flight.entities.OrderDetailParamEntity;
import com.veltavel.flight.entities.OrderDetaileNewAuditResult;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.login.LoginActivity;
import com.veltavel.pay.PayHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 确认支付
 */
@ContentView(R.layout.pay_confirm_layout)
public class PayConfirmActivity extends BaseActivity implements
        PopupSelectListener {
    @ViewInject(R.id.offTime_payconfirm)
    private TextView offTime_payconfirm;
    //箭头
    @ViewInject(R.id.arrow_payconfirm)
    private ImageView arrow_payconfirm;
    @ViewInject(R.id.startSta_payconfirm)
    private TextView startSta_payconfirm;
    @ViewInject(R.id.endSta_payconfirm)
    private TextView endSta_payconfirm;
    @ViewInject(R.id.orderNum_payconfirm)
    private TextView orderNum_payconfirm;
    @ViewInject(R.id.confirmOrder_total_money)
    private TextView confirmOrder_total_money;
    //航班列表
    @ViewInject(R.id.planeInfoList)
    private ListView planeInfoList;
    @ViewInject(R.id.paystyleBtn)
    private TextView paystyleBtn;
    //费用明细
    @ViewInject(R.id.auditMsg)
    private TextView auditMsg;
    //费用中心
    @ViewInject(R.id.feeCenter_contactOrder)
    private TextView feeCenter_contactOrder;
    //乘机人列表
    @ViewInject(R.id.passengerList_confirmOrder)
    private ListView passengerList_confirmOrder;
    private ConfirmPassengerAdapter passengerAdapter;
    @ViewInject(R.id.id_tv_activity_detail_cancel_btn)
    private TextView cancel_confirmOrder;
    //联系人
    @ViewInject(R.id.contactList_confirmOrder)
    private ListView contactList_confirmOrder;
    private ContactAdapter contactAdapter;

    @ViewInject(R.id.flight_pay_style_info)
    private TextView flight_pay_style_info;

    @ViewInject(R.id.flight_pay_style_more)
    private ImageView flight_pay_style_more;

    @ViewInject(R.id.shenpi_selecter)
    private LinearLayout shenpi_selecter;
    @ViewInject(R.id.shenpi_leftRadioBtn)
    private RadioButton shenpi_leftRadioBtn;
    @ViewInject(R.id.shenpixiangxi_list)
    private ListView shenpixiangxi_list;

    //费用中心
    @ViewInject(R.id.pay_confirm_fee_RL)
    private LinearLayout pay_confirm_fee_RL;

    @ViewInject(R.id.shenpi_choose_RG)
    private RadioGroup shenpi_choose_RG;

    @ViewInject(R.id.flight_audit_select_layout)
    private LinearLayout flight_audit_select_layout;
    /**
     * Set true by sortApprovers when either approver list holds a level-2 entry; the adapter then
     * labels personal rows by level instead of the plain 审批人 label. Nothing shown resets it to
     * false.
     */
    private boolean hasLevelTwo = false;//是否包含二级
    private BaseViewHolderAdapter<ApprovarsEntity> approvalAdapter;
    private Resources resource;
    /**
     * Flow IDs sent with a new-style approval; setupApprovalFlow writes both to the same value,
     * while a project choice or a project approver load overwrites only personalFlowId, which is
     * how submitNewAudit tells the two apart.
     */
    private String personalFlowId = "";
    private String projectFlowId = "";
    private String serviceTime;
    private String serviceFee;
    private boolean isPersonalPay;// 是否私人支付
    private Intent mIntent;
    private UserInfoEntity userInfo;
    private OrderDetailEntity orderDetail;
    private String createTime;
    private String ticketId = "";
    private String isNewOrNo;

    /**
     * Holds the same object as newAuditInfo once refreshAuditVisibility has run with approval
     * needed; stays null otherwise.
     */
    private OrderDetaileNewAuditResult auditResult;

    /**
     * Backing lists of the passenger and contact adapters; the adapters keep these list objects,
     * so onCreate fills them in place and then notifies.
     */
    private ArrayList<PassengerEntity> pList = new ArrayList<PassengerEntity>();
    private List<ContactEntity> cList = new ArrayList<ContactEntity>();
    private FlightListAdapter flightAdapter;
    /**
     * Becomes true only after a successful factoring or balance payment; onKeyDown then skips the
     * exit dialog and goes straight to the index.
     */
    private boolean isPay = false;
    /**
     * Message and button texts for the exit dialog, chosen in onCreate by whether the order pays
     * now or goes to approval.
     */
    private String msg;
    private String leftTip;
    private String rightTip;
    private List<AirOrderFlightEntity> list = new ArrayList<AirOrderFlightEntity>();
    private OrderDetaileNewAuditResult newAuditInfo;
    /**
     * Project approvers; index 0 is always a header row holding either the placeholder 选择项目 or the
     * chosen project's name. Null until setupApprovalFlow runs.
     */
    private List<ApprovarsEntity> oApprovars;
    /**
     * Personal approvers, taken from the flow type that fits the user's level code.
     */
    private List<ApprovarsEntity> dApprovars;
    // true 显示个人审批人，false 显示项目审批人
    private boolean showPersonalShenpiInfo = true;
    /**
     * Request code under which SelectProjectActivity returns the chosen project to
     * onActivityResult.
     */
    private static final int REQUEST_SELECT_PROJECT = 500;
    /**
     * Read from the "ifNeedExam" extra; together with isPersonalPay it decides between paying now
     * and submitting for approval.
     */
    private boolean ifNeedAudit;
    private boolean hasPJShenpi = false;
    private boolean auditSubmitted = false;

    /**
     * Drives the once-a-second countdown through runnable.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields marked with ViewInject are filled by the framework for the ContentView layout
        // during super.onCreate, so every view access below must come after this call.
        super.onCreate(savedInstanceState);
        setTitleText("支付");
        resource = getResources();
        mIntent = getIntent();
        userInfo = SharedPrefsHelper.getUserInfo(this);
        // 获取传值
        orderDetail = (OrderDetailEntity) mIntent
                .getSerializableExtra(UrlConstants.orderInfoDetailKey);
        // An order without an expense center hides the whole fee-center row instead of showing an
        // empty value.
        if (StringUtils2.isEmpty(orderDetail.getExpensecenter())) {
            pay_confirm_fee_RL.setVisibility(View.GONE);
        } else {
            feeCenter_contactOrder.setText(orderDetail.getExpensecenter());
        }
        createTime = mIntent.getStringExtra("createTime");
        serviceTime = mIntent.getStringExtra("serviceTime");
        serviceFee = mIntent.getStringExtra("serviceFee");
        ifNeedAudit = mIntent.getBooleanExtra("ifNeedExam", false);
        newAuditInfo = (OrderDetaileNewAuditResult) getIntent().getSerializableExtra("newAuditInfo");
        // Runs before isPersonalPay is read from the order further down, so the audit views are
        // set up while isPersonalPay still holds its default false.
        refreshAuditVisibility();
        if (orderDetail == null) {
            DialogUtil.showInfo(PayConfirmActivity.this, "信息传送失败！",
                    new ConfirmCallback2() {
                        @Override
                        public void onConfirm() {
                            PayConfirmActivity.this.finish();
                        }
                    }
            );
        } else {
            if (orderDetail.getAirorderflights() != null) {
                // Both station labels come from the first flight, so a round trip shows its
                // outbound leg; the arrow image set below tells one-way and round trip apart.
                startSta_payconfirm.setText(orderDetail.getAirorderflights().get(0).getBoardcityname());
                endSta_payconfirm.setText(orderDetail.getAirorderflights().get(0).getOffcityname());
                orderNum_payconfirm.setText(orderDetail.getOrderno());
                list = orderDetail.getAirorderflights();
                flightAdapter = new FlightListAdapter(this, list);
                planeInfoList.setAdapter(flightAdapter);
                CommonUtils.setListViewHeight(planeInfoList);
                // The total is the whole receivable plus the integer part of the service fee, for
                // example "1280" and "30.00" give 1310. The receivable must be a plain integer
                // string or parseInt throws NumberFormatException.
                confirmOrder_total_money.setText((Integer.parseInt(orderDetail.getAccountreceivable()) + Integer.parseInt(CommonUtils.getIntegerPart(serviceFee))) + "");
                // The adapters are built on the still-empty lists, filled afterwards, then
                // notified; each ListView height is re-measured after its notify so the filled
                // rows are counted.
                passengerAdapter = new ConfirmPassengerAdapter(this, pList);
                passengerList_confirmOrder.setAdapter(passengerAdapter);
                contactAdapter = new ContactAdapter(this, cList);
                contactList_confirmOrder.setAdapter(contactAdapter);
                if (orderDetail.getPassengers() != null)
                    pList.addAll(orderDetail.getPassengers());
                if (orderDetail.getContact() != null)
                    cList.addAll(orderDetail.getContact());
                passengerAdapter.notifyDataSetChanged();
                CommonUtils.setListViewHeight(passengerList_confirmOrder);
                contactAdapter.notifyDataSetChanged();
                CommonUtils.setListViewHeight(contactList_confirmOrder);
                // 计算剩余支付时间并开始倒计时
                countdown = CommonUtils.getRemainingTime(CommonUtils.parseDateTime(createTime.replace("/", "-")),
                        CommonUtils.parseDateTime(serviceTime.replace("/", "-")));
                // Slashes in both times become dashes before parsing, and the remaining time comes
                // back as a "minutes:seconds" string. setTime shows it at once, already one second
                // less, and the runnable keeps ticking after one second.
                setTime(countdown);
                handler.postDelayed(runnable, 1000);

                // One flight gets the one-way arrow and two get the round-trip arrow. Any other
                // count shows a failure dialog that finishes the activity on confirm, though the
                // rest of this setup still runs first.
                if (orderDetail.getAirorderflights().size() == 1) {
                    arrow_payconfirm.setImageResource(R.drawable.ddlb_jiantouicon);
                } else if (orderDetail.getAirorderflights().size() == 2) {
                    arrow_payconfirm.setImageResource(R.drawable.ddlb_wangfanjiantouicon);
                } else {
                    DialogUtil.showInfo(PayConfirmActivity.this, "信息传送失败",
                            new ConfirmCallback2() {
                                @Override
                                public void onConfirm() {
                                    PayConfirmActivity.this.finish();
                                }
                            });
                }
                // Fare breakdown line; the service fee shows only its integer part, matching the
                // total above.
                String money = "票面¥" + orderDetail.getSellprice() + " / 机建¥" + orderDetail.getAirporttax() + " / 燃油¥" + orderDetail.getFueltex() + " / 保险¥" + orderDetail.getInsurancepricetotal()
                        + " / 服务费¥" + CommonUtils.getIntegerPart(serviceFee);
                auditMsg.setText(money);
            } else {
                DialogUtil.showInfo(PayConfirmActivity.this, "信息传送失败",
                        new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                PayConfirmActivity.this.finish();
                            }
                        });
            }
            // Only the exact value "因私" marks a private order; anything else is treated as
            // corporate.
            isPersonalPay = orderDetail.getOfficialorprivate().equals("因私");
            // Orders that pay now get a payment label whose text later picks the payment path in
            // submitOrder. Private orders always use Alipay. Level-3 staff use factoring or
            // balance only when StaffBaoLi is "1", otherwise Alipay. Other corporate users always
            // use factoring, or balance when the account type is "2".
            if (isPersonalPay || !ifNeedAudit) {
                cancel_confirmOrder.setText("支付");
                if (isPersonalPay) {
                    paystyleBtn.setText("支付宝支付");
                    pay_confirm_fee_RL.setVisibility(View.GONE);
                    flight_pay_style_info.setVisibility(View.GONE);
                } else
                    //企业支付
                    if (userInfo.getLevelcode().equals("3")) {// 企业员工
                        if (userInfo.getStaffBaoLi() != null && userInfo.getStaffBaoLi().equals("1")) {
                            if (userInfo.getAccountType() != null && userInfo.getAccountType().equals("2")) {
                                paystyleBtn.setText("云途余额支付");
                            } else {
                                paystyleBtn.setText("保理支付");
                            }
                            flight_pay_style_more.setVisibility(View.VISIBLE);
                        } else {
                            paystyleBtn.setText("支付宝支付");
                            flight_pay_style_info.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (userInfo.getAccountType() != null && userInfo.getAccountType().equals("2")) {
                            paystyleBtn.setText("云途余额支付");
                        } else {
                            paystyleBtn.setText("保理支付");
                        }
                        flight_pay_style_more.setVisibility(View.VISIBLE);
                    }
                msg = "请于提示时间内到“订单管理”进行支付,超时订单会被取消.";
                rightTip = "去支付";
                leftTip = "放弃支付";
            } else {
                // Approval path: the pay button reads 去审批 and paystyleBtn shows an explanatory
                // sentence. That sentence matches neither payment label, but submitOrder checks
                // the approval condition first anyway.
                cancel_confirmOrder.setText("去审批");
                if (userInfo.getAccountType() != null && userInfo.getAccountType().equals("2")) {
                    paystyleBtn.setText("审批通过后,系统会自动进行云途余额支付!");
                } else {
                    paystyleBtn.setText("审批通过后,系统会自动进行保理支付!");
                }
                msg = "订单超时会被取消,是否放弃审批?";
                rightTip = "去审批";
                leftTip = "放弃审批";
            }
        }
        // oApprovars exists only when setupApprovalFlow ran, so this loads project approvers only
        // for new-style approval and only for enterprise ID 419204, whose project comes fixed from
        // the order.
        if (oApprovars != null && userInfo.getEntID().equals("419204"))
            loadProjectApprovers();
    }

    /**
     * Acts only when approval is needed. An isNewOrNo of "1" builds the approver lists and shows
     * the approval views; any other value hides them. Without approval the views keep their layout
     * defaults.
     */
    private void refreshAuditVisibility() {
        if (ifNeedAudit) {
            isNewOrNo = getIntent().getStringExtra("isNewOrNo");
            auditResult = newAuditInfo;
            if (isNewOrNo != null && isNewOrNo.equals("1")) {
                setupApprovalFlow(auditResult);
                updateAuditViews(View.VISIBLE, auditResult);
            } else {
                updateAuditViews(View.GONE, auditResult);
            }

        }
    }

    /**
     * The onConfirm button leaves the page. For new-style approval it first resets the ticket's
     * approvers through replaceProjectApprovers with isIndex true, whose success then opens the
     * index through message 3. The onCancel button goes on to submitOrder.
     */
    private void showExitDialog(String msg, String lefttip, String rigttip) {
        DialogUtil.showConfirm(this, msg, lefttip,
                rigttip, new ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        if (ifNeedAudit && mIntent.getStringExtra("isNewOrNo").equals("1")) {
                            replaceProjectApprovers("", "", true);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(PayConfirmActivity.this, IndexActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onCancel() {
                        submitOrder();
                    }
                });

    }

    /**
     * The order of checks matters. Corporate orders that need approval are submitted for approval,
     * new-style or old-style by the isNewOrNo extra. Other corporate orders whose button text is a
     * factoring or balance label pay by order number. Everything else, private orders included,
     * goes to Alipay.
     */
    private void submitOrder() {
        if (!isPersonalPay && ifNeedAudit) {
            if (mIntent.getStringExtra("isNewOrNo").equals("1")) {
                submitNewAudit(pList);
            } else
                submitFlightAudit(list, pList);
        } else if (!isPersonalPay && (paystyleBtn.getText().toString().equals("保理支付") || paystyleBtn.getText().toString().equals("云途余额支付"))) {
            payInsuranceOrder(orderDetail.getOrderno(), "支付订单中...",
                    "订单支付异常");
        } else {
            payWithAlipay(orderDetail);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Once a factoring payment has succeeded, back returns straight to the index. Before that
        // it asks through the exit dialog. Other keys are passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPay) {
                CommonUtils.restartToIndex(this);
            } else {
                showExitDialog(msg, leftTip, rightTip);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Re-posts itself every second; setTime removes it once the minutes drop below zero, which
     * ends the loop.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setTime(countdown);
            //每隔1s循环执行run方法
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Last order string returned by the Alipay form request, passed to PayHelper.
     */
    private String payMessage = "";

    /**
     * An empty token or the value "1" counts as logged out. The amount sent is the same receivable
     * plus service-fee integer part shown as the total, with product type "JP".
     */
    private void payWithAlipay(OrderDetailEntity orderDetail) {

        String token = SharedPrefsHelper.getStringOr(
                getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (token.equals("")||token.equals("1")) {
            ResultMessages.showLoginExpired(getApplicationContext());
        } else {
            AlipayOrderEntity entity = new AlipayOrderEntity();
            entity.setUsertoken(token);
            entity.setPayMoney(Integer.parseInt(orderDetail
                    .getAccountreceivable())
                    + Integer
                    .parseInt(CommonUtils.getIntegerPart(serviceFee)) + "");
            entity.setOrderNo(orderDetail.getOrderno());
            entity.setUserName(userInfo.getAccountID());
            entity.setOrderDateTime(createTime);
            entity.setProOrderType("JP");
            new HttpRequestHelper(this,
                    UrlConstants.alipayPayFormUrl, entity)
                    .postAs(AlipayResultEntity.class,
                            new ResultCallback<AlipayResultEntity>() {

                                @Override
                                public void onSuccess(AlipayResultEntity result) {

                                    // Response code "1" with a non-empty message string hands that
                                    // string to PayHelper.pay. Code "2" means another device
                                    // logged in and opens LoginActivity on confirm. Code "6" shows
                                    // the server message. Any other case, a null result or code
                                    // "1" with an empty string included, falls through to the
                                    // failure toast.
                                    if (result != null) {
                                        if (result.getCode()
                                                .equals("1")) {
                                            payMessage = result.getMsgStr();
                                            if (!payMessage.equals("")) {
                                                PayHelper orderHelper = new PayHelper(PayConfirmActivity.this);
                                                orderHelper.pay(PayConfirmActivity.this, payMessage);
                                                return;
                                            }
                                        } else if (result.getCode().equals("2")) {
                                            DialogUtil.showInfo(PayConfirmActivity.this, "账号已经在其他设备登录,请重新登录!", new ConfirmCallback2() {
                                                @Override
                                                public void onConfirm() {
                                                    Intent intent = new Intent(PayConfirmActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                }
                                            });
                                            return;
                                        } else if (result.getCode().equals("6")) {
                                            DialogUtil.showInfo(PayConfirmActivity.this, result.getMsgStr());
                                            return;
                                        }
                                    }
                                    ToastHelper.showToast(PayConfirmActivity.this,
                                            "支付失败!");

                                }

                                @Override
                                public void onError(Throwable ex) {
                                    LogUtil.d("异常信息:" + ex.getMessage());
                                    DialogUtil.showInfo(PayConfirmActivity.this, "网络不给力哦！");
                                }
                            });
        }
    }

    // 保理/余额支付
    private void payInsuranceOrder(String orderNo, String loadingMsg, String errorMsg) {
        // An empty order number falls through to the 订单号为空 dialog at the end. Unlike
        // payWithAlipay, only an empty token counts as logged out here.
        if ("" != orderNo && !"".equalsIgnoreCase(orderNo)) {
            String token = SharedPrefsHelper.getStringOr(
                    getApplicationContext(), UrlConstants.loginTokenKey, "");
            if (token.length() == 0) {
                ResultMessages.showLoginExpired(getApplicationContext());
            } else {
                OrderDetailParamEntity entity = new OrderDetailParamEntity();
                entity.setUsertoken(token);
                entity.setOrderno(orderNo);
                new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.paymentOrderPath), entity)
                        .postAs(BaseResult.class, new ResultCallback<BaseResult>() {

                            @Override
                            public void onSuccess(BaseResult result) {
                                if (result != null) {
                                    // Codes 20024, 20025 and 20027 count as paid. isPay is set so
                                    // the back key goes straight to the index, and the success
                                    // dialog also returns there. Code 20030 shows the server
                                    // message in a dialog that cannot be dismissed without
                                    // confirming, then opens the index. Code 10004 reports that
                                    // factoring is not enabled.
                                    if (result != null && (result.getCode().equals("20024") || result.getCode().equals("20025")
                                            || result.getCode().equals("20027"))) {
                                        ResultMessages.getMessageForCode(result.getCode());
                                        isPay = true;
                                        showSuccessDialog("您已支付成功,我们会尽快为您出票!");
                                    } else if (result.getCode().equals("20030")) {
                                        DialogUtil.showCancelable(PayConfirmActivity.this, result.getMsg(), false, new ConfirmCallback2() {
                                            @Override
                                            public void onConfirm() {
                                                Intent intent = new Intent();
                                                intent.setClass(PayConfirmActivity.this, IndexActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }
                                        });
                                    } else if (result.getCode().equals("10004")) {
                                        DialogUtil.showInfo(PayConfirmActivity.this, "没有开通保理支付", new ConfirmCallback2() {
                                            @Override
                                            public void onConfirm() {
                                            }
                                        });
                                    } else {
                                        ResultMessages.showResultError(PayConfirmActivity.this, result);
                                    }
                                } else {
                                    DialogUtil.showInfo(PayConfirmActivity.this, errorMsg);
                                }
                            }

                            @Override
                            public void onError(Throwable ex) {
                                LogUtil.d("异常信息:" + ex.getMessage());
                                DialogUtil.showInfo(PayConfirmActivity.this, "网络不给力哦！");
                            }
                        });
            }
            return;
        }
        DialogUtil.showInfo(this, "订单号为空");
    }

    /**
     * Shared by payment and both approval submissions; confirming always returns to the index.
     */
    private void showSuccessDialog(String message) {
        DialogUtil.showInfo(this, message, new ConfirmCallback2() {
            @Override
            public void onConfirm() {
                CommonUtils.restartToIndex(PayConfirmActivity.this);
            }
        });
    }

    /**
     * Sets the visibility of the three approval views, then refines them for corporate new-style
     * approval only. Relies on approvalAdapter from setupApprovalFlow, which runs just before
     * whenever isNewOrNo is "1", the only case that reaches the inner branch.
     */
    private void updateAuditViews(int visibility, OrderDetaileNewAuditResult orderDetaileNewAuditResult) {
        shenpi_selecter.setVisibility(visibility);
        shenpixiangxi_list.setVisibility(visibility);
        flight_audit_select_layout.setVisibility(visibility);
        if (!isPersonalPay && ifNeedAudit && isNewOrNo != null && isNewOrNo.equals("1")) {
            // Flow types arrive as one string of digits, with "3" for project approval. Project
            // approval as the only type, with no comma, switches straight to the project list and
            // hides the selector. Otherwise the left radio button is labelled from the user's YPS
            // value, level code and other digits. For example, level "2" with "1,3" reads 公司, and
            // with "2,3" reads 部门.
            if (orderDetaileNewAuditResult != null && orderDetaileNewAuditResult.getUsabledFlowType() != null && orderDetaileNewAuditResult.getUsabledFlowType().contains("3")) {
                if (!orderDetaileNewAuditResult.getUsabledFlowType().contains(",")) {
                    showPersonalShenpiInfo = false;
                    flight_audit_select_layout.setVisibility(View.GONE);
                    approvalAdapter.setItems(oApprovars);
                    approvalAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeight(shenpixiangxi_list);
                } else {
                    if (userInfo.getYPS() != null && userInfo.getYPS().contains(userInfo.getEntID()))
                        shenpi_leftRadioBtn.setText("非项目");
                    else {
                        // Level code "1" gets 公司 only when type "1" is also offered; without it,
                        // it falls to the last branch, where type "4" gives 个人 and a missing "2"
                        // gives 公司.
                        if (userInfo.getLevelcode().equals("1") && orderDetaileNewAuditResult.getUsabledFlowType().contains("1")) {
                            shenpi_leftRadioBtn.setText("公司");
                        } else if (userInfo.getLevelcode().equals("2")) {
                            if (!orderDetaileNewAuditResult.getUsabledFlowType().contains("2"))
                                shenpi_leftRadioBtn.setText("公司");
                            else
                                shenpi_leftRadioBtn.setText("部门");
                        } else {
                            if (orderDetaileNewAuditResult.getUsabledFlowType().contains("4"))
                                shenpi_leftRadioBtn.setText("个人");
                            else
                                if (!orderDetaileNewAuditResult.getUsabledFlowType().contains("2"))
                                shenpi_leftRadioBtn.setText("公司");
                            else shenpi_leftRadioBtn.setText("部门");

                        }
                    }
                }
            } else {
                flight_audit_select_layout.setVisibility(View.GONE);
            }
        }
    }

    // 剩余时间，格式 分:秒
    String countdown = "00:15";

    /**
     * Takes one second off the given time and shows the result, for example "10:00" becomes 09:59.
     * The spans cover characters 8 to 13, the five "mm:ss" characters after the 8-character
     * prefix, when the minutes have two digits. When the minutes go negative, as from "0:00", the
     * runnable is removed, the view is hidden, and the text is frozen at 00:00.
     */
    private void setTime(String str) {

        int min = Integer.parseInt(str.split(":")[0]);
        int sec = Integer.parseInt(str.split(":")[1]);
        sec = sec - 1;
        if (sec < 0) {
            sec = 59;
            min = min - 1;
        }
        String sec1 = "" + sec;
        if (sec < 10) {
            sec1 = "0" + sec1;
        } else {
            sec1 = "" + sec1;
        }
        String min1 = "" + min;
        if (min < 10) {
            min1 = "0" + min1;
        }
        String time = min1 + ":" + sec1;
        countdown = min + ":" + sec;
        if (min < 0) {
            handler.removeCallbacks(runnable);
            offTime_payconfirm.setVisibility(View.GONE);
            time = "00:00";
            str = "为保证出票,请在" + time + "内完成支付,逾期将自动取消订单,以免机票售完或价格变动,给您的出行带来不便。";
            SpannableString style = new SpannableString(str);
            style.setSpan(new AbsoluteSizeSpan(60), 8, 13,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(new StyleSpan(Typeface.BOLD), 8, 13,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(
                            resource.getColor(R.color.textColor17)), 8,
                    13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            offTime_payconfirm.setText(style);
        } else {
            str = "为保证出票,请在" + time + "内完成支付,逾期将自动取消订单,以免机票售完或价格变动,给您的出行带来不便。";
            SpannableString style = new SpannableString(str);
            style.setSpan(new AbsoluteSizeSpan(60), 8, 13,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(new StyleSpan(Typeface.BOLD), 8, 13,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(
                            resource.getColor(R.color.textColor17)), 8,
                    13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            offTime_payconfirm.setText(style);
        }
    }

    /**
     * The pay button; a missing order only shows the failure message instead of submitting.
     */
    @Event(R.id.id_tv_activity_detail_ok_btn)
    private void OnclickPay(View v) {
        if (orderDetail == null) {
            DialogUtil.showInfo(PayConfirmActivity.this, "信息传送失败");
        } else {
            submitOrder();
        }
    }

    // 支付方式
    @Event(R.id.paystyleBtn)
    private void choosePayMethod(View v) {
        // The method picker opens only for corporate travel without approval. Level-3 staff also
        // need StaffBaoLi "1", and a null StaffBaoLi keeps the picker closed.
        if (!isPersonalPay && !ifNeedAudit) { //因公无需审批
            // Factoring or balance users can switch methods; the picker result arrives in
            // onPopupAction.
            if (!userInfo.getLevelcode().equals("3") || "1".equals(userInfo.getStaffBaoLi())) {
                new PopupTagPicker(getApplicationContext(),
                        PopuWindowTag.AirPayMethod, this).showAtBottom(findViewById(R.id.pay_confirm_layout));
            }
        }
    }

    /**
     * Opens the price breakdown with the order, the raw service fee and this page's own
     * "baoxianList" extra passed through unchanged.
     */
    @org.xutils.view.annotation.Event(R.id.feeCenter_contactOrder)
    private void onFeeDetailClick(View view) {
        Intent detailIntent = new Intent(this, FlightPriceDetailActivity.class);
        detailIntent.putExtra("orderDetail", orderDetail);
        detailIntent.putExtra("serviceFee", serviceFee);
        detailIntent.putExtra("baoxianList", (Serializable) getIntent().getSerializableExtra("baoxianList"));
        startActivity(detailIntent);
    }

    /**
     * Rows map to whichever list the adapter shows, chosen by showPersonalShenpiInfo. In project
     * mode row 0 is the header: tapping it opens SelectProjectActivity with the passengers, ticket
     * and receivable, except for enterprise 419204, whose project is fixed. Other rows open the
     * approver's details.
     */
    private AdapterView.OnItemClickListener approvalItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!showPersonalShenpiInfo) {
                if (position == 0) {
                    if (!userInfo.getEntID().equals("419204")) {
                        Intent intent = new Intent(PayConfirmActivity.this, SelectProjectActivity.class);
                        List<AuditInfoEntity> passengers = new ArrayList<AuditInfoEntity>();
                        for (int i = 0; i < pList.size(); i++) {
                            AuditInfoEntity info = new AuditInfoEntity();
                            info.setEmail("");
                            info.setName(pList.get(i).getPsgname());
                            info.setMobile(pList.get(i).getMobilephone());
                            passengers.add(info);
                        }
                        intent.putExtra("passengers", (Serializable) passengers);
                        intent.putExtra("ticketId", ticketId);
                        intent.putExtra("passengerMoney", orderDetail.getAccountreceivable());
                        startActivityForResult(intent, REQUEST_SELECT_PROJECT);
                    }
                } else {
                    Intent intent = new Intent(PayConfirmActivity.this, ApprovalPersonInfoActivity.class);
                    intent.putExtra("AuditPersonInfo", (Serializable) oApprovars.get(position));
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(PayConfirmActivity.this, ApprovalPersonInfoActivity.class);
                intent.putExtra("AuditPersonInfo", (Serializable) dApprovars.get(position));
                startActivity(intent);
            }
        }
    };

    /**
     * Builds both approver lists from the audit result and binds the approval list, the row clicks
     * and the radio group. The project list gets its header row only when flow type "3" is
     * offered: enterprise 419204 uses the order's project code and everyone else gets the 选择项目
     * placeholder.
     */
    private void setupApprovalFlow(OrderDetaileNewAuditResult auditResult) {
        ticketId = auditResult.getTicketId();
        //个人
        dApprovars = new ArrayList<ApprovarsEntity>();
        //项目
        oApprovars = new ArrayList<ApprovarsEntity>();
        if (auditResult.getUsabledFlowType() != null && auditResult.getUsabledFlowType().contains("3")) {
            if (userInfo.getEntID().equals("419204"))
                oApprovars.add(new ApprovarsEntity(orderDetail.getProjectcode()));
            else oApprovars.add(new ApprovarsEntity("选择项目"));
        }
        if (auditResult.getFlowInformations() != null) {
            Collections.sort(auditResult.getFlowInformations(), new Comparator<OrderDetaileNewAuditResult.FlowInformationsEntity>() {
                @Override
                public int compare(OrderDetaileNewAuditResult.FlowInformationsEntity lhs, OrderDetaileNewAuditResult.FlowInformationsEntity rhs) {
                    // Sorts flows by type from highest to lowest, so type 4 comes before 2, then
                    // 1. This comparator never returns 0, so equal types are treated as different.
                    if (lhs.getType() > rhs.getType()) return -1;
                    else return 1;
                }
            });
            for (int j = 0; j < auditResult.getFlowInformations().size(); j++) {
                // Every type-3 flow adds its approvers to the project list. The personal list
                // takes the flow that fits the level code: level 1 takes type 1; level 2 takes
                // type 2, or type 1 when nothing is taken yet; level 3 takes type 4, else type 2
                // or type 1 when nothing is taken yet. Because of the sort, the highest fitting
                // type wins. For example, level 3 with types 2 and 1 keeps only type 2.
                if (auditResult.getFlowInformations().get(j).getType() == 3)
                    oApprovars.addAll(auditResult.getFlowInformations().get(j).getApprovars());
                if (userInfo.getLevelcode().equals("1")) {//一级
                    if (auditResult.getFlowInformations().get(j).getType() == 1) {
                        dApprovars.addAll(auditResult.getFlowInformations().get(j).getApprovars());
                        personalFlowId = auditResult.getFlowInformations().get(j).getFlowID() + "";
                        projectFlowId = auditResult.getFlowInformations().get(j).getFlowID() + "";
                    }
                } else if (userInfo.getLevelcode().equals("2")) {//二级
                    if (auditResult.getFlowInformations().get(j).getType() == 2) {
                        dApprovars.addAll(auditResult.getFlowInformations().get(j).getApprovars());
                        personalFlowId = auditResult.getFlowInformations().get(j).getFlowID() + "";
                        projectFlowId = auditResult.getFlowInformations().get(j).getFlowID() + "";
                    } else if (auditResult.getFlowInformations().get(j).getType() == 1 && dApprovars.size() <= 0) {
                        dApprovars.addAll(auditResult.getFlowInformations().get(j).getApprovars());
                        personalFlowId = auditResult.getFlowInformations().get(j).getFlowID() + "";
                        projectFlowId = auditResult.getFlowInformations().get(j).getFlowID() + "";
                    }
                }
                if (userInfo.getLevelcode().equals("3"))  //三级
                    if (auditResult.getFlowInformations().get(j).getType() == 4) {
                        dApprovars.addAll(auditResult.getFlowInformations().get(j).getApprovars());
                        personalFlowId = auditResult.getFlowInformations().get(j).getFlowID() + "";
                        projectFlowId = auditResult.getFlowInformations().get(j).getFlowID() + "";
                    } else if (auditResult.getFlowInformations().get(j).getType() == 2) {
                        if (dApprovars.size() <= 0) {
                            dApprovars.addAll(auditResult.getFlowInformations().get(j).getApprovars());
                            personalFlowId = auditResult.getFlowInformations().get(j).getFlowID() + "";
                            projectFlowId = auditResult.getFlowInformations().get(j).getFlowID() + "";
                        }
                    } else if (auditResult.getFlowInformations().get(j).getType() == 1) {
                        if (dApprovars.size() <= 0) {
                            dApprovars.addAll(auditResult.getFlowInformations().get(j).getApprovars());
                            personalFlowId = auditResult.getFlowInformations().get(j).getFlowID() + "";
                            projectFlowId = auditResult.getFlowInformations().get(j).getFlowID() + "";
                        }
                    }
            }
        }
        sortApprovers();
        approvalAdapter = new BaseViewHolderAdapter<ApprovarsEntity>(PayConfirmActivity.this, dApprovars, R.layout.flight_shenpi_info_item) {
            @Override
            public void convert(ViewHolder holder, ApprovarsEntity item) {
                View diver = holder.getView(R.id.flight_shenpi_info_item_line);
                holder.setText(R.id.flight_shenpi_info_item_name, item.getName());
                // The divider is hidden on the last row of the list currently shown.
                if ((showPersonalShenpiInfo && dApprovars.size() > 0 && holder.getPosition() == dApprovars.size() - 1) ||
                        (!showPersonalShenpiInfo && oApprovars.size() > 0 && holder.getPosition() == oApprovars.size() - 1)) {
                    diver.setVisibility(View.GONE);
                }
                String tempName = "";
                if (showPersonalShenpiInfo) {
                    // Personal labels: when YPS contains the enterprise ID, rows are labelled by
                    // position as first, second, then backup approver. Otherwise they follow each
                    // item's level when hasLevelTwo is set, or read plain 审批人.
                    if (userInfo.getYPS() != null && userInfo.getYPS().contains(userInfo.getEntID())) {
                        if (holder.getPosition() == 0) {
                            tempName = "一级审批人 :";
                        } else if (holder.getPosition() == 1) {
                            tempName = "二级审批人 :";
                        } else
                            tempName = "备选审批人 :";
                    } else {
                        if (hasLevelTwo) {
                            if (item.getLevel() == 1)
                                tempName = "一级审批人 :";
                            else if (item.getLevel() == 2)
                                tempName = "二级审批人 :";
                            else
                                tempName = "三级审批人 :";
                        } else
                            tempName = "审批人 :";
                    }
                } else {
                    // Project labels: row 0 is the project number header, and later rows use the
                    // same rules as personal rows, shifted by one position and keyed on
                    // hasPJShenpi instead of hasLevelTwo.
                    if (holder.getPosition() == 0) {
                        tempName = "项目编号 :";
                    } else {
                        if (userInfo.getYPS() != null && userInfo.getYPS().contains(userInfo.getEntID())) {
                            if (holder.getPosition() == 1) {
                                tempName = "一级审批人 :";
                            } else if (holder.getPosition() == 2) {
                                tempName = "二级审批人 :";
                            } else
                                tempName = "备选审批人 :";
                        } else {
                            if (hasPJShenpi) {
                                if (item.getLevel() == 1)
                                    tempName = "一级审批人 :";
                                else if (item.getLevel() == 2)
                                    tempName = "二级审批人 :";
                                else
                                    tempName = "三级审批人 :";
                            } else
                                tempName = "审批人 :";
                        }
                    }
                }
                holder.setText(R.id.flight_shenpi_info_item_tv, tempName);
            }
        };
        // The adapter starts on the personal list, matching the initial showPersonalShenpiInfo of
        // true.
        shenpixiangxi_list.setAdapter(approvalAdapter);
        CommonUtils.setListViewHeight(shenpixiangxi_list);
        shenpixiangxi_list.setOnItemClickListener(approvalItemClickListener);
        shenpi_choose_RG.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Sorts both lists in ascending level order, then sets hasLevelTwo if either list holds a
     * level-2 approver. The comparators return 1 for equal levels and never 0.
     */
    private void sortApprovers() {
        Collections.sort(dApprovars, new Comparator<ApprovarsEntity>() {
            @Override
            public int compare(ApprovarsEntity lhs, ApprovarsEntity rhs) {
                if (lhs.getLevel() >= rhs.getLevel()) return 1;
                else return -1;
            }
        });
        Collections.sort(oApprovars, new Comparator<ApprovarsEntity>() {
            @Override
            public int compare(ApprovarsEntity lhs, ApprovarsEntity rhs) {
                if (lhs.getLevel() >= rhs.getLevel()) return 1;
                else return -1;
            }
        });
        for (int j = 0; j < dApprovars.size(); j++) {
            if (dApprovars.get(j).getLevel() == 2) {
                hasLevelTwo = true;
                break;
            }
        }
        for (int j = 0; j < oApprovars.size(); j++) {
            if (oApprovars.get(j).getLevel() == 2) {
                hasLevelTwo = true;
                break;
            }
        }
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The left button resets the ticket to the personal flow on the server; message 1 then
            // shows the personal list. The right button re-sends an already chosen project, and
            // message 2 then shows the project list.
            switch (checkedId) {
                case R.id.shenpi_leftRadioBtn:
                    replaceProjectApprovers("", "",false);
                    break;
                case R.id.shenpi_rightRadioBtn:
                    if (oApprovars.size() > 0) {
                        // A chosen project's header is expected to read "number-name". For
                        // example, "P01-Bridge" sends name "Bridge" and number "P01". A name
                        // without "-" is sent whole as both name and number.
                        if (!oApprovars.get(0).getName().equals("选择项目")) {
                            String[] parts = oApprovars.get(0).getName().split("-");
                            replaceProjectApprovers(parts.length > 1 ? parts[1] : parts[0], parts[0],false);
                            return;
                        }
                    }
                    // Reached when no project is chosen yet: the list switches to the project rows
                    // locally, without a request, so the header can be tapped to pick one.
                    showPersonalShenpiInfo = false;
                    approvalAdapter.setItems(oApprovars);
                    approvalAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeight(shenpixiangxi_list);
                    break;
            }
        }
    };
    /**
     * Posts the ticket, the project name and number, type "0", the "isOverAudit" extra and the
     * passengers as trip persons. Only code 20027 counts as success. It then goes home when
     * isIndex is set, shows the personal list for an empty project number, or shows the project
     * list otherwise. Network errors are only logged.
     */
    public void replaceProjectApprovers(String projectName, String projectno,boolean isIndex) {
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (token.equals("")) {
            ResultMessages.showLoginExpired(getApplicationContext());
        } else {
            AuditReplaceEntity requestEntity = new AuditReplaceEntity();
            requestEntity.setUsertoken(token);
            requestEntity.setTicketid(ticketId);
            requestEntity.setProjectname(projectName);
            requestEntity.setPorjectno(projectno);
            requestEntity.setType("0");
            requestEntity.setIsExceed(getIntent().getStringExtra("isOverAudit"));
            ArrayList<ApprovarsEntity> travelAuditPerson = new ArrayList<ApprovarsEntity>();
            for (int i = 0; i < pList.size(); i++) {
                PassengerEntity info = pList.get(i);
                ApprovarsEntity person = new ApprovarsEntity();
                person.setName(info.getPsgname());
                person.setMobile(info.getMobilephone());
                person.setEmail("");
                person.setAccount("");
                person.setAuditDt("");
                travelAuditPerson.add(person);
            }
            requestEntity.setTripMans(travelAuditPerson);
            new HttpRequestHelper(PayConfirmActivity.this, UrlConstants.apiBaseUrl + UrlConstants.auditNewInfoPath, requestEntity).postAs(BaseResult.class, new ResultCallback<BaseResult>() {
                @Override
                public void onSuccess(BaseResult baseResult) {
                    if (baseResult != null && baseResult.getCode().equals("20027")) {
                        if(isIndex)
                            messageHandler.sendEmptyMessage(3);
                        else
                            if (projectno.equals(""))
                            messageHandler.sendEmptyMessage(1);
                        else
                            messageHandler.sendEmptyMessage(2);
                    } else {
                        ResultMessages.showResultError(PayConfirmActivity.this, baseResult);
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    LogUtil.d("请求失败" + ex.getMessage());
                }
            });
        }
    }

    /**
     * Created on the main thread with the no-argument Handler constructor, so its messages are
     * handled on the main looper, where the list and adapter can be changed.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showPersonalShenpiInfo = true;
                    approvalAdapter.setItems(dApprovars);
                    approvalAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeight(shenpixiangxi_list);
                    break;
                case 2:
                    showPersonalShenpiInfo = false;
                    approvalAdapter.setItems(oApprovars);
                    approvalAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeight(shenpixiangxi_list);
                    break;
                case 3://跳转首页
                    Intent intent = new Intent();
                    intent.setClass(PayConfirmActivity.this, IndexActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
            }
        }
    };

    // 获取项目审批人
    public void loadProjectApprovers() {
        String token = SharedPrefsHelper.getStringOr(
                getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (token.length() == 0) {
            ResultMessages.showLoginExpired(getApplicationContext());
        } else {
            AuditProjectPersoEntity mAuditProjectPersoEntity = new AuditProjectPersoEntity();
            mAuditProjectPersoEntity.setUsertoken(token);
            mAuditProjectPersoEntity.setProjectname(orderDetail.getProjectcode());
            mAuditProjectPersoEntity.setPorjectno(orderDetail.getProjectcode());
            mAuditProjectPersoEntity.setTicketid(newAuditInfo.getTicketId());
            List<AuditInfoEntity> passengers = new ArrayList<AuditInfoEntity>();
            for (int i = 0; i < orderDetail.getPassengers().size(); i++) {
                AuditInfoEntity info = new AuditInfoEntity();
                info.setName(orderDetail.getPassengers().get(i).getPsgname());
                info.setMobile(orderDetail.getPassengers().get(i).getMobilephone());
                info.setEmail("");
                passengers.add(info);
            }
            mAuditProjectPersoEntity.setPassengers(passengers);
            mAuditProjectPersoEntity.setType("0");

            HttpRequestHelper requestHelper = new HttpRequestHelper(this, UrlConstants.apiBaseUrl + UrlConstants.auditPjPersonPath, mAuditProjectPersoEntity);
            requestHelper.postAs(AuditProjectPersonResult.class, new ResultCallback<AuditProjectPersonResult>() {

                @Override
                public void onSuccess(AuditProjectPersonResult result) {
                    if (result != null) {
                        if (!result.getCode().equals("20027")) {
                            ResultMessages.showResultError(PayConfirmActivity.this, result);
                            return;
                        }

                        if (result.getProjects() != null
                                && result.getProjects().getFlowInformation() != null) {
                            if (result.getProjects().getFlowInformation().size() > 0) {
                                // Clearing and refilling in place keeps the adapter, which holds
                                // this list object, in step.
                                oApprovars.clear();
                                oApprovars.add(new ApprovarsEntity(orderDetail.getProjectcode()));
                                List<ApprovarsEntity> approvarsEntities = result.getProjects().getFlowInformation()
                                        .get(0).getApprovars();
                                personalFlowId = result.getProjects().getFlowInformation().get(0).getFlowID() + "";
                                if (approvarsEntities != null && approvarsEntities.size() > 0) {
                                    oApprovars.addAll(approvarsEntities);
                                }
                                sortApprovers();
                                approvalAdapter.notifyDataSetChanged();
                                CommonUtils.setListViewHeight(shenpixiangxi_list);
                            } else {
                                DialogUtil.showInfo(
                                        PayConfirmActivity.this, "该项目没有审批人信息");
                            }
                        } else {
                            DialogUtil.showInfo(
                                    PayConfirmActivity.this, "获取项目审批人信息失败");
                        }
                    } else {
                        DialogUtil.showInfo(
                                PayConfirmActivity.this, "读取信息失败");
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    LogUtil.d("请求失败" + ex.getMessage());
                }
            });
        }
    }

    /**
     * The chosen method's text becomes the button text, which submitOrder later compares to pick
     * the payment path.
     */
    @Override
    public void onPopupAction(PopuWindowTag key, Object value) {
        switch (key) {
            case AirPayMethod:
                paystyleBtn.setText(value.toString());
                break;
            default:
                break;
        }
    }

    // 提交新版审批
    public void submitNewAudit(List<PassengerEntity> passengers) {
        // The lock covers only building and sending the request; the response arrives later in the
        // callback. An empty token or "1" returns without any message.
        synchronized (this) {
            String token = SharedPrefsHelper.getStringOr(
                    PayConfirmActivity.this, UrlConstants.loginTokenKey, "");
            if (token.equals("")||token.equals("1")) {
                return;
            } // 判断当前用户是否登录
            AuditMsgNewEntity orderEntity = new AuditMsgNewEntity();
            // Personal mode sends the personal list as is. Project mode needs a chosen project and
            // at least one approver, or it shows 您还没有选择项目 and returns.
            if (showPersonalShenpiInfo) {
                orderEntity.setListPerson(dApprovars);
            } else {
                // A copy of oApprovars without the project header row is sent, so oApprovars
                // itself keeps its header at index 0.
                if (oApprovars.size() > 1 && !oApprovars.get(0).getName().equals("选择项目")) { //已选择项目且有审批人时，去掉第一条项目信息后赋值
                    orderEntity.setListPerson(new ArrayList<ApprovarsEntity>(oApprovars.subList(1, oApprovars.size())));
                } else {
                    DialogUtil.showInfo(this, "您还没有选择项目");
                    return;
                }
            }
            // Also catches a personal list that is empty, for example when no flow matched the
            // user's level.
            if (orderEntity.getListPerson() == null || (orderEntity.getListPerson() != null && orderEntity.getListPerson().size() <= 0)) {
                DialogUtil.showInfo(this, "审批人信息不能为空");
                return;
            }
            orderEntity.setUsertoken(token);
            orderEntity.setOrderNo(orderDetail.getOrderno());
            orderEntity.setOrderStatus(orderDetail.getOrderst());
            orderEntity.setSum(orderDetail.getAccountreceivable());
            orderEntity.setHotelid("");
            List<ApprovarsEntity> tempTraContacts = new ArrayList<ApprovarsEntity>();
            for (int i = 0; i < passengers.size(); i++) {
                ApprovarsEntity info = new ApprovarsEntity();
                info.setName(passengers.get(i).getPsgname());
                info.setMobile(passengers.get(i).getMobilephone());
                tempTraContacts.add(info);
            }
            orderEntity.setTraContacts(tempTraContacts);
            // With one flow type, or no project type, personalFlowId is sent. When both are
            // offered, personal mode sends projectFlowId and project mode sends personalFlowId.
            // For example, level flow 11 and a picked project with followId 42 send 11 in personal
            // mode and 42 in project mode.
            orderEntity.setFlowID(auditResult == null || auditResult.getUsabledFlowType() == null || !auditResult.getUsabledFlowType().contains(",") || !auditResult.getUsabledFlowType().contains("3") ? personalFlowId : showPersonalShenpiInfo ? projectFlowId : personalFlowId);//个人与项目审批都可用时，根据显示部分是个人还是项目赋值
            orderEntity.setTicketid(auditResult.getTicketId());
            HttpRequestHelper requestHelper = new HttpRequestHelper(
                    PayConfirmActivity.this, CommonUtils.buildUrl(UrlConstants.auditNewMsgPath),
                    orderEntity);
            requestHelper.postAs(AuditNewCommitResult.class, new ResultCallback<AuditNewCommitResult>() {

                @Override
                public void onSuccess(AuditNewCommitResult value) {
                    // Code 20027 with audit result code 1 is the only success. Any other audit
                    // result shows the server message, and 20027 without an audit object shows
                    // nothing.
                    if (value.getCode().equals("20027")) {
                        if (value.getAudit() != null) {
                            if (value.getAudit().getResultcode() == 1) {
                                auditSubmitted = true;
                                showSuccessDialog("已提交审批，请尽快联系审批人进行审批!");
                            } else {
                                DialogUtil.showInfo(PayConfirmActivity.this, value.getAudit().getMessage());
                            }
                        }
                    } else {
                        auditSubmitted = false;
                        ResultMessages.showResultError(PayConfirmActivity.this, value);
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    DialogUtil.showInfo(PayConfirmActivity.this,
                            "网络不给力哦！");
                }
            });
        }
    }

    /**
     * Old-style approval built from the first flight. More than one flight is sent as "RT",
     * otherwise "OW". Only code 20020 counts as success.
     */
    public void submitFlightAudit(List<AirOrderFlightEntity> flights,
                                  List<PassengerEntity> passengers) {
        synchronized (this) {
            String token = SharedPrefsHelper.getStringOr(
                    PayConfirmActivity.this, UrlConstants.loginTokenKey, "");
            if (token.equals("")||token.equals("1")) {
                return;
            } // 判断当前用户是否登录
            AuditMsgEntity auditMsg = new AuditMsgEntity();
            auditMsg.setUsertoken(token);
            auditMsg.setOrderNo(orderDetail.getOrderno());
            auditMsg.setAirlinetype(flights.size() > 1 ? "RT" : "OW");
            auditMsg.setArrairport(flights.get(0).getOffname()); // 取第一个航班的到达机场
            auditMsg.setDepairport(flights.get(0).getBoardname());// 取第一个航班的出发机场
            auditMsg.setDepairdate(flights.get(0).getFltdate());

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < passengers.size(); i++) {
                sb.append(passengers.get(i).getPsgname() + ",");
            }
            String tempPassgeners = sb.toString();
            // Passenger names are joined with commas and the trailing comma is cut, for example
            // "A,B," becomes "A,B". At least one passenger is needed; with none, substring(0, -1)
            // throws StringIndexOutOfBoundsException.
            auditMsg.setPassengers(tempPassgeners.substring(0,
                    tempPassgeners.length() - 1));
            HttpRequestHelper requestHelper = new HttpRequestHelper(
                    PayConfirmActivity.this, CommonUtils.buildUrl(UrlConstants.auditMsgPath),
                    auditMsg);
            requestHelper.postAs(BaseResult.class, new ResultCallback<BaseResult>() {

                @Override
                public void onSuccess(BaseResult result) {
                    if (result.getCode().equals("20020")) {
                        auditSubmitted = true;
                        showSuccessDialog("已提交审批，请尽快联系审批人进行审批!");
                    } else {
                        auditSubmitted = false;
                        ResultMessages.showResultError(PayConfirmActivity.this, result);
                    }

                }

                @Override
                public void onError(Throwable ex) {
                    LogUtil.d("请求失败" + ex.getMessage());
                    DialogUtil.showInfo(PayConfirmActivity.this,
                            "网络不给力哦！");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return carrying data counts, whatever the result code. The project list is rebuilt
        // as a header renamed to the chosen project plus its approvers, and personalFlowId takes
        // the returned "followId". The adapter keeps whichever list it already shows.
        if (requestCode == REQUEST_SELECT_PROJECT) {
            if (data == null) {
                return;
            }
            oApprovars.clear();
            oApprovars.add(new ApprovarsEntity("选择项目"));
            String projectName = data.getStringExtra("ProjectInfo");
            List<ApprovarsEntity> personInfoList = (List<ApprovarsEntity>) data.getSerializableExtra("ProjectPersonInfo");
            personalFlowId = data.getStringExtra("followId");
            // The name stored here is what the radio handler later splits at "-" into project
            // number and name.
            oApprovars.get(0).setName(projectName);
            if (personInfoList != null && personInfoList.size() > 0) {
                oApprovars.addAll(personInfoList);
            }
            sortApprovers();
            approvalAdapter.notifyDataSetChanged();
            CommonUtils.setListViewHeight(shenpixiangxi_list);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the analytics event "P0001" through MobclickAgent each time the page comes to the
        // front.
        MobclickAgent.onEvent(this, "P0001");
    }

}
