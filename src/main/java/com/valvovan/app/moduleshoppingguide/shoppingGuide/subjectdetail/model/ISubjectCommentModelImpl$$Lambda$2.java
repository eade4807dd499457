/*
 * Receives a comment result: accept casts the value to SBean and passes it, with the callback
 * fixed at create, to the static handleCommentsResult.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.model;

import com.valvovan.app.basexiu.bean.SBean;

import unnamed.ResultCallback;
import unnamed.SubjectCommentModel;
import unnamed.ValueConsumer;

/**
 * Hands the comment result to the captured callback.
 */
public final class ISubjectCommentModelImpl$$Lambda$2 implements ValueConsumer {
  private final ResultCallback callback;

  private ISubjectCommentModelImpl$$Lambda$2(ResultCallback callback) {
    super();
    this.callback = callback;
  }

  public static ValueConsumer create(ResultCallback callback) {
    return new ISubjectCommentModelImpl$$Lambda$2(callback);
  }

  @Override
  public void accept(Object result) {
    // Any value that is not an SBean throws ClassCastException before the handler is called.
    SubjectCommentModel.handleCommentsResult(this.callback,(SBean) result);
  }
}
