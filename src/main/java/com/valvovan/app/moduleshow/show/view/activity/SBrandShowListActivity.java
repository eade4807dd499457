/*
 * Shows a brand's shows in two tabbed pages, a MultiFragment and a OneFragment, held in a
 * ViewPager. It also offers a top-right menu and a ripple back button. onCreate must run
 * initViews, initFragments and resetShareIndexes in that order, because each step uses what the
 * previous one set up. The class also holds draft handling. submitDrafts hands the saved upload
 * status to UpLoadShowService and then broadcasts "ADD_UPDATE_SHOW_BROADCAST", which
 * AddShowReceiver here and in SBrandHomeActivity answer by finishing.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.RippleEffect.RippleView;
import com.alibaba.fastjson.JSON;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SShowUploadStatusInfo;
import com.valvovan.app.moduleshow.show.common.FragmentPagerAdapter;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.service.UpLoadShowService;
import com.valvovan.app.moduleshow.show.utils.SSPUtil;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.app.moduleshow.show.view.fragment.MultiFragment;
import com.valvovan.app.moduleshow.show.view.fragment.OneFragment;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;

import java.util.ArrayList;

import unnamed.ActivityLauncher;
import unnamed.ActivityTracker;
import unnamed.ToastUtil;

public class SBrandShowListActivity extends SActivity implements RippleView.OnRippleCompleteListener {

    TabLayout mTablayout;
    ViewPager mViewPager;
    private RippleView mBackButton;
    private FragmentPagerAdapter adapter;
    public Activity mAct = this;
    private ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
    private MultiFragment multiFragment;
    private OneFragment oneFragment;
    private BaseXiuApplication app;

    private MenuSelectReceiver sMenuSelectReceiver;

    private CommButtonIOSDlg alertDlg;
    private String brandId;

    /**
     * Dismisses the dialog first. Only the confirm button goes on to submit; any other button just
     * closes the dialog.
     */
    private View.OnClickListener checkNewShowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            alertDlg.dismiss();
            if (v.getId() == R.id.bnConfirm) {
                onNewShowClick();
            }
        }
    };

    private void onNewShowClick(){
        // Without a network connection it shows the network-error toast and returns before any
        // draft is read.
        if (!SUtil.isNetworkAvailable(this)) {
            WpToast.makeText(this, this.getString(R.string.net_work_error), Toast.LENGTH_SHORT, 3000).show();
            return;
        }

        submitDrafts();

    }

    /**
     * Serialises the saved upload status to JSON and passes it as the "show_upload_status_info"
     * extra. It then broadcasts and finishes. If nothing is saved, it only shows the empty-drafts
     * toast.
     */
    private void submitDrafts(){
        if(SSPUtil.getInstance().getUploadStatusInfo(this)!=null){
            Intent i = new Intent(this, UpLoadShowService.class);
            i.putExtra("show_upload_status_info", JSON.toJSONString(SSPUtil.getInstance().getUploadStatusInfo(this)));
            startService(i);
            sendBroadcast(new Intent("ADD_UPDATE_SHOW_BROADCAST"));
            finish();
        }else{
            ToastUtil.showToast(this,"草稿箱为空");
        }
    }

    /**
     * The cancel button deletes the saved draft by storing null; any other button only dismisses
     * the dialog.
     */
    private View.OnClickListener checkDeleteShowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            alertDlg.dismiss();
            if (v.getId() == R.id.bnCancel) {
                SSPUtil.getInstance().saveUploadStatusInfo((Context) SBrandShowListActivity.this, (SShowUploadStatusInfo) null);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        app= BaseXiuApplication.getAppInstance();
        sMenuSelectReceiver = new MenuSelectReceiver(this);
        sMenuSelectReceiver.register();
        // Paired with unregisterReceiver in onDestroy. addShowReceiver is created at declaration,
        // so it already exists here.
        registerReceiver(addShowReceiver, new IntentFilter("ADD_UPDATE_SHOW_BROADCAST"));

        brandId = getIntent().getStringExtra("brandId");

        setContentView(R.layout.module_show_s_brand_content_layout);
        ButterKnife.bind(this);
        // initViews must come first because it sets mViewPager and mTablayout. initFragments must
        // come before resetShareIndexes, because setupWithViewPager builds tabs from the adapter's
        // pages; without the adapter, getTabCount would be zero.
        initViews();
        initFragments();
        resetShareIndexes();
    }
    private void resetShareIndexes() {
        mTablayout.setupWithViewPager(mViewPager);

        mTablayout.setTabMode(TabLayout.MODE_FIXED);
        // Replaces the default view of each tab, one per fragment, with adapter.createTabView(i).
        for (int i = 0; i < mTablayout.getTabCount(); i++) {
            TabLayout.Tab ta = mTablayout.getTabAt(i);
            ta.setCustomView(adapter.createTabView(i));
        }
    }

    private CommPopupMenuWindow menuPopup;
    private void initViews(){
        mViewPager = (ViewPager) findViewById(R.id.s_content_pager);
        mTablayout = (TabLayout) findViewById(R.id.s_content_tab);

        Button right_button = (Button)findViewById(R.id.right_button);
        menuPopup = new CommPopupMenuWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.addAction(R.drawable.s_show_menu_xiuke_home_ic, "发现");
        menuPopup.addAction(R.drawable.s_show_menu_search_ic, "搜索");
        menuPopup.addAction(R.drawable.s_show_menu_home_ic, "首页");

        // 点击菜单项后被回调
        menuPopup.setMenuItemClickListener(new CommPopupMenuWindow.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(View v, int position) {
                // Positions follow the addAction order: 0 broadcasts "S_MENU_GO_BACK_SHOW_HOME", 1
                // opens search and 2 broadcasts "S_MENU_GO_BACK_HOME".
                switch (position) {

                    case 0:
                        sendBroadcast(new Intent("S_MENU_GO_BACK_SHOW_HOME"));
                        break;
                    case 1:
                        ActivityLauncher.launch(SBrandShowListActivity.this,new Intent().setAction("com.valvovan.app.searchactivity"));
                        break;
                    case 2:
                        sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
                        break;

                }
            }
        });

        // 点击按钮后弹出菜单
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.showMenu(v);
            }

        });

        mBackButton = (RippleView) findViewById(R.id.page_title_back_rip);
        // The page finishes in onComplete, after the ripple animation ends.
        mBackButton.setOnRippleCompleteListener(this);
        }

    private void initFragments() {
        multiFragment = new MultiFragment();
        oneFragment = new OneFragment();
        fragmentsList.add(multiFragment);
        fragmentsList.add(oneFragment);
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        // The fragment order in fragmentsList sets the tab order: MultiFragment first, then
        // OneFragment.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentsList, "品牌秀", this);
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        finish();
    }

    class AddShowReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    private AddShowReceiver addShowReceiver = new AddShowReceiver();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(SBrandShowListActivity.this);
    }

    @Override
    protected void onDestroy() {
        sMenuSelectReceiver.unregister();
        unregisterReceiver(addShowReceiver);
        // References are dropped only after both receivers are unregistered.
        multiFragment = null;
        oneFragment = null;
        menuPopup = null;
        super.onDestroy();
    }

}
