package com.valvovan.app.moduleshow.show.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.common.SActivity;

/**
 * A web page of the show community (user levels, more topics): the extra "title" over the page at
 * the extra "url".
 */
public class SHtml5Activity extends SActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_show_s_html5_layout);
		String title = getIntent().getStringExtra("title");
		setPageTitle(title == null ? "" : title);
		WebView webView = (WebView) findViewById(R.id.s_html5_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
