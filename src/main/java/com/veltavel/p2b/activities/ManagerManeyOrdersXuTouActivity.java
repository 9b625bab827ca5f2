/*
 * Shows one order's terms for a renewed investment and, on confirm, posts the renewal request. The
 * order arrives in the launching Intent under "xutouData", and onCreate pairs its values with the
 * fixed labels in strNoName, row by row, and hides the two payment sections. backListener serves
 * both the title's back button and the confirm button, which calls xuTouClick. On success the
 * orders list is opened again and this screen finishes.
 */
package com.veltavel.p2b.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.veltavel.p2b.entities.ManagerMoneyXuTouEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class ManagerManeyOrdersXuTouActivity extends Activity {

    @ViewInject(R.id.manager_maney_list_detail_title)
    TitleView xuTouTitle;

    @ViewInject(R.id.manager_maney_detail_list)
    ListView mListView;
    CommonAdapter myAdapter;
    @ViewInject(R.id.manager_maney_relative2)
    RelativeLayout payRelative1;
    @ViewInject(R.id.manager_maney_relative3)
    RelativeLayout payRelative2;

    @ViewInject(R.id.manager_money_pay_btn)
    Button confirmBtn;
    /**
     * Set once in onCreate from the Intent and read again by xuTouClick for the order number.
     */
    ManagerManeyOrdersJRResult mDataResult;
    /**
     * Labels matched by index to the six values built in onCreate, so both lists must keep the
     * same order and length.
     */
    String[] strNoName = new String[]{"机票债券权转让", "融资方", "投标金额", "续标日期", "投标期限", "年化收益"};
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves two views and dispatches on the clicked view's id.
            switch (view.getId()) {
                case R.id.manager_money_pay_btn:
                    ManagerMoneyXuTouEntity data = new ManagerMoneyXuTouEntity();
                    // Only isxutou is set here; xuTouClick adds the token and order number.
                    data.setIsxutou("1");
                    xuTouClick(data);
                    break;
                case R.id.title_back:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_manager_maney_list_detail);
        ViewUtils.inject(this);
        xuTouTitle.titleText.setText("续投");
        xuTouTitle.backButton.setOnClickListener(backListener);
        confirmBtn.setText("确定");
        payRelative1.setVisibility(View.GONE);
        payRelative2.setVisibility(View.GONE);
        confirmBtn.setOnClickListener(backListener);
        // The Intent must carry this extra; without it mDataResult is null and the next lines
        // throw.
        mDataResult = (ManagerManeyOrdersJRResult) getIntent().getSerializableExtra("xutouData");
        final List<String> mData = new ArrayList<String>();
        mData.add(mDataResult.getTitle());
        mData.add(mDataResult.getFinancing_party());
        // Indices 2 and 3 hold fixed text rather than values from the order.
        mData.add("投标金额");
        mData.add("续表日期");
        mData.add(mDataResult.getTime_limit() + "天");
        mData.add(mDataResult.getMoney_rate() + "%");
        myAdapter = new CommonAdapter<String>(this, mData, R.layout.manager_maney_list_detail_item_layout) {
            @Override
            public void convert(ViewHolder helper, String item) {
                TextView tvName = (TextView) helper.getView(R.id.manager_maney_detail_name);
                TextView tvValue = (TextView) helper.getView(R.id.manager_maney_detail_value);
                // Only the value at position 2, the third row, gets the NotSort color.
                if (helper.getPosition() == 2) {
                    tvValue.setTextColor(getResources().getColor(R.color.NotSort));
                }
                tvName.setText(strNoName[helper.getPosition()]);
                tvValue.setText(mData.get(helper.getPosition()));
            }
        };
        mListView.setAdapter(myAdapter);
        CommonMethods.setListViewHeightBasedOnChildren(mListView);
    }

    /**
     * Posts the renewal JSON to the renewal API, with the token from preferences and the order id
     * from mDataResult.
     */
    public void xuTouClick(ManagerMoneyXuTouEntity parameter) {
        String userToken = SharePreferenceHelper.GetStringValue(ManagerManeyOrdersXuTouActivity.this, CommonVariables.USER_INFO_USERTOKEN, "");
        if (userToken == null) {
            MessageHelper.showTimeOut(ManagerManeyOrdersXuTouActivity.this);
        } else {
            parameter.setUsertoken(userToken);
            parameter.setOrderno(mDataResult.getOrderid());
            Gson mGson = new Gson();
            try {
                mGson.toJson(parameter);
                RequestParams params = new RequestParams();
                StringEntity strEntity = StringEntityHelper.CreateStringEntity(mGson.toJson(parameter));
                params.setBodyEntity(strEntity);
                HttpUtils_2 ht = new HttpUtilsHelper(ManagerManeyOrdersXuTouActivity.this, "正在加载...", true);
                ht.configTimeout(60 * 1000);
                LogUtils.d(CommonMethods.CreateApi(CommonVariables.MANAGERMONEY_ORDER_XUTOU));
                ht.send(HttpRequest.HttpMethod.POST, CommonMethods.CreateApi(CommonVariables.MANAGERMONEY_ORDER_XUTOU), params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        LogUtils.d(stringResponseInfo.result + "--请求成功信息");
                        Gson mGson = new Gson();
                        final BaseResult result = mGson.fromJson(stringResponseInfo.result, BaseResult.class);
                        // On code 20020 a dialog reopens the orders list and finishes this screen
                        // on confirm. Other codes except 20015 go to MessageHelper.showError,
                        // while 20015 or a null result shows nothing.
                        if (result != null && result.getCode().equals("20020")) {
                            DialogHelper.Alert(ManagerManeyOrdersXuTouActivity.this, "续投成功", new IDialogCallBack() {
                                @Override
                                public void Confirm() {
                                    Intent it = new Intent(ManagerManeyOrdersXuTouActivity.this, ManagerManeyOrdersActivity.class);
                                    startActivity(it);
                                    finish();
                                }
                            });
                        } else if(result!=null&&!result.getCode().equals("20015")){
                            MessageHelper.showError(ManagerManeyOrdersXuTouActivity.this,result);
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                DialogHelper.Alert(ManagerManeyOrdersXuTouActivity.this, "网络不给力哦！");
            }
        }
    }

}
