/*
 * Runs ShakeAndShakeFactory.executeParse on an AsyncTask worker thread with the first two String
 * arguments and the constructor flag. It then passes the ShakeAndShakeInfo to an
 * ITaskCallbackListener on the UI thread. onPreExecute shows the dialog and wires its cancel
 * action only when the dialog field is already non-null. onPostExecute notifies the listener, if
 * any, before dismissing that same dialog. If the task is cancelled, AsyncTask calls onCancelled
 * instead of onPostExecute, so the listener hears nothing.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ShakeAndShakeInfo;
import org.valvovan.parse.ShakeAndShakeFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetShakeAndShakeTask extends AsyncTask<String, Integer, ShakeAndShakeInfo> {
    
    private Activity activity;
    private ITaskCallbackListener userLoginListener;
    private CustomProgressDialog dialog;
    private ShakeAndShakeFactory shakeAndShakeFactory;
    private boolean flag = false;
    private Utils util;

    public GetShakeAndShakeTask(Activity activity, ITaskCallbackListener userLoginListener, boolean flag) {
        super();
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.util = Utils.getInstance();
        this.flag = flag;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected ShakeAndShakeInfo doInBackground(String... params) {
        shakeAndShakeFactory = new ShakeAndShakeFactory();
        // execute must receive at least two Strings, used by position. A shorter argument list
        // throws ArrayIndexOutOfBoundsException on the worker thread.
        ShakeAndShakeInfo info = shakeAndShakeFactory.executeParse(params[0], params[1], flag);
        return info;
    }

    @Override
    protected void onPostExecute(ShakeAndShakeInfo result) {
        // A null listener is tolerated; the result is simply not delivered.
        if (userLoginListener != null) {
            userLoginListener.doTaskComplete(result);
        }
        if (dialog != null) {
            dialog.dismiss();
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        if (dialog != null) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    // cancel(true) lets AsyncTask interrupt the running worker thread and run
                    // onCancelled in place of onPostExecute.
                    if (!isCancelled()) {
                        cancel(true);
                    }
                }
            });
        }
        super.onPreExecute();
    }

}
