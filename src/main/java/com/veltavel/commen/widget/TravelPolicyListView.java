/*
 * A ListView that measures itself at the height of all its rows instead of a scrolling viewport.
 */
package com.veltavel.commen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TravelPolicyListView extends ListView {

	public TravelPolicyListView(Context context) {
		super(context);
	}

	public TravelPolicyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TravelPolicyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The size is shifted right by two because a MeasureSpec keeps its mode in the top two bits.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 让列表按全部内容的高度展开
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
