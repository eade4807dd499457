/*
 * Pages a pager through a list of fragments that the caller builds: page n is entry n of the list,
 * and the page count is the list's size, both read from the kept list at each call.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommPagerStateAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragmentGroup;

	public CommPagerStateAdapter(FragmentManager fm, ArrayList<Fragment> fragmentGroup) {
		super(fm);
		this.fragmentGroup = fragmentGroup;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentGroup.get(position);
	}

	@Override
	public int getCount() {
		return fragmentGroup.size();
	}

}
