/*
 * Forwards tab changes to a ViewPager, the reverse direction of TicketPageChangeListener. Tag
 * Single shows page 0 and Round shows page 1.
 */
package com.veltavel.commen.listeners;

import android.support.v4.view.ViewPager;
import android.widget.TabHost;

public class TicketTabChangeListener implements TabHost.OnTabChangeListener{

	private ViewPager pager = null;
	
	public TicketTabChangeListener(ViewPager pager){
		this.pager = pager;
	}
	
	@Override
	public void onTabChanged(String tag) {
		if("Single".equals(tag)){
			pager.setCurrentItem(0);
		}else if("Round".equals(tag)){
			pager.setCurrentItem(1);
		}
	}
	
}
