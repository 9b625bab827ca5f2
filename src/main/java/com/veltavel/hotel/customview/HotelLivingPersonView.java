/*
 * Builds one input row from item_livingperson_layout and binds its two text fields, switch
 * controls, divider and card container to public fields, which callers read and change directly
 * after construction. A private method can show a centred, focusable popup from
 * hotel_living_pop_layout. It keeps the window in a field, so each call replaces the previous
 * reference.
 */
package com.veltavel.hotel.customview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.veltavel.R;

public class HotelLivingPersonView extends LinearLayout{
	
	public  CheckBox switchCheckbox;
	public ImageView switchBtn;
	public LinearLayout switchLayout;
	public EditText personNameET;
	public EditText personCardET;
	/**
	 * Static, so one value is shared by every instance of this row in the process instead of being
	 * kept per row.
	 */
	public static boolean ifOpen = false;
	public View line;
	public RelativeLayout personCardLayout;
	private LayoutInflater inflater;
	private PopupWindow popWindow;
	public HotelLivingPersonView(Context context,boolean isStop) {
		super(context);
		inflater = LayoutInflater.from(context);
		// Attaching with true makes the layout's views children of this row, so the findViewById
		// calls below search only this row and must run after this inflate.
		LayoutInflater.from(context).inflate(R.layout.item_livingperson_layout, this, true);
		this.personNameET = (EditText) findViewById(R.id.personNameET);
		personCardET = (EditText) findViewById(R.id.personCardET);
		switchBtn = (ImageView) findViewById(R.id.switchBtn);
		switchCheckbox = (CheckBox) findViewById(R.id.switchCheckbox);
		switchLayout = (LinearLayout) findViewById(R.id.switchLayout);
		this.line = findViewById(R.id.hotel_peson_line);
		personCardLayout = (RelativeLayout) findViewById(R.id.personCardLayout);
	}
	private void showDenialDialog(Context context) {
        final View popView = inflater.inflate(R.layout.hotel_living_pop_layout, null, false);

        // The final true makes the window focusable from creation; with INPUT_METHOD_NEEDED below,
        // the soft keyboard can appear over the popup.
        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.update();
        // Gravity.CENTER with zero x and y offsets places the popup in the middle of the screen.
        popWindow.showAtLocation(popView,Gravity.CENTER, 0, 0);
        
        
    }

}
