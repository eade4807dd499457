/*
 * Shows a personal "exclusive" goods list for a user whose preferences MineSPUtils has stored, or,
 * when none are stored, a setup prompt with twinkling stars that opens ExclusiveSettingActivity
 * with request code 200. Goods pages come from GetExclusiveGoodsListTask. When the user is logged
 * in, a favourite-status lookup by GetFollowGoodsTask runs first, and then showGoods builds a new
 * adapter or extends the existing one. The filter popup lets users with sex 1 pick categories
 * (fetched once at creation by GetExclusiveMaleFilterTask) behind an "all" switch, and lets other
 * users pick a price range on a RangeSeekBar. The chosen filter is kept in mClassIdSB or mPriceSB
 * and is re-sent with every later page request. mPageNum and mPageTotal are shared by the refresh,
 * load-more and callback paths, while the scroll listener pauses image loading and recycles images
 * that have scrolled off screen.
 */
package com.valvovan.app.modulemine.impl.myExclusive.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.RippleEffect.RippleView;
import com.ToggleButton.ToggleButton;
import com.pla.PLAAbsListView;
import com.pla.PLAAdapterView;
import com.pla.PLALoadMoreListView;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.db.MineSPUtils;
import com.valvovan.app.modulemine.impl.myExclusive.model.ExclusiveInfo;
import com.valvovan.app.modulemine.impl.myExclusive.model.ExclusiveMaleFilterInfo;
import com.valvovan.app.modulemine.impl.myExclusive.model.FollowGoodsInfo;
import com.valvovan.app.modulemine.impl.myExclusive.model.GetExclusiveGoodsListTask;
import com.valvovan.app.modulemine.impl.myExclusive.model.GetExclusiveMaleFilterTask;
import com.valvovan.app.modulemine.impl.myExclusive.model.GetFollowGoodsTask;
import com.valvovan.app.modulemine.impl.myExclusive.model.GoodsListInfo;
import com.valvovan.app.modulemine.impl.myExclusive.present.ExclusiveGoodsListAdapter;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.WpToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.ActivityLauncher;
import unnamed.BitmapUtils;
import unnamed.LoginNavigator;
import unnamed.NetworkUtils;
import unnamed.ResultCallback;
import unnamed.SidUtils;
import unnamed.ToastUtil;
import unnamed.TrackUtils;

/**
 * 我的专享页面
 */
public class NewsExclusiveActivity extends BaseRecycleableActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RippleView.OnRippleCompleteListener, RangeSeekBar.RangeSeekListener {
    private SwipeRefreshLayout mExclusiveSwipeRefresh;
    private TextView page_title_text_1;
    private TextView s_add_show;
    private RippleView mBackButton;
    private ViewGroup groupExclusiveSetting;
    private ViewGroup groupGoodsGridView;
    private ImageButton btnExclusiveSetting;
    private PLALoadMoreListView waterflowGoods;
    private ImageView exclusive_goods_top_iv;
    private ExclusiveGoodsListAdapter exlusiveAdpater;
    private GoodsListInfo goodsListInfo;
    private Context context;
    /**
     * Positions from the previous onScroll call; onScroll compares them with the current ones to
     * work out which rows scrolled off screen and stores that range in recycleFromPosition and
     * recycleToPosition.
     */
    private int preFirstVisblePositioin;
    private int preLastVisiablePostion;
    private int curFirstVisblePositioin;
    private int curLastVisiablePostion;
    /**
     * Adapter-position range whose images are cleared when scrolling stops; recycleImages treats
     * recycleToPosition as exclusive.
     */
    private int recycleFromPosition;
    private int recycleToPosition;
    /**
     * Time in milliseconds of the last accepted load-more; another load-more within 1500 ms of it
     * is ignored.
     */
    private long lastLoadMoreTime;

    /**
     * Seven star views. starAlpha must keep at least seven entries, because createStarAnimations
     * indexes it with Random.nextInt(7).
     */
    private int[] starIds = new int[]{R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5, R.id.star6, R.id.star7};
    private float[] starAlpha = new float[]{0f, 0.1f, 0.3f, 0.2f, 0.4f, 0.5f, 0.6f};
    private ArrayList<ImageView> imgStarList;
    private ArrayList<AlphaAnimation> alphaAnimaList;
    /**
     * Category ids that are currently checked in the male filter, keyed by row position in mData;
     * an unchecked row has no key. filterOnClickListener reads it by position to build the
     * class-id filter.
     */
    private Map<Integer, String> mClassIds = new LinkedHashMap<Integer, String>();
    /**
     * Snapshot of mClassIds taken at the last confirm; restoreSelection copies it back when the
     * popup closes without a confirm.
     */
    private Map<Integer, String> mClassIdSelects = new LinkedHashMap<Integer, String>();
    /**
     * Full set of category ids from the server, keyed like mClassIds; used when the "all" switch
     * turns on and as the default before any confirm.
     */
    private Map<Integer, String> mClassIdsCopy = new LinkedHashMap<Integer, String>();
    private int reuqestParams = -1;
    /**
     * isPullDown is true while a swipe-to-refresh request is in flight, and isPullUp is true while
     * a load-more request is in flight; onGetGoodsListListener clears both.
     */
    private boolean isPullDown = false;
    private boolean isPullUp = false;

    /**
     * Counts load-more responses. The callback increments it and resets it to 0 as soon as it
     * reaches 1, so isPullUp is cleared by the first response that carries a goods list.
     */
    private int isFirstLoad = 0;

