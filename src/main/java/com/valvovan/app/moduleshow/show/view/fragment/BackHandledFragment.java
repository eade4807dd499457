package com.valvovan.app.moduleshow.show.view.fragment;

import android.support.v4.app.Fragment;

/**
 * A page that may take the back key before its screen does.
 */
public abstract class BackHandledFragment extends Fragment {

    /** True when the page used the back key. */
    public abstract boolean handleBackPressed();
}
