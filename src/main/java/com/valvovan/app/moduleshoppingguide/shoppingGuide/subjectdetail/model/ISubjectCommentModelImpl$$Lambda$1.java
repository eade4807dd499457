/*
 * Defers a comment request: the two strings captured by create are passed, together with the
 * emitter given to each subscribe call, to the static requestComments.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.model;

import unnamed.ResultEmitter;
import unnamed.ResultSource;
import unnamed.SubjectCommentModel;

/**
 * Starts the comment request for the two captured arguments.
 */
public final class ISubjectCommentModelImpl$$Lambda$1 implements ResultSource {
  private final String first;
  private final String second;

  private ISubjectCommentModelImpl$$Lambda$1(String first,String second) {
    super();
    this.first = first;
    this.second = second;
  }

  public static ResultSource create(String first,String second) {
    return new ISubjectCommentModelImpl$$Lambda$1(first,second);
  }

  @Override
  public void subscribe(ResultEmitter emitter) {
    // Argument order is kept as captured, so swapping first and second at create changes what
    // requestComments receives.
    SubjectCommentModel.requestComments(this.first,this.second,emitter);
  }
}
