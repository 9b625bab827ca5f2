/*
 * Shows the confirmation screen for a hotel order that already has an order number, then either
 * confirms payment or sends the order for approval. onCreate reads the order request, the price
 * result, the order number and the creation time from the intent, starts a countdown that ticks
 * once per second and fills the views through initViews and refreshPayInfo. It then calls
 * requestAuditInfo, whose response decides whether the pay button submits payment or an approval.
 * When approval is needed, loadAuditFlow builds a first-level approver list and a project approver
 * list, and one ListView switches between them through the radio group. The selected mode and the
 * flowId/flowIdAlt pair later choose which list and flow commitAudit sends. The back key and the
 * title back button both ask the user before returning to the index screen.
 */
package com.veltavel.hotel.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.flight.activities.ApprovalPersonInfoActivity;
import com.veltavel.flight.activities.SelectProjectActivity;
import com.veltavel.flight.entities.ApprovarsEntity;
import com.veltavel.flight.entities.AuditInfoEntity;
import com.veltavel.flight.entities.AuditMsgNewEntity;
import com.veltavel.flight.entities.AuditNewCommitResult;
import com.veltavel.flight.entities.AuditProjectPersoEntity;
import com.veltavel.flight.entities.AuditProjectPersonResult;
import com.veltavel.flight.entities.AuditReplaceEntity;
import com.veltavel.flight.entities.OrderDetaileNewAuditResult;
import com.veltavel.hotel.customview.PassengerItemView;
import com.veltavel.hotel.entities.HotelAuditEntity;
import com.veltavel.hotel.entities.HotelAuditResult;
import com.veltavel.hotel.entities.HotelEveryDayPriceResultEntity;
import com.veltavel.hotel.entities.HotelOrderRequestEntity;
import com.veltavel.hotel.entities.HotelPayOrderEntity;
import com.veltavel.main.activities.IndexActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hotel_pay_order)
public class HotelPayOrderActivity extends BaseActivity {
    // Views
    @ViewInject(R.id.hotelName_payOrder)
    TextView hotelNameView;
    @ViewInject(R.id.hotelStyle_payOrder)
    TextView hotelStyleView;
    @ViewInject(R.id.lowHotelPriceTV_payOrder)
    TextView lowPriceView;
    @ViewInject(R.id.hotelStartDate_payOrder)
    TextView startDateView;
    @ViewInject(R.id.contactName_payOrder)
    TextView contactNameView;
    @ViewInject(R.id.contactPhone_payOrder)
    TextView contactPhoneView;
    @ViewInject(R.id.hotel_pay_order_projectcode)
    RelativeLayout projectCodeLayout;
    @ViewInject(R.id.hotel_pay_order_feecenter)
    RelativeLayout feeCenterLayout;
    @ViewInject(R.id.hotel_pay_order_type)
    TextView payTypeView;//支付方式
    @ViewInject(R.id.hotel_pay_order_reasion)
    RelativeLayout reasonLayout;
    @ViewInject(R.id.hotel_pay_order_projectName)
    RelativeLayout projectNameLayout;
    @ViewInject(R.id.hotel_pay_chuachai_reason)
    TextView unapprovedReasonView;
    @ViewInject(R.id.hotel_pay_feecenter)
    TextView feeCenterView;
    @ViewInject(R.id.hotel_pay_project_name)
    TextView projectNameView;
    @ViewInject(R.id.hotel_pay_project_no)
    TextView projectNoView;
    @ViewInject(R.id.hotel_pay_amount_money)
    TextView amountView;
    @ViewInject(R.id.addPersonNameAndCardLayout_payOrder)
    LinearLayout passengerContainer;
    @ViewInject(R.id.hotelStartDay_payOrder)
    TextView startDayView;
    @ViewInject(R.id.hotelPayCancleTime)
    TextView cancelTimeView;
    /**
     * Built in initViews from the order's persons, keeping only name, mobile and email. It is sent
     * as the trip members in the audit, replace and commit requests, and it is mapped to
     * AuditInfoEntity when the project selection screen is opened.
     */
    ArrayList<ApprovarsEntity> passengers;
    // Request entities
    HotelOrderRequestEntity orderRequest;
    /**
     * Read from the "priceResult" extra. Its "Y" flags decide which optional rows refreshPayInfo
     * keeps visible, and its prices seed roomPrices.
     */
    HotelEveryDayPriceResultEntity priceResult;

    String orderNo = "";
    /**
     * Filled once in onCreate from priceResult and passed as a Serializable list to the daily
     * price screen.
     */
    private List<HotelEveryDayPriceResultEntity.PricesEntity> roomPrices = new ArrayList<HotelEveryDayPriceResultEntity.PricesEntity>();
    /**
     * Holds the remaining time as two colon-separated numbers. After the first tick,
     * updateCountdown stores it without zero padding, for example "0:59", and parseInt reads
     * either form.
     */
    String countdownTime = "00:45";
    Handler countdownHandler = new Handler();
    //自动下单倒计时
    private String createOrderTime;
    /**
     * The last parsed audit response. commitAudit reads its usable flow types to choose the flow
     * id, and it takes the ticket id from it.
     */
    private HotelAuditResult auditResult;
    private UserInfoEntity userInfo;


