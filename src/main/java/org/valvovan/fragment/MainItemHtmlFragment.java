package org.valvovan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 首页_商场 a channel that is a web page: its url, loaded when the page is first selected.
 */
public class MainItemHtmlFragment extends MainItemBaseFragment {
	private String url;
	private WebView webView;
	private boolean loaded;

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		return webView;
	}

	@Override
	public void onSelectThisPage() {
		if (!loaded && webView != null && url != null) {
			loaded = true;
			webView.loadUrl(url);
		}
	}
}
