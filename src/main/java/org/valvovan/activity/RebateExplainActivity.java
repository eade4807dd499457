/*
 * Shows a bundled HTML page about share rebates in a WebView under a title bar whose back arrow
 * closes the screen, and reports page views to the Umeng analytics agent. onCreate sets the
 * layout, then initView wires the title bar and configures and loads the WebView. onResume and
 * onPause bracket each visible period with matching start and end calls.
 */
package org.valvovan.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * 返利说明界面
 *
 */
public class RebateExplainActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain the title bar views and goods_detail_webview that initView looks
		// up.
		setContentView(R.layout.activity_goodsdetail_webview);
		initView();
	}
	
	private TextView page_title_name_text;
	private ImageView page_title_back_img;
	private WebView goods_detail_webview;

	private void initView() {
		page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
		page_title_back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("分享返利");

		goods_detail_webview = (WebView) findViewById(R.id.goods_detail_webview);
		// Scripts in the bundled page run because JavaScript is enabled here.
		goods_detail_webview.getSettings().setJavaScriptEnabled(true);
		// 设置出现缩放工具
		goods_detail_webview.getSettings().setBuiltInZoomControls(false);
		// 支持缩放
		goods_detail_webview.getSettings().setSupportZoom(false);
		// 设置WebView初始缩放
		goods_detail_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		// 是否使用概览模式加载页面
		goods_detail_webview.getSettings().setLoadWithOverviewMode(false);
		// 单列布局，自适应加载页面
		goods_detail_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The page is read from the app's assets under rebate/, so loading it needs no network.
		goods_detail_webview.loadUrl("file:///android_asset/rebate/rebate.html");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// This page name must match the one passed to onPageEnd in onPause, so each start is
		// paired with an end.
		MobclickAgent.onPageStart("RebateExplainActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("RebateExplainActivity");
	}
	
	@Override
	protected void onDestroy() {
		goods_detail_webview = null;
		page_title_back_img = null;
		page_title_name_text = null;
		super.onDestroy();
	}
	
}
