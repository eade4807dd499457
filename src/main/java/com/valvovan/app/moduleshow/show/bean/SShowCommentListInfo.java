/*
 * Holds one page of show comments plus total-page and total-comment counts on top of SBean; each
 * value is set on its own, so nothing here keeps the list and the totals in step.
 */
package com.valvovan.app.moduleshow.show.bean;

import java.util.List;

import com.valvovan.app.basexiu.bean.SBean;

public class SShowCommentListInfo extends SBean{
	List<SShowCommentInfo> commentList;
	int totalPage;//总页数
	int totalCount;//总评论条数
	public List<SShowCommentInfo> getCommentList() {
		return commentList;
	}
	public void setCommentList(List<SShowCommentInfo> commentList) {
		this.commentList = commentList;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	
}
