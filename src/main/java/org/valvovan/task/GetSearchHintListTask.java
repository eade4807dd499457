/*
 * Builds search suggestions for a query by combining a local cache with a network lookup, without
 * showing any dialog. doInBackground reads the cache first and then the network, keeping whichever
 * results report success. When both succeed, it merges them into the cached object. The merged or
 * single result, or null, is delivered to the listener.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.SearchHintListInfo;
import org.valvovan.parse.GetSearchHintListFactory;
import org.valvovan.parse.GetTopicsCacheFactory;

public class GetSearchHintListTask extends AsyncTask<String, Integer, SearchHintListInfo>{

	private Activity activity;
	private ITaskCallbackListener listener;
	private GetSearchHintListFactory factory;
	private SearchHintListInfo listInfo;
	
	public GetSearchHintListTask(Activity activity, ITaskCallbackListener listener) {
		this.listener = listener;
		this.activity = activity;
	}
	
	@Override
	protected SearchHintListInfo doInBackground(String... params) {
		// 先读缓存
		GetTopicsCacheFactory cachefactory = new GetTopicsCacheFactory();
		// Cached data is used only when it is non-null and isResult is true; otherwise listInfo
		// stays null.
		SearchHintListInfo cacheinfo = cachefactory.getTopicsListCacheParse(activity, params[0]);
		if(cacheinfo != null && cacheinfo.isResult()){
			listInfo = cacheinfo;
		}
		// 再读取网络
		factory = new GetSearchHintListFactory();
		SearchHintListInfo info = factory.getSearchHintListParse(getParam(params[0]));
		if(info != null && info.isResult()){
			// Network items are appended after the cached ones in the cache object's list, with no
			// deduplication. For example, 3 cached items plus 10 from the network give 13.
			if(listInfo != null){// listInfo在上面已经赋过值 
				listInfo.getList().addAll(info.getList());
			}else{
				listInfo = info;
			}
		}
		// Returns null when neither the cache nor the network produced a successful result.
		return listInfo;
	}
	
	/**
	 * 设置参数
	 * @param q
	 * @return
	 */
	private ArrayList<NameValuePair> getParam(String q){
		// The query is sent as q, together with limit=10, mkt=xiu and v=2.0. For example "bag"
		// gives four pairs, starting with q=bag.
		ArrayList<NameValuePair> para = new ArrayList<NameValuePair>();
		para.add(new BasicNameValuePair("q", q));
		para.add(new BasicNameValuePair("limit", "10"));
		para.add(new BasicNameValuePair("mkt", "xiu"));
		para.add(new BasicNameValuePair("v", "2.0"));
		return para;
	}
	
	protected void onPostExecute(SearchHintListInfo result) {
		// No dialog exists here, so only the listener needs to be notified.
		listener.doTaskComplete(result);
		super.onPostExecute(result);
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	protected void onCancelled() {
		super.onCancelled();
	}

}
