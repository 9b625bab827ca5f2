/*
 * Lets the user pick any number of meeting needs from a fixed list of nine and returns them to the
 * calling screen. checkedStates maps each list position to a checked flag; tapping a row flips its
 * flag and refreshes the adapter, which rebinds every row's RadioButton from that map. The
 * right-hand "确定" view in the title bar calls onClick, which joins the checked labels into the
 * "need" extra and finishes with RESULT_OK, or shows a toast when nothing is checked.
 */
package com.veltavel.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 会议/团建选择需求界面
 *
 */
@ContentView(R.layout.meeting_need_options_layout)
public class MeetingChooseNeedActivity extends BaseActivity implements ClickCallback {

    /**
     * 选择需求列表
     */
    @ViewInject(R.id.meeting_need_listView)
    private ListView needListView;

    /**
     * 选择需求列表的数据
     */
    private ArrayList<String> needOptions;

    /**
     * 需求选择适配器
     */
    private BaseViewHolderAdapter<String> adapter;

    /**
     * 选中状态
     */
    private Map<Integer, Boolean> checkedStates;

    @Override
    public void onClick() {
        StringBuffer buffer = new StringBuffer();
        // Each checked label is followed by two spaces, so picking 用餐 and 住宿 gives "用餐  住宿  "; the
        // order follows the map's key iteration.
        for (int key : checkedStates.keySet()) {
            if (checkedStates.get(key)) {
                buffer.append(needOptions.get(key) + "  ");
            }
        }
        // An empty buffer means no flag was true, so the screen stays open.
        if (StringUtils2.isEmpty(buffer.toString())) {
            ToastHelper.showToast(this, "请选择会议/团建需求");
        } else {
            Intent intent = new Intent();
            intent.putExtra("need", buffer.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("需求");
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.base_right_layout, null);
        textView.setText("确定");
        // Passing this as the ClickCallback wires the "确定" view to onClick.
        setRightView(textView, this);

        needOptions = new ArrayList<>();
        needOptions.add("用餐");
        needOptions.add("机票");
        needOptions.add("用车");
        needOptions.add("住宿");
        needOptions.add("娱乐");
        needOptions.add("布置/搭建");
        needOptions.add("茶歇");
        needOptions.add("开会");
        needOptions.add("团建");

        checkedStates = new HashMap<>();
        // Every position starts at false, so the unboxing get() calls in convert and in the click
        // handler always find a value.
        for (int i = 0; i < needOptions.size(); i++) {
            checkedStates.put(i, false);
        }

        adapter = new BaseViewHolderAdapter<String>(this, needOptions, R.layout.fragment_part_right_list_item_radio) {

            @Override
            public void convert(ViewHolder viewHolder, String item) {
                RadioButton radioButton = (RadioButton) viewHolder.getView(R.id.center_item_radio);
                radioButton.setButtonDrawable(R.drawable.duoxuan_setting_air);
                // The checked state comes from the map rather than the widget, because ListView
                // reuses row views and a recycled RadioButton would otherwise keep an old state.
                radioButton.setChecked(checkedStates.get(viewHolder.getPosition()));
                viewHolder.setText(R.id.center_item_radio, item);
            }
        };
        needListView.setAdapter(adapter);
        needListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped position, then notifyDataSetChanged redraws the rows so the
                // buttons match the map.
                checkedStates.put(position, !checkedStates.get(position));
                adapter.notifyDataSetChanged();
            }
        });
    }

}
