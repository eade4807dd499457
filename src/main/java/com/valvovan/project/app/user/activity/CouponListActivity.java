/*
 * Shows the user's coupons in three tabs (unused, used, expired) over a ViewPager. Each tab is a
 * CouponListFragment created with a "type" of 1, 2 or 3. The intent's "type" extra, in the same
 * 1-3 scheme, picks the starting page. A page swipe or a tab tap calls showThisPage on the
 * selected fragment. Tab titles begin at zero and are updated from GetCouponDataEvent while the
 * activity is registered on the bus.
 */
package com.valvovan.project.app.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.goods.adapter.ItemTitlePagerAdapter;
import com.valvovan.project.app.user.event.GetCouponDataEvent;
import com.valvovan.project.app.user.fragment.CouponListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**优惠券列表*/
public class CouponListActivity extends BaseActivity {

    @BindView(R.id.stl_coupon)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_coupon)
    ViewPager mViewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ItemTitlePagerAdapter pagerFragmentAdapter;
    //标题
    String[] titles = {"未使用（0）", "已使用（0）", "已过期（0）"};
    /**
     * A zero-based page index derived from the intent's one-based "type".
     */
    private int initIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initIntentParams(getIntent());
        initViews();
    }

    protected void initIntentParams(Intent intent) {
        // With no extra the default is 1, which maps to page 0. Types 1-3 map to pages 0-2; any
        // other value is passed through unchanged to setCurrentItem.
        initIndex = intent.getIntExtra("type",1);
        switch (initIndex){
            case 1:
                initIndex = 0;
                break;
            case 2:
                initIndex = 1;
                break;
            case 3:
                initIndex = 2;
                break;
        }
    }

    protected void initViews() {
        initTitleViews();
        initBackButton();
        setBarTitle("我的卡券");

        // The fragment type values 1-3 use the same codes as the intent extra mapped in
        // initIntentParams.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type",1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",2);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type",3);

        fragmentList.add(CouponListFragment.getInstance(bundle1));
        fragmentList.add(CouponListFragment.getInstance(bundle2));
        fragmentList.add(CouponListFragment.getInstance(bundle3));

        // The adapter is created only once, even if initViews runs again.
        if (pagerFragmentAdapter == null) {
            pagerFragmentAdapter = new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        }
        // The limit equals the page count (3), so all three fragments stay alive when off screen.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.setAdapter(pagerFragmentAdapter);
        mTabLayout.setViewPager(mViewPager, titles);
        // The starting page is set after setAdapter, so the pager has pages to select.
        mViewPager.setCurrentItem(initIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Every page is a CouponListFragment, so a single cast handles any position.
            @Override
            public void onPageSelected(int position) {
                ((CouponListFragment)(fragmentList.get(position))).showThisPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((CouponListFragment)(fragmentList.get(position))).showThisPage();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDataEvent(GetCouponDataEvent event){
        // A zero count leaves that title unchanged. For example, "未使用（4）" stays as it is if a
        // later event reports 0 unused.
        if (event.getUnused()!=0){
            mTabLayout.getTitleView(0).setText("未使用（"+event.getUnused()+"）");
        }
        if (event.getUsed()!=0){
            mTabLayout.getTitleView(1).setText("已使用（"+event.getUsed()+"）");
        }
        // The third (expired) title takes its count from getAll.
        if (event.getAll()!=0){
            mTabLayout.getTitleView(2).setText("已过期（"+event.getAll()+"）");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate.
        EventBus.getDefault().unregister(this);//解除注册
    }
}
