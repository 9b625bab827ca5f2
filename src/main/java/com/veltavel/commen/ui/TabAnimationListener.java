/*
 * On a TabHost tab change, moves the ViewPager to the matching page and slides an indicator image
 * between two x positions. Only the tab ids "Single" and "Round" are handled; any other id returns
 * early and changes nothing.
 */
package com.veltavel.commen.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TabHost;

public class TabAnimationListener implements TabHost.OnTabChangeListener {
  private ImageView indicator = null;// 动画图片
  private ViewPager pager = null;
  private int offset = 0;// 动画图片偏移量
  public TabAnimationListener(ViewPager pager, ImageView indicator, int offset){
        this.pager = pager;
        this.indicator = indicator;
        this.offset = offset;
  }
  @Override
  public void onTabChanged(String tabId) {
    TranslateAnimation animation = null;    
    if ("Single".equals(tabId)) {
        pager.setCurrentItem(0);
        // Slides from offset back to 0, so with offset 120 the indicator moves from x=120 to its
        // start.
        animation = new TranslateAnimation(offset, 0, 0, 0);
    } else if ("Round".equals(tabId)) {
        pager.setCurrentItem(1);
        animation = new TranslateAnimation(0, offset, 0, 0);
    } else {
        return;
    }
    animation.setFillAfter(true);// True:图片停在动画结束位置
    animation.setDuration(200);
    indicator.startAnimation(animation);
  }
}