    /**
     * Receives the results of requestGoodsList for both refresh and paging. A GoodsListInfo with a
     * non-null list updates mPageTotal and goes on to handleGoodsList. A null result, a result of
     * another type or a null list shows a toast and ends the load-more footer.
     */
    ResultCallback onGetGoodsListListener = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            // Results arrive asynchronously and can land after the page has started finishing;
            // returning here keeps the callback off views that are being torn down.
            if (NewsExclusiveActivity.this.isFinishing()) {
                return;
            }
            // Stops the refresh spinner before any result checks, so a failed or empty pull-down
            // also hides it.
            if (isPullDown) {
                NewsExclusiveActivity.this.mExclusiveSwipeRefresh
                        .setRefreshing(false);
                isPullDown = false;
            }
            if (result != null) {
                if (result instanceof GoodsListInfo) {
                    GoodsListInfo tempInfo = (GoodsListInfo) result;
                    if (tempInfo != null && tempInfo.getGoodsList() != null) {
                        if (isPullDown) {
                            NewsExclusiveActivity.this.mExclusiveSwipeRefresh
                                    .setRefreshing(false);
                            isPullDown = false;
                        }
                        if (isPullUp) {
                            waterflowGoods.onLoadMoreComplete();
                            isFirstLoad++;
                            if (isFirstLoad == 1) {
                                isPullUp = false;
                                isFirstLoad = 0;
                            }
                        }
                        // The server's total page count is the bound that the load-more listener
                        // checks before advancing mPageNum.
                        mPageTotal = tempInfo.getTotalPage();
                        handleGoodsList(tempInfo);
                    } else {
                        // 请求成功数据为空
                        WpToast.makeText(NewsExclusiveActivity.this, "数据为空", Toast.LENGTH_SHORT)
                                .show();
                        waterflowGoods.onLoadMoreComplete();
                    }
                } else {
                    // 返回的数据类型不符
                    WpToast.makeText(NewsExclusiveActivity.this, "数据为空", Toast.LENGTH_SHORT)
                            .show();
                    waterflowGoods.onLoadMoreComplete();
                }
            } else {
                // 请求失败
                WpToast.makeText(NewsExclusiveActivity.this, "请求出错，请稍候再试", Toast.LENGTH_SHORT).show();
                waterflowGoods.onLoadMoreComplete();
            }
        }
    };

    /**
     * Opens the detail page of the tapped goods item.
     */
    PLAAdapterView.OnItemClickListener onclickGoods = new PLAAdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(PLAAdapterView<?> parent, View view,
                                        int position, long id) {
            // 第一项为头部，商品位置需减一
            if (position >= 1) {
                // Example: a tap on list position 3 opens index 2 of goodsListInfo's accumulated
                // list; the size check below skips taps past the end of that list.
                position = position - 1;
                if ((goodsListInfo != null) && (goodsListInfo.getGoodsList() != null)) {
                    List<GoodsInfo> goodsInfoList = goodsListInfo.getGoodsList();
                    if (goodsInfoList != null && goodsInfoList.size() > position) {
                        XiuTrackerAPI.onEvent(NewsExclusiveActivity.this, "dtype=personal-exclusive|action=to-product|result=" + goodsInfoList.get(position).getGoodsId(), "android_click");
                        GoodsDetailInfo goodsInfo = new GoodsDetailInfo();
                        goodsInfo.setGoodsId(goodsInfoList.get(position).getGoodsId());
                        // Starts the detail screen by intent action with a GoodsDetailInfo that
                        // carries only the goods id, then records that id into lastSidList through
                        // SidUtils.
                        ActivityLauncher.start(context, new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity")
                                .putExtra("goods", goodsInfo));
                        SidUtils.record(lastSidList, goodsInfoList.get(position).getGoodsId());
                    }
                }
            }
        }

    };

    private PopupWindow popupWindow;
    private Button exclusive_male_filter_btn;
    private TextView mTopPrice;
    private TextView mBottomPrice;
    /**
     * Confirm button of the price popup. It builds "bottom;top" from the seek-bar values, for
     * example "200;2147483647" when the maximum is unlimited. It clears mClassIdSB so that
     * requestGoodsList keeps sending this price filter for later pages. The tracking call saves
     * the displayed labels, so an unlimited maximum is recorded by its label and not by its
     * number.
     */
    public View.OnClickListener mFemaleFilterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPriceSB = new StringBuilder();
            mClassIdSB = null;
            mPriceSB.append(currentBottomPrice);
            mPriceSB.append(";" + currentTopPrice);
            loadFilteredGoods(mPriceSB.toString());
            TrackUtils.saveFilter(context, "female", mBottomPrice.getText() + ";" + mTopPrice.getText());
            popupWindow.dismiss();
        }
    };
    private RangeSeekBar exclusive_female_range_seekbar;
    private String currentBottomPrice;
    private String currentTopPrice;
    private int currentSex;

    /**
     * Confirm button of the category popup. It joins the checked ids in row order, each followed
     * by ';'; for example, rows 0 and 2 with ids 11 and 13 give "11;13;". isClickButton is set
     * before dismiss() because the dismiss listener calls restoreSelection, which then saves this
     * choice instead of rolling it back.
     */
    View.OnClickListener filterOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            isClickButton = true;
            mPriceSB = null;
            mClassIdSB = new StringBuilder();
            for (int i = 0; i < mData.size(); i++) {
                if (mClassIds.get(i) != null) {
                    mClassIdSB.append(mClassIds.get(i) + ";");
                }
            }
            loadFilteredGoods(mClassIdSB.toString());
            TrackUtils.saveFilter(context, "male", mClassIdSB.toString());
            popupWindow.dismiss();
        }
    };

    /**
     * 男装筛选
     */
    private MaleFilterAdapter maleFilterAdapter;
    /**
     * 是否曾经点击过确定按钮
     */
    private boolean clickButtoned;
    /**
     * 本次弹框中是否点击了确定按钮
     */
    private boolean isClickButton;
    private ListView mListView;
    private List<ExclusiveMaleFilterInfo.ClassListEntity> mData;
    /**
     * Last state of the "all" switch set through the switch or a row click; row clicks use it to
     * decide whether the switch must be flipped off.
     */
    boolean currentStatus = true;
    /**
     * When isFirst is set, the switch changed from code (updateToggleState or a row click). The
     * callback then only copies the current check states into mIsCheckCopy, leaves the selection
     * alone and clears the flag. Otherwise "off" empties mClassIds and unchecks every row, and
     * "on" refills mClassIds from mClassIdsCopy and checks every row.
     */
    ToggleButton.OnToggleChanged onToggleChanged = new ToggleButton.OnToggleChanged() {

        @Override
        public void onToggle(boolean on) {
            if (isFirst) {
                for (Map.Entry<Integer, Boolean> entry : mIsCheck.entrySet()) {
                    mIsCheckCopy.put(entry.getKey(), entry.getValue());
                }

                for (Map.Entry<Integer, Boolean> entry : mIsCheckCopy.entrySet()) {
                    mIsCheck.put(entry.getKey(), entry.getValue());
                }
                isFirst = false;
                return;
            }
            // Only a user action on the switch reaches this point; the adapter is notified
            // afterwards so every row redraws with its new check state.
            if (!on) {
                mClassIds.clear();
                for (int i = 0; i < mIsCheck.size(); i++) {
                    mIsCheck.put(i, false);
                }
            } else {
                for (int i = 0; i < mClassIdsCopy.size(); i++) {
                    mClassIds.put(i, mClassIdsCopy.get(i));
                    mIsCheck.put(i, true);
                }
            }
            currentStatus = on;
            maleFilterAdapter.notifyDataSetChanged();

        }
    };
    /**
     * 男装筛选中listView下面的数据集合
     */
    private List<ExclusiveMaleFilterInfo.ClassListEntity> mListData;
    /**
     * 为true时开关的下一次回调只同步勾选状态，不改变选择
     */
    private boolean isFirst;
    private LinearLayout new_exclusive_layout;
    private StringBuilder mClassIdSB;
    private StringBuilder mPriceSB;
    private List<GoodsInfo> mGoodsInfoList;

    /**
     * 请求地址和参数
     */
    private HashMap<String, String> mMapData;
    private HashMap<String, String> mMapParams;

    /**
     * 各类别的勾选状态
     */
    private HashMap<Integer, Boolean> mIsCheck = new LinkedHashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> mIsCheckCopy = new LinkedHashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> mCheckSelect = new LinkedHashMap<Integer, Boolean>();
    /**
     * One-based page index and the server's page count. loadGoods and loadFilteredGoods reset
     * mPageNum to 1, and the load-more listener advances it while it is below mPageTotal.
     */
    private int mPageNum = 1;
    private int mPageTotal = 1;

    private MenuSelectReceiver receiver;

    /**
     * Session id list from SidManager; a goods id is appended to it on each goods tap.
     */
    private ArrayList<String> lastSidList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        context = BaseXiuApplication.getAppInstance().getApplicationContext();
        initReceiver();
        initViews();
        checkExclusiveSetting();
        loadMaleFilterData();

        SidUtils.init();
        this.lastSidList = SidManager.getInstance().getSidList();
    }

    private void initReceiver() {
        receiver = new MenuSelectReceiver(this);
        receiver.register();
    }

    private boolean load_this_bool = false;

    /**
     * Fetches the male category list once per page creation, whatever the user's sex. On code "0"
     * it appends the entries to mData and fills the id maps; otherwise it toasts the server's
     * description. MaleFilterAdapter copies mData only when it is first created, so categories
     * must be in place before the male popup first opens if they are to be listed there.
     */
    private void loadMaleFilterData() {
        mMapData = new HashMap<String, String>();
        mMapData.put("url", "http://res.shop.example/exclusive/classlist");
        mMapParams = new HashMap<String, String>();
        mMapParams.put("size", "1001_L|XL;1002_L|XL");
        mMapParams.put("style", "101;102");
        mMapParams.put("v", "3.0");
        new GetExclusiveMaleFilterTask(this, new ResultCallback() {

            @Override
            public void onResult(Object result) {
                if (NewsExclusiveActivity.this.isFinishing()) {
                    return;
                }
                if (result != null && result instanceof ExclusiveMaleFilterInfo) {
                    ExclusiveMaleFilterInfo info = (ExclusiveMaleFilterInfo) result;
                    if ("0".equals(info.getHead().getCode())) {
                        mData.addAll(info.getClassList());
                        fillClassIds(info.getClassList());
                    } else {
                        ToastUtil.show(NewsExclusiveActivity.this, info.getHead().getDesc());
                    }
                }
            }
        }).execute(mMapData, mMapParams);
    }

    /**
     * Keys are list positions, so they line up with mData rows and mIsCheck. Example: classes with
     * ids 11, 12 and 13 give {0:"11", 1:"12", 2:"13"}, which is then mirrored into mClassIdsCopy
     * as the full set.
     */
    private void fillClassIds(List<ExclusiveMaleFilterInfo.ClassListEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty("" + list.get(i).getClassId())) {
                mClassIds.put(i, ("" + list.get(i).getClassId()));
            }
        }
        for (int i = 0; i < mClassIds.size(); i++) {
            mClassIdsCopy.put(i, mClassIds.get(i));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackUtils.onResume(context);
    }

    @Override
    public void refreshAdapter() {
        if (exlusiveAdpater != null) {
            exlusiveAdpater.notifyDataSetChanged();
        }
    }

    @Override
    public void releaseResources() {
        new_exclusive_layout.removeAllViews();
        starIds = null;
        starAlpha = null;
        mClassIds = null;
        mClassIdsCopy = null;
        mIsCheck = null;
        mIsCheckCopy = null;
        waterflowGoods = null;
        groupExclusiveSetting = null;
        groupGoodsGridView = null;
        btnExclusiveSetting = null;
        goodsListInfo = null;
        exlusiveAdpater = null;
        alphaAnimaList = null;
        imgStarList = null;
        context = null;
        exclusive_female_range_seekbar = null;
        mData = null;
        mMapData = null;

    }

    private void initViews() {
        // right_text is the filter button, held as page_title_text_1, and the title text view is
        // held as s_add_show; the filter button is shown only once preferences exist.
        setContentView(R.layout.module_mine_xiu_exclusive_fragment_layout);
        new_exclusive_layout = (LinearLayout) findViewById(R.id.new_exclusive_layout);
        groupExclusiveSetting = (ViewGroup) findViewById(R.id.exlusive_setting);
        groupGoodsGridView = (ViewGroup) findViewById(R.id.exclusive_grid_show);

        btnExclusiveSetting = (ImageButton) findViewById(R.id.btn_start_exclusive);
        waterflowGoods = (PLALoadMoreListView) findViewById(R.id.exclusive_goods_gridview);
        exclusive_goods_top_iv = (ImageView) findViewById(R.id.exclusive_goods_top_iv);

        mBackButton = (RippleView) findViewById(R.id.page_title_back_rip);
        mBackButton.setOnRippleCompleteListener(this);

        mExclusiveSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.xiu_exclusive_swipe_layout);
        mExclusiveSwipeRefresh.setColorSchemeColors(getResources().getColor(
                R.color.gplus_color_1), getResources().getColor(
                R.color.gplus_color_2), getResources().getColor(
                R.color.gplus_color_3), getResources().getColor(
                R.color.gplus_color_4));
        mExclusiveSwipeRefresh.setOnRefreshListener(this);
        page_title_text_1 = (TextView) findViewById(R.id.right_text);
        s_add_show = (TextView) findViewById(R.id.page_title_text_1);
        page_title_text_1.setOnClickListener(NewsExclusiveActivity.this);
        exclusive_goods_top_iv
                .setOnClickListener(NewsExclusiveActivity.this);
        s_add_show.setText("我的专享定制");
        s_add_show.setVisibility(View.VISIBLE);
        page_title_text_1.setText("筛选");
        page_title_text_1.setTextSize(15);
        s_add_show.setTextColor(getResources().getColor(R.color.xiu_black));
        waterflowGoods.setSelector(R.color.transport_color);
        createStarAnimations();
        findStarViews();
        initListeners();
        // mData is created here, before onCreate starts loadMaleFilterData, whose callback adds to
        // it.
        mGoodsInfoList = new ArrayList<GoodsInfo>();
        mData = new ArrayList<ExclusiveMaleFilterInfo.ClassListEntity>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            if (data.getExtras().getBoolean("etr_exclusive_setting_ok")) {//专享定制的结果返回
                updateSettingVisibility(true);
                loadGoods(true); // 加载商品
                page_title_text_1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With stored preferences it loads page 1 of the goods list; without them it shows the setup
     * group, starts the stars and hides the filter button.
     */
    public void checkExclusiveSetting() { // 检查专享设置是否已经设置
        ExclusiveInfo info = MineSPUtils.getInstance().getExclusiveInfo(context);
        if (info != null) {
            loadGoods(false); // 如果已经设置了，加载商品
            page_title_text_1.setVisibility(View.VISIBLE);
        } else {
            groupExclusiveSetting.setVisibility(View.VISIBLE);
            startStarAnimations(); // 如果没有设置，开始星星的动画
            page_title_text_1.setVisibility(View.GONE);
        }
    }

    /**
     * true means the user has just returned from setup, so the goods area is shown without
     * checking; false re-reads the stored preferences to choose between the goods area and the
     * setup prompt.
     */
    private void updateSettingVisibility(boolean isFromSetting) {
        if (isFromSetting) { // 没有设置，到设置页面设置，返回之后可见性调整
            if (groupExclusiveSetting != null) {
                groupExclusiveSetting.setVisibility(View.GONE);
            }
            groupGoodsGridView.setVisibility(View.VISIBLE);
            updateGridView();

        } else { // 已经设置了专享，可见性调整
            ExclusiveInfo info = MineSPUtils.getInstance().getExclusiveInfo(context);
            if (info != null) {
                if (groupExclusiveSetting != null) {
                    groupExclusiveSetting.setVisibility(View.GONE);
                }
                groupGoodsGridView.setVisibility(View.VISIBLE);
                updateGridView();
            } else {
                if (groupExclusiveSetting != null) {
                    groupExclusiveSetting.setVisibility(View.VISIBLE);
                }
                startStarAnimations();
                groupGoodsGridView.setVisibility(View.GONE);
            }
        }
    }

    private void updateGridView() {
    }

    /**
     * Star i gets animation i; nothing starts if either list is missing or their sizes differ.
     */
    private void startStarAnimations() {
        if ((imgStarList == null) || (alphaAnimaList == null)
                || (alphaAnimaList.size() != imgStarList.size())) {
            return;
        }
        for (int i = 0; i < imgStarList.size(); i++) {
            imgStarList.get(i).startAnimation(alphaAnimaList.get(i));
        }
    }

    public void initListeners() {
        // 开始专享设置按钮
        btnExclusiveSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening setup from here uses the same request code 200 that onActivityResult
                // checks.
                XiuTrackerAPI.onEvent(NewsExclusiveActivity.this, "dtype=personal-exclusive|action=re-survey", "android_click");
                startActivityForResult(new Intent(NewsExclusiveActivity.this,
                        ExclusiveSettingActivity.class), 200);
            }
        });

        waterflowGoods.setOnItemClickListener(onclickGoods);
        // 加载更多
        waterflowGoods.setOnLoadMoreListener(new PLALoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Example: footer triggers at t=1000 ms and t=2000 ms; the second is dropped
                // because only 1000 ms have passed.
                if (System.currentTimeMillis() - lastLoadMoreTime < 1500) {
                    return;
                }
                isPullUp = true;
                lastLoadMoreTime = System.currentTimeMillis();
                // Example: on page 2 of 3 it requests page 3. On page 3 of 3 it turns load-more
                // off and closes the footer instead.
                if (mPageNum < mPageTotal) {
                    mPageNum++;
                    requestGoodsList(true);
                } else {
                    // 加载完成
                    waterflowGoods.setCanLoadMore(false);
                    waterflowGoods.onLoadMoreComplete();
                }
            }
        });
        // 滚动监听
        waterflowGoods.setOnScrollListener(new PLAAbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(PLAAbsListView view, int scrollState) {
                // States 0, 1 and 2 are the idle, touch-scroll and fling states. Images load only
                // while the list is idle.
                switch (scrollState) {
                    case 0: // 停止滚动
                        // Uses the range computed by the last onScroll call, so rows that just
                        // left the screen lose their bitmaps.
                        recycleImages(recycleFromPosition, recycleToPosition);
                        if (!NewsExclusiveActivity.this.isFinishing()) {
                            // resume本地加载器
                            BaseImageLoaderUtils.getInstance().resume(NewsExclusiveActivity.this);
                        }
                        break;
                    case 1: // 触摸滚动

                        if (!NewsExclusiveActivity.this.isFinishing()) {
                            // pause本地加载器
                            BaseImageLoaderUtils.getInstance().pause(NewsExclusiveActivity.this);
                        }
                        break;
                    case 2: // 惯性滑动
                        if (!NewsExclusiveActivity.this.isFinishing()) {
                            // 有惯性滑动时也要停止加载图片
                            BaseImageLoaderUtils.getInstance().pause(NewsExclusiveActivity.this);
                        }
                        break;
                }

            }

            @Override
            public void onScroll(PLAAbsListView view, int firstVisibleItem,
                                  int visibleItemCount, int totalItemCount) {
                // The current last position is first plus count, which is one past the last
                // visible row. Scrolling up (first decreased) from rows 10..16 to 8..14 recycles
                // 15..16, which is item 15 with the exclusive end. Scrolling down from first 4 to
                // first 7 recycles 4..6, which is items 4 and 5.
                curFirstVisblePositioin = firstVisibleItem;
                curLastVisiablePostion = firstVisibleItem + visibleItemCount;
                if (preFirstVisblePositioin > curFirstVisblePositioin) {
                    // 向上滚动
                    recycleFromPosition = curLastVisiablePostion + 1;
                    recycleToPosition = preLastVisiablePostion;

                } else if (preFirstVisblePositioin < curFirstVisblePositioin) {
                    // 向下滚动

                    recycleFromPosition = preFirstVisblePositioin;
                    recycleToPosition = curFirstVisblePositioin - 1;
                }
                preFirstVisblePositioin = curFirstVisblePositioin;
                preLastVisiablePostion = curLastVisiablePostion;

                // The back-to-top button appears once the first visible position is past 6.
                if (firstVisibleItem > 6) {
                    exclusive_goods_top_iv.setVisibility(View.VISIBLE);
                } else {
                    exclusive_goods_top_iv.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Both branches restart at page 1; only the non-refresh path checks stored preferences first,
     * and requestGoodsList checks them again in any case.
     */
    private void loadGoods(boolean isRefresh) { //加载商品的方法
        if (!isRefresh) {
            if (MineSPUtils.getInstance().getExclusiveInfo(context) == null) {
                return;
            }
            mPageNum = 1;
            requestGoodsList(false);
        } else {
            mPageNum = 1;
            requestGoodsList(false);
        }

    }

    /**
     * Stops the spinner and returns when no preferences exist. Sex 1 drops any price filter and
     * sex 2 drops any class filter, so only the filter that matches the stored sex is sent. Task
     * arguments are page, class ids and price, with at most one filter non-null. Each request also
     * logs a page view.
     */
    private void requestGoodsList(boolean loadMore) {
        if (MineSPUtils.getInstance().getExclusiveInfo(NewsExclusiveActivity.this) == null) {
            mExclusiveSwipeRefresh.setRefreshing(false);
            isPullDown = false;
            return;
        }
        if (MineSPUtils.getInstance().getExclusiveInfo(NewsExclusiveActivity.this).
                getSex() == 1) {
            mPriceSB = null;
        } else if (MineSPUtils.getInstance().
                getExclusiveInfo(NewsExclusiveActivity.this).getSex() == 2) {
            mClassIdSB = null;
        }
        if (MineSPUtils.getInstance().getExclusiveInfo(BaseXiuApplication.
                getAppInstance().getApplicationContext()) == null) {
            return;
        }

        if (mClassIdSB != null) {
            new GetExclusiveGoodsListTask(this, onGetGoodsListListener, loadMore,
                    MineSPUtils.getInstance().getExclusiveInfo(BaseXiuApplication.getAppInstance().getApplicationContext()))
                    .execute("" + mPageNum, mClassIdSB.toString(), null);
        } else if (mPriceSB != null) {
            new GetExclusiveGoodsListTask(this, onGetGoodsListListener, loadMore, MineSPUtils.getInstance().
                    getExclusiveInfo(BaseXiuApplication.getAppInstance().getApplicationContext()))
                    .execute("" + mPageNum, null, mPriceSB.toString());
        } else {
            new GetExclusiveGoodsListTask(this, onGetGoodsListListener, loadMore, MineSPUtils.getInstance().
                    getExclusiveInfo(BaseXiuApplication.getAppInstance().getApplicationContext())).execute("" + mPageNum, null, null);
        }
        trackPage(MineSPUtils.getInstance().getExclusiveInfo(BaseXiuApplication.getAppInstance().getApplicationContext()));

    }

    /**
     * 数据统计
     */
    private void trackPage(ExclusiveInfo exclusiveInfo) {
        XiuTrackerAPI.onPageView(this, "ExclusivePage", "android_user_sex="
                + getSexText(exclusiveInfo) + "|android_user_size="
                + getSizeText(exclusiveInfo) + "|android_user_style="
                + getStyleText(exclusiveInfo));
    }

    /**
     * Joins styles with ';', for example ["101","102"] gives "101;102"; it returns an empty string
     * when there is no info or no styles.
     */
    private String getStyleText(ExclusiveInfo exclusiveInfo) {
        if (exclusiveInfo != null && exclusiveInfo.getStyle() != null) {
            StringBuffer sb = new StringBuffer();
            ArrayList<String> lists = exclusiveInfo.getStyle();
            for (int i = 0; i < lists.size(); i++) {
                if (i == 0) {
                    sb.append(lists.get(i));
                } else {
                    sb.append(";");
                    sb.append(lists.get(i));
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Writes each size entry as ";key_value,value" and then strips the leading ';'. Example:
     * {1001:[L,XL], 1002:[M]} gives "1001_L,XL;1002_M" in the map's iteration order, and an entry
     * with an empty list gives "1001_".
     */
    private String getSizeText(ExclusiveInfo exclusiveInfo) {
        if (exclusiveInfo != null && exclusiveInfo.getSize() != null) {
            HashMap<Integer, ArrayList<String>> map = exclusiveInfo.getSize();
            Iterator<Map.Entry<Integer, ArrayList<String>>> it = map.entrySet()
                    .iterator();
            StringBuffer result = new StringBuffer();
            while (it.hasNext()) {
                int key = it.next().getKey();
                ArrayList<String> lists = map.get(key);
                result.append(";");
                result.append(key);
                result.append("_");
                if (lists != null && lists.size() > 0) {
                    for (int i = 0; i < lists.size(); i++) {
                        if (i == 0) {
                            result.append(lists.get(i));
                        } else {
                            result.append(",");
                            result.append(lists.get(i));
                        }
                    }
                }
            }
            String res = result.toString();
            if (res.length() > 0 && res.startsWith(";")) {
                return res.substring(1);
            } else {
                return res;
            }
        }
        return "";
    }

    /**
     * 1 maps to "man" and any other value to "woman"; missing info gives "".
     */
    private String getSexText(ExclusiveInfo exclusiveInfo) {
        if (exclusiveInfo != null) {
            if (exclusiveInfo.getSex() == 1) {
                return "man";
            } else {
                return "woman";
            }
        }
        return "";
    }

    /**
     * 查询收藏商品
     */
    private void handleGoodsList(GoodsListInfo listInfo) {
        StringBuilder goodIds = null;
        if (LoginNavigator.isLoggedIn(this)) {
            goodIds = new StringBuilder();
            goodIds.delete(0, goodIds.length());
            for (int i = 0; i < listInfo.getGoodsList().size(); i++) {
                if (i < listInfo.getGoodsList().size() - 1) {
                    goodIds.append(listInfo.getGoodsList().get(i).getGoodsId()
                            + ",");
                } else {
                    goodIds.append(listInfo.getGoodsList().get(i).getGoodsId());
                }
            }
        }
        queryFollowGoods(goodIds, listInfo);
    }

    /**
     * Non-null ids start a batch favourite query. A null result shows the goods without favourite
     * state, and a non-null result of another type shows nothing. Without ids, showGoods runs at
     * once.
     */
    private void queryFollowGoods(StringBuilder goodIds,
                                  final GoodsListInfo exclusivelist) {
        if (goodIds != null) {
            mMapData = new HashMap<String, String>();
            mMapData.put("url", "https://portal.shop.example/favor/hasExistsFavorGoodsBatch");
            mMapParams = new HashMap<String, String>();
            mMapParams.put("goodsIds", goodIds.toString());
            new GetFollowGoodsTask(this, new ResultCallback() {

                @Override
                public void onResult(Object result) {
                    if (NewsExclusiveActivity.this.isFinishing()) {
                        return;
                    }
                    if (result != null) {
                        FollowGoodsInfo followInfo = null;
                        if (result instanceof FollowGoodsInfo) {
                            followInfo = (FollowGoodsInfo) result;
                            showGoods(followInfo, exclusivelist);
                        }
                    } else {
                        showGoods(null, exclusivelist);
                    }
                }
            }).execute(mMapData, mMapParams);
        } else {
            showGoods(null, exclusivelist);
        }
    }

    /**
     * 展示商品
     */
    private void showGoods(FollowGoodsInfo followInfo, GoodsListInfo goodsListInfo) {
        groupGoodsGridView.setVisibility(View.VISIBLE);
        if (null != goodsListInfo.getGoodsList() && goodsListInfo.getGoodsList().size() == 0) { //查询不到数据的提示
            groupGoodsGridView.setVisibility(View.GONE);
            ToastUtil.show(NewsExclusiveActivity.this, "没有获取到相应的数据！请重新进行筛选！");
            return;
        }
        if (mPageNum == 1 || exlusiveAdpater == null) {
            // 第一页或重新创建列表
            checkVisibleItems();

            if (exlusiveAdpater == null) {
                //更新收藏的状态
                applyFollowState(followInfo, goodsListInfo);
                this.goodsListInfo = goodsListInfo;
                exlusiveAdpater = new ExclusiveGoodsListAdapter(this.goodsListInfo, this);
                waterflowGoods.setAdapter(exlusiveAdpater);
            } else {
                // The adapter keeps a reference to this.goodsListInfo, so its list is cleared and
                // refilled in place rather than swapped for the new object.
                this.goodsListInfo.getGoodsList().clear();
                //更新收藏的状态
                applyFollowState(followInfo, goodsListInfo);
                this.goodsListInfo.getGoodsList().addAll(goodsListInfo.getGoodsList());
                exlusiveAdpater.notifyDataSetChanged();
            }
            // Reattached on each first-page load so the adapter's setting entry reopens setup with
            // request code 200.
            exlusiveAdpater.setOnSettingClickListener(new ExclusiveGoodsListAdapter.OnSettingClickListener() {
                @Override
                public void onSettingClick() {
                    //重新进行专享设置
                    startActivityForResult(new Intent(NewsExclusiveActivity.this,
                            ExclusiveSettingActivity.class), 200);
                }
            });
        } else {
            // 加载更多，追加数据
            applyFollowState(followInfo, goodsListInfo);
            this.goodsListInfo.getGoodsList().addAll(goodsListInfo.getGoodsList());
            exlusiveAdpater.notifyDataSetChanged();
        }
    }

    /**
     * 更新收藏的状态
     */
    private void applyFollowState(FollowGoodsInfo followInfo, GoodsListInfo goodsListInfo) {
        if (followInfo != null) {
            if (followInfo.getGoodsList().size() > 0) {
                for (int i = 0; i < followInfo.getGoodsList().size(); i++) {
                    goodsListInfo.getGoodsList().get(i)
                            .setIsFollow(followInfo.getGoodsList().get(i)
                                    .getFavorGoods());
                }
            }
        }
    }

    private void checkVisibleItems() {
        if (waterflowGoods != null) {
            int firstVisibleItem = waterflowGoods.getFirstVisiblePosition();
            int visibleItemCount = waterflowGoods.getChildCount();
        }
    }

    /**
     * Nothing is recycled if either bound exceeds the item count. The end bound is exclusive and
     * position 1 is always skipped. For example, a range of 10..13 covers items 10, 11 and 12.
     */
    private void recycleImages(int fromPosition, int toPosition) {
        if ((waterflowGoods == null) || (exlusiveAdpater == null)) {
            return;
        }
        if ((waterflowGoods.getCount() < fromPosition)
                || (waterflowGoods.getCount() < toPosition)) {
            return;
        }
        while (fromPosition < toPosition) {
            if (fromPosition == 1) {
                fromPosition++;
                continue;
            }
            View view = waterflowGoods.getChildAt(fromPosition - waterflowGoods.getFirstVisiblePosition());
            if (view != null) {
                ExclusiveGoodsListAdapter.GoodsItemHolder holder = (ExclusiveGoodsListAdapter.GoodsItemHolder) view.getTag();
                if (holder != null) {
                    holder.imgGoodsPic.setImageDrawable(null);
                    BitmapUtils.recycle(holder.imgGoodsPic);
                }

            }
            fromPosition++;
        }
        System.gc();
    }

    private void findStarViews() {
        // Views are added in starIds order so that star i pairs with animation i in
        // startStarAnimations.
        imgStarList = new ArrayList<ImageView>();
        for (int i = 0; i < starIds.length; i++) {
            imgStarList.add((ImageView) findViewById(starIds[i]));
        }

    }

    /**
     * Each star fades from a random starAlpha value up to full opacity and restarts
     * Integer.MAX_VALUE times. Durations grow by one second per star, 2000, 3000 and so on up to
     * 8000 ms, so the stars drift out of step.
     */
    private void createStarAnimations() {
        alphaAnimaList = new ArrayList<AlphaAnimation>();
        for (int i = 0; i < starIds.length; i++) {
            int from = new Random().nextInt(7);
            AlphaAnimation anima = new AlphaAnimation(starAlpha[from], 1);
            anima.setDuration(2000 + 1000 * i);
            anima.setRepeatMode(Animation.RESTART);
            anima.setRepeatCount(Integer.MAX_VALUE);
            alphaAnimaList.add(anima);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_text) { //筛选按钮
            ExclusiveInfo exclusiveInfo = MineSPUtils.getInstance().getExclusiveInfo(NewsExclusiveActivity.this);
            if (exclusiveInfo == null) {
                return;
            }
            if (exclusiveInfo.getSex() == 1) {
                showMaleFilter();
            } else {
                showFemaleFilter();
            }
        } else if (id == R.id.exclusive_goods_top_iv) { //返回顶部按钮的点击监听事件
            // After jumping to the top it resumes image loading, in case a scroll left the shared
            // loader paused.
            waterflowGoods.setSelection(0);
            if (!NewsExclusiveActivity.this.isFinishing()) {
                BaseImageLoaderUtils.getInstance().resume(NewsExclusiveActivity.this);
            }
        }
    }

    /**
     * The popup is rebuilt when none exists or the last one was the category popup, and both
     * filter strings are reset then. The window dims to 0.4 alpha 100 ms after showing; the
     * dismiss listener restores it to 1.
     */
    private void showFemaleFilter() {
        if (popupWindow == null || currentSex != 2) {
            mClassIdSB = null;
            mPriceSB = null;
            createFemaleFilterPopup();
        }
        currentSex = 2;
        popupWindow.showAtLocation(View.inflate(NewsExclusiveActivity.this, R.layout.module_mine_xiu_exclusive_fragment_layout, null),
                Gravity.RIGHT, 0, 0);
        popupWindow.update();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 0.4f;
                getWindow().setAttributes(layoutParams);
            }
        }, 100);
    }

    /**
     * The activity is the seek bar's listener, so onMinValueSelected and onMaxValueSelected fill
     * currentBottomPrice and currentTopPrice. A background drawable is set along with
     * outside-touchable so that a tap outside closes the popup.
     */
    private void createFemaleFilterPopup() {
        View view = View.inflate(this, R.layout.module_mine_exclusive_female_filter_layout, null);
        mBottomPrice = (TextView) view.findViewById(R.id.exclusive_female_bottom_tv);
        mTopPrice = (TextView) view.findViewById(R.id.exclusive_female_top_tv);
        exclusive_male_filter_btn = (Button) view.findViewById(R.id.exclusive_male_filter_btn);
        exclusive_male_filter_btn.setOnClickListener(mFemaleFilterClick);
        exclusive_female_range_seekbar = (RangeSeekBar) view.findViewById(R.id.exclusive_female_range_seekbar);
        exclusive_female_range_seekbar.setRangeSeekBarListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.exclusive_male_filter_style);
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.xiu_black));
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * Rebuilding the popup also marks every known category row as checked, which matches the
     * all-selected default.
     */
    private void showMaleFilter() { //点击筛选按钮展示的弹框

        if (popupWindow == null || currentSex != 1) { //如果弹框为空或者性别变了的话就重新创建一个弹框
            mClassIdSB = null;
            mPriceSB = null;
            createMaleFilterPopup();
            for (int i = 0; i < mData.size(); i++) {
                mIsCheck.put(i, true);
            }
            maleFilterAdapter.notifyDataSetChanged();
        }
        currentSex = 1;
        // Brings the "all" switch in line with the current selection before the popup appears.
        updateToggleState();
        popupWindow.showAtLocation(
                View.inflate(NewsExclusiveActivity.this,
                        R.layout.module_mine_xiu_exclusive_fragment_layout, null),
                Gravity.RIGHT, 0, 0);
        popupWindow.update();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 0.4f;
                getWindow().setAttributes(layoutParams);
            }
        }, 100);

    }

    /**
     * Detaches the adapter, restarts at page 1 and sends the filter in the slot for the user's sex
     * (array order: page, class ids, price). On success it clears the old list and drops the
     * adapter so showGoods creates a new one. On failure it reattaches the old adapter and shows a
     * toast. It uses its own callback, so the pull flags are untouched. The caller must ensure
     * preferences exist, as onClick does before opening a popup.
     */
    private void loadFilteredGoods(String loadParam) {
        waterflowGoods.setAdapter(null);
        ExclusiveInfo exclusiveInfo = MineSPUtils.getInstance().getExclusiveInfo(NewsExclusiveActivity.this);
        mPageNum = 1;
        String[] params = null;
        boolean isMaleFilter = exclusiveInfo.getSex() == 1 ? true : false;
        if (isMaleFilter) {
            params = new String[]{mPageNum + "", loadParam, null};
        } else {
            params = new String[]{mPageNum + "", null, loadParam};
        }

        new GetExclusiveGoodsListTask(NewsExclusiveActivity.this, new ResultCallback() {

            @Override
            public void onResult(Object result) {
                if (NewsExclusiveActivity.this.isFinishing()) {
                    return;
                }
                if (result != null && result instanceof GoodsListInfo) {
                    GoodsListInfo listInfo = (GoodsListInfo) result;
                    if (listInfo.getGoodsList() != null) {
                        if (goodsListInfo != null) {
                            goodsListInfo.getGoodsList().clear();
                        }
                        exlusiveAdpater = null;
                        mPageTotal = listInfo.getTotalPage();
                        handleGoodsList(listInfo);
                        return;
                    }
                }
                waterflowGoods.setAdapter(exlusiveAdpater);
                WpToast.makeText(NewsExclusiveActivity.this, "请求出错，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        }, false, MineSPUtils.getInstance().
                getExclusiveInfo(NewsExclusiveActivity.this)).execute(params);
    }

    /**
     * Before any confirm the switch is turned on. After a confirm it reflects whether every
     * category is selected; for example, 3 of 5 confirmed turns it off. isFirst is set so that the
     * resulting onToggle call, if any, only syncs check states and leaves the selection alone.
     */
    private void updateToggleState() {
        if (!clickButtoned) {
            toggleButton.toggleOn();
        } else {
            if (mClassIds.size() == mListData.size()) {
                isFirst = true;
                toggleButton.toggleOn();
            } else {
                isFirst = true;
                toggleButton.toggleOff();
            }
        }
    }

    /**
     * 弹框关闭时保存或恢复各类别的勾选状态
     */
    private void restoreSelection() {
        if (isClickButton) { // 点击了确定的按钮，保存选择
            for (Map.Entry<Integer, Boolean> entry : mIsCheck.entrySet()) {
                mCheckSelect.put(entry.getKey(), entry.getValue());
            }
            Iterator<Map.Entry<Integer, String>> classIdIterator = mClassIds.entrySet().iterator();
            mClassIdSelects.clear();
            while (classIdIterator.hasNext()) {
                Map.Entry<Integer, String> entry = classIdIterator.next();
                mClassIdSelects.put(entry.getKey(), entry.getValue());
            }
            // Consumes the confirm flag and marks that a confirmed choice now exists, so a later
            // close without a confirm restores it.
            isClickButton = false;
            clickButtoned = true;
        } else if (clickButtoned) { // 未点确定就关闭，恢复上次确定的选择
            Iterator<Map.Entry<Integer, Boolean>> checkIterator = mCheckSelect.entrySet().iterator();
            mIsCheck.clear();
            while (checkIterator.hasNext()) {
                Map.Entry<Integer, Boolean> entry = checkIterator.next();
                mIsCheck.put(entry.getKey(), entry.getValue());
            }
            Iterator<Map.Entry<Integer, String>> classIdIterator = mClassIdSelects.entrySet().iterator();
            mClassIds.clear();
            while (classIdIterator.hasNext()) {
                Map.Entry<Integer, String> entry = classIdIterator.next();
                mClassIds.put(entry.getKey(), entry.getValue());
            }
        } else {
            // No confirm yet: every row goes back to checked and mClassIds is refilled with the
            // full set.
            for (Map.Entry<Integer, Boolean> entry : mIsCheckCopy.entrySet()) {
                mIsCheck.put(entry.getKey(), true);
            }
            for (Map.Entry<Integer, String> entry : mClassIdsCopy.entrySet()) {
                mClassIds.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 创建男装筛选弹框
     */
    private void createMaleFilterPopup() {

        View view = View.inflate(this, R.layout.module_mine_exclusive_male_filter_layout, null);
        Button button = (Button) view.findViewById(R.id.exclusive_male_filter_btn);
        button.setOnClickListener(filterOnClickListener);
        initMaleFilterView(view);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.exclusive_male_filter_style);
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.xiu_black));
        popupWindow.setBackgroundDrawable(drawable);
        // Undims the window, then saves or rolls back the category choice depending on whether the
        // confirm button closed the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
                restoreSelection();
            }
        });
    }

    /**
     * 初始化男装筛选弹框的条目
     */
    private void initMaleFilterView(View view) {
        // A fresh switch starts on and forwards changes to onToggleChanged. The category adapter
        // is created only once and reused by later popups, so its rows come from the first copy of
        // mData.
        toggleButton = (ToggleButton) view.findViewById(R.id.exclusive_male_filter_btn_all);
        toggleButton.setToggleOn();
        toggleButton.setOnToggleChanged(onToggleChanged);
        mListView = (ListView) view.findViewById(R.id.exclusive_male_filter_lv);
        if (maleFilterAdapter == null) {
            maleFilterAdapter = new MaleFilterAdapter(this, mData);
        }
        mListView.setAdapter(maleFilterAdapter);
    }

    /**
     * Set by initMaleFilterView; updateToggleState and row clicks flip it from code.
     */
    private ToggleButton toggleButton;

    @Override
    public void onComplete(RippleView view) {

        finish();
    }

    @Override
    public void onRefresh() { //下拉刷新
        isPullDown = true;
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadGoods(true);
        } else {
            mExclusiveSwipeRefresh.setRefreshing(false);
            WpToast.makeText(this, "网络异常,请检查网络后再试", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    @Override
    protected void onPause() {
        if (!NewsExclusiveActivity.this.isFinishing()) {
            BaseImageLoaderUtils.getInstance().resume(NewsExclusiveActivity.this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() { //页面销毁时需要释放的资源
        if (receiver != null) {
            receiver.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void onPageEmpty() {

    }

    /**
     * 男装筛选类别的Adapter
     */
    class MaleFilterAdapter extends BaseAdapter {
        private Context mContext;

        public MaleFilterAdapter(Context context, List<ExclusiveMaleFilterInfo.ClassListEntity> data) {
            if (data != null) {
                mListData = new ArrayList<ExclusiveMaleFilterInfo.ClassListEntity>();
                mListData.addAll(data);
                mContext = context;
            }
        }

        @Override
        public int getCount() {
            if (mListData != null) {
                return mListData.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return getView(position, null, null);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View inflate = View.inflate(mContext, R.layout.module_mine_exclusive_male_filter_item, null);
            final TextViewAndCheckboxView mTvCb = (TextViewAndCheckboxView) inflate.findViewById(R.id.exclusive_male_filter_tv_cb);
            mTvCb.setOnItemClickListener(new TextViewAndCheckboxView.OnItemClickListener() {

                @Override
                public void onItemClick(View v) {
                    mIsCheck.put(position, mTvCb.getIsCheck());
                    if (!mTvCb.getIsCheck()) {
                        mClassIds.remove(position);
                        if ((mClassIds.size() != mListData.size()) && currentStatus) {
                            isFirst = true;
                            toggleButton.toggleOff();
                            maleFilterAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (!TextUtils.isEmpty("" + mListData.get(position).getClassId())) {
                            mClassIds.put(position, ("" + mListData.get(position).getClassId()));
                            if (mClassIds.size() == mListData.size()) {
                                isFirst = true;
                                toggleButton.toggleOn();
                                currentStatus = true;
                                maleFilterAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mIsCheck.put(position, true);
                        }
                    }
                }
            });
            // Rows without an mIsCheck entry keep the view's own default check state.
            if (mIsCheck.get(position) != null) {
                mTvCb.setIsCheck(mIsCheck.get(position));
            }

            mTvCb.setTextViewName(mListData.get(position).getClassName());

            return inflate;
        }

    }

    @Override
    public void onMinValueSelected(String minValue) {
        //最小值
        currentBottomPrice = minValue;
        mBottomPrice.setText(minValue);
    }

    @Override
    public void onMaxValueSelected(String maxValue) {
        //最大值
        if ("不限".equalsIgnoreCase(maxValue)) {
            currentTopPrice = "2147483647";
        } else {
            currentTopPrice = maxValue;
        }
        mTopPrice.setText(maxValue);

    }
}
