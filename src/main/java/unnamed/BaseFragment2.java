package unnamed;

import android.support.v4.app.Fragment;

/**
 * A page of a screen that hands the back key to the page shown (the show publishing steps).
 */
public abstract class BaseFragment2 extends Fragment {

    /** The back key on this page. */
    public abstract void onBackPressed();
}
