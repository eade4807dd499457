/*
 * Requests a page of a brand's goods. doInBackground maps ten positional strings into named form
 * pairs via getParam, and GetBrandGoodsListFactory fetches and parses them into a
 * List<BrandGoodsInfo>. onPostExecute passes the list to the listener only if one was given. It
 * then closes the progress dialog that onPreExecute opened when more_bool was false. That dialog
 * has no cancel listener.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BrandGoodsInfo;
import org.valvovan.parse.GetBrandGoodsListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

/**
 * 品牌商品列表
 */
public class GetBrandGoodsListTask extends AsyncTask<String, Integer, List<BrandGoodsInfo>>{
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private GetBrandGoodsListFactory factory;
	private CustomProgressDialog dialog;
	private boolean more_bool;
	
	public GetBrandGoodsListTask(Activity activity, ITaskCallbackListener userLoginListener,boolean more_bool) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		this.more_bool = more_bool;
	}

	@Override
	protected List<BrandGoodsInfo> doInBackground(String... params) {
		factory = new GetBrandGoodsListFactory();
		// execute must receive at least ten strings in this order: bId, catId, filter, fPrice,
		// sPrice, ePrice, sort, p, dId, pSize. dId is ninth and pSize tenth.
		return factory.getGoodsListParse(getParam(params[0],params[1],params[2],params[3],params[4],
				params[5],params[6],params[7],params[8],params[9]));
	}

	@Override
	protected void onPostExecute(List<BrandGoodsInfo> result) {
		// A null listener is allowed here, so the task can run without anyone receiving the
		// result.
		if(userLoginListener!= null){
			userLoginListener.doTaskComplete(result);
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if(!more_bool){
			dialog = new CustomProgressDialog(activity,2130968611);			
			if (dialog != null) {
				dialog.show();
			}
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	
	/**
	 * The pair order differs from the argument order: pSize is added before the fixed v=2.0, and
	 * dId comes last. Eleven pairs are always returned, and a null argument is kept as a pair with
	 * a null value.
	 */
	private ArrayList<NameValuePair> getParam(String bId,String catId,String filter,String fPrice,
					  String sPrice,String ePrice,String sort,String p,String dId,String pSize){
		ArrayList<NameValuePair> paramsArray = new  ArrayList<NameValuePair>();
		paramsArray.add(new BasicNameValuePair("bId",bId));
		paramsArray.add(new BasicNameValuePair("catId",catId));
		paramsArray.add(new BasicNameValuePair("filter",filter));
		paramsArray.add(new BasicNameValuePair("fPrice",fPrice));
		paramsArray.add(new BasicNameValuePair("sPrice",sPrice));
		paramsArray.add(new BasicNameValuePair("ePrice",ePrice));
		paramsArray.add(new BasicNameValuePair("sort",sort));
		paramsArray.add(new BasicNameValuePair("p",p));
		paramsArray.add(new BasicNameValuePair("pSize",pSize));
		paramsArray.add(new BasicNameValuePair("v","2.0"));
		paramsArray.add(new BasicNameValuePair("dId",dId));
		return paramsArray;
	}
}
