/*
 * WebViewClient for Html5Activity that sends links through the activity's loadUrl, hands .apk
 * links to the system, and closes the activity's progress dialog when a page finishes or fails.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * @ClassName: HtmlWebViewClient
 * @Description: webview client
 */
class HtmlWebViewClient extends WebViewClient {

	final Html5Activity activity;

	HtmlWebViewClient(Html5Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links ending in .apk are opened with an ACTION_VIEW intent instead of the activity's
		// loadUrl.
		if(url.endsWith(".apk"))
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
		}
		else
		{
			// Going through the activity decides again whether the jsAction bridge is attached for
			// the new host.
			activity.loadUrl(url);
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Turns automatic image loading back on if it is off.
		if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
			activity.webView.getSettings().setLoadsImagesAutomatically(true);
		}
		if (activity.dialog != null && activity.dialog.isShowing())
			activity.dialog.dismiss();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
		if (activity.dialog != null && activity.dialog.isShowing())
			activity.dialog.dismiss();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	
}
