/*
 * Shows a list of airline company names as rows and reports the tapped name to a listener set
 * through setOnItemSelectListener. Rows are recycled: getView inflates a row and caches its text
 * view in a holder only when no old row is passed in.
 */
package com.veltavel.flight.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.callback.DetailCallback;

import java.util.List;

/**
 * 航空公司筛选框适配器
 */
public class AirCompanyAdapter extends BaseAdapter {
    private List<String> companies;
    private LayoutInflater inflater;

    public AirCompanyAdapter(Context context, List<String> list) {
        companies = list;
        try {
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            inflater = null;
        }
    }

    private DetailCallback<String> listener;

    /**
     * The listener is read at tap time, so it can be set or replaced after rows are shown; while
     * it is null, a tap only logs.
     */
    public void setOnItemSelectListener(DetailCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        // A passed-in row already carries its holder as its tag, so inflation and view lookup
        // happen once per row view.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.item_air_company, null);
            holder.companyName = (TextView) convertView.findViewById(R.id.id_item_company);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        final String company = companies.get(position);
        holder.companyName.setText(company);

        // The listener is set again on each bind because a recycled row may have shown another
        // company; the closure keeps the company for this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            // 点击一个条目, 回传该条目的航空公司
            @Override
            public void onClick(View v) {
                Log.d("dbg", "sel:" + company);
                if (listener != null)
                    listener.onSuccess(company);
            }
        });

        return convertView;
    }

    class ViewHolder2 {
        TextView companyName;
    }
}
