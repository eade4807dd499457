/*
 * Shows one show collection: a header image with title and description, a two-column grid of the
 * collection's shows loaded page by page, and a rotating strip of recommended collections once the
 * last page is in. The collection id comes in through the SHOWLIST_ID intent extra, and the
 * presenter reports data back through onShowListLoaded and onCollectResult. Scrolling drives the
 * title bar's fading, its icon set and the next-page requests. The activity also handles the
 * collect toggle, sharing, an optional video over the header image, and a no-network layout whose
 * retry button restarts the whole setup.
 */
package com.valvovan.app.moduleshow.show.view.activity.showlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RippleEffect.RippleView;
import com.advImagecycleView.AdvImageCycleView;
import com.tencent.rtmp.TXLivePlayer;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.bean.VideoInfo;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.configuration.BaseVideoPlaySetting;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.PlayVideoView;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;
import com.valvovan.app.moduleshow.show.view.activity.showlist.bean.ShowListInfo;
import com.valvovan.app.moduleshow.show.view.activity.showlist.presenter.IShowListPresenter;
import com.valvovan.app.moduleshow.show.view.activity.showlist.presenter.ShowListAdapter;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.AdjustRecyclerView;
import com.valvovan.commLib.widget.BorderScrollView;
import com.valvovan.umeng.sdk.annotation.StateType;

import framework.loader.ModuleOperator;

import java.util.ArrayList;
import java.util.List;

import modules.others.bean.ShareInfo;

import unnamed.AppInfoUtils;
import unnamed.EventStatistics;
import unnamed.LoginNavigator;
import unnamed.ModuleInject;
import unnamed.NumberParser;
import unnamed.PageTrace;
import unnamed.ShareModule;
import unnamed.ShowListView;
import unnamed.SidRecorder;
import unnamed.StatTracker;

/**
 * show合集页面
 */
public class ShowListActivity extends BaseVideoPlaySetting implements View.OnClickListener, ShowListView {

    //标题导航栏布局
    @BindView(R.id.page_title_back_rip)
    RippleView page_title_back_rip;
    @BindView(R.id.page_title_back_img)
    ImageView page_title_back_img;
    @BindView(R.id.page_title_text_1)
    TextView page_title_text_1;
    @BindView(R.id.page_title_collect_iv)
    ImageView page_title_collect_iv;
    @BindView(R.id.page_title_share_btn)
    ImageView page_title_share_btn;

    @BindView(R.id.background_whole)
    RelativeLayout background_whole;
    @BindView(R.id.showlist_shadow)
    ImageView showlist_shadow;

    private ImageView showlist_show_first_img;
    private TextView showlist_show_title_tv;
    private TextView showlist_show_description_tv;

    //分页RecycleView
    @BindView(R.id.showlist_show_recycleview)
    AdjustRecyclerView showlist_show_recycleview;
    @BindView(R.id.showlist_show_scrollview)
    BorderScrollView showlist_show_scrollview;
    @BindView(R.id.showlist_show_loadmore)
    TextView showlist_show_loadmore;

    @BindView(R.id.showlist_show_guess_rl)
    RelativeLayout showlist_show_guess_rl;
    @BindView(R.id.showlist_show_guess_vp)
    AdvImageCycleView showlist_show_guess_vp;

    //网络异常布局
    @BindView(R.id.xiu_goods_not_network_layout)
    LinearLayout xiu_goods_not_network_layout;
    @BindView(R.id.xiu_not_network_refresh_btn)
    Button xiu_not_network_refresh_btn;
    @BindView(R.id.xiu_not_network_set_btn)
    Button xiu_not_network_set_btn;

    @BindView(R.id.playVideoView) PlayVideoView playVideoView;
    @BindView(R.id.show_play_video_iv) ImageView showPlayVideoIv;

