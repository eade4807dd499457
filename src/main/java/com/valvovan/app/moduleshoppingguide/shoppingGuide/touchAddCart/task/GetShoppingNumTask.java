/*
 * Fetches the number of goods in the cart on a background thread and stores it as the
 * application-wide cart count. It then tells the listener, if there is one, that the fetch
 * finished.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.touchAddCart.task;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResultCallback;

/**
 * 购物车数量
 */
public class GetShoppingNumTask extends RxTask<Void, Integer, Void>{
	@SuppressWarnings("unused")
    private Context activity;
	private ResultCallback listener;
	
	public GetShoppingNumTask(Context activity, ResultCallback listener) {
		super(activity);
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... args) {
		// Starts at 0, so a reply whose "result" is false, a reply with no "total", or a JSON
		// error all store 0.
		int goodsCount = 0;
		JSONObject json;
		try {
			json = new JSONObject(OkHttpUtil.get("https://mportal.shop.example/shoppingCart/getGoodsTotal.shtml"));
			// getBoolean throws JSONException when "result" is missing or not boolean; the catch
			// below handles that case.
			if (json.getBoolean("result") && json.has("total")) {
				goodsCount = json.optInt("total", 0);
			}
		} catch (JSONException e) {
		    ThrowableExtension.printStackTrace(e);
		}
		BaseXiuApplication.getAppInstance().setShoppingCartNum(goodsCount);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (listener!=null) {
			 // Always reports true, whatever count was stored.
			 listener.onResult(true);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
