/*
 * Reads the cart item count off the main thread through a new GetShoppingNumFactory. It stores the
 * count in the application instance in onPostExecute, on the main thread. When a listener was
 * given, it then reports true to it.
 */
package com.valvovan.app.moduleshopping.impl.task;

import android.content.Context;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.shoppingCart.model.GetShoppingNumFactory;

import unnamed.ResultCallback;

/**
 * @Des 获取购物车数量
 */
public class GetShoppingNumTask extends RxTask<Void,Integer,Integer>{
	private Context activity;
	private ResultCallback listener;
	private GetShoppingNumFactory getShoppingNumFactory;

	public GetShoppingNumTask(Context activity){
		super(activity);
		this.activity = activity;
	}

	/**
	 * The listener is optional; with the one-argument constructor, onPostExecute only updates the
	 * stored count.
	 */
	public GetShoppingNumTask(Context activity,ResultCallback listener){
		super(activity);
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		getShoppingNumFactory = new GetShoppingNumFactory();
		return getShoppingNumFactory.fetchShoppingNum();
	}

	@Override
	protected void onPostExecute(Integer num) {
		super.onPostExecute(num);
		// Runs on the main thread, so readers of the app-wide count see it after this task
		// finishes.
		BaseXiuApplication.getAppInstance().setShoppingCartNum(num);
		if(listener != null){
			// Always true: the count is read from the application, not from this callback.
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