    //第一个图片的高度
    private int firstImageHeight = 0;
    /**
     * Scroll offsets in pixels, computed from fixed dp values in initViews. Up to firstImageHeight
     * the title bar stays transparent; between the two heights it fades in; past secondStateHeight
     * it is fully opaque and shows the title.
     */
    private int secondStateHeight = 0;
    /**
     * Reciprocals of the two scroll ranges, so that an offset times one of these gives a 0..1
     * fraction of that range.
     */
    private double averageHeight;
    private double averageHeight2;
    /**
     * The same list object is handed to the adapter and grows as later pages are appended, so an
     * item click's position indexes straight into it.
     */
    private List<ShowListInfo.ListShowCollectionDetail> list;
    private ShowListAdapter adapter;

    @ModuleInject(name = "other")
    ShareModule otherModule;

    private String showListId;
    private String category;
    private IShowListPresenter presenter;
    private ShowListInfo showListInfo;
    /**
     * Collect state as reported by the server or set by setCollectState: 1 means collected and 0
     * means not. The collect click picks its presenter call from this value.
     */
    private int collectFlag;

    private String pageTitle;
    private String pageCotent;

    /**
     * currentPage starts at 1 and is raised only in onBottom; it is reset to 1 when a detail
     * screen returns with a result code other than 5.
     */
    private int currentPage = 1;
    private int totalPage;
    //是否向上滑动
    private boolean isUp = true;

    private List<ShowListInfo.ShowCollectionVO> showCollectionVOs;

    /**
     * Guards paging: it is cleared before each next-page request and set again only when a
     * successful response arrives, so repeated bottom events can't fire overlapping requests.
     */
    private boolean isFinish = false;

    /**
     * Taken from the "from" intent extra with a default of 0; the value 100 adds an extra
     * statistics event on collect clicks.
     */
    private int from = 0;

    /**
     * Mirrors the collect state so the scroll listener can redraw the heart icon correctly each
     * time it switches between the light and dark icon sets.
     */
    private boolean isCollectList = false;
    private TXLivePlayer mLivePlayer;

    /**
     * Snapshot of the SidManager list taken in onCreate, restored in every onResume and passed
     * along when a show item is opened.
     */
    private ArrayList<String> lastSidList;

    private MenuSelectReceiver sMenuSelectReceiver;

    /**
     * Category comes from AppInfoUtils for this context and is sent with every list request.
     */
    public String getCategory() {
        return AppInfoUtils.getCategory(this);
    }


    /**
     * requestWindowFeature has to run before setContentView, and ButterKnife can bind only after
     * the layout is set. category is read before checkNetwork because checkNetwork may start the
     * first list request at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastSidList = SidManager.getInstance().getSidList();
        from = getIntent().getIntExtra("from",0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.module_show_activity_showlist);
        category = getCategory();
        ButterKnife.bind(this);
        ModuleOperator.inject(this);

        // The player is prepared even when there is no network, so the video view always has a
        // player by the time onPause or onDestroy reach it.
        checkNetwork();
        prepareVideo();
    }


    /**
     * Builds a new TXLivePlayer, gives it to the video view and lets the base class configure it.
     */
    @Override
    protected void prepareVideo() {
        // 准备播放
        mLivePlayer=new TXLivePlayer(ShowListActivity.this);//腾讯云直播
        playVideoView.setmLivePlayer(mLivePlayer);
        configurePlayer(mLivePlayer);
    }


    //判断有长视频就播放
    private void playVideo(){
        // Hands the cover image and play button to the video view, then hides them and shows the
        // player before playback starts. It is reached only through click listeners that
        // setupVideo installs when a video URL exists, so the video info is already set.
        if(playVideoView!=null){
            playVideoView.setViews(showPlayVideoIv, showlist_show_first_img);
            SHelper.hideViews(showPlayVideoIv,showlist_show_first_img);
            SHelper.showViews(new View[]{playVideoView});
            playVideoView.playVideo();
        }
    }

