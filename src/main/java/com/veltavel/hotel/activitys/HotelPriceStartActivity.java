/*
 * Lets the user pick price ranges and star ratings from two grids and returns the choice to the
 * caller as one encoded string. Each grid's selection lives in a map from option index to checked
 * flag, which is shared with that grid's PriceStarAdapter. Index 0 is the unrestricted option and
 * is kept exclusive with the others. initSelection must fill both maps, from the incoming
 * "start_price" extra or with defaults, before the adapters are built. confirmBtn encodes both
 * maps into the "sortInfo" result.
 */
package com.veltavel.hotel.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.veltavel.R;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.hotel.adapter.PriceStarAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_hotel_price_start)
public class HotelPriceStartActivity extends AppCompatActivity {

    @ViewInject(R.id.hotel_price_grid)
    GridView priceGrid;
    @ViewInject(R.id.hotel_start_grid)
    GridView startGrid;
    PriceStarAdapter priceAdapter;
    PriceStarAdapter startAdapter;
    private String[] priceOptions;
    private String[] startOptions;
    /**
     * After initSelection, its keys run from 0 to priceOptions.length - 1. The adapter reads this
     * same map, so changes made here appear after notifyDataSetChanged.
     */
    private Map<Integer, Boolean> priceChecked = new HashMap<>();
    private Map<Integer, Boolean> startChecked = new HashMap<>();
    private String startPrice;
    @ViewInject(R.id.hotel_price_RL)
    RelativeLayout priceLayout;
    @ViewInject(R.id.ps_sort_confirm)
    Button confirmButton;

