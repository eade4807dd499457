/*
 * Posts a comment or reply to a show and parses the reply into an SBean for a ResultCallback.
 * buildPostParams maps the first three params to content, showId and an optional toUserId. The
 * Context must be an Activity because of the cast in the constructor. onPostExecute drops the
 * result once that activity is finishing, and still dismisses the dialog.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * 评论、回复
 */
public class SCommonByPostTask extends RxTask<String, Integer, SBean> {

    private Activity context;
    private ResultCallback callbackListener;
    private boolean needDialog=false;

    public SCommonByPostTask(Context context, ResultCallback callbackListener, boolean needDialog) {
        super(context);
        this.context = (Activity) context;
        this.callbackListener=callbackListener;
        this.needDialog=needDialog;

    }

    @Override
    protected SBean doInBackground(String... params) {
        String result = OkHttpUtil.post("https://show.shop.example/showCommnet/addComment.html", buildPostParams(params));
        // Only a null reply counts as failure here; an empty string still goes to JsonParser.
        if (result != null) {
            return JsonParser.fromJson(result, SBean.class);
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(SBean result) {
        if (callbackListener != null && !context.isFinishing()) {
            callbackListener.onResult(result);
        }
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        if (needDialog)
            ProgressDialogManager.show(context);
            super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    private Map<String,String> buildPostParams(String... params) {
        Map<String, String> paramMap = new HashMap<>();
        // URLEncoder.encode without a charset uses the platform default, so "hi there" becomes
        // "hi+there". The text is encoded before it enters the map given to OkHttpUtil.post.
        paramMap.put("content", URLEncoder.encode(params[0]));
        // Concatenating with "" turns a null show id into the text "null".
        paramMap.put("showId", ""+params[1]);
        // params[2] must exist in the array even when blank. An empty or null value leaves
        // toUserId out, so the request carries only content and showId.
        if (!TextUtils.isEmpty(params[2])) {
            paramMap.put("toUserId", ""+params[2]);
        }
        return paramMap;
    }
}
