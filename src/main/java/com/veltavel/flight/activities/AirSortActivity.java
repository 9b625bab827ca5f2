/*
 * Backs a screen on which a tap on the image, or on the second view bound to the same handler,
 * switches a flag on or off and swaps the image's drawable to match. xUtils supplies the layout
 * and the three views. onCreate copies the flight lists, two change flags and the seat level from
 * the launching Intent into public fields.
 */
package com.veltavel.flight.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavel.R;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.list_air_company_sort)
public class AirSortActivity extends FragmentActivity {

	@ViewInject(R.id.list_air_sort_zhifly_image)
	public ImageView zhiFlyImage;
	@ViewInject(R.id.list_air_sort_cancle)
	public TextView cancelView;
	@ViewInject(R.id.list_air_sort_config)
	public TextView configView;

	/**
	 * Static, so it is shared by every instance and keeps its value after the activity finishes;
	 * zhiFlyClick is the only code here that changes it.
	 */
	public static boolean zhiFlyChecked = false;
	public boolean ifChange = false;

	public List<String> flightList;
	public List<String> flightListStart;
	public List<String> flightListEnd;
	public int seatLevel;

	public boolean companyChange = false;

	@Event(value = { R.id.list_air_sort_zhifly_image, R.id.list_air_sort_zhifly }, type = View.OnClickListener.class)
	private void zhiFlyClick(View v) {
		if (!zhiFlyChecked) {
			zhiFlyImage.setImageResource(R.drawable.ddtx_youxiangicon_kai);
			zhiFlyChecked = true;
		} else {
			zhiFlyImage.setImageResource(R.drawable.ddtx_youxiangicon_guan);
			zhiFlyChecked = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		if (android.os.Build.VERSION.SDK_INT > 19) {
			WindowManager.LayoutParams winParams = getWindow().getAttributes();
			final int bitsToAddTranslucent = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bitsToAddTranslucent;
		}

		// Each list is null when the Intent lacks that extra, and the casts are unchecked.
		flightList = (List<String>) getIntent().getSerializableExtra("FlightList");
		flightListStart = (List<String>) getIntent().getSerializableExtra("FlightListStart");
		flightListEnd = (List<String>) getIntent().getSerializableExtra("FlightListEnd");
		ifChange = getIntent().getBooleanExtra("ifChange", false);
		companyChange = getIntent().getBooleanExtra("CompanyChange", false);
		String cangwei = getIntent().getStringExtra("CangWei");
		// Integer.parseInt throws NumberFormatException when "CangWei" is missing or is not a
		// decimal integer, so the launching Intent must supply it.
		seatLevel = Integer.parseInt(cangwei);
	}
}
