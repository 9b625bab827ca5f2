/*
 * Keeps a TabHost in step with a ViewPager. When a page is selected, the tab with the same index
 * becomes current, and every tab's title color, marker visibility and left icon are restyled. Tab
 * 0 uses one icon pair and all other tabs share a second pair. Each tab view must be a
 * RelativeLayout containing tv_title and iv_mark, or the cast or the view lookups fail.
 */
package com.veltavel.commen.listeners;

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

public class TicketPageChangeListener implements ViewPager.OnPageChangeListener{
	private TabHost tabHost = null;
	private Context context = null;
	
	public TicketPageChangeListener(Context context,TabHost tabHost){
		this.tabHost = tabHost;
		this.context = context;
	}
	

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onPageSelected(int item) {
		// The page index is used directly as the tab index, so pages and tabs must be in the same
		// order.
		tabHost.setCurrentTab(item);  
        TabWidget tabView= tabHost.getTabWidget();  
        int tabCount= tabView.getChildCount();
        // Every tab is restyled rather than only the old and new ones, so no previous selection
        // has to be tracked.
        for (int i = 0; i < tabCount; i++) {
        	RelativeLayout view = (RelativeLayout)tabView.getChildTabViewAt(i);
        	TextView tv = (TextView) view.findViewById(R.id.tv_title);
        	ImageView iv = (ImageView) view.findViewById(R.id.iv_mark);
        	int drawableID;
        	if(i == item){	
        		tv.setTextColor(context.getResources().getColor(R.color.textColor8));
        		// Tab 0 takes the dc icons and any other index takes the sc icons, e.g. selecting
        		// page 1 shows tubiao_sc_selected on tab 1 and tubiao_dc_unselect on tab 0.
        		if(i == 0){
        			drawableID = R.drawable.tubiao_dc__selected;
        		}else{
        			drawableID = R.drawable.tubiao_sc_selected;
        		}
        		iv.setVisibility(View.VISIBLE);
        	}else{
        		iv.setVisibility(View.GONE);
        		tv.setTextColor(context.getResources().getColor(R.color.textColor4));
        		if(i == 0){
        			drawableID = R.drawable.tubiao_dc_unselect;
        		}else{
        			drawableID = R.drawable.tubiao_sc_unselected;
        		}
        	}
        	
        	Drawable drawable = context.getResources().getDrawable(drawableID);
        	// / 这一步必须要做,否则不会显示.
        	drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        	// Places the icon to the left of the title and clears the top, right and bottom
        	// drawables.
        	tv.setCompoundDrawables(drawable, null, null, null);
		}
        
	}
}
