/*
 * Requests one order's detail from the server and passes it to a DetailCallback. A stored login
 * token is required; without one the login-expired message is shown and neither the request nor
 * the callback runs. The reply string is patched, parsed into OrderDetailResult, and routed to
 * onSuccess or onError by its code.
 */
package com.veltavel.commen.util;

import android.content.Context;

import com.veltavel.commen.callback.DetailCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.flight.entities.OrderDetailEntity;
import com.veltavel.flight.entities.OrderDetailParamEntity;
import com.veltavel.flight.entities.OrderDetailResult;

public class OrderDetailLoader {

    public static void loadOrderDetail(final Context context, String orderNo, final DetailCallback<OrderDetailEntity> callback) {
        String token = SharedPrefsHelper.getStringOr(context, UrlConstants.loginTokenKey, "");
        if (token.length() == 0) {
            ResultMessages.showLoginExpired(context);
            return;
        }

        OrderDetailParamEntity param = new OrderDetailParamEntity();
        param.setUsertoken(token);
        param.setOrderno(orderNo);

        HttpRequestHelper helper = new HttpRequestHelper(context, CommonUtils.buildUrl(UrlConstants.orderDetailPath), param);
        helper.postString(new StringCallback() {
            @Override
            public void onSuccess(String string) {

                OrderDetailResult result = null;
                try {
                    // Rewrites an empty string in these seven fields to null before parsing, e.g.
                    // "contact":"" becomes "contact":null; only this exact spelling, with no
                    // spaces around the colon, is matched.
                    string = string.replace("\"contact\":\"\"", "\"contact\":null");
                    string = string.replace("\"airorderflights\":\"\"", "\"airorderflights\":null");
                    string = string.replace("\"passengers\":\"\"", "\"passengers\":null");
                    string = string.replace("\"stgpassengers\":\"\"", "\"stgpassengers\":null");
                    string = string.replace("\"tppassengers\":\"\"", "\"tppassengers\":null");
                    string = string.replace("\"gqpassengers\":\"\"", "\"gqpassengers\":null");
                    string = string.replace("\"orderlog\":\"\"", "\"orderlog\":null");

                    // A parse failure is swallowed, leaving result null for the check below.
                    result = JsonUtils.fromJson(string, OrderDetailResult.class);
                } catch (Exception e) {
                }

                // "20027" is the only code treated as success; otherwise the callback gets the
                // code, or "" when nothing parsed, and the error message is shown.
                if (result == null || !result.getCode().equals("20027")) {
                    callback.onError(result == null ? "" : result.getCode());
                    ResultMessages.showResultError(context, result);
                } else {
                    callback.onSuccess(result.getOrderdetail());
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Network failures report "", the same code as an unparseable reply.
                callback.onError("");
            }
        });
    }
}
