package unnamed;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A request run on an io thread, delivered on the main thread and dropped when the activity is
 * destroyed.
 */
public class RxHelper {

    public static <T> Observable<T> bindLifecycle(RxFragmentActivity activity, Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<T>bindToLifecycle());
    }

    public static <T> Observable<T> bind(RxFragmentActivity activity, Observable<T> observable) {
        return bindLifecycle(activity, observable);
    }
}
