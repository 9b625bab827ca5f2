/*
 * Shows a confirmation screen for a new train booking or a ticket change, and posts it to the
 * server. onCreate reads the request entity and the train details from intent extras. initView
 * then fills the new-train fields, the old-train block in change mode, the optional fee-center,
 * project and reason rows, and two read-only lists, and ends by computing the total. The
 * "isChange" extra is read again in initView, in submitOrder and in its callback, so one flag
 * decides the layout, the endpoint and how replies are handled. The pay button sends the request
 * object onCreate stored, and the detail link opens TrainPriceDetailActivity with fee, price and
 * head count.
 */
package com.veltavel.train.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.flight.entities.OrderContactParamEntity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;
import com.veltavel.train.entities.ConfigTrainInfoEntity;
import com.veltavel.train.entities.TrainChangeConfigReqEntity;
import com.veltavel.train.entities.TrainSubmitResult;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_train_pay_config)
public class TrainPayConfigActivity extends BaseActivity {

    @ViewInject(R.id.train_start_city)
    private TextView startCityTV;

    @ViewInject(R.id.train_end_city)
    private TextView endCityTV;

    @ViewInject(R.id.train_start_date)
    private TextView startDateTV;

    @ViewInject(R.id.seatTypeTV)
    private TextView seatTypeTV;

    @ViewInject(R.id.seatPriceTV)
    private TextView seatPriceTV;

    @ViewInject(R.id.feiyongzhongxinbuju)
    private RelativeLayout feeCenterLayout;

    @ViewInject(R.id.trainTickekServiceFeeTV)
    private TextView serviceFeeTV;

    @ViewInject(R.id.proNameLayout)
    private RelativeLayout proNameLayout;

    @ViewInject(R.id.reasonLayout)
    private RelativeLayout reasonLayout;

    @ViewInject(R.id.train_write_order_total_money)
    private TextView totalMoneyTV;

    @ViewInject(R.id.train_write_order_contact_list)
    private ListView contactListView;

    @ViewInject(R.id.project_code_RL)
    private RelativeLayout projectCodeLayout;

    @ViewInject(R.id.train_write_order_company_contact_list)
    private ListView companyContactListView;

    @ViewInject(R.id.train_write_order_total_num)
    private TextView totalNumTV;

    @ViewInject(R.id.train_write_order_proNameET)
    private TextView proNameTV;

    @ViewInject(R.id.project_code_et)
    private TextView projectCodeTV;

    @ViewInject(R.id.train_write_order_reasonET)
    private TextView reasonTV;

    @ViewInject(R.id.train_write_order_charge_center)
    private TextView chargeCenterTV;

    @ViewInject(R.id.train_code)
    private TextView trainCodeTV;

    @ViewInject(R.id.id_tv_activity_write_order_pay_time_intro)
    private TextView payTimeIntroTV;

    @ViewInject(R.id.old_train_code)
    private TextView oldTrainCodeTV;

    @ViewInject(R.id.old_train_start_date)
    private TextView oldTrainDateTV;

    @ViewInject(R.id.old_seatTypeTV)
    private TextView oldSeatTypeTV;

    @ViewInject(R.id.old_seatPriceTV)
    private TextView oldSeatPriceTV;

    @ViewInject(R.id.old_trainTickekServiceFeeTV)
    private TextView oldServiceFeeTV;

    @ViewInject(R.id.id_tv_activity_write_order_project_codeddxxx)
    private TextView changeConfirmTV;

    /**
     * Request read from the "orderInfo" extra. It supplies passengers, contacts and the departure
     * station name, and it is the body that submitOrder posts, including the retry after ptrue is
     * set.
     */
    private TrainChangeConfigReqEntity changeReq;

    private List<OrderPassengerParamEntity> passengers;
    private BaseViewHolderAdapter<OrderPassengerParamEntity> passengerAdapter;

    private List<OrderContactParamEntity> contactList;
    private BaseViewHolderAdapter<OrderContactParamEntity> contactAdapter;

