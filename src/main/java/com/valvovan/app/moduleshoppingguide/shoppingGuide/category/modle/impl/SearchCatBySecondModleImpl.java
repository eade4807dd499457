/*
 * Loads second-level categories for a parent id by running GetSearchCat2ListTask and turns its
 * result into a callback: a non-null SearchCatSecondListInfo goes to onSuccess, and null goes to
 * onFailure.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.modle.impl;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCatSecondListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.task.GetSearchCat2ListTask;

import unnamed.ResultCallback;
import unnamed.SearchCatBySecondModel;
import unnamed.DataCallback2;

public class SearchCatBySecondModleImpl implements SearchCatBySecondModel {
    private Context mContext;

    public SearchCatBySecondModleImpl(Context mContext){
        this.mContext=mContext;

    }
    @Override
    public void getSecondCatList(String pid, final DataCallback2 dataCallback2, boolean isShowSveral) {
         // mContext must be an Activity for this cast. The task gets false as its dialog flag, so
         // it shows no progress dialog, and execute passes pid as its only parameter.
         new GetSearchCat2ListTask((Activity) mContext, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                SearchCatSecondListInfo searchCatSecondListInfo=(SearchCatSecondListInfo)data;
                if(searchCatSecondListInfo!=null){
                    dataCallback2.onSuccess(searchCatSecondListInfo);
                }else{
                    dataCallback2.onFailure();
                }

            }
        }, false).execute(pid);
    }
}
