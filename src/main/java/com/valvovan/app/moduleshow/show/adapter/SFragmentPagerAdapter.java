/*
 * Backs a fragment pager with a caller-supplied list of fragments. getItem returns the list entry
 * at the requested position, and getCount returns the list size.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换Fragment
 * 
 */
public class SFragmentPagerAdapter extends FragmentStatePagerAdapter
{

    private List<Fragment> fragments;

    private FragmentManager fm;

    public void setFragmentList(ArrayList<Fragment> fragments)
    {
        // Swaps only the backing list. The pager learns of a new size only after
        // notifyDataSetChanged is called on this adapter.
        this.fragments = fragments;
    }

    public SFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments)
    {
        super(fm);
        this.fragments = fragments;
        this.fm = fm;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Positions come from the pager and must lie in 0 to size - 1, or the list throws.
        return fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }
}
