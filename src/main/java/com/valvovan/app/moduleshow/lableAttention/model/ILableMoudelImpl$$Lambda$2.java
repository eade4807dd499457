/*
 * Receives lable attention data: accept casts each value to LableAttenInfo and passes it, with the
 * callback fixed at create, to the static handleLableAttention.
 */
package com.valvovan.app.moduleshow.lableAttention.model;

import com.valvovan.app.moduleshow.lableAttention.bean.LableAttenInfo;

import unnamed.LableModel;
import unnamed.ResultCallback;
import unnamed.ValueConsumer;

/**
 * Hands the loaded lable attention info to the captured callback.
 */
public final class ILableMoudelImpl$$Lambda$2 implements ValueConsumer {
  private final ResultCallback callback;

  private ILableMoudelImpl$$Lambda$2(ResultCallback callback) {
    super();
    this.callback = callback;
  }

  public static ValueConsumer create(ResultCallback callback) {
    return new ILableMoudelImpl$$Lambda$2(callback);
  }

  @Override
  public void accept(Object info) {
    // A value of another type throws ClassCastException before reaching the handler.
    LableModel.handleLableAttention(this.callback,(LableAttenInfo) info);
  }
}
