/*
 * Adds colored views behind translucent system bars on an activity. The constructor reads the
 * theme and window flags to learn whether the status and navigation bars are translucent, measures
 * bar sizes through SystemBarConfig, and adds a hidden tint view to the decor view for each
 * translucent bar. Callers show the views with setStatusBarTinted or setNavBarTinted and restyle
 * them with the color, drawable, resource and alpha setters, which do nothing for a bar that is
 * not translucent. SystemBarConfig also gives padding values so content can keep clear of the
 * bars.
 */
package com.veltavel.commen.util2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTintManager {

	static {
		// Android allows a system property to override the presence of the
		// navigation bar.
		// Used by the emulator.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// SystemProperties is reached through reflection; any failure leaves navKeysProperty
			// null, and below KitKat it is never read and stays null.
			try {
				Class c = Class.forName("android.os.SystemProperties");
				Method m = c.getDeclaredMethod("get", String.class);
				m.setAccessible(true);
				navKeysProperty = (String) m.invoke(null, "qemu.hw.mainkeys");
			} catch (Throwable e) {
				navKeysProperty = null;
			}
		}
	}

	/**
	 * Alpha 0x99 is 153 of 255, about 60% opaque black, used as each tint view's starting color.
	 */
	public static final int TINT_COLOR = 0x99000000;

	/**
	 * Assigned in the static block above; because this declaration has no initializer, that value
	 * is kept. Holds the raw property text, compared with "1" and "0" in checkHasNavBar.
	 */
	private static String navKeysProperty;

	private final SystemBarConfig config;

	/**
	 * True when the theme or window flags make the status bar translucent; set only in the
	 * constructor and checked by every status-bar setter.
	 */
	private boolean statusTranslucent;

	/**
	 * Same for the navigation bar, but forced false when the device reports no navigation bar.
	 */
	private boolean navTranslucent;

	/**
	 * Records the last value passed to setStatusBarTinted, even when no tint view exists.
	 */
	private boolean statusBarTinted;

	private boolean navBarTinted;

	/**
	 * Null unless the status bar is translucent, which is why each setter checks statusTranslucent
	 * first.
	 */
	private View statusBarTint;

	private View navBarTint;

	@TargetApi(19)
	public SystemBarTintManager(Activity activity) {
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

		// Below KitKat both flags stay false, so no tint views are added.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// check theme attrs
			int[] attrs = { android.R.attr.windowTranslucentStatus,
					android.R.attr.windowTranslucentNavigation };
			TypedArray a = activity.obtainStyledAttributes(attrs);
			try {
				statusTranslucent = a.getBoolean(0, false);
				navTranslucent = a.getBoolean(1, false);
			} finally {
				a.recycle();
			}
			// check window flags
			WindowManager.LayoutParams winParams = win.getAttributes();
			int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			// Window flags can only turn translucency on, never off a theme that set it.
			if ((winParams.flags & bits) != 0) {
				statusTranslucent = true;
			}
			bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
			if ((winParams.flags & bits) != 0) {
				navTranslucent = true;
			}
		}
		config = new SystemBarConfig(activity, statusTranslucent, navTranslucent);
		// The config was built with the earlier flag; from here on this manager treats the nav bar
		// as opaque, so no nav tint view is added.
		if (!config.isNavBarPresent()) {
			navTranslucent = false;
		}
		if (statusTranslucent) {
			addStatusBarView(activity, decorViewGroup);
		}
		if (navTranslucent) {
			addNavBarView(activity, decorViewGroup);
		}
	}

	private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
		statusBarTint = new View(context);
		// Full width at status-bar height, pinned to the top of the decor view.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				config.getStatusBarHeight());
		params.gravity = Gravity.TOP;
		// With a translucent nav bar on the right, the right margin keeps the status tint clear of
		// it; a nav width of 96 px leaves the rightmost 96 px uncovered.
		if (navTranslucent && !config.isNavigationAtBottom()) {
			// 适配右侧的NavigationBar
			params.rightMargin = config.getNavBarWidth();
		}
		statusBarTint.setLayoutParams(params);
		statusBarTint.setBackgroundColor(TINT_COLOR);
		statusBarTint.setVisibility(View.GONE);
		decorViewGroup.addView(statusBarTint);
	}

	private void addNavBarView(Context context, ViewGroup decorViewGroup) {
		navBarTint = new View(context);
		FrameLayout.LayoutParams params;
		// At the bottom the tint spans the full width at nav-bar height; otherwise it spans the
		// full height at nav-bar width on the right edge.
		if (config.isNavigationAtBottom()) {
			params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					config.getNavBarHeight());
			params.gravity = Gravity.BOTTOM;
		} else {
			params = new FrameLayout.LayoutParams(config.getNavBarWidth(),
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT;
		}
		navBarTint.setLayoutParams(params);
		navBarTint.setBackgroundColor(TINT_COLOR);
		navBarTint.setVisibility(View.GONE);
		decorViewGroup.addView(navBarTint);
	}

	/**
	 * Get the system bar configuration.
	 * 
	 * @return the system bar configuration for the current device configuration.
	 */
	public SystemBarConfig getConfig() {
		return config;
	}

	/**
	 * Applies to both bars; each half is skipped for a bar that is not translucent.
	 */
	public void setAlpha(float alpha) {
		setStatusBarAlpha(alpha);
		setNavBarAlpha(alpha);
	}

	// 设置tint 底色
	public void setTintColor(int color) {
		setStatusBarColor(color);
		setNavBarColor(color);
	}

	public void setTintDrawable(Drawable tintDrawable) {
		setStatusBarDrawable(tintDrawable);
		setNavBarDrawable(tintDrawable);
	}

	// 设置Status不透明
	public void setStatusBarTinted(boolean tinted) {
		// Stored even when there is no tint view, so isStatusBarTinted reports the request rather
		// than what is shown.
		statusBarTinted = tinted;
		if (statusTranslucent) {
			statusBarTint.setVisibility(tinted ? View.VISIBLE : View.GONE);
		}
	}

	@TargetApi(11)
	public void setStatusBarAlpha(float alpha) {
		// setAlpha needs API 11; on older versions the call does nothing.
		if (statusTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			statusBarTint.setAlpha(alpha);
		}
	}

	public void setTintResource(int res) {
		setStatusBarResource(res);
		setNavBarResource(res);
	}

	public void setStatusBarDrawable(Drawable drawable) {
		if (statusTranslucent) {
			statusBarTint.setBackgroundDrawable(drawable);
		}
	}

	public void setNavBarTinted(boolean tinted) {
		navBarTinted = tinted;
		if (navTranslucent) {
			navBarTint.setVisibility(tinted ? View.VISIBLE : View.GONE);
		}
	}

	public boolean isStatusBarTinted() {
		return statusBarTinted;
	}

	public void setStatusBarResource(int res) {
		if (statusTranslucent) {
			statusBarTint.setBackgroundResource(res);
		}
	}

	@TargetApi(11)
	public void setNavBarAlpha(float alpha) {
		if (navTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			navBarTint.setAlpha(alpha);
		}
	}

	public void setStatusBarColor(int color) {
		if (statusTranslucent) {
			statusBarTint.setBackgroundColor(color);
		}
	}

	public void setNavBarDrawable(Drawable drawable) {
		if (navTranslucent) {
			navBarTint.setBackgroundDrawable(drawable);
		}
	}

	public boolean isNavBarTinted() {
		return navBarTinted;
	}

	public void setNavBarColor(int color) {
		if (navTranslucent) {
			navBarTint.setBackgroundColor(color);
		}
	}

	public void setNavBarResource(int res) {
		if (navTranslucent) {
			navBarTint.setBackgroundResource(res);
		}
	}

	public static class SystemBarConfig {

		private static final String STATUS_BAR_HEIGHT_RES = "status_bar_height";
		private static final String NAV_BAR_HEIGHT_RES = "navigation_bar_height";
		private static final String NAV_BAR_WIDTH_RES = "navigation_bar_width";
		private static final String NAV_BAR_HEIGHT_LANDSCAPE_RES = "navigation_bar_height_landscape";
		private static final String CONFIG_SHOW_NAV_BAR_RES = "config_showNavigationBar";

		private final int statusBarHeight;
		private final int actionBarHeight;
		private final boolean hasNavBar;
		private final int navBarHeight;
		private final int navBarWidth;
		private final boolean portrait;
		private final boolean translucentStatus;
		private final boolean translucentNav;
		private final float smallestWidthDp;

		private SystemBarConfig(Activity activity, boolean translucentStatusBar,
				boolean traslucentNavBar) {
			Resources res = activity.getResources();
			// Order matters: portrait must be set before computeNavBarHeight, which picks the
			// portrait or landscape resource from it, and hasNavBar relies on navBarHeight
			// computed just before.
			portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
			smallestWidthDp = computeSmallestWidth(activity);
			statusBarHeight = getDimensionByName(res, STATUS_BAR_HEIGHT_RES);
			actionBarHeight = computeActionBarHeight(activity);
			navBarHeight = computeNavBarHeight(activity);
			navBarWidth = computeNavBarWidth(activity);
			// A nav bar counts as present only if its height resolved above 0, so a missing
			// dimension resource also means no nav bar.
			hasNavBar = navBarHeight > 0;
			translucentStatus = translucentStatusBar;
			translucentNav = traslucentNavBar;
		}

		@SuppressLint("NewApi")
		private float computeSmallestWidth(Activity activity) {
			float smallestWidthDp = 0;
			DisplayMetrics dm = new DisplayMetrics();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
			} else {
				activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			}
			// Converts pixels to dp: 1080x1920 px at density 3.0 gives 360x640 dp, so the smallest
			// width is 360.
			float widthDp = dm.widthPixels / dm.density;
			float heightDp = dm.heightPixels / dm.density;
			smallestWidthDp = Math.min(widthDp, heightDp);
			return smallestWidthDp;
		}

		@TargetApi(14)
		private int computeActionBarHeight(Context context) {
			int result = 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				TypedValue tv = new TypedValue();
				// Resolves the theme's action bar size and converts that complex dimension to
				// pixels for this display; below API 14 the height stays 0.
				context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
				result = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources()
						.getDisplayMetrics());
			}
			return result;
		}

		private int getDimensionByName(Resources res, String name) {
			// Looks up a framework dimension by name; an id of 0 means the resource does not exist
			// and yields 0 px.
			int dimenId = res.getIdentifier(name, "dimen", "android");
			return dimenId > 0 ? res.getDimensionPixelSize(dimenId) : 0;
		}

		@TargetApi(14)
		private int computeNavBarHeight(Context context) {
			Resources res = context.getResources();
			int result = 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if (checkHasNavBar(context)) {
					String key;
					if (portrait) {
						key = NAV_BAR_HEIGHT_RES;
					} else {
						key = NAV_BAR_HEIGHT_LANDSCAPE_RES;
					}
					result = getDimensionByName(res, key);
				}
			}
			return result;
		}

		@TargetApi(14)
		private boolean checkHasNavBar(Context context) {
			// 系统配置可由qemu.hw.mainkeys属性覆盖;没有该配置时按是否有实体MENU键判断
			Resources res = context.getResources();
			int resourceId = res.getIdentifier(CONFIG_SHOW_NAV_BAR_RES, "bool", "android");
			if (resourceId != 0) {
				boolean hasNav = res.getBoolean(resourceId);
				// "1" forces false and "0" forces true; null or any other text keeps the framework
				// value.
				if ("1".equals(navKeysProperty)) {
					hasNav = false;
				} else if ("0".equals(navKeysProperty)) {
					hasNav = true;
				}
				return hasNav;
			} else {
				return !ViewConfiguration.get(context).hasPermanentMenuKey();
			}
		}

		@TargetApi(14)
		private int computeNavBarWidth(Context context) {
			Resources res = context.getResources();
			int result = 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if (checkHasNavBar(context)) {
					result = getDimensionByName(res, NAV_BAR_WIDTH_RES);
				}
			}
			return result;
		}

		public int getPadTop(boolean withActionBar) {
			// Adds the status height only when the status bar is translucent, plus the action bar
			// if asked: 72 + 168 gives 240 px.
			return (translucentStatus ? statusBarHeight : 0) + (withActionBar ? actionBarHeight : 0);
		}

		/**
		 * Should a navigation bar appear at the bottom of the screen in the
		 * current device configuration? A navigation bar may appear on the
		 * right side of the screen in certain configurations.
		 * 
		 * @return True if navigation should appear at the bottom of the screen,
		 *         False otherwise.
		 */
		public boolean isNavigationAtBottom() {
			// True for a smallest width of 600 dp or more, or any portrait layout; a landscape
			// screen at 360 dp returns false, so the nav tint goes on the right.
			return (smallestWidthDp >= 600 || portrait);
		}

		/**
		 * Get the height of the system status bar.
		 * 
		 * @return The height of the status bar (in pixels).
		 */
		public int getStatusBarHeight() {
			return statusBarHeight;
		}

		public boolean isNavBarPresent() {
			return hasNavBar;
		}

		/**
		 * @return The height of the action bar (in pixels).
		 */
		public int getActionBarHeight() {
			return actionBarHeight;
		}

		public int getNavBarHeight() {
			return navBarHeight;
		}

		public int getNavBarWidth() {
			return navBarWidth;
		}

		public int getPadBottom() {
			// Uses the flag passed to the constructor; the bottom gets the nav height, such as 144
			// px, only when the nav bar is translucent and at the bottom, else 0.
			return (translucentNav && isNavigationAtBottom()) ? navBarHeight : 0;
		}

		public int getPadRight() {
			// Mirror of getPadBottom for a nav bar on the right edge, giving its width.
			return (translucentNav && !isNavigationAtBottom()) ? navBarWidth : 0;
		}
	}

}
