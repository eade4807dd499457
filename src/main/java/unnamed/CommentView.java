package unnamed;

import android.content.Context;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.moduleshow.show.bean.SShowCommentListInfo;

/**
 * The comment screen as its presenter sees it.
 */
public interface CommentView {
    Context getContext();

    void onCommentListLoaded(SShowCommentListInfo commentListInfo);

    void onCommentPosted(SBean sBean);
}
