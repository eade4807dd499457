/*
 * Holds one recommended label as a JSON bean: whether the user follows it, its cover image and
 * title, its group and id, the total and new show counts, and the shows listed under it, each with
 * a plain getter and setter.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

public class SShowRecommendLable extends JsonBean{
	/**
	 * Holds 0 or 1 as the comment gives; as an int it reads 0 until set.
	 */
	private int concernFlag;//用户是否关注该标签,0:未关注 1:已关注
	
	private String imgUrl;//标签晒晒-标识引导封面图
	private int labelGroup;//标签组
	private int labelId;//标签id
	/**
	 * Stored separately from showCount, and neither count is computed from listShow.
	 */
	private int newShowCount;//最新晒晒:标签下新增的秀场数
	
	private int showCount;//总秀场数
	private String title;//标签晒晒-标识名
	private List<SShowLableBean> listShow;//标签对应秀场集合
	
	public int getConcernFlag() {
		return concernFlag;
	}
	public void setConcernFlag(int concernFlag) {
		this.concernFlag = concernFlag;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public int getLabelGroup() {
		return labelGroup;
	}
	public void setLabelGroup(int labelGroup) {
		this.labelGroup = labelGroup;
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
	public List<SShowLableBean> getListShow() {
		return listShow;
	}
	public void setListShow(List<SShowLableBean> listShow) {
		this.listShow = listShow;
	}
	
	
	
}
