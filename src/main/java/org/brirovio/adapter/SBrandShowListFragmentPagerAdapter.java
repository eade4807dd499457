/*
 * Serves a fixed list of fragments as pager pages through FragmentStatePagerAdapter, which can
 * save and destroy fragment state as pages leave the window. Page count and page contents come
 * straight from that list.
 */
package org.brirovio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class SBrandShowListFragmentPagerAdapter extends FragmentStatePagerAdapter {

	private ArrayList<Fragment> fragments;

	/**
	 * Leaves fragments null. getCount and getItem need the list that only the other constructor
	 * sets.
	 */
	public SBrandShowListFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public SBrandShowListFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged keeps existing page
		// fragments in place.
		return super.getItemPosition(object);
	}
}
