/*
 * Loads a UserAccountInfo through GetUserAccountFactory on an AsyncTask worker thread and passes
 * it to an ITaskCallbackListener. execute is called with no arguments. onPreExecute shows a
 * progress dialog with no cancel wiring. onPostExecute reports the result and then dismisses the
 * dialog.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.UserAccountInfo;
import org.valvovan.parse.GetUserAccountFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetUserAccountTask extends AsyncTask<Void, Integer, UserAccountInfo> {
    
    private Activity activity;
    private ITaskCallbackListener userLoginListener;
    private GetUserAccountFactory factory;
    private CustomProgressDialog dialog;
    private Utils util;

    public GetUserAccountTask(Activity activity, ITaskCallbackListener userLoginListener) {
        super();
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.util = Utils.getInstance();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected UserAccountInfo doInBackground(Void... params) {
        factory = new GetUserAccountFactory();
        // The factory takes no input here, so the query depends only on state the factory reads
        // itself.
        UserAccountInfo userAccountInfo = factory.getUserAccountParse();
        return userAccountInfo;
    }


    @Override
    protected void onPostExecute(UserAccountInfo result) {
        // This is called without a null check, so the listener given to the constructor must be
        // non-null.
        userLoginListener.doTaskComplete(result);
        if (dialog != null) {
            dialog.dismiss();
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        dialog = new CustomProgressDialog(activity, 2130968611);
        if (dialog != null) {
            // No cancel listener is set, so closing the dialog leaves the task running to
            // onPostExecute.
            dialog.show();
        }
        super.onPreExecute();
    }

}
