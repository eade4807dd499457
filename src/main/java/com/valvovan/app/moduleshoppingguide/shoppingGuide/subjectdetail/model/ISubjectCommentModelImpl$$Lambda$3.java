/*
 * Defers a comment request for one id: each subscribe call passes the id captured by create and
 * the given emitter to the static requestCommentById.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.model;

import unnamed.ResultEmitter;
import unnamed.ResultSource;
import unnamed.SubjectCommentModel;

/**
 * Starts the comment request for the captured id.
 */
public final class ISubjectCommentModelImpl$$Lambda$3 implements ResultSource {
  /**
   * Final, so every subscription uses the same id.
   */
  private final String id;

  private ISubjectCommentModelImpl$$Lambda$3(String id) {
    super();
    this.id = id;
  }

  public static ResultSource create(String id) {
    return new ISubjectCommentModelImpl$$Lambda$3(id);
  }

  @Override
  public void subscribe(ResultEmitter emitter) {
    SubjectCommentModel.requestCommentById(this.id,emitter);
  }
}
