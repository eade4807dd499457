/*
 * Defers a show list request: create captures a ShowListModel and four strings, and each subscribe
 * call forwards them with its emitter to the static requestShowList.
 */
package com.valvovan.app.moduleshow.show.view.activity.showlist.model;

import unnamed.ResultEmitter;
import unnamed.ResultSource;
import unnamed.ShowListModel;

/**
 * Starts the show list request for the captured arguments.
 */
public final class IShowListMoudelImpl$$Lambda$1 implements ResultSource {
  /**
   * Handed as an ordinary argument to the static requestShowList, not used as the receiver of the
   * call.
   */
  private final ShowListModel presenter;
  private final String first;
  private final String second;
  private final String third;
  private final String fourth;

  private IShowListMoudelImpl$$Lambda$1(ShowListModel presenter,String first,String second,String third,String fourth) {
    super();
    this.presenter = presenter;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  public static ResultSource create(ShowListModel presenter,String first,String second,String third,String fourth) {
    return new IShowListMoudelImpl$$Lambda$1(presenter,first,second,third,fourth);
  }

  @Override
  public void subscribe(ResultEmitter emitter) {
    // The four strings keep their create order and are reused unchanged on every subscription;
    // only the emitter comes from the caller.
    ShowListModel.requestShowList(this.presenter,this.first,this.second,this.third,this.fourth,emitter);
  }
}