    @ViewInject(R.id.hotel_pay_btn)
    TextView payButton;
    @ViewInject(R.id.hotel_pay_order_type_layout)
    RelativeLayout payTypeLayout;
    private static final int REQUEST_SELECT_PROJECT = 110;
    @ViewInject(R.id.hotel_shenpi_selecter)
    private LinearLayout approvalSelector;
    @ViewInject(R.id.hotel_audit_choose_RG)
    private RadioGroup auditRadioGroup;
    @ViewInject(R.id.hotel_audit_leftRadioBtn)
    private RadioButton auditLeftRadio;
    @ViewInject(R.id.hotel_project_audit_line)
    private View auditLine;
    @ViewInject(R.id.hotel_audit_rightRadioBtn)
    private RadioButton auditRightRadio;
    @ViewInject(R.id.hotel_shenpixiangxi_list)
    private ListView approvalList;
    private BaseViewHolderAdapter<ApprovarsEntity> approvalAdapter;
    /**
     * The list the adapter shows first. loadAuditFlow fills it from one flow type chosen by the
     * user's level code, and commitAudit sends it while isFirstLevelMode is true.
     */
    private List<ApprovarsEntity> firstLevelApprovers;//公司和个人审批人
    /**
     * When this list is not empty, row 0 is a header rather than an approver. It holds either the
     * "选择项目" placeholder or the chosen project's name or code. Clicking row 0 opens project
     * selection, and commitAudit sends only the rows after it.
     */
    private List<ApprovarsEntity> projectApprovers;//项目审批人
    /**
     * Decides which list the adapter shows, which list a click on a row refers to, which list
     * commitAudit sends and which flow id it uses. The radio group, the message handler and
     * updateAuditVisibility all change it.
     */
    private boolean isFirstLevelMode = true;//当前是公司级审批人还是项目审批人
    /**
     * Set by sortApprovers when any approver has level 2. The shown code never sets it back to
     * false. While it is true, first-level rows are labelled by their level number.
     */
    private boolean hasSecondLevel = false;
    private boolean showLevelLabel = false;
    /**
     * Set together with flowIdAlt in loadAuditFlow. It is then overwritten by the "followId"
     * returned from project selection, or by the first flow of queryProjectApprovers. flowIdAlt is
     * left alone in both cases, so it keeps the first-level flow.
     */
    private String flowId = "";
    private String flowIdAlt = "";
    /**
     * The ticket id from the audit response. It is passed to project selection and to
     * replaceApprovalProject.
     */
    private String ticketId = "";
    /**
     * Becomes true once the server reports usable approval flows. It switches the leave-screen
     * prompt from the unpaid wording to the unapproved wording.
     */
    private boolean auditPending = false;

    /**
     * Shows or hides the approval section. The usable flow type string is checked with contains(),
     * so a comma means more than one flow type. For example, "3" alone is project-only: the radio
     * group is hidden and the list switches to projectApprovers. For "1,3", only the left radio
     * label changes. A string without "3", or a null entity, hides the radio group and the
     * divider, so only the first-level list remains.
     */
    private void updateAuditVisibility(int visibility, OrderDetaileNewAuditResult auditEntity) {
        approvalSelector.setVisibility(visibility);
        approvalList.setVisibility(visibility);
        auditRadioGroup.setVisibility(visibility);
        if (auditEntity != null && auditEntity.getUsabledFlowType() != null && auditEntity.getUsabledFlowType().contains("3")) {
            if (!auditEntity.getUsabledFlowType().contains(","))//只有项目审批
            {
                // Project-only mode must be set before setItems, because the adapter's label and
                // divider logic reads isFirstLevelMode.
                isFirstLevelMode = false;
                auditLine.setVisibility(View.GONE);
                auditRadioGroup.setVisibility(View.GONE);
                approvalAdapter.setItems(projectApprovers);
                approvalAdapter.notifyDataSetChanged();
                CommonUtils.setListViewHeight(approvalList);
            } else {
                // Picks the left radio label. If the user's YPS contains their enterprise ID, the
                // label is "非项目". Otherwise level code "1" with flow type 1 gives "公司", and level
                // "2" gives "部门" if type 2 is usable, else "公司". Any other case, including level
                // "1" without type 1, prefers "个人" when type 4 exists, then falls back the same
                // way as level "2".
                UserInfoEntity user = SharedPrefsHelper.getUserInfo(getApplicationContext());
                if (user.getYPS() != null && user.getYPS().contains(user.getEntID())) {
                    auditLeftRadio.setText("非项目");
                } else {
                    if (user.getLevelcode().equals("1") && auditEntity.getUsabledFlowType().contains("1"))//成员
                    {
                        auditLeftRadio.setText("公司");
                    } else if (user.getLevelcode().equals("2")) {
                        if (!auditEntity.getUsabledFlowType().contains("2")) {
                            auditLeftRadio.setText("公司");
                        } else
                            auditLeftRadio.setText("部门");
                    } else {
                        if (auditEntity.getUsabledFlowType().contains("4")) {
                            auditLeftRadio.setText("个人");
                        } else if (!auditEntity.getUsabledFlowType().contains("2")) {
                            auditLeftRadio.setText("公司");
                        } else
                            auditLeftRadio.setText("部门");
                    }
                }


            }
        } else {
            auditLine.setVisibility(View.GONE);
            auditRadioGroup.setVisibility(View.GONE);
        }
        // For one fixed enterprise ID, the project approvers are fetched straight away for the
        // order's project code. The same ID stops a click on the header row from opening project
        // selection.
        if (SharedPrefsHelper.getUserInfo(this).getEntID().equals("419204")) {
            queryProjectApprovers();
        }
    }

