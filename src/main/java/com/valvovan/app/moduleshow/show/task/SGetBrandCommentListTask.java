/*
 * Loads a page of brand comments: doInBackground packs six positional string arguments into a
 * request map and hands it to SBrandCommentListFactory.getCommentList. onPostExecute passes the
 * resulting SCommentBean to the callback and then dismisses the progress dialog. The dialog is
 * shown only when more_bool, fixed at construction, is false.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.bean.SCommentBean;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.ResultCallback;
import unnamed.SBrandCommentListFactory;

/**
 * 品牌评论列表
 */

public class SGetBrandCommentListTask extends RxTask<String, String, SCommentBean> {
    private Activity activity;
    private ResultCallback userLoginListener;
    private boolean more_bool;
    private SBrandCommentListFactory factory;

    public SGetBrandCommentListTask(Activity activity, ResultCallback userLoginListener,boolean more_bool){
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }

    @Override
    protected SCommentBean doInBackground(String... params) {
        factory = new SBrandCommentListFactory();
        return factory.getCommentList(buildCommentParams(params));
    }

    @Override
    protected void onPostExecute(SCommentBean result) {
        userLoginListener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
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
     * Maps arguments by position, so callers must pass at least six in this order, and fewer
     * throws ArrayIndexOutOfBoundsException. For example, {"7","1","0","A1","2","20"} gives
     * brandId=7, searchType=1, pageType=0, catgCode=A1, pageNo=2 and pageSize=20.
     */
    private Map<String ,String > buildCommentParams(String[] params) {
        Map<String, String> map = new HashMap<>();
        map.put("brandId", params[0]);
        map.put("searchType", params[1]);
        map.put("pageType", params[2]);
        map.put("catgCode", params[3]);
        map.put("pageNo", params[4]);
        map.put("pageSize", params[5]);
        return map;
    }
}
