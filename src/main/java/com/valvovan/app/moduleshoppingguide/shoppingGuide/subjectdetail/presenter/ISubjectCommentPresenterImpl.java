/*
 * Sends comment submit, delete and report requests through a SubjectCommentModel. Each successful
 * SBean goes to the matching SubjectView method, and the message of any error is logged.
 * attachView must run first, because each request uses the model it creates and each success calls
 * the view with no null check.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.presenter;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.utils.XiuLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DataCallback;
import unnamed.SubjectCommentModel;
import unnamed.SubjectView;

public class ISubjectCommentPresenterImpl {
    private SubjectView view;
    private SubjectCommentModel impl;

    public void attachView(SubjectView v) {
        view = v;
        impl = new SubjectCommentModel();
    }

    public void submitComment(String subjectId, String commentContent) {
        impl.submitComment(subjectId, commentContent, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((SBean) object);
            }

            public void handleResult(SBean sBean) {
                view.onCommentSubmitted(sBean);
            }

            @Override
            public void onError(String error) {
                XiuLogger.getLogger().e(error);
            }
        });
    }

    /**
     * The string passed in is handed back to onCommentDeleted along with the result, so the view
     * knows which comment the reply belongs to.
     */
    public void deleteComment(String trimmedString) {
        impl.deleteComment(trimmedString, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((SBean) object);
            }

            public void handleResult(SBean sBean) {
                view.onCommentDeleted(sBean,trimmedString);
            }

            @Override
            public void onError(String error) {
                XiuLogger.getLogger().e(error);
            }
        });
    }

    public void reportComment(String subjectId, String pid, String reportCause) {
        impl.reportComment(subjectId, pid, reportCause, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((SBean) object);
            }

            public void handleResult(SBean sBean) {
                view.onCommentReported(sBean);
            }

            @Override
            public void onError(String error) {
                XiuLogger.getLogger().e(error);
            }
        });
    }

    /**
     * 去除换行和回车
     */
    public String trimLineBreaks(String content) {
        String temp = content;
        // Removes every CR and LF, whether alone or in a pair, without inserting anything in their
        // place. Example: a, CR, LF, b, LF, c becomes abc. A LF CR pair is removed too, one
        // character at a time by the single-character alternatives.
        Pattern p = Pattern.compile("(\r\n|\r|\n|\n\r)");
        Matcher m = p.matcher(temp);

        temp = m.replaceAll("");

        return temp;
    }
}
