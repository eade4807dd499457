/*
 * Fetches the followed-brand list through GetBrandAttentionListTask and turns its single result
 * into a success or error call on the caller's DataCallback2. The constructor's context is cast to
 * Activity on each load, so it must be one.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.modle.impl;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.task.GetBrandAttentionListTask;

import unnamed.DataCallback2;
import unnamed.ResultCallback;
import unnamed.SearchBrandAttentionModle;

public class SearchBrandAttentionModleImpl implements SearchBrandAttentionModle {
    private Context mContext;

    public SearchBrandAttentionModleImpl(Context context) {
        mContext = context;
    }

    @Override
    public void loadAttentionBrands(final DataCallback2 listener, boolean moreBool) {

        // moreBool passes through unchanged, and in that task it decides whether a progress dialog
        // appears.
        new GetBrandAttentionListTask((Activity)mContext, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                BrandListInfo.BrandItemInfo info = (BrandListInfo.BrandItemInfo) object;
                if (info != null) {
                    listener.onSuccess(info);
                } else {
                    listener.onError();
                }
            }
        }, moreBool).execute();
    }
}
