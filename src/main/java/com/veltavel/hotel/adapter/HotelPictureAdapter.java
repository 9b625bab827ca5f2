/*
 * Pages through a list of hotel pictures in a ViewPager, one ImageView per entry, with each image
 * loaded from its path by an ImageLoader that has placeholder drawables. instantiateItem builds a
 * page, attaches it and records it by position; destroyItem detaches the recorded view;
 * isViewFromObject matches pages by identity because instantiateItem returns the view itself.
 */
package com.veltavel.hotel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltavel.R;
import com.veltavel.commen.util2.ImageLoader;
import com.veltavel.hotel.entities.HotelPictureLooperResult;

import java.util.List;

public class HotelPictureAdapter extends PagerAdapter {
    List<HotelPictureLooperResult.BackInfoEntity> pictures;
    Context context;
    private ImageView[] imageViews;
    ImageLoader imageLoader;

    public HotelPictureAdapter(Context context,
                               List<HotelPictureLooperResult.BackInfoEntity> pics) {
        this.context = context;
        this.pictures = pics;
        // The view array is sized once from the list, so the list must not grow after construction
        // or instantiateItem would index past the end of the array.
        imageViews = new ImageView[pics.size()];
        imageLoader=new ImageLoader(R.drawable.hotel_default,R.drawable.no_hotel,true);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view recorded for this position when the pager drops that page.
        container.removeView(imageViews[position]);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            imageLoader.displayImage(view, pictures.get(position).getImage_Path());
        container.addView(view);
        imageViews[position] = view;
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
