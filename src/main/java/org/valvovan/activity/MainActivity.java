package org.valvovan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.valvovan.app.basexiu.base.BaseNewBaseActivity;

import org.valvovan.R;
import org.valvovan.activity.navigationBottom.NavigationBottomModel;
import org.valvovan.activity.navigationBottom.NavigationBottomView;
import com.valvovan.app.moduleshow.newShow.ui.ShowFragment;
import com.valvovan.app.modulemine.impl.me.MeFragment;
import com.valvovan.app.moduleshopping.impl.shoppingCart.view.ShoppingCartFragment;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui.SearchFragment;

import org.valvovan.fragment.FindFragment;
import org.valvovan.fragment.MainFragment;
import org.valvovan.module.schemeJump.JumpAction;
import org.valvovan.service.AdvPopService;

/**
 * 主界面: the bottom tab bar (built from the server's menu when it is cached) over the page of
 * the selected tab. Started by the splash, the guide and the deep-link router (action
 * com.valvovan.app.mainactivity), which pass a launch link on as the "para" extra.
 */
public class MainActivity extends BaseNewBaseActivity {
	public static final int TAB_HOME = 0;
	public static final int TAB_SHOW = 1;
	public static final int TAB_CATEGORY = 2;
	public static final int TAB_SHOPPING_CART = 3;
	public static final int TAB_ME = 4;
	/** The discover page (发现), opened by a link with page=findGoods; it has no tab on the bar. */
	public static final int TAB_FIND = 5;

	private NavigationBottomView navigationBottomView;
	private final Fragment[] tabFragments = new Fragment[TAB_FIND + 1];
	private int currentTab = -1;

	/** Go-back-home broadcasts of the other screens select the home or the show tab. */
	private final BroadcastReceiver tabReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("S_MENU_GO_BACK_SHOW_HOME".equals(intent.getAction())) {
				switchTab(TAB_SHOW);
			} else if ("S_MENU_GO_BACK_HOME".equals(intent.getAction())) {
				switchTab(TAB_HOME);
			} else {
				// com.valvovan.app.action.update.main.tab: the cached menu changed.
				navigationBottomView.requestTabSelect(currentTab);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		navigationBottomView = new NavigationBottomView(this, (ViewGroup) findViewById(R.id.bootom_menu_layout));
		navigationBottomView.setClickTabListener(this::switchTab);
		navigationBottomView.loadMenu();
		if (savedInstanceState != null) {
			FragmentTransaction restoreFt = getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < tabFragments.length; i++) {
				tabFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
				if (tabFragments[i] != null) {
					restoreFt.hide(tabFragments[i]);
				}
			}
			restoreFt.commitAllowingStateLoss();
		}
		switchTab(TAB_HOME);
		openPage(getIntent());

		IntentFilter filter = new IntentFilter("S_MENU_GO_BACK_HOME");
		filter.addAction("S_MENU_GO_BACK_SHOW_HOME");
		filter.addAction("com.valvovan.app.action.update.main.tab");
		registerReceiver(tabReceiver, filter);
		// 首页弹窗广告
		startService(new Intent(this, AdvPopService.class));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		openPage(intent);
	}

	/**
	 * A link's page (the "para" extra's page=): showHome selects the show tab, findGoods the
	 * discover page, me the me tab; a link to another page than home opens it through the router.
	 */
	private void openPage(Intent intent) {
		Uri para = intent.getParcelableExtra("para");
		String page = para == null || !para.isHierarchical() ? null : para.getQueryParameter("page");
		if ("showhome".equalsIgnoreCase(page)) {
			switchTab(TAB_SHOW);
		} else if ("findgoods".equalsIgnoreCase(page)) {
			switchTab(TAB_FIND);
		} else if ("me".equalsIgnoreCase(page)) {
			switchTab(TAB_ME);
		} else if (para != null && !JumpAction.containsIgnoreCase(para.toString(), "xiu.app.index")) {
			new JumpAction(this).dispatchUrl(para.toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		navigationBottomView.refreshBadge();
	}

	/**
	 * Shows the page of tab index (0 home, 1 show, 2 category, 3 shopping cart, 4 me, 5 discover)
	 * and marks the tab (discover has none); other values leave the screen as it is.
	 */
	public void switchTab(int index) {
		if (index < 0 || index >= tabFragments.length) {
			return;
		}
		if (index != TAB_FIND) {
			navigationBottomView.requestTabSelect(index);
		}
		if (index == currentTab) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0 && tabFragments[currentTab] != null) {
			ft.hide(tabFragments[currentTab]);
		}
		if (tabFragments[index] == null) {
			tabFragments[index] = createTabFragment(index);
			if (tabFragments[index] != null) {
				ft.add(R.id.main_content, tabFragments[index], "tab" + index);
			}
		} else {
			ft.show(tabFragments[index]);
		}
		ft.commitAllowingStateLoss();
		currentTab = index;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	/** The page of each tab; a tab whose page is not in the build stays empty. */
	private Fragment createTabFragment(int index) {
		switch (index) {
			case TAB_HOME:
				return new MainFragment();
			case TAB_SHOW:
				return ShowFragment.newInstance(this);
			case TAB_CATEGORY:
				return new SearchFragment();
			case TAB_SHOPPING_CART:
				ShoppingCartFragment cart = ShoppingCartFragment.getInstance();
				cart.setBelongStandaloneActivity(false);
				return cart;
			case TAB_ME:
				return new MeFragment();
			case TAB_FIND:
				return new FindFragment();
			default:
				return null;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(tabReceiver);
		stopService(new Intent(this, AdvPopService.class));
		super.onDestroy();
	}
}
