/*
 * Loads one page of subjects and passes each non-null SubjectInfo to a ResultCallback. loadSubject
 * builds ShowApiService through RequestBuilder without an explicit base URL. It then runs
 * getSubjectList inside an RxLoadingWrapper that shows a loading indicator when showLoading is
 * true, and it drops null results.
 */
package com.valvovan.app.moduleshow.newShow.modle;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.net.retrofit.RxLoadingWrapper;
import com.valvovan.app.moduleshow.newShow.bean.SubjectInfo;

import io.reactivex.functions.Consumer;
import unnamed.ResultCallback;
import unnamed.ShowApiService;
import unnamed.ShowSubjectModel;

public class ShowSubjectModleImpl implements ShowSubjectModel {
    /**
     * Cast to Activity for RxLoadingWrapper in loadSubject, so it must be one.
     */
    private Context mContext;

    public ShowSubjectModleImpl(Context context) {
        this.mContext = context;
    }


    @Override
    public void loadSubject(int pageNum, boolean showLoading, final ResultCallback resultCallback) {
        ShowApiService showApiService = (ShowApiService) new RequestBuilder(mContext).service(ShowApiService.class).enable(true).create();
        if (showApiService == null) {
            return;
        }
        RxLoadingWrapper wrapper = new RxLoadingWrapper((Activity) mContext, showLoading);
        // Only pageNum varies between calls; the other two arguments are the same fixed strings
        // every time.
        wrapper.load(showApiService.getSubjectList(pageNum, "10", "1"))
                .subscribe(new Consumer<SubjectInfo>() {
                    @Override
                    public void accept(SubjectInfo subjectInfo) {
                        if (subjectInfo == null) {
                            return;
                        }
                        resultCallback.onResult(subjectInfo);
                    }
                });
    }
}
