/*
 * Downloads an image from the URL given as the first execute argument on a background thread,
 * decodes it into a Bitmap and hands it to the listener on the UI thread.
 */
package org.valvovan.task;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.net.HttpRequestImgStreamClient;
import org.valvovan.util.Utils;

/***
 * 获取验证图片
 */
public class GetValidateCodeImgTask extends AsyncTask<String, Integer, Bitmap> {

	private ProgressDialog dialog;

	private ITaskCallbackListener taskListener;

	private Utils util;

	public GetValidateCodeImgTask(ITaskCallbackListener taskListener) {
		this.taskListener = taskListener;
		util = Utils.getInstance();
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmapxx = null;
		InputStream in = null;
		try { 
			in = HttpRequestImgStreamClient.executeRequestForSession(params[0], "");
			bitmapxx = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
       
		return bitmapxx;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// The listener runs on the UI thread with the decoded Bitmap, or null if the download
		// failed.
		taskListener.doTaskComplete(result);
		if (dialog != null) {
			util.dismissDialog(dialog);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
