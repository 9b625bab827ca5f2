/*
 * Binds hotel search results to list rows, each row showing the hotel image, name, rating,
 * facility icons, star text, a no-stop icon, address and today's lowest price. getView inflates
 * item_hotel_queryresult only when no recycled view is given. It caches the children in a
 * HotelViewHolder set as the view's tag, then fills every bound view from the entry at that
 * position. Each icon it toggles gets both a VISIBLE and a GONE branch, because rows are reused
 * and an icon left visible would carry over to another hotel.
 */
package com.veltavel.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.util2.ImageLoader;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.hotel.city.DatabaseHelper;
import com.veltavel.hotel.entities.HotelQureyResultEntity;

import java.util.ArrayList;
import java.util.List;

public class HotelListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor argument, and getCount has no null check, so the caller must
     * pass a non-null list.
     */
    private List<HotelQureyResultEntity.ListTEntity> hotels = new ArrayList<HotelQureyResultEntity.ListTEntity>();
    ImageLoader imageLoader;

    public DatabaseHelper dbHelper;

    //构造方法
    public HotelListAdapter(Context context, List<HotelQureyResultEntity.ListTEntity> hotelResultEntities, ListView hotelListView, DatabaseHelper dbHelper) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.hotels = hotelResultEntities;
        this.dbHelper = dbHelper;
        imageLoader = new ImageLoader(R.drawable.hotel_default, R.drawable.no_hotel);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list; getItem returns this same
     * entry.
     */
    public HotelQureyResultEntity.ListTEntity getHotel(int position) {
        return hotels.get(position);
    }

    @Override
    public int getCount() {
        return hotels.size();
    }

    @Override
    public Object getItem(int position) {
        return getHotel(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0, so row ids do not tell hotels apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HotelViewHolder holder;

        if (convertView == null) {
            holder = new HotelViewHolder();
            convertView = inflater.inflate(R.layout.item_hotel_queryresult, null);

            holder.hotelImage = (ImageView) convertView.findViewById(R.id.hotelImg);
            holder.hotelName = (TextView) convertView.findViewById(R.id.hotelNameTV);
            //设施、服务
            holder.wifiIcon = (ImageView) convertView.findViewById(R.id.hotel_wifiImg);
            holder.carParkIcon = (ImageView) convertView.findViewById(R.id.hotel_carStopImg);
            holder.swimIcon = (ImageView) convertView.findViewById(R.id.hotel_sweemImg);
            holder.sportIcon = (ImageView) convertView.findViewById(R.id.hotel_sportImg);
            holder.meetingIcon = (ImageView) convertView.findViewById(R.id.hotel_meetingImg);
            holder.breakfastIcon = (ImageView) convertView.findViewById(R.id.hotel_breakfastImg);
            holder.gradeText = (TextView) convertView.findViewById(R.id.hotel_grade);
            //星级、协议、不停留
            holder.rankText = (TextView) convertView.findViewById(R.id.rankLevTV);
            holder.agreementIcon = (ImageView) convertView.findViewById(R.id.xieyiImg);
            holder.noStopIcon = (ImageView) convertView.findViewById(R.id.wutingliuImg);
            //辖区、价格、距离
            holder.districtText = (TextView) convertView.findViewById(R.id.hotel_districtNameTV);
            holder.priceText = (TextView) convertView.findViewById(R.id.hotelPriceTV);
            holder.distanceText = (TextView) convertView.findViewById(R.id.hotel_distance);

            convertView.setTag(holder);
        } else {
            holder = (HotelViewHolder) convertView.getTag();
        }

        HotelQureyResultEntity.ListTEntity hotelInfo = getHotel(position);
        String hotelImageUrl = hotelInfo.getHotel_Image();
        // The image is loaded only for a non-empty value that is not the literal text "null".
        // Otherwise the no_hotel drawable is set directly, which also replaces whatever image the
        // recycled row showed before.
        if (hotelImageUrl != null && hotelImageUrl.length() > 0 && !hotelImageUrl.equals("null")) {
            // The stored value is appended to UrlConstants.serviceImage100Url to form the address
            // handed to the loader.
            imageLoader.displayImage(holder.hotelImage, UrlConstants.serviceImage100Url + hotelInfo.getHotel_Image());
        } else {
            holder.hotelImage.setImageResource(R.drawable.no_hotel);
        }

        holder.hotelName.setText(hotelInfo.getHotel_Name()); //酒店名称

        // Concatenating with an empty string turns the value into text, so a numeric rating is
        // shown as-is instead of being taken as a string resource id by setText(int).
        holder.gradeText.setText("" + hotelInfo.getRate_Comm());//酒店评论


        // With no facility info the icons are hidden, so a recycled row does not keep the icons of
        // the hotel it showed before.
        if (null != hotelInfo.getHotFacilityInfo()) {
            if (hotelInfo.getHotFacilityInfo().getHHF_IsFreeWifi()) {
                holder.wifiIcon.setVisibility(View.VISIBLE);
            } else {
                holder.wifiIcon.setVisibility(View.GONE);
            }

            if (hotelInfo.getHotFacilityInfo().getHHF_IsCarPark()) {
                holder.carParkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.carParkIcon.setVisibility(View.GONE);
            }

            if (hotelInfo.getHotFacilityInfo().getHHF_IsConference()) {
                holder.meetingIcon.setVisibility(View.VISIBLE);
            } else {
                holder.meetingIcon.setVisibility(View.GONE);
            }

            if (hotelInfo.getHotFacilityInfo().getHHF_IsBreakfast()) {
                holder.breakfastIcon.setVisibility(View.VISIBLE);
            } else {
                holder.breakfastIcon.setVisibility(View.GONE);
            }

            // swimIcon is driven by the airport-shuttle flag.
            if (hotelInfo.getHotFacilityInfo().getHHF_IsAirportShuttle()) {
                holder.swimIcon.setVisibility(View.VISIBLE);
            } else {
                holder.swimIcon.setVisibility(View.GONE);
            }
        } else {
            holder.wifiIcon.setVisibility(View.GONE);
            holder.carParkIcon.setVisibility(View.GONE);
            holder.meetingIcon.setVisibility(View.GONE);
            holder.breakfastIcon.setVisibility(View.GONE);
            holder.swimIcon.setVisibility(View.GONE);
        }

        // Both star values are turned into strings with "" + before being passed, so a null object
        // becomes the text "null".
        String hotelStarName = CommonUtils.getHotelStarName("" + hotelInfo.getHotel_Star(),
                "" + hotelInfo.getHotel_SBHStar());
        holder.rankText.setText(hotelStarName);

        if (hotelInfo.getHotel_IsNoStop()) {
            holder.noStopIcon.setVisibility(View.VISIBLE);
        } else {
            holder.noStopIcon.setVisibility(View.GONE);
        }

        holder.districtText.setText(hotelInfo.getHotel_Address());//地址
        // The lowest price is turned into a string the same way and passed through
        // CommonUtils.getIntegerPart for display.
        holder.priceText.setText(CommonUtils.getIntegerPart("" + hotelInfo.getHotel_TodayLowestPrice()));
        return convertView;

    }

    /**
     * Caches a row's child views so each one is looked up only once per inflated row.
     */
    class HotelViewHolder {
        ImageView hotelImage;
        TextView hotelName;
        //设施、服务
        ImageView wifiIcon;
        ImageView carParkIcon;
        ImageView swimIcon;
        ImageView sportIcon;
        ImageView meetingIcon;
        ImageView breakfastIcon;
        TextView gradeText;
        //星级、协议、不停留
        TextView rankText;
        ImageView agreementIcon;
        ImageView noStopIcon;
        //辖区、价格、距离
        TextView districtText;
        TextView priceText;
        TextView distanceText;
    }
}
