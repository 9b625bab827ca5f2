/*
 * Shows a swipeable gallery of hotel pictures passed in the launching Intent, with a caption from
 * the "pictureName" extra. A counter shows the current page out of the count given in "pictureNum"
 * and is updated whenever a new page is selected.
 */
package com.veltavel.hotel.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.hotel.adapter.HotelPictureAdapter;
import com.veltavel.hotel.entities.HotelPictureLooperResult;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_hotel_picture_gallery)
public class HotelPictulePreViewActivity extends AppCompatActivity {
    @ViewInject(R.id.id_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.picture_num)
    private TextView pictureNumText;
    @ViewInject(R.id.picture_name)
    private TextView pictureNameText;
    private List<HotelPictureLooperResult.BackInfoEntity> pictureList;
    private String pictureName;
    private int pictureNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        pictureList=(List<HotelPictureLooperResult.BackInfoEntity>)getIntent().getSerializableExtra("pictureData");
        pictureName=getIntent().getStringExtra("pictureName");
        pictureNum=getIntent().getIntExtra("pictureNum",0);
        pictureNameText.setText(pictureName);
        // Starts at "1/N", where N is the pictureNum extra rather than the list size, and is 0
        // when that extra is missing.
        pictureNumText.setText("1"+"/"+pictureNum);
        viewPager.setAdapter(new HotelPictureAdapter(this,pictureList));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so the third page of five shows "3/5".
                pictureNumText.setText(position+1+"/"+pictureNum);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
