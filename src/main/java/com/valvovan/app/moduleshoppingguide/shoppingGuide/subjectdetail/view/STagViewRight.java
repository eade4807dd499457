/*
 * Tag view whose layout comes from the right-hand tag resource. It follows the same setup as the
 * left variant: inflate, assign all the icon and text fields, then run updateView. That first run
 * has no data, so it only starts the pulse loop.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.moduleshoppingguide.R;

/*****************************标签从右侧出来的TagView*****************************/
public class STagViewRight extends STagView {

	public STagViewRight(Context context) {
		this(context, null);
	}

	public STagViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.shopping_guide_s_view_tag_right, this);
		textview = (TextView) findViewById(R.id.text);
		// 178 of 255 makes the text background roughly 70% opaque.
		textview.getBackground().setAlpha(178);
		textview.setVisibility(View.VISIBLE);

		blackIcon1 = (ImageView) findViewById(R.id.blackIcon1);
		blackIcon2 = (ImageView) findViewById(R.id.blackIcon2);

		brandIcon = (ImageView) findViewById(R.id.brandIcon);
		geoIcon = (ImageView) findViewById(R.id.geoIcon);

		goods_image = (ImageView) findViewById(R.id.goods_image);
		brand_image = (ImageView) findViewById(R.id.brand_image);

		// This must be set before updateView, because with no data the first white step runs on
		// viewPointer as it stands.
		viewPointer = brandIcon;
		updateView();
	}

}
