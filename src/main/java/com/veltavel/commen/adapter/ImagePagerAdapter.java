/*
 * Shows a fixed list of prebuilt ImageViews as pager pages. Each page is added to the container
 * when the pager creates it and removed when it destroys it. Tapping an image records analytics
 * event "A0009" and opens P2bManagerManeyListActivity with the URL at the same index in urls.
 */
package com.veltavel.commen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veltavel.p2b.activities.P2bManagerManeyListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 图片适配
 */
public class ImagePagerAdapter extends PagerAdapter {

    /**
     * images and urls are parallel lists: the URL at index i belongs to the image at index i, so
     * urls must be at least as long as images.
     */
    List<ImageView> images;
    List<String> urls;
    Context context;

    public ImagePagerAdapter(List<ImageView> images, List<String> urls,
                             Context context)
    {
        this.images = images;
        this.urls = urls;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position,
                            Object object)
    {
        container.removeView(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv = images.get(position);
        // The listener is attached again on every instantiation and replaces the earlier one, so
        // the position it captures always matches the current page.
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "A0009");
                Intent intent = new Intent(context, P2bManagerManeyListActivity.class);
                LogUtil.d(urls.get(position)+"----");
                intent.putExtra("url", urls.get(position));
                context.startActivity(intent);
            }
        });
        container.addView(iv);
        // The page key is the ImageView itself, which is what the identity check in
        // isViewFromObject relies on.
        return images.get(position);

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
