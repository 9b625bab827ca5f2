/*
 * Shows a full-screen popup with a wheel of fixed text choices and reports the chosen text, with
 * the type passed in, through AirlineSelectListener.onResult. A type of 0, 1 or 2 picks one array
 * each; any other value leaves the wheel empty. The wheel's change listener keeps selectedValue
 * current. A click on a wheel item reports that item, and a click elsewhere on the popup reports
 * whatever selectedValue holds; each report is followed by dismiss.
 */
package com.veltavel.commen.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelClickedListener;

import com.veltavel.R;
import com.veltavel.commen.callback.AirlineSelectListener;
import com.veltavel.flight.adapter.AirlineWheelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PopupWindow单选
 *
 */
public class PopupChoiceWindow {

    private PopupWindow popupWindow;
	private String[] flyTypes = new String[]{"请选择", "因公", "因私"};
    private String[] ticketStatuses = new String[]{"请选择", "已取消", "已订座", "待出票", "出票中", "已出票", "改签已申请", "改签已受理", "已改签", "退票已申请", "退票已受理", "已退票已退款", "改签待审核", "退票待审核", "退票中"};
    private String[] payMethods = new String[]{"请选择", "普通支付", "保理支付"};
    /**
     * Stays empty until the wheel is turned or an item is clicked, so a background click before
     * then reports an empty string.
     */
    private String selectedValue = "";
    private AirlineSelectListener listener;
    
	public PopupChoiceWindow(Context context, final int type, final AirlineSelectListener listener) {
		this.listener = listener;
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.popup_window_airline, null);
		rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onResult(type, selectedValue); // 点击弹框时回传滚轮当前选中的值
				dismiss();
			}
		});
		popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		popupWindow.setClippingEnabled(false);
		// Together with setOutsideTouchable, a non-null background lets touches outside the popup
		// close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		final AbstractWheel wheel = (AbstractWheel) rootView.findViewById(R.id.airlines);

		List<String> list = new ArrayList<String>();
        if (type == 0) {
            list = Arrays.asList(flyTypes);
        }  else if (type == 1) {
			list = Arrays.asList(ticketStatuses);
		} else if(type == 2){
            list = Arrays.asList(payMethods);
        }

		final AirlineWheelAdapter adapter =  new AirlineWheelAdapter(context, list);
		wheel.setViewAdapter(adapter);
		wheel.addClickingListener(new OnWheelClickedListener() {

			@Override
			public void onItemClicked(AbstractWheel wheel, int newValue) {
				// Overwrites selectedValue so that the clicked item, not the last wheel position,
				// is reported.
				selectedValue = (String) adapter.getItemText(newValue);
				listener.onResult(type, selectedValue);
				dismiss();
			}
		});
		
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				selectedValue = (String) adapter.getItem(newValue);
			}
		});

	}
	
	public void dismiss() {
		popupWindow.dismiss();
	}
	
	/**
	 * The animation style is set before showAtLocation so it applies to this showing. The passed
	 * view only supplies the window to attach to.
	 */
	public void showAtBottom(View rootView) {
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
