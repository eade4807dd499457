/*
 * Shows one label's page: a title bar with follow and share buttons, a horizontal strip of
 * recommended labels used as the grid header, and a two-column staggered grid of shows loaded page
 * by page. onCreate binds views, then loadContent either shows the offline panel or builds the
 * views and asks ILablePresenter for page 1. The presenter answers through onLableInfoLoaded: the
 * first successful response sets up the screen, and later ones append to the shared list. Follow
 * changes go through GetRxFollowLabelTask, and their result reaches the button through mHandler.
 */
package com.valvovan.app.moduleshow.lableAttention;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.lableAttention.bean.LableAttenInfo;
import com.valvovan.app.moduleshow.lableAttention.presenter.ILablePresenter;
import com.valvovan.app.moduleshow.lableAttention.presenter.LableAdapter;
import com.valvovan.app.moduleshow.lableAttention.presenter.LableRecommendAdapter;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.task.GetRxFollowLabelTask;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;
import com.valvovan.app.moduleshow.show.view.activity.showlist.presenter.ShowListAdapter;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;
import com.valvovan.umeng.sdk.annotation.StateType;

import framework.loader.ModuleOperator;

import java.util.ArrayList;
import java.util.List;

import modules.others.bean.ShareInfo;

import unnamed.AppInfoUtils;
import unnamed.ClickReporter;
import unnamed.EventTracker;
import unnamed.LableStatistics;
import unnamed.LableView;
import unnamed.LoginNavigator;
import unnamed.ModuleInject;
import unnamed.NetworkUtils;
import unnamed.NumberParser;
import unnamed.PageTrace;
import unnamed.ShareModule;
import unnamed.ToastUtil;

public class LableActivity extends SActivity implements View.OnClickListener, LableView {
    @BindView(R.id.page_title_back_rip)
    RippleView page_title_back_rip;//返回
    @BindView(R.id.page_title_attention)
    TextView page_title_attention;//关注
    @BindView(R.id.page_title_text_1)
    TextView page_title_text_1;

    @BindView(R.id.xiu_goods_not_network_layout)
    LinearLayout xiu_goods_not_network_layout;
    @BindView(R.id.xiu_not_network_refresh_btn)
    Button xiu_not_network_refresh_btn;
    @BindView(R.id.xiu_not_network_set_btn)
    Button xiu_not_network_set_btn;

    @BindView(R.id.lableattention_show_recycleview)
    RecyclerView lableattention_show_recycleview;
    @ModuleInject(name = "other")
    ShareModule otherModule;
    @BindView(R.id.lableattention_share_img)
    ImageView lableattention_share_img;
    /**
     * Not bound by ButterKnife: initViews creates it in code inside mLinearLayout, so it stays
     * null until a connected loadContent has run.
     */
    RecyclerView lableattention_show_recycleview_hor;

    private MenuSelectReceiver sMenuSelectReceiver;
    private ILablePresenter presenter;
    /**
     * 1-based page number sent with each list request. The load-more listener increments it, and a
     * return on request code 220 that triggers a reload resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Page count taken from the first successful response; load-more stops once currentPage
     * reaches it.
     */
    private int totalPage;
    /**
     * Show count from the first response, used only in the share text.
     */
    private int totalCount = 0;
    private LableAdapter adapter;
    /**
     * The same list instance is handed to the adapter. Later pages are appended to it, and the
     * item click listener reads from it.
     */
    private List<LableAttenInfo.ShowItemVO> list;
    private String lableId;
    private boolean isUp = true;
    private String category;
    /**
     * Null until the first successful response. onLableInfoLoaded uses this to tell the first
     * page, which sets up the screen, from later pages, which only append.
     */
    private LableAttenInfo lableAttenInfo;
    /**
     * Label header data, null until the first response. Its concern flag decides what the follow
     * button does and is rewritten after each successful follow change.
     */
    private LableAttenInfo.LableVO lableVO;
    private boolean isFinish = false;
    /**
     * Message codes for mHandler. Because they are final ints with constant values, they can serve
     * as case labels in handleMessage.
     */
    private final int CONCERN_FLAG_OK = 1;
    private final int CONCERN_FLAG_CANCEL = 0;
    private List<LableAttenInfo.LabelRecommendVO> recommendVOs;
    /**
     * Wrapper around the horizontal recommendation list; it is handed to the adapter as its header
     * view.
     */
    private LinearLayout mLinearLayout;
    private LableRecommendAdapter recommendAdapter;
    /**
     * Value of the launching intent's "from" extra; a value of 100 makes the follow button log an
     * extra event.
     */
    private int from = 0;
    /**
     * Sid list captured at creation. It is restored to SidManager on every resume and passed to
     * ClickReporter on item clicks.
     */
    public ArrayList<String> lastSidList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and binding must come before
        // loadContent, which reads the bound views. otherModule is injected only after
        // loadContent, so the share handler checks it for null.
        super.onCreate(savedInstanceState);
        from = getIntent().getIntExtra("from", 0);
        setContentView(R.layout.module_show_activity_lableattention);
        category = resetShareIndexes();
        ButterKnife.bind(this);
        loadContent();
        ModuleOperator.inject(this);

