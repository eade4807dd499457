/*
 * Defers a request keyed by one id: each subscribe call passes the captured ShowListModel and id,
 * plus its emitter, to the static requestById.
 */
package com.valvovan.app.moduleshow.show.view.activity.showlist.model;

import unnamed.ResultEmitter;
import unnamed.ResultSource;
import unnamed.ShowListModel;

/**
 * Starts the request for the captured id.
 */
public final class IShowListMoudelImpl$$Lambda$3 implements ResultSource {
  private final ShowListModel presenter;
  /**
   * Final, so repeated subscriptions all use this id.
   */
  private final String id;

  private IShowListMoudelImpl$$Lambda$3(ShowListModel presenter,String id) {
    super();
    this.presenter = presenter;
    this.id = id;
  }

  public static ResultSource create(ShowListModel presenter,String id) {
    return new IShowListMoudelImpl$$Lambda$3(presenter,id);
  }

  @Override
  public void subscribe(ResultEmitter emitter) {
    ShowListModel.requestById(this.presenter,this.id,emitter);
  }
}
