/*
 * Defers a subject user request: create captures the model, page and key, and each subscribe call
 * forwards them with the emitter it is given to the static requestSubjectUsers.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectUser.model;

import unnamed.ResultEmitter;
import unnamed.ResultSource;
import unnamed.SubjectUserModel;

/**
 * Starts the subject user request for the captured page and key.
 */
public final class ISubjectUserMoudelImpl$$Lambda$1 implements ResultSource {
  private final SubjectUserModel presenter;
  private final int page;
  private final String key;

  private ISubjectUserMoudelImpl$$Lambda$1(SubjectUserModel presenter,int page,String key) {
    super();
    this.presenter = presenter;
    this.page = page;
    this.key = key;
  }

  public static ResultSource create(SubjectUserModel presenter,int page,String key) {
    return new ISubjectUserMoudelImpl$$Lambda$1(presenter,page,key);
  }

  @Override
  public void subscribe(ResultEmitter emitter) {
    // Runs once per subscribe call, always with the same captured model, page and key; only the
    // emitter comes from the caller.
    SubjectUserModel.requestSubjectUsers(this.presenter,this.page,this.key,emitter);
  }
}
