/*
 * Loads the boarding app page for the logged-in user, adding the stored login name as the
 * loginName query parameter. A loading dialog is shown on progress updates and dismissed at 100.
 * Each finished page puts its title in the title bar. Links open inside the same WebView, and the
 * back key steps through the page history before closing the screen.
 */
package com.veltavel.boardingcard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.customviews.TitleView;
import com.veltavel.commen.widget.LoadingDialog;
import com.veltavel.commen.widget.ProgressWebView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_boarding_card_web)
public class BoardingCardWebActivity extends BaseActivity {
    @ViewInject(R.id.boardCardWebView)
    private ProgressWebView webView;
    @ViewInject(R.id.boardCardTitleView)
    private TitleView titleView;
    /**
     * Read once in onCreate from stored user info and appended as-is to the start URL.
     */
    private String loginName;
    private LoadingDialog loader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginName = SharedPrefsHelper.getUserInfo(this).getLoginname();
        loader = new LoadingDialog(this, "");
        //设置支持webView调用js
        webView.getSettings().setJavaScriptEnabled(true);
        //设置接受cookie
        CookieManager.getInstance().setAcceptCookie(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Both clients are set before loadUrl, so the first page already drives the dialog and the
        // title.
        webView.setWebViewClient(new WebPageClient());
        webView.setWebChromeClient(new WebProgressClient());
        webView.loadUrl(UrlConstants.boardingAppPageUrl + "?loginName=" + loginName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!webView.canGoBack()) {
                finish();
            } else {
                webView.goBack();
            }
            // Back is consumed in both branches, so the superclass never receives it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //进度条
    private class WebProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // show runs on every progress update; dismiss runs only when progress equals 100.
            loader.show();
            if (newProgress == 100) {
                loader.dismiss();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    //重写webView
    public class WebPageClient extends WebViewClient {

        // 页面加载完成后显示网页标题
        @Override
        public void onPageFinished(WebView view, String url) {
            // The title comes from the activity's WebView field, which is the same view this
            // client serves.
            titleView.titleText.setText(webView.getTitle());
            super.onPageFinished(view, url);
        }

        // 页面开始加载
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // 页面拦截
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            view.loadUrl(url);
            // Returning true tells the WebView the link was already handled by the loadUrl call
            // above, so it stays in this view.
            return true;
        }
    }

}
