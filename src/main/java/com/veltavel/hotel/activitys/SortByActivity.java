/*
 * Shows five hotel sort options as radio rows and returns the one tapped to the caller. onCreate
 * injects the views, seeds a static checked-state map, and binds an adapter that checks and colors
 * each row from that map. A tap marks only that position as checked, then sets a RESULT_OK intent
 * carrying the position and its label, and finishes. Because the map is static, the last choice
 * stays checked when the screen is opened again in the same process.
 */
package com.veltavel.hotel.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.entities.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <p>
 * Title: SortByActivity
 * </p>
 * <p>
 * Description: 类描述——用于酒店列表按指定顺序排序
 * </p>
 * 
 */
@ContentView(R.layout.activity_sort_by)
public class SortByActivity extends AppCompatActivity{
	
	BaseViewHolderAdapter<String> sortAdapter;

	/**
	 * Keyed by row position 0–4 and shared by every instance of this activity, so it outlives a
	 * single screen.
	 */
	private static HashMap<Integer, Boolean> sortCheckedMap = new HashMap<Integer, Boolean>();// 保存选择排序key

	@ViewInject(R.id.hotel_sort_listView)
	ListView sortListView; // 排序

	private List<String> sortItems = new ArrayList<String>();// 排序选项列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        x.view().inject(this);
        /// 设置透明状态栏
        if(Build.VERSION.SDK_INT > 19)
        {
            WindowManager.LayoutParams localLayoutParams = this.getWindow()
                    .getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }


		// Seeded only while empty, so a previous choice is kept. Keys must cover every position in
		// sortItems, because convert unboxes get(position) and a missing key would throw
		// NullPointerException.
		if (sortCheckedMap.size() <= 0) {
			sortCheckedMap.put(0, false);
			sortCheckedMap.put(1, false);
			sortCheckedMap.put(2, false);
			sortCheckedMap.put(3, false);
			sortCheckedMap.put(4, false);
		}
		// The order of these labels fixes the index sent back as sortInfo; for example, the fourth
		// label is returned as "3".
		sortItems.add("价格   低 → 高");
		sortItems.add("价格   高 → 低");
		sortItems.add("星级   低 → 高");
		sortItems.add("星级   高 → 低");
		sortItems.add("评分   高 → 低");

		sortAdapter = new BaseViewHolderAdapter<String>(this, sortItems,
				R.layout.hotel_sort_item) {
			@Override
			public void convert(final ViewHolder holder, String item) {
				TextView sortItem = (TextView) holder
						.getView(R.id.hotel_sort_item);
				sortItem.setText(item);
				RadioButton rb = (RadioButton) holder
						.getView(R.id.hotel_sort_item_rb);
				if (sortCheckedMap.get(holder.getPosition())) {
					rb.setChecked(true);
					sortItem.setTextColor(getResources().getColor(
							R.color.textColor8));
				} else {
					sortItem.setTextColor(getResources().getColor(
							R.color.textColor3));
					rb.setChecked(false);
				}
			}
		};
		sortListView.setAdapter(sortAdapter);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Runs over all map keys (five), so exactly one entry ends up true; tapping
				// position 2 gives {0:false, 1:false, 2:true, 3:false, 4:false}.
				for (int i = 0; i < sortCheckedMap.size(); i++) {
					if(i == arg2){
						sortCheckedMap.put(i, true);
					}else{
						sortCheckedMap.put(i, false);
					}
				}
				sortAdapter.notifyDataSetChanged();
				// 将结果传回调用的地方
				Intent intent = new Intent(SortByActivity.this,
						HotelQueryResultActivity.class);
				// The position is sent as a string, such as "2", together with its label under
				// "sortitem".
				intent.putExtra("sortInfo", "" + arg2);
				intent.putExtra("sortitem", sortItems.get(arg2));
				SortByActivity.this.setResult(Activity.RESULT_OK, intent);
				SortByActivity.this.finish();
			}
		});
	}
}
