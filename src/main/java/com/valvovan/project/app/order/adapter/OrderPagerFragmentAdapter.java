/*
 * Supplies the pages of a tabbed order pager, one page per title. Each page's fragment is created
 * the first time its position is requested, then cached by position. On creation the fragment gets
 * a "type" argument chosen from its position. Position 5 gets a refund list fragment and every
 * other position gets an order list fragment.
 */
package com.valvovan.project.app.order.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseFragment;
import com.valvovan.project.app.order.fragment.OrderListFragment;
import com.valvovan.project.app.order.fragment.RefundListFragment;

import java.lang.ref.WeakReference;

public class OrderPagerFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * The cache is keyed by page position, so a position asked for again returns the same fragment
     * instance.
     */
    private SparseArray<BaseFragment> fragmentList;
    /**
     * The manager is held weakly. Once it has been collected, getItem returns null instead of
     * building a fragment.
     */
    private WeakReference<FragmentManager> fragmentManager;
    private final String[] titles;

    public OrderPagerFragmentAdapter(BaseActivity activity, FragmentManager fm, String[] titles) {
        super(fm);
        this.fragmentManager = new WeakReference<>(fm);
        this.titles = titles;
        fragmentList = new SparseArray<>(titles.length);
    }

    @Override
    public BaseFragment getItem(int position) {
        BaseFragment fragment = null;
        FragmentManager manager = fragmentManager.get();
        if (manager != null) {
            FragmentTransaction ft = manager.beginTransaction();
            fragment = fragmentList.get(position);
            // Creation and arguments happen only on a cache miss, so a cached fragment keeps the
            // arguments it got first.
            if (fragment == null) {
                // Only position 5 maps to the refund list, matching type 999 below.
                if (position != 5) {
                    fragment = new OrderListFragment();
                } else {
                    fragment = new RefundListFragment();
                }
                fragmentList.put(position, fragment);
                Bundle bundle = new Bundle();
                // Maps the position to a type, for example position 3 to type 30. Positions above
                // 7 fall through and get an empty bundle.
                switch (position) {
                    case 0:bundle.putInt("type",-1);break;//全部
                    case 1:bundle.putInt("type",10);break;//待付款
                    case 2:bundle.putInt("type",20);break;//待发货
                    case 3:bundle.putInt("type",30);break;//待收货
                    case 4:bundle.putInt("type",40);break;//待评价
                    case 5:bundle.putInt("type",999);break;//售后
                    case 6:bundle.putInt("type",90);break;//订单取消
                    case 7:bundle.putInt("type",100);break;//无效订单
                    default:break;
                }
                fragment.setArguments(bundle);
            }
            if (fragment != null) {
                ft.add(fragment, titles[position]);
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // A null titles array gives no pages.
        return titles == null ? 0 : titles.length;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
