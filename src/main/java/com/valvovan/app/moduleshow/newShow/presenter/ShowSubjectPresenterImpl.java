/*
 * Connects the subject view to ShowSubjectModleImpl: the constructor builds the model from the
 * view's context, and loadSubject forwards the page number and loading flag, then passes the
 * resulting SubjectInfo to onSubjectLoaded.
 */
package com.valvovan.app.moduleshow.newShow.presenter;

import com.valvovan.app.moduleshow.newShow.bean.SubjectInfo;
import com.valvovan.app.moduleshow.newShow.modle.ShowSubjectModleImpl;

import unnamed.ResultCallback;
import unnamed.ShowContract;
import unnamed.ShowSubjectModel;
import unnamed.ShowSubjectPresenter;

public class ShowSubjectPresenterImpl implements ShowSubjectPresenter {


    private ShowContract.ShowSubjectView showSubjectView;
    private ShowSubjectModel showSubjectModle;

    public ShowSubjectPresenterImpl(ShowContract.ShowSubjectView showSubjectView) {
        this.showSubjectView = showSubjectView;
        // Created once per presenter, so every page request reuses the same model and context.
        showSubjectModle = new ShowSubjectModleImpl(showSubjectView.getContext());
    }

    @Override
    public void loadSubject(int pageNum, boolean showLoading) {
        // The model already drops null results before calling back, so the null check below is a
        // second guard.
        showSubjectModle.loadSubject(pageNum, showLoading, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                // Only a non-null SubjectInfo reaches onSubjectLoaded; anything else is dropped
                // without telling the view.
                if (object == null) {
                    return;
                }
                if (object instanceof SubjectInfo) {
                    SubjectInfo  mSubjectInfo = (SubjectInfo) object;
                    showSubjectView.onSubjectLoaded(mSubjectInfo);
                }
            }
        });
    }
}
