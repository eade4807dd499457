/*
 * Caches one payment row's image and text views so a reused row skips findViewById; keeps the
 * adapter that created it.
 */
package org.valvovan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class PayMethodListAdapter$ViewHolder {
	public ImageView pay_type_img;
	public TextView pay_type_name;
	final PayMethodListAdapter adapter;

	public PayMethodListAdapter$ViewHolder(PayMethodListAdapter adapter) {
		this.adapter = adapter;
	}
}
