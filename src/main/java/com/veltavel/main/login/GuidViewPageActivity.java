/*
 * Shows a three-page swipeable guide where each page is a full-bleed image, and animates page
 * changes with FadeScalePageTransformer. Only the last page reacts to taps. A tap writes false
 * under showGuideFirstKey and opens the next screen. That screen is AdvertisementActivity when the
 * launching intent carries an "advertisement" extra, otherwise IndexActivity, and the guide then
 * finishes itself. The page-change callbacks it registers for are all empty.
 */
package com.veltavel.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.veltavel.R;
import com.veltavel.commen.adapter.ViewPagerAdapter;
import com.veltavel.commen.util.BitmapUtil;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.main.activities.AdvertisementActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.entities.AdvertisementEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.activity_guidviewpager)
public class GuidViewPageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{
	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private List<View> pageViews;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);    
        // xUtils sets the content view from @ContentView here, so the findViewById call for the
        // pager further down depends on this running first.
        x.view().inject(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<View>();  
        View oneView = inflater.inflate(R.layout.layout_guid_one, null);
        ImageView oneImageView = (ImageView) oneView.findViewById(R.id.guidimg);
        oneImageView.setImageBitmap(BitmapUtil.loadBitmap(getApplicationContext(), R.drawable.guid_1));
        // CENTER_CROP scales the image evenly until it fills the page, cropping whatever
        // overflows, so no bars appear on any screen shape.
        oneImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pageViews.add(oneView);  
        
        View twoView = inflater.inflate(R.layout.layout_guid_two, null);
        ImageView twoImageView = (ImageView) twoView.findViewById(R.id.guidimg);
        twoImageView.setImageBitmap(BitmapUtil.loadBitmap(getApplicationContext(), R.drawable.guid_2));
        twoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pageViews.add(twoView);
        
        View threeView = inflater.inflate(R.layout.layout_guid_four, null);
        ImageView threeImageView = (ImageView) threeView.findViewById(R.id.guidimg);
        threeImageView.setImageBitmap(BitmapUtil.loadBitmap(getApplicationContext(), R.drawable.guid_3));
        threeImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pageViews.add(threeView);
        
        // Only this last page gets a listener, so the first two pages can only be swiped past.
        threeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra is read at tap time from the intent that started this activity;
                // without it the value is null and the else branch runs.
                AdvertisementEntity advertisement = (AdvertisementEntity) getIntent().getSerializableExtra("advertisement");
                // The flag is written before either screen is started, so it is stored whichever
                // destination is chosen.
                SharedPrefsHelper.saveBoolean(getApplicationContext(), UrlConstants.showGuideFirstKey, false);
                if(advertisement != null) {
                    Intent intent = new Intent(GuidViewPageActivity.this, AdvertisementActivity.class);
                    intent.putExtra("advertisement", advertisement);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(GuidViewPageActivity.this, IndexActivity.class);
                    startActivity(intent);
                }
                // Finishing removes the guide from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Passing false keeps the normal child drawing order while the transformer fades and
        // scales pages.
        viewPager.setPageTransformer(false, new FadeScalePageTransformer());
        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);  
        // This activity is the listener, but all three callbacks below are empty, so page changes
        // trigger nothing beyond the transformer.
        viewPager.setOnPageChangeListener(this);
    }  

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
		
	}  
	@Override  
	public void onPageScrolled(int arg0, float arg1, int arg2) {  
	          
	} 
	@Override  
	public void onPageSelected(int arg0) {  

	}  
}
