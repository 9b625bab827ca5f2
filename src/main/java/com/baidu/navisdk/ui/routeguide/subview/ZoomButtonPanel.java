/*
 * Binds the zoom-in, zoom-out and full-view buttons of a route-guide layout and keeps their images
 * in step with the map zoom level, the day/night setting and the guide state machine. Clicks and
 * touches go to ZoomClickListener and ZoomTouchListener, which reach back into the package-visible
 * buttons, context, listener and handler of this panel. The two enable flags and nightMode are
 * shared state: the private update methods write the flags, and setNightMode replays them so a
 * theme switch keeps each button's enabled look. Callers hear about user actions through
 * ZoomActionListener.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideModeManager;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;

public class ZoomButtonPanel {
	
	/**
	 * Container toggled by show and hide; the three buttons and two divider lines are looked up
	 * from the same parent view.
	 */
	private RelativeLayout zoomPanel = null;
	ImageView zoomInButton = null;
	ImageView zoomOutButton = null;
	ImageView fullViewButton = null;
	private View zoomLineLeft = null;
	private View zoomLineRight = null;
	
	/**
	 * Read by every image-choosing method to pick between the two drawable sets, so it must be set
	 * before those methods run.
	 */
	private boolean nightMode = true;
	
	/**
	 * Last enabled state given to each button, kept so setNightMode can redraw the buttons without
	 * recomputing the zoom level.
	 */
	private boolean zoomInEnabled = true;
	private boolean zoomOutEnabled = true;
	
	Context context;
	
	ZoomActionListener listener;
	/**
	 * Callback for user actions; ZoomClickListener calls it after handling a click, and a null
	 * listener is allowed.
	 */
	public static interface ZoomActionListener {
		public void onFullView();
		public void onZoomIn();
		public void onZoomOut();
	};
	
	/**
	 * The parent must contain all five ids; a missing button makes the listener registration below
	 * throw. clickListener and touchListener are already built here, because field initializers
	 * run before the constructor body.
	 */
	public ZoomButtonPanel(Context context, View parent) {
		
		this.context = context;
		
		zoomPanel = (RelativeLayout) parent.findViewById(R.id.bnav_rg_zoom_and_fullview_panel);
		
        zoomInButton = (ImageView) parent.findViewById(R.id.bnav_rg_btn_zoom_in);
        zoomOutButton = (ImageView) parent.findViewById(R.id.bnav_rg_btn_zoom_out);
        fullViewButton = (ImageView) parent.findViewById(R.id.bnav_rg_btn_full_view);
        zoomLineLeft = (View) parent.findViewById(R.id.bnav_rg_zoom_line_left);
        zoomLineRight= (View) parent.findViewById(R.id.bnav_rg_zoom_line_right);
        
        zoomInButton.setOnClickListener(clickListener);
        zoomOutButton.setOnClickListener(clickListener);
        fullViewButton.setOnClickListener(clickListener);
        
        zoomInButton.setOnTouchListener(touchListener);
        zoomOutButton.setOnTouchListener(touchListener);
        fullViewButton.setOnTouchListener(touchListener);
	}
	
	/**
	 * Records the flag and then swaps the image only; it does not change clickability, so a
	 * disabled-looking button still delivers clicks.
	 */
	private void updateZoomInButton(boolean enable) {
		zoomInEnabled = enable;
		if (enable) {
			zoomInButton.setImageDrawable(nightMode?
					JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_in_normal)
					:JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_in_normal_night));
		}else {
			zoomInButton.setImageDrawable(nightMode?
					JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_in_disabled)
					:JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_in_disabled_night));
		}
	}
	
	private void updateZoomOutButton(boolean enable) {
		zoomOutEnabled = enable;
		if (enable) {
			zoomOutButton.setImageDrawable(nightMode?
					JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_normal)
					:JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_normal_night));
		}else {
			zoomOutButton.setImageDrawable(nightMode?
					JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_disabled)
					:JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_disabled_night));
		}
	}
	
	public RelativeLayout getZoomPanel() {
		return zoomPanel;
	}
	
	public void setListener(ZoomActionListener listener) {
		this.listener = listener;
	}
	/**
	 * nightMode is assigned first because the update calls below read it when choosing drawables.
	 */
	public void setNightMode(boolean night) {
		this.nightMode = night;
		zoomInButton.setBackgroundDrawable(night?
				JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector)
				: JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector_night));
        zoomOutButton.setBackgroundDrawable(night?
        		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector)
				: JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night));
        
        // Replays the remembered enabled states so each zoom icon switches theme without changing
        // its enabled look.
        updateZoomOutButton(zoomOutEnabled);
        updateZoomInButton(zoomInEnabled);
        
        fullViewButton.setBackgroundDrawable(night?
        		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_fullview_prj_right_selector)
				: JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night));

        // 根据当前状态选择全览按钮的图标
        String currentState = RouteGuideFSM.getInstance().getCurrentState();
        // The full-view icon depends on the guide state: in state "Fullview" the "off" icon is
        // shown, otherwise the plain one, matching what updateFullViewButton(true/false) picks.
        if ("Fullview".equals(currentState)) {
            fullViewButton.setImageDrawable(night ?
                    JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview_off) :
                    JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview_off_night));
        } else {
            // 全览
            fullViewButton.setImageDrawable(night ?
                    JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview) :
                    JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview_night));
        }
        
        // Divider lines between the buttons follow the same theme choice as the buttons.
        zoomLineLeft.setBackgroundDrawable(night?
        		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_line_vertical)
        		:JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_line_vertical_night));
        zoomLineRight.setBackgroundDrawable(night?
        		JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_line_vertical)
        		:JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_line_vertical_night));
        
	}
	/**
	 * Maps the current zoom level to the two enable states: level 3 or below gives zoom in on and
	 * zoom out off, 19 or above gives the reverse, and a level such as 10 enables both.
	 */
	public void updateZoomButton() {
		int zoomLevel = RouteGuideModeManager.getInstance().getZoomLevel();
		LogUtil.e("Map", "updateZoomButton. level = " + zoomLevel);
		if (zoomLevel <= 3) {
			updateZoomInButton(true);
			updateZoomOutButton(false);
		}else if (zoomLevel >= 19) {
			updateZoomInButton(false);
			updateZoomOutButton(true);
		}else {
			updateZoomInButton(true);
			updateZoomOutButton(true);
		}
	}
	/**
	 * Guarded against a null button, unlike the other methods, so it can be called even if the
	 * lookup found no full-view button.
	 */
	public void updateFullViewButton(boolean isShow) {
		if(fullViewButton == null) {
		    return;
		}
		
		if (isShow) {
			fullViewButton.setImageDrawable(nightMode?
					JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview_off)
					: JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview_off_night));
		}else {
			fullViewButton.setImageDrawable(nightMode?
					JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview)
					:JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview_night));
		}
	}
	
	
	
	public void show() {
		zoomPanel.setVisibility(View.VISIBLE);
		// After the panel becomes visible, asks the button's parent to recompute its transparent
		// region around the button.
		zoomInButton.getParent().requestTransparentRegion(zoomInButton);
	}
	
	/**
	 * GONE also removes the panel from layout, not only from view.
	 */
	public void hide() {
		zoomPanel.setVisibility(View.GONE);
	}
	
	
	
	/**
	 * Field initializers pass this panel to the listeners, which read its buttons, listener,
	 * context and handler when events arrive.
	 */
	private View.OnClickListener clickListener = new ZoomClickListener(this);
	
    
    private View.OnTouchListener touchListener = new ZoomTouchListener(this);
    
	/**
	 * Created on the thread that builds the panel, and ZoomClickListener uses it for delayed posts
	 * and message removal.
	 */
	Handler handler = new ZoomHandler(this);

}