    /**
     * Display details from the "trainDetaileInfo" extra. Its price string is parsed as a number
     * for the total, and its flag getters decide which optional rows appear.
     */
    private ConfigTrainInfoEntity trainInfo;

    @ViewInject(R.id.old_train_info)
    private LinearLayout oldTrainInfoLayout;

    @ViewInject(R.id.old_train_start_city)
    private TextView oldStartCityTV;

    @ViewInject(R.id.old_train_end_city)
    private TextView oldEndCityTV;

    /**
     * Bound by xUtils to the pay button. It posts the stored request without reading any field
     * back from the screen, so what is sent is what arrived in the intent.
     */
    @Event(R.id.configPayTrain)
    private void configPayTrain(View view) {

        submitOrder(changeReq);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("支付");
        // Both extras must be present. changeReq and trainInfo are used without null checks here
        // and in initView, so a missing extra throws before the screen is filled.
        changeReq = (TrainChangeConfigReqEntity) getIntent().getSerializableExtra("orderInfo");

        passengers = changeReq.getPassengers();
        contactList = changeReq.getContact();
        trainInfo = (ConfigTrainInfoEntity) getIntent().getSerializableExtra("trainDetaileInfo");

        UserInfoEntity userInfo = SharedPrefsHelper.getUserInfo(this);

        // Only account type "2" replaces the pay-time intro text; a null type or any other value
        // keeps the layout's text. The null check comes first, so equals is never called on null.
        if (userInfo.getAccountType() != null && userInfo.getAccountType().equals("2")) {
            payTimeIntroTV.setText("易途余额支付");
        }
        // Runs last because initView reads changeReq, trainInfo and passengers, which are assigned
        // above.
        initView();
    }

