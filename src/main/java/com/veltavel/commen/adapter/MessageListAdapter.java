/*
 * Backs a message list in one of two modes, chosen by swipeMode. In swipe mode rows come from
 * messageList: each row slides left to reveal a delete action, and a tap marks the message read
 * through deleteMessage and then opens whatever its orderst names. In the other mode rows come
 * from updateList and show a checkbox whose state is kept in the static checkedMap. getCount
 * refills showStateMap from each message's isShow value before rows are drawn. deleteMessage edits
 * messageList only after the server answers, then redraws the list and asks for the unread count.
 */
package com.veltavel.commen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavel.R;
import com.veltavel.boardingcard.BoardingCardDetailActivity;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.MessageDelete;
import com.veltavel.commen.entities.MessageListEntity;
import com.veltavel.commen.enums.WhichActivity;
import com.veltavel.commen.receivers.SBHPushReceiver;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.MessageNumSync;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flightstatus.activities.FlightStateActivity;
import com.veltavel.hotel.activitys.WineOrderDetailActivity;
import com.veltavel.hotel.entities.HotelOrderDetaileResult;
import com.veltavel.hotel.entities.WineOrderDetaileEntity;
import com.veltavel.main.activities.MessagesActivity;
import com.veltavel.privatecar.activitys.PrivaterCarOrderDetailActivity;
import com.veltavel.privatecar.entities.PCarOrderDetailEntity;
import com.veltavel.privatecar.entities.PCarOrderDetaileResult;
import com.veltavel.train.activities.TrainOrdersDetailActivity;
import com.veltavel.train.entities.TrainOrderDetaileResult;
import com.veltavel.train.entities.TrainOrdersDetailEntity;

