/*
 * Builds settings rows of name, message and icon, where a message of "-1" marks a row that shows
 * an on/off slide switch instead of the icon. The type chosen at construction picks the screen: in
 * type 1, switches at positions 0 and 1 read and write the application's notice and image-loading
 * settings; in type 2, the first row shows an alternate message while the application reports an
 * update. Changing the notice switch also reruns push setup and logs a click event.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.List;

import org.valvovan.info.SetItemInfo;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;
import org.valvovan.view.SlideSwitch;

public class SettingItemAdapter extends BaseAdapter {
	Activity activity;
	private List<SetItemInfo> list;
	XiuApplication app;
	SettingItemAdapterViewHolder holder;
	private int type;
	Utils util;

	public SettingItemAdapter(Activity activity, List<SetItemInfo> list,
			int type) {
		this.activity = activity;
		this.type = type;
		this.list = list;
		// The hosting activity's application must be a XiuApplication, or this cast throws
		// ClassCastException.
		app = ((XiuApplication) activity.getApplication());
		this.util = Utils.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(activity
					.getBaseContext());

			holder = new SettingItemAdapterViewHolder(this);
			convertView = mInflater.inflate(R.layout.set_item, null);
			holder.setting_item_name = (TextView) convertView
					.findViewById(R.id.setting_item_name);
			holder.setting_item_msg = (TextView) convertView
					.findViewById(R.id.setting_item_msg);
			holder.setting_item_msg_txt = (TextView) convertView
					.findViewById(R.id.setting_item_msg_txt);
			holder.setting_item_ic = (ImageView) convertView
					.findViewById(R.id.setting_item_ic);
			holder.slideSwitch = (SlideSwitch) convertView
					.findViewById(R.id.setting_item_switch);
			convertView.setTag(holder);
		} else {
			holder = (SettingItemAdapterViewHolder) convertView.getTag();
		}

		holder.setting_item_name.setText(list.get(position).name);
		holder.setting_item_msg.setText(list.get(position).msg);

		holder.setting_item_ic.setImageResource(list.get(position).ic);
		// Every entry needs a non-null msg, since equals is called on it. Rows without a switch
		// show the icon in its place.
		if (!list.get(position).msg.equals("-1")) {
			holder.slideSwitch.setVisibility(View.GONE);
			holder.setting_item_ic.setVisibility(View.VISIBLE);
		}

		// The else branch restores the normal message so recycled rows drop the alternate one.
		if (type == 2) {
			if (app.isUpdate && position == 0) {
				holder.setting_item_msg_txt.setVisibility(View.VISIBLE);
				holder.setting_item_msg.setVisibility(View.GONE);
			} else {
				holder.setting_item_msg_txt.setVisibility(View.GONE);
				holder.setting_item_msg.setVisibility(View.VISIBLE);
			}
		}

		if (list.get(position).msg.equals("-1")) { // 有滑动按钮显示的项
			// The "-1" marker is cleared so it never shows as text.
			holder.setting_item_msg.setText("");

			if (type == 1) {
				if (position == 0) { // 接收通知
					// Any nonzero notice type turns the switch on; 0 gives off, 1 gives on.
					holder.slideSwitch
							.setStatus(app.getNoticeType() == 0 ? false : true);

				} else if (position == 1) { // 加载图片设置
					holder.slideSwitch
							.setStatus(app.getLoadImgMode() == 0 ? false : true);
				}

				holder.slideSwitch.setVisibility(View.VISIBLE);
				holder.setting_item_ic.setVisibility(View.GONE);

				/**
				 * 设置sildswitch点击的监听器，在监听器中携带状态栏的状态（0,1）
				 */
				holder.slideSwitch
						.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {

							@Override
							public void onSwitchChanged(
									SlideSwitch slideSwitch, int status) {
								XiuLog.i("status:" + status);
								// The listener is replaced on each bind and captures this call's
								// position, so a recycled switch updates the setting of the row it
								// now shows.
								if (position == 0) { // 接收消息
									if (status == 0) { // 关闭
										app.setNoticeType(0);
										// In both branches push setup runs only after
										// setNoticeType stores the new value.
										util.initPushPlus(activity, app);

									} else { // 开启
										app.setNoticeType(1);
										util.initPushPlus(activity, app);

									}
									// 统计设置的行为记录
									XiuTrackerAPI.clickTrack(
											activity,
											"dtype=sets|action=receive-notice|value="
													+ app.getUid() + "|result="
													+ (status == 1 ? true : false) + "|" +
													"label="
													+ "接收通知",
											"android_click");
								} else if (position == 1) {// 加载图片
									// Any status other than 0 stores image mode 1.
									if (status == 0) {
										app.setLoadImgModel(0);

									} else {
										app.setLoadImgModel(1);
									}
								}
							}

						});
			}
		} else if (list.get(position).msg.equals("1")) {

			// A msg of "1" is only a marker, so the row shows an empty message rather than the
			// digit.
			holder.setting_item_msg.setText("");

		}

		return convertView;
	}

}
