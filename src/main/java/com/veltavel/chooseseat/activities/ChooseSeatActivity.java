/*
 * Shows the online check-in web page inside a ProgressWebView, with a home icon in the title bar
 * that restarts to the index screen. onCreate enables JavaScript, cookies, form data and
 * wide-viewport layout, loads the check-in base URL and installs PageClient so followed links stay
 * in the view. The back key steps through the page history and closes the activity only when there
 * is none. Every resume reports an analytics event.
 */
package com.veltavel.chooseseat.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.widget.LoadingDialog;
import com.veltavel.commen.widget.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_choose_seat)
public class ChooseSeatActivity extends BaseActivity{
        @ViewInject(R.id.chooseSeatWebView)
	    private     ProgressWebView  webView;
        private     LoadingDialog loadingDialog=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("在线值机");
		ImageView   imgv=new ImageView(this);
	    imgv.setImageResource(R.drawable.title_home);
	   setRightView(imgv, new ClickCallback() {
			@Override
			public void onClick() {
				CommonUtils.restartToIndex(ChooseSeatActivity.this);	
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setUseWideViewPort(true); 
		webView.getSettings().setLoadWithOverviewMode(true); 
		webView.loadUrl(UrlConstants.checkinBaseUrl);
		webView.setWebViewClient(new PageClient());
		loadingDialog=new LoadingDialog(this,"");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // The back key is consumed in both branches, so the default handler never runs for it.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 if(!webView.canGoBack()){//页面无法继续后退
				finish(); 
			 }else{
				 webView.goBack();//页面后退
			 }
			 return true;
		 }
		return super.onKeyDown(keyCode, event);
	}
	public  class PageClient extends WebViewClient{

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in the same view and returning true keeps navigation out of an
			// external browser.
			view.loadUrl(url);//在webview中响应
			return true;
		}
	}
	private class ChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Shows the dialog on every progress update and dismisses it only at 100, so it stays
			// up until the page finishes loading.
			loadingDialog.show();
			if(newProgress==100){
				loadingDialog.dismiss();
			}
			super.onProgressChanged(view, newProgress);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Sends this event id to Umeng analytics on every resume, including returns from other
		// screens.
		MobclickAgent.onEvent(this, "Z0001");
	}
}
