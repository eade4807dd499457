/*
 * Shows the buy-request rules in a WebView under a fixed title. The page address comes from the
 * BUYAPPLY_RULE string extra.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.common.SActivity;

/**
 * The rules of buy requests (求购规则): the page at the extra BUYAPPLY_RULE.
 */
public class SBuyApplyH5Activity extends SActivity {

	public static final String BUYAPPLY_RULE = "buyapply_rule";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_show_s_html5_layout);
		setPageTitle("求购规则");
		WebView webView = (WebView) findViewById(R.id.s_html5_webview);
		// A WebViewClient keeps link loads inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra(BUYAPPLY_RULE);
		// With no URL extra, the page stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
