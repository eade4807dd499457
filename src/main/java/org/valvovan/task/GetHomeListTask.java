/*
 * Loads sales entries for the home screen, preferring the network and falling back to a local
 * cache. With a connection, GetHomeListFactory parses the page, and when more_bool is false the
 * result replaces the cached rows for that key. Offline, a load with more_bool false reads the
 * cache via GetCacheFactory, while a load with more_bool true returns null. A cancelable progress
 * dialog covers loads with more_bool false, and onPostExecute delivers the list to an
 * ITaskCallbackListener.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.List;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.SalesInfo;
import org.valvovan.parse.GetCacheFactory;
import org.valvovan.parse.GetHomeListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.DBHelper;
import org.valvovan.util.Utils;

public class GetHomeListTask extends AsyncTask<String, Integer, List<SalesInfo>>{
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private GetHomeListFactory getHomeListFactory;
	private boolean more_bool;
	private Utils util;
	private CustomProgressDialog dialog;
	
	public GetHomeListTask(Activity activity,ITaskCallbackListener userLoginListener,boolean more_bool){
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		this.util = Utils.getInstance();
		this.more_bool = more_bool;
	}
	

	@Override
	protected List<SalesInfo> doInBackground(String... params) {
		// Stays null when offline with more_bool true, so the listener then receives null.
		List<SalesInfo> list=null;
		//1、判断网络是否可用
		if(Utils.checkNetworkInfo(activity)){
			//2、获取最新的促销活动信息
			getHomeListFactory = new GetHomeListFactory();
			list = getHomeListFactory.getHomeListParse(getParam(params[0], params[1], params[2]));
			//3、插入缓存数据
			if(list!=null&&list.size()>0&&!more_bool){
				DBHelper dBHelper = new DBHelper(activity);
				// params[0] is parsed as the integer cache key, and a non-numeric value throws
				// NumberFormatException here. Old rows for that key are deleted before the new
				// list is saved, so the cache holds only the latest result.
				dBHelper.delete("sales_table", Integer.parseInt(params[0]));
				dBHelper.saveSales(list,Integer.parseInt(params[0]));
				dBHelper.close();
			}
		}else if(!more_bool){
			//4、查询本地缓存数据
			GetCacheFactory cacheFactory = new GetCacheFactory();
			list = cacheFactory.getSalesListCacheParse(activity, Integer.parseInt(params[0]));
		}
		return list;
	}


	@Override
	protected void onPreExecute() {
		if(!more_bool ){
			dialog = new CustomProgressDialog(activity,2130968611);
			if(dialog != null){
				dialog.show();
				dialog.setCanceledOnTouchOutside(false);
				// Cancelling the dialog cancels the task with interruption, so onCancelled runs
				// instead of onPostExecute and the listener is not called.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if(!isCancelled()){
							cancel(true);
						}
					}
				});
			}
		}
		super.onPreExecute();
	}


	@Override
	protected void onCancelled() {
		super.onCancelled();
	}


	@Override
	protected void onPostExecute(List<SalesInfo> result) {
		userLoginListener.doTaskComplete(result);
		if (dialog != null)
			dialog.dismiss();
		super.onPostExecute(result);
	}
	
	
	/**
	 * Maps the three arguments to query keys: "3", "1", "7" give
	 * "queryTopicsVo.dataType=3&queryTopicsVo.pageNum=1&typeId=7".
	 */
	private String getParam(String activityId,String pageNum,String type){
		StringBuffer buffer = new StringBuffer();
		buffer.append("queryTopicsVo.dataType="+activityId);
		buffer.append("&queryTopicsVo.pageNum="+pageNum);
		buffer.append("&typeId="+type);
		return buffer.toString();
	}

	
}
