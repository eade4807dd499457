/*
 * Produces the user's browsed-goods list either from the server or from the local database. When
 * XiuApplication reports a logged-in user, GetBrowseGoodsListFactory parses one page. Otherwise
 * the rows returned by DBHelper.queryBrowseGoods are mapped into GoodsInfo objects. The result
 * goes to an optional ITaskCallbackListener on the UI thread, with a progress dialog shown around
 * the work when requested.
 */
package org.valvovan.task;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valvovan.app.XiuApplication;

import it.sauronsoftware.base64.Base64;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.GoodsInfo;
import org.valvovan.info.GoodsListInfo;
import org.valvovan.parse.GetBrowseGoodsListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.DBHelper;

public class GetGoodsBrowseTask extends AsyncTask<Integer, Integer, GoodsListInfo>{
	private Activity activity;
	private CustomProgressDialog dialog;
	private ITaskCallbackListener taskListener;
	private GetBrowseGoodsListFactory  factory;
	/**
	 * When true a progress dialog is shown before the work; when false the dialog stays null and
	 * dismiss is skipped.
	 */
	private boolean bool;
	
	public GetGoodsBrowseTask(Activity activity,ITaskCallbackListener taskListener,boolean bool){
		this.activity = activity;
		this.taskListener = taskListener;
		this.bool = bool;
	}
	
	
	@Override
	protected GoodsListInfo doInBackground(Integer... params) {
		GoodsListInfo info = null;
		// The login state alone picks the source, so a logged-out user still gets the locally
		// recorded history.
		if(XiuApplication.getAppInstance().getIsLogin() ){
			factory = new GetBrowseGoodsListFactory();
			info = factory.getBrowseGoodsListParse("pageNum=" + params[0]);
		}else{
			DBHelper helper = new DBHelper(activity);
			Cursor  cursor = helper.queryBrowseGoods();
			info = new GoodsListInfo();
			// The local path always reports success, even when no rows exist; in that case no
			// goods list is set on the result.
			info.setResult(true);
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				
				List<GoodsInfo> list = new ArrayList<GoodsInfo>();
				// Columns are read by position: 1 goods number, 2 a Base64-encoded name, 3 image
				// URL, 4 price, 5 time, 6 on-sale state; column 0 is not read.
				do {
					GoodsInfo goodsInfo = new GoodsInfo();
					// The integer goods number becomes a string by concatenation, so 1024 becomes
					// "1024".
					goodsInfo.setGoodsSn(cursor.getInt(1)+"");
					goodsInfo.setGoodsName(Base64.decode(cursor.getString(2)));
					goodsInfo.setGoodsImgUrl(cursor.getString(3));
					goodsInfo.setZsPrice(cursor.getString(4));
					goodsInfo.setTime(cursor.getString(5));
					goodsInfo.setStateOnsale(cursor.getInt(6));
					list.add(goodsInfo);
				} while (cursor.moveToNext());
				info.setGoodsList(list);
			}
			cursor.close();
			helper.close();
		}
		
		return info;
	}
	@Override
	protected void onPreExecute() {
		if(bool){
			dialog = new CustomProgressDialog(activity,2130968611);
			if(dialog != null){
				dialog.show();
			}
		}
		super.onPreExecute();
	}
	@Override
	protected void onPostExecute(GoodsListInfo result) {
		// The listener is optional here; when it is null the result is simply dropped.
		if(taskListener != null)
			taskListener.doTaskComplete(result);
		if(dialog != null){
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
