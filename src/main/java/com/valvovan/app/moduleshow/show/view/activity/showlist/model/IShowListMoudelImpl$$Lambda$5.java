/*
 * Defers a refresh keyed by one id: each subscribe call passes the captured ShowListModel and id,
 * plus its emitter, to the static requestRefresh.
 */
package com.valvovan.app.moduleshow.show.view.activity.showlist.model;

import unnamed.ResultEmitter;
import unnamed.ResultSource;
import unnamed.ShowListModel;

/**
 * Starts the refresh request for the captured id.
 */
public final class IShowListMoudelImpl$$Lambda$5 implements ResultSource {
  private final ShowListModel presenter;
  private final String id;

  private IShowListMoudelImpl$$Lambda$5(ShowListModel presenter,String id) {
    super();
    this.presenter = presenter;
    this.id = id;
  }

  public static ResultSource create(ShowListModel presenter,String id) {
    return new IShowListMoudelImpl$$Lambda$5(presenter,id);
  }

  @Override
  public void subscribe(ResultEmitter emitter) {
    // Same captured arguments on every subscription; only the emitter comes from the caller.
    ShowListModel.requestRefresh(this.presenter,this.id,emitter);
  }
}
