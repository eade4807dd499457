/*
 * Loads order data in one of three modes chosen by exeTag. Mode 0 fetches per-status order counts
 * through GetOrderAmountFactory. Mode 1 fetches the full order list and attaches a comment-status
 * map. Mode 2 fetches the order list for one status. Every mode sends queryType=<first argument>,
 * and results reach the listener on the UI thread; an OrderAmountInfo result is also stored on the
 * application object.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.Map;

import com.valvovan.app.XiuApplication;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.OrderAmountInfo;
import org.valvovan.info.OrderListInfo;
import org.valvovan.parse.GetOrderAmountFactory;
import org.valvovan.parse.GetOrderIsCommentFactory;
import org.valvovan.parse.GetOrderListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 获取订单列表
 * 
 * 
 */
public class GetOrderListTask extends AsyncTask<Integer, Integer, Object> {
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private CustomProgressDialog dialog;
	private GetOrderListFactory getOrderListFactory;
	private int exeTag;// 执行标识：0查订单状态数量
	// 1获取全部订单列表,2获取某个状态下的订单列表
	private boolean more_bool;
	private Utils util;

	private XiuApplication app;

	public GetOrderListTask(Activity context, ITaskCallbackListener taskLCL,
			int et, boolean more) {
		app = (XiuApplication) context.getApplication();
		this.activity = context;
		this.userLoginListener = taskLCL;
		util = Utils.getInstance();
		this.more_bool = more;
		this.exeTag = et;
	}

	@Override
	protected Object doInBackground(Integer... arg0) {
		Object object = null;
		// With no network, or an exeTag outside 0 to 2, nothing is fetched and null goes to the
		// listener.
		if (Utils.checkNetworkInfo(activity)
				&& (exeTag == 1 || exeTag == 2)) {
			getOrderListFactory = new GetOrderListFactory();
			object = getOrderListFactory.getOrderListParse(getParam(arg0[0]));
			// Only mode 1 gets the comment map. Mode 2 lists are returned without it, and so is a
			// mode 1 result whose order list is null.
			if (exeTag == 1 && object != null && object instanceof OrderListInfo) {
				OrderListInfo info = (OrderListInfo) object;
				if (info.getOrderList() != null) {
					GetOrderIsCommentFactory factory = new GetOrderIsCommentFactory();
					Map<String, String> commentOrderMap = factory
							.executeParse(info.getOrderList(), false);
					info.setData(commentOrderMap);
				}
			}
		} else if (Utils.checkNetworkInfo(activity)
				&& exeTag == 0) {
			object = new GetOrderAmountFactory()
					.getOrderAmountParse(getParam(arg0[0]));
		}
		return object;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Counts are stored on the application object before the listener runs, so the listener
		// can already read them there.
		if (result != null && result instanceof OrderAmountInfo) {
			app.setOrderAmountInfo((OrderAmountInfo) result);
		}
		// Unlike the sibling tasks, a null listener is tolerated here, so this task can run
		// without a listener.
		if (userLoginListener != null) {
			userLoginListener.doTaskComplete(result);
		}
		if (dialog != null)
			dialog.dismiss();
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if (!more_bool) {// 不是加载更多的操作
			dialog = new CustomProgressDialog(activity, 2130968611);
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
	 * For example, q = 3 yields "queryType=3".
	 */
	private String getParam(int q) {
		StringBuffer param = new StringBuffer();
		param.append("queryType=" + q);

		return param.toString();
	}

}
