/*
 * Takes the page url and the first page's component data from the launching Intent and sets the
 * title from the share block when there is one. It then hands the parsed JSON cards, the total
 * page count and the coupon type to a TangramManager bound to the RecyclerView. The manager is
 * attached to the view and to the activity before setData runs, and onDestroy clears its cache
 * before the superclass teardown.
 */
package org.valvovan.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvovan.app.nativecomponent.Configure.TangramManager;
import com.valvovan.app.nativecomponent.R;
import com.valvovan.app.nativecomponent.bean.UrlNativeComponetData;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 原生组件页: shows the cards of a page the server marked native (extras "url" and
 * "nativeComponetData", its first page), with the page's title; further pages load as it scrolls.
 */
public class NativeComponentActivity extends BaseActivity {

	private TangramManager tangramManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_native_component);
		String url = getIntent().getStringExtra("url");
		// The launcher must put this extra, because the title step and the data step both read it
		// without a null check.
		UrlNativeComponetData componetData = (UrlNativeComponetData) getIntent().getSerializableExtra("nativeComponetData");

		findViewById(R.id.page_title_back_img).setOnClickListener(v -> finish());
		TextView titleText = (TextView) findViewById(R.id.page_title_text_1);
		// With no share block the title keeps whatever text the layout gives it.
		if (componetData.getShare() != null) {
			titleText.setText(componetData.getShare().getTitle());
		}

		RecyclerView tangramRecycle = (RecyclerView) findViewById(R.id.tangramRecycle);
		tangramManager = new TangramManager();
		// Both attach calls come before setData, so the manager already has its RecyclerView and
		// activity when the first page of cards arrives.
		tangramManager.attachView(this, tangramRecycle);
		tangramManager.attachActivity(this);
		// If getJsonData is not a valid JSON array, the exception is only printed: the activity
		// stays open with an empty list and no pages are loaded.
		try {
			tangramManager.setData(new JSONArray(componetData.getJsonData()), url,
					componetData.getTotalPage(), componetData.getCouponType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The cache is cleared first so that the manager still runs while the activity's own
		// teardown has not yet happened.
		tangramManager.clearCache();
		super.onDestroy();
	}
}