    @Event(R.id.train_write_order_show_detail)
    private void onShowDetailClick(View view) {
        // With no passengers there is nothing to itemize, so the detail screen is not opened.
        if (passengers.size() == 0)
            return;
        Intent intent = new Intent(this, TrainPriceDetailActivity.class);
        // Keys and types here match what TrainPriceDetailActivity reads: a double "serviceFee",
        // the price as a String "ticketFee" and an int "personNum". If a type differs from the
        // getter used there, that screen gets the getter's default instead.
        double serviceFee = UrlConstants.defaultStarRating;
        intent.putExtra("serviceFee", serviceFee);
        intent.putExtra("ticketFee", trainInfo.getTrainPrice());
        intent.putExtra("personNum", passengers.size());
        startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        trainCodeTV.setText(trainInfo.getTrainType());

        // The departure label uses the station name from the request, but the arrival label uses
        // the city from trainInfo. Each is followed by its time in parentheses.
        startCityTV.setText(changeReq.getFrom_station_name() + "(" + trainInfo.getTrainStartTime() + ")");
        startDateTV.setText(trainInfo.getTrainDate());
        endCityTV.setText(trainInfo.getTrainECity() + "(" + trainInfo.getTrainEndTime() + ")");

        seatTypeTV.setText(trainInfo.getTrainSeat());
        seatPriceTV.setText("¥" + trainInfo.getTrainPrice());

        // The per-head fee comes from UrlConstants.defaultStarRating, the same value used by
        // refreshTotalPrice and passed to the detail screen, so all three agree.
        serviceFeeTV.setText("服务费 ¥" + UrlConstants.defaultStarRating);

        // In change mode the old train's details come from separate string extras and are shown in
        // the old-train block, and the confirm label is switched to the change wording.
        if (getIntent().getBooleanExtra("isChange", false)) {
            oldTrainInfoLayout.setVisibility(View.VISIBLE);
            changeConfirmTV.setText("确认改签");

            oldTrainCodeTV.setText(getIntent().getStringExtra("trainCode"));
            oldTrainDateTV.setText(getIntent().getStringExtra("trainDate"));

            oldStartCityTV.setText(getIntent().getStringExtra("trainStartAddr"));
            oldEndCityTV.setText(getIntent().getStringExtra("trainArrtAddr"));

            oldSeatTypeTV.setText(getIntent().getStringExtra("trainSeat"));
            oldSeatPriceTV.setText("¥" + getIntent().getStringExtra("trainPrice"));

            oldServiceFeeTV.setText("服务费 ¥" + UrlConstants.defaultStarRating);
        }


        // Each optional row is shown only when its flag matches. The reason row checks "1" while
        // the others check "Y", and rows whose flag differs keep the visibility set in the layout.
        // A null flag throws, because equals is called on the getter's result.
        if (trainInfo.getFeeCenter().equals("Y")) {
            feeCenterLayout.setVisibility(View.VISIBLE);
            chargeCenterTV.setText(trainInfo.getFeeCenterStr());
        }

        if (trainInfo.getProjectName().equals("Y")) {
            proNameLayout.setVisibility(View.VISIBLE);
            proNameTV.setText(trainInfo.getProjectNameStr());
        }

        if (trainInfo.getReason().equals("1")) {
            reasonLayout.setVisibility(View.VISIBLE);
            reasonTV.setText(trainInfo.getReasonStr());
        }

        if (trainInfo.getProjectId().equals("Y")) {
            projectCodeLayout.setVisibility(View.VISIBLE);
            projectCodeTV.setText(trainInfo.getProjectIdStr());
        }

        // Contacts go to companyContactListView and passengers, below, go to contactListView. Both
        // use the same item layout with the delete icon hidden, so neither list can be edited
        // here.
        contactAdapter = new BaseViewHolderAdapter<OrderContactParamEntity>(this, contactList, R.layout.item_company_cotact) {
            @Override
            public void convert(ViewHolder holder, OrderContactParamEntity item) {

                TextView contactNameTV = (TextView) holder.getView(R.id.id_tv_item_company_contact_name);

                final ImageView delImage = (ImageView) holder.getView(R.id.delContact_writeOrder);
                delImage.setVisibility(View.GONE);

                contactNameTV.setText(item.getName());

            }
        };

        companyContactListView.setAdapter(contactAdapter);

        CommonUtils.setListViewHeight(companyContactListView);

        passengerAdapter = new BaseViewHolderAdapter<OrderPassengerParamEntity>(this, passengers, R.layout.item_company_cotact) {
            @Override
            public void convert(ViewHolder holder, OrderPassengerParamEntity item) {

                TextView contactNameTV = (TextView) holder.getView(R.id.id_tv_item_company_contact_name);
                final ImageView delImage = (ImageView) holder.getView(R.id.delContact_writeOrder);
                delImage.setVisibility(View.GONE);
                // Each passenger row shows the name, the ID-type label that
                // CommonUtils.getIdTypeName returns for the credential type, and the credential
                // number, separated by two spaces.
                contactNameTV.setText(item.getName() + "  " + CommonUtils.getIdTypeName(item.getCredtype()) + "  " + item.getCrednumber());
            }
        };

        contactListView.setAdapter(passengerAdapter);

        CommonUtils.setListViewHeight(contactListView);


        refreshTotalPrice();

    }

    /**
     * Total = (service fee + parsed ticket price) × passenger count, in double arithmetic. For
     * example, price "100.5", a fee of 5 and 2 passengers give 105.5 × 2 = 211.0, shown as
     * "¥211.0". A non-numeric price throws NumberFormatException, and zero passengers shows 0.0.
     */
    private void refreshTotalPrice() {

        double serviceFee = UrlConstants.defaultStarRating;

        double trainPrice = Double.parseDouble(trainInfo.getTrainPrice());
        double flightTotalSinglePrice = serviceFee + trainPrice;
        double flightTotalPrice = flightTotalSinglePrice * passengers.size();

        String allPerson = String.valueOf(passengers.size());

        totalNumTV.setText(allPerson);

        totalMoneyTV.setText("¥" + String.valueOf(flightTotalPrice));
    }

