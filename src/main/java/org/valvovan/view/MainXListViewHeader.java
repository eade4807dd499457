package org.valvovan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.valvovan.R;

/**
 * The pull-to-refresh header of MainXListView: its height follows the pull, and its hint tells
 * the state (0 pull to refresh, 1 release to refresh, 2 refreshing).
 */
public class MainXListViewHeader extends LinearLayout {
	private final View container;
	private final TextView hint;

	public MainXListViewHeader(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.mainxlistview_header, this);
		container = findViewById(R.id.mainxlistview_header_container);
		hint = (TextView) findViewById(R.id.mainxlistview_header_hint);
		setVisiableHeight(0);
	}

	public void setState(int state) {
		hint.setText(state == 2 ? "正在刷新..." : state == 1 ? "松开刷新" : "下拉刷新");
	}

	public void setVisiableHeight(int height) {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = Math.max(0, height);
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		return container.getLayoutParams().height;
	}
}
