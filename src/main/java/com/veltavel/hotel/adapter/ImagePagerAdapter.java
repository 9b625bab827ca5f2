/*
 * Pages through a fixed list of ImageViews. Each page is the ImageView itself: it is added to the
 * pager when instantiated and removed again when destroyed.
 */
package com.veltavel.hotel.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** 
 * @ClassName: ImagePagerAdapter
 */
public class ImagePagerAdapter extends PagerAdapter{
    List<ImageView>images;//图片集合
    /**
     * @Title: ImagePagerAdapter
     * @param images 图片集合
     */
    
    public ImagePagerAdapter(List<ImageView> images) {
        super();
        this.images = images;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        System.out.println("destroyItem=="+position);
        // Removes by index, so the list must keep the same order as when the page was added.
        container.removeView(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent. Adding an ImageView that is still attached elsewhere
        // throws IllegalStateException.
        container.addView(images.get(position));
        return images.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the page key.
        return view==object;
    }

}
