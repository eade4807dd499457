/*
 * Runs favourite actions for goods list items through GoodsListCollectModleIm and turns each
 * ResponseInfo reply into a toast or a favourite-state callback. Codes 1 and 2 add or remove a
 * favourite and show either a success toast or the server's error message. Code 0 checks the state
 * and reports it to the FavorGoodsCallback. That callback must be set with
 * setCheckFavorGoodsCallbackListener before any check, because it is called without a null test.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.presenter;

import android.view.View;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.model.impl.GoodsListCollectModleIm;

import unnamed.GoodsListCollectModel;
import unnamed.OnGoodsListPageListener;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

public class GoodsListCollectPresenter {
    private OnGoodsListPageListener iView;
    private GoodsListCollectModel goodsListCollectModle;
    private FavorGoodsCallback checkFavorGoodsCallbackListener;

    public void setCheckFavorGoodsCallbackListener(FavorGoodsCallback callback) {
        this.checkFavorGoodsCallbackListener = callback;
    }

    /**
     * Receives the outcome of a code 0 check, along with the same view and goods id that were
     * passed to favorGoods.
     */
    public interface FavorGoodsCallback {
        void onResult(boolean isFavor, View view, String goodsId);
    }

    public GoodsListCollectPresenter(OnGoodsListPageListener iView) {
        this.iView = iView;
        // The model is built from iView.getContext(), so iView must already supply a context when
        // the presenter is created.
        goodsListCollectModle = new GoodsListCollectModleIm(iView.getContext());
    }

    public void favorGoods(final String goodsID, final int favorGoodsFrom, final View view) {
        goodsListCollectModle.handleFavorAction(goodsID, favorGoodsFrom, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                // A null reply is dropped, with no toast and no callback.
                if (object != null) {
                    ResponseInfo responseInfo = (ResponseInfo) object;
                    if (favorGoodsFrom == 1 || favorGoodsFrom == 2) { // 收藏
                        if (responseInfo.isResult()) {
                            showFavorToast(favorGoodsFrom);
                        } else {
                            ToastUtil.showToast(iView.getContext(), responseInfo.getErrorMsg());
                        }
                    } else { // 检测收藏状态
                        // isResult is passed on unchanged as isFavor, e.g. a true result reports
                        // true for this view and goodsID.
                        if (responseInfo.isResult()) {
                            checkFavorGoodsCallbackListener.onResult(true, view, goodsID);
                        } else {
                            checkFavorGoodsCallbackListener.onResult(false, view, goodsID);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only reached after a successful add (1) or remove (2); any other id shows nothing.
     */
    private void showFavorToast(int favorID) {
        switch (favorID) {
            case 1:
                ToastUtil.showToast(iView.getContext(), "商品收藏成功");
                break;
            case 2:
                ToastUtil.showToast(iView.getContext(), "取消收藏成功");
                break;
        }
    }
}
