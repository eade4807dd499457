/*
 * Holds one label's id, title, display and group numbers and two URL strings, and gives it value
 * equality: equals and hashCode both read all six fields, so two labels with the same values count
 * as one in hash-based collections.
 */
package com.valvovan.app.modulemine.impl.myCollectList.info.show;

import com.valvovan.app.basexiu.bean.JsonBean;

public class LabelInfo extends JsonBean{
	
	private Long labelId;
	private String title;
	private int display;
	private int labelGroup;
	private String imgUrl;
	private String wapUrl;
	
	public Long getLabelId() {
		return labelId;
	}
	public void setLabelId(Long labelId) {
		this.labelId = labelId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Requires the exact same runtime class, so a subclass instance never equals a LabelInfo; each
	 * field is compared null-safely, so two null references in the same field count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		
		LabelInfo info = (LabelInfo) o;
		
		if(display != info.display)return false;
		if(labelGroup != info.labelGroup)return false;
		if(labelId != null ? !labelId.equals(info.labelId) : info.labelId != null)return false;
		if(title != null ? !title.equals(info.title) : info.title != null)return false;
		if(imgUrl != null ? !imgUrl.equals(info.imgUrl) : info.imgUrl != null)return false;
		if(wapUrl != null ? !wapUrl.equals(info.wapUrl) : info.wapUrl != null)return false;
		return true;
	}
	/**
	 * Folds the same six fields with multiplier 31, with null counted as 0; e.g. with only
	 * display=1 and labelGroup=2 set the steps give 0, 0, 1, 33, 1023, 31713. Changing any field
	 * after the object is stored in a HashSet or used as a map key changes this value, and the
	 * entry can no longer be found.
	 */
	@Override
	public int hashCode() {
		int result = labelId != null ? labelId.hashCode() : 0;
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + display;
		result = 31 * result + labelGroup;
		result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
		result = 31 * result + (wapUrl != null ? wapUrl.hashCode() : 0);
		return result;
	}
	public int getDisplay() {
		return display;
	}
	public void setDisplay(int display) {
		this.display = display;
	}
	public int getLabelGroup() {
		return labelGroup;
	}
	public void setLabelGroup(int labelGroup) {
		this.labelGroup = labelGroup;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getWapUrl() {
		return wapUrl;
	}
	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}
}
