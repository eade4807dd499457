/*
 * Wraps a list of SFocusPictureInfo entries; the list stays null until set, and the getter returns
 * that same list, not a copy.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

public class SFocusPictureListInfo extends SBean {
	private List<SFocusPictureInfo> focusList;

	public List<SFocusPictureInfo> getFocusList() {
		return focusList;
	}

	public void setFocusList(List<SFocusPictureInfo> focusList) {
		this.focusList = focusList;
	}

}
