/*
 * Screen that only inflates activity_pcar_choose_time in onCreate; it keeps no state and sets no
 * result.
 */
package com.veltavel.privatecar.activitys;

import android.app.Activity;
import android.os.Bundle;

import com.veltavel.R;

/**
 * 选择时间界面
 */
public class PcarChooseTimeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pcar_choose_time);
		
	}
	
}
