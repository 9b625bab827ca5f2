/*
 * Shows an order's flight segments as read-only detail rows. Tapping a row's rule area opens a
 * popup with that segment's class code, endorsement, refund memo and ei text. Row content is bound
 * in getView through a ViewHolder, and the popup is built fresh on each tap from the entity
 * captured for that row. The adapter needs an Activity for the popup's width and anchor view, and
 * a Context for inflation and for display metrics read once in the constructor.
 */
package com.veltavel.flight.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.helper.DeviceInfoHelper;
import com.veltavel.flight.entities.AirOrderFlightEntity;

import java.util.List;

public class DetailAirLineAdapter extends BaseAdapter {
	private List<AirOrderFlightEntity> mList;
	private LayoutInflater inflater;
	private Activity mActivity;
	private Context context;
	private int mLcdWidth = 0;
	private float mDensity = 0;
	private final SparseBooleanArray mCollapsedStatus;
	boolean ifOpen = false;

	public DetailAirLineAdapter(Activity activity, Context context, List<AirOrderFlightEntity> mList) {
		this.mList = mList;
		this.context = context;
		this.mActivity = activity;
		try {
			this.inflater = LayoutInflater.from(context);
		} catch (Exception ex) {
			this.inflater = null;
		}
		mCollapsedStatus = new SparseBooleanArray();
		getSystemInfo();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ListViewHolder();
			convertView = inflater.inflate(R.layout.item_orderdetail_airline_info, null);
			viewHolder.singOrround = (TextView) convertView.findViewById(R.id.singleOrround_detail);
			viewHolder.hangkonggongsi = (TextView) convertView.findViewById(R.id.hangkonggongsi);
			viewHolder.hangbanriqi = (TextView) convertView.findViewById(R.id.hangbanriqi);
			viewHolder.qijiangjichang = (TextView) convertView.findViewById(R.id.qijiangjichang);
			viewHolder.jingting = (TextView) convertView.findViewById(R.id.jingting);
			viewHolder.tuiGaiGuizeLayout = (LinearLayout) convertView.findViewById(R.id.tuigaiguizeLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}
		final AirOrderFlightEntity entity = mList.get(position);
		// Position 0 gets one leg label and every later position gets the other, so with more than
		// two segments, all rows after the first share a label.
		if (position == 0) {
			viewHolder.singOrround.setText("去程 : ");
		} else {
			viewHolder.singOrround.setText("回程 : ");
		}
		viewHolder.hangkonggongsi.setText(entity.getCarriername() + entity.getFlightno() + "(" + entity.getAircraftcode() + ")");
		viewHolder.hangbanriqi.setText(entity.getFltdate());
		// Builds two lines, departure then arrival, each giving city, airport and terminal
		// followed by a time cut from hhmm; flttime "0835" yields " 08:35". Both times need at
		// least four characters.
		viewHolder.qijiangjichang.setText(entity.getBoardcityname() + entity.getBoardname() + entity.getBoardpointat() + " " + entity.getFlttime().substring(0, 2) + ":" + entity.getFlttime().substring(2, 4)
				+ "\n" + entity.getOffcityname() + entity.getOffname() + entity.getOffpointat() + " " + entity.getArrivaltime().substring(0, 2) + ":"
				+ entity.getArrivaltime().substring(2, 4));
		// A viaport of exactly "0" gives one label; any other string, including "00", gives the
		// other.
		viewHolder.jingting.setText(entity.getViaport().equals("0") ? "无" : "有");
		viewHolder.tuiGaiGuizeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				View popView = inflater.inflate(R.layout.pop_rule_orderdetail, null, false);
				TextView pop_cangweiType = (TextView) popView.findViewById(R.id.pop_cangwei_orderdetail);
				TextView pop_genggai = (TextView) popView.findViewById(R.id.pop_genggai_orderdetail);
				TextView pop_tuipiao = (TextView) popView.findViewById(R.id.pop_tuipiao_orderdetail);
				TextView pop_qianzhuan = (TextView) popView.findViewById(R.id.pop_qianzhuan_orderdetail);
				pop_cangweiType.setText(entity.getClasscode());
				pop_genggai.setText(entity.getEndorsement());
				pop_tuipiao.setText(entity.getRefundmemo());
				pop_qianzhuan.setText(entity.getEi());

				// Width is the device width from DeviceInfoHelper minus 60 pixels, so a 1080-pixel
				// screen gives a 1020-pixel popup. Height wraps the content.
				final PopupWindow popWindow = new PopupWindow(popView, DeviceInfoHelper.getDeviceWidth(mActivity) - 60,ViewGroup.LayoutParams.WRAP_CONTENT, false);

				popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				// A background is set so that, with outside touch enabled below, tapping outside
				// the popup dismisses it.
				popWindow.setBackgroundDrawable(new BitmapDrawable());
				// 设置PopupWindow外部区域是否可触摸
				popWindow.setOutsideTouchable(true);
				popWindow.setFocusable(true);
				popWindow.setTouchable(true);
				popWindow.update();
				// Anchored to orderDetail_layout, which must exist in the activity's current
				// layout; the popup is centred and shifted 110 pixels down.
				popWindow.showAtLocation((View) mActivity.findViewById(R.id.orderDetail_layout), Gravity.CENTER, 0, 110);

				// Tapping anywhere on the popup content closes it.
				popView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popWindow.dismiss();
					}
				});
			}
		});
		return convertView;
	}

	class ListViewHolder {
		TextView singOrround;
		TextView hangkonggongsi;
		TextView hangbanriqi;
		TextView qijiangjichang;
		TextView jingting;
		LinearLayout tuiGaiGuizeLayout;
	}

	/**
	 * Caches the screen width in pixels and the density from the context's resources; called once
	 * from the constructor.
	 */
	private void getSystemInfo() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mLcdWidth = dm.widthPixels;
		mDensity = dm.density;
	}
}
