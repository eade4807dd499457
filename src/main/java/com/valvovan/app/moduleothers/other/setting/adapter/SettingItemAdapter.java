/*
 * Binds SetItemInfo rows to one shared row layout for a settings list, reusing the row views the
 * ListView hands back. Each row shows the item's name and icon, and its msg value picks between a
 * plain text row and a switch row. The switch's state is read from and written to Util's stored
 * notification preference, so the adapter itself keeps no switch state.
 */
package com.valvovan.app.moduleothers.other.setting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.setting.bean.SetItemInfo;
import com.valvovan.app.moduleothers.other.setting.util.Util;

import java.util.List;

/**
 * Rows of the settings lists. A row whose text is "-1" (receive notifications) shows a switch
 * that stores the choice; "1" shows no text.
 */
public class SettingItemAdapter extends BaseAdapter {
    private Activity activity;
    private List<SetItemInfo> list;
    private int type;

    public SettingItemAdapter(Activity activity, List<SetItemInfo> list, int type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps the visibility and listener of the item it showed before, so both
        // branches below set the text, icon and switch visibility again.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.module_other_setting_item_layout, parent, false);
        }
        SetItemInfo item = list.get(position);
        TextView nameText = (TextView) convertView.findViewById(R.id.setting_item_name);
        TextView msgText = (TextView) convertView.findViewById(R.id.setting_item_msg);
        ImageView icon = (ImageView) convertView.findViewById(R.id.setting_item_ic);
        CheckBox switchBox = (CheckBox) convertView.findViewById(R.id.setting_item_switch);
        nameText.setText(item.name);
        icon.setImageResource(item.ic);
        if ("-1".equals(item.msg)) {
            msgText.setText("");
            icon.setVisibility(View.GONE);
            switchBox.setVisibility(View.VISIBLE);
            // The listener is cleared before setChecked, so restoring the stored value on a reused
            // row does not fire the old listener and write the preference back.
            switchBox.setOnCheckedChangeListener(null);
            switchBox.setChecked(Util.getInstance().isNoticeOn(activity));
            switchBox.setOnCheckedChangeListener((buttonView, isChecked) -> Util.getInstance().setNoticeOn(activity, isChecked));
        } else {
            // Any other msg, such as a version string, is shown as it is.
            msgText.setText("1".equals(item.msg) ? "" : item.msg);
            icon.setVisibility(View.VISIBLE);
            switchBox.setVisibility(View.GONE);
        }
        return convertView;
    }
}
