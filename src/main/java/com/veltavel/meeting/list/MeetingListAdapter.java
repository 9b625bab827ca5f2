/*
 * Feeds a RecyclerView with meeting order rows followed by one footer row that reports paging
 * state. Each row shows the city, contact name, phone and a status text derived from the numeric
 * order status. The footer's text and spinner follow mLoadState, which callers change through
 * setLoadState. getItemCount and getItemViewType together reserve the last position for the
 * footer, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Clicks
 * and long clicks on rows go to an optional OnItemClickListener with the row's current position.
 */
package com.veltavel.meeting.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.meeting.entity.MeetingListResult;

import java.util.List;

public class MeetingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;  //普通Item  
    public static final int TYPE_FOOTER = 1;  //底部footview 显示加载更多  

    private static final int STATE_PULL_TO_LOAD = 0;   //  上拉加载更多  
    private static final int STATE_LOADING = 1;   //正在加载中  
    public static final int STATE_NO_MORE = 2;   //已加载到最底部  

    private int mLoadState = STATE_PULL_TO_LOAD;   //  初始值为 上拉加载更多  

    private List<MeetingListResult.MeetingListBean.BackInfoBean.ListTBean> mItems;
    private Context mContext;


    /**
     * Maps the status code to text: 101 gives submitted, 110 gives confirmed, and any other code
     * falls through to cancelled.
     */
    private String getOrderStatusText(int status) {
        String statusText;
        if (status == 101) {
            statusText = "已提交";
        } else if (status == 110) {
            statusText = "已确认";
        } else {
            statusText = "已取消";
        }
        return statusText;
    }


    public MeetingListAdapter(Context context, List<MeetingListResult.MeetingListBean.BackInfoBean.ListTBean> items) {
        mContext = context;
        // The list is kept by reference, not copied, so changes the caller makes to it show up
        // once a notify method runs.
        mItems = items;
    }

    public void setLoadState(int loadState) {
        this.mLoadState = loadState;
        // Rebinds every visible row, not just the footer, so the footer picks up the new state.
        notifyDataSetChanged();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView cityText;
        TextView nameText;
        TextView phoneText;
        TextView stateText;


        public ItemViewHolder(View itemView) {
            super(itemView);
            cityText = (TextView) itemView.findViewById(R.id.meeting_order_item_city);
            nameText = (TextView) itemView.findViewById(R.id.meeting_order_item_name);
            phoneText = (TextView) itemView.findViewById(R.id.meeting_order_item_phone);
            stateText = (TextView) itemView.findViewById(R.id.meeting_order_item_state);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {

        TextView tvLoad;
        ProgressBar progressBar;

        public FootViewHolder(View itemView) {
            super(itemView);
            tvLoad = (TextView) itemView.findViewById(R.id.tv_load);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }

    }

    // 更新FooterView的文字信息  
    protected void updateFooter(FootViewHolder footViewHolder) {

        // Each branch sets both the text and the progress bar visibility because footer holders
        // are reused; a value outside the three states leaves the holder as it last was.
        switch (mLoadState) {
            case STATE_PULL_TO_LOAD:
                footViewHolder.progressBar.setVisibility(View.VISIBLE);
                footViewHolder.tvLoad.setText("上拉加载更多...");
                break;
            case STATE_LOADING:
                footViewHolder.progressBar.setVisibility(View.VISIBLE);
                footViewHolder.tvLoad.setText("正在拼命加载...");
                break;

            case STATE_NO_MORE:
                footViewHolder.tvLoad.setText("没有更多了！");
                footViewHolder.progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0, so no footer appears until there is at least one item; otherwise
        // one extra slot is added, e.g. 3 items give a count of 4.
        return mItems.size() == 0 ? 0 : mItems.size() + 1;
    }

    /**
     * 最后一个item设置为footerView
     */
    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 4, so position 3 is the footer and positions 0 to 2 are items.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof ItemViewHolder) {
            ItemViewHolder holder2 = (ItemViewHolder) holder;
            holder2.cityText.setText(mItems.get(position).getMeeting_CityName());
            holder2.nameText.setText(mItems.get(position).getMeeting_LinkMan());
            holder2.phoneText.setText(mItems.get(position).getMeeting_LinkTelephone());
            holder2.stateText.setText(getOrderStatusText(mItems.get(position).getMeeting_OrderStatus()));

            // Listeners are attached only if one is set when the row is bound, so
            // setOnItemClickListener needs to run before rows bind for them to react.
            if (mListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reads the position at click time, since the position passed at bind time
                        // can be out of date after items move.
                        int pos = holder.getLayoutPosition();
                        mListener.onItemClick(holder.itemView, pos);

                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mListener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed, so the normal click
                        // handler can still fire afterward.
                        return false;
                    }
                });
            }


        } else {
            // Any holder that is not an item holder is treated as the footer.
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            updateFooter(footViewHolder);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_base, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_foot, parent, false);
            FootViewHolder holder = new FootViewHolder(view);
            return holder;
        }
        return null;
    }

}
