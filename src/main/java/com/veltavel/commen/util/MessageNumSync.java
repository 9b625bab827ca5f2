package com.veltavel.commen.util;

import android.content.Context;

import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.ExamNumEntity;
import com.veltavel.commen.entities.MessageNumEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息 推送到通信同步 管理类
 */
public class MessageNumSync {

    public static void syncMessageNum(final Context context, BaseParamEntity data) {
        String userToken = SharedPrefsHelper.getStringOrEmpty(context, UrlConstants.loginTokenKey);
        // The message count is only requested when CommonUtils.isFlagSet is true. The token is
        // read but not checked here, so it may be sent empty.
        boolean isFlagSet = CommonUtils.isFlagSet(context);
        if (isFlagSet == false) {
            return;
        }
        data.setUsertoken(userToken);
        HttpRequestHelper httpRequestHelper = new HttpRequestHelper(context, CommonUtils.buildUrl(UrlConstants.messageCountPath), data, false);
        httpRequestHelper.postAs(MessageNumEntity.class, new ResultCallback<MessageNumEntity>() {
            @Override
            public void onSuccess(MessageNumEntity messageNumEntity) {
                // Subscribers receive the whole entity. Errors are dropped and nothing is posted.
                EventBus.getDefault().post(messageNumEntity);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public static void syncExamNum(final Context context, ExamNumEntity data) {
        String userToken = SharedPrefsHelper.getStringOrEmpty(context, UrlConstants.loginTokenKey);
        // No stored login token means no request and no event.
        if (userToken.length() == 0) {
            return;
        }
        data.setUsertoken(userToken);
        HttpRequestHelper httpRequestHelper = new HttpRequestHelper(context, CommonUtils.buildUrl(UrlConstants.auditCountPath), data, false);
        httpRequestHelper.postAs(MessageNumEntity.class, new ResultCallback<MessageNumEntity>() {

            @Override
            public void onSuccess(MessageNumEntity messageNumEntity) {
                // Code 20029 stores the total and posts it if it is nonzero. Code 10003 posts
                // nothing. A null response, any other code, or a zero total posts "0".
                if (messageNumEntity != null) {
                    if (messageNumEntity.getCode().equals("20029")) {
                        SharedPrefsHelper.saveExamNum(context, messageNumEntity.getTotalcount());
                        if (!messageNumEntity.getTotalcount().equals("0")) {
                            // This posts a String rather than the entity, so subscribers must
                            // listen for String events.
                            EventBus.getDefault().post(messageNumEntity.getTotalcount());
                            return;
                        }
                    } else if (messageNumEntity.getCode().equals("10003")) {
                        return;
                    }
                }
                EventBus.getDefault().post("0");

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
