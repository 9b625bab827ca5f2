/*
 * Shows a room booking's nightly prices and totals. onCreate takes the per-night price list, the
 * room count and flags from the intent. accumulatePrices sums the sale, discount and promotion
 * prices across nights and multiplies each sum by the room count. The results fill the summary
 * texts and a list adapter. The "isGone" flag decides whether the discount rows are hidden and
 * which total is shown.
 */
package com.veltavel.hotel.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.hotel.adapter.HotelPriceListAdapter;
import com.veltavel.hotel.entities.HotelEveryDayPriceResultEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_hotel_room_every_day_price)
public class HotelRoomEveryDayPriceActivity extends Activity {


    @ViewInject(R.id.everyRoomPriceListView)
    private ListView priceListView;

    private HotelPriceListAdapter priceAdapter;

    private List<HotelEveryDayPriceResultEntity.PricesEntity> everyDayPrices;

    private int roomNum;

    // 首日价格
    @ViewInject(R.id.totalPriceStart)
    private TextView totalPriceText;

    // 总价
    @ViewInject(R.id.totalPriceEnd_favorable)
    private TextView totalPriceEndText;

    // 优惠
    @ViewInject(R.id.favorable_price)
    private TextView favorablePriceText;
    // 应用优惠后总价
    @ViewInject(R.id.totalPrice_favorabled)
    private TextView totalFavorableText;

    @ViewInject(R.id.every_price_youhui_layout)
    private LinearLayout favorableLayout;

    private String roomPrice;

    /**
     * The list is created here so that onCreate can addAll into it.
     */
    public HotelRoomEveryDayPriceActivity() {
        everyDayPrices = new ArrayList<>();
    }

    /**
     * Running totals. They start at zero and onCreate calls accumulatePrices once, so after
     * onCreate they hold the final totals.
     */
    int totalPrice = 0;
    int totalMinPrice = 0;
    int totalPromotionPrice = 0;

    /**
     * Each night's price is cut to an int before it is added, then each sum is multiplied by
     * roomNum. For nights with sale prices 300.5 and 280 and two rooms, totalPrice is (300 + 280)
     * * 2 = 1160.
     */
    private void accumulatePrices(List<HotelEveryDayPriceResultEntity.PricesEntity> everyDayPrices) {
        for (HotelEveryDayPriceResultEntity.PricesEntity everyDayPrice : everyDayPrices) {
            // 总价
            totalPrice += (int) everyDayPrice.getSalePrice();
            // 优惠减少价格
            totalMinPrice += (int) everyDayPrice.getDr_MinPrice();
            // 应用优惠后总价
            totalPromotionPrice += (int) everyDayPrice.getDr_PromotionPrice();
            LogUtil.d("总价格=" + totalPrice + "优惠价格" + totalMinPrice + " 优惠后应付价格" + totalPromotionPrice);
        }
        totalPrice = roomNum * totalPrice;
        totalMinPrice = roomNum * totalMinPrice;
        totalPromotionPrice = roomNum * totalPromotionPrice;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // 取得所有的房间金额列表
        this.everyDayPrices.addAll((List<HotelEveryDayPriceResultEntity.PricesEntity>) getIntent().getSerializableExtra("roomPriceList"));
        // 取得订房的房间数
        roomNum = getIntent().getIntExtra("roomNum", 1);
        // 取得单间平均房间单价
        roomPrice = getIntent().getStringExtra("roomPrice");
        // 计算全部房间的各项总价
        this.accumulatePrices(everyDayPrices);
        // Shows the first night's promotion price, so the price list needs at least one entry.
        totalPriceText.setText("¥ " + everyDayPrices.get(0).getDr_PromotionPrice());
        totalPriceEndText.setText("¥" + totalPrice);
        favorablePriceText.setText("¥" + totalMinPrice);
        totalFavorableText.setText("¥" + totalPromotionPrice);
        // With no discount, the discount rows are hidden. With a discount and "isGone" true, the
        // rows are also hidden and the headline total shows the discounted total instead of the
        // sale total.
        if (totalMinPrice > 0) {
            if (getIntent().getBooleanExtra("isGone", false)) {
                // 隐藏“优惠”、“应用优惠后”帅选金额
                favorableLayout.setVisibility(View.GONE);
                totalPriceEndText.setText("¥" + totalPromotionPrice);
            }
        } else {
            favorableLayout.setVisibility(View.GONE);
        }
        this.priceAdapter = new HotelPriceListAdapter(this, everyDayPrices, roomNum);
        this.priceAdapter.setShowPromotionPrice(getIntent().getBooleanExtra("isGone", false));
        this.priceListView.setAdapter(priceAdapter);
        CommonUtils.setListViewHeight(priceListView);
    }

    @Event({R.id.id_close_everyday_price, R.id.close_everyDay_price})
    private void finish(View view) {
        finish();
    }

}
