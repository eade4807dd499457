/*
 * Receives the id request result: accept casts the value to SBean and passes it, with the callback
 * fixed at create, to the static handleCommentByIdResult.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.model;

import com.valvovan.app.basexiu.bean.SBean;

import unnamed.ResultCallback;
import unnamed.SubjectCommentModel;
import unnamed.ValueConsumer;

/**
 * Hands the result of the id request to the captured callback.
 */
public final class ISubjectCommentModelImpl$$Lambda$4 implements ValueConsumer {
  private final ResultCallback callback;

  private ISubjectCommentModelImpl$$Lambda$4(ResultCallback callback) {
    super();
    this.callback = callback;
  }

  public static ValueConsumer create(ResultCallback callback) {
    return new ISubjectCommentModelImpl$$Lambda$4(callback);
  }

  @Override
  public void accept(Object result) {
    // Values of other types fail the cast with ClassCastException; null passes the cast unchanged.
    SubjectCommentModel.handleCommentByIdResult(this.callback,(SBean) result);
  }
}
