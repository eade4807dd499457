package com.valvovan.app.modulemine.impl.userCoupons.view;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * The pages of "my coupons": 0 the valid coupons, 1 the used or expired ones. Each page is made
 * once and reused while it lives, so the screen can refresh the valid page after an activation.
 */
public class FragmentFactory {
    private static final SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();

    public static Fragment getFragment(int position) {
        WeakReference<Fragment> ref = fragments.get(position);
        Fragment fragment = ref == null ? null : ref.get();
        if (fragment == null || fragment.isDetached()) {
            // actionType 1 lists the valid coupons, 0 the used or expired ones
            fragment = EffectiveFragment.newInstance(position == 0 ? 1 : 0);
            fragments.put(position, new WeakReference<>(fragment));
        }
        return fragment;
    }
}
