/*
 * Shows a popup built from popu_window_add_tips as soon as the object is constructed, centred over
 * the view with id orderTicketActivity, and dismisses it on the first touch inside its content.
 */
package com.veltavel.commen.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.PopupWindow;

import com.veltavel.R;

public class ShowRuleDialog {
	private Context context;
	private PopupWindow popWindow;
	public ShowRuleDialog(Activity mActivity, Context context) {
		this.context = context;
		LayoutInflater mLayoutInflater = mActivity.getLayoutInflater();
        View mPopUpView = mLayoutInflater.inflate(R.layout.popu_window_add_tips, null, false);
        int width = 200;
        int height = 200;
        // The size is fixed at 200 by 200 pixels, and the true flag makes the popup focusable.
        popWindow = new PopupWindow(mPopUpView, width, height, true);
        popWindow.showAtLocation((View) mActivity.findViewById(R.id.orderTicketActivity), Gravity.CENTER, 0, 0);
        mPopUpView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // popWindow is set to null after dismissal, so later touches skip this block.
                // Returning false leaves the touch unconsumed.
                if (popWindow != null && popWindow.isShowing()) {
                	popWindow.dismiss();
                	popWindow = null;
                }
                return false;
            }
        });
	}
	 
}
