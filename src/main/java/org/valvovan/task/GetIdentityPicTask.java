/*
 * Downloads an identity picture and decodes it into a reduced Bitmap on an AsyncTask worker
 * thread. The bitmap is then returned with the isFront flag to a ShowIdentityImgCallbackListener.
 * A progress dialog is shown for the whole load, and cancelling that dialog cancels the task.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import org.valvovan.i.ShowIdentityImgCallbackListener;
import org.valvovan.net.HttpRequestClient;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 
 * @描述：获取证件照片
 */
public class GetIdentityPicTask extends AsyncTask<String, Integer, Bitmap>{
	
	private Utils util;
	private Activity activity;
	private ShowIdentityImgCallbackListener callbackListener;
	/**
	 * Passed back unchanged with the bitmap, so the listener can tell which request the image
	 * answers.
	 */
	private boolean isFront;
	private CustomProgressDialog dialog;
	public GetIdentityPicTask(Activity activity,boolean isFront,ShowIdentityImgCallbackListener callbackListener) {
		this.activity = activity;
		this.callbackListener = callbackListener;
		this.isFront = isFront;
		util = Utils.getInstance();
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap map = null;
		try {
			// params[0] is forwarded to the picture request, and the returned bytes are decoded
			// directly.
			byte[] data = HttpRequestClient.executePicStreamRequest("http://mportal.shop.example/receiverId/showImg.shtml", params[0], true);
			int len = data.length;
			BitmapFactory.Options	 option = new BitmapFactory.Options();
			// The decode uses a 100 KB scratch buffer (1024 * 100 = 102400 bytes), RGB_565 at 2
			// bytes per pixel, and inSampleSize 4, which keeps one pixel in four along each axis.
			// A 2000x1600 image therefore decodes to 500x400, about 400 KB.
			option.inTempStorage = new byte[1024 * 100];
			option.inPreferredConfig = Bitmap.Config.RGB_565;
			option.inPurgeable = true;
			option.inSampleSize = 4;
			option.inInputShareable = true;
			map = BitmapFactory.decodeByteArray(data, 0, len, option);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		callbackListener.showIdentityPic(result,isFront);
		if(dialog != null){   
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		dialog = new CustomProgressDialog(activity,2130968611);
		if (dialog != null){
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			// Cancelling the dialog cancels the task, so onCancelled runs instead of onPostExecute
			// and the listener is not called.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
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
