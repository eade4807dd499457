/*
 * Loads the category list for one brand. doInBackground prefixes params[0] with brandId= and hands
 * that query to GetBrandCatListFactory. onPostExecute gives the List<BrandCatInfo> to the listener
 * and then dismisses the dialog. When more_bool is false, onPreExecute makes a progress dialog
 * that outside touches cannot close, and cancelling it cancels the task.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.List;

import org.valvovan.i.ITaskCallbackListener;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandCatInfo;
import org.valvovan.parse.GetBrandCatListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 说明：品牌分类列表接口
 */
public class GetBrandCatListTask extends AsyncTask<String, String, List<BrandCatInfo>>{

	private Activity activity;
	private Utils util;
	private GetBrandCatListFactory brandCatListFactory;
	private ITaskCallbackListener userLoginListener;
	private CustomProgressDialog dialog;
	private boolean more_bool;
	
	public GetBrandCatListTask(Activity activity,ITaskCallbackListener userLoginListener,boolean more_bool){
		this.activity=activity;
		this.userLoginListener=userLoginListener;
		this.more_bool=more_bool;
	}
	
	@Override
	protected List<BrandCatInfo> doInBackground(String... params) {
		brandCatListFactory=new GetBrandCatListFactory();
		// Only params[0] is read, and it is inserted as given. For example, "42" becomes the query
		// "brandId=42".
		return brandCatListFactory.getBrandCatListParse("brandId="+params[0]);
	}

	@Override
	protected void onPostExecute(List<BrandCatInfo> result) {
		userLoginListener.doTaskComplete(result);
		if(dialog!=null){
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		// When more_bool is true, the dialog field is still null on a fresh task. The null check
		// below then skips showing it, and onPostExecute skips the dismiss.
		if(!more_bool){
			dialog=new CustomProgressDialog(this.activity,2130968611);
		}
		if(dialog!=null){
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					if(!isCancelled()){
						cancel(true);
					}
				}
			});
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	
}
