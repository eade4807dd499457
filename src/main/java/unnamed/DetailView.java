/*
 * Callbacks a show detail presenter uses to give results to its screen: the show, its goods
 * detail, and the SBean replies to collect, uncollect and praise.
 */
package unnamed;

import android.content.Context;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;

/**
 * The show detail screen as its presenter sees it.
 */
public interface DetailView {
    Context getHostContext();

    void onShowLoaded(SShowInfo info);

    void onGoodsDetailLoaded(GoodsDetailInfo goodsDetail);

    void onCollectResult(SBean bean);

    void onUncollectResult(SBean bean);

    void onPraiseResult(SBean bean);
}
