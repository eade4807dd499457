/*
 * Shows the user's points screen, with a total at the top and three pages of point records under
 * sliding tabs. onCreate builds the pages in initView and then calls getData, which asks
 * ServiceManger for the total and writes it into tvIntegralCount. Each page is an
 * IntegralListFragment told which records to show by an int "type" argument. The adapter and the
 * tab strip pair pages with titles by index, so fragmentList and titles must stay in the same
 * order. The title bar's text button opens the points rules page in WebViewActivity.
 */
package com.valvovan.project.app.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.common.WebViewActivity;
import com.valvovan.project.app.goods.adapter.ItemTitlePagerAdapter;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.user.data.IntegralCountData;
import com.valvovan.project.app.user.fragment.IntegralListFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class IntegralActivity extends BaseActivity {

    @BindView(R.id.navigationbar_rl)
    LinearLayout navigationbarRl;
    @BindView(R.id.tv_integral_count)
    TextView tvIntegralCount;
    @BindView(R.id.stl_integral)
    SlidingTabLayout stlIntegral;
    @BindView(R.id.vp_integral)
    ViewPager vpIntegral;

    /**
     * Pages in tab order: index 0 is all records, 1 is income and 2 is expenses.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ItemTitlePagerAdapter pagerFragmentAdapter;
    /**
     * Tab labels; their count also sets the ViewPager's off-screen page limit.
     */
    String[] titles = {"全部", "收入", "支出"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_list_layout);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        navigationbarRl.setBackgroundResource(R.color.transparent);
        initTitleViews();
        initBackButton();
        setBarTitle("我的积分");
        title_iv_1.setText("积分细则");
        title_iv_1.setVisibility(View.VISIBLE);
        title_iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(IntegralActivity.this, WebViewActivity.class).putExtra("url", "http://static.mall.example/integral-rule.html"));
            }
        });

        // Type codes follow the inline note, so the income tab at index 1 gets 3 and the expense
        // tab at index 2 gets 2, not their tab positions.
        Bundle allBundle = new Bundle();//type  1全部 2支出 3收入
        allBundle.putInt("type", 1);
        Bundle incomeBundle = new Bundle();
        incomeBundle.putInt("type", 3);
        Bundle outBundle = new Bundle();
        outBundle.putInt("type", 2);

        fragmentList.add(IntegralListFragment.getInstance(allBundle));
        fragmentList.add(IntegralListFragment.getInstance(incomeBundle));
        fragmentList.add(IntegralListFragment.getInstance(outBundle));

        // The adapter is created only when absent, built from the fragment manager, the fragment
        // list and the titles.
        if (pagerFragmentAdapter == null) {
            pagerFragmentAdapter = new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        }
        // With three titles the limit is 3, which keeps the other pages alive beside the current
        // one, so switching tabs does not rebuild them.
        vpIntegral.setOffscreenPageLimit(titles.length);
        vpIntegral.setAdapter(pagerFragmentAdapter);
        stlIntegral.setViewPager(vpIntegral, titles);
        vpIntegral.setCurrentItem(0);
        vpIntegral.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Tells the newly shown page that it is visible; the cast holds because every entry
            // added to fragmentList is an IntegralListFragment.
            @Override
            public void onPageSelected(int position) {
                ((IntegralListFragment) fragmentList.get(position)).showThisPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        stlIntegral.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {

            }
        });

    }

    private void getData() {
        ServiceManger.getInstance().getIntegralCount(new BaseRequestCallback<IntegralCountData>() {

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(IntegralCountData integralCountData) {
                // Only a reply whose nested result code equals "1" updates the count; a null reply
                // or any other code leaves the text unchanged. TextUtils.equals also accepts a
                // null code without throwing.
                if (integralCountData != null && TextUtils.equals("1", integralCountData.getResult().getResult())) {
                    // Appending "" turns the points value into a string, so setText receives text.
                    tvIntegralCount.setText(integralCountData.getData().getPoints() + "");
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }

        });
    }
}
