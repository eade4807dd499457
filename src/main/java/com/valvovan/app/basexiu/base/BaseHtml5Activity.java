/*
 * Hosts a WebView page. onCreate reads the url, title and share extras and wires the title bar. It
 * then configures the WebView with JavaScript and DOM storage, syncs cookies for the URL and loads
 * it. The WebViewClient keeps web links inside the view and hands other schemes to the system. The
 * chrome client drives the progress bar and fills in the title and share text from the page. The
 * hardware back key walks the page history before leaving, and the WebView is destroyed with the
 * activity.
 */
package com.valvovan.app.basexiu.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvovan.app.basexiu.R;
import com.valvovan.app.basexiu.cookies.CookieUtil;

/**
 * H5 页面: shows the page of the "url" extra under a title bar ("title" extra, else the page's
 * own title). Subclasses may show the share and close buttons and handle the share click.
 */
public class BaseHtml5Activity extends BaseNewBaseActivity {

    protected WebView mWebview;
    protected String mUrl;
    protected String titleStr;
    /**
     * When the extra is absent, this falls back to the page's title in onReceivedTitle.
     */
    protected String shareContentStr;
    protected String shareImgUrl;
    protected TextView titleText;
    protected ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_html5);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        titleStr = intent.getStringExtra("title");
        shareContentStr = intent.getStringExtra("shareContent");
        shareImgUrl = intent.getStringExtra("shareImgUrl");

        titleText = (TextView) findViewById(R.id.page_title_name_text);
        progressBar = (ProgressBar) findViewById(R.id.html5_progress);
        mWebview = (WebView) findViewById(R.id.html5_webview);
        titleText.setText(titleStr == null ? "" : titleStr);
        // The arrow calls onBackPressed directly, so unlike the hardware key it leaves the page
        // without walking its history.
        findViewById(R.id.page_title_back_img).setOnClickListener(v -> onBackPressed());
        View share = findViewById(R.id.page_title_share_img);
        share.setVisibility(showShareButton() ? View.VISIBLE : View.GONE);
        share.setOnClickListener(v -> onShareClick());
        View close = findViewById(R.id.page_title_close_img);
        close.setVisibility(showCloseButton() ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> finish());

        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The "http" prefix also matches https; returning false lets the WebView load the
                // link itself.
                if (url.startsWith("http")) {
                    return false;
                }
                // app schemes (xiuApp://, tel:, ...) go to the app that handles them
                try {
                    // If no activity handles the scheme, startActivity throws and the link is
                    // dropped. Returning true keeps the WebView from loading it in either case.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // nothing handles it
                }
                return true;
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows while loading and hides once progress reaches 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title from the intent wins; the page's title is used only when none was given,
                // and an empty page title never replaces it.
                if (TextUtils.isEmpty(titleStr) && !TextUtils.isEmpty(title)) {
                    titleStr = title;
                    titleText.setText(title);
                }
                // Share text is filled only while still empty; if the first title received is
                // empty, a later title fills it.
                if (TextUtils.isEmpty(shareContentStr)) {
                    shareContentStr = title;
                }
            }
        });
        // Without a URL nothing loads. Cookies are synced first so the first request already
        // carries them.
        if (!TextUtils.isEmpty(mUrl)) {
            CookieUtil.getInstance().syncCookie(this, mUrl, mWebview);
            mWebview.loadUrl(mUrl);
        }
    }

    protected boolean showShareButton() {
        return false;
    }

    protected boolean showCloseButton() {
        return false;
    }

    protected void onShareClick() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page history allows, the hardware back key steps back inside the WebView
        // instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy to release it together with the
        // activity.
        if (mWebview != null) {
            mWebview.destroy();
        }
        super.onDestroy();
    }
}
