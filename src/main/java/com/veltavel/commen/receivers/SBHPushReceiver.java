/*
 * Handles JPush callbacks. Each arrived notification triggers server resyncs of the exam and
 * message counts through MessageNumSync. On a tap, extras whose raw JSON contains ZuChe are read
 * as PushResult, and the order id goes to openPrivateCarOrder, which fetches that car order and
 * opens its detail screen. Other extras open LoginActivity when no login token is stored;
 * otherwise they go to openIndexByMessage, which checks the session with the server and opens
 * IndexActivity with a receiver extra picked from the text. A stored token under
 * UrlConstants.loginTokenKey gates every request, and openOrderDetail is a static entry point that
 * loads a flight order detail.
 */
package com.veltavel.commen.receivers;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.veltavel.R;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.MessageNumSync;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.ExamNumEntity;
import com.veltavel.commen.entities.JSonEntity;
import com.veltavel.commen.entities.MessageNumEntity;
import com.veltavel.commen.entities.PushResult;
import com.veltavel.commen.enums.WhichActivity;
import com.veltavel.flight.activities.OrderDetailActivity;
import com.veltavel.flight.entities.OrderDetailParamEntity;
import com.veltavel.flight.entities.OrderDetailResult;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.login.LoginActivity;
import com.veltavel.privatecar.activitys.PrivaterCarOrderDetailActivity;
import com.veltavel.privatecar.entities.PCarOrderDetailEntity;
import com.veltavel.privatecar.entities.PCarOrderDetaileResult;

