/*
 * Shows the user's coupons in two tabs, valid and invalid, with each page a fragment that
 * FragmentFactory supplies by position. initView finds the views, and initData then attaches the
 * adapter to the pager and links the TabLayout to it, so initView must run first. The title's
 * right-hand text opens ActivateCardActivity with request code 1. A RESULT_OK return refreshes the
 * position-0 fragment when it is an EffectiveFragment. A MenuSelectReceiver registered in
 * handleIntent is unregistered in releaseResources, and selecting a tab sends a tracking event.
 */
package com.valvovan.app.modulemine.impl.userCoupons.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userCoupons.view.EffectiveFragment;
import com.valvovan.app.modulemine.impl.userCoupons.view.FragmentFactory;
import com.valvovan.commLib.widget.LimitScrollViewPager;
import com.valvovan.umeng.sdk.annotation.StateType;

import unnamed.EventTrace;
import unnamed.PageTrace;

/**
 * 我的优惠券界面
 */
public class MyCouponsCardManagerActivity extends BaseNewActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener{

	private RippleView page_title_back_rip;// 返回按钮
	private TextView page_title_text_1;
	private TextView right_text;// 优惠券激活
	private TabLayout my_card_manager_tablayout;
	private LimitScrollViewPager my_card_manager_viewpager;
	
	private UserCouponsPagerAdapter adapter;
	/**
	 * Its length sets the page count and its order the tab order: 0 is valid, 1 is invalid.
	 */
	private String[] mTitles = new String[] { "有效","无效" };
	/**
	 * Read only once, in initData, so the screen opens on the valid tab.
	 */
	private int pageIndex = 0; // 当前viewpager的Index
	private MenuSelectReceiver menuSelectReceiver;
	
	@PageTrace(name="MyCouponsCardManagerActivity")
	@Override
	protected void onPageStart() {
	}

	@Override
	protected View getBackView() {
		// Handed to the base class as the back view.
		return page_title_back_rip;
	}
	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		menuSelectReceiver = new MenuSelectReceiver(
				MyCouponsCardManagerActivity.this);
		// Paired with unregister in releaseResources.
		menuSelectReceiver.register();
	}
	@PageTrace(name="MyCouponsCardManagerActivity", state = StateType.PAUSE)
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void releaseResources() {
		menuSelectReceiver.unregister();
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.module_mine_card_manager_new_layout;
	}

	@Override
	protected void initData() {
		adapter = new UserCouponsPagerAdapter(getSupportFragmentManager());
		my_card_manager_viewpager.setScanScroll(false);
		// With a limit of 2 and only two pages, both fragments stay alive while switching tabs.
		my_card_manager_viewpager.setOffscreenPageLimit(2);
		my_card_manager_viewpager.setAdapter(adapter);
		my_card_manager_viewpager.addOnPageChangeListener(this);
		my_card_manager_tablayout
				.setupWithViewPager(my_card_manager_viewpager);
		my_card_manager_tablayout.setTabsFromPagerAdapter(adapter);
		my_card_manager_viewpager.setCurrentItem(pageIndex);

	}

	@Override
	protected void initView() {
		super.initView();
		page_title_back_rip = (RippleView) findViewById(R.id.page_title_back_rip);
		page_title_text_1 = (TextView) findViewById(R.id.page_title_text_1);
		right_text = (TextView) findViewById(R.id.right_text);
		my_card_manager_tablayout = (TabLayout) findViewById(R.id.my_card_manager_tablayout);
		my_card_manager_viewpager = (LimitScrollViewPager) findViewById(R.id.my_card_manager_viewpager);
		page_title_text_1.setText("我的优惠券");
		right_text.setText("激活");

		right_text.setOnClickListener(this);
	
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.right_text) {
			Intent activateIntent = new Intent(this, ActivateCardActivity.class);
			// Request code 1 is what onActivityResult matches.
			this.startActivityForResult(activateIntent, 1);
		}
	}
	
	/**
	 * 激活成功后刷新有效优惠券列表
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// Uses the same FragmentFactory call the adapter uses for page 0; the instanceof
				// check also skips a null result.
				if (FragmentFactory.getFragment(0) instanceof EffectiveFragment) {
					((EffectiveFragment) FragmentFactory.getFragment(0)).refresh();
				}
			}
		}
	}
	@Override
	public void onPageSelected(int arg0) {
		// Positions follow mTitles: 0 valid, 1 invalid.
		if(arg0==0){
			EventTrace.trackEvent(this, "coupon_youxiao");
		}
		if(arg0==1){
			EventTrace.trackEvent(this, "coupon_wuxiao");
		}
	}
	/**
	 * indicator定义
	 * */
	class UserCouponsPagerAdapter extends FragmentStatePagerAdapter {
		public UserCouponsPagerAdapter(FragmentManager supportFragmentManager) {
			super(supportFragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			// Each position maps straight to FragmentFactory, which must cover every index below
			// getCount.
			return FragmentFactory.getFragment(position);
		}

		@Override
		public int getCount() {
			return mTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// mTitles is set only at its declaration, so in this code the title always comes from
			// the array.
			if (mTitles != null)
				return mTitles[position];
			return super.getPageTitle(position);
		}
	}
}
