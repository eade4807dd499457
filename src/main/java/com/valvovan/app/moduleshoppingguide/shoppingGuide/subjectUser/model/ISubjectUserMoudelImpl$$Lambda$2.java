/*
 * Receives the subject user result: create captures the callback, and accept casts each value to
 * SubjectUserInfo and passes both to the static handleSubjectUsers.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectUser.model;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectUser.info.SubjectUserInfo;

import unnamed.ResultCallback;
import unnamed.SubjectUserModel;
import unnamed.ValueConsumer;

/**
 * Hands the loaded subject user info to the captured callback.
 */
public final class ISubjectUserMoudelImpl$$Lambda$2 implements ValueConsumer {
  private final ResultCallback callback;

  private ISubjectUserMoudelImpl$$Lambda$2(ResultCallback callback) {
    super();
    this.callback = callback;
  }

  public static ValueConsumer create(ResultCallback callback) {
    return new ISubjectUserMoudelImpl$$Lambda$2(callback);
  }

  @Override
  public void accept(Object info) {
    // A value of another type throws ClassCastException here instead of reaching the handler.
    SubjectUserModel.handleSubjectUsers(this.callback,(SubjectUserInfo) info);
  }
}
