/*
 * Shows a hotel's photo album as a grid with one cell per non-empty photo category, and opens a
 * preview of a category's photos when its cell is tapped. onCreate reads the screen width first.
 * initData then fills two parallel lists, category labels and photo groups, from the serialized
 * entity passed under "hotel_picture", and attaches an adapter. The click listener is bound last.
 * Both the adapter and the listener index the two lists by grid position, so the lists must stay
 * the same length and order.
 */
package com.veltavel.hotel.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.util2.ImageLoader;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.hotel.entities.HotelPictureLooperResult;
import com.veltavel.hotel.entities.PictureLooperSonEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hotel_picture_looper)
public class HotelPictureLooperActivity extends BaseActivity {


    @ViewInject(R.id.hotel_picture_looper_grid)
    GridView pictureGrid;
    /**
     * 获取到的图片数据
     */
    PictureLooperSonEntity looperEntity;
    /**
     * Each entry holds one category's photos. It is added together with its label in pictureNames,
     * so index i in both lists refers to the same category.
     */
    List<List<HotelPictureLooperResult.BackInfoEntity>> pictureGroups;
    /**
     * 图片名称
     */
    List<String> pictureNames;
    /**
     * 图片适配器
     */
    BaseViewHolderAdapter<List<HotelPictureLooperResult.BackInfoEntity>> pictureAdapter;
    ImageLoader imageLoader;
    /**
     * The adapter reads this to size each square thumbnail, so onCreate sets it before initData
     * builds the adapter.
     */
    private int screenWidth = 0;

    /**
     * 网格选择事件
     */
    private void bindItemClickListener() {
        pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped category's whole photo list, its photo count and its label.
                // The grid position maps straight into pictureGroups and pictureNames because both
                // lists were filled in grid order.
                Intent intent = new Intent(HotelPictureLooperActivity.this, HotelPictulePreViewActivity.class);
                intent.putExtra("pictureData",(Serializable) pictureGroups.get(position));
                intent.putExtra("pictureNum", pictureGroups.get(position).size());
                intent.putExtra("pictureName", pictureNames.get(position));
                startActivity(intent);

            }
        });
    }

    @Override
    public void initData() {

        looperEntity = (PictureLooperSonEntity) getIntent().getSerializableExtra("hotel_picture");
        pictureGroups = new ArrayList<>();
        pictureNames = new ArrayList<>();
        imageLoader = new ImageLoader(R.drawable.hotel_default, R.drawable.no_hotel);
        // Categories are checked in a fixed order: exterior, public areas, recreation, restaurant,
        // then guest rooms. A category is added only when its list is non-null and non-empty, so
        // empty categories leave no gap in the grid and no label without photos.
        if (this.looperEntity.getmExteriorView() != null && this.looperEntity.getmExteriorView().size() > 0) {
            pictureNames.add("外观");
            pictureGroups.add(this.looperEntity.getmExteriorView());
        }

        if (this.looperEntity.getmLobbyView() != null && this.looperEntity.getmLobbyView().size() > 0) {
            pictureNames.add("公共区域");
            pictureGroups.add(this.looperEntity.getmLobbyView());
        }
        if (this.looperEntity.getmRecreationalFacility() != null && this.looperEntity.getmRecreationalFacility().size() > 0) {
            pictureNames.add("娱乐设施");
            pictureGroups.add(this.looperEntity.getmRecreationalFacility());
        }
        if (this.looperEntity.getmRestaurant() != null && this.looperEntity.getmRestaurant().size() > 0) {
            pictureNames.add("餐厅");
            pictureGroups.add(this.looperEntity.getmRestaurant());
        }
        if (this.looperEntity.getmGuestRoom() != null && this.looperEntity.getmGuestRoom().size() > 0) {
            pictureNames.add("客房");
            pictureGroups.add(this.looperEntity.getmGuestRoom());
        }
        pictureAdapter = new BaseViewHolderAdapter<List<HotelPictureLooperResult.BackInfoEntity>>(this, pictureGroups, R.layout.picture_looper_item) {
            @Override
            public void convert(ViewHolder holder, List<HotelPictureLooperResult.BackInfoEntity> backInfoEntities) {
                ImageView pictureItem = holder.getView(R.id.hotel_picture_item_img);
                // Each cell is a square half the screen width minus 20 px on a side; on a 1080 px
                // wide screen that is 520 by 520.
                pictureItem.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2 - 20, screenWidth / 2 - 20));
                holder.setText(R.id.hotel_picture_item_name, pictureNames.get(holder.position));
                // Uses the group's first photo as the cell's cover. get(0) always has an element
                // because initData adds only non-empty groups.
                imageLoader.displayImage(pictureItem, UrlConstants.serviceImage400Url + backInfoEntities.get(0).getImage_Path());
            }
        };
        pictureGrid.setAdapter(pictureAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("酒店相册");
        //获取屏幕宽度
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        //加载数据
        this.initData();
//        绑定事件
        this.bindItemClickListener();
    }


}
