/*
 * Posts a reserve-to-buy request to a URL supplied by the caller and parses the reply as
 * BaseResponseInfo for the callback. The first string argument is the URL, and the next eight fill
 * the form map in a fixed order. A progress dialog spans the request and is dismissed before the
 * callback runs.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.parse;

import android.content.Context;

import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * Description:预约购买
 */

public class PostAskToBuyTask extends RxTask<String,Void,BaseResponseInfo>{

	private Context mContext;
    private ResultCallback mListener;
    /**
     * Reused across executions and cleared before each build, so one task instance never mixes
     * fields from an earlier request.
     */
    private HashMap<String, String> mMap;
    public  PostAskToBuyTask(Context context,ResultCallback listener) {
        super(context);
        mContext = context;
        mListener = listener;

    }
    @Override
    protected BaseResponseInfo doInBackground(String... probuctInfo) {

        String postUrl=probuctInfo[0];
        String jsonString = OkHttpUtil.post(postUrl, buildAskToBuyParams(probuctInfo));
        // A null reply is passed on to the callback as a null result.
        if (jsonString!=null)
            return JsonParser.fromJson(jsonString,BaseResponseInfo.class);

        return null;
    }

    /**
     * Needs at least nine elements: index 0 is the URL, and indexes 1 to 8 map to goodsId,
     * goodsSn, minPrice, maxPrice, color, size, mobile and terminal. With fewer, indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    private Map<String,String> buildAskToBuyParams(String[] productInfo){
        if (mMap==null)
            mMap=new HashMap<>();
        else
            mMap.clear();

        /*
        goodsId：商品、
                goodsSn: 商品序号
                minPrice：区间最小价
                maxPrice：区间最大价
                color：颜色
                size：尺码
                mobile：手机号码
                terminal：终端
         */


        mMap.put("goodsId",productInfo[1]);
        mMap.put("goodsSn",productInfo[2]);
        mMap.put("minPrice",productInfo[3]);
        mMap.put("maxPrice",productInfo[4]);
        mMap.put("color",productInfo[5]);
        mMap.put("size",productInfo[6]);
        mMap.put("mobile",productInfo[7]);
        mMap.put("terminal",productInfo[8]);


        return mMap;
    }
    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(mContext,false);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(BaseResponseInfo result) {
        // Unlike the add-to-cart task, this task closes the dialog before the callback runs.
        ProgressDialogManager.dismiss();
        mListener.onResult(result);
        super.onPostExecute(result);
    }
}
