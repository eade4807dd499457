/*
 * Shows the user's orders as six swipeable pages under a sliding tab bar. onCreate first turns the
 * intent's "type" extra into the index of the starting tab, then initViews builds the pager
 * adapter from the tab titles and links it to the tab bar. It opens at that index and tells each
 * fragment when its page becomes the selected one.
 */
package com.valvovan.project.app.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.order.adapter.OrderPagerFragmentAdapter;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity {

    @BindView(R.id.stl_order)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.vp_order)
    ViewPager mViewPager;

    private OrderPagerFragmentAdapter orderPagerFragmentAdapter;

    /**
     * The order of these titles is the page order. The index mapping in initIntentParams depends
     * on it.
     */
    String[] titles = {"全部", "待付款", "待发货", "待收货", "交易完成",  "退/换货"};
    private int initIndex;

    /**
     * The type codes map to tabs as follows: absent (-1) → 0, 10 → 1, 20 → 2, 30 → 3, 40 → 4 and
     * 999 → 5. Any other value is used unchanged as the index, for example type 3 opens tab 3.
     */
    protected void initIntentParams(Intent intent) {

        initIndex = intent.getIntExtra("type", -1);
        switch (initIndex) {
            case -1:
                initIndex = 0;
                break;
            case 10:
                initIndex = 1;
                break;
            case 20:
                initIndex = 2;
                break;
            case 30:
                initIndex = 3;
                break;
            case 40:
                initIndex = 4;
                break;
            case 999:
                initIndex = 5;
                break;
        }


    }

    protected void initViews() {

        initTitleViews();
        initBackButton();
        setBarTitle("订单");

        // The adapter is created only once, even if initViews runs again.
        if (orderPagerFragmentAdapter == null) {
            orderPagerFragmentAdapter = new OrderPagerFragmentAdapter(this, getSupportFragmentManager(), titles);
        }
        // Keeping all six pages off screen means swiping does not destroy and recreate the
        // fragments.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.setAdapter(orderPagerFragmentAdapter);

        mTabLayout.setViewPager(mViewPager, titles);
        // The listener below is added after this call, so the starting page does not receive
        // showThisPage through onPageSelected.
        mViewPager.setCurrentItem(initIndex);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }
            @Override
            public void onTabReselect(int position) {
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Asks the adapter for the fragment at the selected position and tells it that it
                // is now shown.
                orderPagerFragmentAdapter.getItem(position).showThisPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        // This must come before initViews, which reads initIndex when choosing the starting page.
        initIntentParams(getIntent());
        initViews();

    }

}
