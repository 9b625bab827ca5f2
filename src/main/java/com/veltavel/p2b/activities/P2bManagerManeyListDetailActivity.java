/*
 * Shows one detail screen for either a listed bid or an existing order, chosen by the "source"
 * intent extra, as rows of label and value. onCreate builds a list of value strings whose
 * positions match one of three label arrays, and the adapter pairs each value with its label by
 * position. A background MyThread rewrites one countdown row each second through mHandler on the
 * main thread. For a bid in state "1", the pay button posts a purchase request once the contract
 * checkbox is ticked; for an order near its end date, bottom buttons open reinvestment or post a
 * withdrawal request, and both replies go through showAnswer.
 */
package com.veltavel.p2b.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.veltavel.R;
import com.veltavel.commen.adapters.CommonAdapter;
import com.veltavel.commen.customviews.TitleView;
import com.veltavel.commen.entities.BaseResult;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.commen.helper.HttpUtilsHelper;
import com.veltavel.commen.helper.MessageHelper;
import com.veltavel.commen.helper.SharePreferenceHelper;
import com.veltavel.commen.helper.StringEntityHelper;
import com.veltavel.commen.interfaces.IDialogCallBack;
import com.veltavel.p2b.entities.ManagerManeyOrdersJRResult;
import com.veltavel.p2b.entities.ManagerMoneyDetailPayEntity;
import com.veltavel.p2b.entities.ManagerMoneyListJRResult;
import com.veltavel.p2b.entities.ManagerMoneyXuTouEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class P2bManagerManeyListDetailActivity extends Activity {
    @ViewInject(R.id.manager_maney_detail_list)
    ListView detailListView;
    @ViewInject(R.id.manager_maney_list_detail_title)
    TitleView detailTitle;
    @ViewInject(R.id.manager_money_pay_btn)
    Button payBtn;
    CommonAdapter myAdapter;

    /**
     * Read from the intent; only the value "ManagerList" selects bid mode, and any other non-null
     * value selects order mode.
     */
    String source;
    /**
     * Set from the "BiaoDiDate" extra and read in bid mode, where it must be present.
     */
    ManagerMoneyListJRResult mDateInfo;
    /**
     * Set from the "OrdersDate" extra; read in order mode and by bottomBtnState and xuTouClick.
     */
    ManagerManeyOrdersJRResult mDeteOrdersInfo;

    @ViewInject(R.id.bottom_btn)
    LinearLayout linearLayout;

    @ViewInject(R.id.xutou_btn)
    Button xuTouBtn;
    @ViewInject(R.id.tixian_btn)
    Button tiXianBtn;

    @ViewInject(R.id.manager_maney_pay)
    RelativeLayout mManagerPay;

    @ViewInject(R.id.manager_maney_scrollow)
    ScrollView mScrollow;
    /**
     * Row labels for a bid not in state "1" (5 rows), a bid in state "1" (7 rows) and an order (10
     * rows); convert looks them up by row position, so their order must match the order in which
     * onCreate adds values to mData.
     */
    String[] strNoName = {"机票债券权转让", "融资方", "投标金额", "投标期限", "年化收益"};
    String[] strOkName = {"机票债券权转让", "融资方", "投标金额", "起售时间", "剩余投标时间", "投标期限", "年化收益"};
    String[] strOrderName = {"状态", "机票债券权转让", "融资方", "投标金额", "预期收益", "投标日期", "投标期限", "回款日期", "剩回款时间", "年化收益"};

    /**
     * Created on the main thread, so the runnables MyThread posts here change mData and refresh
     * the adapter on the UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Volatile because onDestroy sets it on the main thread while MyThread polls it on its worker
     * thread.
     */
    private volatile boolean stopped = false;
    /**
     * Contract-agreement checkbox state; it starts ticked and gates payListener.
     */
    private boolean remember = true;

    @OnClick(R.id.hetong_tv)
    private void HTListener(View view) {
        startActivity(new Intent(P2bManagerManeyListDetailActivity.this, HeTongActivity.class));
    }

    @OnClick(R.id.manager_maney_hetong_img)
    public void onRememberButton(View v) {
        remember = !remember;
        SettingImgView();
    }

    private void SettingImgView() {
        if (remember) {
            remberImg.setImageResource(R.drawable.xieyi_checked);
        } else {
            remberImg.setImageResource(R.drawable.xieyi_check);
        }
    }

    @ViewInject(R.id.manager_money_hetong_img)
    ImageView remberImg;
    @ViewInject(R.id.hetong_tv)
    TextView tv_HeTong;
    /**
     * Bid state, copied in bid mode only; convert and the pay-handler check read it, and it stays
     * null in order mode.
     */
    private String TouState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_manager_maney_list_detail);
        ViewUtils.inject(this);
        // All three extras are read in either mode; only the object for the chosen mode is used to
        // build rows.
        source = getIntent().getStringExtra("source");
        mDateInfo = (ManagerMoneyListJRResult) getIntent().getSerializableExtra("BiaoDiDate");
        mDeteOrdersInfo = (ManagerManeyOrdersJRResult) getIntent().getSerializableExtra("OrdersDate");
        final List<String> mData = new ArrayList<String>();


        if (source.equals("ManagerList")) {
            detailTitle.titleText.setText("标的信息");
            mData.clear();
            TouState = mDateInfo.getState();
            LogUtils.d(TouState + "-------状态");
            if (TouState.equals("1")) {

                // Seconds left until the bid's end time; the value goes into row 4 as a string and
                // seeds the countdown thread.
                int second = CommonMethods.getSecond(mDateInfo.getNowtime(),
                        mDateInfo.getEndtime().replace("/", "-"));
                mData.add(mDateInfo.getTitle());
                mData.add(mDateInfo.getFinancing_party());
                mData.add(mDateInfo.getAmount() + "元");
                // The start time is split on a space, and only the date part goes through
                // formatDate; without a space, strDate[1] throws.
                String[] strDate = mDateInfo.getStarttime().split(" ");
                mData.add(CommonMethods.formatDate(strDate[0]) + " " + strDate[1]);
                mData.add(second + "");
                mData.add(mDateInfo.getTime_limit() + "天");
                mData.add(mDateInfo.getMoney_rate() + "%");

                // counts down the remaining bidding time shown at position 4
                new Thread(new MyThread(second, mData, 4)).start();
            } else {
                // Bids in any state other than "1" get five rows with no start time or countdown,
                // and the pay button gets a different background and no handler.
                mData.add(mDateInfo.getTitle());
                mData.add(mDateInfo.getFinancing_party());
                mData.add(mDateInfo.getAmount() + "元");

                mData.add(mDateInfo.getTime_limit() + "天");
                mData.add(mDateInfo.getMoney_rate() + "%");
                payBtn.setBackgroundResource(R.drawable.yibaopay_bg);
            }

        } else {
            detailTitle.titleText.setText("详细信息");
            mManagerPay.setVisibility(View.GONE);
            mData.clear();
            int second = CommonMethods.getSecond(mDeteOrdersInfo.getNowtime(), mDeteOrdersInfo.getOrderenddate().replace("/", "-"));

            // Row 0 is the status: paid when orderstate is "0" and payState is "1", withdrawal in
            // progress when orderstate is "1", completed otherwise; convert repeats the same test
            // to pick that row's colour.
            if (mDeteOrdersInfo.getOrderstate().equals("0") && mDeteOrdersInfo.getPayState().equals("1")) {
                mData.add("已支付");
            } else if (mDeteOrdersInfo.getOrderstate().equals("1")) {
                mData.add("提现中");
            } else {
                mData.add("已完成");
            }
            // Expected return is amount × rate% ÷ 365 × days. Example: 10000 at 12 for 30 days
            // gives 10000 × 12 / 100 / 365 × 30 ≈ 98.630137.
            double shouyi = (Double.parseDouble(mDeteOrdersInfo.getOrderamount()) * Double.parseDouble(mDeteOrdersInfo.getMoney_rate()) / 100 / 365) * Double.parseDouble(mDeteOrdersInfo.getTime_limit());

            // Trims by characters of the decimal string, not by decimal places: 98.63013698630137
            // keeps five characters and becomes 98.63, while 1234.5678 becomes "1234." and parses
            // back to 1234.0.
            if ((shouyi + "").length() > 5) {
                shouyi = Double.parseDouble((shouyi + "").substring(0, 5));
            }
            LogUtils.d((Double.parseDouble(mDeteOrdersInfo.getOrderamount()) * Double.parseDouble(mDeteOrdersInfo.getMoney_rate()) / 100 / 365) + "--" + Integer.parseInt(mDeteOrdersInfo.getTime_limit()));

            mData.add(mDeteOrdersInfo.getTitle());
            mData.add(mDeteOrdersInfo.getFinancing_party());
            mData.add(mDeteOrdersInfo.getOrderamount() + "元");
            mData.add(shouyi + "元");
            // For both order time and end date, only the part before the first space is shown.
            mData.add(CommonMethods.formatDate(mDeteOrdersInfo.getOrdertime().split(" ")[0]));
            mData.add(mDeteOrdersInfo.getTime_limit() + "天");
            mData.add(CommonMethods.formatDate(mDeteOrdersInfo.getOrderenddate().split(" ")[0]));
            mData.add(second + "");
            mData.add(mDeteOrdersInfo.getMoney_rate() + "%");
            // The countdown runs on row 8, which convert turns into interval text.
            new Thread(new MyThread(second, mData, 8)).start();
        }
        detailTitle.backButton.setOnClickListener(backListener);
        // The adapter reads source, TouState and mDeteOrdersInfo at bind time, so it labels and
        // colours rows for the same mode chosen above.
        myAdapter = new CommonAdapter<String>(this, mData, R.layout.manager_maney_list_detail_item_layout) {
            @Override
            public void convert(ViewHolder helper, String item) {
                TextView tvName = helper.getView(R.id.manager_maney_detail_name);
                TextView tvValue = helper.getView(R.id.manager_maney_detail_value);
                if (source.equals("ManagerList")) {

                    // Row 2 holds the amount in both bid layouts and gets the highlight colour.
                    if (helper.getPosition() == 2) {
                        tvValue.setTextColor(getResources().getColor(R.color.TicketPrice));
                    } else {
                        tvValue.setTextColor(getResources().getColor(R.color.Black));
                    }
                    if (TouState.equals("1")) {
                        // Row 4 holds the remaining seconds as a string; MyThread keeps replacing
                        // it, and getInterval receives -1 once the count ends.
                        if (helper.getPosition() == 4) {
                            tvValue.setText(CommonMethods.getInterval(Integer.parseInt(item)));
                        } else {
                            tvValue.setText(item);
                        }
                        tvName.setText(strOkName[helper.getPosition()]);
                    } else {
                        tvName.setText(strNoName[helper.getPosition()]);
                        tvValue.setText(item);
                    }
                } else {

                    if (helper.getPosition() == 0) {
                        if (mDeteOrdersInfo.getOrderstate().equals("0") && mDeteOrdersInfo.getPayState().equals("1")) {
                            tvValue.setTextColor(getResources().getColor(R.color.IsSort));
                        } else if (mDeteOrdersInfo.getOrderstate().equals("1")) {
                            tvValue.setTextColor(getResources().getColor(R.color.TicketPrice));
                        } else {
                            tvValue.setTextColor(getResources().getColor(R.color.frame));
                        }
                    } else if (helper.getPosition() == 3 || helper.getPosition() == 4) {
                        tvValue.setTextColor(getResources().getColor(R.color.TicketPrice));
                    } else {
                        tvValue.setTextColor(getResources().getColor(R.color.Black));
                    }
                    tvName.setText(strOrderName[helper.getPosition()]);
                    if (helper.getPosition() == 8) {
                        tvValue.setText(CommonMethods.getInterval(Integer.parseInt(item)));
                    } else {
                        tvValue.setText(item);
                    }
                }

            }
        };
        // Order mode only: the bottom buttons may appear near the end date.
        if (mDeteOrdersInfo != null) {
            bottomBtnState();
        }
        if (mDateInfo != null) {
            // Only a bid in state "1" gets a pay handler.
            if (TouState.equals("1")) {
                payBtn.setOnClickListener(payListener);
            }
        }
        detailListView.setAdapter(myAdapter);
        CommonMethods.setListViewHeightBasedOnChildren(detailListView);
    }

    @Override
    protected void onDestroy() {
        // Setting stopped ends the countdown loop at its next check, and clearing mHandler drops
        // row updates already queued for the main thread.
        stopped = true;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private View.OnClickListener bottomBtnListener = new View.OnClickListener() {

        // One entity is kept for the listener's lifetime and reused across withdrawal clicks;
        // xuTouClick fills in the token and order number each time.
        ManagerMoneyXuTouEntity entity = new ManagerMoneyXuTouEntity();

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.xutou_btn:
                    // Reinvest hands the whole order to the next screen rather than sending a
                    // request here.
                    Intent it = new Intent(P2bManagerManeyListDetailActivity.this, ManagerManeyOrdersXuTouActivity.class);
                    it.putExtra("xutouData", mDeteOrdersInfo);
                    startActivity(it);
                    break;
                case R.id.tixian_btn:
                    // Withdrawal sends the request with isxutou set to "0".
                    entity.setIsxutou("0");
                    xuTouClick(entity);
                    break;
            }
        }

    };
    private View.OnClickListener payListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The request is built only while the contract checkbox is ticked; otherwise an alert
            // asks the user to agree.
            if (remember == true) {
                ManagerMoneyDetailPayEntity entity = new ManagerMoneyDetailPayEntity();
                entity.setBiaoid(mDateInfo.getId());
                payClick(entity);
            } else {
                DialogHelper.Alert(P2bManagerManeyListDetailActivity.this, "请同意签署合同");
            }
        }
    };
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    public void bottomBtnState() {
        // Takes the date part of nowtime with '-' removed and of the order end date with '/'
        // removed, and shows and wires the reinvest and withdraw buttons when getDateDays returns
        // 1 or less.
        if (CommonMethods.getDateDays(mDeteOrdersInfo.getNowtime().split(" ")[0].replace("-", ""), mDeteOrdersInfo.getOrderenddate().split(" ")[0].replace("/", "")) <= 1) {
            linearLayout.setVisibility(View.VISIBLE);

            xuTouBtn.setOnClickListener(bottomBtnListener);
            tiXianBtn.setOnClickListener(bottomBtnListener);
        }
    }

    /**
     * Sends the bid id and stored user token as a JSON body to the pay API with a 60-second
     * timeout; the reply is parsed into BaseResult and passed to showAnswer with the bid-accepted
     * text.
     */
    public void payClick(ManagerMoneyDetailPayEntity parameter) {

        String userToken = SharePreferenceHelper.GetStringValue(P2bManagerManeyListDetailActivity.this, CommonVariables.USER_INFO_USERTOKEN, "");
        if (userToken == null) {
            // A null token shows the timeout message, and nothing is sent.
            MessageHelper.showTimeOut(P2bManagerManeyListDetailActivity.this);
            return;
        }
        parameter.setUsertoken(userToken);
        Gson mGson = new Gson();

        LogUtils.d(mGson.toJson(parameter) + "--请求参数");


        try {

            mGson.toJson(parameter);
            RequestParams params = new RequestParams();
            StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(parameter));
            params.setBodyEntity(strEntity);
            HttpUtils_2 http = new HttpUtilsHelper(this, "正在加载...", true);
            http.configTimeout(60000);//设置连接超时时间

            http.send(HttpRequest.HttpMethod.POST, CommonMethods.CreateApi(CommonVariables.MANAGERMONEY_PAY),
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                            LogUtils.d(stringResponseInfo.result + "--请求成功信息");
                            showAnswer(new Gson().fromJson(stringResponseInfo.result, BaseResult.class), "投标成功");
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });
        } catch (Exception e) {
            // Any exception while building or sending the request ends in a network alert instead.
            e.printStackTrace();
            DialogHelper.Alert(this, "网络不给力哦！");
        }
    }

    /**
     * Same request flow as payClick, but the body carries the order number and the isxutou flag
     * and goes to the order reinvest/withdraw API; acceptance shows the withdrawal-submitted text.
     */
    public void xuTouClick(ManagerMoneyXuTouEntity parameter) {
        String userToken = SharePreferenceHelper.GetStringValue(P2bManagerManeyListDetailActivity.this, CommonVariables.USER_INFO_USERTOKEN, "");
        if (userToken == null) {
            MessageHelper.showTimeOut(P2bManagerManeyListDetailActivity.this);
            return;
        }
        parameter.setUsertoken(userToken);
        // The order number comes from the order object, so this works only in order mode.
        parameter.setOrderno(mDeteOrdersInfo.getOrderid());
        Gson mGson = new Gson();

        LogUtils.d(mGson.toJson(parameter) + "--请求参数");


        try {

            mGson.toJson(parameter);
            RequestParams params = new RequestParams();
            StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(parameter));
            params.setBodyEntity(strEntity);
            HttpUtils_2 http = new HttpUtilsHelper(this, "正在加载...", true);
            http.configTimeout(60000);//设置连接超时时间
            LogUtils.d(CommonMethods.CreateApi(CommonVariables.MANAGERMONEY_ORDER_XUTOU));
            http.send(HttpRequest.HttpMethod.POST, CommonMethods.CreateApi(CommonVariables.MANAGERMONEY_ORDER_XUTOU),
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                            Gson gson = new Gson();
                            LogUtils.d(stringResponseInfo.result + "--请求成功信息");
                            showAnswer(gson.fromJson(stringResponseInfo.result, BaseResult.class), "您的提现申请已提交，我们将于两个\n工作日内为您回款");
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.Alert(this, "网络不给力哦！");
        }
    }


    /**
     * The answer to a purchase or withdraw request. Code 20020 means the request was accepted;
     * the user confirms the dialog and the screen closes. Code 20015 shows nothing, and any other
     * code is passed to showError.
     */
    private void showAnswer(BaseResult result, String acceptedMessage) {
        if (result != null && result.getCode().equals("20020")) {
            DialogHelper.Alert(P2bManagerManeyListDetailActivity.this, acceptedMessage, new IDialogCallBack() {
                @Override
                public void Confirm() {
                    finish();
                }
            });
        } else if (result != null && !result.getCode().equals("20015")) {
            MessageHelper.showError(P2bManagerManeyListDetailActivity.this, result);
        }
    }

    /**
     * Counts down one row of mData once per second off the main thread, posting each new value to
     * mHandler so the list change and adapter refresh happen on the UI thread.
     */
    class MyThread implements Runnable {
        int time;
        List<String> mData;
        int position;

        public MyThread(int time, List<String> mData, int position) {
            this.time = time;
            this.mData = mData;
            this.position = position;
        }

        @Override
        public void run() {
            // Starts from the seconds computed in onCreate; a start of 0 or less skips the loop
            // and posts the final -1 straight away.
            while (time > 0) {
                if (stopped) {
                    return;
                }
                time--;
                // The posted runnable reads time when it runs, not when it is posted, so it shows
                // whatever the counter holds at that moment.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Inserting at position and then removing the next item replaces the value
                        // in place, so the list size and other positions stay the same.
                        mData.add(position, time + "");
                        mData.remove(position + 1);
                        myAdapter.notifyDataSetChanged();
                    }
                });
                try {
                    // An interrupt is only logged, and the loop carries on.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Marks the end of the countdown by putting -1 in the same row.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mData.add(position, -1 + "");
                    mData.remove(position + 1);
                    myAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
