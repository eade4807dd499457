/*
 * Asks the server whether a page is a native component page and returns its data. When told to,
 * the task first shows a progress dialog, then runs fetch on the background thread with the url
 * and page params. onPostExecute closes that dialog and passes the result, which may be null, to
 * the callback. fetch is static and blocking, so code already off the main thread can call it
 * directly.
 */
package com.valvovan.app.nativecomponent.task;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.nativecomponent.bean.NativeTittleAndShare;
import com.valvovan.app.nativecomponent.bean.UrlNativeComponetData;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ResultCallback;

/**
 * 查询页面是否为原生组件页: params are the page url and the page number. The callback gets the
 * page's cells (jsonData), paging and share data, or null when the reply can't be read.
 */
public class NativeComponentTsk extends RxTask<String, Integer, UrlNativeComponetData> {

    private static final String URL = "https://mportal.shop.example/nativeComponent/getPageData.shtml";

    private ResultCallback callback;
    private boolean isShowDialog;

    public NativeComponentTsk(Context context, ResultCallback callback) {
        // With no flag given, the dialog is shown.
        this(context, callback, true);
    }

    public NativeComponentTsk(Context context, ResultCallback callback, boolean isShowDialog) {
        super(context);
        this.callback = callback;
        this.isShowDialog = isShowDialog;
    }

    @Override
    protected void onPreExecute() {
        if (isShowDialog) {
            ProgressDialogManager.show(mContext);
        }
    }

    @Override
    protected UrlNativeComponetData doInBackground(String... params) {
        // Needs at least two params: the page url first, the page number second.
        return fetch(params[0], params[1]);
    }

    /** Asks the server for one page of the page at url, on the calling thread. */
    public static UrlNativeComponetData fetch(String url, String page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("page", page);
        String json = OkHttpUtil.post(URL, map);
        // Missing keys fall back to the opt* defaults: false, an empty string or 0.
        try {
            JSONObject obj = new JSONObject(json);
            UrlNativeComponetData data = new UrlNativeComponetData();
            data.setResult(obj.optBoolean("result"));
            data.setErrorCode(obj.optString("errorCode"));
            data.setErrorMsg(obj.optString("errorMsg"));
            data.setNative(obj.optBoolean("isNative"));
            // has() keeps an absent jsonData as null, so callers can tell it apart from a present
            // value.
            data.setJsonData(obj.has("jsonData") ? obj.optString("jsonData") : null);
            data.setTotalPage(obj.optInt("totalPage"));
            data.setCouponType(obj.optString("couponType"));
            JSONObject shareObj = obj.optJSONObject("share");
            if (shareObj != null) {
                NativeTittleAndShare share = new NativeTittleAndShare();
                share.setTitle(shareObj.optString("title"));
                JSONObject contentObj = shareObj.optJSONObject("shareContent");
                // The content object is made even without a shareContent key, so a parsed share
                // always has one, with needShare false.
                NativeTittleAndShare.ShareContent content = new NativeTittleAndShare.ShareContent();
                if (contentObj != null) {
                    content.setNeedShare(contentObj.optBoolean("needShare"));
                    content.setTitle(contentObj.optString("title"));
                    content.setDesc(contentObj.optString("desc"));
                    content.setImgUrl(contentObj.optString("imgUrl"));
                }
                share.setShareContent(content);
                data.setShare(share);
            }
            return data;
        } catch (Exception e) {
            // Any exception while building the data, such as a reply that is not a JSON object,
            // ends in null rather than a partly filled object.
            return null;
        }
    }

    @Override
    protected void onPostExecute(UrlNativeComponetData data) {
        if (isShowDialog) {
            ProgressDialogManager.dismiss();
        }
        if (callback != null) {
            callback.onResult(data);
        }
    }
}
