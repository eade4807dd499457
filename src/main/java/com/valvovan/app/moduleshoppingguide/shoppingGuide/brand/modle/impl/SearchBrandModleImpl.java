/*
 * Loads one page of brands of a given type by running GetBrandListTask. A non-null BrandListInfo
 * goes to DataCallback2.onSuccess and a null one to onError. The stored context is cast to
 * Activity, so it must be one.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.modle.impl;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.task.GetBrandListTask;

import unnamed.DataCallback2;
import unnamed.SearchBrandModle;

public class SearchBrandModleImpl implements SearchBrandModle {
    private Context mContext;

    public SearchBrandModleImpl(Context context) {
        mContext = context;
    }

    @Override
    public void loadBrandList(int pageNum, int type, final DataCallback2 listener, boolean moreBool) {

        // pageNum and type reach the task's doInBackground as params[0] and params[1], in that
        // order.
        new GetBrandListTask((Activity)mContext, object -> {
            BrandListInfo info = (BrandListInfo) object;
            if (info != null) {
                listener.onSuccess(info);
            } else {
                listener.onError();
            }
        }, moreBool).execute(pageNum, type);
    }
}
