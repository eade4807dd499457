package unnamed;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import io.reactivex.Observable;

/**
 * The show community as other modules reach it (registered as "show"): a show's detail, the
 * community messages, following a label.
 */
public interface ShowModule extends Module, ModuleLifecycle {
    void openShowDetail(Context context, String showId);

    /** Opens the community's messages. */
    void show(Activity activity);

    /** Follows the label (concernFlag 0) or stops following it (any other flag). */
    Observable<ResponseInfo> changeLabelConcern(Activity activity, int concernFlag, boolean showDialog, String labelId);

    /** Forgets what the module keeps for the signed-in user. */
    void clearShowCount();
}
