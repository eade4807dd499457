package unnamed;

import com.valvovan.app.moduleshow.show.view.fragment.BackHandledFragment;

/**
 * A screen whose shown page may take the back key first.
 */
public interface BackHandledHost {

    void setSelectedFragment(BackHandledFragment selectedFragment);
}
