/*
 * Supplies one coupon list page per title to a pager. Each page is built on first request and kept
 * in a cache keyed by position, so later requests for the same position return the same fragment.
 * The position picks both the "type" argument given to the page and the tag used when the page is
 * added to the fragment manager. The page count comes from the length of the titles array.
 */
package com.valvovan.project.app.user.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.user.fragment.CouponListFragment;

import java.lang.ref.WeakReference;

public class CouponPagerFragmentAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;
    /**
     * Holds the pages created so far, keyed by position, with its initial capacity set to the
     * number of titles.
     */
    private SparseArray<CouponListFragment> fragmentList;
    /**
     * Held weakly, so getItem returns null without building a page once the manager is no longer
     * reachable.
     */
    private WeakReference<FragmentManager> fragmentManager;

    public CouponPagerFragmentAdapter(BaseActivity activity,FragmentManager fm, String[] titles) {
        super(fm);
        fragmentManager = new WeakReference<FragmentManager>(fm);
        this.titles = titles;
        fragmentList = new SparseArray<>(titles.length);
    }

    @Override
    public Fragment getItem(int position) {
        FragmentManager fm = fragmentManager.get();
        Fragment fragment = null;
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            fragment = fragmentList.get(position);
            if (fragment == null) {
                Bundle bundle = new Bundle();
                // Positions 0, 1 and 2 map to types 1, 2 and 3. Any later position gets an empty
                // bundle with no type.
                switch (position){
                    case 0:
                        bundle.putInt("type",1);
                        break;
                    case 1:
                        bundle.putInt("type",2);
                        break;
                    case 2:
                        bundle.putInt("type",3);
                        break;
                    default:
                        break;
                }
                fragment = CouponListFragment.getInstance(bundle);
                fragmentList.put(position, (CouponListFragment) fragment);
                fragment.setArguments(bundle);
            }
            if (fragment != null) {
                // The tag is the title at the same position, so titles must have an entry for
                // every position the pager requests.
                ft.add(fragment, titles[position]);
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
