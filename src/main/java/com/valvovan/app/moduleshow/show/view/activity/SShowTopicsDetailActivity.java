/*
 * Shows one topic: a header with the topic image, title and collapsible text, plus a two-page
 * pager holding the 精选 list (a RecyclerView) and the latest-shows waterfall list, each loaded one
 * page at a time with pull-to-refresh and load-more. onCreate takes topicId from a view intent's
 * query or from an extra, then initViews loads the topic detail and the first page of each list,
 * and the task callbacks bind adapters and advance the page counters. Tab taps, pager swipes and
 * scroll callbacks share currIndex, the page counters, the load-more flags and the
 * ScrollableLayout's current scrollable container. One broadcast receiver closes the page on three
 * actions and is unregistered in onDestroy.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pla.PLAAbsListView;
import com.pla.PLAAdapterView;
import com.pla.PLALoadMoreListView;
import com.pla.XSwipeRefreshLayout;
import com.scrollablelayoutlib.ScrollableHelper;
import com.scrollablelayoutlib.ScrollableLayout;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.HomeViewPagerAdapter;
import com.valvovan.app.moduleshow.show.adapter.SNewBrandShowAdapter;
import com.valvovan.app.moduleshow.show.adapter.SUserShowWaterfallAdapter;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;
import com.valvovan.app.moduleshow.show.bean.SShowListBean;
import com.valvovan.app.moduleshow.show.bean.SShowUploadStatusInfo;
import com.valvovan.app.moduleshow.show.bean.STopicInfo;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.service.UpLoadShowService;
import com.valvovan.app.moduleshow.show.task.SGetShowTopicListTask;
import com.valvovan.app.moduleshow.show.task.ShowTopicsDetailTask;
import com.valvovan.app.moduleshow.show.utils.SSPUtil;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.app.moduleshow.show.view.CustomViewPager;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.EmptyInfoLayout;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;

import framework.loader.ModuleOperator;

import java.util.ArrayList;
import java.util.List;

import modules.others.bean.ShareInfo;

import unnamed.ResultCallback;
import unnamed.NumberParser;
import unnamed.ToastUtil;
import unnamed.OnLoadMoreListener;
import unnamed.PageTracker;
import unnamed.ModuleInject;
import unnamed.ShareModule;

/**
 * 话题详情页
 */
public class SShowTopicsDetailActivity extends SActivity implements View.OnClickListener, ScrollableHelper.ScrollableContainer, ScrollableLayout.OnScrollListener {

    public static int REQ_LOGIN_CODE = 10;

    private RelativeLayout choiceEmptyView;
    private RelativeLayout ivArrowLayout;
    /**
     * Built with this activity and registered in onCreate; onDestroy unregisters it.
     */
    private MenuSelectReceiver sMenuSelectReceiver;
    private CommButtonIOSDlg commButtonIOSDlg;
    private CustomViewPager showTopicPager;//滑动页面
    private LinearLayout showTopicChoicelt;
    private LinearLayout showTopicWholeLt;
    private LinearLayout sTopicDetailLayout;
    private LinearLayout sTopicDetailContentLayout;
    private View choiceView;//精选布局
    private View wholeView;//最新晒单布局
    private TextView showTopicChoice;//精选选项卡
    private TextView showTopicWhole;//最新
    private TextView showTopicSubject;
    private TextView showTopicContent;
    private ImageView showTopicIv;
    private ImageView iv_arrow;
    private Button pageTitleMoreBtn;
    /**
     * Empty-state ScrollView inside the choice page. bindChoiceList hides it once a non-empty page
     * arrives, and selectTab uses it as the scroll target while the choice list has no data.
     */
    private ScrollView topic_detail_choice_layout;

    /**
     * Index 0 is the choice page and index 1 the latest page. Pager positions, tab indices and
     * loadList types all follow this order.
     */
    private List<View> viewList;//布局列表

    /**
     * Backing list of the waterfall adapter. It is created fresh when page 1 is bound and appended
     * to for later pages, and the item click handler reads show ids from it.
     */
    private List<SShowInfo> wholeShowList; //最新数据
    /**
     * Captured from SidManager in onCreate, written back to SidManager in every onResume, and
     * handed to the choice adapter.
     */
    public ArrayList<String> lastSidList;
    /**
     * Passed to the share calls in shareTopic and shareTopicDetail. onCreate runs
     * ModuleOperator.inject on this activity right after setContentView.
     */
    @ModuleInject(name = "other")
    ShareModule otherModule;

    /**
     * Next 1-based choice page to request. bindChoiceList increments it after each non-empty page,
     * and both pull-to-refresh and selectTab(0) reset it to 1. For example, after pages 1 and 2
     * are bound it holds 3.
     */
    private int choiceNum = 1;
    /**
     * Same rule as choiceNum for the latest list. bindWholeList increments it, and refresh or
     * selectTab(1) reset it to 1.
     */
    private int wholeNum = 1;
    /**
     * Total pages from the last successful response. The load-more paths compare these totals with
     * the page counters to decide whether another request is made.
     */
    private int choiceTotalPage;
    private int wholeTotalPage;

