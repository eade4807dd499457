/*
 * Shows a paged two-column grid of products from a server search and lets the user sort, filter,
 * open a product or add it to the cart. Query inputs come from intent extras in onCreate and are
 * then changed by the sort headers and the filter popup, and each applied change calls
 * autoRefresh. The refresh listener resets pageNum to 1 and calls getData. getData builds the
 * request from the shared filter fields and passes replies to showData, which replaces or appends
 * adapter items by pageNum and switches the empty view and end-of-list footer. Scrolling to the
 * bottom raises pageNum for the next page, while requestSeq and isLoading let only the newest
 * request's reply and end take effect.
 */
package com.valvovan.project.app.search.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.R;
import com.valvovan.project.app.goods.activity.GoodsDetailActivity;
import com.valvovan.project.app.goods.data.CartCommonData;
import com.valvovan.project.app.goods.event.CartChangeEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.search.adapter.ProductListAdapter;
import com.valvovan.project.app.search.data.ProductSearchListData;
import com.valvovan.project.app.search.view.GoodsScreenPopupWindow;
import com.valvovan.project.app.tools.ActivityUtil;
import com.valvovan.project.app.view.GridItemDecoration;
import com.valvovan.project.app.view.dialog.FragmentDialog;
import com.valvovan.project.app.view.dialog.IDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索商品列表
 */
public class SearchGoodsListActivity extends AppCompatActivity implements ProductListAdapter.OnItemTouchListener<ProductSearchListData.DataBean.EsProductsBean>, View.OnClickListener {

