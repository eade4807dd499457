/*
 * Reports goods the user has browsed. When logged in, every passed GoodsInfo is joined into
 * comma-separated goodsSns and browseTime values and posted through OthersHelpFactory, and a
 * successful response clears the local browse table. When not logged in, the first item is saved
 * to the local database instead and the task yields null. The listener, if set, receives the
 * result, and no progress dialog is shown.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.valvovan.app.XiuApplication;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.GoodsInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.parse.OthersHelpFactory;
import org.valvovan.util.DBHelper;

/**
 * 浏览商品上报
 * 
 */
public class GoodsBrowseSaveTask extends
		AsyncTask<GoodsInfo, Integer, ResponseInfo> {

	private Activity activity;

	private ITaskCallbackListener taskListener;

	private OthersHelpFactory helpFactory;

	public GoodsBrowseSaveTask(Activity activity,
			ITaskCallbackListener taskListener) {
		this.activity = activity;
		this.taskListener = taskListener;
	}

	@Override
	protected ResponseInfo doInBackground(GoodsInfo... params) {

		XiuApplication app = XiuApplication.getAppInstance();

		if(null==params){
			return null;
		}
		boolean bool = app.getIsLogin();
		if (bool) {// 登陆状态上传服务器
			String goodSn = "";
			String timer = "";
			// Each item appends a trailing comma, which the substring calls below remove. For
			// example, sns A and B with times 1 and 2 give goodsSns "A,B" and browseTime "1,2".
			for (int i = 0; i < params.length; i++) {
				goodSn += params[i].getGoodsSn() + ",";
				timer += params[i].getTime() + ",";
			}
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("goodsSns", goodSn
					.substring(0, goodSn.length() - 1)));// 商品sn
			nameValuePairs.add(new BasicNameValuePair("browseTime", timer
					.substring(0, timer.length() - 1)));// 浏览时间
			nameValuePairs.add(new BasicNameValuePair("terminal",
					"4"));
			helpFactory = new OthersHelpFactory();
			ResponseInfo info = helpFactory.executeParse(
					"http://mportal.shop.example/browseGoods/addBrowseGoods.shtml", nameValuePairs, false);
			// Local rows are deleted only after the server reports success, so a failed or null
			// response leaves them in place.
			if (null != info && info.isResult()) {

				// 删除浏览数据库数据
				DBHelper dbHelper = new DBHelper(activity);
				dbHelper.delete("goods_browse_table", 0);
				dbHelper.close();
			}
			return info;
		} else { // 未登陆状态缓存本地
			DBHelper dbHelper = new DBHelper(activity);
			// Only params[0] is cached; any further items passed in the same call are not stored.
			dbHelper.saveGoodsBrowse(params[0]);
			dbHelper.close();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ResponseInfo result) {
		// A null listener is allowed here, so the task can run without anyone receiving the
		// result.
		if (null != taskListener)
			taskListener.doTaskComplete(result);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onCancelled() {
		super.onCancelled();
	}
}