        lastSidList = SidManager.getInstance().getLastSidList();

    }


    /**
     * Returns the category from AppInfoUtils; onCreate keeps it in category, which is sent with
     * every list request.
     */
    public String resetShareIndexes() {
        return AppInfoUtils.getCategory(this);
    }

    /**
     * Runs once per connected load. It registers the menu receiver (unregistered in onDestroy),
     * wires the title buttons and builds both lists.
     */
    public void initViews() {
        sMenuSelectReceiver = new MenuSelectReceiver(this);
        sMenuSelectReceiver.register();
        page_title_back_rip.setOnRippleCompleteListener(rippleView -> finish());

        lableattention_share_img.setOnClickListener(this);
        page_title_attention.setOnClickListener(this);

        // Two vertical columns; GAP_HANDLING_NONE keeps the layout manager from moving items
        // between columns to fill gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        lableattention_show_recycleview.setLayoutManager(layoutManager);
        // The recommendation strip is built here but not attached to the layout; it only appears
        // once onLableInfoLoaded makes it the grid adapter's header.
        mLinearLayout = new LinearLayout(this);
        lableattention_show_recycleview_hor = new RecyclerView(this);
        RecycleviewLinearLayoutManager recycleviewLinearLayoutManager = new RecycleviewLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        lableattention_show_recycleview_hor.setLayoutManager(recycleviewLinearLayoutManager);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 12 dp gap below the strip, converted to pixels for the screen density.
        layoutParams.bottomMargin = SHelper.dp2px(this, 12.0F);
        lableattention_show_recycleview_hor.setLayoutParams(layoutParams);
        mLinearLayout.addView(lableattention_show_recycleview_hor);
    }

    /**
     * Creates and attaches the presenter, reads the label id from the LABLE_ID extra and requests
     * page currentPage (1 on the first call). The result arrives in onLableInfoLoaded.
     */
    public void loadData() {
        presenter = new ILablePresenter();
        presenter.attachView(this);
        Intent intent = getIntent();
        lableId = intent.getStringExtra("LABLE_ID");
        presenter.loadLables(lableId, currentPage + "", category, "https://show.shop.example/showLabel/queryLabelShowList");
    }

    /**
     * When offline, it shows the no-network panel and wires its buttons; the refresh button calls
     * this method again, so the screen is built on the first attempt that finds a connection. When
     * online, it hides the panel, builds the views and loads data.
     */
    public void loadContent() {
        if (!NetworkUtils.isConnected(this)) {
            SHelper.setVisible(new View[]{xiu_goods_not_network_layout});
            xiu_not_network_refresh_btn.setOnClickListener(this);
            xiu_not_network_set_btn.setOnClickListener(this);
        } else {
            SHelper.setGone(xiu_goods_not_network_layout);
            initViews();
            loadData();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.lableattention_share_img) {
            if (otherModule == null) return;
            // The share payload uses the label's title, share image and share URL, with
            // buildShareText as the description.
            ShareInfo shareInfo = buildShareInfo(lableVO.getTitle(), buildShareText(lableVO),
                    lableVO.getShareImgUrl(), lableVO.getShareUrl(), 11);
            showShare(shareInfo, otherModule);
            showSharePopup(lableattention_share_img);

        } else if (id == R.id.xiu_not_network_set_btn) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            // NEW_TASK starts Settings in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == R.id.xiu_not_network_refresh_btn) {
            loadContent();
        } else if (id == R.id.page_title_attention) {
            // A missing or empty concern flag makes this tap do nothing. Flag "0" sends a follow
            // request at once, with the button disabled meanwhile; any other value first asks for
            // confirmation through the cancel dialog.
            if (lableVO.getConcernFlag() != null && lableVO.getConcernFlag().length() != 0) {
                if (lableVO.getConcernFlag().equals("0")) {
                    requestChangeFollowState(page_title_attention);
                } else {
                    showCancelFollowDialog();
                }
            }
            // The event fires on every follow tap when from is 100, whether or not a request is
            // sent.
            if (from == 100) {
                EventTracker.onEvent(this, "find_recommend_showlabelcollection");
            }
        }
    }

    /**
     * Example: title "A" and totalCount 42 give "A在示例商城有42个SHOW，值得你去发现". totalCount is 0 until the
     * first page has arrived.
     */
    public String buildShareText(LableAttenInfo.LableVO vo) {
        return vo.getTitle() + "在示例商城有" + totalCount + "个SHOW，值得你去发现";
    }


    @Override
    public void onLableInfoLoaded(LableAttenInfo lableAttenInfo) {
        if (lableAttenInfo.isResult()) {
            if (this.lableAttenInfo == null) {
                totalPage = lableAttenInfo.getTotalPage();
                totalCount = lableAttenInfo.getTotalCount();
                this.lableAttenInfo = lableAttenInfo;
                lableVO = this.lableAttenInfo.getLabel();
                page_title_text_1.setText(lableVO.getTitle());
                lableattention_share_img.setVisibility(View.VISIBLE);

                if (lableVO.getConcernFlag() != null && lableVO.getConcernFlag().length() != 0) {
                    updateFollowButton(lableVO.getConcernFlag(), true);
                }
                page_title_attention.setVisibility(View.VISIBLE);
                // Only recommendations with a non-empty image URL are kept; the strip gets an
                // adapter only when at least one remains.
                recommendVOs = filterRecommends(lableAttenInfo.getLabelRecommends());
                if (recommendVOs != null && recommendVOs.size() > 0) {
                    recommendAdapter = new LableRecommendAdapter(this, recommendVOs);
                    lableattention_show_recycleview_hor.setAdapter(recommendAdapter);
                    lableattention_show_recycleview_hor.setVisibility(View.VISIBLE);
                }
                if (adapter == null) {
                    list = this.lableAttenInfo.getShowList();
                    adapter = new LableAdapter(this);
                    adapter.setItems(list);
                    // The header takes adapter position 0, so every show sits one position later
                    // than its index in list.
                    adapter.setHeaderView(mLinearLayout);
                    adapter.bindRecyclerView(lableattention_show_recycleview);
                    adapter.setItemClickListener(new ShowListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (!Preconditions.isNullOrEmpty(list)) {
                                // position - 1 undoes the header offset: tapping the first show
                                // (position 1) opens list item 0. The PAGE extra carries the
                                // adapter position, which comes back in onActivityResult to patch
                                // that item.
                                String idString = list.get(position - 1).getId();
                                Intent intent = new Intent(LableActivity.this, SDetailActivity.class);
                                intent.putExtra("SHOW_ID", NumberParser.parse(idString));
                                intent.putExtra("PAGE", position);
                                startActivityForResult(intent, 220);
                                ClickReporter.report(lastSidList, idString);

                                LableStatistics.onShowClick(LableActivity.this, idString);
                            }
                        }
                    });
                    adapter.setLoadMoreListener(new LableAdapter.LoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Example: with totalPage 3, successive load-more calls request pages
                            // 2 and 3; at currentPage 3 only the "no more data" toast appears.
                            if (currentPage < totalPage) {
                                currentPage++;
                                presenter.loadLables(lableId, currentPage + "", category, "https://show.shop.example/showLabel/queryLabelShowList");
                            } else {
                                ToastUtil.show(LableActivity.this, "没有更多数据了");
                            }
                        }
                    });
                    lableattention_show_recycleview.setAdapter(adapter);
                    lableattention_show_recycleview.setVisibility(View.VISIBLE);

                }
            } else {
                if (adapter != null) {
                    // Later pages land here, and so do reloads after onActivityResult cleared
                    // list; both are appended to the shared list.
                    list.addAll(lableAttenInfo.getShowList());
                    adapter.setItems(list);
                }
            }
            isFinish = true;
        }
    }

    /**
     * Copies, in order, each recommendation whose image URL is non-null and non-empty into a new
     * list; the input list is left as is.
     */
    public List<LableAttenInfo.LabelRecommendVO> filterRecommends(List<LableAttenInfo.LabelRecommendVO> recommendVOs) {
        List<LableAttenInfo.LabelRecommendVO> voList = new ArrayList<LableAttenInfo.LabelRecommendVO>();
        for (int i = 0; i < recommendVOs.size(); i++) {
            if (recommendVOs.get(i).getImgUrl() != null && recommendVOs.get(i).getImgUrl().length() != 0) {
                voList.add(recommendVOs.get(i));
            }
        }
        return voList;
    }

    /**
     * "1" shows the followed style (grey "已关注"), and any other value shows the red "+关注" style.
     * With needChangeModel, the status is also written into lableVO, and that decides what the
     * next tap does.
     */
    public void updateFollowButton(String status, boolean needChangeModel) {
        if (status.equals("1")) {
            page_title_attention.setBackgroundResource(R.drawable.module_show_s_brand_home_follow_btn_nor);
            page_title_attention.setText("已关注");
            page_title_attention.setTextColor(getResources().getColor(R.color.xiu_grey));
        } else {
            page_title_attention.setBackgroundResource(R.drawable.module_show_s_brand_home_follow_btn_foc);
            page_title_attention.setText("+关注");
            page_title_attention.setTextColor(getResources().getColor(R.color.xiu_red_foc));
        }
        if (needChangeModel) {
            lableVO.setConcernFlag(status);
        }
    }

    /**
     * Offers a single "取消关注" item anchored at the bottom of the follow button. Choosing it sends
     * the request with no button to disable.
     */
    private void showCancelFollowDialog() {
        CommItemDialog commFilterDialog = new CommItemDialog(this);
        commFilterDialog.addItem(new CommItemDialog.ActionItem(this, "取消关注", 0, ""));
        commFilterDialog.setItemClickListener((item, position) -> {
            requestChangeFollowState(null);
        });
        commFilterDialog.showAtLocation(page_title_attention, Gravity.BOTTOM, 0, 0);
    }

    /**
     * When not logged in, it opens login with request code 220 and sends nothing. Otherwise it
     * disables btFocus, if one is given, and sends the current concern flag as a number to
     * GetRxFollowLabelTask.
     */
    public void requestChangeFollowState(View btFocus) {
        if (!LoginNavigator.isLoggedIn(this)) {
            LoginNavigator.toLogin(this, 220);
            return;
        }
        if (btFocus != null) {
            btFocus.setEnabled(false);
        }
        new GetRxFollowLabelTask(LableActivity.this, NumberParser.parse(lableVO.getConcernFlag()), false, lableId).getObservable()
                .subscribe((ResponseInfo responseInfo) -> {
                    if (btFocus != null) {
                        btFocus.setEnabled(true);
                    }
                    // The flag has not changed yet when this reads it, so "0" means this was a
                    // follow request and anything else a cancel.
                    if (lableVO.getConcernFlag().equals("0")) {
                        if (responseInfo.isResult()) {
                            // The view and model update through mHandler rather than in this
                            // callback, so it runs on the thread that created mHandler.
                            mHandler.sendEmptyMessage(CONCERN_FLAG_OK);
                            ToastUtil.show(LableActivity.this, "关注成功");

                        } else if (responseInfo.getErrorCode().equals("207005") || responseInfo.getErrorCode().equals("4001")) {
                            LoginNavigator.toLogin(LableActivity.this, 220);
                        } else {
                            ToastUtil.show(LableActivity.this, responseInfo.getErrorMsg());
                        }
                    } else {
                        if (responseInfo.isResult()) {
                            mHandler.sendEmptyMessage(CONCERN_FLAG_CANCEL);
                            ToastUtil.show(LableActivity.this, "已取消关注");
                        } else if (responseInfo.getErrorCode().equals("207005")) {
                            LoginNavigator.toLogin(LableActivity.this, 220);
                        } else {
                            ToastUtil.show(LableActivity.this, responseInfo.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on that thread. CONCERN_FLAG_OK applies state "1" and CONCERN_FLAG_CANCEL applies state "0",
     * to both view and model; any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CONCERN_FLAG_CANCEL:
                    updateFollowButton("0", true);
                    break;
                case CONCERN_FLAG_OK:
                    updateFollowButton("1", true);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 220:
                if (resultCode == 5) {
                    if (data.getIntExtra("PAGE", 0) != 0) {
                        adapter.updateCollectFlag(data.getIntExtra("PAGE", 0), data.getIntExtra("IS_COLLECT", 0));
                    }
                } else {
                    currentPage = 1;
                    if (!Preconditions.isNullOrEmpty(list)) list.clear();
                    presenter.loadLables(lableId, currentPage + "", category, "https://show.shop.example/showLabel/queryLabelShowList");
                }
                break;
        }
    }

    /**
     * The title becomes the share title, text the name, iconUrl the image and targetUrl the link;
     * the source is always "needQQzone".
     */
    public ShareInfo buildShareInfo(String title, String text, String iconUrl, String targetUrl, int pageCode) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        shareInfo.setName(text);
        shareInfo.setImgUrl(iconUrl);
        shareInfo.setUrl(targetUrl);
        shareInfo.setSource("needQQzone");
        return shareInfo;
    }

    @Override
    protected void onDestroy() {
        // the receiver is only created once the page was loaded with a network connection
        if (sMenuSelectReceiver != null) {
            sMenuSelectReceiver.unregister();
        }
        super.onDestroy();
    }

    @PageTrace(page = "LabelActivity")
    @Override
    protected void onResume() {
        // Restores the sid list captured in onCreate, so SidManager holds it again whenever this
        // page returns to the front.
        super.onResume();
        LableStatistics.onPageResume(this);
        SidManager.getInstance().setSidList(lastSidList, null);
    }

    @PageTrace(page = "LabelActivity", state = StateType.PAUSE)
    @Override
    protected void onPause() {
        super.onPause();
    }
}
