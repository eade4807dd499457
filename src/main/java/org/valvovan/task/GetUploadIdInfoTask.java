/*
 * Fetches an UploadIdInfo through GetUploadIdInfoFactory on an AsyncTask worker thread and
 * delivers it to an ITaskCallbackListener. Only the first String passed to execute is used,
 * together with the constructor flag. onPreExecute shows a dialog whose cancel action cancels the
 * task. onPostExecute notifies the listener, if any, and then dismisses the dialog. If the task is
 * cancelled, AsyncTask calls onCancelled instead and the listener is not told.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.UploadIdInfo;
import org.valvovan.parse.GetUploadIdInfoFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetUploadIdInfoTask extends AsyncTask<String, Integer, UploadIdInfo> {
    
    private Activity activity;
    private ITaskCallbackListener userLoginListener;
    private CustomProgressDialog dialog;
    private GetUploadIdInfoFactory factory;
    private Utils util;
    /**
     * Left false by the two-argument constructor; the three-argument one sets it.
     */
    private boolean flag = false;

    public GetUploadIdInfoTask(Activity activity, ITaskCallbackListener userLoginListener) {
        super();
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.util = Utils.getInstance();
    }
    
    public GetUploadIdInfoTask(Activity activity, ITaskCallbackListener userLoginListener, boolean flag) {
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
    protected UploadIdInfo doInBackground(String... params) {
        factory = new GetUploadIdInfoFactory();
        // execute needs at least one String. Any extra values are ignored, and an empty call
        // throws ArrayIndexOutOfBoundsException.
        UploadIdInfo uploadIdInfo = factory.executeParse(params[0],flag);
        return uploadIdInfo;
    }


    @Override
    protected void onPostExecute(UploadIdInfo result) {
        // The listener may be null, in which case the result is discarded. The dismiss below still
        // runs.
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
        dialog = new CustomProgressDialog(activity, 2130968611);
        if (dialog != null) {
            dialog.show();
            // Outside touches do not close the dialog, so the user can only stop the task through
            // the cancel action.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                
                @Override
                public void onCancel(DialogInterface arg0) {
                    // The guard avoids cancelling twice. cancel(true) can interrupt the worker and
                    // redirects completion to onCancelled.
                    if (!isCancelled()) {
                        cancel(true);
                    }
                }
            });
        }
        super.onPreExecute();
    }
    
   

}
