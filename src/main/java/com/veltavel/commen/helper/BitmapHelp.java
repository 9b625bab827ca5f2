/*
 * Lazily builds one shared BitmapUtils from the first context passed; later calls return it and
 * ignore their argument.
 */
package com.veltavel.commen.helper;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelp {
	private static BitmapUtils bitmapUtils;
	private BitmapHelp() {
	}
	public static BitmapUtils getBitmapUtils(Context appContext) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(appContext);
		}
		return bitmapUtils;
	}
}
