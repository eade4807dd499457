/*
 * Displays one image whose URL arrives as the "deliveryUrl" intent extra, and closes when that
 * image is tapped.
 */
package org.valvovan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import org.valvovan.R;
import org.valvovan.util.Utils;

public class DeliveryImageActivity extends BaseActivity {
	
	private ImageView delivery_image;
	private String deliveryUrl;
	private Utils util;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery);
		
		this.util = Utils.getInstance();
		// Null when the launching intent has no "deliveryUrl" extra; it is still passed to
		// loadSalesImage.
		this.deliveryUrl = getIntent().getStringExtra("deliveryUrl");
		this.delivery_image = (ImageView) findViewById(R.id.delivery_image);//快递图片
		// The view must be looked up first, since the shared Utils instance draws the image into
		// it.
		util.loadSalesImage(this, delivery_image, deliveryUrl);
		delivery_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any tap on the image ends this activity.
				finish();
			}
		});
	}
	@Override
	protected void onDestroy() {
		// Clears the view and URL references before the base teardown runs.
		this.delivery_image=null;
		this.deliveryUrl=null;
		super.onDestroy();
	}

}
