/*
 * Drives the advert carousel on the show page as the view side of ShowAdvPresenterImpl. loadAdv
 * creates the presenter on first use and requests the "showRecommend" adverts; the presenter calls
 * back showAdv, which shows the carousel and binds the list. bindAdv keeps the last bound list in
 * the view's tag so an equal list is not rebound. A click opens the entry's app link when it has
 * one and its web link otherwise, and records the click with two statistics helpers.
 */
package com.valvovan.app.moduleshow.newShow.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.advImagecycleView.AdvImageCycleView;
import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.newShow.presenter.ShowAdvPresenterImpl;

import unnamed.AdvClickStats;
import unnamed.AppInfoUtils;
import unnamed.ClickStatUtils;
import unnamed.ShowAdvPresenter;
import unnamed.ShowContract;

/*
 * show页面广告处理
 */
class ShowAdvControl implements ShowContract.ShowAdvView {

    private Activity activity;

    private AdvImageCycleView recommendFocusView;

    /**
     * Width-to-height divisor for the carousel: a 1080-pixel-wide screen gives 1080 / 1.7857143 ≈
     * 604.8, cast down to 604 pixels tall.
     */
    private float SHOW_ADV_IMAGE_RADIO = 1.7857143F;

    private ShowAdvPresenter showAdvPresenter;

    public ShowAdvControl(Activity activity, AdvImageCycleView advImageCycleView) {
        this.activity = activity;
        recommendFocusView = advImageCycleView;

    }

    /**
     * The presenter is created lazily and kept, so repeated loads and refreshAdv reuse the same
     * presenter and model.
     */
    void loadAdv() {
        if (showAdvPresenter == null) {
            showAdvPresenter = new ShowAdvPresenterImpl(this);
            showAdvPresenter.loadAdv("showRecommend", AppInfoUtils.getAppType(activity));
        } else {
            showAdvPresenter.loadAdv("showRecommend", AppInfoUtils.getAppType(activity));
        }
    }

    void refreshAdv() {
        loadAdv();
    }

    private void bindAdv(final AdvInfo advInfo) {
        // The tag holds the previously bound list; when the new list equals it, resizing and
        // rebinding are skipped, but the tag is still updated below.
        if (!advInfo.getAdvList().equals(recommendFocusView.getTag())) {
            adjustImageHeight(recommendFocusView);
            recommendFocusView.setImageResources(advInfo.getAdvList(), new AdvImageCycleView.ImageCycleViewListener() {
                @Override
                public <T> void displayImage(T t, ImageView imageView) {
                    BaseImageLoaderUtils.getInstance().displayImage(activity, imageView, ((AdvInfo.AdvListEntity) t).getPicPath());
                }

                @Override
                public void onImageClick(int postion, View imageView) {
                    // The app link wins whenever present; the web link is used only when the entry
                    // has no app link.
                    if (advInfo.getAdvList()!=null && advInfo.getAdvList().get(postion).getXiuAppUrl()!=null){
                        // 跳转贾和埋点统计 原生app
                        String xiuAppUrl = advInfo.getAdvList().get(postion).getXiuAppUrl();
                        JumpActionReflectUtils.jumpPage(activity, xiuAppUrl);
                        ClickStatUtils.recordUrl(xiuAppUrl);
                        AdvClickStats.recordClick(activity, xiuAppUrl);
                    } else {
                        // h5
                        String url = advInfo.getAdvList().get(postion).getHttpUrl();
                        JumpActionReflectUtils.jumpPage(activity, url);
                        ClickStatUtils.recordUrl(url);
                        AdvClickStats.recordClick(activity, url);
                    }
                }
            });
        }
        recommendFocusView.setTag(advInfo.getAdvList());
    }

    private void adjustImageHeight(AdvImageCycleView recommendFocusView) {
        // The carousel's layout params must be LinearLayout.LayoutParams, or this cast fails.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) recommendFocusView.getLayoutParams();
        linearParams.height = (int) (SHelper.getScreenWidth(activity) / SHOW_ADV_IMAGE_RADIO);
        recommendFocusView.setLayoutParams(linearParams);
    }


    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void showAdv(AdvInfo advInfo) {
        // A null advert only hides the carousel; the previously bound images and tag stay in
        // place.
        if (advInfo == null) {
            SHelper.hideView(recommendFocusView);
            return;
        }
        SHelper.showViews(new View[]{recommendFocusView});
        bindAdv(advInfo);
    }
}
