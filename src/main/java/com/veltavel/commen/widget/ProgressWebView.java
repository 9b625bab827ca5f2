/*
 * A WebView that overlays a horizontal ProgressBar and drives it from the page-load progress
 * reported through its own WebChromeClient.
 */
package com.veltavel.commen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {
	
	private ProgressBar progressBar;
	
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal);
	
		// These are WebView's absolute layout params: full width, 20 pixels high, placed at x 0
		// and y -7. The y is replaced by the scroll offset on the first scroll.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 20, 0, -7);
		
		progressBar.setLayoutParams(lp);
		
		addView(progressBar);
		
		setWebChromeClient(new ProgressWebChromeClient());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
		lp.x=l;
		lp.y=t;
		progressBar.setLayoutParams(lp);
		
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	public class ProgressWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is hidden at 100; any lower value shows it again, so a new load redisplays
			// it.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

	}

}
