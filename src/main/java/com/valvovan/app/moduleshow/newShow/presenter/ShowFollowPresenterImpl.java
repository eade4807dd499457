/*
 * Bridges the followed-shows view and ShowFollowModleImpl. loadFollow passes the paging and device
 * arguments to the model. On success it moves the response's interest show and interest user to
 * the top of the show list, then hands the response to showResult. Failures do nothing here.
 */
package com.valvovan.app.moduleshow.newShow.presenter;

import com.valvovan.app.moduleshow.newShow.modle.ShowFollowModleImpl;
import com.valvovan.app.moduleshow.show.bean.SUserListInfo;

import unnamed.DataCallback3;
import unnamed.ShowFollowModel;
import unnamed.ShowFollowPresenter;
import unnamed.ShowContract;

public class ShowFollowPresenterImpl implements ShowFollowPresenter {

    /**
     * Public static flag shared by all instances; ShowFollowControl.refreshFollow sets it to true,
     * and nothing in this class reads it.
     */
    public static boolean isOnePageData = true;

    private ShowContract.ShowFollowView showFollowView;
    private ShowFollowModel showFollowModle;

    public ShowFollowPresenterImpl(ShowContract.ShowFollowView showFollowView) {
        this.showFollowView = showFollowView;
        showFollowModle = new ShowFollowModleImpl(showFollowView.getContext());
    }

    @Override
    public void loadFollow(int pageNum, String deviceId, String iosVersion, boolean showLoading) {
        showFollowModle.loadFollow(pageNum, deviceId, iosVersion, showLoading, new DataCallback3() {
            @Override
            public void onSuccess(Object object) {
                // The cast assumes the model only delivers SUserListInfo; a null object passes
                // through addInterestItems unchanged.
                SUserListInfo sUserListInfo = addInterestItems((SUserListInfo) object);
                showFollowView.showResult(sUserListInfo);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 把"可能感兴趣"的秀和用户插到列表头部
     */
    private SUserListInfo addInterestItems(final SUserListInfo rspObj) {
        if (rspObj != null && rspObj.getInterestShow() != null) {
            rspObj.getInterestShow().setRecommendShow(true);
            rspObj.getShowList().add(0, rspObj.getInterestShow());
        }
        if (rspObj != null && rspObj.getInterestUser() != null) {
            // The user is inserted after the interest show, so when both exist the list goes from
            // [A, B] to [show, A, B] to [user, show, A, B], and the follow count is set on the
            // user at index 0.
            rspObj.getShowList().add(0, rspObj.getInterestUser());
            rspObj.getShowList().get(0).setConcernUserNum(rspObj.getConcernUserNum());
        }
        return rspObj;
    }

}
