package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.ArrayList;

/**
 * The latest buy requests, shown scrolling on the apply page.
 */
public class SNearOderListInfo extends SBean {

	private static final long serialVersionUID = 1L;

	private ArrayList<String> orderList;

	public ArrayList<String> getOrderList() {
		return orderList;
	}

	public void setOrderList(ArrayList<String> orderList) {
		this.orderList = orderList;
	}
}
