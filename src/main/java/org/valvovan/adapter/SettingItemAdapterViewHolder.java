/*
 * Caches a settings row's name, message, alternate message, icon and slide switch, stored as the
 * tag by SettingItemAdapter.
 */
package org.valvovan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import org.valvovan.view.SlideSwitch;

class SettingItemAdapterViewHolder {
	TextView setting_item_name;
	TextView setting_item_msg;
	TextView setting_item_msg_txt;
	ImageView setting_item_ic;
	SlideSwitch slideSwitch;
	final SettingItemAdapter adapter;
	SettingItemAdapterViewHolder(SettingItemAdapter adapter){
		this.adapter = adapter;
	}
}
