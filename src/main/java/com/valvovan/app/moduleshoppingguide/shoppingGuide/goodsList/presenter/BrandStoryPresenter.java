/*
 * Loads a brand's story through BrandStoryModel and shows it on a ShoppingCartView. It also adds
 * or removes the brand from favourites with CommomEasyTask requests whose replies go to the
 * caller's DataCallback. Adding requires a logged-in user; otherwise the login screen is started
 * with forward_tag set to submit_collection. A non-zero code in collectBrand hands control to the
 * view's onCancelCollectClick instead of sending a request here.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.rxandroid.CommomEasyTask;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandStoryNewInfo;

import unnamed.BrandStoryModel;
import unnamed.BrandStoryModelImpl;
import unnamed.DataCallback;
import unnamed.LoginNavigator;
import unnamed.ShoppingCartView;

public class BrandStoryPresenter {
    private Activity mActivity;
    private BrandStoryModel model;
    private ShoppingCartView view;

    public BrandStoryPresenter(Activity activity, ShoppingCartView shoppingCartView){
        mActivity = activity;
        model = new BrandStoryModelImpl();
        view = shoppingCartView;
    }

    public void loadBrandStory(String brandId) {
        model.loadBrandStory(brandId, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                // The model's result is cast to BrandStoryNewInfo, so the model must deliver that
                // type or a ClassCastException follows.
                showBrandStory((BrandStoryNewInfo) object);
            }

            public void showBrandStory(BrandStoryNewInfo object) {
                // A null result is filtered out here, so the view is only called with data.
                if (!Preconditions.isNull(object)) {
                    view.showBrandStory(object);
                }
            }

            @Override
            public void onError(String msg) {
                // Failures are only logged; the view gets no error notice.
                XiuLogger.getLogger().e(msg);
            }
        });
    }

    /**
     * 收藏品牌
     *
     * @param dataCallback 回调
     */
    public void collectBrand(int code, final DataCallback<ResponseInfo> dataCallback, String brandId) {
        if (BaseXiuApplication.getAppInstance().getIsLogin()) {
            // Code 0 sends the add request; any other value leaves the next step to the view via
            // onCancelCollectClick, and dataCallback is not called.
            if (code == 0) {
                CommomEasyTask commomEasyTask = new CommomEasyTask(mActivity,true);
                String url = "https://portal.shop.example/favorBrand/addFavorBrand.shtml";
                commomEasyTask.request(buildBrandUrl(url,brandId), dataCallback);
            } else {
                view.onCancelCollectClick();
            }
        } else {
            // 登录账号
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "submit_collection");
            // On this path no request is made and dataCallback is not called; the 3 and the bundle
            // are passed to LoginNavigator as they stand.
            LoginNavigator.startLogin(null, mActivity, 3, bundle);
        }
    }

    /**
     * 取消收藏品牌
     *
     * @param dataCallback 回调
     */
    public void cancelCollectBrand(final DataCallback<ResponseInfo> dataCallback, String brandId) {
        // Unlike collectBrand, no login check is made before the request.
        CommomEasyTask commomEasyTask = new CommomEasyTask(mActivity,true);
        String url = "https://portal.shop.example/favorBrand/delFavorBrand.shtml";
        commomEasyTask.request(buildBrandUrl(url,brandId), dataCallback);
    }

    private String buildBrandUrl(String url,String brandId){
        // The id is appended as is, e.g. brandId "88" gives the endpoint followed by ?brandId=88.
        return url+"?brandId=" + brandId;
    }
}
