/*
 * Shows a hotel's introduction and its facility list on one screen, using only what the launching
 * intent carries. onCreate renders the "hotelInfo" extra as HTML into the text view. It feeds the
 * "facilityData" list to a grid through an anonymous BaseViewHolderAdapter, whose convert fills
 * each cell with a name and an icon. Nothing is fetched here.
 */
package com.veltavel.hotel.activitys;

import android.os.Bundle;
import android.text.Html;
import android.widget.GridView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.hotel.entities.FacilityDetaileEntity;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_facility_detaile)
public class FacilityDetaileActivity extends BaseActivity {

    @ViewInject(R.id.hotel_introduce)
    TextView hotelIntroduce;
    @ViewInject(R.id.facility_detaile_grid)
    GridView facilityGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("设施详情");

        String hotelInfo = getIntent().getStringExtra("hotelInfo");
        // The introduction is rendered as HTML markup; HotelDetailActivity sends an empty string
        // in place of a missing introduction, so this call never receives null from that screen.
        hotelIntroduce.setText(Html.fromHtml(hotelInfo));

        // This is an unchecked cast; HotelDetailActivity puts an ArrayList of
        // FacilityDetaileEntity under this key.
        facilities = (List<FacilityDetaileEntity>) getIntent().getSerializableExtra("facilityData");
        facilityAdapter = new BaseViewHolderAdapter<FacilityDetaileEntity>(FacilityDetaileActivity.this,
                facilities,R.layout.facility_detaile_item) {
            @Override
            public void convert(ViewHolder holder, FacilityDetaileEntity entity) {
                holder.setText(R.id.facility_detaile_item_name,"  "+entity.getName());
                // getImage holds a drawable resource id, so the icon comes from app resources
                // rather than a URL.
                holder.setImageByResource(R.id.facility_detaile_item_image,entity.getImage());


            }
        };
        facilityGrid.setAdapter(facilityAdapter);

    }

    List<FacilityDetaileEntity> facilities;
    BaseViewHolderAdapter<FacilityDetaileEntity> facilityAdapter;
}
