/*
 * Animates a row of ten small dots as a moving highlight with a fading tail. initBars builds the
 * dots and starts AnimationHandler, which repaints one step and posts the next step to itself 200
 * ms later. Attaching restarts the loop from step 0, and detaching removes all pending messages,
 * which stops it.
 */
package com.veltavel.commen.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltavel.R;
import com.veltavel.commen.display.DensityUtil2;

/**
 * 欢迎页等待加载过程中的进度条
 */

@SuppressLint("NewApi")
public class WaitingBar extends LinearLayout {

	private ImageView activeBar;
	private Context context;
	private static final int BAR_COUNT = 10;
	private int currentIndex;
	private AnimationHandler animationHandler;

	public WaitingBar(Context context) {
		super(context);
		this.context = context;
		initBars();
	}

	public WaitingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initBars();
	}

	public WaitingBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initBars();
	}

	// 初始化进度条
	private void initBars() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil2.dip2px(context, 5), DensityUtil2.dip2px(
				context, 5));
		// The margins are raw pixels, while the dot size is converted from 5 dp.
		lp.leftMargin = 10;
		lp.rightMargin = 10;
		for (int i = 0; i < BAR_COUNT; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(lp);
			imageView.setBackgroundResource(i == 0 ? R.drawable.welcome_progress : R.drawable.welcome_progress_un);
			addView(imageView);
		}
		activeBar = (ImageView) getChildAt(0);
		currentIndex = 0;

		animationHandler = new AnimationHandler();
		animationHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Clearing pending messages first keeps only one chain of steps running after the message
		// sent in initBars.
		animationHandler.removeCallbacksAndMessages(null);
		animationHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onDetachedFromWindow() {
		animationHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	// 进度条动画控制
	class AnimationHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The step number travels in msg.what and runs from 0 to 13. Step i lights dot i,
			// gives dots i-1, i-2 and i-3 the three tail images, and resets dot i-4, each only
			// when the bounds allow. At step 5, dot 5 is lit, dots 4, 3 and 2 carry the tail, and
			// dot 1 is cleared.
			int index = msg.what;
			if (index - 1 >= 0 && index <= BAR_COUNT - 1) {
				ImageView imageView = (ImageView) getChildAt(index - 1);
				imageView.setBackgroundResource(R.drawable.welcome_progress1);
			}
			if (index - 2 >= 0 && index <= BAR_COUNT - 2) {
				ImageView imageView = (ImageView) getChildAt(index - 2);
				imageView.setBackgroundResource(R.drawable.welcome_progress2);
			}
			if (index - 3 >= 0) {
				if (index <= BAR_COUNT - 3) {
					ImageView imageView = (ImageView) getChildAt(index - 3);
					imageView.setBackgroundResource(R.drawable.welcome_progress3);
				}
				if (index - 3 > 0) {
					ImageView imageView = (ImageView) getChildAt(index - 4);
					imageView.setBackgroundResource(R.drawable.welcome_progress_un);
				}
			}
			if (index <= BAR_COUNT - 1) {
				ImageView imageView = (ImageView) getChildAt(index);
				imageView.setBackgroundResource(R.drawable.welcome_progress);
				activeBar = imageView;
			}

			index++;
			// Steps 10 to 13 have no dot to light and only reset dots 6 to 9, so one cycle takes
			// 14 steps, or 2.8 seconds.
			if (index == 14) {
				index = 0;
			}
			sendEmptyMessageDelayed(index, 200);
		}
	}
}
