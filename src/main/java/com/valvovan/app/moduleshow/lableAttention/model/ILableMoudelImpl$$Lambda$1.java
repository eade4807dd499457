/*
 * Defers a lable attention request: create captures a LableModel and four strings, and each
 * subscribe call forwards all five with its emitter to the static requestLableAttention.
 */
package com.valvovan.app.moduleshow.lableAttention.model;

import unnamed.LableModel;
import unnamed.ResultEmitter;
import unnamed.ResultSource;

/**
 * Starts the lable attention request for the captured arguments.
 */
public final class ILableMoudelImpl$$Lambda$1 implements ResultSource {
  /**
   * Passed as an ordinary argument to the static requestLableAttention, not used as the receiver
   * of the call.
   */
  private final LableModel presenter;
  private final String first;
  private final String second;
  private final String third;
  private final String fourth;

  private ILableMoudelImpl$$Lambda$1(LableModel presenter,String first,String second,String third,String fourth) {
    super();
    this.presenter = presenter;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  public static ResultSource create(LableModel presenter,String first,String second,String third,String fourth) {
    return new ILableMoudelImpl$$Lambda$1(presenter,first,second,third,fourth);
  }

  @Override
  public void subscribe(ResultEmitter emitter) {
    // Argument order matches the create parameters, and the same values are reused on every
    // subscription.
    LableModel.requestLableAttention(this.presenter,this.first,this.second,this.third,this.fourth,emitter);
  }
}
