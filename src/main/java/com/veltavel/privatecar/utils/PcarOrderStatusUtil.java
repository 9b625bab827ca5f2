/*
 * Fetches the first page of the current user's car orders (page 0, size 10) with a POST request.
 * It reports the first order, or null, together with the server's datetime through
 * OrderStatusCallback. setOrderStatusCallback must be called before loadData, because the success
 * handler calls the callback without a null check. The user token is read from shared preferences.
 * Results arrive asynchronously in the RequestCallBack: codes 20020 and 20015 reach the callback,
 * and any other result shows an error instead.
 */
package com.veltavel.privatecar.utils;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.commen.helper.HttpUtilsHelper;
import com.veltavel.commen.helper.MessageHelper;
import com.veltavel.commen.helper.SharePreferenceHelper;
import com.veltavel.commen.helper.StringEntityHelper;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.privatecar.entities.OrderListResultOl;
import com.veltavel.privatecar.entities.PCarOrderListEntity;
import com.veltavel.privatecar.entities.PCarOrderListResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class PcarOrderStatusUtil {

    private OrderStatusCallback orderStatusCallback;

    public void setOrderStatusCallback(OrderStatusCallback orderStatusCallback) {
        this.orderStatusCallback = orderStatusCallback;
    }

    /**
     * 查询最新一条订单，通过回调返回
     *
     * @param ctx
     * @param isLoadFru
     */
    public void loadData(final Context ctx, final boolean isLoadFru) {
        PCarOrderListEntity pCarOrderListEntity = new PCarOrderListEntity();
        String userToken = SharePreferenceHelper.GetStringtValue(ctx, CommonVariables.USER_INFO_USERTOKEN);
        // An empty token stops here with a timeout message, before any request is built.
        if (userToken.length() == 0) {
            MessageHelper.showTimeOut(ctx);
            return;
        }
        pCarOrderListEntity.setUsertoken(userToken);
        pCarOrderListEntity.setPageindex("0");
        pCarOrderListEntity.setPagesize("10");
        pCarOrderListEntity.setPagecount("");
        pCarOrderListEntity.setTotalcount("");
        LogUtils.d("请求数据：" + pCarOrderListEntity.toString());
        try {
            RequestParams requestParams = new RequestParams();
            // If building this body throws UnsupportedEncodingException, the exception is only
            // logged below; nothing is sent and no callback fires.
            StringEntity stringEntity = StringEntityHelper.CreateStringEntity(JsonUtils.toJson(pCarOrderListEntity));
            requestParams.setBodyEntity(stringEntity);
            String tag = "正在登录...";
            LogUtils.d("请求数据：" + JsonUtils.toJson(pCarOrderListEntity));
            HttpUtilsHelper httpUtilsHelper = null;
            // The third HttpUtilsHelper argument is the inverse of isLoadFru; the tag text is the
            // same either way.
            if (isLoadFru) {
                httpUtilsHelper = new HttpUtilsHelper(ctx, tag, false);
            } else {
                httpUtilsHelper = new HttpUtilsHelper(ctx, tag, true);
            }
            httpUtilsHelper.send(HttpRequest.HttpMethod.POST, CommonMethods.CreateApi(CommonVariables.USER_CAR_ORDER_LIST), requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    LogUtils.d("开始信息:开始上传...");
                }

                @Override
                public void onLoading(long totalSize, long currentSize, boolean boo) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                    LogUtils.d("成功信息:" + stringResponseInfo.result);
                    // A literal "null" body returns without calling the callback, unlike code
                    // 20015, which reports a null order.
                    if (stringResponseInfo.result.equals("null")) {
                        LogUtils.d("暂无订单数据");
                        return;

                    }
                    PCarOrderListResult pCarOrderListResult = JsonUtils.fromJson(stringResponseInfo.result, PCarOrderListResult.class);
                    // On code 20020 the returned orders are copied and only the first is reported;
                    // an empty list reports null.
                    if (pCarOrderListResult != null && pCarOrderListResult.getCode().equals("20020")) {
                        List<OrderListResultOl> list = new ArrayList<OrderListResultOl>();
                        list.addAll(pCarOrderListResult.getOl());
                        OrderListResultOl sourceOrder=null;
                        if (list.size()>0)
                        {
                            sourceOrder=list.get(0);
                        }
                        orderStatusCallback.orderStatus(sourceOrder, pCarOrderListResult.getDatetime());
                    } else if (pCarOrderListResult != null && pCarOrderListResult.getCode().equals("20015")) {
                        LogUtils.d("没有查询到数据");
                        orderStatusCallback.orderStatus(null, pCarOrderListResult.getDatetime());
                    } else {
                        // This path is also taken when parsing returns null; the callback is not
                        // called here.
                        MessageHelper.showError(ctx, pCarOrderListResult);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.d("异常信息:" + s);
                    DialogHelper.Alert(ctx, "网络不给力哦！");
                }
            });

        } catch (UnsupportedEncodingException e) {
            LogUtils.d("异常信息:" + (e != null ? e.getMessage() : ""));
        }
    }

    /**
     * source is the first order on page 0, or null when there is none; datetime is the response's
     * datetime field.
     */
    public interface OrderStatusCallback {
        void orderStatus(OrderListResultOl source, String datetime);
    }
}
