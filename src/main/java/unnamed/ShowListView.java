package unnamed;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.moduleshow.show.view.activity.showlist.bean.ShowListInfo;

/**
 * The show collection page: told when a page of the collection loaded, and when collecting
 * (gotoCollect) or uncollecting the collection answered.
 */
public interface ShowListView {
    void onShowListLoaded(ShowListInfo showListInfo);

    void onCollectResult(ResponseInfo responseInfo, boolean gotoCollect);
}
