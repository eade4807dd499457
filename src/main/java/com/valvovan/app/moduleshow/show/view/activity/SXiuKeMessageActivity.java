package com.valvovan.app.moduleshow.show.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SFragmentPagerAdapter;
import com.valvovan.app.moduleshow.show.bean.SMessageStatusBean;
import com.valvovan.app.moduleshow.show.bean.SMessageStatusInfo;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.task.SGetMessageStatusTask;
import com.valvovan.app.moduleshow.show.view.fragment.SMyMsgFragment;
import com.valvovan.app.moduleshow.show.view.fragment.SSystemMsgFragment;
import com.valvovan.commLib.widget.LimitScrollViewPager;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;

import java.util.ArrayList;

import unnamed.ActivityLauncher;
import unnamed.ResultCallback;

public class SXiuKeMessageActivity extends SActivity implements View.OnClickListener {
    private TextView right_tab;
    private TextView left_tab;
    private LimitScrollViewPager pager;
    private ArrayList<Fragment> fragmentGroup;
    private FragmentManager mFManager;
    private SMyMsgFragment mFragment;
    private SSystemMsgFragment sFragment;
    private ImageView sDot;
    private Button bt_more;
    private CommPopupMenuWindow menuPopup;
    private MenuSelectReceiver sMenuSelectReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sMenuSelectReceiver = new MenuSelectReceiver(this);
        sMenuSelectReceiver.register();
        setContentView(R.layout.module_show_s_xiuke_message_layout);
        resetShareIndexes();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.s_message_left_tab) {
            pager.setCurrentItem(0);
        } else if (v.getId() == R.id.s_message_right_tab) {
            pager.setCurrentItem(1);
        }

    }

    private void selectTab(int index) {
        switch (index) {
            case 0:
                left_tab.setSelected(true);
                right_tab.setSelected(false);
                break;
            case 1:
                left_tab.setSelected(false);
                right_tab.setSelected(true);
                break;
            default:
                break;
        }
    }

    public class MyPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            selectTab(index);
            if (index == 1) {
                sFragment.loadMessages();
            }
        }
    }


    private void resetShareIndexes() {
        setPageTitle("秀客消息");

        right_tab = (TextView) findViewById(R.id.s_message_right_tab);
        left_tab = (TextView) findViewById(R.id.s_message_left_tab);
        left_tab.setSelected(true);
        right_tab.setOnClickListener(this);
        left_tab.setOnClickListener(this);
        sDot = (ImageView) findViewById(R.id.sDot);

        pager = (LimitScrollViewPager) findViewById(R.id.s_message_pager);
        pager.setScanScroll(false);
        fragmentGroup = new ArrayList<Fragment>();

        mFragment = new SMyMsgFragment();
        sFragment = new SSystemMsgFragment();

        fragmentGroup.add(mFragment);

        mFManager = getSupportFragmentManager();

        pager.setAdapter(new SFragmentPagerAdapter(mFManager, fragmentGroup));

        pager.setOnPageChangeListener(new MyPagerListener());

        pager.setOffscreenPageLimit(1);

        menuPopup = new CommPopupMenuWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        menuPopup.addAction(R.drawable.s_show_menu_xiuke_home_ic, "发现");
        menuPopup.addAction(R.drawable.s_show_menu_search_ic, "搜索");
        menuPopup.addAction(R.drawable.s_show_menu_home_ic, "首页");
        menuPopup.setMenuItemClickListener(new CommPopupMenuWindow.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(View v, int position) {
                switch (position) {
                    case 0:
                        sendBroadcast(new Intent("S_MENU_GO_BACK_SHOW_HOME"));
                        break;
                    case 1:
                        ActivityLauncher.start(SXiuKeMessageActivity.this,
                                new Intent().setAction("com.valvovan.app.searchactivity"));
                        break;
                    case 2:
                        sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
                        break;
                }
            }
        });
        bt_more = (Button) findViewById(R.id.press_more_btn);
        SHelper.show(new View[]{bt_more});
        bt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.showMenu(v);
            }
        });
        loadMessageStatus();
    }


    private boolean sNewMsg = false;
    private boolean cNewMsg = false;
    private boolean fNewMsg = false;
    private boolean pNewMsg = false;

    private void loadMessageStatus() {
        SGetMessageStatusTask msgStatusTask = new SGetMessageStatusTask(SXiuKeMessageActivity.this, new ResultCallback() {

            @Override
            public void onResult(Object result) {
                if (isFinishing()) return;
                if (result != null) {
                    SMessageStatusBean bean = (SMessageStatusBean) result;
                    if (bean.isResult()) {
                        for (SMessageStatusInfo info : bean.getStatusInfos()) {
                            int type = info.getServiceType();
                            if (type == 1 || type == 301 || type == 204) {//系统消息
                                sNewMsg = true;
                            } else if (type == 102) {// 粉丝
                                fNewMsg = true;
                            } else if (type == 202) {// 点赞
                                pNewMsg = true;
                            } else if (type == 203) {// 评论
                                cNewMsg = true;
                            }
                        }
                    }
                    refreshNewMessageDots();
                }
            }
        });
        msgStatusTask.startTask(new String[0]);
    }


    public void setCNewMsg(boolean isNew) {
        this.cNewMsg = isNew;
        refreshNewMessageDots();
    }

    public void setPNewMsg(boolean isNew) {
        this.pNewMsg = isNew;
        refreshNewMessageDots();
    }

    public void setFNewMsg(boolean isNew) {
        this.fNewMsg = isNew;
        refreshNewMessageDots();
    }

    public void setSNewMsg(boolean isNew) {
        this.sNewMsg = isNew;
        refreshNewMessageDots();
    }

    private void refreshNewMessageDots() {

        if (cNewMsg) {
            mFragment.showCommentDot();
        } else {
            mFragment.hideCommentDot();
        }

        if (fNewMsg) {
            mFragment.showFollowDot();
        } else {
            mFragment.hideFollowDot();
        }

        if (pNewMsg) {
            mFragment.showPraiseDot();
        } else {
            mFragment.hidePraiseDot();
        }

        if (sNewMsg) {
            SHelper.show(new View[]{sDot});
        } else {
            SHelper.hide(sDot);
        }

    }

    @Override
    protected void onDestroy() {
        sMenuSelectReceiver.unregister();
        super.onDestroy();
    }
}
