/*
 * Supplies a list of strings to a spinner wheel. AbstractWheelTextAdapter inflates item_airline
 * for each item and puts the string from getItemText into its airline_name view, and the item
 * count is the list's size.
 */
package com.veltavel.flight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.veltavel.R;

import java.util.ArrayList;
import java.util.List;

public class AirlineWheelAdapter extends antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter {
    private List<String> items;

    public AirlineWheelAdapter(Context context,List<String > items) {
        // Layout id, text view id
        super(context,R.layout.item_airline,R.id.airline_name);
        try {
            this.items = items;

        } catch (Exception e) {
            this.items = new ArrayList<>();
        }
        super.setTextStyle(0);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        return view;
    }

    @Override
    public CharSequence getItemText(int index) {
        // The index comes from the wheel and must be below getItemsCount.
        return items.get(index);
    }



    @Override
    public int getItemsCount() {
        return items.size();
    }


}
