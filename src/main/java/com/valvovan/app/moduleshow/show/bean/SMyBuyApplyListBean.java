/*
 * Wraps one page of buy requests with a total page count and a flag for showing an add button, all
 * plain fields.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.ArrayList;

/**
 * A page of the user's buy requests.
 */
public class SMyBuyApplyListBean extends SBean {

	private static final long serialVersionUID = 1L;

	private boolean isShowAddButton;
	private int totalPage;
	private ArrayList<SMyBuyApplyInfo> applyInfos;

	public boolean isShowAddButton() {
		return isShowAddButton;
	}

	/**
	 * Named setIsShowAddButton while the getter is isShowAddButton. Both act on the one field,
	 * which is false until set.
	 */
	public void setIsShowAddButton(boolean isShowAddButton) {
		this.isShowAddButton = isShowAddButton;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public ArrayList<SMyBuyApplyInfo> getApplyInfos() {
		return applyInfos;
	}

	public void setApplyInfos(ArrayList<SMyBuyApplyInfo> applyInfos) {
		this.applyInfos = applyInfos;
	}
}
