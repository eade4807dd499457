package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * A kind of community message that has unread ones: serviceType 1, 204, 301 system, 102 fans,
 * 202 praise, 203 comments.
 */
public class SMessageStatusInfo extends JsonBean {

	private int serviceType;

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
}
