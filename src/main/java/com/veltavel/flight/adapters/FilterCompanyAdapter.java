/*
 * Lists airline company names as tappable rows and reports the tapped name through an ICallback.
 * The callback may be set at any time through setSelectItemCallback, because the click listener
 * reads the field when tapped, not when bound. With no callback, a tap only writes a debug log.
 */
package com.veltavel.flight.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.interfaces.ICallback;

import java.util.List;

public class FilterCompanyAdapter extends BaseAdapter {
	private List<String> companyList;
	private LayoutInflater inflater;
	private ICallback<String> callback;

	public FilterCompanyAdapter(Context context, List<String> companyList) {
		this.companyList = companyList;
		try {
			this.inflater = LayoutInflater.from(context);
		} catch (Exception ex) {
			this.inflater = null;
		}
	}

	/**
	 * Replaces any earlier callback; passing null stops notifications.
	 */
	public void setSelectItemCallback(ICallback<String> callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return companyList.size();
	}

	@Override
	public Object getItem(int position) {
		return companyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ListViewHolder();
			convertView = inflater.inflate(R.layout.item_air_company, null);
			viewHolder.tv_company = (TextView) convertView.findViewById(R.id.id_item_company);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}
		final String company = companyList.get(position);
		viewHolder.tv_company.setText(company);
		// A new listener is attached on every bind, so a recycled row reports its current company,
		// not the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("hjh", "sel:" + company);
				if (callback != null)
					callback.callback(company);
			}
		});
		return convertView;
	}

	class ListViewHolder {
		TextView tv_company;
	}
}
