/*
 * Generic list adapter where subclasses only bind data. getView asks ViewHolder.getViewHolder for
 * a holder built from layoutRes, reusing convertView where it can. It then passes that holder and
 * the item at the position to the abstract convert, and returns the holder's convert view as the
 * row.
 */
package com.veltavel.commen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltavel.commen.entities.ViewHolder;

import java.util.List;

public abstract class BaseViewHolderAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items;
    public LayoutInflater inflater;
    public final int layoutRes;

    public abstract void convert(ViewHolder holder, T item);

    public BaseViewHolderAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutRes = layoutRes;
    }

    /**
     * Swaps the list reference without calling notifyDataSetChanged, so the caller must trigger
     * the refresh itself.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, while getItem itself does no null check.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View converView, ViewGroup viewGroup) {
        ViewHolder viewHolder = getViewHolder(converView, viewGroup, i);
        convert(viewHolder, getItem(i));
        return viewHolder.getConvertView();
    }

    private ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
        return ViewHolder.getViewHolder(context, convertView, parent, layoutRes, position);
    }
}
