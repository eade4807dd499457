/*
 * Wraps a list of STagInfo tags in an SBean; the list field is package-private.
 */
package org.brirovio.bean;

import java.util.List;

import modules.show.bean.STagInfo;

import com.valvovan.app.basexiu.bean.SBean;

public class STagListInfo extends SBean {
	List<STagInfo> tags ;

	public List<STagInfo> getTags() {
		return tags;
	}

	public void setTags(List<STagInfo> tags) {
		this.tags = tags;
	}

}
