/*
 * Shows the account balance above three account-list pages, held in a ViewPager under a sliding
 * tab strip. initView builds one MyAccountListFragment per title, each with a "type" argument. It
 * connects the pager and tabs, then fetches the balance once. Swiping a page and tapping a tab
 * both call showThisPage on the fragment at that position. This works only because the index in
 * fragmentList matches the index in titles.
 */
package com.valvovan.project.app.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.vondear.rxtool.RxTextTool;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.goods.adapter.ItemTitlePagerAdapter;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.user.data.AccountBalanceData;
import com.valvovan.project.app.user.fragment.MyAccountListFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyAccountActivity extends BaseActivity {
    @BindView(R.id.navigationbar_rl)
    LinearLayout navigationbarRl;
    @BindView(R.id.stl_integral)
    SlidingTabLayout stlIntegral;
    @BindView(R.id.vp_integral)
    ViewPager vpIntegral;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;

    /**
     * The order here must match titles. Both listeners cast entries by position, so every entry
     * must be a MyAccountListFragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ItemTitlePagerAdapter pagerFragmentAdapter;
    /**
     * The titles are the tab labels, and their count sets the offscreen page limit.
     */
    String[] titles = {"全部", "收入", "支出"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("我的账户");
        // list type per tab, in tab order
        Bundle bundle = new Bundle();
        // The types go to the tabs in this order: tab 0 gets 1, tab 1 gets 3, tab 2 gets 2.
        // Swapping values here changes which list each tab shows.
        bundle.putInt("type", 1);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 3);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        fragmentList.add(MyAccountListFragment.getInstance(bundle));
        fragmentList.add(MyAccountListFragment.getInstance(bundle1));
        fragmentList.add(MyAccountListFragment.getInstance(bundle2));
        // onCreate calls initView only once, so the adapter is always created here.
        if (pagerFragmentAdapter == null)
            pagerFragmentAdapter = new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        // A limit of 3 covers every other page from any position, so all three fragments stay
        // alive while switching.
        vpIntegral.setOffscreenPageLimit(titles.length);
        vpIntegral.setAdapter(pagerFragmentAdapter);
        stlIntegral.setViewPager(vpIntegral, titles);
        vpIntegral.setCurrentItem(0);
        vpIntegral.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This is the swipe path. The position indexes fragmentList directly.
                MyAccountListFragment fragment = (MyAccountListFragment) fragmentList.get(position);
                fragment.showThisPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        stlIntegral.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // This is the tab-tap path. It does the same as the swipe path.
                MyAccountListFragment fragment = (MyAccountListFragment) fragmentList.get(position);
                fragment.showThisPage();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The balance is requested only here. Nothing in this class refreshes it later.
        getData();
    }

    private void getData() {
        ServiceManger.getInstance().getBalanceCount(new BaseRequestCallback<AccountBalanceData>() {
            @Override
            public void onSuccess(AccountBalanceData data) {
                // Only response code "1" changes the text. Any other response leaves the view as
                // it was.
                if (data != null && TextUtils.equals("1", data.getResult().getResult())) {
                    // The text is built in two styles. For example, plb "12.50" gives "¥12.50" in
                    // c_111111 at 1.5 times the size, followed by a suffix in c_00000000.
                    RxTextTool.getBuilder("¥" + data.getData().getPlb()).setForegroundColor(getResources().getColor(R.color.c_111111))
                            .setProportion(1.5f).append("元").setForegroundColor(getResources().getColor(R.color.c_00000000)).into(tvAccountBalance);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in onEnd.
                mDialog.showProgressDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }
}
