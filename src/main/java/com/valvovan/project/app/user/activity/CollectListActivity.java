/*
 * Shows the user's collected goods and brands as two tabs over a ViewPager, reusing the coupon
 * list layout. Page 0 holds a CollectGoodsListFragment and page 1 a CollectBrandListFragment. A
 * swipe or a tab tap calls showThisPage on the matching fragment. Tab titles begin with zero
 * counts and are rewritten from GetCollectDataEvent, which is received while the activity is
 * registered on the bus.
 */
package com.valvovan.project.app.user.activity;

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
import com.valvovan.project.app.user.event.GetCollectDataEvent;
import com.valvovan.project.app.user.fragment.CollectBrandListFragment;
import com.valvovan.project.app.user.fragment.CollectGoodsListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**我的收藏（商品和品牌）*/
public class CollectListActivity extends BaseActivity {

    @BindView(R.id.stl_coupon)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_coupon)
    ViewPager mViewPager;
    /**
     * The order here must match titles and the casts below: index 0 is goods and index 1 is
     * brands.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ItemTitlePagerAdapter pagerFragmentAdapter;
    //标题
    String[] titles = {"商品（0）", "品牌（0）"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
    }

    protected void initViews() {
        initTitleViews();
        initBackButton();
        setBarTitle("我的收藏");

        fragmentList.add(CollectGoodsListFragment.getInstance());
        fragmentList.add(CollectBrandListFragment.getInstance());

        // The adapter is created only once, even if initViews runs again.
        if (pagerFragmentAdapter == null) {
            pagerFragmentAdapter = new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        }
        // The limit equals the page count (2), so both fragments stay alive when off screen.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.setAdapter(pagerFragmentAdapter);
        mTabLayout.setViewPager(mViewPager, titles);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position picks the fragment type for the cast, so it depends on the order
                // fragmentList was filled in.
                if (position==0){
                    ((CollectGoodsListFragment)(fragmentList.get(position))).showThisPage();
                }else if (position==1){
                    ((CollectBrandListFragment)(fragmentList.get(position))).showThisPage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap repeats the swipe handling, so choosing either way calls showThisPage.
                if (position==0){
                    ((CollectGoodsListFragment)(fragmentList.get(position))).showThisPage();
                }else if (position==1){
                    ((CollectBrandListFragment)(fragmentList.get(position))).showThisPage();
                }
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDataEvent(GetCollectDataEvent event){
        // A zero count leaves the title alone. For example, after a goods count of 3 the title
        // reads "商品（3）", and a later count of 0 still shows 3.
        if (event.getGoodsCount()!=0){
            mTabLayout.getTitleView(0).setText("商品（"+event.getGoodsCount()+"）");
        }
        if (event.getBrandCount()!=0){
            mTabLayout.getTitleView(1).setText("品牌（"+event.getBrandCount()+"）");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate.
        EventBus.getDefault().unregister(this);//解除注册
    }
}
