// Stand-in for the pickerview library's OptionsPopupWindow: a bottom popup with up to three linked
// option wheels; confirm hands the chosen indices to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.lib.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPopupWindow extends PopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private ArrayList<ArrayList<String>> options2;
    private ArrayList<ArrayList<ArrayList<String>>> options3;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pickerview_options, null);
        wheel1 = (WheelView) view.findViewById(R.id.options1);
        wheel2 = (WheelView) view.findViewById(R.id.options2);
        wheel3 = (WheelView) view.findViewById(R.id.options3);
        wheel1.addChangingListener((wheel, oldValue, newValue) -> showSecond(newValue));
        wheel2.addChangingListener((wheel, oldValue, newValue) -> showThird(wheel1.getCurrentItem(), newValue));
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            dismiss();
            if (optionsSelectListener != null) {
                optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(),
                        wheel2.getCurrentItem(), wheel3.getCurrentItem());
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** One wheel of options. */
    public void setPicker(ArrayList<String> options1) {
        setPicker(options1, null, null);
    }

    /**
     * Linked wheels: options2.get(i) lists the second wheel's items for first item i, and
     * options3.get(i).get(j) the third wheel's for first item i and second item j. A null list
     * hides its wheel.
     */
    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
            ArrayList<ArrayList<ArrayList<String>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        wheel1.setAdapter(listAdapter(options1));
        wheel1.setCurrentItem(0);
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        showSecond(wheel1.getCurrentItem());
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        optionsSelectListener = listener;
    }

    private void showSecond(int first) {
        wheel2.setAdapter(listAdapter(options2 == null || first >= options2.size() ? null : options2.get(first)));
        wheel2.setCurrentItem(0);
        showThird(first, wheel2.getCurrentItem());
    }

    private void showThird(int first, int second) {
        List<String> items = null;
        if (options3 != null && first < options3.size() && second < options3.get(first).size()) {
            items = options3.get(first).get(second);
        }
        wheel3.setAdapter(listAdapter(items));
        wheel3.setCurrentItem(0);
    }

    private static WheelAdapter listAdapter(final List<String> items) {
        return new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public String getItem(int index) {
                return index >= 0 && index < getItemsCount() ? items.get(index) : null;
            }
        };
    }
}
