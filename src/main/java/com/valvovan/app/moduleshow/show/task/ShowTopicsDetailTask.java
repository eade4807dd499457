/*
 * Fetches one topic's detail by id on a background thread and hands the parsed STopicInfo to a
 * ResultCallback. RxTask drives the order: onPreExecute may show a progress dialog, doInBackground
 * issues the GET and maps the JSON reply, then onPostExecute delivers the result and dismisses the
 * dialog. The flag passed at construction decides whether the dialog is shown at all.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.bean.STopicInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResultCallback;

public class ShowTopicsDetailTask extends RxTask<String, Integer, STopicInfo> {
    private ResultCallback userLoginListener;
    private Activity activity;

    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";

    /**
     * Set once in the constructor and read only by onPreExecute.
     */
    private boolean more_bool;

    public ShowTopicsDetailTask(Activity activity, ResultCallback userLoginListener,boolean more) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.more_bool=more;
    }

    @Override
    protected STopicInfo doInBackground(String... params) {
        STopicInfo map = null;
        try {
            String url = "https://show.valvovan.com/showTopic/getTopicDetail.shtml";

            Map<String, String> para = null;
            para = new HashMap<String, String>();
            para.put("topicId", params[0]);
            String jsonString = OkHttpUtil.get(url, para);
            // A null body returns before any STopicInfo exists, so the callback can receive null.
            if (jsonString == null) {
                return map;
            }

            JSONObject jsonObject = new JSONObject(jsonString);

            map = new STopicInfo();

            // getBoolean throws if result is absent or not a boolean; the catch then returns the
            // bean already created here, with its result flag left at its default.
            boolean result = jsonObject.getBoolean(RESULT);
            if (result) {
                map.setResult(true);

                // A missing topicVO is replaced by an empty object, so the fields below fall back
                // to empty strings and topicId 0 instead of failing.
                JSONObject value = jsonObject.optJSONObject("topicVO");
                if (value == null) {
                    value = new JSONObject();
                }
                map.setContent(value.optString("content", ""));
                map.setImageUrl(value.optString("imageUrl", ""));
                map.setTitle(value.optString("title",""));
                map.setTopicId(value.optInt("topicId"));

            } else {
                map.setResult(false);
                map.setErrorMsg(jsonObject.optString(ERROR_MSG));
                map.setErrorCode(jsonObject.optString(ERROR_CODE));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    protected void onPostExecute(STopicInfo result) {
        // The callback runs before the dialog is dismissed, and it must accept null.
        userLoginListener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }
    @Override
    protected void onPreExecute() {
        // Loading more pages does not show the progress dialog
        if (!more_bool)
        {
            ProgressDialogManager.show(activity);
        }
        super.onPreExecute();
    }
    @Override
    protected void onTaskFinished() {
        super.onTaskFinished();
    }
}
