/*
 * Shows a web page from UrlConstants.mailItemWpyjUrl in a ProgressWebView with JavaScript and
 * cookies turned on. Link clicks load inside the same view. The back key walks the web history
 * before it closes the screen. Each resume records an analytics event.
 */
package com.veltavel.goodspost;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.widget.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 物品邮寄界面
 * <p>
 */
@ContentView(R.layout.activity_goods_post)
public class GoodsPostActivity extends BaseActivity {
    @ViewInject(R.id.goodsPostWebView)
    private ProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("物品邮寄");
        webView.getSettings().setJavaScriptEnabled(true);
        // CookieManager is one instance for the whole app, so accepting cookies here affects every
        // WebView in the app.
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        webView.getSettings().setSaveFormData(true);
        // Together with overview mode, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        String url = UrlConstants.mailItemWpyjUrl;
        webView.loadUrl(url);
        webView.setWebViewClient(new PostWebViewClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops a page from the web history and closes the activity only when none is
        // left. Returning true consumes the key in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!webView.canGoBack()) {
                finish();
            } else {
                webView.goBack();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs event Y0001 on every resume, including a return from another screen.
        MobclickAgent.onEvent(this, "Y0001");
    }

    public class PostWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading every URL here and returning true keeps all navigation, of any scheme,
            // inside this WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
}
