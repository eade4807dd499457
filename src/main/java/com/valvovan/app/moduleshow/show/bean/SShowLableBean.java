/*
 * Holds a show's id and thumbnail address as two plain fields with getters and setters.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * One show under a recommended label: its id and picture.
 */
public class SShowLableBean extends JsonBean {

	/**
	 * Zero until set, since long fields default to 0.
	 */
	private long id;
	private String originalThumbnailUrl;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getOriginalThumbnailUrl() {
		return originalThumbnailUrl;
	}

	public void setOriginalThumbnailUrl(String originalThumbnailUrl) {
		this.originalThumbnailUrl = originalThumbnailUrl;
	}
}
