/*
 * Connects the recommendation view to ShowRecommendModleImpl for two independent requests.
 * loadRecommend forwards the paging, loading and device arguments and passes the list to
 * onRecommendShowLoaded. loadAdv forwards type and app type and passes adverts to
 * onRecommendLabelLoaded. The constructor builds one model from the view's context, and both
 * requests share it.
 */
package com.valvovan.app.moduleshow.newShow.presenter;

import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.moduleshow.newShow.bean.NewSRecommendShowInfo;
import com.valvovan.app.moduleshow.newShow.modle.ShowRecommendModleImpl;

import unnamed.DataCallback3;
import unnamed.ResultCallback;
import unnamed.ShowContract;
import unnamed.ShowRecommendModel;
import unnamed.ShowRecommendPresenter;

public class ShowRecommendPresenterImpl implements ShowRecommendPresenter {


    private ShowContract.ShowRecommendView showRecommendView;
    private ShowRecommendModel showRecommendModle;

    public ShowRecommendPresenterImpl(ShowContract.ShowRecommendView showRecommendView) {
        this.showRecommendView = showRecommendView;
        showRecommendModle = new ShowRecommendModleImpl(showRecommendView.getContext());
    }

    @Override
    public void loadRecommend(int pageNum, boolean showLoading, String deviceId) {
        showRecommendModle.loadRecommend(pageNum, showLoading, deviceId, new DataCallback3() {
            @Override
            public void onSuccess(Object object) {
                // The model sends null to onFailure instead, so this cast only sees a
                // NewSRecommendShowInfo.
                showRecommendView.onRecommendShowLoaded((NewSRecommendShowInfo) object);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void loadAdv(String type, String appType) {
        showRecommendModle.loadAdv(type, appType, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                // Null results and anything that is not an AdvInfo never reach onRecommendLabelLoaded.
                if (object == null) {
                    return;
                }
                if (object instanceof AdvInfo) {
                    AdvInfo mAdvInfo = (AdvInfo) object;
                    showRecommendView.onRecommendLabelLoaded(mAdvInfo);
                }
            }
        });
    }
}
