/*
 * Pages through a fixed list of prebuilt ImageViews, one page per image. instantiateItem adds the
 * view at that position to the pager and returns the same view as the page key, which
 * isViewFromObject matches by identity. destroyItem removes that view again, so each view is
 * reused rather than recreated.
 */
package com.veltavel.commen.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.util.LogUtils;
import com.veltavel.p2b.activities.P2bManagerManeyListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @ClassName: HomePicLooperAdapter
 * @Description:轮图片的ViewPager中PageAdapter
 */
public class HomePicLooperAdapter extends PagerAdapter
{
    List<ImageView> PicList;
    /**
     * Indexed in step with PicList, so it needs at least as many entries as there are images.
     */
    List<String> urlStr;
    Context mContext;
    public HomePicLooperAdapter(List<ImageView> picList,List<String> urlStr,Context mContext){

        this.PicList=picList;
        this.urlStr=urlStr;
        this.mContext=mContext;
    }
    @Override
    public int getCount() {
        return PicList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        // Removes the stored view rather than the passed object; instantiateItem returns that same
        // view as the key.
        container.removeView(PicList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container,final int position) {
        LogUtils.d("positonAdd====="+position);

        ImageView image= PicList.get(position);
        final int Nposition=position;
        // The listener is reattached each time the page is instantiated, replacing the previous
        // one.
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Logs an analytics event, then opens the wealth list with the URL at the same index
                // as the image.
                MobclickAgent.onEvent(mContext, "A0009");
                Intent i=new Intent(mContext, P2bManagerManeyListActivity.class);
                LogUtils.d(urlStr.get(Nposition)+"----");
                i.putExtra("url", urlStr.get(Nposition));
                mContext.startActivity(i);
            }
        });
        container.addView(image);
        return PicList.get(position);
    }

}
