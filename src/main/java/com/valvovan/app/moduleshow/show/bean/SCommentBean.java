package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.util.List;

/**
 * One page of a brand's goods comments; getTotal() is the number of comments in all.
 */
public class SCommentBean extends ResponseInfo {
	private List<SCommentInfo> sCommentList;

	public List<SCommentInfo> getsCommentList() {
		return sCommentList;
	}

	public void setsCommentList(List<SCommentInfo> sCommentList) {
		this.sCommentList = sCommentList;
	}
}
