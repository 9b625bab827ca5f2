/*
 * Fetches the first page of the user's car orders and passes the first order, or null, to a
 * listener together with the server's datetime. loadOrders reads the stored login token and posts
 * page index 0 with page size 10. It then branches on the response code: 20020 delivers the first
 * order, 20015 delivers null, and anything else shows an error. A listener must be set before a
 * response arrives, because the success paths call it directly.
 */
package com.veltavel.privatecar.booking;

import android.content.Context;

import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.privatecar.entities.OrderListResultOl;
import com.veltavel.privatecar.entities.PCarOrderListEntity;
import com.veltavel.privatecar.entities.PCarOrderListResult;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class OrderListLoader {

    /**
     * Receives the first order on the page, or null when the page is empty or code 20015 came
     * back, along with the datetime from the response.
     */
    public interface OrderListListener {
        void onOrdersLoaded(OrderListResultOl order, String currentDate);
    }

    private OrderListListener listener;

    /**
     * loadingMore only chooses the last HttpRequestHelper flag (false when loading more, true
     * otherwise); page index 0 is requested in both cases.
     */
    public void loadOrders(final Context context, boolean loadingMore) {

        PCarOrderListEntity entity = new PCarOrderListEntity();
        String loginToken = SharedPrefsHelper.getStringOrEmpty(context, UrlConstants.loginTokenKey);
        // An empty stored token shows the login-expired message and sends no request.
        if(loginToken.length() == 0) {
            ResultMessages.showLoginExpired(context);
            return;
        }

        entity.setUsertoken(loginToken);
        entity.setPageindex("0");
        entity.setPagesize("10");
        entity.setPagecount("");
        entity.setTotalcount("");

        HttpRequestHelper requester;
        if(loadingMore) {
            requester = new HttpRequestHelper(context, CommonUtils.buildUrl(UrlConstants.zcOrderListPath), entity, false);
        } else {
            requester = new HttpRequestHelper(context, CommonUtils.buildUrl(UrlConstants.zcOrderListPath), entity, true);
        }
        requester.postString(new com.veltavel.commen.callback.StringCallback() {
            @Override
            public void onSuccess(String result) {

                OrderListResultOl ol = null;

                // A body that is the literal text "null" means there are no orders; it is only
                // logged, and the listener is not called.
                if(result.equals("null")) {
                    LogUtil.d("暂无订单数据");
                    return;
                } else {
                    PCarOrderListResult olr = JsonUtils.fromJson(result, PCarOrderListResult.class);
                    if(olr != null && olr.getCode().equals("20020")) {

                        List<OrderListResultOl> olList = new ArrayList<>();
                        // Only the first order of the returned page is passed on; the rest of the
                        // list is dropped.
                        olList.addAll(olr.getOl());
                        if(olList.size() > 0) {
                            ol = olList.get(0);
                            listener.onOrdersLoaded( ol != null ? ol : null, olr.getDatetime());
                        } else {
                            listener.onOrdersLoaded(ol, olr.getDatetime());
                        }
                    } else if(olr != null && olr.getCode().equals("20015")) {
                        LogUtil.d("没有查询到数据");
                        listener.onOrdersLoaded(null, olr.getDatetime());
                    } else {
                        // A parse result of null and any code other than 20020 or 20015 both go to
                        // showResultError.
                        ResultMessages.showResultError(context, olr);
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A network failure shows a message only; the listener is not called.
                DialogUtil.showInfo(context, "网络不给力哦！");
            }
        });
    }

    public void setListener (OrderListListener listener){
        this.listener = listener;
    }

}
