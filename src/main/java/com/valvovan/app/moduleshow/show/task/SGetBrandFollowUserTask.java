/*
 * Fetches one page of users who follow a brand or who liked a show, chosen by mIsFromBrand. That
 * flag picks the endpoint, the id parameter name and the JSON array that is read. doInBackground
 * builds the request map with buildRequestParams, sends it through OkHttpUtil.request and parses
 * the reply into an SBrandFollowUserBean. onPostExecute hands that bean to the callback before
 * dismissing the progress dialog.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshow.show.bean.SBrandFollowUserBean;
import com.valvovan.app.moduleshow.show.bean.SUserBaseInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResultCallback;

/**
 * 品牌关注的人 / 秀点赞的人
 */

public class SGetBrandFollowUserTask extends RxTask<String, Integer, SBrandFollowUserBean> {
    private Activity activity;
    private ResultCallback callBackListener;
    private boolean more_bool = false;
    /**
     * Response keys for the error message, the error code and the success flag, all read in
     * doInBackground.
     */
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";
    /**
     * True selects the brand follower list and false the show like list; it is set once in the
     * constructor.
     */
    private boolean mIsFromBrand;

    public SGetBrandFollowUserTask(Activity activity,  ResultCallback callBackListener,boolean more_bool,boolean isFromBrand){
        super(activity);
        this.activity = activity;
        this.callBackListener = callBackListener;
        this.more_bool = more_bool;
        this.mIsFromBrand = isFromBrand;
    }

    @Override
    protected SBrandFollowUserBean doInBackground(String... params) {
        JSONObject mJson = null;
        SBrandFollowUserBean data = null;
        try {
            if(mIsFromBrand){
                // With mIsFromBrand true and params {"12","2"}, the request carries brandId=12,
                // pageNum=2 and the device id. params[0] and params[1] must both be present.
                mJson = new JSONObject(OkHttpUtil.request("https://show.shop.example/brandShow/getBrandFollowList", buildRequestParams(params[0],params[1])));
            }else{
                mJson = new JSONObject(OkHttpUtil.request("https://show.shop.example/show/getShowPraiseUser", buildRequestParams(params[0],params[1])));
            }
            data = new SBrandFollowUserBean();
            // A missing or false result field takes the error branch; on success, a missing
            // totalPage becomes 0.
            if (mJson.optBoolean(RESULT)) {
                data.setResult(true);
                data.setTotalPage(mJson.optInt("totalPage"));
                JSONArray mArray;
                if(mIsFromBrand){
                    mArray = mJson.optJSONArray("followList");
                }else{
                    mArray = mJson.optJSONArray("userList");
                }
                List<SUserBaseInfo>  sUserBaseInfo = new ArrayList<SUserBaseInfo>();
                // A missing array leaves the user list empty rather than null, and followFlag and
                // talentFlag default to 0 when absent.
                for (int i = 0; mArray != null && i < mArray.length(); i++) {
                    JSONObject mSonObject = mArray.optJSONObject(i);
                    SUserBaseInfo user = new SUserBaseInfo();
                    user.setUserId(mSonObject.optString("userId"));
                    user.setPetName(mSonObject.optString("petName"));
                    user.setFollowFlag(mSonObject.optInt("followFlag"));
                    user.setHeadPortrait(mSonObject.optString("headPortrait"));
                    user.setTalentFlag(mSonObject.optInt("talentFlag"));
                    sUserBaseInfo.add(user);
                }
                data.setsUserList(sUserBaseInfo);
            } else {
                data.setResult(false);
                data.setErrorMsg(mJson.optString(ERROR_MSG, ""));
                data.setErrorCode(mJson.optString(ERROR_CODE, ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void onPostExecute(SBrandFollowUserBean data) {
        callBackListener.onResult(data);
        ProgressDialogManager.dismiss();
        super.onPostExecute(data);
    }

    @Override
    protected void onPreExecute() {
        //如果是加载更多，则不需要进度条
        if(!more_bool){
            ProgressDialogManager.show(activity);
        }
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * 请求参数
     *
     */
    private Map<String, String> buildRequestParams(String brandId,String pageNum){
        Map<String, String> map = new HashMap<>();

        if(mIsFromBrand){
            // Appending "" turns a null id into the text "null" instead of putting a null value
            // into the map.
            map.put("brandId", brandId + "");
        }else{
            map.put("showId", brandId + "");
        }
        map.put("pageNum", pageNum + "");
        map.put("deviceId", CommUtil.getDeviceId(activity));
        return map;
    }

}
