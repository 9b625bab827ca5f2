package com.veltavel.main.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.MessageListAdapter;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.MessageNumSync;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.MessageDelete;
import com.veltavel.commen.entities.MessageInfo;
import com.veltavel.commen.entities.MessageInfoResult;
import com.veltavel.commen.entities.MessageListEntity;
import com.veltavel.commen.widget.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_order)
public class MessagesActivity extends BaseActivity implements ClickCallback, XListView.XListViewListener {


    @ViewInject(R.id.no_data_layout)
    private View noDataLayout;

    @ViewInject(R.id.message_list)
    private XListView messageListView;

    /**
     * 消息列表
     */
    private MessageInfoResult messageInfoResult;

    /**
     * 消息Adapter
     */
    public static MessageListAdapter messageAdapter;

    /**
     * 消息list
     */
    public static List<MessageListEntity> messageList;

    /**
     * 消息是否展示状态
     */
    private HashMap<Integer, Boolean> showStateMap;


    /**
     * 消息列表请求参数
     */
    private MessageInfo messageQuery;


    /**
     * 每页加载数据
     */
    private int pageSize = 10;

    /**
     * 当前页数
     */
    private int pageIndex = 1;


    private Handler handler;


    /**
     * 编辑按钮
     */
    public static TextView editButton;


    /**
     * 是否为第一页
     */
    public boolean isFirstPage = true;


    @Override
    public void onClick() {
        // Passes the whole current list to the edit screen. Its result comes back in
        // onActivityResult with request code 0.
        Intent userIntent = new Intent(MessagesActivity.this, MessageUpdateActivity.class);
        userIntent.putExtra("message_update", (Serializable) messageList);
        startActivityForResult(userIntent, 0);
    }

    @Override
    public void onLoadMore() {
        // Loading more turns off the first-page flag, so a later empty page does not hide the edit
        // button.
        isFirstPage = false;

        pageIndex = pageIndex + 1;
        loadMessages(messageQuery, pageIndex, false, false);
    }

    public void refresh() {
        // Resets to page 1 and clears the list when the reply arrives.
        pageIndex = 1;

        loadMessages(messageQuery, pageIndex, true, false);
    }

