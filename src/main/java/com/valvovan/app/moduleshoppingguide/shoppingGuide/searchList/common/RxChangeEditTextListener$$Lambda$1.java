/*
 * Bridges a stream of values to an EditTextChangeWatcher listener: create fixes the listener, and
 * accept casts each value and hands both to the static notifyTextChanged.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.common;

import unnamed.EditTextChangeWatcher;
import unnamed.TextChangeEvent;
import unnamed.ValueConsumer;

/**
 * Passes each text change event on to the captured listener.
 */
public final class RxChangeEditTextListener$$Lambda$1 implements ValueConsumer {
  private final EditTextChangeWatcher.OnTextChangeListener listener;

  private RxChangeEditTextListener$$Lambda$1(EditTextChangeWatcher.OnTextChangeListener listener) {
    super();
    this.listener = listener;
  }

  public static ValueConsumer create(EditTextChangeWatcher.OnTextChangeListener listener) {
    return new RxChangeEditTextListener$$Lambda$1(listener);
  }

  @Override
  public void accept(Object event) {
    // Any value that is not a TextChangeEvent throws ClassCastException here; null passes the cast
    // unchanged.
    EditTextChangeWatcher.notifyTextChanged(this.listener, (TextChangeEvent) event);
  }
}