import java.util.HashMap;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    /**
     * Static map from row position to unread flag, where true means unread. The swipe-mode
     * constructor replaces it, so every instance shares the one made last.
     */
    private static HashMap<Integer, Boolean> showStateMap;
    /**
     * The row last snapped open. Releasing a touch on any row closes it first, so at most one row
     * stays open.
     */
    private HorizontalScrollView openedScrollView;
    /**
     * The row deleteMessage acts on when updateLocal is true; callers set it just before the call.
     */
    private int selectedPosition = 0;
    /**
     * When true, update-mode rows hide their right icon.
     */
    private boolean hideBadge = false;
    private Context context;
    /**
     * Width applied to each swipe row's left view when the row is inflated.
     */
    private int leftWidth;
    private boolean swipeMode;
    private List<MessageListEntity> messageList;
    private List<MessageListEntity> updateList;
    /**
     * Static map from update-mode row position to checkbox state. It is public so other code can
     * read and change the checks, and the update-mode constructor replaces it.
     */
    public static HashMap<Integer, Boolean> checkedMap;

    public static HashMap<Integer, Boolean> getCheckedMap()
    {
        return MessageListAdapter.checkedMap;
    }

    /**
     * Swipe-mode constructor: rows come from messageList and showStateMap is reset, while
     * updateList and checkedMap are left as they are.
     */
    public MessageListAdapter(Context context, int leftWidth, List<MessageListEntity> messageList, boolean swipeMode) {
        super();
        this.context = context;
        this.leftWidth = leftWidth;
        this.swipeMode = swipeMode;
        this.messageList = messageList;
        showStateMap = new HashMap<Integer, Boolean>();
    }
    /**
     * Update-mode constructor: rows come from the given list, stored as updateList. checkedMap is
     * rebuilt with one false entry per index, so a list of three gives {0:false, 1:false,
     * 2:false}. messageList and leftWidth stay unset.
     */
    public MessageListAdapter(Context context, List<MessageListEntity> messageList, boolean swipeMode) {
        super();
        this.context = context;
        this.swipeMode = swipeMode;
        this.updateList = messageList;
        MessageListAdapter.checkedMap = new HashMap<Integer, Boolean>();
        for(int i = 0;i < messageList.size();i++)
        {
            MessageListAdapter.getCheckedMap().put(i, false);
        }
    }

    /**
     * Caches the views of one swipe row, so a recycled row skips the findViewById lookups.
     */
    public static class MessageViewHolder {
        View leftView;
        View deleteButton;
        ImageView statusIcon, rightIcon;
        TextView orderNumView, infoView, timeView;
        HorizontalScrollView scrollView;
        LinearLayout contentLayout;
        RelativeLayout actionLayout;
    }
    /**
     * Caches the views of one update-mode row for the same reason.
     */
    public static class UpdateViewHolder
    {
        public ImageView newIcon;
        public CheckBox checkBox;
        public TextView titleView;
        public TextView contentView;
        public TextView timeView;
        public ImageView iconView;
    }
    /**
     * Fills data with the stored login token and the order number, then posts it to the
     * order-detail path. Code "20020" opens TrainOrdersDetailActivity with the whole result,
     * "20015" shows a no-data toast, and any other result, null included, goes to showResultError.
     * The token is read, and login expiry shown, through the adapter's own context rather than the
     * parameter.
     */
    public void loadTrainOrderDetail(final Context context, TrainOrdersDetailEntity data, String orderNO) {
        String usertoken = SharedPrefsHelper.getStringOr(this.context, UrlConstants.loginTokenKey, "");
        if (usertoken.length() == 0) {
            ResultMessages.showLoginExpired(this.context);
            return;
        }
        data.setUsertoken(usertoken);
        data.setOrderNo(orderNO);
        HttpRequestHelper httpRequestHelper = new HttpRequestHelper(context,
                CommonUtils.buildUrl(UrlConstants.getOrderDetailPath), data);
        httpRequestHelper.postAs(TrainOrderDetaileResult.class, new ResultCallback<TrainOrderDetaileResult>() {
            @Override
            public void onSuccess(TrainOrderDetaileResult result) {
                if (result != null && result.getCode().equals("20020")) {
                    Intent intent = new Intent(context, TrainOrdersDetailActivity.class);
                    intent.putExtra("DetailInfo", result);
                    context.startActivity(intent);
                } else if (result != null && result.getCode().equals("20015")) {
                    Toast.makeText(context, "没有查询到数据", Toast.LENGTH_SHORT).show();
                } else {
                    ResultMessages.showResultError(MessageListAdapter.this.context.getApplicationContext(), result);
                }
            }

            @Override
            public void onError(Throwable t) {
                Toast.makeText(context, "请检查网络连接,重新刷新", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Posts the order number with the login token to the car-order path and handles the codes as
     * loadTrainOrderDetail does, opening PrivaterCarOrderDetailActivity on "20020". With no token
     * it returns without any message, and a network error shows a dialog instead of a toast.
     */
    public void loadPCarOrderDetail(final Context context, String orderNO) {
        PCarOrderDetailEntity data = new PCarOrderDetailEntity(orderNO);
        String usertoken = SharedPrefsHelper.getStringOrEmpty(context, UrlConstants.loginTokenKey);
        if (usertoken.length() == 0) {
            return;
        }
        data.setUsertoken(usertoken);
        HttpRequestHelper httpRequestHelper = new HttpRequestHelper(context,
                CommonUtils.buildUrl(UrlConstants.zcOrderInfoPath), data);
        httpRequestHelper.postAs(PCarOrderDetaileResult.class, new ResultCallback<PCarOrderDetaileResult>() {
            @Override
            public void onSuccess(PCarOrderDetaileResult result) {
                if (result != null && result.getCode().equals("20020")){
                    Intent intent = new Intent(context, PrivaterCarOrderDetailActivity.class);
                    intent.putExtra("orderDetail", result);
                    context.startActivity(intent);
                } else if (result != null && result.getCode().equals("20015")) {
                    Toast.makeText(context, "没有查询到数据", Toast.LENGTH_SHORT).show();
                } else {
                    ResultMessages.showResultError(context, result);
                }
            }

            @Override
            public void onError(Throwable t) {
                DialogUtil.showInfo(context,
                        "网络不给力哦！");
            }
        });
    }

    /**
     * Posts the hotel id, order number and token. Only "20020" counts as success and opens
     * WineOrderDetailActivity with ifMessage set to true; every other result goes to
     * showResultError. With no token it returns silently.
     */
    public void loadHotelOrderDetail(final Context context, String hotelId, String orderNO) {
        WineOrderDetaileEntity data = new WineOrderDetaileEntity();
        String usertoken = SharedPrefsHelper.getStringOr(context, UrlConstants.loginTokenKey, "");
        if (usertoken.equals("")) {
            return;
        }
        data.setUsertoken(usertoken);
        data.setHotelid(hotelId);
        data.setOrderno(orderNO);
        HttpRequestHelper httpRequestHelper = new HttpRequestHelper(context,
                CommonUtils.buildUrl(UrlConstants.hotelOrderDetailPath), data);
        httpRequestHelper.postAs(HotelOrderDetaileResult.class, new ResultCallback<HotelOrderDetaileResult>() {
            @Override
            public void onSuccess(HotelOrderDetaileResult result) {
                if (result != null && result.getCode().equals("20020")) {
                    Intent intent = new Intent(context, WineOrderDetailActivity.class);
                    intent.putExtra("WineOrderDetail", result);
                    intent.putExtra("ifMessage", true);
                    context.startActivity(intent);
                } else {
                    ResultMessages.showResultError(context,result);
                }
            }

            @Override
            public void onError(Throwable t) {
                DialogUtil.showInfo(context,
                        "网络不给力哦！");
            }
        });
    }

    /**
     * The endpoint is the same for both branches. Status "D" deletes the row at selectedPosition,
     * and any other status marks it read ("2"). With updateLocal, the row at selectedPosition is
     * taken when the call is made, and the response changes that row.
     */
    public synchronized void deleteMessage(MessageDelete data, String msgID, final String status, final boolean updateLocal) {
        // An empty token shows the login-expired message and returns before anything is sent or
        // changed.
        String usertoken = SharedPrefsHelper.getStringOrEmpty(context, UrlConstants.loginTokenKey);
        if(usertoken.length() == 0)
        {
            ResultMessages.showLoginExpired(context);
            return;
        }
        data.setUsertoken(usertoken);
        data.setMsgid(msgID);
        data.setMsgst(status);
        final MessageListEntity target = updateLocal ? messageList.get(selectedPosition) : null;
        HttpRequestHelper httpRequestHelper = null;
        if (status.equals("D")) {
            httpRequestHelper = new HttpRequestHelper(context,
                    CommonUtils.buildUrl(UrlConstants.messageDelPath), data);
        } else {
            httpRequestHelper = new HttpRequestHelper(context,
                    CommonUtils.buildUrl(UrlConstants.messageDelPath), data);
        }
        httpRequestHelper.postString(new StringCallback() {
            @Override
            public void onSuccess(String result) {
                if (status.equals("D")) {
                    if (updateLocal) {
                        // The row is removed by object, not by index, so the right row goes even
                        // if rows before it were removed while the call was pending.
                        messageList.remove(target);
                    }
                    // MessagesActivity's static edit button is hidden once the list is empty and
                    // shown otherwise.
                    if (messageList.size() <= 0) {
                        MessagesActivity.editButton.setVisibility(View.GONE);
                    } else {
                        MessagesActivity.editButton.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (updateLocal) {
                        // "2" is the read value, which getCount turns into a false entry in
                        // showStateMap, so after the redraw the row shows the old-message icon.
                        target.setIsShow("2");
                    }
                }
                // The redraw runs for both statuses, and drawing calls getCount, which refreshes
                // showStateMap.
                MessageListAdapter.this.notifyDataSetChanged();
                // The unread count is asked only now, so that it reflects the change.
                MessageNumSync.syncMessageNum(context, new BaseParamEntity());
            }

            @Override
            public void onError(Throwable t) {
                // On failure the local list is left unchanged.
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();

            }

        });
    }

    public void setHideBadge(boolean hide) {
        hideBadge = hide;
    }

    /**
     * A horizontal movement of more than 10 pixels in either direction counts as a swipe. Start
     * 100 and end 106 gives 6, a tap; start 100 and end 130 gives 30, a swipe.
     */
    public boolean isSwipeBeyondThreshold(int startX, int endX) {
        int distance = endX - startX;
        return Math.abs(distance) > 10 ? true : false;
    }

    @Override
    public int getCount() {
        // Both lists are checked because each constructor sets only one of them; with both null or
        // empty the list has no rows.
        if ((updateList != null && updateList.size() > 0) || (messageList != null && messageList.size() > 0)) {
            if (swipeMode) {
                // "1" marks an unread message, "2" a read one
                for (int i = 0; i < messageList.size(); i++) {
                    // A value other than "1" or "2" leaves that position's earlier entry as it
                    // was.
                    if (messageList.get(i).getIsShow().equals("1")) {
                        showStateMap.put(i, true);
                    } else if (messageList.get(i).getIsShow().equals("2")) {
                        showStateMap.put(i, false);
                    }
                }
                return messageList.size();
            }
            // In update mode the row count is the size of updateList.
            return updateList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows read their data straight from the lists by position, so getItem and getItemId are
        // not relied on here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        if (swipeMode) {
            MessageViewHolder holder;
            // A new row is inflated only when there is no view to recycle; otherwise the cached
            // holder is reused.
            if (convertView == null) {
                holder = new MessageViewHolder();
                view = LayoutInflater.from(context).inflate(
                        R.layout.message_list_item, parent, false);
                holder.scrollView = (HorizontalScrollView) view
                        .findViewById(R.id.hSView);

                holder.rightIcon = (ImageView) view
                        .findViewById(R.id.message_list_right);
                holder.actionLayout = (RelativeLayout) view
                        .findViewById(R.id.action);
                holder.statusIcon = (ImageView) view
                        .findViewById(R.id.message_list_item_jiaobiao);
                holder.leftView = view.findViewById(R.id.message_list_item_left);
                holder.contentLayout = (LinearLayout) view
                        .findViewById(R.id.message_list_item);
                holder.orderNumView = (TextView) view
                        .findViewById(R.id.message_list_item_ordernum);
                holder.deleteButton = view
                        .findViewById(R.id.message_list_item_delete);
                holder.timeView = (TextView) view
                        .findViewById(R.id.message_list_item_time);
                holder.infoView = (TextView) view
                        .findViewById(R.id.message_list_item_info);

                holder.leftView.getLayoutParams().width = leftWidth;
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (MessageViewHolder) view.getTag();
            }

            final MessageListEntity messageListEntity = messageList.get(position);
            // A true entry, set for isShow "1", shows the new-message icon; false shows the old
            // one.
            if (showStateMap.get(position) == false) {
                holder.statusIcon.setImageResource(R.drawable.xiaoxi_old);

            } else {
                holder.statusIcon.setImageResource(R.drawable.xiaoxi_xin);
            }
            // Titles containing 航班延误 are drawn in red and hide the right icon; other titles are
            // drawn in black.
            if (messageListEntity.getTitle() != null
                    && messageListEntity.getTitle().contains("航班延误")) {
                holder.rightIcon.setVisibility(View.INVISIBLE);
                holder.orderNumView.setTextColor(context.getResources().getColor(R.color.Red));
            } else {
                holder.orderNumView.setTextColor(context.getResources().getColor(R.color.Black));
            }
            holder.orderNumView.setText(messageListEntity.getTitle());
            // Keeps only the text before the first space of the creation time, so "A B" shows as
            // "A".
            holder.timeView.setText(messageListEntity.getCreateTime().split(" ")[0]);
            holder.infoView.setText(messageListEntity.getContent());

            // Tapping the revealed action area deletes this row. selectedPosition is set first
            // because deleteMessage reads it to pick the row to remove.
            holder.actionLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.action) {
                        MessageDelete messageDelete = new MessageDelete();
                        selectedPosition = position;
                        deleteMessage(messageDelete,
                                messageList.get(position).getId(), "D", true);
                    }
                }
            });
            // Snaps the row open or closed on release; a tap without swiping marks it read and opens its target
            holder.scrollView.setOnTouchListener(new View.OnTouchListener() {
                // Per-row touch positions: startX is taken on ACTION_DOWN and endX on ACTION_UP,
                // and their gap decides between a tap and a swipe.
                int startX = 0, endX = 0;
                final int position1 = position;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only DOWN and UP are handled here; every other action returns false, so the
                    // scroll view still follows the finger.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = 0;
                            startX = (int) event.getX();
                            break;
                        case MotionEvent.ACTION_UP:
                            endX = 0;
                            endX = (int) event.getX();

                            MessageViewHolder viewHolder = (MessageViewHolder) v.getTag();
                            int scrollX = viewHolder.scrollView.getScrollX();
                            int actionW = viewHolder.actionLayout.getWidth();
                            // Any row left open is closed first, so at most one row is open after
                            // the release.
                            if (openedScrollView != null) {
                                openedScrollView.smoothScrollTo(0, 0);
                                openedScrollView = null;
                            }
                            // The row snaps by half the action width. With an action 200 wide, a
                            // release at scroll 80 closes the row and a release at 120 opens it
                            // fully to 200.
                            if (scrollX < actionW / 2) {
                                viewHolder.scrollView.smoothScrollTo(0, 0);
                            } else {
                                openedScrollView = viewHolder.scrollView;
                                viewHolder.scrollView.smoothScrollTo(actionW, 0);
                            }
                            // A tap marks the message read and opens what orderst points to, without
                            // waiting for the server; the unread count is asked once the mark is answered.
                            if (isSwipeBeyondThreshold(startX, endX) == false) {
                                // selectedPosition is set before deleteMessage, which reads it to
                                // pick the row to mark read.
                                selectedPosition = position1;
                                MessageDelete messageDelete = new MessageDelete();
                                deleteMessage(messageDelete,
                                        messageList.get(position1).getId(), "U", true);
                                String openURL = messageList.get(position1).getOrderst();
                                // With a null orderst, or one that matches no branch, the tap only
                                // marks the message read.
                                if (openURL != null) {
                                    // Any orderst containing "HOTEL" carries the hotel id once
                                    // that word is removed, so "HOTEL123" gives "123".
                                    if (openURL.contains("HOTEL")) {
                                        loadHotelOrderDetail(context, openURL.replace("HOTEL", ""), messageList.get(position1).getOrderNO());
                                    } else if (openURL.equals("JP") || openURL.equals("") || openURL.equals("BTG")) {
                                        // handle 航班延误
                                        if (messageList.get(position1).getTitle() == null
                                                || !messageList.get(position1).getTitle().contains("航班延误")) {
                                            // Reached only when the title is null or lacks 航班延误.
                                            // whichActivity is set before openOrderDetail so that
                                            // it holds MESSAGEACTIVITY during that call, and the
                                            // order number is passed in upper case.
                                            SBHPushReceiver.whichActivity = WhichActivity.MESSAGEACTIVITY;
                                            SBHPushReceiver.openOrderDetail(context, messageList.get(position1).getOrderNO().toUpperCase());
                                        }
                                    } else if (openURL.equals("DJP")) {
                                        // "DJP" opens the boarding card page at the redirect URL
                                        // with the order number appended.
                                        String url = UrlConstants.orderRedirectUrl + messageListEntity.getOrderNO();

                                        Intent intent = new Intent(context,
                                                BoardingCardDetailActivity.class);
                                        intent.putExtra("URL", url);
                                        context.startActivity(intent);
                                    } else if (openURL.equals("HBDT")) {
                                        // 航班动态
                                        Intent intent = new Intent(context,
                                                FlightStateActivity.class);
                                        // "HBDT" opens flight status with ifMessage set to true
                                        // and no order data.
                                        intent.putExtra("ifMessage", true);
                                        context.startActivity(intent);
                                    } else if (openURL.equals("HC")) {
                                        // 列车
                                        TrainOrdersDetailEntity data = new TrainOrdersDetailEntity();
                                        // "HC" passes a new, empty entity that
                                        // loadTrainOrderDetail fills with the token and order
                                        // number.
                                        loadTrainOrderDetail(context, data, messageList.get(position1).getOrderNO());

                                    } else if (openURL.equals("ZuChe")) {
                                        loadPCarOrderDetail(context, messageList.get(position1).getOrderNO());
                                    }
                                }
                            }
                            // The release is consumed once it has been handled.
                            return true;
                    }
                    return false;
                }

            });
            // A recycled row may still be scrolled open from its last use, so it is reset to
            // closed before it shows another message.
            if (holder.scrollView.getScrollX() != 0) {
                holder.scrollView.scrollTo(0, 0);
            }
        } else{
            UpdateViewHolder updateViewHolder;
            if(convertView == null)
            {
                updateViewHolder = new UpdateViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.message_update_list_item,parent,false);
                updateViewHolder.checkBox = (CheckBox)view.findViewById(R.id.message_update_list_item_jiaobiao);
                // newIcon and iconView are looked up by the same id, so both refer to one view.
                updateViewHolder.newIcon = (ImageView)view.findViewById(R.id.message_updtae_list_right);
                updateViewHolder.contentView = (TextView)view.findViewById(R.id.message_update_list_item_info);
                updateViewHolder.timeView = (TextView)view.findViewById(R.id.message_updtae_list_item_time);
                updateViewHolder.titleView = (TextView)view.findViewById(R.id.message_update_list_item_ordernum);
                updateViewHolder.iconView = (ImageView)view.findViewById(R.id.message_updtae_list_right);
                view.setTag(updateViewHolder);

            }else
            {
                view = convertView;
                updateViewHolder = (UpdateViewHolder) view.getTag();
            }
            final MessageListEntity listEntity = updateList.get(position);
            // With hideBadge set, that shared right icon is made invisible.
            if(hideBadge)
                updateViewHolder.iconView.setVisibility(View.INVISIBLE);
            // Titles containing 航班变更 are drawn in red.
            if (listEntity.getTitle() != null
                    && listEntity.getTitle().contains("航班变更")) {
                updateViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.Red));
            }
            updateViewHolder.titleView.setText(listEntity.getTitle());
            updateViewHolder.timeView.setText(listEntity.getCreateTime().split(" ")[0]);
            updateViewHolder.contentView.setText(listEntity.getContent());
            // Checkbox state comes from checkedMap by position, so the map needs an entry for
            // every row; the update-mode constructor supplies one per item.
            updateViewHolder.checkBox.setChecked(MessageListAdapter.getCheckedMap().get(position));
        }
        return view;
    }
}
