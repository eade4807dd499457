/*
 * Receives the id request response: accept casts the value to ResponseInfo and passes it, with the
 * callback fixed at create, to the static handleByIdResponse.
 */
package com.valvovan.app.moduleshow.show.view.activity.showlist.model;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import unnamed.ResultCallback;
import unnamed.ShowListModel;
import unnamed.ValueConsumer;

/**
 * Hands the response of the id request to the captured callback.
 */
public final class IShowListMoudelImpl$$Lambda$4 implements ValueConsumer {
  private final ResultCallback callback;

  private IShowListMoudelImpl$$Lambda$4(ResultCallback callback) {
    super();
    this.callback = callback;
  }

  public static ValueConsumer create(ResultCallback callback) {
    return new IShowListMoudelImpl$$Lambda$4(callback);
  }

  @Override
  public void accept(Object response) {
    // A value that is not a ResponseInfo throws ClassCastException here instead of reaching the
    // handler.
    ShowListModel.handleByIdResponse(this.callback,(ResponseInfo) response);
  }
}