    /**
     * Pull-to-refresh container around the grid: its refresh listener starts page-1 loads, and
     * showData switches it between the content view and the empty view.
     */
    @BindView(R.id.productListRecycleView)
    PullToRefreshLayout productListRecycleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.search_cancel)
    ImageView searchCancel;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.iv_volume_up)
    ImageView ivVolumeUp;
    @BindView(R.id.iv_volume_down)
    ImageView ivVolumeDown;
    @BindView(R.id.tv_screen_volume)
    TextView tvScreenVolume;
    @BindView(R.id.iv_time_up)
    ImageView ivTimeUp;
    @BindView(R.id.iv_time_down)
    ImageView ivTimeDown;
    @BindView(R.id.tv_screen_time)
    TextView tvScreenTime;
    @BindView(R.id.iv_price_up)
    ImageView ivPriceUp;
    @BindView(R.id.iv_price_down)
    ImageView ivPriceDown;
    @BindView(R.id.tv_screen_price)
    TextView tvScreenPrice;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    /**
     * Its scroll listener, not the refresh layout's pull-up, requests the following pages.
     */
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    /**
     * End-of-list footer; visible means no later page exists, and the scroll listener treats that
     * visibility as its stop condition.
     */
    @BindView(R.id.tv_bottom)
    TextView tv_bottom;
    /**
     * Progress dialog shown only while an add-to-cart request runs.
     */
    private IDialog mDialog;

    private String keyword;         //关键字
    private String brandIds;        //品牌id
    private String dispId;          //分类id
    private String groupId = "";    //商品组合
    private String isRecommend = "0";
    private String colours = "";     //颜色
    private String sizes = "";       //尺码
    private String channel = "4";    //渠道
    private String planId = "";
    private String planType = "";
    private String priceRange = ""; //价格区间
    private String attrcodes = "";  //属性
    private String fhd = "";        //发货地区
    /**
     * Null or empty means default order; getOrderType sets the pairs "11"/"12", "31"/"32" and
     * "21"/"22".
     */
    private String sortType;        //排序方式
    /**
     * One-based page of the current request: refresh sets 1, scrolling raises it, and a failed
     * later page rolls it back.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * True from the start of getData until the current request's onEnd; blocks a second
     * scroll-triggered load.
     */
    private boolean isLoading;
    /**
     * Incremented by each getData call so callbacks can tell whether they belong to the newest
     * request.
     */
    private int requestSeq;
    /**
     * Holds every request subscription from this screen so onDestroy can cancel them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private ProductListAdapter mAdapter;
    /**
     * Latest successful reply; the filter popup receives it when first opened.
     */
    private ProductSearchListData.DataBean dataBean;
    private GoodsScreenPopupWindow goodsScreenPopupWindow;
    /**
     * These three, while non-empty, take precedence over brandIds, dispId and groupId in getData,
     * and the filter popup writes into them instead.
     */
    private String defaultBrandId; //上个页面传来的品牌id
    private String defaultDispId; //上个页面传来的分类id
    private String defaultGroupId; //上个页面传来的组合id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with ActivityUtil; onDestroy makes the matching finishActivity call.
        ActivityUtil.getInstance().addActivity(this);
        setContentView(R.layout.activity_search_product_list_layout2);
        ButterKnife.bind(this);
        mDialog = new FragmentDialog(this);
        Intent intent = getIntent();
        // Every extra is optional; an absent one leaves its field null, or "" for planId.
        if (intent.hasExtra("search_key")) {
            keyword = getIntent().getStringExtra("search_key");
        }
        if (intent.hasExtra("brandIds")) {
            defaultBrandId = getIntent().getStringExtra("brandIds");
        }
        if (intent.hasExtra("groupId")) {
            defaultGroupId = getIntent().getStringExtra("groupId");
        }
        if (intent.hasExtra("planId")) {
            planId = getIntent().getStringExtra("planId");
        }
        if (intent.hasExtra("dispId")) {
            defaultDispId = getIntent().getStringExtra("dispId");
        }
        initView();
    }

    private void initView() {
        initSearchView();
        initRecyclerView();
        // Pull-up loading is turned off; next pages come from the scroll listener on scrollview.
        productListRecycleView.setCanLoadMore(false);
        // The first load goes through the refresh listener, so pageNum is set to 1 before getData
        // runs.
        productListRecycleView.autoRefresh();
    }

    private void initSearchView() {
        searchEt.setOnClickListener(this);
        searchEt.setText(keyword);
        searchCancel.setOnClickListener(this);
    }

    /**
     * Sends one search request for pageNum using the current sort and filter fields; null fields
     * such as keyword or sortType go into the map as null values.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("key", keyword);
        map.put("sortType", sortType);
        map.put("channel", channel);
        // Intent-supplied ids win while non-empty, e.g. defaultDispId "5" is sent even after
        // dispId changes.
        map.put("dispId", TextUtils.isEmpty(defaultDispId) ? dispId : defaultDispId);
        map.put("brandIds", TextUtils.isEmpty(defaultBrandId) ? brandIds : defaultBrandId);
        map.put("groupId", TextUtils.isEmpty(defaultGroupId) ? groupId : defaultGroupId);
        map.put("pIds", "");
        map.put("isRecommend", isRecommend);
        map.put("colors", colours);
        map.put("taglias", sizes);
        map.put("planId", planId);
        map.put("planType", planType);
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("priceRange", priceRange);
        map.put("attrcodes", attrcodes);
        map.put("deliveryRegion", fhd);
        // Example: a refresh (seq 6) started while page 2 (seq 5) is loading makes requestSeq 6,
        // so seq-5 callbacks return early and cannot append stale items.
        final int seq = ++requestSeq;
        isLoading = true;
        ServiceManger.getInstance().goodsSearch(map, new BaseRequestCallback<ProductSearchListData>() {
            @Override
            public void onSuccess(ProductSearchListData data) {
                if (seq != requestSeq)
                    return;
                if (data != null) {
                    // Only a result code of "1" updates the list; any other code leaves items and
                    // paging as they were.
                    if (TextUtils.equals("1", data.getResult().getResult())) {
                        dataBean = data.getData();
                        showData();
                    }
                } else {
                    // A null reply is shown as zero results, creating a DataBean if none exists so
                    // showData can read counts.
                    if (dataBean == null)
                        dataBean = new ProductSearchListData.DataBean();
                    dataBean.setEsProducts(null);
                    dataBean.setTotalCount(0);
                    dataBean.setTotalPage(0);
                    showData();
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                // Rolls back a failed later page so the next scroll retries it: a failure on page
                // 3 sets pageNum back to 2. Page 1 stays at 1.
                if (seq == requestSeq && pageNum > 1)
                    pageNum--;
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // A stale request ending must not clear isLoading or stop spinners that belong to
                // the newer request.
                if (seq != requestSeq)
                    return;
                isLoading = false;
                productListRecycleView.finishLoadMore();
                productListRecycleView.finishRefresh();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Added to the composite; once onDestroy has disposed it, further additions are
                // disposed at once.
                mDisposables.add(d);
            }
        });
    }


    //更新页面数据
    private void showData() {
        // The first reply creates the adapter with its items whatever pageNum is; later replies
        // replace items on page 1 and append on any other page.
        if (mAdapter == null) {
            mAdapter = new ProductListAdapter(dataBean.getEsProducts());
            mAdapter.setListener(this);
            recyclerView.setAdapter(mAdapter);
        } else {
            if (pageNum == 1) {
                mAdapter.setAllItem(dataBean.getEsProducts());
            } else {
                mAdapter.addAllItem(dataBean.getEsProducts());
            }
        }
        //无数据时显示空页面
        if (dataBean.getTotalCount() == 0) {
            productListRecycleView.showView(2);
            // The retry button in the empty view reloads from page 1 through the refresh listener.
            productListRecycleView.getView(2).findViewById(R.id.error_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    productListRecycleView.autoRefresh();
                }
            });
        } else {
            productListRecycleView.showView(0);
        }

        // Footer shows when no later page exists: totalPage 3 and pageNum 3 gives VISIBLE, which
        // stops scroll loading; pageNum 2 hides it.
        if (dataBean.getTotalPage() > pageNum) {
            tv_bottom.setVisibility(View.GONE);
        } else {
            tv_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The search field opens SearchActivity and closes this screen instead of being edited
        // here; the cancel icon just closes it.
        switch (v.getId()) {
            case R.id.search_et://搜索框
                Intent intent1 = new Intent(this, SearchActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                finish();
                break;
            case R.id.search_cancel://取消搜索框
                finish();
                break;
        }
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23, hence the target-API annotation on
     * this method.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initRecyclerView() {
        productListRecycleView.setId(new Random().nextInt());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(this)
                .setVerticalSpan(10f)
                .setHorizontalSpan(20f)
                .setColorResource(R.color.c_ffffff)
                .setShowLastLine(false)
                .build();
        recyclerView.addItemDecoration(gridItemDecoration);
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires when the content bottom is reached: child height 3000, view height 800 and
                // scrollY 2200 gives 3000 <= 3000.
                if ((scrollview.getChildAt(0).getHeight()
                        <= scrollY
                        + (scrollview.getHeight()))) {

                    // Stops at the last page, shown by the footer, and while a request is running,
                    // so repeated scroll events at the bottom do not skip pages.
                    if (tv_bottom.getVisibility() == View.VISIBLE || isLoading)
                        return;
                    scrollview.setNestedScrollingEnabled(false);
                    pageNum++;
                    getData();
                    scrollview.setNestedScrollingEnabled(true);
                }
            }
        });
        productListRecycleView.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Every refresh, whether pulled, automatic or from the empty view, restarts at
                // page 1, so showData replaces the list.
                pageNum = 1;
                getData();
            }

            @Override
            public void loadMore() {
                pageNum++;
                getData();
            }
        });
    }

    @Override
    public void onAddShoppingCart(ProductSearchListData.DataBean.EsProductsBean esProductsBean, int position) {
        addShoppingCart(esProductsBean);
    }

    @Override
    public void onItemClick(ProductSearchListData.DataBean.EsProductsBean esProductsBean, int position) {
        // Opens the detail screen with the product's sid as "product_id".
        startActivity(new Intent(this, GoodsDetailActivity.class).putExtra("product_id", esProductsBean.getProductSid()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    //添加购物车
    private void addShoppingCart(ProductSearchListData.DataBean.EsProductsBean data) {
        // Adds one unit, sending the product sid as skuId; unlike getData, these callbacks have no
        // sequence check.
        Map<String, String> map = new HashMap<>();
        map.put("num", "1");
        map.put("skuId", data.getProductSid());
        ServiceManger.getInstance().addCart(map, new BaseRequestCallback<CartCommonData>() {
            @Override
            public void onSuccess(CartCommonData successData) {
                if (successData != null) {
                    if (TextUtils.equals("1", successData.getResult().getResult())) {
                        // Listeners for CartChangeEvent are told the cart changed; a non-"1" code
                        // shows the server's message instead.
                        EventBus.getDefault().post(new CartChangeEvent());
                        RxToast.info("加入购物车成功");
                    } else {
                        RxToast.info(successData.getResult().getMessage());
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog spans onStart to onEnd, covering both success and failure.
                mDialog.showProgressDialog("加载中……");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing here cancels pending search and cart requests so their callbacks do not touch
        // the finished screen.
        ActivityUtil.getInstance().finishActivity(this);
        mDisposables.dispose();
        super.onDestroy();
    }

    /**
     * Maps headers to getOrderType codes: all 1, time 2, volume 3, price 4; the filter header
     * opens the popup.
     */
    @OnClick({R.id.tv_all, R.id.tv_screen_volume, R.id.tv_screen_time, R.id.tv_screen_price, R.id.tv_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                getOrderType(1);
                break;
            case R.id.tv_screen_volume:
                getOrderType(3);
                break;
            case R.id.tv_screen_time:
                getOrderType(2);
                break;
            case R.id.tv_screen_price:
                getOrderType(4);
                break;
            case R.id.tv_screen:
                // Filtering waits until a first reply has built the adapter, since the popup is
                // given dataBean.
                if (mAdapter == null) {
                    return;
                }
                if (goodsScreenPopupWindow == null) {
                    // Created once and reused, so it receives the dataBean present at first open.
                    goodsScreenPopupWindow = new GoodsScreenPopupWindow(this, new GoodsScreenPopupWindow.OnScreenConfirmListener() {
                        @Override
                        public void onScreenConfirm(Map<String, String> map) {

                            if (map == null)
                                return;
                            // Brand, category and group values keep the part before "@@@", e.g.
                            // "12@@@label" becomes "12", stored in the default field when one was
                            // passed in.
                            if (map.containsKey(CHOOSE_BRAND_KEY))
                                if (TextUtils.isEmpty(defaultBrandId))
                                    brandIds = map.get(CHOOSE_BRAND_KEY).substring(0, map.get(CHOOSE_BRAND_KEY).indexOf("@@@"));
                                else
                                    defaultBrandId = map.get(CHOOSE_BRAND_KEY).substring(0, map.get(CHOOSE_BRAND_KEY).indexOf("@@@"));
                            else {
                                // With no chosen brand only the popup-set field is cleared; an
                                // intent-supplied brand id stays.
                                if (TextUtils.isEmpty(defaultBrandId))
                                    brandIds = "";
                            }
                            if (map.containsKey(CHOOSE_CATEGORY_KEY))
                                if (TextUtils.isEmpty(defaultDispId))
                                    dispId = map.get(CHOOSE_CATEGORY_KEY).substring(0, map.get(CHOOSE_CATEGORY_KEY).indexOf("@@@"));
                                else
                                    defaultDispId = map.get(CHOOSE_CATEGORY_KEY).substring(0, map.get(CHOOSE_CATEGORY_KEY).indexOf("@@@"));
                            else {
                                if (TextUtils.isEmpty(defaultDispId))
                                    dispId = "";
                            }
                            // Price, colour, size, shipping region and attribute values are used
                            // as given, and a missing key clears the field.
                            if (map.containsKey(CHOOSE_PRICE_KEY))
                                priceRange = map.get(CHOOSE_PRICE_KEY);
                            else
                                priceRange = "";
                            if (map.containsKey(CHOOSE_COLOR_KEY))
                                colours = map.get(CHOOSE_COLOR_KEY);
                            else
                                colours = "";
                            if (map.containsKey(CHOOSE_SIZE_KEY))
                                sizes = map.get(CHOOSE_SIZE_KEY);
                            else
                                sizes = "";
                            if (map.containsKey(CHOOSE_FHD_KEY))
                                fhd = map.get(CHOOSE_FHD_KEY);
                            else
                                fhd = "";
                            if (map.containsKey(CHOOSE_GROUP_KEY))
                                if (TextUtils.isEmpty(defaultGroupId))
                                    groupId = map.get(CHOOSE_GROUP_KEY).substring(0, map.get(CHOOSE_GROUP_KEY).indexOf("@@@"));
                                else
                                    defaultGroupId = map.get(CHOOSE_GROUP_KEY).substring(0, map.get(CHOOSE_GROUP_KEY).indexOf("@@@"));
                            else
                                groupId = "";
                            if (map.containsKey(CHOOSE_ATTRS_KEY))
                                attrcodes = map.get(CHOOSE_ATTRS_KEY);
                            else
                                attrcodes = "";
                            // Applies the new filters with a page-1 reload.
                            productListRecycleView.autoRefresh();
                        }
                    }, dataBean);

                    //设置可以获取焦点
                    goodsScreenPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    goodsScreenPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    goodsScreenPopupWindow.setFocusable(true);
                }
                // Shown at the top of the window each time the filter header is tapped, anchored
                // via tvAll for its window token.
                goodsScreenPopupWindow.showAtLocation(tvAll, Gravity.TOP, 0, 0);
                break;
        }
    }

    /**
     * Keys looked up in the map handed to onScreenConfirm.
     */
    private String CHOOSE_PRICE_KEY = "choose_price_key";
    private String CHOOSE_BRAND_KEY = "choose_brand_key";
    private String CHOOSE_CATEGORY_KEY = "choose_category_key";
    private String CHOOSE_COLOR_KEY = "choose_color_key";
    private String CHOOSE_SIZE_KEY = "choose_size_key";
    private String CHOOSE_GROUP_KEY = "choose_group_key";
    private String CHOOSE_FHD_KEY = "choose_fhd_key";
    private String CHOOSE_ATTRS_KEY = "choose_attrs_key";

    /**
     * Highlights one sort header, resets the others to grey with plain arrows, sets sortType and
     * reloads page 1.
     */
    private void getOrderType(int position) {
        switch (position) {
            case 1:
                tvScreenTime.setTextColor(getResources().getColor(R.color.c_666666));
                ivTimeUp.setImageResource(R.drawable.ic_up);
                ivTimeDown.setImageResource(R.drawable.ic_down);
                tvScreenVolume.setTextColor(getResources().getColor(R.color.c_666666));
                ivVolumeUp.setImageResource(R.drawable.ic_up);
                ivVolumeDown.setImageResource(R.drawable.ic_down);
                tvScreenPrice.setTextColor(getResources().getColor(R.color.c_666666));
                ivPriceUp.setImageResource(R.drawable.ic_up);
                ivPriceDown.setImageResource(R.drawable.ic_down);
                // Returns when the default order is already active, so tapping "all" again does
                // not reload.
                if (TextUtils.isEmpty(sortType))
                    return;
                sortType = "";
                productListRecycleView.autoRefresh();
                tvAll.setTextColor(getResources().getColor(R.color.c_111111));
                break;
            case 2:
                tvAll.setTextColor(getResources().getColor(R.color.c_666666));
                tvScreenVolume.setTextColor(getResources().getColor(R.color.c_666666));
                ivVolumeUp.setImageResource(R.drawable.ic_up);
                ivVolumeDown.setImageResource(R.drawable.ic_down);
                tvScreenPrice.setTextColor(getResources().getColor(R.color.c_666666));
                ivPriceUp.setImageResource(R.drawable.ic_up);
                ivPriceDown.setImageResource(R.drawable.ic_down);
                tvScreenTime.setTextColor(getResources().getColor(R.color.c_111111));
                // Repeated taps toggle direction: first tap sets "11" with the up arrow selected,
                // second "12" with down, third "11" again; volume and price below do the same.
                if (!TextUtils.equals("11", sortType)) {
                    sortType = "11";
                    ivTimeUp.setImageResource(R.drawable.ic_up_sel);
                    ivTimeDown.setImageResource(R.drawable.ic_down);
                } else {
                    sortType = "12";
                    ivTimeUp.setImageResource(R.drawable.ic_up);
                    ivTimeDown.setImageResource(R.drawable.ic_down_sel);
                }
                productListRecycleView.autoRefresh();
                break;
            case 3:
                tvAll.setTextColor(getResources().getColor(R.color.c_666666));
                tvScreenTime.setTextColor(getResources().getColor(R.color.c_666666));
                ivTimeUp.setImageResource(R.drawable.ic_up);
                ivTimeDown.setImageResource(R.drawable.ic_down);
                tvScreenPrice.setTextColor(getResources().getColor(R.color.c_666666));
                ivPriceUp.setImageResource(R.drawable.ic_up);
                ivPriceDown.setImageResource(R.drawable.ic_down);
                tvScreenVolume.setTextColor(getResources().getColor(R.color.c_111111));
                if (!TextUtils.equals("31", sortType)) {
                    sortType = "31";
                    ivVolumeUp.setImageResource(R.drawable.ic_up_sel);
                    ivVolumeDown.setImageResource(R.drawable.ic_down);
                } else {
                    sortType = "32";
                    ivVolumeUp.setImageResource(R.drawable.ic_up);
                    ivVolumeDown.setImageResource(R.drawable.ic_down_sel);
                }
                productListRecycleView.autoRefresh();
                break;
            case 4:
                tvAll.setTextColor(getResources().getColor(R.color.c_666666));
                tvScreenTime.setTextColor(getResources().getColor(R.color.c_666666));
                ivTimeUp.setImageResource(R.drawable.ic_up);
                ivTimeDown.setImageResource(R.drawable.ic_down);
                tvScreenVolume.setTextColor(getResources().getColor(R.color.c_666666));
                ivVolumeUp.setImageResource(R.drawable.ic_up);
                ivVolumeDown.setImageResource(R.drawable.ic_down);
                tvScreenPrice.setTextColor(getResources().getColor(R.color.c_111111));
                if (!TextUtils.equals("21", sortType)) {
                    sortType = "21";
                    ivPriceUp.setImageResource(R.drawable.ic_up_sel);
                    ivPriceDown.setImageResource(R.drawable.ic_down);
                } else {
                    sortType = "22";
                    ivPriceUp.setImageResource(R.drawable.ic_up);
                    ivPriceDown.setImageResource(R.drawable.ic_down_sel);
                }
                productListRecycleView.autoRefresh();
                break;
        }
    }
}
