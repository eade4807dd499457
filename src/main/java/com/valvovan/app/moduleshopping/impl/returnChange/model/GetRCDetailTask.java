/*
 * Loads the detail of one return or exchange record. doInBackground creates a GetRCDetailFactory
 * and parses the detail for the item code given as the first argument. onPostExecute then passes
 * the resulting RCInfo to the ResultCallback supplied at construction.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.model;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCInfo;

import org.valvovan.parse.GetRCDetailFactory;

import unnamed.ResultCallback;

/**
 * 获取退换货点击每笔记录查看详情
 * 
 */
public class GetRCDetailTask extends RxTask<String, Integer, RCInfo> {

    private Activity activity;
    private ResultCallback listener;
    private GetRCDetailFactory factory;

    public GetRCDetailTask(Activity context, ResultCallback taskLCL) {
        this.activity = context;
        this.listener = taskLCL;
    }

    @Override
    protected RCInfo doInBackground(String... params) {
        factory = new GetRCDetailFactory();
        // Only params[0] is read, so executing with no argument throws
        // ArrayIndexOutOfBoundsException. For example, item code ABC produces the query
        // itemCode=ABC.
        RCInfo info = factory.getRCDetailParse("itemCode=" + params[0]);
        return info;
    }

    @Override
    protected void onPostExecute(RCInfo result) {
        // No progress dialog exists in this task, so there is nothing to dismiss and no dialog
        // through which the user can cancel.
        listener.onResult(result);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
