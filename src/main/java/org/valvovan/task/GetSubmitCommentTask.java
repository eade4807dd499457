/*
 * Submits a comment through GetSubmitCommentFactory on an AsyncTask worker thread and returns its
 * ResponseInfo to an ITaskCallbackListener. The caller gives execute a String and an ArrayList,
 * and unlike the flag-taking tasks this one passes no flag. onPreExecute shows a dialog whose
 * cancel action cancels the task. onPostExecute reports the response and then dismisses the
 * dialog. A cancelled task ends in onCancelled, so the listener is not called.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.parse.GetSubmitCommentFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetSubmitCommentTask extends AsyncTask<Object, Integer, ResponseInfo> {
    
    private Activity activity;
    private ITaskCallbackListener taskListener;
    private CustomProgressDialog dialog;
    private Utils util;
    private GetSubmitCommentFactory submitCommentFactory;

    public GetSubmitCommentTask(Activity activity, ITaskCallbackListener taskListener) {
        super();
        this.activity = activity;
        this.taskListener = taskListener;
        this.util = Utils.getInstance();
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
    
    @Override
    protected ResponseInfo doInBackground(Object... params) {
        submitCommentFactory = new GetSubmitCommentFactory();
        // A String is required at index 0 and an ArrayList at index 1. A mismatch throws
        // ClassCastException and a short array throws ArrayIndexOutOfBoundsException.
        return submitCommentFactory.executeParse((String) params[0],(ArrayList)params[1]);
    }


    @Override
    protected void onPostExecute(ResponseInfo result) {
        // taskListener is used without a null check and must be non-null. It runs while the dialog
        // is still visible.
        taskListener.doTaskComplete(result);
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
            // Only the cancel action, not an outside touch, can close the dialog and stop the
            // submission.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                
                @Override
                public void onCancel(DialogInterface arg0) {
                    // cancel(true) runs once thanks to this guard. AsyncTask then calls
                    // onCancelled instead of onPostExecute.
                    if (!isCancelled()) {
                        cancel(true);
                    }
                }
            });
        }
        super.onPreExecute();
    }
    

}
