/*
 * Receives the show list: accept casts each value to ShowListInfo and passes it, with the callback
 * fixed at create, to the static handleShowList.
 */
package com.valvovan.app.moduleshow.show.view.activity.showlist.model;

import com.valvovan.app.moduleshow.show.view.activity.showlist.bean.ShowListInfo;

import unnamed.ResultCallback;
import unnamed.ShowListModel;
import unnamed.ValueConsumer;

/**
 * Hands the loaded show list to the captured callback.
 */
public final class IShowListMoudelImpl$$Lambda$2 implements ValueConsumer {
  private final ResultCallback callback;

  private IShowListMoudelImpl$$Lambda$2(ResultCallback callback) {
    super();
    this.callback = callback;
  }

  public static ValueConsumer create(ResultCallback callback) {
    return new IShowListMoudelImpl$$Lambda$2(callback);
  }

  @Override
  public void accept(Object info) {
    // Values of another type throw ClassCastException here; null passes the cast unchanged.
    ShowListModel.handleShowList(this.callback,(ShowListInfo) info);
  }
}
