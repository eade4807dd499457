/*
 * Cancels a collect or like for a show by posting showId and type, and turns the JSON reply into
 * an SBean for a ResultCallback. It handles the reply like SCancelCollectStatusTask's add
 * counterpart but never adds tid or sid. A true "result" parses the whole body into an SBean and
 * copies result, errorMsg and errorCode onto it. A false one builds a bare SBean with those
 * fields. Null responses, null parses and missing keys all end as null.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * 取消 收藏/赞
 */
public class SCancelCollectStatusTask extends RxTask<String, String, SBean> {
    private Context activity;
    private ResultCallback callBackListener;
    /**
     * Only onPreExecute reads it; the dialog is dismissed in onPostExecute whether or not it was
     * shown.
     */
    private boolean more_bool;// 加载更多时，无加载框

    private String RESULT = "result";
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";

    public SCancelCollectStatusTask(Context context, ResultCallback callBackListener, boolean more) {
        super(context);
        this.activity = context;
        this.callBackListener = callBackListener;
        this.more_bool = more;
    }

    @Override
    protected SBean doInBackground(String... params) {
        return submitCancelCollect(params);
    }

    @Override
    protected void onPostExecute(SBean result) {
        // Called without a null check and may receive null; it runs before the dialog is
        // dismissed.
        callBackListener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        if (!more_bool) {
            ProgressDialogManager.show(activity);
        }
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    private SBean submitCancelCollect(String... params) {
        SBean bean = null;
        Map<String, String> paramMap = new HashMap<String, String>();
        // Needs at least two params: params[0] is the show id and params[1] the type, both sent as
        // given.
        paramMap.put("showId", params[0]);
        paramMap.put("type", params[1]);
        try {
            String result = OkHttpUtil.post("https://show.shop.example/collect/cancelCollect.shtml", paramMap);
            if (result != null) {
                JSONObject jo = new JSONObject(result);
                if (jo.getBoolean(RESULT)) {
                    bean = JsonParser.fromJson(result, SBean.class);
                    if (bean == null)
                        return null;
                    bean.setResult(true);
                    bean.setErrorMsg(jo.getString(ERROR_MSG));
                    bean.setErrorCode(jo.getString(ERROR_CODE));
                } else {
                    bean = new SBean();
                    bean.setResult(false);
                    bean.setErrorMsg(jo.getString(ERROR_MSG));
                    bean.setErrorCode(jo.getString(ERROR_CODE));
                }
                return bean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