import java.io.Serializable;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class SBHPushReceiver extends JPushMessageReceiver {
    private static final String TAG = "JPush";

    /**
     * Overwritten by every arrived notification and read only within onNotifyMessageArrived.
     * onNotifyMessageOpened takes the extras from its own message, so nothing passes between the
     * two callbacks through this field.
     */
    private String notificationExtras;

    /**
     * This field is static and so shared by every instance. openOrderDetail copies its current
     * value, which may be null, into the launched bundle under the key whichActivity.
     */
    public static WhichActivity whichActivity;

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] 注册成功回调 :" + registrationId);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage  收到自定义消息回调 ] " + customMessage.toString());
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.d(TAG, "[MyReceiver  接收到推送下来的通知] " + message.toString());
        Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + message.notificationId);
        Log.i("log", " title : " + message.notificationTitle);
        Log.i("log", "message : " + message.notificationContent);
        notificationExtras = message.notificationExtras;
        Log.i("log", "extras : " + notificationExtras);

        // The result of this check is discarded; it is skipped when the extras are null.
        if (notificationExtras != null)
            notificationExtras.contains("ZuChe");
        // Both syncs run for every arrived notification whatever its extras, so the counts refresh
        // even when the extras are null or do not mention ZuChe.
        MessageNumSync.syncExamNum(context, new ExamNumEntity("10"));
        MessageNumSync.syncMessageNum(context, new BaseParamEntity());
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.d(TAG, "[MyReceiver] 点击通知回调" + message.toString());

        String jsonExtras = message.notificationExtras;

        // A tapped notification without extras does nothing. The ZuChe test is a plain substring
        // search over the raw JSON, so that text anywhere, in a key or a value, selects the
        // car-order path.
        if (jsonExtras != null) {
            if (jsonExtras.contains("ZuChe")) {
                // Gson maps the extras onto PushResult. Malformed JSON makes fromJson throw
                // JsonSyntaxException, and nothing here catches it.
                openPrivateCarOrder(context, new Gson().fromJson(jsonExtras, PushResult.class).getOrderid());
            } else {
                // Checked here so a user without a token lands on the login screen.
                // openIndexByMessage repeats the same check but would just return silently.
                String usertoken = SharedPrefsHelper.getStringOrEmpty(context, UrlConstants.loginTokenKey);
                if (usertoken.length() == 0) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }

                // The full extras string is passed as report, and its text alone decides the
                // receiver value later.
                openIndexByMessage(context, new BaseParamEntity(), jsonExtras);
            }
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss  清除通知回调] " + message.toString());
    }

    /**
     * Formats a Bundle as one entry per key, each starting with a newline. It reads the JPush
     * notification id as an int, the connection-change key as a boolean and every other key as a
     * String, in the bundle's keySet order. For example, a bundle holding only notification id 7
     * gives a newline followed by key:cn.jpush.android.NOTIFICATION_ID, value:7. An empty bundle
     * gives an empty string.
     */
    private static String buildExtrasString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Reads the JSON under cn.jpush.android.EXTRA as JSonEntity. A parse exception is swallowed
     * and leaves result null, so bad or absent JSON makes the method return before any
     * NotificationManager call.
     */
    @SuppressLint("NewApi")
    private void showNotification(Context context, Bundle bundle) {
        Bundle _bundle = bundle;
        String json = _bundle.getString("cn.jpush.android.EXTRA");
        LogUtil.d(json);
        JSonEntity result = null;

        if (json != "") {
            Gson gson = new Gson();
            try {
                result = gson.fromJson(json, JSonEntity.class);
            } catch (Exception ex) {

            }
        }
        if (result == null)
            return;

        LogUtil.d(result.getOrderno() + ":" + result.getMsg());
        // Posting under the incoming notification id means that a later notify with the same id
        // replaces this entry instead of adding another.
        int NOTIFI_ID = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        // 获取系统的 通知管理 类.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 获取当前系统的时间 绘制通知.
        long when = System.currentTimeMillis();
        // 通知设置 图片 . 通知内容 . 更新时间.
        Notification notification = new Notification(R.drawable.ic_launcher, "示例在线商旅客户端", when);

        // 点击后自动清除.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // 通知栏内容.
        String Title = result.getMsg();
        // 跳转.
        Intent in = new Intent(context, LoginActivity.class);

        in.putExtras(bundle);

        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notification.defaults = Notification.DEFAULT_SOUND;
        // PendingIntent 与系统Activity 相联系.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, in, 0);
        @SuppressWarnings("deprecation")
        Notification.Builder builder = new Notification.Builder(context);

        // 设置自动清除.
        builder.setAutoCancel(true);
        builder.setContentTitle("示例在线商旅客户端");
        builder.setContentText(Title);
        builder.setSmallIcon(R.drawable.ic_launcher);
        // 设置内容.
        @SuppressWarnings("deprecation")
        Notification msg = builder.setContentIntent(pIntent).build();

        // 以通知ID发出通知.
        manager.notify(NOTIFI_ID, notification);
    }

    /**
     * Compares the top activity of the most recent task, in ComponentName string form, with
     * cmdName. cmdName must therefore be written as ComponentInfo{package/class} to match, and a
     * plain class name never equals it. A null task list gives false.
     */
    public static boolean isTopActivity(Context context, String cmdName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String cmpNameTemp = null;

        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (null != runningTaskInfos) {
            cmpNameTemp = (runningTaskInfos.get(0).topActivity).toString();
        }

        if (null == cmpNameTemp)
            return false;

        return cmpNameTemp.equals(cmdName);
    }

    /**
     * Posts the message-count request only when a login token is stored, then acts on the reply.
     * Code 10003 opens LoginActivity. Any other code opens IndexActivity, with receiver set to 2
     * when report contains 请审批 and to 4 otherwise. A null result or a network error opens nothing.
     */
    public void openIndexByMessage(final Context context, final BaseParamEntity entity, final String report) {
        String usertoken = SharedPrefsHelper.getStringOrEmpty(context, UrlConstants.loginTokenKey);
        if (usertoken.length() == 0)
            return;

        entity.setUsertoken(usertoken);
        HttpRequestHelper request = new HttpRequestHelper(context, CommonUtils.buildUrl(UrlConstants.messageCountPath), entity, false);
        request.postAs(MessageNumEntity.class, new ResultCallback<MessageNumEntity>() {

            @Override
            public void onSuccess(MessageNumEntity result) {
                if (result != null) {
                    if (result.getCode().equals("10003")) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Intent intent;
                        if (report.contains("请审批")) {
                            intent = new Intent(context, IndexActivity.class);
                            intent.putExtra("receiver", "2");
                        } else {
                            intent = new Intent(context, IndexActivity.class);
                            intent.putExtra("receiver", "4");
                        }
                        // Together with NEW_TASK, CLEAR_TASK empties the existing task first, so
                        // IndexActivity starts as its only activity. NEW_TASK is also required to
                        // start an activity from a non-Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {

            }
        });
    }

    /**
     * Fetches one car order by number when a login token is stored and routes on the reply code.
     * Code 20020 opens PrivaterCarOrderDetailActivity with the whole result under orderDetail.
     * Code 20015 shows a short toast. Anything else, a null result included, goes to
     * ResultMessages.showResultError, and a network error shows a dialog.
     */
    public void openPrivateCarOrder(final Context context, String orderNo) {
        PCarOrderDetailEntity entity = new PCarOrderDetailEntity(orderNo);

        String usertoken = SharedPrefsHelper.getStringOrEmpty(context, UrlConstants.loginTokenKey);
        if (usertoken.length() == 0)
            return;

        entity.setUsertoken(usertoken);
        HttpRequestHelper request = new HttpRequestHelper(context, CommonUtils.buildUrl(UrlConstants.zcOrderInfoPath), entity);
        request.postAs(PCarOrderDetaileResult.class, new ResultCallback<PCarOrderDetaileResult>() {

            @Override
            public void onSuccess(PCarOrderDetaileResult result) {

                if (result != null && result.getCode().equals("20020")) {

                    Intent intent = new Intent(context, PrivaterCarOrderDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("orderDetail", result);
                    context.startActivity(intent);

                } else if (result != null && result.getCode().equals("20015")) {
                    Toast.makeText(context, "没有查询到数据", 0).show();
                } else {
                    ResultMessages.showResultError(context, result);
                }
            }

            @Override
            public void onError(Throwable ex) {
                DialogUtil.showInfo(context, "网络不给力哦！");
            }
        });
    }

    /**
     * Loads a flight order detail and opens OrderDetailActivity on code 20027. Unlike the instance
     * helpers, an empty token shows the login-expired message instead of returning silently. The
     * class lock is released when this method returns, so any callback that runs afterwards
     * executes outside it.
     */
    public static synchronized void openOrderDetail(final Context context, final String orderNo) {

        String usertoken = SharedPrefsHelper.getStringOr(context, UrlConstants.loginTokenKey, "");
        if (usertoken.length() == 0) {
            ResultMessages.showLoginExpired(context);
        } else {
            OrderDetailParamEntity entity = new OrderDetailParamEntity();
            entity.setUsertoken(usertoken);
            entity.setOrderno(orderNo);

            HttpRequestHelper request = new HttpRequestHelper(context, CommonUtils.buildUrl(UrlConstants.orderDetailPath), entity);
            request.postString(new StringCallback() {

                @Override
                public void onError(Throwable ex) {
                    DialogUtil.showInfo(context, "网络不给力哦！");
                }

                @Override
                public void onSuccess(String result) {
                    // Rewrites exact text patterns in the raw reply before mapping. Seven fields
                    // sent as an empty string become null, and approvars sent as null becomes an
                    // empty array. For example, "contact":"" turns into "contact":null. Matching
                    // is literal, so a space around the colon or any other spelling is left as it
                    // is.
                    String result_ = result.replace("\"contact\":\"\"", "\"contact\":null").replace("\"airorderflights\":\"\"", "\"airorderflights\":null")
                            .replace("\"passengers\":\"\"", "\"passengers\":null").replace("\"stgpassengers\":\"\"", "\"stgpassengers\":null")
                            .replace("\"tppassengers\":\"\"", "\"tppassengers\":null").replace("\"gqpassengers\":\"\"", "\"gqpassengers\":null")
                            .replace("\"approvars\":null", "\"approvars\":[]").replace("\"orderlog\":\"\"", "\"orderlog\":null");
                    OrderDetailResult orderDetail = (OrderDetailResult) JsonUtils.fromJson(result_, OrderDetailResult.class);
                    if (orderDetail != null && orderDetail.getCode().equals("20027")) {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The order number comes from this method's argument rather than from the
                        // reply. whichActivity is the static field's value at launch time.
                        bundle.putSerializable(UrlConstants.orderInfoDetailKey, orderDetail.getOrderdetail());
                        bundle.putSerializable(UrlConstants.orderInfoNoKey, orderNo);
                        bundle.putString("createTime", orderDetail.getCreattime());
                        bundle.putString("isaudit", orderDetail.getIsaudit());
                        bundle.putSerializable("whichActivity", whichActivity);
                        bundle.putString("serviceFee", orderDetail.getServicecharge());// 服务费
                        bundle.putString("is_reason", orderDetail.getIsreasons());

                        // 新审批人负责人信息
                        bundle.putBoolean("isOldAudit", StringUtils2.isEmpty(orderDetail.getNewaudit().getTicketId()));
                        // isOldAudit, set on the line above, is true when the new audit record has
                        // an empty ticket id. Both lines read getNewaudit, which must be non-null
                        // here.
                        bundle.putSerializable("auditPersonInfo", orderDetail.getNewaudit());
                        // 保险
                        bundle.putSerializable("baoxianList", (Serializable) orderDetail.getBaoxianlist());

                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    ResultMessages.showResultError(context, orderDetail);
                }
            });
        }

    }

}