    /**
     * 加载我的消息
     */
    private synchronized void loadMessages(MessageInfo dataQuery, int pageIndex, boolean isClear, boolean isFirst) {
        String token = SharedPrefsHelper.getStringOrEmpty(getApplicationContext(), UrlConstants.loginTokenKey);
        if (token.length() == 0) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }
        dataQuery.setUsertoken(token);
        // Paging values are sent as strings: page index 3 with page size 10 becomes "3" and "10".
        dataQuery.setPageindex(pageIndex + "");
        dataQuery.setPagesize(pageSize + "");
        String url = CommonUtils.buildUrl(UrlConstants.messageListPath);
        // Only the first load from onCreate passes isFirst as true; refresh and load-more pass
        // false.
        HttpRequestHelper requester = new HttpRequestHelper(this, url, dataQuery, isFirst);
        requester.postAs(MessageInfoResult.class, new ResultCallback<MessageInfoResult>() {
            @Override
            public void onSuccess(MessageInfoResult messageResult) {

                // Runs before the result code is checked, so the pull-to-refresh and load-more
                // indicators stop and the refresh time is saved even when the reply carries an
                // error code.
                onLoadFinished();

                messageInfoResult = messageResult;
                // "20027" is the code that carries a page of messages. The same code is checked in
                // MineActivity before the unread count is shown.
                if ((messageInfoResult != null) && messageInfoResult.getCode().equals("20027")) {
                    editButton.setVisibility(View.VISIBLE);


                    // A refresh replaces the list. Load-more appends, so messageList grows across
                    // pages.
                    if (isClear) {

                        messageList.clear();
                    }

                    messageList.addAll(messageInfoResult.getMsglist());

                    // The show-state map is rebuilt over the whole list, keyed by list position.
                    // Entries whose isShow is neither "1" nor "2" keep whatever value they had
                    // before.
                    for (int i = 0; i < messageList.size(); i++) {
                        if (messageList.get(i).getIsShow().equals("1")) {

                            showStateMap.put(i, true);
                        } else if (messageList.get(i).getIsShow().equals("2")) {

                            showStateMap.put(i, false);
                        }
                    }


                    // Fewer items than pageIndex * pageSize means the last page was short, so the
                    // footer is hidden. Example: page 2 with size 10 expects 20 items; 14 items
                    // hides it, and exactly 20 keeps it visible.
                    if (messageList.size() > 0 && messageList.size() < (pageIndex * pageSize)) {

                        messageListView.footerView.setVisibility(View.GONE);
                    } else {
                        messageListView.footerView.setVisibility(View.VISIBLE);
                    }
                    messageAdapter.notifyDataSetChanged();
                    syncUserData();

                    noDataLayout.setVisibility(View.GONE);
                    messageListView.setVisibility(View.VISIBLE);

                } else if ((messageInfoResult != null) && messageInfoResult.getCode().equals("20015")) {
                    messageListView.footerView.setVisibility(View.GONE);

                    if (isFirstPage) {
                        editButton.setVisibility(View.GONE);
                        messageListView.footerView.setVisibility(View.INVISIBLE);
                    }


                    Toast.makeText(getApplicationContext(), "已经没有更多数据", Toast.LENGTH_SHORT).show();
                    // Returns early so the list and adapter are left as they were.
                    return;
                } else if ((messageInfoResult != null) && !messageInfoResult.getCode().equals("20015")) {
                    ResultMessages.showResultError(MessagesActivity.this, messageInfoResult);
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Network failures show a toast and stop both indicators. onLoadFinished is not
                // called here, so the refresh time is not saved. A failed load-more steps the page
                // counter back.
                messageListView.stopRefresh();
                messageListView.stopLoadMore();
                if (!isClear) {
                    MessagesActivity.this.pageIndex = pageIndex - 1;
                }
                Toast.makeText(getApplicationContext(), "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // These lists and the adapter are static, so a newer instance of this screen replaces the
        // ones shared with other classes.
        messageList = new ArrayList<>();
        showStateMap = new HashMap<>();
        messageQuery = new MessageInfo();

        setTitleText("消息列表");

        TextView noDataText = (TextView) noDataLayout.findViewById(R.id.no_data_explain);
        noDataText.setText("抱歉,您还有没有消息");

        // The edit button is inflated without a parent and handed to the base class. Taps on it
        // arrive through ClickCallback.onClick.
        editButton = (TextView) LayoutInflater.from(this).inflate(R.layout.base_right_layout, null);
        editButton.setText("编辑");
        setRightView(editButton, this);

        handler = new Handler();

        showStateMap = new HashMap<>();
        DisplayMetrics dm = new DisplayMetrics();
        // The screen width in pixels is passed to the adapter.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        messageListView.footerView.setVisibility(View.GONE);
        messageListView.setPullLoadEnable(true);

        syncUserData();

        messageAdapter = new MessageListAdapter(this, dm.widthPixels, messageList,true);


        messageListView.setAdapter(messageAdapter);

        loadMessages(messageQuery, pageIndex, true, true);

        if (messageInfoResult != null) {
            setTitleText("消息列表(" + messageInfoResult.getTotalcount() + ")");
        }

        // Uses the stored refresh time when the "isHave" flag is set. Otherwise it shows the
        // current time formatted as yyyy-MM-dd HH:mm:ss. onLoadFinished writes both the time and
        // the flag.
        if (!SharedPrefsHelper.getBoolean2(MessagesActivity.this, UrlConstants.managerOrderTimeKey, "isHave", false)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = format.format(new Date(System.currentTimeMillis()));
            messageListView.setRefreshTime("" + time);
        } else {
            String string2 = SharedPrefsHelper.getString2(MessagesActivity.this, UrlConstants.managerOrderTimeKey, "time", "刚刚");
            messageListView.setRefreshTime(string2);
        }

        messageListView.setXListViewListener(this);

    }

    public void syncUserData() {

        BaseParamEntity params = new BaseParamEntity();
        MessageNumSync.syncMessageNum(this, params);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果是返回的
        if (resultCode == Activity.RESULT_OK) {
            MessageDelete messageDelete = new MessageDelete();
            // The option extra "D" means delete and "U" means mark as hidden (isShow "2"). Any
            // other value returns without touching the adapter.
            String option = data.getStringExtra("Option");
            if (option != null && option.equals("D")) {
                String extra = data.getStringExtra("IDStr");
                // IndexStr and IDStr both end in one trailing separator that is cut off here.
                // Example: "3:" becomes "3", and "2:5:" becomes "2:5".
                String extraIndex = data.getStringExtra("IndexStr").substring(0, data.getStringExtra("IndexStr").length() - 1);
                if (extraIndex.contains(":")) {
                    String[] split = extraIndex.split(":");
                    LogUtil.d(split.length + "changdu");
                    for (int j = 0; j < split.length; j++) {
                        // Each removal shifts the later items down by one, so each index is cut by
                        // the j rows removed before it. Example: "0:2:4" removes positions 0, 1, 2.
                        messageList.remove(Integer.parseInt(split[j].trim()) - j);
                    }
                } else {
                    int item = Integer.parseInt(extraIndex);
                    messageList.remove(item);
                }
                // With no messages left, the edit button and the footer are hidden.
                if (messageList.size() > 0) {
                    editButton.setVisibility(View.VISIBLE);
                } else {
                    editButton.setVisibility(View.GONE);
                    messageListView.footerView.setVisibility(View.INVISIBLE);
                    editButton.setVisibility(View.INVISIBLE);
                }
                // The adapter is given the trimmed ID list and the option code "D" or "U"; it asks
                // for the unread count once the server has answered.
                messageAdapter.deleteMessage(messageDelete, extra.toString().substring(0, extra.length() - 1), "D", false);
            } else if (option != null && option.equals("U")) {
                String extra = data.getStringExtra("IDStr");
                String extraIndex = data.getStringExtra("IndexStr").substring(0, data.getStringExtra("IndexStr").length() - 1);
                LogUtil.d(extraIndex);
                if (extraIndex.contains(":")) {
                    String[] split = extraIndex.split(":");
                    LogUtil.d(split.length + "changdu");
                    for (int j = 0; j < split.length; j++) {
                        int i = Integer.parseInt(split[j].trim());
                        messageList.get(i).setIsShow("2");
                    }
                } else {
                    int item = Integer.parseInt(extraIndex);
                    messageList.get(item).setIsShow("2");
                }
                messageAdapter.deleteMessage(messageDelete, extra.toString().substring(0, extra.length() - 1), "U", false);
            } else {
                return;
            }
            messageAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The unread count is synced again each time the screen comes back to the front.
        syncUserData();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Stops both list indicators and persists the refresh time under managerOrderTimeKey. onCreate
     * reads that time back on the next visit.
     */
    private void onLoadFinished() {
        messageListView.stopRefresh();
        messageListView.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(new Date(System.currentTimeMillis()));
        messageListView.setRefreshTime(time);
        SharedPrefsHelper.saveStringAndFlag(this, "time", time, "isHave", true, UrlConstants.managerOrderTimeKey);
    }

    @Event(R.id.action_left_layout)
    private void onHomeActivity(View view) {
        // The back button on the title bar returns to the index screen and closes this one.
        CommonUtils.restartToIndex(this);
        finish();
    }


}
