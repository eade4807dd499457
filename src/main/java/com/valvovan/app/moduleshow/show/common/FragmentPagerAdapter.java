/*
 * Hands a fixed list of fragments to a state-saving ViewPager adapter, with extra behavior chosen
 * by the fromWhere string given at construction. For "品牌秀", each getItem call logs a click event.
 * For "我的收藏", pages get titles from the titles array. createTabView builds custom tab views from a
 * layout and the two-entry imgs array.
 */
package com.valvovan.app.moduleshow.show.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.valvovan.app.moduleshow.R;

import java.util.ArrayList;

import unnamed.ClickStatistics;

public class FragmentPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragmentsList;
    private int mCurrentPosition;
    public String mCurrentFromWhere;
    private String[] titles = {"商品", "秀", "专题", "秀集合"};

    private int[] imgs = {R.drawable.module_show_sbrand_show_tab_multi_selector, R.drawable.module_show_sbrand_show_tab_one_selector};

    private Context mContext;

    public FragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String fromWhere, Context mContext) {
        super(fm);
        this.fragmentsList = fragments;
        this.mCurrentFromWhere = fromWhere;
        this.mContext = mContext;
    }

    //重写getCount方法，取得fragmentsList的长度
    @Override
    public int getCount() {
        return fragmentsList.size();
    }

    //重写父类中的getItem方法，返回对应位置的Fragment
    @Override
    public Fragment getItem(int position) {

        // fromWhere must be non-null here and in getPageTitle, since equals is called on it.
        // Position 0 logs one event name and every other position the other, and the fragment
        // returned is the same either way.
        if (mCurrentFromWhere.equals("品牌秀")) {
            if (position == 0) {
                ClickStatistics.onEvent(mContext, "brand_moreshow_sigongge");
            } else {
                ClickStatistics.onEvent(mContext, "brand_moreshow_single");
            }
        }

        return fragmentsList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        this.mCurrentPosition = position;
        // Only the "我的收藏" source gets titles, looked up by position in the four-entry titles
        // array, and every other source gets null.
        if (mCurrentFromWhere.equals("我的收藏")) {
            return titles[position];
        } else {
            return null;
        }
    }

    public View createTabView(int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.module_show_brand_show_tab_item_layout, null);
        ImageView iv = (ImageView) view.findViewById(R.id.brand_show_tab_item_iv);
        // Only position 0 starts selected, and imgs has two entries, so positions 0 and 1 are the
        // ones this supports.
        if (position == 0) {
            view.setSelected(true);
        }
        iv.setImageResource(imgs[position]);
        return view;
    }
}
