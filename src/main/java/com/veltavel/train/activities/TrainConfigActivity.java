/*
 * Shows the activity_train_config layout when created and holds no state or logic of its own.
 */
package com.veltavel.train.activities;

import android.os.Bundle;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;

public class TrainConfigActivity extends BaseActivity {

	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_train_config);
		}
}
