/*
 * Shows an order's contacts as read-only rows of name and phone, with an optional email line.
 * getView reuses views through a ViewHolder and puts the contact label only on the first row.
 */
package com.veltavel.flight.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.flight.entities.ContactEntity;

import java.util.List;

public class DetailContactAdapter extends BaseAdapter {
	private List<ContactEntity> mList;
	private LayoutInflater inflater;

	public DetailContactAdapter(Context context, List<ContactEntity> mList) {
		this.mList = mList;
		try {
			this.inflater = LayoutInflater.from(context);
		} catch (Exception ex) {
			this.inflater = null;
		}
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
			convertView = inflater.inflate(R.layout.item_orderdetail_contact_info, null);
			viewHolder.contactTag = (TextView) convertView.findViewById(R.id.id_tv_orderdetail_contactname_title);
			viewHolder.xingming = (TextView) convertView.findViewById(R.id.xingming);
			viewHolder.shoujihao = (TextView) convertView.findViewById(R.id.shoujihao);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}

		ContactEntity entity = mList.get(position);
		// Later rows get an empty label so recycled views don't keep the first row's text.
		viewHolder.contactTag.setText(position == 0 ? "联系人 : " : "");
		viewHolder.xingming.setText(entity.getPername());
		// Expects getSendemail to be non-null. With an email, phone and email are joined by a
		// newline, so "555" and "x" give "555\nx". A phone of "0" blanks the whole field, email
		// included, because the conditional covers both parts.
		if (!entity.getSendemail().equals(""))
			viewHolder.shoujihao.setText("0".equals(entity.getPhone()) ? "" : entity.getPhone() + "\n" + entity.getSendemail());
		else
			viewHolder.shoujihao.setText("0".equals(entity.getPhone()) ? "" : entity.getPhone());

		return convertView;
	}

	class ListViewHolder {
		TextView contactTag;
		TextView xingming;
		TextView shoujihao;
	}
}
