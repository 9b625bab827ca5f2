/*
 * Screen that reads a city id from its launching intent, inflates its layout and publishes the
 * cancel and confirm text views through static fields; onDestroy clears those fields only when
 * they still point at this instance's views.
 */
package com.veltavel.hotel.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.veltavel.R;

/**
 *   选择美食宴会等服务从属名称界面
 */
public class WinePartSelectActivity extends FragmentActivity{
	
	public static String cityId;
	
	/**
	 * Static references to this screen's views; onDestroy clears them when they still hold this
	 * instance's views.
	 */
	public static TextView cancelText, configText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored statically, so a later instance overwrites it; it is null when the intent has no
		// cityId extra.
		cityId = getIntent().getStringExtra("cityId");
		setContentView(R.layout.activity_wine_part_select);
		
		// Looked up after setContentView, because findViewById returns null before the layout is
		// inflated.
		cancelText = (TextView) findViewById(R.id.wine_part_cancle);
		configText = (TextView) findViewById(R.id.wine_part_config);
	}

	@Override
	protected void onDestroy() {
		if (cancelText == findViewById(R.id.wine_part_cancle)) {
			cancelText = null;
			configText = null;
		}
		super.onDestroy();
	}

}