    /**
     * The endpoint depends on "isChange": the change-submit path in change mode, the order-submit
     * path otherwise, both on trainAppBaseUrl. The reply is parsed as TrainSubmitResult, and each
     * branch below ends in a dialog, a restart to the index screen, finishing this screen or a
     * resubmit.
     */
    private void submitOrder(final TrainChangeConfigReqEntity req) {
        final String url;

        if (getIntent().getBooleanExtra("isChange", false)) {
            url = UrlConstants.trainAppBaseUrl + UrlConstants.orderSubmitChangePath;
        } else {
            url = UrlConstants.trainAppBaseUrl + UrlConstants.searchOrderSubmitPath;
        }

        HttpRequestHelper httpHelper = new HttpRequestHelper(this, url, req);
        httpHelper.postAs(TrainSubmitResult.class,
                new ResultCallback<TrainSubmitResult>() {
                    @Override
                    public void onSuccess(TrainSubmitResult result) {
                        if (result != null) {
                            // Code "20027" counts as success in both modes. Only the dialog text
                            // differs, and confirming restarts to the index screen.
                            if (result.getCode().equals("20027")) {
                                if (getIntent().getBooleanExtra("isChange", false)) {

                                    DialogUtil.showInfo(TrainPayConfigActivity.this, "提交改签成功!",
                                            new ConfirmCallback2() {
                                                @Override
                                                public void onConfirm() {
                                                    CommonUtils.restartToIndex((Context) TrainPayConfigActivity.this);
                                                }
                                            });
                                } else {
                                    DialogUtil.showInfo(TrainPayConfigActivity.this, "提交订单成功!",
                                            new ConfirmCallback2() {
                                                @Override
                                                public void onConfirm() {
                                                    CommonUtils.restartToIndex((Context) TrainPayConfigActivity.this);
                                                }
                                            });
                                }
                            } else if (result.getCode().equals("20010")) {
                                // For code "20010" on a new booking, the user may go ahead anyway
                                // or cancel, which returns to the index screen. In change mode
                                // only an info dialog is shown, and its empty handler leaves this
                                // screen open.
                                if (!getIntent().getBooleanExtra("isChange", false)) {
                                    DialogUtil.showConfirm(TrainPayConfigActivity.this,
                                            "乘车人已预订同一车次,确定继续预定吗?",
                                            "确定", "取消",
                                            new ConfirmCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    // The flag is set before the recursive call so the
                                                    // second post carries it. Because the same request
                                                    // object is reused, the flag stays set for any later
                                                    // submit from this screen.
                                                    req.setPtrue("1");
                                                    submitOrder(req);
                                                }

                                                @Override
                                                public void onCancel() {
                                                    CommonUtils.restartToIndex((Context) TrainPayConfigActivity.this);
                                                }
                                            });
                                } else {
                                    DialogUtil.showInfo(TrainPayConfigActivity.this, "乘车人已操作过改签,不能重复操作",
                                            new ConfirmCallback2() {
                                                @Override
                                                public void onConfirm() {
                                                }
                                            });
                                }


                            } else if (result.getCode().equals("20023")) {

                                // No callback is passed, so dismissing this dialog leaves the
                                // screen open.
                                DialogUtil.showInfo(TrainPayConfigActivity.this, "您的企业剩余额度不足，不能预订，请联系您公司差旅负责人!");

                            } else if (result.getCode().equals("20009")) {

                                DialogUtil.showInfo(TrainPayConfigActivity.this, "读取火车票预订信息失败,请重新预订",
                                        new ConfirmCallback2() {
                                            @Override
                                            public void onConfirm() {
                                                // For code "20009", dismissing the dialog finishes
                                                // this activity and returns to the previous screen.
                                                finish();
                                            }
                                        });
                            } else {
                                // Any other code is handed to ResultMessages.showResultError with
                                // the whole result.
                                ResultMessages.showResultError(TrainPayConfigActivity.this, result);
                            }
                        } else {
                            // A null parsed result and a transport error in onError both show the
                            // same generic server-error message.
                            ResultMessages.showServerError(TrainPayConfigActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ResultMessages.showServerError(TrainPayConfigActivity.this);
                    }
                });
    }


}
