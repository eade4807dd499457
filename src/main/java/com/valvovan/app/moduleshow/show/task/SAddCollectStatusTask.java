/*
 * Posts a collect or like for a show and turns the JSON reply into an SBean for a ResultCallback.
 * submitCollect sends showId and type; for type "1" it also sends the channel from ChannelUtils
 * and the sid from SidManager. On success the reply is parsed with JsonParser, and result,
 * errorMsg and errorCode are then set from the JSON object. On failure a fresh SBean carries only
 * those three fields. A null response, a JSON error or a null parse yields null.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelUtils;
import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * 收藏/赞
 */
public class SAddCollectStatusTask extends RxTask<String, String, SBean> {
    private Context activity;
    private ResultCallback callBackListener;
    /**
     * Only onPreExecute reads it; onPostExecute dismisses the dialog either way.
     */
    private boolean more_bool;// 加载更多时，无加载框

    /**
     * Key names read from the reply JSON. getBoolean and getString throw JSONException when a key
     * is missing, and submitCollect then returns null.
     */
    private String RESULT = "result";
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";

    public SAddCollectStatusTask(Context context, ResultCallback callBackListener, boolean more) {
        super(context);
        this.activity = context;
        this.callBackListener = callBackListener;
        this.more_bool = more;
    }

    @Override
    protected SBean doInBackground(String... params) {
        return submitCollect(params);
    }

    @Override
    protected void onPostExecute(SBean result) {
        // The listener is called without a null check and may receive null; it runs before the
        // dialog is dismissed.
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

    private SBean submitCollect(String... params) {
        SBean bean = null;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("showId", params[0]);
        paramMap.put("type", params[1]);
        // params[1] must not be null. Only type "1" adds the tid and sid entries.
        if (params[1].equalsIgnoreCase("1")) {
            paramMap.put("tid", ChannelUtils.getChannel(activity));
            paramMap.put("sid", SidManager.getInstance().getSid());
        }
        try {
            String result = OkHttpUtil.post("https://show.shop.example/collect/addCollect.shtml", paramMap);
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
