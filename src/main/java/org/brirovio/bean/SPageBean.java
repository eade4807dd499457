package org.brirovio.bean;

import com.valvovan.app.basexiu.bean.SBean;

/**
 * A show answer that comes in pages: result and error of SBean, and the count of pages.
 */
public class SPageBean extends SBean {
	private int totalPage;

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
