/*
 * Fetches one page of a category's messages in doInBackground and hands the parsed answer to the
 * callback. The request body takes the first two parameters as categoryId and pageNo. Any
 * exception while requesting or parsing is printed and turned into a null result. onPostExecute
 * passes the result to the listener, then dismisses the progress dialog that onPreExecute showed
 * when showDialog is set.
 */
package com.valvovan.app.moduleothers.other.message.task;

import android.app.Activity;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleothers.other.message.bean.MessageCenterList;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * Loads one page of a category's messages. Parameters: category id, page number. A failed request gives null.
 */
public class MessageCategorylistTask extends RxTask<String, Integer, MessageCenterList> {
    private Activity activity;
    private ResultCallback listener;
    private boolean showDialog;

    public MessageCategorylistTask(Activity activity, ResultCallback listener, boolean showDialog) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    @Override
    protected MessageCenterList doInBackground(String... params) {
        try {
            // Parameters "12" and "3" give the body categoryId=12&pageNo=3, with the values
            // inserted as given; fewer than two parameters throws inside the try, so the result is
            // null.
            return JsonParser.fromJson(OkHttpUtil.request("https://mportal.store.example/message/queryMsgList", "categoryId=" + params[0] + "&pageNo=" + params[1]), MessageCenterList.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            ProgressDialogManager.show(activity);
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(MessageCenterList result) {
        // The listener also receives null on failure, so it must check before reading; it runs
        // before the dialog is dismissed.
        listener.onResult(result);
        if (showDialog) {
            ProgressDialogManager.dismiss();
        }
        super.onPostExecute(result);
    }
}
