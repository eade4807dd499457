/*
 * Loads a TopicTypeListInfo through GetTopicTypeListInfoFactory on an AsyncTask worker thread and
 * hands it to an ITaskCallbackListener. The task takes no arguments, and the factory is
 * constructed with the activity. onPreExecute shows a progress dialog with no cancel wiring.
 * onPostExecute notifies the listener and then dismisses the dialog.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.TopicTypeListInfo;
import org.valvovan.parse.GetTopicTypeListInfoFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * The progress type is String, but nothing here publishes progress.
 */
public class GetTopicTypeListTask extends AsyncTask<Void, String, TopicTypeListInfo > {
    
    private Activity activity;
    private ITaskCallbackListener userLoginListener;
    private GetTopicTypeListInfoFactory factory;
    private CustomProgressDialog dialog;
    private Utils util;

    public GetTopicTypeListTask(Activity activity, ITaskCallbackListener userLoginListener) {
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
    protected TopicTypeListInfo doInBackground(Void... params) {
        // The factory is built with the activity, unlike the argument-free factories in the other
        // tasks, and then queried with no parameters.
        factory = new GetTopicTypeListInfoFactory(activity);
        TopicTypeListInfo topicTypeListInfo = factory.getTopicTypeListInfoParse();
        return topicTypeListInfo;
    }


    @Override
    protected void onPostExecute(TopicTypeListInfo result) {
        // There is no null check, so the listener must be non-null.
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
            // Closing this dialog does not cancel the task, because no cancel listener is
            // attached.
            dialog.show();
        }
        super.onPreExecute();
    }
    
   

}
