/*
 * Shows two swipeable tabs of goods, one per fragment, with header labels that track the current
 * page. onCreate binds the views before building the fragments, because initFragments needs the
 * pager found in initViews. Tab taps and page swipes both end in selectTab, which moves the pager
 * and updates the highlight. Back presses go first to whichever fragment registered through
 * setSelectedFragment. If it does not consume the press, the fragment back stack is popped or the
 * activity finishes.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.common.FragmentPagerAdapter;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.app.moduleshow.show.view.SLazyViewPager;
import com.valvovan.app.moduleshow.show.view.fragment.BackHandledFragment;
import com.valvovan.app.moduleshow.show.view.fragment.SBuyShopingFragment;
import com.valvovan.app.moduleshow.show.view.fragment.SFollowShopingFragment;
import com.valvovan.commLib.widget.WpToast;

import java.util.ArrayList;

import unnamed.BackHandledHost;

public class SGoodsListActivity extends SActivity  implements View.OnClickListener,BackHandledHost {
	private SLazyViewPager s_content_pager;
	private SBuyShopingFragment sBuyShopingFragment;
	private SFollowShopingFragment sFollowShopingFragment;
	private BackHandledFragment mBackHandedFragment;
	private LinearLayout s_follow_goods_lt,s_buy_goods_lt;
	private TextView s_follow_goods,s_buy_goods;
	private ImageView page_title_back_img;
	private FragmentPagerAdapter adapter;
	private MenuSelectReceiver sMenuSelectReceiver;
	/**
	 * Position in this list is the pager index: 0 is the buy tab, 1 is the follow tab, which
	 * matches the cases in selectTab.
	 */
	private ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.module_show_s_goods_content_layout);
		sMenuSelectReceiver = new MenuSelectReceiver(this);
		sMenuSelectReceiver.register();
		initViews();
		initFragments();
		resetShareIndexes();
	}
	
	/**
	 * Only warns with a toast when offline; no loading happens here.
	 */
	private void resetShareIndexes() {
		if (!SUtil.isNetworkAvailable(this)) {
			WpToast.makeText(this,getString(R.string.net_work_error), Toast.LENGTH_SHORT, 3000).show();
			return;
		}
	}

	
	private void initFragments() {
		sBuyShopingFragment=new SBuyShopingFragment();
		sFollowShopingFragment = new SFollowShopingFragment();
		fragmentsList.add(sBuyShopingFragment);
		fragmentsList.add(sFollowShopingFragment);
		//设置缓存的数量
		s_content_pager.setOffscreenPageLimit(2);
		//设置适配器
		adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentsList, "\u6211\u7684\u6536\u85cf", this);
		s_content_pager.setAdapter(adapter);
		s_content_pager.setOnPageChangeListener(new SLazyViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Swipes reuse selectTab so the header highlight matches the page; setting the
				// current item there to the same page has no further effect.
				selectTab(position);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	private void initViews() {
		TextView textView = ((TextView) this.findViewById(R.id.page_title_text_1));
		textView.setText("\u6dfb\u52a0\u5546\u54c1");
		s_content_pager=(SLazyViewPager) this.findViewById(R.id.s_content_pager);
		page_title_back_img=(ImageView) this.findViewById(R.id.page_title_back_img);
		s_follow_goods_lt=(LinearLayout)this.findViewById(R.id.s_follow_goods_lt);
		s_buy_goods_lt=(LinearLayout)this.findViewById(R.id.s_buy_goods_lt);
		s_buy_goods=(TextView)this.findViewById(R.id.s_buy_goods);
		s_follow_goods=(TextView)this.findViewById(R.id.s_follow_goods);
		page_title_back_img.setOnClickListener(this);
		s_buy_goods_lt.setOnClickListener(this);
		s_follow_goods_lt.setOnClickListener(this);
		s_buy_goods.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		int vid=v.getId();
		if(vid==R.id.page_title_back_img){
			finish();
		}else if(vid==R.id.s_buy_goods_lt){//购买商品
			selectTab(0);
		}else if(vid==R.id.s_follow_goods_lt){//收藏商品
			selectTab(1);
		}
	}

	public void selectTab(int position) {
		// Positions other than 0 or 1 leave the highlight unchanged but still move the pager.
		switch (position) {
		case 0:
			s_buy_goods.setSelected(true);
			s_follow_goods.setSelected(false);
			break;
		case 1:
			s_buy_goods.setSelected(false);
			s_follow_goods.setSelected(true);
			break;
		default:
			break;
		}
		s_content_pager.setCurrentItem(position);
		adapter.notifyDataSetChanged();
	}
	/** 
	 * 选中的Fragment
	 */
	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		// Fragments call this to register themselves as the first receiver of back presses.
		this.mBackHandedFragment = selectedFragment;
	}
	/** 
	 * 拦截返回事件
	 */
	@Override
	public void onBackPressed() {
		// A registered fragment whose handleBackPressed returns true consumes the press. Otherwise
		// the fragment back stack is popped, or the activity finishes when the stack is empty.
		if (mBackHandedFragment == null || !mBackHandedFragment.handleBackPressed()) {
			//没有可返回的Fragment时关闭页面;
			if(getSupportFragmentManager().getBackStackEntryCount() == 0){
				this.finish();
			}else{
				//返回上一个Fragment;
				getSupportFragmentManager().popBackStack();
			}	
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy to balance the register call in onCreate.
		sMenuSelectReceiver.unregister();
		super.onDestroy();
	}
}
