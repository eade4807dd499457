/*
 * Connects an advert view to ShowAdvModleImpl: the constructor builds the model from the view's
 * context, and loadAdv forwards its arguments and passes each non-null AdvInfo result to the
 * view's showAdv.
 */
package com.valvovan.app.moduleshow.newShow.presenter;

import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.moduleshow.newShow.modle.ShowAdvModleImpl;

import unnamed.ResultCallback;
import unnamed.ShowAdvModel;
import unnamed.ShowAdvPresenter;
import unnamed.ShowContract;

public class ShowAdvPresenterImpl implements ShowAdvPresenter {


    private ShowContract.ShowAdvView showAdvView;
    private ShowAdvModel showAdvModle;

    public ShowAdvPresenterImpl(ShowContract.ShowAdvView showView) {
        this.showAdvView = showView;
        // The view must already supply its context here, since the model keeps it for every later
        // request.
        showAdvModle = new ShowAdvModleImpl(showView.getContext());
    }

    @Override
    public void loadAdv(String adv, String appType) {
        showAdvModle.loadAdv(adv, appType, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                if (object == null) {
                    return;
                }
                // Results of any other type are dropped without telling the view.
                if (object instanceof AdvInfo) {
                    AdvInfo  mAdvInfo = (AdvInfo) object;
                    showAdvView.showAdv(mAdvInfo);
                }
            }
        });
    }
}
