/*
 * Shows a fixed regulations web page in a WebView, with a back button that closes the screen.
 * onCreate sets the WebView up for JavaScript and pinch zoom without on-screen zoom buttons,
 * starting at 140 percent in single-column layout, then loads the page. Links clicked in the page
 * open in the same view behind a progress dialog, which onPageFinished dismisses. onDestroy
 * dismisses any dialog still showing.
 */
package org.valvovan.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通关法规界面
 *
 */
public class CustomsRegulationsActivity extends BaseActivity implements View.OnClickListener{
    private ImageView page_title_back_img;
    private TextView page_title_name_text;
    private WebView customs_regulat_webview;
	ProgressDialog dialog = null; 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customs_regulations_activity);
		page_title_back_img = (ImageView)this.findViewById(R.id.reg_back_img);
		page_title_back_img.setOnClickListener(this);
		page_title_name_text = (TextView)findViewById(R.id.page_title_text);
		page_title_name_text.setText("通关法规");
		
		customs_regulat_webview = (WebView)this.findViewById(R.id.customs_regulat_webview);
		
		customs_regulat_webview.getSettings().setJavaScriptEnabled(true);
		customs_regulat_webview.getSettings().setDisplayZoomControls(false);
		customs_regulat_webview.getSettings().setBuiltInZoomControls(true);
		customs_regulat_webview.getSettings().setSupportZoom(true);
		customs_regulat_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		customs_regulat_webview.setInitialScale(140);
		customs_regulat_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The dialog created here is never shown, so the first page load runs without one; dialogs
		// shown later replace it.
		dialog = new ProgressDialog(this);
		
		customs_regulat_webview.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads the link in this view, swaps in a fresh progress dialog so that only one
				// is showing, then reloads; the return value comes from the base class.
				view.loadUrl(url);
				if(dialog != null){
					dialog.dismiss();
				}
				dialog = ProgressDialog.show(CustomsRegulationsActivity.this, null, "页面加载中，请稍后..");
				view.reload();
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The dialog is dismissed on every finished page, whether or not one was shown for
				// it.
				if(dialog != null){
					dialog.dismiss();
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
				super.onPageStarted(view, url, favicon);
			}
		});
		
		customs_regulat_webview.loadUrl("http://203.0.113.34/shop/common/rates_tableForApp.html");
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.reg_back_img:
				finish();
				break;
			default:
					break;
		}
	}
	
	@Override
	protected void onDestroy() {

		customs_regulat_webview = null;
		// Dismissing here keeps a dialog from being left showing after the activity is destroyed.
		if(dialog != null){
			dialog.dismiss();
		}
		dialog = null;
		page_title_name_text = null;
		page_title_back_img = null;
		super.onDestroy();
	}
}
