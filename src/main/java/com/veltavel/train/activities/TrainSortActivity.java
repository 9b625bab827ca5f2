/*
 * Opens a sort and filter screen whose state is kept in public static fields: a direct-train
 * toggle, its image, two text views and a change flag. onCreate loads the layout, binds the xUtils
 * click handler, looks up the views and copies the initial state from the "ifChange" and "ifZhiDa"
 * extras. A click on either of two views flips the toggle.
 */
package com.veltavel.train.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavel.R;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class TrainSortActivity extends FragmentActivity {

    /**
     * Being static, these fields outlive the activity and are overwritten by each new onCreate.
     */
    public static ImageView zhiFlyImage;

    public static TextView cancelTV;

    public static TextView configTV;

    public static boolean zhiDaChecked;

    public static boolean changeFlag;

    /**
     * Either view id flips the flag and swaps the image between its on and off drawables. This
     * relies on onCreate having already assigned zhiFlyImage.
     */
    @Event({R.id.train_list_air_sort_zhifly_iv, R.id.train_list_air_sort_zhifly_image})
    private void zhiFlyClick(View view) {
        if (!zhiDaChecked) {
            zhiFlyImage.setImageResource(R.drawable.ddtx_youxiangicon_kai);
            zhiDaChecked = true;
        } else {
            zhiFlyImage.setImageResource(R.drawable.ddtx_youxiangicon_guan);
            zhiDaChecked = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_sort);
        // The layout is set first so inject can find the views its @Event bindings need.
        x.view().inject(this);
        // Above API 19, the translucent-status flag is OR-ed into the window's flags, so flags
        // that were already set stay set.
        if (android.os.Build.VERSION.SDK_INT > 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | localLayoutParams.flags;
        }

        zhiFlyImage = (ImageView) findViewById(R.id.train_list_air_sort_zhifly_image);

        changeFlag = getIntent().getBooleanExtra("ifChange", false);
        // Both flags come from the caller and default to false when the extras are absent.
        zhiDaChecked = getIntent().getBooleanExtra("ifZhiDa", false);

        cancelTV = (TextView) findViewById(R.id.train_list_air_sort_cancle);

        configTV = (TextView) findViewById(R.id.train_list_air_sort_config);
    }


}
