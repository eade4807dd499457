/*
 * Plain holder for one settings row's title, hint text and icons; leftIc is set only by the
 * four-argument constructor and otherwise stays 0.
 */
package com.valvovan.app.moduleothers.other.setting.bean;

public class SetItemInfo {
	public String name; // Item显示标题
	public String msg; // 提示信息
	public int ic; // Item 图标
	public int leftIc; // Item 左侧图标

	public SetItemInfo(String name, String msg, int icon) {
		this.name = name;
		this.msg = msg;
		this.ic = icon;
	}

	public SetItemInfo(int leftIc, String name, String msg, int icon) {
		this(name, msg, icon);
		this.leftIc = leftIc;
	}
}
