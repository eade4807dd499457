package com.valvovan.app.moduleshow.show.view.activity.sDetail.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * The video of a show: the address the player plays.
 */
public class VideoInfo extends JsonBean {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
