/*
 * Hosts a WebView that loads one fixed page and lets the header follow whatever page it shows.
 * initFindView picks a cache mode from network state and a stored first-open flag, wires the
 * clients, the script bridge and a back-key listener, then loads the page and records the flag.
 * HtmlWebViewClient keeps every link inside the view and, when a page finishes, sets isHomePage,
 * the header back button and the title. The key listener and onClick read that state. A no-network
 * panel offers retry and system settings, and onDestroy releases the WebView.
 */
package org.valvovan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;
import com.valvovan.commLib.utils.Logger;

import org.valvovan.i.JSActionInterface;
import org.valvovan.util.SPUtils;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;

@SuppressLint("SetJavaScriptEnabled")
public class FindHtmlFragment extends Fragment implements View.OnClickListener{
	/**
	 * onPageFinished compares the loaded URL with this by exact string equality to decide
	 * isHomePage.
	 */
	private static final String HOME_FIND_URL = "http://m.store.example/cx/webview-discover.html";
	private LinearLayout r_xiu_not_network_layout;
	private XiuApplication app;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragment_find_layout = inflater.inflate(
				R.layout.fragment_find_html_layout, container, false);
		app = XiuApplication.getAppInstance();
		initFindView(fragment_find_layout);
		return fragment_find_layout;
	}

	private void initFindView(View homefind_layout) {
		Logger.lLog().d("initFindHtmlView");
		iv_back = (ImageView) homefind_layout.findViewById(R.id.header_back_btn);
		iv_back.setVisibility(View.GONE);
		iv_back.setOnClickListener(this);
		Button header_right_btn = (Button)homefind_layout.findViewById(R.id.header_right_btn);
		header_right_btn.setVisibility(View.GONE);
		page_title_name_text_html = (TextView) homefind_layout.findViewById(R.id.page_title_name_text);
		page_title_name_text_html.setText("发现");
		r_xiu_not_network_layout = (LinearLayout) homefind_layout.findViewById(R.id.r_xiu_not_network_layout);
		Button not_net_work_refresh_btn = (Button) homefind_layout.findViewById(R.id.not_net_work_refresh_btn);
		Button not_net_work_setting_btn = (Button) homefind_layout.findViewById(R.id.not_net_work_setting_btn);
		not_net_work_refresh_btn.setOnClickListener(this);
		not_net_work_setting_btn.setOnClickListener(this);
		webView = (WebView) homefind_layout.findViewById(R.id.webview);
		webSettings = webView.getSettings();
		// Not the first open and no network: only show the no-network layout
		if (!SPUtils.getFirstHtmlOpen(getActivity())
				&& !Utils.getInstance().checkNetworkInfo(app.getApplicationContext())) {
			r_xiu_not_network_layout.setVisibility(View.VISIBLE);
		} else if (Utils.getInstance().checkNetworkInfo(app.getApplicationContext())) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.setWebViewClient(new HtmlWebViewClient());
		webView.setWebChromeClient(wvcc);
		webView.setSaveEnabled(true);
		// Page scripts can call the JSActionInterface object under the name jsAction.
		webView.addJavascriptInterface(new JSActionInterface(getActivity()), "jsAction");
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		String nologinUrl = HOME_FIND_URL;
		webView.loadUrl(nologinUrl);
		// This is stored after the first load, so later creations that start offline take the
		// branch that shows the panel.
		SPUtils.setFirstHtmlOpen(getActivity(), true);
		//设置返回上一页
		webView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
				// Back goes to the previous page only when there is history and the current page
				// is not home. Returning false lets the hosting activity handle the key, for
				// example at home with history still present.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if(webView.canGoBack()){
						if(!isHomePage){
							webView.goBack();
							return true;
						}else{
							return false;
						}
					}else{
						return false;
					}
				}else{
					return false;
				}
			}
		});
		// On API 19 and above images load at once; below it they start off and HtmlWebViewClient
		// switches them on when a page starts or finishes.
		if (Build.VERSION.SDK_INT >= 19) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		webView.setFocusable(true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back_btn:
			// Jumps to the home page and clears the WebView history; onPageFinished then hides
			// this button again.
			webView.loadUrl(HOME_FIND_URL);
			webView.clearHistory();
			break;
		case R.id.not_net_work_refresh_btn:
			// Retry checks the network again: online reloads home and swaps the panel for the web
			// view, offline keeps the panel and hides the web view.
			if (Utils.getInstance().checkNetworkInfo(getActivity())) {
				webView.loadUrl(HOME_FIND_URL);
				r_xiu_not_network_layout.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}else{
				r_xiu_not_network_layout.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
			}
			break;
		case R.id.not_net_work_setting_btn:
			startActivity(new Intent(Settings.ACTION_SETTINGS));
			break;
		}
	}
	
	class HtmlWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads each link in this same WebView and returns true, so no other app is asked to
			// open it and the header logic sees every page.
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}
		}
	
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// For example, the home URL with an extra query string counts as another page, so the
			// back button shows and the back key navigates.
			if(HOME_FIND_URL.equals(webView.getUrl())){
				iv_back.setVisibility(View.GONE);
				isHomePage = true;
			}else{
				iv_back.setVisibility(View.VISIBLE);
				isHomePage = false;
			}
			XiuLog.e(webView.getUrl());
			// The header title comes from the page's own title, replacing the fixed text set at
			// creation.
			page_title_name_text_html.setText(view.getTitle());
			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}
		}
	
		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	
	private WebChromeClient wvcc = new WebChromeClient(){
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	};
	ImageView iv_back;
	TextView page_title_name_text_html;
	WebView webView;
	private WebSettings webSettings;
	/**
	 * Starts true, so before the first page finishes the back key falls through to the activity.
	 */
	boolean isHomePage = true;
	@Override
	public void onDestroy() {
        // destroy frees the WebView's resources, and the references are cleared so the fragment
        // holds none of them after destruction.
        webView.destroy();
        webView = null;
        wvcc = null;
        webSettings = null;
        page_title_name_text_html = null;
		super.onDestroy();
	}
}
