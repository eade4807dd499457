/*
 * Progress, submit outcome and the captured or selected bitmap shown on screen, plus a Context for
 * the presenter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The real-name screen as RealnamePresenter drives it.
 */
public interface RealnameView {
    void showProgress(boolean isShow);

    void onSubmitSuccess();

    void onSubmitFailure();

    void onBitmapCaptured(Bitmap bitmap);

    void onBitmapSelected(Bitmap bitmap);

    Context getActivityContext();
}
