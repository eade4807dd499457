/*
 * Base for cart fragments. It builds a ShoppingPresenter with itself as the callbacks target and
 * passes item events to that presenter through shoppinCartOperation. initParams stores the host
 * activity as ctx, which both toasts and the detail intent use. A checkbox change reaches the
 * presenter only for a non-negative section. Opening a detail starts DetailActivity with goods,
 * tid and sid extras, adds the goods id to lastSidList, records a click through
 * ShoppingCartTrackerAPI and sets isShowNeedRefresh to true.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valvovan.app.basexiu.base.BaseFragment;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;
import com.valvovan.app.moduleshopping.impl.shoppingCart.presenter.ShoppingPresenter;
import com.valvovan.clickstream.sdk.api.ShoppingCartTrackerAPI;
import com.valvovan.commLib.widget.WpToast;

import java.util.ArrayList;

import unnamed.ListUtils;
import unnamed.ShoppingCartCallbacks;

public abstract class BaseShoppingCartFragment extends BaseFragment implements ShoppingCartCallbacks {
    protected ShoppingPresenter shoppingPresenter;
    protected boolean isShowNeedRefresh;
    protected Context ctx;
    protected View root;
    protected ViewGroup rootGroup;
    /**
     * Default request code is 0; reqCode starts there and resetReqCode puts it back.
     */
    protected int CODE_REQ_DEFAULT = 0;
    protected int reqCode = CODE_REQ_DEFAULT;

    protected ArrayList<String> lastSidList;

    @Override
    protected void initParams() {
        super.initParams();
        ctx = getActivity();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        shoppingPresenter = new ShoppingPresenter(this);
    }

    public void setShowNeedRefresh(boolean showNeedRefresh) {
        isShowNeedRefresh = showNeedRefresh;
    }


    @Override
    public void showToast(String msgText) {
        // A null or empty message shows nothing, since TextUtils.isEmpty is true for both.
        if (!TextUtils.isEmpty(msgText)) {
            WpToast.makeText(ctx, msgText, Toast.LENGTH_SHORT).show();
        }
    }



    protected void resetReqCode() {
        reqCode = CODE_REQ_DEFAULT;
    }

    @Override
    public void onCartRefreshed() {};

    protected ShoppingOperation shoppinCartOperation = new ShoppingOperation() {
        @Override
        public void onGoodsCheckChanged(boolean isAll, int section) {
            // A negative section is dropped, so the presenter only receives indices from 0 up.
            if (section >= 0) {
                shoppingPresenter.updateGoodsSelection(isAll, section);
            }
        }

        @Override
        public void openGoodsDetail(GoodsDetailInfo goodsInfo,String sid,String tid) {
            Intent intent = new Intent(ctx, DetailActivity.class).putExtra("goods", goodsInfo);
            intent.putExtra("tid", tid);
            intent.putExtra("sid", sid);
            startActivity(intent);
            ListUtils.addToList(lastSidList, goodsInfo.getGoodsId());
            ShoppingCartTrackerAPI.trackGoodsClick(ctx, "", goodsInfo.getGoodsId());

            // In this class, only this line and setShowNeedRefresh write the flag.
            isShowNeedRefresh = true;
        }
    };
}
