/*
 * Sends a mark-read request and passes the parsed SBean, or null after any exception, to the
 * callback. Unlike the other message tasks it shows no dialog: the context only goes to the
 * superclass, and the showDialog argument is not stored.
 */
package com.valvovan.app.moduleothers.other.message.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * Marks messages read. Parameters: category id and message id (empty marks the whole category).
 * A failed request gives null.
 */
public class MessageUpdateReadTask extends RxTask<String, Integer, SBean> {
    private ResultCallback listener;

    public MessageUpdateReadTask(Context context, ResultCallback listener, boolean showDialog) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected SBean doInBackground(String... params) {
        try {
            return JsonParser.fromJson(OkHttpUtil.request("https://mportal.store.example/message/updateMsgRead",
                    "categoryId=" + params[0] + "&msgId=" + (params.length > 1 ? params[1] : "")), SBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(SBean result) {
        // Called with null when the request or the parsing threw.
        listener.onResult(result);
        super.onPostExecute(result);
    }
}
