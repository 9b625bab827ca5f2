/*
 * Binds flight order records to list rows, showing the total price, passenger names, dates, flight
 * numbers, airport codes and a status or action label for each row. getView reuses each row
 * through an OrderViewHolder stored as the view tag. It picks one of three status displays from
 * statusFilter, which setStatusFilter changes for all rows at once. Trip type is read from the
 * order strings themselves: a "<br/>" in the flight date or airline field marks a round trip, and
 * parseCodes pulls airport codes out of the parentheses in the airline text. greyOutTextViews
 * works on any row view passed to it and looks its text views up by id.
 */
package com.veltavel.flight.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.flight.entities.OrderListEntity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单列表适配器
 *
 */
public class OrderListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<OrderListEntity> orders;


    /**
     * Pattern "##0" keeps no fraction digits, so formatting the service charge rounds it to a
     * whole number that Integer.parseInt in getView can read.
     */
    DecimalFormat decimalFormat;

    /**
     * Any value other than "wait" or "already", including the empty default, leaves each row in
     * its normal order and payment status display.
     */
    private String statusFilter = "";// 根据订单状态过滤 wait：待审批，already：已审批

    /**
     * @param items   数据源
     */
    public OrderListAdapter(Context context, List<OrderListEntity> items) {
        this.context = context;
        try {
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            inflater = null;
        }
        this.orders = items;
        decimalFormat=new DecimalFormat("##0");
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * The total shown adds accountreceivable, parsed as an integer, to the service charge rounded
     * by decimalFormat, with an empty charge taken as "0": for "1200" and "30.6" the label reads
     * ¥1231. accountreceivable must be a plain integer string, since Integer.parseInt throws on a
     * value such as "1200.5".
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListEntity o = (OrderListEntity) getItem(position);

        OrderViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; otherwise the holder saved
        // with setTag is fetched back, so every view field below must be set again for each
        // position.
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = inflater.inflate(R.layout.item_order_query, null);
            holder.startDate = (TextView) convertView.findViewById(R.id.id_tv_item_order_query_startdate);
            holder.endDate = (TextView) convertView.findViewById(R.id.id_tv_item_order_query_enddate);
            holder.goFlightNo = (TextView) convertView.findViewById(R.id.goFlightNo);
            holder.backFlightNo = (TextView) convertView.findViewById(R.id.backFlightNo);
            holder.usernames = (TextView) convertView.findViewById(R.id.id_tv_item_order_query_usernames);
            holder.goPort = (TextView) convertView.findViewById(R.id.id_tv_item_order_query_goport);
            holder.backPort = (TextView) convertView.findViewById(R.id.id_tv_item_order_query_backport);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow_orderList);
            holder.amount = (TextView) convertView.findViewById(R.id.id_tv_item_order_query_amout);
            holder.orderStatus = (TextView) convertView.findViewById(R.id.id_tv_item_order_query_status);
            holder.payStatus = (TextView) convertView.findViewById(R.id.payStatus_orderList);
            holder.danchengLayout= (LinearLayout) convertView.findViewById(R.id.danchengbuju);
            holder.wangfanLayout= (LinearLayout) convertView.findViewById(R.id.wangfanbuju);
            holder.orderStatusLayout = (LinearLayout) convertView.findViewById(R.id.orderStatusLayout);
            holder.approvalText = (TextView) convertView.findViewById(R.id.shenpiIMG);

            convertView.setTag(holder);
        }
        else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        // 绑定数据
        holder.amount.setText("¥" + (Integer.parseInt(o.getAccountreceivable())+Integer.parseInt(decimalFormat.format(Float.parseFloat(StringUtils2.isEmpty(o.getServicecharge())?"0":o.getServicecharge()))))); // 订单总价格
        // goPort first gets the airline text with dashes turned into line breaks and "机场" removed;
        // the parseCodes branches further down overwrite it with airport codes.
        holder.goPort.setText(o.getAirline().replace("-", "\n").replace("机场", "")); // 出发机场和到达机场
        holder.orderStatus.setText(o.getOrderst());

        // 订单状态
        if (statusFilter.equals("wait")) { // 待审批
            // In the pending-approval list the regular status block is hidden, and every row gets
            // the same white "去审批" label on the search_box background.
            holder.orderStatusLayout.setVisibility(View.GONE);
            holder.approvalText.setVisibility(View.VISIBLE);
            holder.approvalText.setText("去审批");
            holder.approvalText.setTextColor(context.getResources().getColor(R.color.White));
            holder.approvalText.setBackgroundResource(R.drawable.search_box);
        } else if (statusFilter.equals("already")) { // 已审批
            holder.orderStatusLayout.setVisibility(View.GONE);
            holder.approvalText.setVisibility(View.VISIBLE);
            // An empty audit time is shown as timed out; otherwise a payment status of exactly
            // "已支付" counts as approved and any other value as rejected.
            if(o.getAudit_Time().equals("")){// 超时
                holder.approvalText.setTextColor(context.getResources().getColor(R.color.textColor7));
                holder.approvalText.setText("已超时");
            }else{
                if(o.getPaymentst().equals("已支付")){
                    holder.approvalText.setTextColor(context.getResources().getColor(R.color.textColor7));
                    holder.approvalText.setText("已同意");
                }else{
                    holder.approvalText.setTextColor(context.getResources().getColor(R.color.textColor7));
                    holder.approvalText.setText("已拒绝");
                }
            }
            // Clearing the background matters on recycled rows that were bound while the filter
            // was "wait" and still carry search_box.
            holder.approvalText.setBackgroundResource(android.R.color.transparent);
        } else {
            holder.orderStatusLayout.setVisibility(View.VISIBLE);
            holder.approvalText.setVisibility(View.GONE);
            // 付款状态、去审批、去支付
            if (o.getOrderst().equals("已订座")) {
                // Approval is offered only when the order needs auditing ("1") and is for official
                // travel; issend "1" means it was already sent, so a grey label replaces the
                // button. Every other booked order gets the "去支付" button.
                if (o.getIsaudit().equals("1") && o.getOfficialorprivate().equals("因公")) {
                    if (o.getIssend().equals("1")) { // 待审批
                        holder.payStatus.setBackgroundResource(android.R.color.transparent);
                        holder.payStatus.setText("待审批");
                        holder.payStatus.setTextColor(context.getResources().getColor(R.color.textColor7));
                    } else { // 去审批
                        holder.payStatus.setBackgroundResource(R.drawable.search_box);
                        holder.payStatus.setText("去审批");
                        holder.payStatus.setTextColor(context.getResources().getColor(R.color.White));
                    }
                } else {
                    holder.payStatus.setBackgroundResource(R.drawable.search_box);
                    holder.payStatus.setText("去支付");
                    holder.payStatus.setTextColor(context.getResources().getColor(R.color.White));
                }
            } else {
                // Orders past the booked state show their payment status text as it is.
                holder.payStatus.setBackgroundResource(android.R.color.transparent); // 支付状态
                holder.payStatus.setText(o.getPaymentst());
                holder.payStatus.setTextColor(context.getResources().getColor(R.color.textColor7));
            }
        }

        String psgname = o.getPsgname(); // 乘客用户名显示
        // Comma-separated passenger names are joined with " | ": "A,B,C" becomes "A | B | C". A
        // single name is left untouched.
        if (psgname.indexOf(",") > -1) {
            String[] names = psgname.split(",");
            psgname = "";
            for (int i = 0; i < names.length; i++) {
                psgname += names[i];
                if (i < names.length - 1) {
                    psgname += " | ";
                }
            }
        }
        holder.usernames.setText(psgname);

        if (o.getFltdate().contains("<br/>")) { // 往返或单程
            String[] dateArr = o.getFltdate().split("<br/>");
            // Flight numbers are split on commas in step with the dates; the round-trip branch
            // reads carryCode[1], so it needs at least two numbers or it throws.
            String[] carryCode = o.getFlightno().split(",");
            // Only the round-trip branch sets both layouts back to visible. It also shows
            // backFlightNo again on a recycled view that hid it in the one-way branch.
            if (dateArr.length == 2) { // 往返
                holder.wangfanLayout.setVisibility(View.VISIBLE);
                holder.danchengLayout.setVisibility(View.VISIBLE);
                // Dates are stored with "|" between their parts and shown here with a space
                // instead.
                holder.startDate.setText(dateArr[0].replace("|", " "));
                holder.endDate.setText(dateArr[1].replace("|", " "));
                holder.goFlightNo.setText(carryCode[0]);
                holder.backFlightNo.setText(carryCode[1]);
                holder.backFlightNo.setVisibility(View.VISIBLE);
            } else { // 单程
                holder.startDate.setText(dateArr[0].replace("|", " "));
                holder.wangfanLayout.setVisibility(View.GONE);
                holder.goFlightNo.setText(carryCode[0]);
                holder.backFlightNo.setVisibility(View.GONE);
            }
        } else { // 单程
            // Without "<br/>" the whole date and flight number strings are shown as one leg, and
            // the return-leg layout is hidden.
            holder.startDate.setText(o.getFltdate().replace("|", " "));
            holder.wangfanLayout.setVisibility(View.GONE);
            holder.goFlightNo.setText(o.getFlightno());
        }

        if (o.getAirline().contains("<br/>")) { // 标示往返
            String[] goAndBack = o.getAirline().split("<br/>");
            // Only a two-part airline value is treated as a round trip; both port labels come from
            // the outbound leg, goAndBack[0], showing its departure and arrival codes next to a
            // double arrow.
            if (goAndBack.length == 2) {
            /*取去程航段括号内的出发地和到达地*/
                holder.goPort.setText(parseCodes(goAndBack[0])[0]);
                holder.backPort.setText(parseCodes(goAndBack[0])[1]);
                holder.arrowImage.setImageResource(R.drawable.ddlb_wangfanjiantouicon); // 设置为双箭头
            }
        } else {
            // A one-way airline value yields its codes directly, e.g. "A机场(AAA)-B机场(BBB)" gives
            // AAA and BBB, shown with a single arrow.
            holder.goPort.setText(parseCodes(o.getAirline())[0]);
            holder.backPort.setText(parseCodes(o.getAirline())[1]);
            holder.arrowImage.setImageResource(R.drawable.ddlb_jiantouicon); // 设置为单箭头
        }

        return convertView;
    }

    /**
     * Splits on "-" and keeps the text between the first "(" and the first ")" of each part, so
     * the result has one entry per dash-separated part. Each part must contain a ")", since
     * substring throws on an end index of -1; a part with no "(" is read from its start.
     */
    private String[] parseCodes(String s) {
        String[] codes = s.split("-");
        String[] goAndBack = new String[codes.length];
        int start = 0;
        int end = 0;
        for (int i = 0; i < codes.length; i++) {
            start = codes[i].indexOf("(");
            end = codes[i].indexOf(")");
            goAndBack[i] = codes[i].substring(start + 1, end);
        }
        return goAndBack;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class OrderViewHolder { // 绑定数据类
        TextView startDate;
        TextView endDate;
        TextView goFlightNo;
        TextView backFlightNo;
        TextView usernames;
        TextView goPort;
        TextView backPort;
        TextView amount;
        TextView orderStatus;
        TextView payStatus;
        ImageView arrowImage;
        TextView approvalText;
        LinearLayout danchengLayout;
        LinearLayout wangfanLayout;
        LinearLayout orderStatusLayout;
    }

    /**
     * 灰色字体 此方法是先找到每个TextView 然后在修改其字体颜色
     */

    public void greyOutTextViews(View convertView) {
        ((TextView) convertView.findViewById(R.id.id_tv_item_order_query_startdate)).setTextColor(Color.GRAY);
        ((TextView) convertView.findViewById(R.id.id_tv_item_order_query_usernames)).setTextColor(Color.GRAY);
        ((TextView) convertView.findViewById(R.id.id_tv_item_order_query_goport)).setTextColor(Color.GRAY);
        ((TextView) convertView.findViewById(R.id.id_tv_item_order_query_backport)).setTextColor(Color.GRAY);
        ((TextView) convertView.findViewById(R.id.id_tv_item_order_query_amout)).setTextColor(Color.GRAY);
        ((TextView) convertView.findViewById(R.id.id_tv_item_order_query_status)).setTextColor(Color.GRAY);
    }

    /**
     * The new filter applies only to rows bound afterwards; the caller must call
     * notifyDataSetChanged to redraw the rows already shown.
     */
    public void setStatusFilter(String s) {
        statusFilter = s;
    }


}