    private SNewBrandShowAdapter sChoiceTopicShowListAdapter;
    private RecyclerView mChoiceList;
    private XSwipeRefreshLayout mChoiceSwipeRefresh;
    private EmptyInfoLayout wholeEmptyView;
    private PLALoadMoreListView sWholeShowList;
    private XSwipeRefreshLayout mWholeSwipeRefresh;
    private CommPopupMenuWindow menuPopup;
    private ScrollableLayout mScrollableLayout;
    /**
     * True when the last choice response carried an empty list. selectTab(0) then makes the
     * placeholder ScrollView, not the RecyclerView, the scroll target.
     */
    private boolean isNotData;
    /**
     * Set by the choice pull-to-refresh so that finishChoiceRefresh also resets the adapter's
     * load-more state. It is cleared there.
     */
    private boolean isFromChoceRefresh;

    private SUserShowWaterfallAdapter sWholeTopicShowListAdapte; //最新晒单适配器
    /**
     * Assigned in setWholeListScrollListener. The listener installed later in setScrollListeners
     * calls it first, so it must exist before setScrollListeners runs.
     */
    private PLAAbsListView.OnScrollListener wholeListScrollListener;


    /**
     * Page index last seen by onPageSelected. It starts at 0 because the pager opens on the choice
     * page.
     */
    private int currIndex = 0;
    /**
     * Defaults to 1 when the intent gives none. It is sent with the detail request, every list
     * request and the share URL.
     */
    private int topicId = 1; //话题编号
    private boolean isScrollFlag = false; //最新列表是否滑动的flag
    private boolean isTopicTextflag = true; //主题内容是否处于折叠状态
    /**
     * Its parity tracks the arrow icon: even shows the down arrow, odd the up arrow.
     * toggleContentExpand flips it, and a header scroll back to y == 0 resets it to 0.
     */
    private int viTag = 0;
    /**
     * topicContent is kept so collapseContent can re-set the text. Both fields stay empty until
     * the detail response is bound.
     */
    private String topicContent = "", topicTitle = "";

