/*
 * Lists contact entries as rows showing name and phone, and lets the user mark rows by tapping an
 * add icon on each row. Marks are stored as row positions in stateList. getView reads stateList to
 * pick the icon, and the icon's click listener toggles it. getSelectEntitys maps the marked
 * positions back to entries, so marks only stay meaningful while orderlist keeps its order and
 * length.
 */
package com.veltavel.flight.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.flight.entities.ComContactEntity;

import java.util.ArrayList;
import java.util.List;

public class ComContactAdapter extends BaseAdapter {
	private List<ComContactEntity> orderlist;
	private LayoutInflater inflater;
	/**
	 * Positions of marked rows; a position is held at most once because the toggle adds it only
	 * when absent.
	 */
	private List<Integer> stateList;

	public ComContactAdapter(Context context, List<ComContactEntity> orderlist) {
		try {
			this.inflater = LayoutInflater.from(context);
		} catch (Exception ex) {
			// A failed lookup leaves the inflater null; getView needs it non-null to inflate new
			// rows.
			this.inflater = null;
		}
		this.orderlist = orderlist;
		stateList = new ArrayList<Integer>();
	}

	@Override
	public int getCount() {
		return orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlist.get(position);
	}
	/**
	 * Walks orderlist in order and keeps entries whose position is marked, so the result follows
	 * list order, not tap order: marking rows 3 then 1 returns entries 1 and 3.
	 */
	public List<ComContactEntity> getSelectEntitys(){
		List<ComContactEntity>ret=new ArrayList<ComContactEntity>();
		int size=orderlist.size();
		for (int i = 0; i <size; i++) {
			if(stateList.contains(i))ret.add(orderlist.get(i));
		}
		return ret;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int arg0, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_select_passenger, null);
			holder.mDinhuahaoma = (TextView) convertView.findViewById(R.id.dianhuahaoma);
			holder.mLeixing = (TextView) convertView.findViewById(R.id.yuangongleixing);
			holder.mXiming = (TextView) convertView.findViewById(R.id.xingming);
			holder.mXingbie = (TextView) convertView.findViewById(R.id.xiebie);
			holder.mZhengjiamingcheng = (TextView) convertView.findViewById(R.id.id_tv_idcard_title);
			holder.mZhengjianhaoma = (TextView) convertView.findViewById(R.id.id_tv_idcard);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ComContactEntity entity = (ComContactEntity) getItem(arg0);
		holder.mDinhuahaoma.setText(entity.getContactsphone());
		// The remaining text fields are cleared so a recycled row shows nothing from its previous
		// binding.
		holder.mLeixing.setText("");
		holder.mXiming.setText(entity.getContactsname());
		holder.mXingbie.setText("");
		holder.mZhengjiamingcheng.setText("");
		holder.mZhengjianhaoma.setText("");
		final int index = arg0;
		final ImageView addBtn = (ImageView) convertView.findViewById(R.id.id_iv_add);
		if (stateList.contains(index)) {
			addBtn.setImageResource(R.drawable.anniu_9);
		} else {
			addBtn.setImageResource(R.drawable.anniu_8);
		}
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (stateList.contains(index)) {
					addBtn.setImageResource(R.drawable.anniu_8);
					// The cast makes remove match the boxed value instead of treating index as a
					// list position; remove(2) would drop the third element rather than the value
					// 2.
					stateList.remove((Integer) index);
				} else {
					addBtn.setImageResource(R.drawable.anniu_9);
					stateList.add(index);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView mDinhuahaoma;
		TextView mLeixing;
		TextView mXiming;
		TextView mXingbie;
		TextView mZhengjiamingcheng;
		TextView mZhengjianhaoma;
	}
}
