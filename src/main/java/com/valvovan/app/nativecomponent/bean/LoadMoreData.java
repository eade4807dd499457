/*
 * A serializable pair: a flag saying whether more data needs loading, and the JSON array already
 * loaded.
 */
package com.valvovan.app.nativecomponent.bean;

import java.io.Serializable;

import org.json.JSONArray;

public class LoadMoreData implements Serializable {
	
	private static final long serialVersionUID = 10000000000L;
	public boolean isNeedLoadMore;
	public JSONArray loadedJsonData;
	
	public LoadMoreData(boolean isNeedLoadMore, JSONArray jsonArray) {
		this.isNeedLoadMore = isNeedLoadMore;
		this.loadedJsonData = jsonArray;
	}

}