    /**
     * One instance is registered for three actions. onReceive finishes the page whichever action
     * arrives.
     */
    private AddShowReceiver addShowReceiver = new AddShowReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sid list is read before any child page can change it, so onResume can restore it
        // when the user comes back.
        lastSidList = SidManager.getInstance().getSidList();
        setContentView(R.layout.module_show_s_topicsdetail);
        ModuleOperator.inject(this);
        sMenuSelectReceiver = new MenuSelectReceiver(this);
        sMenuSelectReceiver.register();
        // The same receiver is registered three times, once per action. A single
        // unregisterReceiver in onDestroy removes all three registrations.
        registerReceiver(addShowReceiver, new IntentFilter("ADD_UPDATE_SHOW_BROADCAST"));
        registerReceiver(addShowReceiver, new IntentFilter("S_MENU_GO_BACK_HOME"));
        registerReceiver(addShowReceiver, new IntentFilter("S_MENU_GO_BACK_SHOW_HOME"));
        // Must run before initViews, because the detail and list requests started there read
        // topicId.
        parseIntentTopicId();
        initViews(savedInstanceState);


    }

    private void initViews(Bundle savedInstanceState) {
        showTopicChoicelt = (LinearLayout) findViewById(R.id.s_showtopic_choice_lt);
        showTopicWholeLt = (LinearLayout) findViewById(R.id.s_showtopic_whole_lt);

        sTopicDetailLayout = (LinearLayout) findViewById(R.id.s_topic_detail_layout); //话题布局
        sTopicDetailContentLayout = (LinearLayout) findViewById(R.id.s_topic_detail_content_layout); //主题、内容父布局

        ivArrowLayout = (RelativeLayout) findViewById(R.id.iv_arrow_layout);
        showTopicChoice = (TextView) findViewById(R.id.s_showtopic_choice);
        showTopicWhole = (TextView) findViewById(R.id.s_showtopic_whole);
        showTopicSubject = (TextView) findViewById(R.id.s_show_topic_subject);
        showTopicContent = (TextView) findViewById(R.id.s_show_topic_content);
        showTopicIv = (ImageView) findViewById(R.id.s_show_topic_iv);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);

        mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        showTopicPager = (CustomViewPager) findViewById(R.id.s_show_topic_pager);

        showTopicChoicelt.setOnClickListener(this);
        showTopicWholeLt.setOnClickListener(this);
        showTopicContent.setOnClickListener(this);
        ivArrowLayout.setOnClickListener(this);
        showTopicChoice.setSelected(true);
        //获取布局
        choiceView = LayoutInflater.from(this).inflate(R.layout.module_show_s_show_topicdetail_listview, null);
        pageTitleMoreBtn = (Button) findViewById(R.id.page_title_more_btn);
        topic_detail_choice_layout = (ScrollView) choiceView.findViewById(R.id.topic_detail_choice_layout);
        // Popup entries are indexed in the order they are added: 0 is share and 1 is more topics,
        // which the click switch below relies on.
        menuPopup = new CommPopupMenuWindow(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        menuPopup.addAction(R.drawable.share, "分享");
        menuPopup.addAction(R.drawable.module_show_s_topics, "更多话题");
        menuPopup.setMenuItemClickListener((v, position) -> {
            switch (position) {
                case 0:
                    // sTopicInfo is null until the detail response arrives. shareTopicDetail
                    // returns early in that case, so tapping share that early does nothing.
                    shareTopicDetail(pageTitleMoreBtn, sTopicInfo);
                    menuPopup.dismiss();
                    break;
                case 1:
                    openMoreTopics();
                    menuPopup.dismiss();
                    break;
            }
        });

        pageTitleMoreBtn.setVisibility(View.VISIBLE);
        // The title bar's more button only opens the popup. The actions themselves run in the
        // popup's item listener above.
        pageTitleMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.showMenu(v);
            }
        });
        wholeView = LayoutInflater.from(this).inflate(R.layout.module_show_s_show_topicdetail_gridview_listview, null);
        viewList = new ArrayList<View>();
        viewList.add(choiceView);
        viewList.add(wholeView);
        //设置ViewPager的适配器
        showTopicPager.setAdapter(new HomeViewPagerAdapter(viewList));
        // The pager starts on page 0, which matches currIndex's initial value and the tab
        // preselected above.
        showTopicPager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive, so switching back does not recreate the views
        // holding the lists.
        showTopicPager.setOffscreenPageLimit(2);
        showTopicPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // Detail loading is started before the list views are set up. It fills the header
        // independently of the list requests.
        loadTopicDetail();

        // Scroll restore is posted so that it runs after the layout has been measured, because
        // scrollTo on an unmeasured layout would not take effect.
        if (null != savedInstanceState) {
            final int lastScrollY = savedInstanceState.getInt("arg.LastScrollY");
            mScrollableLayout.post(new Runnable() {
                @Override
                public void run() {
                    mScrollableLayout.scrollTo(0, lastScrollY);
                }
            });
        }

        // These two must run before setScrollListeners, which uses mChoiceList, sWholeShowList and
        // wholeListScrollListener assigned by them.
        initChoiceView();
        initWholeView();

        setScrollListeners();
    }

    public void openMoreTopics() {


        // Opens the in-app web page activity, passing the page title and address as extras.
        startActivity(new Intent(this, SHtml5Activity.class).putExtra("title", "更多话题").putExtra("url", "http://m.showapp.example/fopageApp/H5HT.html"));
    }

    private void setScrollListeners() {
        // The choice list pauses image loading while the user drags or the list settles, and
        // resumes it when idle. Every call is skipped once the activity is finishing.
        mChoiceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // These AbsListView constants share values with RecyclerView's idle (0),
                    // dragging (1) and settling (2) states, so each case matches the corresponding
                    // RecyclerView state.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (!(SShowTopicsDetailActivity.this.isFinishing())) {
                            BaseImageLoaderUtils.getInstance().resume(SShowTopicsDetailActivity.this);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        if (!(SShowTopicsDetailActivity.this.isFinishing())) {
                            BaseImageLoaderUtils.getInstance().pause(SShowTopicsDetailActivity.this);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        if (!(SShowTopicsDetailActivity.this.isFinishing())) {
                            BaseImageLoaderUtils.getInstance().pause(SShowTopicsDetailActivity.this);
                        }
                        break;
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // This replaces the listener set in setWholeListScrollListener but calls it first, so the
        // header hiding and load-more toggling still run.
        sWholeShowList.setOnScrollListener(new PLAAbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(PLAAbsListView view, int scrollState) {
                wholeListScrollListener.onScrollStateChanged(view, scrollState);
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (!(SShowTopicsDetailActivity.this.isFinishing())) {
                            BaseImageLoaderUtils.getInstance().resume(SShowTopicsDetailActivity.this);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        if (!(SShowTopicsDetailActivity.this.isFinishing())) {
                            BaseImageLoaderUtils.getInstance().pause(SShowTopicsDetailActivity.this);
                        }
                        break;
                    // In this list, a touch scroll resumes image loading. Only a fling pauses it.
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        if (!(SShowTopicsDetailActivity.this.isFinishing())) {
                            BaseImageLoaderUtils.getInstance().resume(SShowTopicsDetailActivity.this);
                        }
                        break;
                }

            }

            @Override
            public void onScroll(PLAAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                wholeListScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        mScrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int y, int oldY) {
                // When the header scrolls back to the very top (y == 0), the topic text collapses
                // to three lines again, and viTag and the arrow icon are reset to match.
                if (y == 0) {
                    collapseContent();
                    viTag = 0;
                    iv_arrow.setImageResource(R.drawable.module_show_s_arrows_down);
                }
            }
        });

    }

    private void parseIntentTopicId() {

        Intent intent = getIntent();

        // A view intent carries the id as the showTopicId query parameter. If that parameter is
        // absent, topicId keeps its default of 1.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = intent.getData();
            if (uri != null && uri.getQueryParameter("showTopicId") != null) {
                String recomshowid = uri.getQueryParameter("showTopicId").trim();
                // The value is trimmed before parsing. The parse result is taken as the id
                // unchecked.
                topicId = NumberParser.parseInt(recomshowid);
            }
        } else {
            // Any other launch reads the int extra "topicId", falling back to 1.
            topicId = intent.getIntExtra("topicId", 1);
        }
    }

    private void initChoiceView() {


        mChoiceList = (RecyclerView) choiceView.findViewById(R.id.s_show_topic_list);
        mChoiceSwipeRefresh = (XSwipeRefreshLayout) choiceView.findViewById(R.id.s_show_topicdetail_list_swipe_layout);
        // The activity itself is the first scrollable target (see getScrollableView() below), so the header
        // follows the 精选 list until a tab is picked.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(this);
        // Both swipe layouts use the same four-color refresh spinner.
        mChoiceSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));
        choiceEmptyView = (RelativeLayout) choiceView.findViewById(R.id.empty);
        //加载精选列表
        loadChoiceList(false);
        // The refresh listener is attached after the first load has started. A pull before then
        // has no listener to call.
        initChoiceRefresh();
    }

    private void initWholeView() {
        sWholeShowList = (PLALoadMoreListView) wholeView.findViewById(R.id.s_show_topicdetail_list);
        mWholeSwipeRefresh = (XSwipeRefreshLayout) wholeView.findViewById(R.id.s_show_topicdetail_list_swipe_layout);
        mWholeSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));
        wholeEmptyView = (EmptyInfoLayout) wholeView.findViewById(R.id.empty);
        sWholeShowList.setOnItemClickListener(new PLAAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLAAdapterView<?> parent, View view, int position, long id) {
                // Bounds guard: the click position is only used while the backing list is long
                // enough to hold it.
                if (wholeShowList.size() > position) {
                    startActivity(new Intent(SShowTopicsDetailActivity.this, SDetailActivity.class)
                            .putExtra("SHOW_ID", (int) wholeShowList.get(position).getId()));

                }
            }
        });
        initWholeRefresh();

        // Must come after the list lookup above. setScrollListeners later wraps the listener
        // created here.
        setWholeListScrollListener();
    }


    /**
     * Waits for the TextView to be laid out, because getLineCount returns 0 before layout. The
     * arrow layout is shown only when the text needs more than three lines, and nothing here hides
     * it again.
     */
    private void observeLineCount(final TextView tv_content) {
        tv_content.post(new Runnable() {
            @Override
            public void run() {
                tv_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the line count is
                        // checked once per call to this method.
                        tv_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (tv_content.getLineCount() > 3) {
                            SHelper.show(ivArrowLayout);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fills the header from a successful detail response. A null argument leaves the header
     * untouched.
     */
    private void bindTopicInfo(STopicInfo sTopicInfo) {
        if (sTopicInfo != null) {
            XiuLogger.getLogger().debug("#######loadTopicDetailData  run");
            topicTitle = sTopicInfo.getTitle();
            topicContent = sTopicInfo.getContent();
            setPageTitle(topicTitle);


            // The title and content checks set the same layout's visibility. Because the content
            // check runs second, it decides the final state, so an empty content hides the block
            // even when a title exists.
            if (TextUtils.isEmpty(topicTitle)) {
                SHelper.hide(sTopicDetailContentLayout);
            } else {
                SHelper.show(sTopicDetailContentLayout);
                showTopicSubject.setText(sTopicInfo.getTitle());
            }
            if (TextUtils.isEmpty(topicContent)) {
                SHelper.hide(sTopicDetailContentLayout);
            } else {
                SHelper.show(sTopicDetailContentLayout);
                showTopicContent.setText(topicContent);
            }

            // The image spans the screen width, with a height of 56% of it. For example, a
            // 1080-pixel width gives 604, because the cast truncates 604.8.
            int h = (int) (SHelper.getScreenWidth(this) * 0.56);
            ViewGroup.LayoutParams params = showTopicIv.getLayoutParams();
            params.width = SHelper.getScreenWidth(this);
            params.height = h;
            showTopicIv.setLayoutParams(params);

            BaseImageLoaderUtils.getInstance().displayImage(this, showTopicIv, sTopicInfo.getImageUrl());

            // The line check runs after the text is set, so the arrow reflects the new content.
            observeLineCount(showTopicContent);
        }
    }

    /**
     * Each call sets the title text and rebinds the back button to finish the page.
     */
    @Override
    public void setPageTitle(String title) {
        TextView title_text = (TextView) findViewById(R.id.page_title_text_1);
        title_text.setText(title);

        ImageView back_img = (ImageView) findViewById(R.id.page_title_back_img);
        back_img.setOnClickListener(v -> finish());
    }

    /**
     * Tapping the content text and tapping the arrow area both toggle the expanded state.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.s_showtopic_choice_lt) {
            selectTab(0);
        } else if (v.getId() == R.id.s_showtopic_whole_lt) {
            selectTab(1);
        } else if (v.getId() == R.id.iv_arrow_layout) {
            toggleContentExpand();
        } else if (v.getId() == R.id.s_show_topic_content) {
            toggleContentExpand();
        }

    }

    /**
     * Hands the share data and the module field to SActivity's showShare.
     */
    private void shareTopic(ShareInfo shareInfo) {
        showShare(shareInfo, otherModule);
    }

    private void toggleContentExpand() {
        // 折叠展开字符
        if (viTag % 2 == 0) {
            // On even viTag the arrow turns up and viTag becomes odd. On odd viTag it is reset to
            // 0 and turns down.
            iv_arrow.setImageResource(R.drawable.module_show_s_arrows_up);
            viTag++;
        } else {
            viTag = 0;
            iv_arrow.setImageResource(R.drawable.module_show_s_arrows_down);
        }

        // Expanding drops the ellipsis and the single-line restriction so the full text can show.
        // Collapsing goes through collapseContent.
        if (isTopicTextflag) {
            isTopicTextflag = false;
            showTopicContent.setEllipsize(null);
            showTopicContent.setSingleLine(isTopicTextflag);
        } else {
            collapseContent();
        }
    }

    /**
     * Restores the three-line, end-ellipsized view. It is also called from the header scroll
     * listener, which resets the arrow separately.
     */
    private void collapseContent() {
        isTopicTextflag = true;
        showTopicContent.setEllipsize(TextUtils.TruncateAt.END);
        showTopicContent.setText(topicContent);
        showTopicContent.setLines(3);
    }

    /**
     * Tracks touch drags and, when a scroll settles, shows or hides the topic header layout
     * depending on whether the list sits at its top or bottom.
     */
    private void setWholeListScrollListener() {
        sWholeShowList.setOnScrollListener(wholeListScrollListener = new PLAAbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(PLAAbsListView view, int scrollState) {
                Log.e("log", "scrollState" + scrollState);
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isScrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        isScrollFlag = false;
                        // If the whole list fits on screen, both conditions hold. The header is
                        // hidden and then shown again, so it ends up visible.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            SHelper.hide(sTopicDetailLayout);
                        }
                        if (view.getFirstVisiblePosition() == 0) {
                            SHelper.show(sTopicDetailLayout);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        isScrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(PLAAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // isScrollFlag is true only during a touch drag. While dragging, load-more is
                // switched off when the first item is at the top and switched on otherwise; onLoadMoreComplete()
                // runs in both cases.
                if (isScrollFlag) {
                    if (firstVisibleItem == 0) {
                        sWholeShowList.onLoadMoreComplete();
                        sWholeShowList.setCanLoadMore(false);
                    } else {
                        sWholeShowList.onLoadMoreComplete();
                        sWholeShowList.setCanLoadMore(true);
                    }
                }
            }
        });
    }

    /**
     * 选择选项卡
     *
     * @param index
     */
    private void selectTab(int index) {

        // Tapping a tab resets that tab's page counter before moving the pager. When the pager
        // actually changes page, onPageSelected then reloads page 1 of that list.
        switch (index) {
            case 0:
                showTopicChoice.setSelected(true);
                showTopicWhole.setSelected(false);
                choiceNum = 1;
                showTopicPager.setCurrentItem(0);
                // The scroll container decides which view ScrollableLayout consults when syncing
                // the header with the content. The empty placeholder is used when no choice data
                // exists.
                if (isNotData) {

                    mScrollableLayout.getHelper().setCurrentScrollableContainer(new ScrollableHelper.ScrollableContainer() {
                        @Override
                        public View getScrollableView() {
                            return topic_detail_choice_layout;
                        }
                    });
                } else {
                    // The choice RecyclerView asks its parents not to intercept touches while it
                    // is the scroll target.
                    mChoiceList.requestDisallowInterceptTouchEvent(true);
                    mScrollableLayout.getHelper().setCurrentScrollableContainer(new ScrollableHelper.ScrollableContainer() {
                        @Override
                        public View getScrollableView() {
                            return mChoiceList;
                        }
                    });
                }
                break;
            case 1:
                showTopicChoice.setSelected(false);
                showTopicWhole.setSelected(true);
                // Choosing the latest tab resets its counter and makes the waterfall list the
                // scroll target.
                wholeNum = 1;
                showTopicPager.setCurrentItem(1);
                mScrollableLayout.getHelper().setCurrentScrollableContainer(new ScrollableHelper.ScrollableContainer() {
                    @Override
                    public View getScrollableView() {
                        return sWholeShowList;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 顶部滑动页
     * 只改变选项卡的选中状态
     *
     * @param i
     */
    private void updateTabSelection(int i) {

        // Unlike selectTab, this only updates the tab highlight. The pager has already moved, and
        // the page counters and scroll target stay as they are.
        switch (i) {
            case 0:
                showTopicChoice.setSelected(true);
                showTopicWhole.setSelected(false);
                break;
            case 1:
                showTopicChoice.setSelected(false);
                showTopicWhole.setSelected(true);
                break;

            default:
                break;
        }
    }

    /**
     * @param type 0、精选，1、最新晒单
     */
    private void loadList(int type, boolean loadMore) {
        // Neither branch resets choiceNum or wholeNum. The page requested is whatever the counter
        // currently holds.
        switch (type) {
            case 0:
                loadChoiceList(loadMore);
                break;
            case 1:
                loadWholeList(loadMore);
                break;
            default:
                break;
        }
    }

    private void loadChoiceList(boolean loadMore) {
        // The request arguments are the current page, the topic id and a list-kind argument of 1.
        // loadWholeList sends 2 in that place. The callback binds only successful responses but
        // tells the adapter that loading finished for any list bean.
        new SGetShowTopicListTask(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // Any non-null result ends the refresh spinner. The page count and list binding
                // are applied only when isResult() is true. onDataLoaded runs for every list
                // bean that arrives.
                if (result != null) {
                    finishChoiceRefresh();
                }
                if (result instanceof SShowListBean) {
                    SShowListBean listBean = (SShowListBean) result;
                    if (listBean.isResult()) {
                        choiceTotalPage = listBean.getTotalPage();
                        bindChoiceList(listBean.getShowList());
                    }
                    if (sChoiceTopicShowListAdapter != null) {
                        sChoiceTopicShowListAdapter.onDataLoaded();
                    }
                }

            }
        }, loadMore).startTask(new String[]{choiceNum + "", String.valueOf(topicId), String.valueOf(1)}); // 加载精选列表
    }

    /**
     * Non-empty data binds or appends and then advances choiceNum. Empty data sets isNotData and
     * swaps the latest page's empty view for the choice page's empty view.
     */
    private void bindChoiceList(List<SShowInfo> showList) {
        if (showList != null && showList.size() > 0) { //判断数据是否是空
            isNotData = false;
            SHelper.hide(topic_detail_choice_layout);
            // On page 1, or when no adapter exists yet, a new layout manager and adapter are built
            // around the list. Later pages are appended to the existing adapter instead.
            if (sChoiceTopicShowListAdapter == null || choiceNum == 1) {
                RecycleviewLinearLayoutManager manager = new RecycleviewLinearLayoutManager(this);

                mChoiceList.setLayoutManager(manager);
                sChoiceTopicShowListAdapter = new SNewBrandShowAdapter(showList, mChoiceList, this, lastSidList);
                sChoiceTopicShowListAdapter.setOnLoadMoreListener(onLoadMoreListener);
                mChoiceList.setAdapter(sChoiceTopicShowListAdapter);
                choiceEmptyView.setVisibility(View.GONE);
                mChoiceList.setVisibility(View.VISIBLE);
            } else {
                sChoiceTopicShowListAdapter.addData(showList);
            }
            // The counter moves only after non-empty data, so an empty page is requested again on
            // the next load.
            choiceNum++;
        } else {
            isNotData = true;
            SHelper.hide(wholeEmptyView);
            SHelper.show(choiceEmptyView);
        }
    }

    /**
     * Load-more for the choice list. Without a network it ends the adapter's loading state and
     * shows a network-error toast instead of requesting.
     */
    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (CommUtil.isNetworkAvailable(SShowTopicsDetailActivity.this)) {
                loadMoreChoice();
            } else {
                sChoiceTopicShowListAdapter.onDataLoaded();
                WpToast.makeText(  SShowTopicsDetailActivity.this, "网络异常,请检查网络后再试", Toast.LENGTH_SHORT).show();
            }


        }
    };

    /**
     * Requests the next page while pages remain. For example, with choiceTotalPage 3 and choiceNum
     * 3 it loads page 3; at choiceNum 4 it shows the end-of-list footer.
     */
    private void loadMoreChoice() {
        if (choiceTotalPage >= choiceNum) {
            loadChoiceList(false);
        } else {
              sChoiceTopicShowListAdapter.showLoadMoreEnd();
            sChoiceTopicShowListAdapter.onDataLoaded();
        }

    }

    private void loadWholeList(boolean loadMore) {
        // When the request was a load-more, the in-flight flag is cleared and the list's loading
        // state ends before the result is examined. This holds even for a null or failed result.
        new SGetShowTopicListTask(this, result -> {
            if (loadMore) {
                isWholeviewLoadMoreFlag = false;
                sWholeShowList.onLoadMoreComplete();
            }
            if (result != null) {
                finishWholeRefresh();
            }
            if (result instanceof SShowListBean) {
                SShowListBean listBean = (SShowListBean) result;
                if (listBean.isResult()) {
                    wholeTotalPage = listBean.getTotalPage();
                    bindWholeList(listBean.getShowList());
                }

            }
        }, loadMore).startTask(new String[]{wholeNum + "", String.valueOf(topicId), String.valueOf(2)}); // 加载最新列表
    }

    /**
     * Stops the choice spinner. After a pull-to-refresh it also resets the adapter's load-more
     * state, then clears isFromChoceRefresh.
     */
    private void finishChoiceRefresh() {
        if (null != mChoiceSwipeRefresh) {
            mChoiceSwipeRefresh.setRefreshing(false);
        }
        if (isFromChoceRefresh) {
            if (sChoiceTopicShowListAdapter != null) {
                sChoiceTopicShowListAdapter.resetLoadMore();
                sChoiceTopicShowListAdapter.onDataLoaded();
            }
            isFromChoceRefresh =false;
        }
    }

    /**
     * Stops the latest spinner and ends the list's loading footer. Both are null-checked because
     * the views are assigned in initWholeView.
     */
    private void finishWholeRefresh() {
        if (null != mWholeSwipeRefresh) {
            mWholeSwipeRefresh.setRefreshing(false);
        }
        if (null != sWholeShowList) {
            sWholeShowList.onLoadMoreComplete();
        }
    }

    private void bindWholeList(List<SShowInfo> openlist) {
        if (openlist != null && openlist.size() > 0) {
            // Appending needs an existing adapter, an existing backing list and a page number
            // other than 1. Any other case builds a new list and adapter.
            if (null != sWholeTopicShowListAdapte && null != wholeShowList && wholeNum != 1) {
                // This clears the in-flight flag set by the load-more listener, letting the next
                // load-more start. loadWholeList also clears it whenever a load-more response arrives.
                isWholeviewLoadMoreFlag = false;
                wholeShowList.addAll(openlist);
                sWholeTopicShowListAdapte.notifyDataSetChanged();
            } else {
                // Page 1, or a first load, replaces the backing list and the adapter, so earlier
                // items are dropped.
                wholeShowList = new ArrayList<SShowInfo>();
                if (openlist.size() > 0) {
                    wholeShowList.addAll(openlist); //全部add
                }
                sWholeTopicShowListAdapte = new SUserShowWaterfallAdapter(this, wholeShowList);
                sWholeShowList.setAdapter(sWholeTopicShowListAdapte);
                sWholeTopicShowListAdapte.notifyDataSetChanged();
            }
            wholeNum++;
        } else {
            SHelper.hide(choiceEmptyView);
            SHelper.show(wholeEmptyView);
        }
    }

    /**
     * 精选下拉刷新
     */
    private void initChoiceRefresh() {
        // Refresh restarts the choice list at page 1. Without a network it only stops the spinner.
        mChoiceSwipeRefresh.setOnRefreshListener(() -> {
            if (CommUtil.isNetworkAvailable(SShowTopicsDetailActivity.this)) {
                choiceNum = 1;
                loadList(0, false);
                // The flag is raised for the refresh so that finishChoiceRefresh resets load-more
                // once the result arrives.
                isFromChoceRefresh = true;
            } else {
                mChoiceSwipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 全部下拉刷新
     */
    private void initWholeRefresh() {
        // Refresh restarts the latest list at page 1. Without a network it only stops the spinner.
        mWholeSwipeRefresh.setOnRefreshListener(() -> {
            if (CommUtil.isNetworkAvailable(SShowTopicsDetailActivity.this)) {
                wholeNum = 1;
                loadList(1, false);
            } else {
                mWholeSwipeRefresh.setRefreshing(false);
            }
        });
        sWholeShowList.setOnLoadMoreListener(() -> {
            if (CommUtil.isNetworkAvailable(SShowTopicsDetailActivity.this)) {
                // The in-flight flag blocks overlapping load-more requests, and an empty backing
                // list blocks load-more entirely.
                if (!isWholeviewLoadMoreFlag) {
                    if (wholeShowList != null && wholeShowList.size() > 0) {
                        // While pages remain, the flag is raised and the next page is requested.
                        // Otherwise, load-more is switched off in a posted message, outside the
                        // current listener call.
                        if (wholeTotalPage >= wholeNum) {
                            isWholeviewLoadMoreFlag = true;
                            loadList(1, true);
                        } else {
                            new Handler().post(() -> {
                                if (sWholeShowList != null) {
                                    sWholeShowList.onLoadMoreComplete();
                                    sWholeShowList.setCanLoadMore(false);
                                }
                            });
                        }

                    }
                }
            } else {
                sWholeShowList.onLoadMoreComplete();
            }
        });
    }

    /**
     * 实现ViewPager页面切换监听器
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * 页面切换后
         */
        @Override
        public void onPageSelected(int position) {
            // Reloads only when the page actually changes. A swipe does not reset the counters,
            // while a tab tap has already reset them in selectTab.
            if (position != currIndex) {
                updateTabSelection(position);
                currIndex = position;
                if (currIndex == 0) {
                    loadList(0, false);
                } else if (currIndex == 1) {
                    loadList(1, false);
                }
            }
        }

        /**
         * 页面滚动时
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {


        }

        /**
         * 页面滚动状态改变时
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    class AddShowReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any of the three registered actions closes this page.
            finish();
        }
    }

    /**
     * Shows a timed network-error toast when offline. Otherwise it starts the draft upload.
     */
    private void checkAndUpload() {
        if (!SUtil.isNetworkConnected(this)) {
            WpToast.makeTimedText(this, getString(R.string.net_work_error), 0, 3000).show();
        } else {
            uploadDrafts();
        }
    }

    private void uploadDrafts() {
        // With a stored upload status, it starts the upload service with that status as JSON,
        // broadcasts the add/update action and finishes. Without one, it shows a draft-box-empty
        // toast.
        if (SSPUtil.getInstance().getUploadStatusInfo(this) != null) {
            Intent intent = new Intent(this, UpLoadShowService.class);
            intent.putExtra("show_upload_status_info", JSON.toJSONString(SSPUtil.getInstance().getUploadStatusInfo(this)));
            startService(intent);
            // This page's own receiver also catches this action and calls finish.
            sendBroadcast(new Intent("ADD_UPDATE_SHOW_BROADCAST"));
            finish();
        } else {
            ToastUtil.showToast(this, "草稿箱为空");
        }

    }

    /**
     * Set by loadTopicDetail's callback whenever the response is an STopicInfo, even a failed one.
     * The share menu item reads it.
     */
    private STopicInfo sTopicInfo;

    /**
     * Requests the topic detail for topicId. A successful response fills the header; a failed one
     * shows its error message as a toast.
     */
    private void loadTopicDetail() {
        new ShowTopicsDetailTask(this, new ResultCallback() {

            @Override
            public void onResult(Object result) {
                if (result != null && result instanceof STopicInfo) {
                    sTopicInfo = (STopicInfo) result;
                    if (sTopicInfo.isResult()) {
                        bindTopicInfo(sTopicInfo);
                        XiuLogger.getLogger().debug("STopicInfo:---" + sTopicInfo);
                    } else {
                        ToastUtil.showToast(SShowTopicsDetailActivity.this, sTopicInfo.getErrorMsg());
                    }
                }
            }
        }, false).startTask(new String[]{String.valueOf(topicId)});

    }


    /**
     * 分享话题
     *
     * @param view
     */
    private void shareTopicDetail(View view, STopicInfo sTopicInfo) {
        // Sharing is skipped until a detail response has been received.
        if (sTopicInfo == null) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo();

        shareInfo.setImgUrl(sTopicInfo.getImageUrl());

        // The title is wrapped in # marks, the content becomes the share name, and the topic id is
        // appended to the share address.
        shareInfo.setTitle("#" + sTopicInfo.getTitle() + "#");
        shareInfo.setName(sTopicInfo.getContent());
        shareInfo.setUrl("http://m.showapp.example/show/topicDetail.html?topicId=" + topicId);
        // Three SActivity share calls run in this order with the same ShareInfo and the view that
        // opened the menu.
        super.showShareWithListener(shareInfo, true, null, otherModule);
        shareTopic(shareInfo);
        showSharePopup(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers that onCreate registered.
        unregisterReceiver(addShowReceiver);
        sMenuSelectReceiver.unregister();
    }


    @Override
    protected void onPauseHook() {
        // The collection is posted to the main looper instead of run inside the pause callback.
        scheduleGc();
    }

    @Override
    protected void onResumeHook() {
        // Redraws the waterfall on return, so rows bound while the page was hidden are refreshed.
        if (sWholeTopicShowListAdapte != null) {
            sWholeTopicShowListAdapte.notifyDataSetChanged();
        }
    }

    private void scheduleGc() {


        new Handler(getMainLooper()).post(() -> runGc());
    }

    private void runGc() {
        // System.gc is requested only once the latest list's adapter exists.
        if (sWholeTopicShowListAdapte == null) {
            return;
        }
        System.gc();
    }

    @Override
    public void onScroll(int y, int oldY) {

    }

    /**
     * Used while the activity itself is the scroll container, as set in initChoiceView. Until
     * selectTab picks a tab, the choice RecyclerView drives the header.
     */
    @Override
    public View getScrollableView() {
        return mChoiceList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.trackPage(this);
        // Puts the sid list captured in onCreate back into SidManager each time the page returns
        // to the foreground.
        SidManager.getInstance().setSidList(lastSidList, null);
    }

    /**
     * True while a latest-list load-more request is in flight. It is set in the load-more listener
     * and cleared when that response arrives.
     */
    private boolean isWholeviewLoadMoreFlag = false;

    /**
     * Dialog handler: the dialog is dismissed first, and only the confirm button then goes on to
     * the network check and upload.
     */
    private View.OnClickListener checkNewShowClick = new View.OnClickListener() {
        public void onClick(View v) {
            commButtonIOSDlg.dismiss();
            if (v.getId() == R.id.bnConfirm) {
                checkAndUpload();
            }
        }
    };

    /**
     * Dialog handler: after dismissing, the cancel button clears the stored upload status by
     * saving null.
     */
    private View.OnClickListener checkDeleteShowClick = new View.OnClickListener() {
        public void onClick(View v) {
            commButtonIOSDlg.dismiss();
            if (v.getId() == R.id.bnCancel) {
                SSPUtil.getInstance().saveUploadStatusInfo(SShowTopicsDetailActivity.this, (SShowUploadStatusInfo) null);
            }
        }
    };


}