    /**
     * 设置网格选择事件
     */
    private void setItemListeners() {
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a specific option flips it, then index 0 is checked only if nothing else
                // is. Example: with only 0 checked, tapping 2 gives {2} and clears 0; tapping 2
                // again leaves nothing checked, so 0 is checked again. This keeps at least one
                // entry true, which confirmBtn relies on.
                if (position != 0) {
                    priceChecked.put(position, !priceChecked.get(position));
                    if (priceChecked.containsValue(true)) {
                        priceChecked.put(0, false);
                    } else {
                        priceChecked.put(0, true);
                    }
                } else {
                    // Tapping the unrestricted option resets the grid so that only index 0 is
                    // checked.
                    for (int i = 0; i < priceChecked.size(); i++) {
                        if (i == 0) {
                            priceChecked.put(i, true);
                        } else {
                            priceChecked.put(i, false);
                        }
                    }
                }
                priceAdapter.notifyDataSetChanged();
            }
        });

        // Applies the same exclusive-selection rules as the price grid, using the star map.
        startGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //评级网格逻辑选择
                if (position != 0) {
                    startChecked.put(position, !startChecked.get(position));
                    if (startChecked.containsValue(true)) {
                        startChecked.put(0, false);
                    } else {
                        startChecked.put(0, true);
                    }
                } else {
                    for (int i = 0; i < startChecked.size(); i++) {
                        if (i == 0) {
                            startChecked.put(i, true);
                        } else {
                            startChecked.put(i, false);
                        }
                    }
                }
                startAdapter.notifyDataSetChanged();
            }
        });
    }


    private void initSelection() {
        startPrice = getIntent().getStringExtra("start_price");
        //价格排序方式
        priceOptions = getResources().getStringArray(R.array.Hotel_Price);
        //酒店评级
        startOptions = getResources().getStringArray(R.array.Hotel_Start);
        if (startPrice != null) {
            // The extra has the form "priceIndexes--starIndexes", each part a comma-separated
            // list. For "1,3--0", price options 1 and 3 and star option 0 start checked. Both
            // parts must be present and numeric.
            String[] datas = startPrice.split("--");
            String[] priceDatas = datas[0].split(",");
            String[] startDatas = datas[1].split(",");
            List<Integer> priceTemp = new ArrayList<>();
            List<Integer> starTemp = new ArrayList<>();
            for (int i = 0; i < priceDatas.length; i++) {
                priceTemp.add(Integer.parseInt(priceDatas[i]));
            }
            for (int i = 0; i < startDatas.length; i++) {
                starTemp.add(Integer.parseInt(startDatas[i]));
            }
            // Every option index gets an entry, so the maps cover all options and the grid
            // listeners can unbox get(position).
            for (int i = 0; i < this.priceOptions.length; i++) {
                if (priceTemp.contains(i)) {
                    this.priceChecked.put(i, true);
                } else {
                    this.priceChecked.put(i, false);
                }
            }
            for (int i = 0; i < this.startOptions.length; i++) {
                if (starTemp.contains(i)) {
                    this.startChecked.put(i, true);
                } else {
                    this.startChecked.put(i, false);
                }
            }

        } else {
            // Without an incoming selection, only index 0 starts checked. The size check keeps any
            // entries already in the map.
            if (this.priceChecked.size() <= 0) {
                for (int i = 0; i < this.priceOptions.length; i++) {
                    if (i == 0) {
                        this.priceChecked.put(i, true);
                    } else {
                        this.priceChecked.put(i, false);
                    }
                }
            }
            if (this.startChecked.size() <= 0) {
                for (int i = 0; i < this.startOptions.length; i++) {
                    if (i == 0) {
                        this.startChecked.put(i, true);
                    } else {
                        this.startChecked.put(i, false);
                    }
                }
            }

        }
    }

    @Event(R.id.id_close_check)
    private void cancleRLBtn(View view) {
        finish();
    }

    @Event(R.id.ps_sort_confirm)
    private void confirmBtn(View view) {
        //价格等级
        StringBuffer priceStr = new StringBuffer();
        //价格、星级选中项名称
        StringBuffer pricesStr = new StringBuffer();

        StringBuffer tags = new StringBuffer();

        // priceStr and tags collect the same checked price indexes. pricesStr collects the display
        // labels of every checked option except the "不限" one.
        for (int key : priceChecked.keySet()) {
            if (priceChecked.get(key)) {
                priceStr.append(key + ",");

                tags.append(key + ",");
                if (!priceOptions[key].equals("不限"))
                    pricesStr.append(priceOptions[key] + ",");

            }

        }
        // 星级对应的酒店星数
        StringBuffer typeStr = new StringBuffer();
        //星级 评级选中项
        StringBuffer typesStr = new StringBuffer();
        for (int key : startChecked.keySet()) {
            if (startChecked.get(key)) {
                typesStr.append(key + ",");
                // Star indexes become hotel star counts: 1 gives 5, 2 gives 4, 3 gives 3, any
                // higher index gives "2,1", and 0 stays 0. For checked {1, 4} this yields
                // "5,2,1,".
                if (key == 0) {
                    typeStr.append(key + ",");
                } else if (key == 1) {
                    typeStr.append("5,");
                } else if (key == 2) {
                    typeStr.append("4,");
                } else if (key == 3) {
                    typeStr.append("3,");
                } else {
                    typeStr.append("2,1,");
                }
                if (!startOptions[key].equals("不限")) {
                    pricesStr.append(startOptions[key] + ",");
                }
            }
        }
        //价格选项
        String price = priceStr.toString().substring(0, priceStr.toString().length() - 1);
        // Each buffer ends with a comma that is cut off here. This relies on each map having at
        // least one checked entry, which the grid listeners maintain.
        String types = typeStr.toString().substring(0, typeStr.toString().length() - 1);
        String tag = tags.toString().substring(0, tags.toString().length() - 1);
        String typeSelects = typesStr.toString().substring(0, typesStr.toString().length() - 1);
        Intent intent = new Intent();
        // The result has the form "priceIndexes--starCounts--labels--priceIndexes--starIndexes".
        // With price {2} and stars {1, 4} it is "2--5,2,1--labels--2--1,4". The labels part keeps
        // its trailing comma and becomes "价格/星级," when only unrestricted options are checked.
        intent.putExtra("sortInfo", price + "--" + types + "--" + (StringUtils2.isEmpty(pricesStr.toString()) ? "价格/星级," : pricesStr.toString()) + "--" + tag + "--" + typeSelects);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // On API levels above 19 the window gets a translucent status bar.
        if (Build.VERSION.SDK_INT > 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
//        price

        initSelection();

        // The adapters take the arrays and maps that initSelection filled, so it must run first.
        // The listeners are bound last because they call notifyDataSetChanged on these adapters.
        this.priceAdapter = new PriceStarAdapter(this, priceOptions, priceChecked);
        priceGrid.setAdapter(priceAdapter);
        CommonUtils.setGridViewHeight(priceGrid, 4);
//        start
        this.startAdapter = new PriceStarAdapter(this, startOptions, startChecked);
        startGrid.setAdapter(startAdapter);
        CommonUtils.setGridViewHeight(startGrid, 3);

        //添加事件
        this.setItemListeners();
    }


}