    /**
     * 绘制房间和入住人信息
     */
    private void buildPassengerViews(int count, List<HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity> entities) {
        // Stores the room count in the shared static UrlConstants.payFlag before the rows are
        // built.
        UrlConstants.payFlag = count;
        // Clearing the container first means a repeated call rebuilds the rows instead of
        // appending more.
        passengerContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            PassengerItemView passengerView = new PassengerItemView(this);
            // Only the last room row hides its divider line. For example, with 2 rooms, row index
            // 1 is the one without a line.
            if (i == count - 1) {
                passengerView.line.setVisibility(View.GONE);
            }
            passengerContainer.addView(passengerView);
        }
        // Runs after the rows exist, because bindPassengers fills them by child index.
        bindPassengers(entities);
    }

    private void loadAuditFlow(OrderDetaileNewAuditResult entity) {
        // Each call replaces both approver lists with new ones, so the adapter built below holds
        // references to these exact lists.
        ticketId = entity.getTicketId();
        firstLevelApprovers = new ArrayList<>();
        projectApprovers = new ArrayList<>();
        // The placeholder header row is added only when project approval (type 3) is usable.
        // Without it, the project list stays empty.
        if (entity.getUsabledFlowType().contains("3")) {
            projectApprovers.add(new ApprovarsEntity("选择项目"));
        }
        UserInfoEntity userInfoEntity = SharedPrefsHelper.getUserInfo(this);

        if (entity.getFlowInformations() != null) {
            // Sorts flows by type in descending order. The comparator returns -1 when the left
            // type is larger, otherwise 1, and never 0. Types 4, 3, 2 and 1 are therefore met in
            // that order, which lets the "list still empty" checks below act as fallbacks to lower
            // types.
            Collections.sort(entity.getFlowInformations(), new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByType((OrderDetaileNewAuditResult.FlowInformationsEntity) lhs, (OrderDetaileNewAuditResult.FlowInformationsEntity) rhs);
                }

                public int compareByType(OrderDetaileNewAuditResult.FlowInformationsEntity lhs, OrderDetaileNewAuditResult.FlowInformationsEntity rhs) {
                    if (lhs.getType() > rhs.getType())
                        return -1;
                    else
                        return 1;
                }
            });
            for (int i = 0; i < entity.getFlowInformations().size(); i++) {
                // Type 3 approvers always go to the project list, whatever the user's level code.
                if (entity.getFlowInformations().get(i).getType() == 3) {
                    projectApprovers.addAll(entity.getFlowInformations().get(i).getApprovars());
                }

                // A level "1" user takes only type 1 flows. If there are several, their approvers
                // accumulate, and the flow id of the last one wins.
                if (userInfoEntity.getLevelcode().equals("1") && entity.getFlowInformations().get(i).getType() == 1) {
                    firstLevelApprovers.addAll(entity.getFlowInformations().get(i).getApprovars());
                    flowId = entity.getFlowInformations().get(i).getFlowID() + "";
                    flowIdAlt = entity.getFlowInformations().get(i).getFlowID() + "";
                }


                // Example for level "2": with flows of type 2 and type 1, type 2 is met first and
                // fills the list, so type 1 is skipped because the list is no longer empty. With
                // no type 2 flow, type 1 fills it.
                if (userInfoEntity.getLevelcode().equals("2"))//部门经理
                {
                    if (entity.getFlowInformations().get(i).getType() == 2) {
                        firstLevelApprovers.addAll(entity.getFlowInformations().get(i).getApprovars());
                        flowId = entity.getFlowInformations().get(i).getFlowID() + "";
                        flowIdAlt = entity.getFlowInformations().get(i).getFlowID() + "";
                    } else if (entity.getFlowInformations().get(i).getType() == 1 && firstLevelApprovers.size() <= 0)//无部门级审批,选择公司级审批人
                    {
                        firstLevelApprovers.addAll(entity.getFlowInformations().get(i).getApprovars());
                        flowId = entity.getFlowInformations().get(i).getFlowID() + "";
                        flowIdAlt = entity.getFlowInformations().get(i).getFlowID() + "";
                    }
                }
                // Level "3" prefers type 4, then type 2, then type 1. Each fallback applies only
                // while firstLevelApprovers is still empty.
                if (userInfoEntity.getLevelcode().equals("3"))
                {
                    if (entity.getFlowInformations().get(i).getType() == 4) {
                        firstLevelApprovers.addAll(entity.getFlowInformations().get(i).getApprovars());
                        flowId = entity.getFlowInformations().get(i).getFlowID() + "";
                        flowIdAlt = entity.getFlowInformations().get(i).getFlowID() + "";
                    } else {
                        if (entity.getFlowInformations().get(i).getType() == 2 && firstLevelApprovers.size() <= 0)
                        {
                            firstLevelApprovers.addAll(entity.getFlowInformations().get(i).getApprovars());
                            flowId = entity.getFlowInformations().get(i).getFlowID() + "";
                            flowIdAlt = entity.getFlowInformations().get(i).getFlowID() + "";
                        } else {
                            if (entity.getFlowInformations().get(i).getType() == 1 && firstLevelApprovers.size() <= 0)//无部门级审批,选择公司级审批人
                            {
                                firstLevelApprovers.addAll(entity.getFlowInformations().get(i).getApprovars());
                                flowId = entity.getFlowInformations().get(i).getFlowID() + "";
                                flowIdAlt = entity.getFlowInformations().get(i).getFlowID() + "";
                            }
                        }
                    }

                }
            }
        }
        // Sorting also sets hasSecondLevel, and that must happen before the adapter below first
        // reads it.
        sortApprovers();
        // The adapter starts on firstLevelApprovers. Later mode changes swap its items with
        // setItems instead of creating a new adapter.
        approvalAdapter = new BaseViewHolderAdapter<ApprovarsEntity>(this,
                firstLevelApprovers, R.layout.flight_shenpi_info_item) {
            @Override
            public void convert(ViewHolder helper, ApprovarsEntity item) {
                View line = helper.getView(R.id.flight_shenpi_info_item_line);
                helper.setText(R.id.flight_shenpi_info_item_name, item.getName());
                // Hides the divider under the last row of whichever list is active. The active
                // list is judged by isFirstLevelMode and that list's size.
                if ((isFirstLevelMode && firstLevelApprovers.size() > 0 && helper.getPosition() == firstLevelApprovers.size() - 1) ||
                        (!isFirstLevelMode && projectApprovers.size() > 0 && helper.getPosition() == projectApprovers.size() - 1))
                    line.setVisibility(View.GONE);
                // Labels are chosen by position or by level. In first-level mode with YPS
                // containing the enterprise ID, positions 0, 1 and 2+ become first, second and
                // alternate approver. Otherwise they follow item.getLevel() when hasSecondLevel is
                // set, or a plain label when it is not.
                String level = "";
                if (isFirstLevelMode) {
                    if (userInfoEntity.getYPS() != null && userInfoEntity.getYPS().contains(userInfoEntity.getEntID())) {
                        if (helper.getPosition() == 0) {
                            level = "一级审批人 :";
                        } else if (helper.getPosition() == 1) {
                            level = "二级审批人 :";
                        } else
                            level = "备选审批人 :";
                    } else {
                        if (hasSecondLevel) {
                            if (item.getLevel() == 1) {
                                level = "一级审批人 :";
                            } else if (item.getLevel() == 2) {
                                level = "二级审批人 :";
                            } else
                                level = "三级审批人 :";
                        } else
                            level = "审批人 :";
                    }
                } else {
                    // In project mode, position 0 is the project header. Approver positions are
                    // shifted by one, so position 1 is the first-level approver in the YPS case.
                    if (helper.getPosition() == 0) {
                        level = "项目编号 :";
                    } else {
                        if (userInfoEntity.getYPS() != null && userInfoEntity.getYPS().contains(userInfoEntity.getEntID())) {
                            if (helper.getPosition() == 1) {
                                level = "一级审批人 :";
                            } else if (helper.getPosition() == 2) {
                                level = "二级审批人 :";
                            } else
                                level = "备选审批人 :";
                        } else {
                            if (showLevelLabel) {
                                if (item.getLevel() == 1) {
                                    level = "一级审批人 :";
                                } else if (item.getLevel() == 2) {
                                    level = "二级审批人 :";
                                } else
                                    level = "三级审批人 :";
                            } else
                                level = "审批人 :";
                        }
                    }
                }
                helper.setText(R.id.flight_shenpi_info_item_tv, level);

            }
        };
        // The ListView height is recalculated through CommonUtils.setListViewHeight here and after
        // every later change to the data.
        approvalList.setAdapter(approvalAdapter);
        CommonUtils.setListViewHeight(approvalList);
        // The click and radio listeners are attached only here, so they do nothing until an audit
        // flow has been loaded.
        approvalList.setOnItemClickListener(itemClickListener);
        auditRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
        // Must run after the adapter is created, because the project-only branch calls
        // approvalAdapter.setItems.
        updateAuditVisibility(View.VISIBLE, entity);
    }

    private void showConfirmDialog(String message, String cancelText, String okText) {
        // Confirming goes back to the index through CommonUtils.restartToIndex. Cancelling just
        // closes the dialog and keeps this screen.
        DialogUtil.showConfirm(this, message, cancelText, okText, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                CommonUtils.restartToIndex((Context) HotelPayOrderActivity.this);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 为入住人绑定数据
     *
     * @param entities 入住人信息
     */
    private void bindPassengers(List<HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity> entities) {
        // If there are more persons than room rows, the extra persons are not shown. For example,
        // with 2 rooms and 3 persons, the third is skipped by the child-count check. The "入住人N"
        // label is set only when there is more than one person.
        if (entities.size() == 0) {
            return;
        }
        for (int i = 0; i < entities.size(); i++) {
            if (i > passengerContainer.getChildCount() - 1) {
                return;
            }
            HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity person = entities.get(i);
            PassengerItemView passengerItemView = (PassengerItemView) passengerContainer.getChildAt(i);
            passengerItemView.contactName.setText(person.getName());
            if (entities.size() > 1) {
                passengerItemView.passengerItem.setText("入住人" + (i + 1));
            }
        }
    }

    /**
     * In first-level mode, any row opens that approver's details. In project mode, row 0 opens
     * project selection and returns early, and the other rows open approver details from
     * projectApprovers.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = null;
            if (isFirstLevelMode) {
                intent = new Intent(HotelPayOrderActivity.this, ApprovalPersonInfoActivity.class);
                intent.putExtra("AuditPersonInfo", (Serializable) firstLevelApprovers.get(position));
            } else {//项目审批
                if (position == 0) {
                    // Project selection receives the ticket id, the passengers, the order total
                    // and the source "hotel". Its result comes back in onActivityResult under
                    // REQUEST_SELECT_PROJECT.
                    if (!SharedPrefsHelper.getUserInfo(HotelPayOrderActivity.this).getEntID().equals("419204")) {
                        intent = new Intent(HotelPayOrderActivity.this, SelectProjectActivity.class);
                        intent.putExtra("ticketId", ticketId);
                        ArrayList<AuditInfoEntity> auditPassengers = new ArrayList<>();
                        for (int i = 0; i < passengers.size(); i++) {
                            AuditInfoEntity person = new AuditInfoEntity();
                            person.setEmail(passengers.get(i).getEmail());
                            person.setName(passengers.get(i).getName());
                            person.setMobile(passengers.get(i).getMobile());
                            auditPassengers.add(person);
                        }
                        intent.putExtra("passengers", auditPassengers);
                        // total price
                        String passengerMoney = orderRequest.getSubmitOrder().getOrder().getAllPrice();
                        intent.putExtra("passengerMoney", passengerMoney);
                        intent.putExtra("source", "hotel");
                        startActivityForResult(intent, REQUEST_SELECT_PROJECT);
                    }
                    return;
                }
                intent = new Intent(HotelPayOrderActivity.this, ApprovalPersonInfoActivity.class);
                intent.putExtra("AuditPersonInfo", (Serializable) projectApprovers.get(position));
            }
            startActivity(intent);
        }
    };

    /**
     * The list is switched only after the server accepts the change. The left radio sends an empty
     * project, and success posts message 1. The right radio, once a project is chosen, sends the
     * project, and success posts message 2.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.hotel_audit_leftRadioBtn:
                    replaceApprovalProject("", "", false);
                    break;
                case R.id.hotel_audit_rightRadioBtn:
                    if (projectApprovers.size() > 0 && !projectApprovers.get(0).getName().equals("选择项目")) {//已选择项目
                        // The header name is split on "-". For example, "P01-Alpha" sends name
                        // "Alpha" and code "P01". A name without a dash sends the whole name as
                        // both values.
                        String[] projectParts = projectApprovers.get(0).getName().split("-");
                        replaceApprovalProject(projectParts.length > 1 ? projectParts[1] : projectParts[0], projectParts[0], false);
                    } else//未选择项目,显示项目审批人列表
                    {
                        // If no project has been chosen yet, the list switches locally and no
                        // request is sent.
                        isFirstLevelMode = false;
                        approvalAdapter.setItems(projectApprovers);
                        approvalAdapter.notifyDataSetChanged();
                        CommonUtils.setListViewHeight(approvalList);
                    }
                    break;
            }
        }
    };

    /**
     * Messages 1 and 2 switch the adapter to the first-level or the project list. Message 3 opens
     * the index screen with FLAG_ACTIVITY_CLEAR_TOP. The handler is created while the activity is
     * being built, so it runs on that thread's looper.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    isFirstLevelMode = true;
                    approvalAdapter.setItems(firstLevelApprovers);
                    approvalAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeight(approvalList);
                    break;
                case 2:
                    isFirstLevelMode = false;
                    approvalAdapter.setItems(projectApprovers);
                    approvalAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeight(approvalList);
                    break;
                case 3:
                    Intent intent = new Intent();
                    intent.setClass(HotelPayOrderActivity.this, IndexActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Set on the title bar back button in onCreate. It asks the same question as the hardware back
     * key in onKeyDown.
     */
    private View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String message = "";
            String cancelText = "";
            String okText = "";
            if (auditPending) {
                message = "您的订单尚未审批,是否返回首页";
                cancelText = "稍后审批 ";
                okText = "继续审批";
            } else {
                message = "您的订单尚未支付,是否返回首页";
                cancelText = "放弃支付";
                okText = "继续支付";
            }
            showConfirmDialog(message, cancelText, okText);
        }
    };

    /**
     * Each run updates the displayed time and posts itself again one second later. The loop stops
     * only when updateCountdown removes it after the time goes below zero.
     */
    Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            updateCountdown(countdownTime);
            countdownHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        // Needs orderRequest to be set already, which onCreate does before calling initViews.
        hotelNameView.setText(orderRequest.getSubmitOrder().getOrder().getHotelName());
        hotelStyleView.setText(orderRequest.getSubmitOrder().getOrder().getRoomName());//房间类型
        lowPriceView.setText(orderRequest.getSubmitOrder().getOrder().getAllPrice());
        // If a date contains "T", only the part before it is shown. For example, a value shaped
        // like "yyyy-MM-ddTHH:mm" shows only "yyyy-MM-dd".
        String startDateForShow = orderRequest.getSubmitOrder().getOrder().getCheckInDate().contains("T") ?
                orderRequest.getSubmitOrder().getOrder().getCheckInDate().split("T")[0] : orderRequest.getSubmitOrder().getOrder().getCheckInDate();
        String endDateForShow = orderRequest.getSubmitOrder().getOrder().getCheckOutDate().contains("T") ?
                orderRequest.getSubmitOrder().getOrder().getCheckOutDate().split("T")[0] : orderRequest.getSubmitOrder().getOrder().getCheckOutDate();
        startDateView.setText("入住:" + startDateForShow + "  离店:" + endDateForShow);
        // Dashes are removed before the day count is computed by CommonUtils.daysBetween.
        startDayView.setText(" 共" + CommonUtils.daysBetween(orderRequest.getSubmitOrder().getOrder().getCheckInDate().replace("-", ""),
                orderRequest.getSubmitOrder().getOrder().getCheckOutDate().replace("-", "")) + "天");
        // Assumes the order has at least one contact, because index 0 is read without a size
        // check.
        contactNameView.setText(orderRequest.getSubmitOrder().getContacts().get(0).getName());
        contactPhoneView.setText(orderRequest.getSubmitOrder().getContacts().get(0).getMobile());
        feeCenterView.setText(orderRequest.getSubmitOrder().getOrder().getExpenseCenter());//费用中心
        unapprovedReasonView.setText(orderRequest.getSubmitOrder().getOrder().getBusinessReasons());//入住事由
        projectNameView.setText(orderRequest.getSubmitOrder().getOrder().getProjectName());//项目名称
        projectNoView.setText(orderRequest.getSubmitOrder().getOrder().getProjectCode());//项目编号
        amountView.setText("¥" + orderRequest.getSubmitOrder().getOrder().getAllPrice());//合计
        passengers = new ArrayList<>();
        for (int i = 0; i < orderRequest.getSubmitOrder().getPersons().size(); i++) {
            HotelOrderRequestEntity.SubmitOrderEntity.PersonsEntity person = orderRequest.getSubmitOrder().getPersons().get(i);
            ApprovarsEntity passenger = new ApprovarsEntity();
            passenger.setName(person.getName());
            passenger.setMobile(person.getMobile());
            passenger.setEmail(person.getEmail());
            passengers.add(passenger);
        }
        // Called last, so the room and passenger rows are built after every text field is set.
        refreshPayInfo();
    }

    private void refreshPayInfo() {
        //支付方式
        if (orderRequest.getSubmitOrder().getOrder().getPayType() == 1) {
            payTypeView.setText("前台到付");
        } else if (userInfo.getAccountType() != null && userInfo.getAccountType().equals("2")) {//加扣款
            payTypeView.setText("身边惠余额支付");
        } else {//保理
            payTypeView.setText("保理支付");
        }
        // Each optional row stays visible only when its flag is exactly "Y". The reasons row needs
        // businessReasons == 1. Hidden rows are never made visible again by this code.
        if (!priceResult.getExpenseCenter().equals("Y"))//为N不显示费用中心
        {
            feeCenterLayout.setVisibility(View.GONE);
        }
        if (!priceResult.getProjectName().equals("Y"))//为N不显示项目名称
        {
            projectNameLayout.setVisibility(View.GONE);
        }
        if (!priceResult.getProjectCode().equals("Y"))//为N不显示项目编号
        {
            projectCodeLayout.setVisibility(View.GONE);
        }
        if (priceResult.getBusinessReasons() != 1)//不等于1不显示原因
        {
            reasonLayout.setVisibility(View.GONE);
        }
        buildPassengerViews(orderRequest.getSubmitOrder().getOrder().getRoomCount(),
                orderRequest.getSubmitOrder().getPersons());
    }

    /**
     * 显示酒店每日价格详情
     */
    @Event(R.id.hotelPrice_payOrder)
    private void showDetailPrice(View view) {
        // The price screen receives the daily prices, the room count and the order total, with
        // "isGone" set to true.
        Intent intent = new Intent(this,
                HotelRoomEveryDayPriceActivity.class);
        intent.putExtra("roomPriceList", (Serializable) roomPrices);
        intent.putExtra("roomNum", orderRequest.getSubmitOrder().getOrder().getRoomCount());
        intent.putExtra("roomPrice", orderRequest.getSubmitOrder().getOrder().getAllPrice());
        intent.putExtra("isGone", true);
        startActivity(intent);
    }

    /**
     * 确认支付
     */
    @Event(R.id.hotel_pay_btn)
    private void toPayListener(final View view) {
        // The button text is set by requestAuditInfo, so it selects the action. "去审批" submits the
        // approval, and any other text, including the layout's text before the response arrives,
        // confirms payment.
        if (payButton.getText().toString().equals("去审批")) {
            commitAudit();
        } else {
            submitPayment();
        }
    }

    private void updateCountdown(String countdown) {
        // Example: "01:00" gives minutes -1, which wraps to 59 and lowers hours to 0, so "00:59"
        // is shown. "00:00" gives hours -1, which removes the runnable and shows "00:00".
        int hours = Integer.parseInt(countdown.split(":")[0]);
        int minutes = Integer.parseInt(countdown.split(":")[1]);
        minutes--;
        if (minutes < 0) {
            minutes = 59;
            hours--;
        }
        String minutesStr = "";
        String hoursStr = "";
        String countdownStr = "";
        if (minutes < 10)
            minutesStr = "0" + minutes;
        else
            minutesStr = minutes + "";
        if (hours < 10)
            hoursStr = "0" + hours;
        else
            hoursStr = hours + "";
        countdownStr = hoursStr + ":" + minutesStr;
        // Stored without padding, for example "0:59", because the next call parses it with
        // parseInt.
        countdownTime = hours + ":" + minutes;
        if (hours < 0) {
            countdownHandler.removeCallbacks(countdownRunnable);
            cancelTimeView.setText("00:00");
        } else
            cancelTimeView.setText(countdownStr);
    }

    private void requestAuditInfo() {
        String usertoken = "";
        HotelAuditEntity entity = new HotelAuditEntity();

        // check login token
        usertoken = SharedPrefsHelper.getStringOr(getApplicationContext(),
                UrlConstants.loginTokenKey, "");
        // An empty login token shows the login-expired message, and no request is sent.
        if (usertoken.length() == 0) {
            ResultMessages.showLoginExpired(this);
            return;
        }
        entity.setUsertoken(usertoken);
        entity.setOrderNo(orderNo);
        // A missing "ticketId" extra is sent as an empty string. The "orderstate" flag sends "200"
        // when true, otherwise an empty status.
        entity.setTicketId(getIntent().getStringExtra("ticketId") == null ? "" : getIntent().getStringExtra("ticketId"));
        entity.setIsExceed(getIntent().getStringExtra("isOverAudit"));
        entity.setTripMans(passengers);
        entity.setPaytype(orderRequest.getSubmitOrder().getOrder().getPayType() + "");
        entity.setOrderstatus(getIntent().getBooleanExtra("orderstate", false) ? "200" : "");
        new HttpRequestHelper(
                this,
                CommonUtils.buildUrl(UrlConstants.hotelAuditPath), entity)
                .postString(new StringCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // 处理JSON集合
                        if (result.contains("\"approvars\":null"))
                            result = result.replace("\"approvars\":null", "\"approvars\":[]");
                        auditResult = JsonUtils.fromJson(result, HotelAuditResult.class);
                        // Code 20027 with a non-empty usable flow type means approval is required:
                        // the pay text changes, the button becomes "去审批" and the approver lists
                        // are loaded. Code 20027 without flow types leaves the button as "去支付".
                        // Any other code shows an error.
                        if (auditResult != null && auditResult.getCode().equals("20027")) {
                            if (auditResult.getNewaudit() != null && !StringUtils2.isEmpty(auditResult.getNewaudit().getUsabledFlowType())) {
                                auditPending = true;
                                // Pay method 4 shows the front-desk wording. Otherwise the account
                                // type chooses between the balance and the factoring wording.
                                if (orderRequest.getSubmitOrder().getOrder().getPayMethod() == 4) {
                                    payTypeView.setText("审批通过后,房费请于酒店前台支付");
                                } else if (userInfo.getAccountType() != null && userInfo.getAccountType().equals("2")) {
                                    payTypeView.setText("审批通过后,自动身边惠余额支付");
                                } else {
                                    payTypeView.setText("审批通过后,自动保理支付");
                                }
                                payTypeLayout.setVisibility(View.VISIBLE);
                                payButton.setText("去审批");
                                loadAuditFlow(auditResult.getNewaudit());
                            } else {
                                payTypeLayout.setVisibility(View.VISIBLE);
                                payButton.setText("去支付");
                            }
                        } else if (auditResult != null && auditResult.getCode().equals("20015")) {//没有更多数据
                            Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        } else {
                            ResultMessages.showResultError(HotelPayOrderActivity.this, auditResult);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getApplicationContext(), "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    private void sortApprovers() {
        // Sorts ascending by level. Equal levels return 1, and the comparator never returns 0. The
        // same ordering is applied to the project list.
        Collections.sort(firstLevelApprovers, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByLevel((ApprovarsEntity) lhs, (ApprovarsEntity) rhs);
            }

            public int compareByLevel(ApprovarsEntity lhs, ApprovarsEntity rhs) {
                if (lhs.getLevel() >= rhs.getLevel())
                    return 1;
                else
                    return -1;
            }
        });
        Collections.sort(projectApprovers, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByLevel((ApprovarsEntity) lhs, (ApprovarsEntity) rhs);
            }

            public int compareByLevel(ApprovarsEntity lhs, ApprovarsEntity rhs) {
                if (lhs.getLevel() >= rhs.getLevel())
                    return 1;
                else
                    return -1;
            }
        });
        // The first-level list is checked first. The method returns at the first level-2 approver
        // in either list, and if none is found it leaves hasSecondLevel unchanged.
        for (int i = 0; i < firstLevelApprovers.size(); i++) {
            if (firstLevelApprovers.get(i).getLevel() == 2) {
                hasSecondLevel = true;
                return;
            }
        }
        for (int i = 0; i < projectApprovers.size(); i++) {
            if (projectApprovers.get(i).getLevel() == 2) {
                hasSecondLevel = true;
                return;
            }
        }

    }

    /**
     * submit payment information
     */
    private void submitPayment() {
        String usertoken = "";
        HotelPayOrderEntity entity = new HotelPayOrderEntity();

        // check login token
        usertoken = SharedPrefsHelper.getStringOr(getApplicationContext(),
                UrlConstants.loginTokenKey, "");
        // An empty token stops the confirmation, just as in requestAuditInfo.
        if (usertoken.length() == 0) {
            ResultMessages.showLoginExpired(this);
            return;
        }
        // When "orderstate" is true the status sent is "200", otherwise "101".
        entity.setOrderstatus(getIntent().getBooleanExtra("orderstate", false) ? "200" : "101");
        entity.setUsertoken(usertoken);
        entity.setOrderNo(orderNo);
        new HttpRequestHelper(
                this,
                CommonUtils.buildUrl(UrlConstants.hotelConfirmOrderPath), entity)
                .postAs(BaseResult.class, new ResultCallback<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        // Code 20020 shows an info dialog whose wording depends on the account
                        // type, and confirming it goes back to the index. Code 20015 shows a
                        // toast, and any other code shows the error.
                        if (result != null && result.getCode().equals("20020")) {
                            if (userInfo.getAccountType() != null && userInfo.getAccountType().equals("2")) {//加扣款
                                DialogUtil.showInfo(HotelPayOrderActivity.this, "支付成功,确认房间后直接身边惠余额支付!", new ConfirmCallback2() {
                                    @Override
                                    public void onConfirm() {
                                        CommonUtils.restartToIndex((Context) HotelPayOrderActivity.this);
                                    }
                                });
                            } else//保理
                                DialogUtil.showInfo(HotelPayOrderActivity.this, "支付成功,确认房间后直接保理支付!", new ConfirmCallback2() {
                                    @Override
                                    public void onConfirm() {
                                        CommonUtils.restartToIndex((Context) HotelPayOrderActivity.this);
                                    }
                                });
                        } else if (result != null && result.getCode().equals("20015"))//没有更多数据
                        {
                            Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        } else {
                            ResultMessages.showResultError(HotelPayOrderActivity.this, result);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getApplicationContext(), "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is checked. A null data intent, for example after backing out of
        // selection, keeps the current project list.
        switch (requestCode) {
            case REQUEST_SELECT_PROJECT:
                if (data == null) {
                    return;
                }
                // Rebuilds the project list as the header, renamed to the returned "ProjectInfo",
                // followed by the returned approvers. flowId takes the returned "followId", and
                // flowIdAlt keeps the first-level flow.
                projectApprovers.clear();
                projectApprovers.add(new ApprovarsEntity("选择项目"));

                String newProjectInfo = data.getStringExtra("ProjectInfo");
                List<ApprovarsEntity> newProjectPerson = (List<ApprovarsEntity>) data.getSerializableExtra("ProjectPersonInfo");

                flowId = data.getStringExtra("followId");
                projectApprovers.get(0).setName(newProjectInfo);
                if (newProjectPerson != null && newProjectPerson.size() > 0)
                    projectApprovers.addAll(newProjectPerson);
                sortApprovers();
                // The adapter already holds projectApprovers, so notifying it is enough to redraw
                // this list.
                approvalAdapter.notifyDataSetChanged();
                CommonUtils.setListViewHeight(approvalList);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these steps matters. userInfo and the intent extras must be read before
        // initViews, because refreshPayInfo reads userInfo and priceResult. createOrderTime must
        // not be null, because replace is called on it.
        super.onCreate(savedInstanceState);
        setTitleText("确认订单");
        titleBar.backButton.setOnClickListener(payClickListener);
        userInfo = SharedPrefsHelper.getUserInfo(HotelPayOrderActivity.this);
        // Get request entities
        orderRequest = (HotelOrderRequestEntity) getIntent().getSerializableExtra("commitRequest");
        priceResult = (HotelEveryDayPriceResultEntity) getIntent().getSerializableExtra("priceResult");
        orderNo = getIntent().getStringExtra("orderNo");
        createOrderTime = getIntent().getStringExtra("createOrderTime");
        roomPrices.addAll(priceResult.getPrices());
        countdownTime = CommonUtils.getCountdownText(CommonUtils.parseDateTime(createOrderTime.replace("/", "-")));
        // The first update runs at once, and later ticks start one second after it.
        updateCountdown(countdownTime);
        countdownHandler.postDelayed(countdownRunnable, 1000);
        initViews();
        // Called after initViews, because its callback changes the pay views and reads passengers.
        requestAuditInfo();
    }

    public void queryProjectApprovers() {
        String usertoken = SharedPrefsHelper.getStringOr(
                getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (usertoken.length() == 0) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }
        AuditProjectPersoEntity entity = new AuditProjectPersoEntity();
        entity.setUsertoken(usertoken);
        // The order's project code is sent in both the project name and the project number fields,
        // with type "1". The passengers are built from the order persons, not from the passengers
        // field.
        entity.setProjectname(orderRequest.getSubmitOrder().getOrder().getProjectCode());
        entity.setPorjectno(orderRequest.getSubmitOrder().getOrder().getProjectCode());
        entity.setTicketid(getIntent().getStringExtra("ticketId") == null ? "" : getIntent().getStringExtra("ticketId"));
        List<AuditInfoEntity> trips = new ArrayList<>();
        for (int i = 0; i < orderRequest.getSubmitOrder().getPersons().size(); i++) {
            AuditInfoEntity oneEntity = new AuditInfoEntity();
            oneEntity.setName(orderRequest.getSubmitOrder().getPersons().get(i).getName());
            oneEntity.setEmail(orderRequest.getSubmitOrder().getPersons().get(i).getEmail());
            oneEntity.setMobile(orderRequest.getSubmitOrder().getPersons().get(i).getMobile());
            trips.add(oneEntity);
        }
        entity.setPassengers(trips);
        entity.setType("1");
        new HttpRequestHelper(this, UrlConstants.apiBaseUrl
                + UrlConstants.auditPjPersonPath, entity)
                .postAs(AuditProjectPersonResult.class,
                        new ResultCallback<AuditProjectPersonResult>() {

                            @Override
                            public void onSuccess(AuditProjectPersonResult result) {
                                if (result != null) {
                                    if (result.getCode().equals("20027")) {
                                        // On success with at least one flow, the project list
                                        // becomes the project code header followed by the first
                                        // flow's approvers, and flowId takes that flow's id. A
                                        // failed request is only logged.
                                        if (result.getProjects() != null && result.getProjects().getFlowInformation() != null) {
                                            if (result.getProjects().getFlowInformation().size() > 0) {
                                                projectApprovers.clear();
                                                projectApprovers.add(new ApprovarsEntity(orderRequest.getSubmitOrder().getOrder().getProjectCode()));
                                                List<ApprovarsEntity> projectPerson = result.getProjects().getFlowInformation().get(0).getApprovars();
                                                flowId = result.getProjects().getFlowInformation().get(0).getFlowID() + "";
                                                if (projectPerson != null && projectPerson.size() > 0) {
                                                    projectApprovers.addAll(projectPerson);
                                                }
                                                sortApprovers();
                                                approvalAdapter.notifyDataSetChanged();
                                                CommonUtils.setListViewHeight(approvalList);
                                            } else {
                                                DialogUtil.showInfo(HotelPayOrderActivity.this, "该项目无审批人信息");

                                            }
                                        } else
                                            DialogUtil.showInfo(HotelPayOrderActivity.this, "无法获取项目审批人信息");
                                    } else {
                                        ResultMessages.showResultError(HotelPayOrderActivity.this, result);
                                    }
                                } else
                                    DialogUtil.showInfo(HotelPayOrderActivity.this, "读取信息出错");
                            }

                            @Override
                            public void onError(Throwable arg0) {
                                LogUtil.d("请求失败" + arg0.getMessage());
                            }

                        });
    }

    /**
     * Tells the server which project, if any, the ticket now uses. On success it posts message 3
     * when isFamily is true, message 1 when projectCode is empty, and otherwise message 2. The
     * handler then switches the visible list.
     */
    public void replaceApprovalProject(final String projectName, final String projectCode, final boolean isFamily) {
        String usertoken = SharedPrefsHelper.getStringOr(
                getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (usertoken.length() == 0) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }
        AuditReplaceEntity entity = new AuditReplaceEntity();
        entity.setUsertoken(usertoken);
        entity.setTicketid(ticketId);
        entity.setProjectname(projectName);
        entity.setType("1");
        entity.setIsExceed(getIntent().getStringExtra("isOverAudit"));
        entity.setTripMans(passengers);
        entity.setPorjectno(projectCode);
        new HttpRequestHelper(this, UrlConstants.apiBaseUrl
                + UrlConstants.auditNewInfoPath, entity, false)
                .postAs(BaseResult.class, new ResultCallback<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        if (result != null && result.getCode().equals("20027")) {
                            if (isFamily) {
                                messageHandler.sendEmptyMessage(3);
                            } else {
                                if (projectCode.equals("")) {
                                    messageHandler.sendEmptyMessage(1);
                                } else {
                                    messageHandler.sendEmptyMessage(2);
                                }
                            }
                        } else {
                            ResultMessages.showResultError(HotelPayOrderActivity.this, result);
                        }
                    }

                    @Override
                    public void onError(Throwable arg0) {

                    }

                });
    }

    public void commitAudit() {
        // The lock covers only the building of the request. The HTTP call and its callback finish
        // asynchronously after the lock is released.
        synchronized (HotelPayOrderActivity.this) {
            String usertoken = SharedPrefsHelper.getStringOr(HotelPayOrderActivity.this,
                    UrlConstants.loginTokenKey, "");
            // A token that is empty or equal to "1" returns without any message.
            if (usertoken.equals("") || usertoken.equals("1"))
                return;
            AuditMsgNewEntity entity = new AuditMsgNewEntity();
            entity.setType("1");
            // First-level mode sends firstLevelApprovers as they are. Project mode requires a
            // chosen project, meaning the header is not the "选择项目" placeholder.
            if (isFirstLevelMode) {
                entity.setListPerson(firstLevelApprovers);
            } else {
                if (projectApprovers.get(0).getName().equals("选择项目")) {
                    DialogUtil.showInfo(HotelPayOrderActivity.this, "请选择项目");
                    return;
                } else {
                    // The header row is left out of a copy that is sent, so projectApprovers
                    // itself keeps its header row.
                    entity.setListPerson(new ArrayList<ApprovarsEntity>(projectApprovers.subList(1, projectApprovers.size())));
                }
            }
            // Sending stops with a prompt when the chosen list has no approvers. In project mode,
            // that means only the header row was present.
            if (entity.getListPerson() == null || (entity.getListPerson() != null && entity.getListPerson().size() <= 0)) {
                DialogUtil.showInfo(HotelPayOrderActivity.this, "请选择审批人信息");
                return;
            }
            entity.setUsertoken(usertoken);
            entity.setOrderNo(orderNo);
            entity.setOrderStatus("");
            entity.setSum(orderRequest.getSubmitOrder().getOrder().getAllPrice());
            entity.setTraContacts(passengers);
            entity.setHotelid(orderRequest.getSubmitOrder().getOrder().getHotelId() + "");
            // When usable flows contain both a comma and "3", first-level mode sends flowIdAlt and
            // project mode sends flowId. For example, with "1,3", flowIdAlt still holds the type-1
            // flow after project selection has replaced flowId. In every other case flowId is
            // sent.
            String flow = "";
            if (auditResult == null)
                flow = flowId;
            else {
                if (auditResult.getNewaudit() == null)
                    flow = flowId;
                else {
                    if (auditResult.getNewaudit().getUsabledFlowType() != null && auditResult.getNewaudit().getUsabledFlowType().contains(",")
                            && auditResult.getNewaudit().getUsabledFlowType().contains("3")) {
                        flow = isFirstLevelMode ? flowIdAlt : flowId;
                    } else
                        flow = flowId;
                }
            }
            entity.setFlowID(flow);
            // The ticket id comes from the audit response, not from the ticketId field.
            entity.setTicketid(auditResult.getNewaudit().getTicketId());
            new HttpRequestHelper(HotelPayOrderActivity.this, CommonUtils.buildUrl(UrlConstants.auditNewMsgPath), entity)
                    .postAs(AuditNewCommitResult.class,
                            new ResultCallback<AuditNewCommitResult>() {

                                @Override
                                public void onSuccess(AuditNewCommitResult newCommitResult) {
                                    // Code 20027 with audit result code 1 shows a dialog that
                                    // returns to the index. Any other result code shows the
                                    // server's message. A null audit object shows nothing.
                                    if (newCommitResult.getCode().equals("20027")) {
                                        if (newCommitResult.getAudit() != null) {
                                            if (newCommitResult.getAudit().getResultcode() == 1) {
                                                if (orderRequest.getSubmitOrder().getOrder().getPayMethod() == 4) {
                                                    DialogUtil.showInfo(HotelPayOrderActivity.this, "已提交审批,请尽快联系审批人进行审批!", new ConfirmCallback2() {
                                                        @Override
                                                        public void onConfirm() {
                                                            CommonUtils.restartToIndex((Context) HotelPayOrderActivity.this);
                                                        }
                                                    });
                                                } else {
                                                    DialogUtil.showInfo(HotelPayOrderActivity.this, "已提交审批，请尽快联系审批人进行审批!", new ConfirmCallback2() {
                                                        @Override
                                                        public void onConfirm() {
                                                            CommonUtils.restartToIndex((Context) HotelPayOrderActivity.this);
                                                        }

                                                    });
                                                }

                                            } else {
                                                DialogUtil.showInfo(HotelPayOrderActivity.this,
                                                        newCommitResult.getAudit().getMessage());
                                            }
                                        }
                                    } else {
                                        ResultMessages.showResultError(HotelPayOrderActivity.this, newCommitResult);
                                    }
                                }

                                @Override
                                public void onError(Throwable arg0) {
                                    DialogUtil.showInfo(HotelPayOrderActivity.this, "网络不给力哦！");
                                }
                            });
        }
    }

    //最后点击确定返回到首页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same leave prompt as the title button and returns true, so the
        // activity does not finish on its own. Other keys get the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            String message = "";
            String cancelText = "";
            String okText = "";
            if (auditPending) {
                message = "您的订单尚未审批,是否返回首页";
                cancelText = "稍后审批 ";
                okText = "继续审批";
            } else {
                message = "您的订单尚未支付,是否返回首页";
                cancelText = "放弃支付";
                okText = "继续支付";
            }
            showConfirmDialog(message, cancelText, okText);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
