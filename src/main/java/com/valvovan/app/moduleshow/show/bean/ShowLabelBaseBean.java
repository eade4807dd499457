/*
 * Describes one show label: its id, title, list style, show counts, concern flag, a first-item
 * marker and the shows filed under it. All of these are plain fields with accessors.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

public class ShowLabelBaseBean extends JsonBean {
	private int labelId; //标签id
	private String title; //标签title
	/**
	 * listStyle is stored as given, and nothing here limits its range.
	 */
	private int listStyle;
	private boolean isFirstItem; //标签下关注的标签，最热的标签
	private int newShowCount; //标签下最新订阅数量
	private int showCount; //标签下书影单
	private int concernFlag; //是否关注标签
	/**
	 * listShow is null until setListShow runs, so callers must check before iterating.
	 */
	private List<SShowInfo> listShow;

	/**
	 * The boolean accessors are isFirstItem() and setFirstItem(), so the setter drops the is
	 * prefix that the field name carries.
	 */
	public boolean isFirstItem() {
		return isFirstItem;
	}

	public void setFirstItem(boolean isFirstItem) {
		this.isFirstItem = isFirstItem;
	}

	public int getListStyle() {
		return listStyle;
	}

	public void setListStyle(int listStyle) {
		this.listStyle = listStyle;
	}

	/**
	 * concernFlag is an int flag, not a boolean, and defaults to 0 when never set.
	 */
	public int getConcernFlag() {
		return concernFlag;
	}
	public void setConcernFlag(int concernFlag) {
		this.concernFlag = concernFlag;
	}
	public int getLabelId() {
		return labelId;
	}
	public void setLabelId(int labelId) {
		this.labelId = labelId;
	}
	public int getNewShowCount() {
		return newShowCount;
	}
	public void setNewShowCount(int newShowCount) {
		this.newShowCount = newShowCount;
	}
	public int getShowCount() {
		return showCount;
	}
	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<SShowInfo> getListShow() {
		return listShow;
	}
	public void setListShow(List<SShowInfo> listShow) {
		this.listShow = listShow;
	}
}
