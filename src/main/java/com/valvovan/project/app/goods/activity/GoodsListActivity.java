/*
 * Shows a two-column, paged product list from a search service and lets the user sort, filter,
 * open a product or add it to the cart. Filter, sort and paging state lives in fields; getData or
 * getData2 turns that state into a request, chosen by whether planId is set, and both requests
 * answer through one callback. That callback hands each page to showData, which replaces the
 * adapter's items for page 1 and appends them for later pages. Sort headers and the filter popup
 * change the fields and then trigger a refresh, which restarts from page 1. Scrolling the inner
 * scroll view to its bottom fetches the next page. Every request subscription goes into one
 * CompositeDisposable, which onDestroy disposes.
 */
package com.valvovan.project.app.goods.activity;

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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.R;
import com.valvovan.project.app.goods.data.CartCommonData;
import com.valvovan.project.app.goods.event.CartChangeEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.search.activity.SearchActivity;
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

public class GoodsListActivity extends AppCompatActivity implements ProductListAdapter.OnItemTouchListener<ProductSearchListData.DataBean.EsProductsBean>{

    @BindView(R.id.title_back_btn)
    TextView titleBackBtn;
    @BindView(R.id.title_back_layout)
    RelativeLayout titleBackLayout;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.title_iv_1)
    TextView titleIv1;
    @BindView(R.id.location)
    ImageView location;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_screen_time)
    TextView tvScreenTime;
    @BindView(R.id.tv_screen_volume)
    TextView tvScreenVolume;
    @BindView(R.id.tv_screen_price)
    TextView tvScreenPrice;
    @BindView(R.id.iv_time_up)
    ImageView ivTimeUp;
    @BindView(R.id.iv_time_down)
    ImageView ivTimeDown;
    @BindView(R.id.iv_volume_up)
    ImageView ivVolumeUp;
    @BindView(R.id.iv_volume_down)
    ImageView ivVolumeDown;
    @BindView(R.id.iv_price_up)
    ImageView ivPriceUp;
    @BindView(R.id.iv_price_down)
    ImageView ivPriceDown;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.productListRecycleView)
    PullToRefreshLayout productListRecycleView;
    @BindView(R.id.tv_bottom)
    TextView tv_bottom;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    /**
     * Built on the first tap of the filter button and reused after that, so filter choices stay in
     * the popup between openings.
     */
    private GoodsScreenPopupWindow goodsScreenPopupWindow;
    /**
     * Stays null until the first response reaches showData, and while it is null the filter button
     * does nothing.
     */
    private ProductListAdapter mAdapter;
    /**
     * Holds the most recent page response; showData reads its totals, and the filter popup is
     * built from it.
     */
    private ProductSearchListData.DataBean dataBean;

    /**
     * Ids chosen in the filter popup, empty until a choice is made; they are sent only while the
     * matching default id is empty.
     */
    private String dispId = "";
    private String brandIds = "";
    private String groupId = "";

    /**
     * Ids taken from the launching intent. When one is non-empty it replaces the matching popup
     * field in every request, and popup choices for that filter then overwrite the default
     * instead.
     */
    private String defaultBrandId;
    private String defaultGroupId;
    private String defaultDispId;

    /**
     * Fixed request values: isRecommend "0" and channel "4"; the colour, size, price, attribute
     * and delivery filters start empty and are set only by the filter popup.
     */
    private String isRecommend = "0";
    private String colours = "";
    private String sizes = "";
    private String channel = "4";
    private String pIds;
    private String planId = "";
    private String planType = "";
    private String priceRange = "";
    private String attrcodes = "";
    private String fhd = "";
    /**
     * One-based page number of the most recent request; pageSize stays 20 for every request.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Set before a scroll-triggered request and cleared in onEnd, so that only one scroll-driven
     * page request runs at a time.
     */
    private boolean isLoadingMore = false;
    /**
     * Collects the subscription of every request made here, so that onDestroy can cancel them all
     * at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Null at first, "" after the "all" header is chosen, otherwise a two-digit code set by
     * getOrderType.
     */
    private String sortType;
    private String keyword;
    /**
     * Keys of the map that the filter popup passes to onScreenConfirm.
     */
    private String CHOOSE_PRICE_KEY = "choose_price_key";
    private String CHOOSE_BRAND_KEY = "choose_brand_key";
    private String CHOOSE_CATEGORY_KEY = "choose_category_key";
    private String CHOOSE_COLOR_KEY = "choose_color_key";
    private String CHOOSE_SIZE_KEY = "choose_size_key";
    private String CHOOSE_GROUP_KEY = "choose_group_key";
    private String CHOOSE_ATTRS_KEY = "choose_attrs_key";
    private String CHOOSE_FHD_KEY = "choose_fhd_key";

    /**
     * Progress dialog shown while an add-to-cart request is running.
     */
    private IDialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*把打开的页面加入到栈里*/
        ActivityUtil.getInstance().addActivity(this);
        setContentView(R.layout.activity_product_list_layout2);
        ButterKnife.bind(this);
        mDialog = new FragmentDialog(this);
        // All three extras are optional; a missing brand or category id leaves the default null,
        // so the popup fields are used, and a missing planId stays "", which routes requests to
        // goodsSearch.
        Intent intent = getIntent();
        if (intent.hasExtra("brandIds")) {
            defaultBrandId = getIntent().getStringExtra("brandIds");
        }
        if (intent.hasExtra("planId")) {
            planId = getIntent().getStringExtra("planId");
        }
        if (intent.hasExtra("dispId")) {
            defaultDispId = getIntent().getStringExtra("dispId");
        }
        // Called last because it starts the first load, which reads the ids just taken from the
        // intent.
        initView();
    }

    private void initView() {
        titleNameTv.setText("商品列表");
        titleIv1.setVisibility(View.INVISIBLE);
        location.setImageResource(R.drawable.ic_title_search);
        location.setVisibility(View.VISIBLE);
        initRecyclerView();
        // The layout's own load-more is turned off; further pages are fetched by the scroll
        // listener set in initRecyclerView instead.
        productListRecycleView.setCanLoadMore(false);
        // Starts the first page through the refresh listener, which sets pageNum to 1.
        productListRecycleView.autoRefresh();
    }

    /**
     * Builds the keyword search request from the current fields; the page number is sent as text,
     * so pageNum 2 becomes "2".
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("key", keyword);
        params.put("sortType", sortType);
        params.put("channel", channel);
        // A non-empty default id wins over the popup choice, e.g. defaultBrandId "7" with brandIds
        // "3" sends brandIds "7".
        params.put("dispId", TextUtils.isEmpty(defaultDispId) ? dispId : defaultDispId);
        params.put("brandIds", TextUtils.isEmpty(defaultBrandId) ? brandIds : defaultBrandId);
        params.put("groupId", TextUtils.isEmpty(defaultGroupId) ? groupId : defaultGroupId);
        params.put("pIds", pIds);
        params.put("isRecommend", isRecommend);
        // Field names differ from the parameter names: colours goes as "colors", sizes as
        // "taglias" and fhd as "deliveryRegion".
        params.put("colors", colours);
        params.put("taglias", sizes);
        params.put("planId", planId);
        params.put("planType", planType);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("priceRange", priceRange);
        params.put("attrcodes", attrcodes);
        params.put("deliveryRegion", fhd);
        ServiceManger.getInstance().goodsSearch(params, searchCallback());
    }

    /**
     * Builds the same parameter map as getData and differs only in calling goodsSearchByPlan, so a
     * change to the parameters has to be made in both methods.
     */
    private void getData2() {
        Map<String, String> params = new HashMap<>();
        params.put("key", keyword);
        params.put("sortType", sortType);
        params.put("channel", channel);
        params.put("dispId", TextUtils.isEmpty(defaultDispId) ? dispId : defaultDispId);
        params.put("brandIds", TextUtils.isEmpty(defaultBrandId) ? brandIds : defaultBrandId);
        params.put("groupId", TextUtils.isEmpty(defaultGroupId) ? groupId : defaultGroupId);
        params.put("pIds", pIds);
        params.put("isRecommend", isRecommend);
        params.put("colors", colours);
        params.put("taglias", sizes);
        params.put("planId", planId);
        params.put("planType", planType);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("priceRange", priceRange);
        params.put("attrcodes", attrcodes);
        params.put("deliveryRegion", fhd);
        ServiceManger.getInstance().goodsSearchByPlan(params, searchCallback());
    }

    /** Both searches, by keyword and by plan, answer through the same callback. */
    private BaseRequestCallback<ProductSearchListData> searchCallback() {
        return new BaseRequestCallback<ProductSearchListData>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            // Runs after success or failure, clearing the scroll guard and stopping whichever
            // refresh or load-more indicator is showing.
            @Override
            public void onEnd() {
                super.onEnd();
                isLoadingMore = false;
                productListRecycleView.finishLoadMore();
                productListRecycleView.finishRefresh();
            }

            // Rolls the page back so the next bottom scroll asks for the same page again; e.g. a
            // failed page 3 returns pageNum to 2, while page 1 stays 1.
            @Override
            public void onFailed(String msg) {
                if (pageNum > 1)
                    pageNum--;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registering each subscription lets onDestroy cancel requests that are still
                // running.
                mDisposables.add(d);
            }

            @Override
            public void onSuccess(@Nullable ProductSearchListData data) {
                if (data != null) {
                    // Only a result code of "1" replaces dataBean and redraws; any other code
                    // leaves the list as it was.
                    String result = data.getResult().getResult();
                    if (TextUtils.equals("1", result)) {
                        dataBean = data.getData();
                        showData();
                    }
                } else {
                    if (dataBean == null) {
                        dataBean = new ProductSearchListData.DataBean();
                    }
                    dataBean.setEsProducts(null);
                    dataBean.setTotalCount(0);
                    dataBean.setTotalPage(0);
                    showData();
                }
            }
        };
    }

    /**
     * Creates the adapter on the first call and registers this activity for item clicks; later
     * calls replace the items when pageNum is 1 and append them otherwise, e.g. page 2 is added
     * after page 1.
     */
    private void showData() {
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
        // A total of zero switches the layout to its view 2 and wires that view's error_refresh
        // button to refresh again; any other total shows view 0, the list.
        if (dataBean.getTotalCount() == 0) {
            productListRecycleView.showView(2);
            View v = productListRecycleView.getView(2);
            View error_refresh = v.findViewById(R.id.error_refresh);
            error_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    productListRecycleView.autoRefresh();
                }
            });
        } else {
            productListRecycleView.showView(0);
        }
        // tv_bottom appears once no page is left, e.g. totalPage 3 with pageNum 3, and its being
        // visible also stops the scroll listener from fetching more.
        if (dataBean.getTotalPage() > pageNum) {
            tv_bottom.setVisibility(View.GONE);
        } else {
            tv_bottom.setVisibility(View.VISIBLE);
        }

    }

    /**
     * View.OnScrollChangeListener, used below on the scroll view, exists only from API 23, which
     * is what this annotation names.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initRecyclerView() {
        productListRecycleView.setId(new Random().nextInt());
        // Products are laid out in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@android.support.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@android.support.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
            }


        });
        // Grid spacing of 10 vertically and 20 horizontally in white, with no line drawn after the
        // last row.
        GridItemDecoration.Builder builder = new GridItemDecoration.Builder(this);
        GridItemDecoration build = builder.setVerticalSpan(10f)
                .setHorizontalSpan(20f)
                .setColorResource(R.color.c_ffffff)
                .setShowLastLine(false)
                .build();
        recyclerView.addItemDecoration(build);
        /*设置Scollview 滚动监听*/
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY meets the content height minus the viewport
                // height; e.g. 3000 of content in a 1200 viewport gives 1800, so scrollY 1800 or
                // more counts as the bottom.
                View contentView = scrollview.getChildAt(0);
                /*内容的总高度*/
                int height = contentView.getHeight();
                /*可滚动的最大距离*/
                int i = height - scrollview.getHeight();
                if (i <= scrollY) {
                    /*到底了*/
                    if (tv_bottom.getVisibility() == View.VISIBLE || isLoadingMore) {
                        return;
                    }

                    scrollview.setNestedScrollingEnabled(false);
                    // A scroll event at the bottom while tv_bottom is hidden and no page request is
                    // pending advances pageNum by one and starts a request.
                    isLoadingMore = true;
                    pageNum++;
                    // A set planId sends the next page through the plan search, otherwise through
                    // the keyword search.
                    if (TextUtils.isEmpty(planId)) {
                        getData();
                    }else{
                        getData2();
                    }
                    scrollview.setNestedScrollingEnabled(true);
                }
            }
        });
        productListRecycleView.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Resetting to page 1 makes showData replace the list rather than append to it.
                pageNum = 1;
                if (TextUtils.isEmpty(planId)) {
                    getData();
                }else{
                    getData2();
                }
            }

            @Override
            public void loadMore() {
                // Moves to the next page and uses the same planId choice of endpoint as a refresh.
                pageNum++;
                if (TextUtils.isEmpty(planId)) {
                    getData();
                }else{
                    getData2();
                }
            }
        });
    }

    @Override
    public void onItemClick(ProductSearchListData.DataBean.EsProductsBean item, int position) {
        // Opens the detail screen with the item's productSid under "product_id", adding
        // FLAG_ACTIVITY_NEW_TASK to the intent.
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        startActivity(intent.putExtra("product_id", item.getProductSid()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onAddShoppingCart(ProductSearchListData.DataBean.EsProductsBean item, int position) {

    }

    /**
     * Adds one unit of the item to the cart, sending its productSid as skuId; the progress dialog
     * shows from onStart until onEnd.
     */
    private void addShoppingCart(ProductSearchListData.DataBean.EsProductsBean item) {
        Map<String, String> params = new HashMap<>();
        params.put("num", "1");
        params.put("skuId", item.getProductSid());
        ServiceManger.getInstance().addCart(params, new BaseRequestCallback<CartCommonData>() {
            @Override
            public void onStart() {
                super.onStart();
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

            @Override
            public void onSuccess(@Nullable CartCommonData data) {
                // On code "1" a CartChangeEvent is posted on the default EventBus so listeners can
                // update, then a toast confirms; other codes show the server message, and a null
                // body shows nothing.
                if (data != null) {
                    String result = data.getResult().getResult();
                    if (TextUtils.equals("1", result)) {
                        EventBus.getDefault().post(new CartChangeEvent());
                        RxToast.info("加入购物车成功");
                    } else {
                        RxToast.info(data.getResult().getMessage());
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        /*把关闭的页面从栈里移除*/
        ActivityUtil.getInstance();
        ActivityUtil.finishActivity(this);
        // Disposing the collected subscriptions stops pending requests from calling back into this
        // activity after it is destroyed.
        mDisposables.dispose();
        super.onDestroy();
    }

    /**
     * Routes the title, search, sort and filter clicks; the four sort headers map to getOrderType
     * codes 1 to 4.
     */
    @OnClick({R.id.title_back_layout, R.id.title_back_btn, R.id.tv_all, R.id.tv_screen, R.id.tv_screen_time, R.id.tv_screen_volume, R.id.tv_screen_price, R.id.location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_layout:
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.location:
                ActivityUtil.startToActivity(this, SearchActivity.class);
                break;
            case R.id.tv_all:
                getOrderType(1);
                break;
            case R.id.tv_screen:
                // The filter popup is built from dataBean, so it cannot open before the first
                // response has drawn the list.
                if (mAdapter == null) {
                    return;
                }
                if (goodsScreenPopupWindow == null) {
                    // On confirm, each key in the map sets its field and each missing key clears
                    // it; brand and category values keep only the text before "@@@", e.g. "12@@@x"
                    // gives "12". While a default id is set, a chosen brand or category replaces
                    // it and a missing key leaves it as it is.
                    goodsScreenPopupWindow = new GoodsScreenPopupWindow(this, new GoodsScreenPopupWindow.OnScreenConfirmListener() {
                        @Override
                        public void onScreenConfirm(Map<String, String> map) {
                            if (map != null) {
                                if (map.containsKey(CHOOSE_BRAND_KEY)) {
                                    if (TextUtils.isEmpty(defaultBrandId)) {
                                        brandIds = map.get(CHOOSE_BRAND_KEY).substring(0, map.get(CHOOSE_BRAND_KEY).indexOf("@@@"));
                                    } else {
                                        defaultBrandId = map.get(CHOOSE_BRAND_KEY).substring(0, map.get(CHOOSE_BRAND_KEY).indexOf("@@@"));
                                    }
                                } else {
                                    if (TextUtils.isEmpty(defaultBrandId)) {
                                        brandIds = "";
                                    }
                                }

                                if (map.containsKey(CHOOSE_CATEGORY_KEY)) {
                                    if (TextUtils.isEmpty(defaultDispId)) {
                                        dispId = map.get(CHOOSE_CATEGORY_KEY).substring(0, map.get(CHOOSE_CATEGORY_KEY).indexOf("@@@"));
                                    } else {
                                        defaultDispId = map.get(CHOOSE_CATEGORY_KEY).substring(0, map.get(CHOOSE_CATEGORY_KEY).indexOf("@@@"));
                                    }
                                } else {
                                    if (TextUtils.isEmpty(defaultDispId)) {
                                        dispId = "";
                                    }
                                }

                                if (map.containsKey(CHOOSE_PRICE_KEY)) {
                                    priceRange = map.get(CHOOSE_PRICE_KEY);
                                } else {
                                    priceRange = "";
                                }
                                if (map.containsKey(CHOOSE_COLOR_KEY)) {
                                    colours = map.get(CHOOSE_COLOR_KEY);
                                } else {
                                    colours = "";
                                }
                                if (map.containsKey(CHOOSE_SIZE_KEY)) {
                                    sizes = map.get(CHOOSE_SIZE_KEY);
                                } else {
                                    sizes = "";
                                }
                                if (map.containsKey(CHOOSE_FHD_KEY)) {
                                    fhd = map.get(CHOOSE_FHD_KEY);
                                } else {
                                    fhd = "";
                                }
                                if (map.containsKey(CHOOSE_ATTRS_KEY)) {
                                    attrcodes = map.get(CHOOSE_ATTRS_KEY);
                                } else {
                                    attrcodes = "";
                                }
                                // Applies the new filters by reloading from page 1; a null map
                                // changes nothing and does not reload.
                                productListRecycleView.autoRefresh();
                            }
                        }
                    }, dataBean);
                    // Making the popup focusable with input method mode set to needed lets its
                    // text fields bring up the keyboard, and adjust-pan shifts the window so the
                    // focused field stays visible.
                    goodsScreenPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    goodsScreenPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    goodsScreenPopupWindow.setFocusable(true);
                }
                // Shown at the top of the window that tvAll belongs to.
                goodsScreenPopupWindow.showAtLocation(tvAll, Gravity.TOP, 0, 0);
                break;
            case R.id.tv_screen_time:
                getOrderType(2);
                break;
            case R.id.tv_screen_volume:
                getOrderType(3);
                break;
            case R.id.tv_screen_price:
                getOrderType(4);
                break;
            default:
                break;
        }
    }

    /*1 综合, 2 时间, 3 销量, 4 价格*/
    private void getOrderType(int type) {
        // Each case first greys the other headers and resets their arrows, then highlights the
        // chosen header and sets sortType.
        switch (type) {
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

                // Only resets and reloads when a sort was set before, so tapping "all" again, or
                // before any sort, does nothing, and "all" is highlighted only after that reset.
                if (!TextUtils.isEmpty(sortType)) {
                    sortType = "";
                    /*执行刷新*/
                    productListRecycleView.autoRefresh();
                    tvAll.setTextColor(getResources().getColor(R.color.c_111111));
                }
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
                // Time alternates between "11" with the up arrow and "12" with the down arrow: the
                // first tap coming from any other sort gives "11", the next tap "12", then "11"
                // again.
                if (!TextUtils.equals("11", sortType)) {
                    sortType = "11";
                    ivTimeUp.setImageResource(R.drawable.ic_up_sel);
                    ivTimeDown.setImageResource(R.drawable.ic_down);
                } else {
                    sortType = "12";
                    ivTimeUp.setImageResource(R.drawable.ic_up);
                    ivTimeDown.setImageResource(R.drawable.ic_down_sel);
                }
                //加载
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

                // Volume alternates between "31" and "32" in the same way that time does.
                if (!TextUtils.equals("31", sortType)) {
                    sortType = "31";
                    ivVolumeUp.setImageResource(R.drawable.ic_up_sel);
                    ivVolumeDown.setImageResource(R.drawable.ic_down);
                } else {
                    sortType = "32";
                    ivVolumeUp.setImageResource(R.drawable.ic_up);
                    ivVolumeDown.setImageResource(R.drawable.ic_down_sel);
                }
                //加载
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

                // Price alternates between "21" and "22" in the same way, highlighting the up or
                // down arrow to match, and each tap reloads.
                if (!TextUtils.equals("21", sortType)) {
                    sortType = "21";
                    ivPriceUp.setImageResource(R.drawable.ic_up_sel);
                    ivPriceDown.setImageResource(R.drawable.ic_down);
                } else {
                    sortType = "22";
                    ivPriceUp.setImageResource(R.drawable.ic_up);
                    ivPriceDown.setImageResource(R.drawable.ic_down_sel);
                }
                //加载
                productListRecycleView.autoRefresh();
                break;
            default:
                break;
        }
    }

}
