/*
 * Shows long or short Android toasts; sl can also be called off the UI thread and hands the toast
 * to the activity's UI thread.
 */
package org.brirovio.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import unnamed.ToastRunnable;

public class SToast {
	
	public static void l(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	public static void s(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	public static void sl(Activity activity,String msg)
	{
		// A thread named "main" is taken as the UI thread and toasts directly; any other thread
		// posts a ToastRunnable built from the activity and message through runOnUiThread.
		if (Thread.currentThread().getName().equals("main"))
		{
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		}
		else
		{
			activity.runOnUiThread(new ToastRunnable(activity,msg));
		}
	}

}
