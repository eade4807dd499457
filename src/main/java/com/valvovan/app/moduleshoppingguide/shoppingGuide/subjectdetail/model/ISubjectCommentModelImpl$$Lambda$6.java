/*
 * Receives the result of the three-argument request: accept casts the value to SBean and forwards
 * it, with the callback fixed at create, to the static handleCommentActionResult.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.model;

import com.valvovan.app.basexiu.bean.SBean;

import unnamed.ResultCallback;
import unnamed.SubjectCommentModel;
import unnamed.ValueConsumer;

/**
 * Hands the result of the three-argument request to the captured callback.
 */
public final class ISubjectCommentModelImpl$$Lambda$6 implements ValueConsumer {
  private final ResultCallback callback;

  private ISubjectCommentModelImpl$$Lambda$6(ResultCallback callback) {
    super();
    this.callback = callback;
  }

  public static ValueConsumer create(ResultCallback callback) {
    return new ISubjectCommentModelImpl$$Lambda$6(callback);
  }

  @Override
  public void accept(Object result) {
    // A non-SBean value throws ClassCastException here; null reaches the handler as null.
    SubjectCommentModel.handleCommentActionResult(this.callback,(SBean) result);
  }
}
