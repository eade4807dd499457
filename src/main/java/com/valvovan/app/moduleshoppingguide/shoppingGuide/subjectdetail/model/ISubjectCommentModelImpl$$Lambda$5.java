/*
 * Defers a three-argument comment request: create captures three strings, and each subscribe call
 * passes them with its emitter to the static requestCommentAction.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.model;

import unnamed.ResultEmitter;
import unnamed.ResultSource;
import unnamed.SubjectCommentModel;

/**
 * Starts the comment request for the three captured arguments.
 */
public final class ISubjectCommentModelImpl$$Lambda$5 implements ResultSource {
  private final String first;
  private final String second;
  private final String third;

  private ISubjectCommentModelImpl$$Lambda$5(String first,String second,String third) {
    super();
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public static ResultSource create(String first,String second,String third) {
    return new ISubjectCommentModelImpl$$Lambda$5(first,second,third);
  }

  @Override
  public void subscribe(ResultEmitter emitter) {
    // The strings go out in the order captured, first to third, and the same values are reused on
    // every subscription; only the emitter comes from the caller.
    SubjectCommentModel.requestCommentAction(this.first,this.second,this.third,emitter);
  }
}