    /**
     * Runs on every call to checkNetwork that finds a network, so a retry after an offline start
     * does this setup then.
     */
    public void initViews() {

        sMenuSelectReceiver =  new MenuSelectReceiver(this);
        sMenuSelectReceiver.register();

        //固定定死的
        firstImageHeight = SHelper.dp2px(this, 251);
        secondStateHeight = SHelper.dp2px(this, 275);
        //用1除以要改变的范围
        averageHeight = 1.0 / firstImageHeight;
        // Example at density 3: firstImageHeight = 753 px and secondStateHeight = 825 px, so
        // averageHeight = 1/753 and averageHeight2 = 1/72.
        averageHeight2 = 1.0 / (secondStateHeight - firstImageHeight);
        background_whole.setAlpha(0f);

        showlist_shadow.setAlpha(0.6f);

        // These three header views are looked up by hand rather than bound, so they stay null
        // until this line runs.
        showlist_show_first_img = findViewById(R.id.showlist_show_first_img);
        showlist_show_title_tv = findViewById(R.id.showlist_show_title_tv);
        showlist_show_description_tv = findViewById(R.id.showlist_show_description_tv);


        page_title_share_btn.setVisibility(View.VISIBLE);
        page_title_collect_iv.setVisibility(View.VISIBLE);
        page_title_text_1.setVisibility(View.VISIBLE);

        page_title_share_btn.setBackgroundResource(R.drawable.title_share_selector_w);
        page_title_back_img.setBackgroundResource(R.drawable.com_back_nor_w);

        page_title_back_rip.setOnRippleCompleteListener(rippleView -> finish());

        page_title_collect_iv.setOnClickListener(this);
        page_title_share_btn.setOnClickListener(this);

        // 设置布局管理器
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two columns stacked vertically, so items of different heights pack like a waterfall.
        showlist_show_recycleview.setLayoutManager(layoutManager);


        showlist_show_scrollview.setIntercept(true);
        showlist_show_scrollview.setOnBorderScrollListener(new BorderScrollView.OnBorderScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // First zone: the title bar stays transparent and uses the white icon set. Below
                // 60 px the shadow is left as it was; beyond that it goes from 0.6 toward 0.8.
                if (t < firstImageHeight) {
                    if (t < 60) {
                        background_whole.setAlpha(0f);
                        page_title_text_1.setText("");
                    } else {
                        background_whole.setAlpha(0f);
                        // Example with firstImageHeight 753: t = 376 gives 376/753 × 0.2 + 0.6 ≈
                        // 0.70.
                        showlist_shadow.setAlpha((float) ((t * averageHeight) * 0.2 + 0.6));
                        page_title_text_1.setText("");
                    }

                    page_title_share_btn.setBackgroundResource(R.drawable.title_share_selector_w);
                    page_title_back_img.setBackgroundResource(R.drawable.com_back_nor_w);
                    if(isCollectList)
                    {
                        page_title_collect_iv.setBackgroundResource(R.drawable.module_show_comm_title_heart_foc);
                    }else{
                        page_title_collect_iv.setBackgroundResource(R.drawable.heart_nor_w);
                    }
                } else {
                    page_title_share_btn.setBackgroundResource(R.drawable.title_share_selector);
                    page_title_back_img.setBackgroundResource(R.drawable.com_back_nor);
                    if(isCollectList)
                    {
                        page_title_collect_iv.setBackgroundResource(R.drawable.module_show_comm_title_heart_foc);
                    }else{
                        page_title_collect_iv.setBackgroundResource(R.drawable.module_show_comm_title_heart_nor);
                    }
                    // Second zone: the background fades in across the range while the shadow fades
                    // out twice as fast. With the numbers above, t = 789 (36 px into a 72 px
                    // range) gives a background alpha of 0.5 and a shadow alpha of 0.8 − 1.0 =
                    // 0.3... more exactly 0.8 − 0.5 × 2 × 0.5 is not used; the code gives 0.8 −
                    // 36/72 × 2 = −0.2 at that point and 0.3 at 18 px in.
                    if (t < secondStateHeight) {
                        page_title_text_1.setText("");
                        showlist_shadow.setAlpha((float) (0.8 - ((t - firstImageHeight) * averageHeight2 * 2)));
                        background_whole.setAlpha((float) ((t - firstImageHeight) * averageHeight2));
                    } else {
                        page_title_text_1.setText(pageTitle);
                        background_whole.setAlpha(1f);
                    }
                }

                // A growing offset counts as scrolling toward the end of the content; onBottom
                // only pages in that direction.
                if (t - oldt < 0) {
                    isUp = false;
                } else {
                    isUp = true;
                }
            }

            @Override
            public void onBottom() {
                // A new page is requested only when the user is scrolling down, the previous
                // response has been handled and pages remain. Example: with totalPage 3 and
                // currentPage 3, nothing is requested.
                if (isUp && isFinish && currentPage < totalPage) {
                    isFinish = false;
                    currentPage++;
                    presenter.loadShowList(showListId, "" + currentPage, category, "https://show.mall.example/show/queryShowColletionList");
                }
            }

            @Override
            public int getBottomOffset() {
                return 0;
            }
        });

    }


    /**
     * Creates the presenter, attaches this activity as its view and requests page 1 for the id
     * from the SHOWLIST_ID extra. Later requests reuse the same presenter.
     */
    public void loadShowList() {
        presenter = new IShowListPresenter();
        presenter.attachView(this);
        //合集传递下来的id
        showListId = getIntent().getStringExtra("SHOWLIST_ID");
        presenter.loadShowList(showListId, "" + currentPage, category,"https://show.mall.example/show/queryShowColletionList");
    }

    /**
     * Strings longer than 50 characters are cut to their first 49; a 60-character text becomes 49
     * characters, while null or empty text is returned unchanged.
     */
    public String truncateText(String str) {
        if (!Preconditions.isEmpty(str)) {
            if (str.length() > 50) {
                str = str.substring(0, 49);
            }
        }
        return str;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.page_title_share_btn) {
            if (showListInfo == null) {
                return;
            }
            // The share needs the loaded data, which is why the click is ignored until the first
            // response arrives. It uses the title and the truncated description held from that
            // response.
            ShareInfo shareInfo = createShareInfo(pageTitle, truncateText(pageCotent), showListInfo.getShowCollectionVO().getDetailImgPath(), showListInfo.getShowCollectionVO().getShareUrl(), 11);
            setShareData(shareInfo, otherModule);
            showSharePopup(page_title_share_btn);

        } else if (view.getId() == R.id.xiu_not_network_set_btn) {
            // Opens the system settings screen in a new task so that the user can turn on a
            // network.
            Intent intent = new Intent("android.settings.SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (view.getId() == R.id.xiu_not_network_refresh_btn) {
            checkNetwork();
        } else if (view.getId() == R.id.page_title_collect_iv) {

            // The view shrinks only when the login check passes. The collect request itself
            // depends on the application's login flag: collectFlag 0 calls loadFirstPage, any
            // other value calls loadNextPage, and without a login the user is sent to the login
            // screen.
            if (LoginNavigator.checkLogin(this)) {
                //刚点击的时候缩小一下
                CommUtil.getInstance().shrinkView(page_title_collect_iv);
            }

            //判断是否登录
            if (BaseXiuApplication.getAppInstance().getIsLogin()) {
                //收藏
                if (collectFlag == 0) {
                        presenter.loadFirstPage(showListId);//SHOW点击收藏

                } else {
                    //取消收藏
                        presenter.loadNextPage(showListId);//SHOW点击取消收藏

                }
            } else {
                LoginNavigator.toLogin(this, 210);
            }
            //点击统计
            if(from == 100){
                // Extra event only for entries opened with from == 100, and it is recorded whether
                // or not the user is logged in.
                EventStatistics.onEvent(this,"find_recommend_showgathe");
            }
        }else if (view.getId() == R.id.show_play_video_iv) {
            playVideo();
        }
        //点击图片播放富文本视频
        else if (view.getId() == R.id.showlist_show_first_img) {
            playVideo();
        }
    }

    /**
     * Shows the play button and wires the header image and button to playVideo only when the
     * collection has a video with a non-empty URL; otherwise the play button is hidden and header
     * clicks do nothing.
     */
    private void setupVideo(ShowListInfo.ShowCollectionVO showCollectionVO ){
        if ( !Preconditions.isNull(showCollectionVO.getVideoInfo()) && ! Preconditions.isEmpty(showCollectionVO.getVideoInfo().getUrl()) ){
            //长视频
            SHelper.showViews(new View[]{showPlayVideoIv});
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setUrl(showCollectionVO.getVideoInfo().getUrl());
            //设置视频播放数据
            playVideoView.setVideoInfo(videoInfo);
            showlist_show_first_img.setOnClickListener(this);
            showPlayVideoIv.setOnClickListener(this);
        }
        else {
            //长视频消失
            SHelper.hideViews(showPlayVideoIv);
        }
    }


    /**
     * With no network only the error layout is shown and its buttons wired, and the list setup
     * waits; the refresh button calls back into this method.
     */
    public void checkNetwork() {
        CommUtil.getInstance();
        //无网络状态的重试按钮
        if (!CommUtil.isNetworkAvailable((Context) this)) {
            SHelper.showViews(new View[]{xiu_goods_not_network_layout});
            xiu_not_network_refresh_btn.setOnClickListener(this);
            xiu_not_network_set_btn.setOnClickListener(this);
            return;
        }
        // Hides the error layout so that a successful retry after an offline start reveals the
        // content.
        SHelper.hideViews(xiu_goods_not_network_layout);
        //初始化view
         initViews();
        //设置显示的view
         loadShowList();
    }


    //猜你喜欢 数据
    public void showRecommendList() {
        // Called only once the last page has been loaded. With recommendations it fills the
        // cycling strip and shows its container; with none it shows the load-more text instead.
        if (showCollectionVOs != null && showCollectionVOs.size() != 0) {
            showlist_show_guess_vp.setShowName(true);
            //设置文字显示的监听
            showlist_show_guess_vp.setmTextListener(new AdvImageCycleView.TextListener() {
                @Override
                public <T> void displayText(T t, TextView textView) {
                    textView.setText(Preconditions.nullToEmpty(((ShowListInfo.ShowCollectionVO) t).getName()));
                }

                @Override
                public <T> void displayCurrentText(T t, TextView textView) {
                    textView.setText(Preconditions.nullToEmpty(((ShowListInfo.ShowCollectionVO) t).getName()));
                }
            });
            //设置图片显示的监听
            showlist_show_guess_vp.setImageResources(showCollectionVOs, new AdvImageCycleView.ImageCycleViewListener() {
                @Override
                public <T> void displayImage(T url, ImageView imageView) {

                    ShowListInfo.ShowCollectionVO url2 = (ShowListInfo.ShowCollectionVO) url;

                    // Prefers the detail image and falls back to the list image when the detail
                    // path is null or empty.
                    String imgUrls = (url2.getDetailImgPath() != null && url2.getDetailImgPath().length() > 0) ? url2.getDetailImgPath() : url2.getListImgPath();

                    BaseImageLoaderUtils.getInstance().displayImage(ShowListActivity.this, imageView, imgUrls);
                }

                @Override
                public void onImageClick(int position, View imageView) {
                    // Each recommendation opens another instance of this activity with that
                    // collection's id, stacking on top of the current one.
                    if (!Preconditions.isEmptyList(showCollectionVOs)) {
                        Intent intent = new Intent(ShowListActivity.this, ShowListActivity.class);
                        intent.putExtra("SHOWLIST_ID", showCollectionVOs.get(position).getShowCollectionId());
                        startActivity(intent);
                    }
                }
            });
            showlist_show_guess_rl.setVisibility(View.VISIBLE);

        } else {
            // The load-more text shows only when there are no recommendations.
            showlist_show_loadmore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @PageTrace(page = "ShowListActivity")
    protected void onResume() {
        super.onResume();
        //统计获取页面请求参数
        StatTracker.trackPage(this);
        // Puts back the sid list captured in onCreate each time this screen returns to the front.
        SidManager.getInstance().restoreSidList(lastSidList, null);
    }

    @Override
    @PageTrace(page = "ShowListActivity",state = StateType.PAUSE)
    protected void onPause() {
        super.onPause();
        // A visible player is stopped and swapped back for the cover image and play button, so
        // returning to the screen shows the static header.
        if (playVideoView != null && playVideoView
                .getVisibility() == View.VISIBLE) {
            playVideoView.stopVideo(true, true);
            SHelper.hideViews(playVideoView);
            SHelper.showViews(new View[]{showPlayVideoIv, showlist_show_first_img});
        }
    }

    /**
     * Responses whose result flag is false are ignored completely, including leaving isFinish
     * false. The first successful response fills the header, collect state, video and grid; each
     * later one only syncs the collect state and appends the new page's items.
     */
    @Override
    public void onShowListLoaded(ShowListInfo showListInfo) {
        if (showListInfo.isResult()) {
            // The first response is detected by showListInfo still being null, so after a full
            // refresh, where it is already set, the reloaded page 1 takes the append path into the
            // cleared list.
            if (this.showListInfo == null) {
                this.showListInfo = showListInfo;
                //获取总页数
                totalPage = showListInfo.getTotalPage();
                //推荐合集List
                showCollectionVOs = showListInfo.getRecommendShowCollectionList();
                ShowListInfo.ShowCollectionVO showCollectionVO = showListInfo.getShowCollectionVO();
                // The collect flag is read here as the page is set up, so it is on screen before
                // any scrolling.
                collectFlag = showCollectionVO.getCollectFlag();
                //设置收藏样式
                setCollectState((collectFlag == 1));

                //判断SHOWLIST的视频
                setupVideo(showCollectionVO);

                if (showCollectionVO != null) {
                    BaseImageLoaderUtils.getInstance().displayImage(this, showlist_show_first_img, showCollectionVO.getDetailImgPath());
                    Preconditions.getInstance();
                    pageTitle = Preconditions.nullToEmpty(showCollectionVO.getName());
                    showlist_show_title_tv.setText(pageTitle);
                    Preconditions.getInstance();
                    pageCotent = Preconditions.nullToEmpty(showCollectionVO.getDetailText());
                    showlist_show_description_tv.setText(pageCotent);
                }

                //合集下面的详情数据
                if (showListInfo.getListShowCollectionDetail() != null && adapter == null) {
                    // The adapter is created only once; later pages reach it through the shared
                    // list.
                    list = showListInfo.getListShowCollectionDetail();

                    adapter = new ShowListAdapter(this);

                    adapter.setList(list);
                    // Opens the detail screen for the tapped show and passes its position as PAGE,
                    // so onActivityResult can update just that item.
                    adapter.setItemClickListener((v, position) -> {
                        SidRecorder.record(lastSidList,list.get(position).getShowId());
                        StatTracker.trackShow(this,list.get(position).getShowId());
                        //跳转show详情，做传参
                        Intent intent = new Intent(this, SDetailActivity.class);
                        intent.putExtra("SHOW_ID", NumberParser.parse(list.get(position).getShowId()));
                        intent.putExtra("PAGE", position);
                        startActivityForResult(intent, 210);
                    });
                    showlist_show_recycleview.setAdapter(adapter);
                    showlist_show_recycleview.setVisibility(View.VISIBLE);
                }

                // A collection with one page never triggers onBottom paging, so the
                // recommendations have to be shown here.
                if (totalPage == 1) {
                    //当页面列表只有1页的时候就直接显示猜你喜欢了
                    showRecommendList();
                }
            } else {
                //收藏状态变化时更新样式
                if (collectFlag != showListInfo.getShowCollectionVO().getCollectFlag()) {
                    // Only a changed flag redraws the icon, which also runs the view restore in
                    // setCollectState.
                    collectFlag = showListInfo.getShowCollectionVO().getCollectFlag();
                    setCollectState((collectFlag == 1));
                }
                if (showListInfo.getListShowCollectionDetail() != null && adapter != null) {
                    list.addAll(showListInfo.getListShowCollectionDetail());
                    adapter.setList(list);
                    // After appending, reaching the last page shows the recommendations. Example:
                    // totalPage 3, third page appended, so currentPage 3 equals totalPage.
                    if (currentPage == totalPage) {
                        //当页面已经到底部的时候就显示猜你喜欢
                        showRecommendList();
                    }
                }
            }
            // Reopens paging for onBottom after any successful response, first or later.
            isFinish = true;
        }
    }

    /**
     * gotoCollect picks between a collect and an uncollect result. A successful result sets the
     * icon and flags; a failed collect with error code "4001" sends the user to login, and other
     * failures change nothing.
     */
    @Override
    public void onCollectResult(ResponseInfo responseInfo, boolean gotoCollect) {
        if (gotoCollect) {
            //收藏合集
            if (responseInfo.isResult()) {
                setCollectState(true);
            } else {
                if(responseInfo.getErrorCode().equals("4001")){
                    LoginNavigator.toLogin(this,210);
                }

            }
        } else {
            //取消收藏合集
            if (responseInfo.isResult()) {
                setCollectState(false);
            }
        }
    }

    /**
     * 设置收藏状态
     */
    public void setCollectState(boolean isCollect) {

        // The unfilled heart has to match the title bar's current look: the dark icon once the
        // background is nearly opaque (alpha above 0.9), otherwise the white one. The filled heart
        // is the same in both.
        if (isCollect) {
            isCollectList = true;
            collectFlag = 1;
            page_title_collect_iv.setBackgroundResource(R.drawable.module_show_comm_title_heart_foc);

        } else {
            isCollectList = false;
            collectFlag = 0;
            if(background_whole.getAlpha() > 0.9f) {
                page_title_collect_iv.setBackgroundResource(R.drawable.module_show_comm_title_heart_nor);
            }else {
                page_title_collect_iv.setBackgroundResource(R.drawable.heart_nor_w);
            }
        }
        // Undoes the shrink applied when the collect button was tapped.
        CommUtil.getInstance().restoreView(page_title_collect_iv);
    }


    /**
     * Handles results of the detail screens opened with request code 210.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 5 updates a single item's collect state from the IS_COLLECT extra,
        // defaulting to 0. Any other result code clears the list and reloads from page 1, and the
        // response is appended into the cleared list.
        if (requestCode == 210) {
            if (resultCode == 5) {
                // A single-item update happens only when the PAGE extra is present.
                if (data.hasExtra("PAGE")) {
                    // 只刷新其中一个位置
                    adapter.updateSaveState(data.getIntExtra("PAGE", 0), data.getIntExtra("IS_COLLECT", 0));
                }
            } else {
                //刷新全部
                currentPage = 1;
                if (list != null) {
                    list.clear();
                }
                presenter.loadShowList(showListId, "" + currentPage, category, "https://show.mall.example/show/queryShowColletionList");
            }
        }

    }


    /**
     * Packs the share fields into a ShareInfo; the description goes into its name field.
     */
    public ShareInfo createShareInfo(String title, String content, String imgUrl, String shareUrl, int code) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        shareInfo.setName(content);
        shareInfo.setImgUrl(imgUrl);
        shareInfo.setUrl(shareUrl);
        shareInfo.setSource("needQQzone");
        return shareInfo;
    }


    /**
     * Unregisters the receiver registered in initViews, which exists only if a network was found,
     * then releases the player view and stops playback before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (sMenuSelectReceiver!=null) {
            sMenuSelectReceiver.unregister();
        }
        if (playVideoView != null && playVideoView.mPlayerView != null ) {
            playVideoView.mPlayerView.onDestroy();
            playVideoView.stopVideo(true, true);
        }
        super.onDestroy();
    }
}
