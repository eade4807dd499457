/*
 * Views the show home's presenters answer once their data arrives. Each tab view extends the base
 * view, whose getContext gives a presenter a Context to work with.
 */
package unnamed;

import android.content.Context;

import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.moduleshow.newShow.bean.NewSRecommendShowInfo;
import com.valvovan.app.moduleshow.newShow.bean.SubjectInfo;
import com.valvovan.app.moduleshow.show.bean.SUserListInfo;

/**
 * The views of the show home's tabs, each fed by its presenter.
 */
public interface ShowContract {

    interface BaseShowView {
        Context getContext();
    }

    interface ShowAdvView extends BaseShowView {
        void showAdv(AdvInfo advInfo);
    }

    /**
     * The recommend tab takes two independent results through separate callbacks: the show list,
     * and the label adverts as an AdvInfo.
     */
    interface ShowRecommendView extends BaseShowView {
        void onRecommendShowLoaded(NewSRecommendShowInfo showInfo);

        void onRecommendLabelLoaded(AdvInfo advInfo);
    }

    interface ShowSubjectView extends BaseShowView {
        void onSubjectLoaded(SubjectInfo subjectInfo);
    }

    interface ShowFollowView extends BaseShowView {
        void showResult(SUserListInfo sUserListInfo);
    }
}
