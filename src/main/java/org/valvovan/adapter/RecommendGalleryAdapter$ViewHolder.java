/*
 * Caches the name, price and image views of one RecommendGalleryAdapter item; the fields are
 * package-private, so the adapter sets them directly.
 */
package org.valvovan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class RecommendGalleryAdapter$ViewHolder {
	TextView recommend_name;
	TextView recommend_price;
	ImageView recommend_img;
	final RecommendGalleryAdapter adapter;

	public RecommendGalleryAdapter$ViewHolder(RecommendGalleryAdapter adapter) {
		this.adapter = adapter;
	}
}
