/*
 * Keeps a TabHost in step with a ViewPager: when a page is selected, the tab at the same index
 * becomes current and every tab view is restyled. The selected tab gets the highlight text color
 * and a selected icon, the others a plain color and an unselected icon; index 0 uses one icon pair
 * and every other index shares a second pair. The mark image ends up hidden on every tab either
 * way.
 */
package com.veltavel.commen.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.veltavel.R;

public class TabSyncListener implements ViewPager.OnPageChangeListener{
	private TabHost tabHost = null;
	private Context context = null;
	public TabSyncListener(Context context,TabHost tabHost){
		this.tabHost = tabHost;
		this.context = context;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onPageSelected(int position) {
		tabHost.setCurrentTab(position);// 切换Tab标签

		TabWidget widget = tabHost.getTabWidget();
		int count = widget.getChildCount();
		for (int i = 0; i < count; i++) {
			// Each tab view must be a RelativeLayout holding tv_title and iv_mark, or the cast or
			// the later calls on the found views throw.
			RelativeLayout child = (RelativeLayout) widget.getChildTabViewAt(i);
			
			// Tab标签背景设置
			TextView tv_title = (TextView)child.findViewById(R.id.tv_title);
			ImageView iv_mark = (ImageView) child.findViewById(R.id.iv_mark);
			int drawableId = 0;
			if (i == position) {
				tv_title.setTextColor(context.getResources().getColor(R.color.textColor8));
				//设置高亮图片
				if(i==0){
					drawableId = R.drawable.tubiao_dc__selected ;
				}else{
					drawableId = R.drawable.tubiao_sc_selected ;
				}
				iv_mark.setVisibility(View.GONE);
			} else {
				//隐藏标记图片
				iv_mark.setVisibility(View.GONE);
				//未高亮tag
				tv_title.setTextColor(context.getResources().getColor(R.color.textColor4));
				//默认图片
				if(i==0){
					drawableId = R.drawable.tubiao_dc_unselect ; 
				}else{
					drawableId = R.drawable.tubiao_sc_unselected ; 
				}
			}
			Drawable d = context.getResources().getDrawable(drawableId);//选择图片
			// Compound drawables are drawn only with bounds set; using the minimum size shows the
			// icon at its natural size to the left of the title.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			tv_title.setCompoundDrawables(d, null, null, null);
			
		}
	}

}
