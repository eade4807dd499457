/*
 * Runs the version check through RxTask. doInBackground posts the installed version code, parses
 * the JSON answer into a CheckAppUpdateInfo and returns it, or null on any error. onPostExecute
 * hands that value to the ResultCallback. An optional progress dialog is shown in onPreExecute and
 * dismissed after the callback has run.
 */
package com.valvovan.app.moduleothers.other.setting.task;

import android.app.Activity;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleothers.other.setting.bean.CheckAppUpdateInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import org.json.JSONObject;

import unnamed.ResultCallback;

/**
 * Asks for the newest app version; the parameter is the installed version code. A failed request
 * gives null.
 */
public class CheckAppUpdateTask extends RxTask<String, Integer, CheckAppUpdateInfo> {
    private Activity activity;
    private ResultCallback listener;
    private boolean showDialog;

    public CheckAppUpdateTask(Activity activity, ResultCallback listener, boolean showDialog) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    @Override
    protected CheckAppUpdateInfo doInBackground(String... params) {
        try {
            // params[0] must be present. If it is missing the array access throws, and the catch
            // turns that into a null result, the same as a network or JSON error.
            JSONObject json = new JSONObject(OkHttpUtil.request("https://mportal.shop.example/app/getNewestAppVersion", "versionCode=" + params[0]));
            CheckAppUpdateInfo info = new CheckAppUpdateInfo();
            // A missing or non-boolean "result" counts as false, so the answer is treated as a
            // failure carrying whatever errorMsg and errorCode it has, which may be empty.
            if (json.optBoolean("result")) {
                info.setResult(true);
                // Unlike the opt calls, getJSONObject throws when appVersion is missing, so a
                // successful answer without it ends as a null result.
                JSONObject version = json.getJSONObject("appVersion");
                info.setContent(version.optString("content", ""));
                info.setVersion(version.optString("versionNo", "0"));
                info.setPubTime(version.optLong("pubTime"));
                info.setUrl(version.optString("url", ""));
                info.setForcetUpdate(version.optInt("forcedUpdate"));
                info.setName(version.optString("name", ""));
            } else {
                info.setResult(false);
                info.setErrorMsg(json.optString("errorMsg"));
                info.setRetCode(json.optString("errorCode"));
            }
            return info;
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
    protected void onPostExecute(CheckAppUpdateInfo result) {
        // The callback runs before the dialog is dismissed and receives null after a failed
        // request, so it must handle null.
        listener.onResult(result);
        if (showDialog) {
            ProgressDialogManager.dismiss();
        }
        super.onPostExecute(result);
    }
}
