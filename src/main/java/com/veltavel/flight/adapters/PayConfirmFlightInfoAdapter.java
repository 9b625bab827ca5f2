/*
 * Lists an order's flights on the payment confirmation screen, one row per flight entity. Each row
 * shows the flight number, aircraft code, and departure date with its weekday. With exactly two
 * flights, the rows are tagged outbound and return. Tapping a row's rules button opens a popup
 * with that flight's class code and three rule texts, placed over the screen's pay_confirm_layout
 * view. The context must be an Activity containing that view, because the click handler casts it
 * and looks the view up.
 */
package com.veltavel.flight.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.helper.DeviceInfoHelper;
import com.veltavel.commen.helper.UtilDateHelper;
import com.veltavel.flight.entities.AirOrderFlightEntity;

import java.util.Date;
import java.util.List;

public class PayConfirmFlightInfoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<AirOrderFlightEntity> mList;

    public PayConfirmFlightInfoAdapter(Context context, List<AirOrderFlightEntity> mList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.pay_confirm_item, null);
            holder.flightNoTV = (TextView) view.findViewById(R.id.flightNum_payconfirm);
            holder.flightStyleTV = (TextView) view.findViewById(R.id.flightStyle_payconfirm);
            holder.flightDate = (TextView) view.findViewById(R.id.flightTime_payConfirm);
            holder.goOrbackTagTV = (TextView) view.findViewById(R.id.goOrbackTag);
            holder.tuigaiTV = (TextView) view.findViewById(R.id.tuigaiBtn_payconfirm);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final AirOrderFlightEntity entity = (AirOrderFlightEntity) getItem(position);

        // Exactly two flights is treated as a round trip: position 0 is labelled "去程" (outbound)
        // and position 1 "回程" (return). Any other count hides the label, including on a recycled
        // view that showed one.
        if(getCount() == 2) {
            holder.goOrbackTagTV.setVisibility(View.VISIBLE);
            if(position == 0) {
                holder.goOrbackTagTV.setText("去程: ");
            }else {
                holder.goOrbackTagTV.setText("回程: ");
            }
        }else {
            holder.goOrbackTagTV.setVisibility(View.GONE);
        }

        holder.flightNoTV.setText(entity.getFlightno());
        holder.flightStyleTV.setText("(" + entity.getAircraftcode() + ")");
        // The weekday comes from parsing the date string back into a Date, and the raw string is
        // shown in front of it.
        Date departureDate = UtilDateHelper.toChangeStringToDate(entity.getFltdate());
        holder.flightDate.setText(entity.getFltdate() + " "+ UtilDateHelper.getWeekDayByDate(departureDate));

        // A new listener is attached on every bind, so the popup shows the entity of the row this
        // recycled view currently holds.
        holder.tuigaiTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	final View popView = inflater.inflate(R.layout.pop_rule_orderdetail, null, false);
                TextView pop_cangweiType = (TextView) popView.findViewById(R.id.pop_cangwei_orderdetail);
                TextView pop_genggai = (TextView) popView.findViewById(R.id.pop_genggai_orderdetail);
                TextView pop_tuipiao = (TextView) popView.findViewById(R.id.pop_tuipiao_orderdetail);
                TextView pop_qianzhuan = (TextView) popView.findViewById(R.id.pop_qianzhuan_orderdetail);

                pop_cangweiType.setText(entity.getClasscode());
                pop_genggai.setText(entity.getEndorsement());    //变更
                pop_tuipiao.setText(entity.getRefundmemo());
                pop_qianzhuan.setText(entity.getEi());

                // The width is the device width minus 60 px and the height wraps the content. It
                // starts non-focusable, and setFocusable(true) below changes that before it is
                // shown.
                final PopupWindow popWindow = new PopupWindow(popView,
                        DeviceInfoHelper.getDeviceWidth((Activity)context) - 60,
                        ViewGroup.LayoutParams.WRAP_CONTENT, false);
                popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popWindow.setBackgroundDrawable(new BitmapDrawable());// 设置允许在外点击消失
                popWindow.setOutsideTouchable(true);
                popWindow.setFocusable(true);
                popWindow.setTouchable(true);
                popWindow.update();
                // Placed in the window of pay_confirm_layout, centred and shifted 110 px down.
                popWindow.showAtLocation((View) ((Activity) context).findViewById(R.id.pay_confirm_layout), Gravity.CENTER, 0, 110);

                // Tapping the popup's own content also closes it, not only touches outside it.
                popView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow.dismiss();
                    }
                });
            }
        });

        return view;
    }

    class ViewHolder {
        TextView flightNoTV;
        TextView flightStyleTV;
        TextView flightDate;
        TextView tuigaiTV;
        TextView goOrbackTagTV;

    }

}
