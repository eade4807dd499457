/*
 * Hands the given fragments to the pager by position, with tab titles taken from a fixed list and
 * a fallback title.
 */
package com.valvovan.app.modulemine.impl.myCollectList.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 收藏页面的分页适配器：商品、晒单、专题、秀单
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private static final String[] TITLES = {"商品", "晒单", "专题", "秀单"};
    private List<Fragment> fragments;
    private String title;
    private Context context;

    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String title, Context context) {
        super(fm);
        this.fragments = fragments;
        this.title = title;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The first four positions get the fixed titles in order; position 4 or later gets the
        // constructor's title, so a fifth fragment is labelled with title.
        return position < TITLES.length ? TITLES[position] : title;
    }
}
