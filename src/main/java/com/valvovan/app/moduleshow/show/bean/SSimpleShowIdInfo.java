package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

/** The id the server hands out for a show about to be published (show/getShowSequence). */
public class SSimpleShowIdInfo extends SBean {
	private static final long serialVersionUID = 1L;

	private long showId;

	public long getShowId() {
		return showId;
	}

	public void setShowId(long showId) {
		this.showId = showId;
	}
}
