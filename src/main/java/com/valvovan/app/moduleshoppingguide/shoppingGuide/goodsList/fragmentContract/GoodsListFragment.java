/*
 * Shows a two-column grid of goods with paged loading, removable filter chips, a floating view
 * that fades with scroll distance, and a long-press popup for favoriting, adding to cart and
 * sharing. Pages arrive through setGoodsList, which builds the adapter on its first call and later
 * clears or appends. The adapter's load-more callback advances pageNum and asks loadMoreListener
 * for the next page, and load_more blocks further requests until the next setGoodsList call. The
 * sales, brand and search or category parameters set through the setters decide which tracker
 * receives item clicks and add-to-cart events. A long press stores the item's position, goods id
 * and sale state in fields that the popup callbacks, the share builder and the add-to-cart path
 * read later, and a touch release restores item alpha and shadow.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.fragmentContract;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.scrollablelayoutlib.ScrollableHelper;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.GoodsDetailSkuItemInfo;
import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.adapter.GoodsListGridAdapter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.adapter.PressRegionListener;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListShoppingCartHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info.GoodsListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.presenter.GoodsListCollectPresenter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity.GoodsListActivity;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.view.GoodsListTopGroup;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.FilterInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.touchAddCart.prenester.TouchAddCartPrenester;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.shadowViewHelper.ShadowProperty;
import com.valvovan.commLib.widget.shadowViewHelper.ShadowViewHelper;

import framework.loader.ModuleOperator;

import java.util.ArrayList;
import java.util.List;

import modules.others.bean.ShareInfo;

import unnamed.ActivityLauncher;
import unnamed.BrandRequester;
import unnamed.BrandSidUtils;
import unnamed.CategoryRequester;
import unnamed.CategorySidUtils;
import unnamed.ChannelUtils;
import unnamed.FilterListener;
import unnamed.GoodsClickTracker;
import unnamed.GoodsFavorHelper;
import unnamed.GoodsListTracker;
import unnamed.JumpModule;
import unnamed.KeywordRequester;
import unnamed.LoadMoreListener2;
import unnamed.LoginNavigator;
import unnamed.ModuleInject;
import unnamed.OnGoodsItemClickListener;
import unnamed.OnGoodsListPageListener;
import unnamed.OnShareStateListener;
import unnamed.PopupCallback;
import unnamed.SalesRequester;
import unnamed.SalesSidUtils;
import unnamed.ShareModule;
import unnamed.SidRecorder;
import unnamed.StatisticsUtils;
import unnamed.ToastUtil;

/**
 * 导购商品列表
 *
 */
public class GoodsListFragment extends Fragment implements BaseRecyclerViewAdapter.OnItemClickListener, BaseRecyclerViewAdapter.OnItemLongClickListener, ScrollableHelper.ScrollableContainer, OnGoodsItemClickListener, OnGoodsListPageListener {

    /**
     * Floating view supplied by setTabView; onScrollChanged returns at once while it is null, and
     * makeAnimatorVisible and makeAnimatorGone skip it as well.
     */
    private View animatorV;

    /**
     * Last fade-out started by hideAnimatorView, kept so showAnimatorView can strip its end
     * listener and cancel it before fading the view back in.
     */
    private ObjectAnimator hideAnim;

    private RecyclerView gridview;
    private GridLayoutManager manager;
    private List<GoodsInfo> goods_list;
    private GoodsListCollectPresenter goodsListCollectPresenter;
    private TouchAddCartPrenester touchAddCartPrenester;
    private GoodsListTopGroup goodsListTopGroup;

    /**
     * ARGB colors for the pressed-item shadow: the press color is black with alpha 0x14 (20 of
     * 255, about 8%), and the release color has alpha 0, so the shadow turns fully transparent.
     */
    private int mPressColor = 0x14000000;
    private int mReleaseColor = 0x00FFFFFF;

    /**
     * Position, goods id and sale state of the last long-pressed item; buildShareInfo,
     * handleFavor, recordClick and isOnsale read them after the popup opens.
     */
    private int mPostion;
    private int stateOnsale;

    private LinearLayout shopping_guide_sales_promotion_layout;
    private TextView shopping_guide_sales_promotion, goods_no_data_tv;

    private View viewItem;

    private GoodsListGridAdapter adapter;

    /**
     * Goods source code put into the detail Intent as "goodsFrom"; the default applies unless
     * setGoodsFrom replaces it.
     */
    private String goodsFrom = "UC0000";

    /**
     * A non-empty salesNum marks a sales source and is checked before bId, so when both are set
     * only the sales tracker fires.
     */
    private String salesNum, bId, bName;

    private String salesName;

    /**
     * pageNum starts at 1 and the load-more callback increments it before comparing with
     * pageTotal, which setPageCount supplies.
     */
    public int pageNum = 1, pageTotal;

    /**
     * Created lazily by addFilter; the chip click handlers in refreshView remove entries from this
     * same list.
     */
    private List<FilterInfo> filterList;

    /**
     * Notified when the clear button or a chip removes filters.
     */
    private FilterListener filterListener;

    private LoadMoreListener2 loadMoreListener;

    private String search_kw, catId, catalog_name;
    /**
     * A value of 2 routes click and cart tracking to the keyword trackers; any other value goes to
     * the category trackers.
     */
    public int search_type;

    private LinearLayout goods_list_filter_layout;

    private LinearLayout goods_list_filter_item_layout;

    private Button goods_list_clear_btn;

    /**
     * True while a page request is pending; set in the load-more callback and cleared when
     * setGoodsList receives the next page.
     */
    public boolean load_more = false;

    private String mGoodsId;

    /**
     * Sid list captured in onCreateView, extended on item clicks and cart events, and restored
     * into SidManager on every onResume.
     */
    private ArrayList<String> lastSidList;

    /**
     * When the first visible position exceeds 6, the scroll listener reports true to
     * onLoadStateChanged; at 6 or less it reports false.
     */
    private final int SHOULD_SHOW_TOP_SIZE = 6;

    private boolean isLogin;

    /**
     * Set to false while position 0 or 1 is the first visible item, and true otherwise.
     */
    private boolean isFirstVisItem = true;

    /**
     * Whether the last press landed in the item's top band; showPopup passes it to the popup
     * module.
     */
    private boolean isRangeRegion = false;

    /**
     * Vertical scroll summed since the last reset; scrollToTop and a fresh list in setGoodsList
     * set it back to 0.
     */
    private int currentDy;

    /**
     * Guards against opening a second popup; it is cleared when the popup is dismissed or the
     * pressed item gets ACTION_UP.
     */
    private boolean isTouchPop = false;

    /**
     * The show and hide paths flip isFirstHid and isFirstDis against each other, so each direction
     * in onScrollChanged acts once until the other has run.
     */
    public boolean isFirstHid = true;

    private boolean isFirstDis = true;

    private boolean isCheckGoodsInfo;

    /**
     * Static, so every instance shares it; the load-more callback sets it to false when a request
     * starts.
     */
    public static boolean loadCompleted;

    /**
     * Gates the hide and show branch in onScrollChanged; any scroll event that leaves currentDy at
     * 2000 or less clears it.
     */
    private boolean isFirstLoad = true;

    /**
     * Passed to the add-to-cart presenter when a long press loads goods details.
     */
    private GoodsListShoppingCartHolder cartHolder;

    /**
     * Both modules are filled by ModuleOperator.inject in onCreateView; showPopup uses
     * shoppingGuideModule, and shareGoods uses otherModule after a null check.
     */
    @ModuleInject(name = "other")
    ShareModule otherModule;
    @ModuleInject(name = "Guiding")
    JumpModule shoppingGuideModule;

    private void initExtra() {
    }

    private OnShareStateListener shareAction;

    /**
     * The listener receives false when a long press dims the other items and true when they are
     * restored.
     */
    public void setShareStateListener(OnShareStateListener shareAction) {
        this.shareAction = shareAction;
    }

    /**
     * Takes no arguments; callers configure the fragment through the setters after creating it.
     */
    public static GoodsListFragment newInstance() {
        GoodsListFragment fragment = new GoodsListFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The scroll listener calls onLoadStateChanged on this without a null check once setGoodsList
     * has created the layout manager, so it must be set before the grid scrolls.
     */
    public void setLoadMoreListener(LoadMoreListener2 loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setGoodsFrom(String goodsFrom) {
        this.goodsFrom = goodsFrom;
    }

    /**
     * 设置总页数
     *
     * @param pageTotal
     */
    public void setPageCount(int pageTotal) {
        // One page means no further load-more can follow, so the footer is reset at once if the
        // adapter already exists.
        if (pageTotal == 1) {
            if (adapter != null) {
                adapter.resetFooter();
            }
        }
        this.pageTotal = pageTotal;
    }

    /**
     * 设置商品适合来源名称
     *
     * @param salesName
     */
    public void setActivityName(String salesName) {
        this.salesName = salesName;
    }

    public void setSalesNum(String salesNum) {
        // Stored after passing through Preconditions.checkText, like the other source parameters
        // below.
        this.salesNum = Preconditions.checkText(salesNum);
    }

    /**
     * 设置搜索参数
     *
     * @param search_type
     * @param search_kw
     * @param catId
     * @param catalog_name
     */
    public void setSearchParams(int search_type, String search_kw, String catId, String catalog_name) {
        this.search_type = search_type;
        // Search and category both feed tracking: a non-null search_kw or catalog_name turns on
        // the search or category branch in onItemClick and recordClick.
        this.search_kw = Preconditions.checkKeyword(search_kw);
        this.catId = Preconditions.checkText(catId);
        this.catalog_name = Preconditions.checkText(catalog_name);
    }

    /**
     * 设置品牌参数
     *
     * @param brand_id
     * @param bName
     */
    public void setBrandParams(String brand_id, String bName) {
        this.bId = Preconditions.checkText(brand_id);
        this.bName = Preconditions.checkText(bName);
    }

    /**
     * Jumps to position 0 without smooth scrolling, shows the floating view and zeroes currentDy
     * so the 2000 threshold counts from the top again; it does nothing before onCreateView sets
     * gridview.
     */
    public void scrollToTop() {
        if (gridview != null) {
            gridview.scrollToPosition(0);

            showAnimatorView();

            resetCurrentDy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.shopping_guide_goods_gridview_pullrefresh_fragment_layou, container, false);
        gridview = (RecyclerView) mView.findViewById(R.id.goods_gridview);
        goods_no_data_tv = (TextView) mView.findViewById(R.id.goods_no_data_tv);
        // Injection must happen here, before any long press or share, because showPopup and
        // shareGoods use the injected modules.
        ModuleOperator.inject(this);
        // Read again in onResume, since the long-press path branches on it.
        isLogin = LoginNavigator.isLogin(getContext());

        lastSidList = SidManager.getInstance().getSidList();

        goodsListTopGroup = (GoodsListTopGroup) mView.findViewById(R.id.brand_top1_nor);
        shopping_guide_sales_promotion = (TextView) mView.findViewById(R.id.shopping_guide_sales_promotion);
        shopping_guide_sales_promotion_layout = (LinearLayout) mView.findViewById(R.id.shopping_guide_sales_promotion_layout);

        // Tapping the top group hides its number and returns the list to the top.
        goodsListTopGroup.setRelativeLayoutListener(view -> {
            goodsListTopGroup.setNumVisibility(false);
            scrollToTop();
        });

        // The top image does the same and also clears isFirstLoad, which turns off the first-load
        // branch in onScrollChanged.
        goodsListTopGroup.setTopImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToTop();
                setFirstLoad(false);
            }
        });

        gridview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScrollChanged(dx, dy);
                if (manager != null) {
                    // Holds the first visible adapter position, which drives both isFirstVisItem
                    // and the load-state report; for example 7 reports true and 6 reports false.
                    int lastItemPosition = manager.findFirstVisibleItemPosition();
                    if (lastItemPosition == 0 || lastItemPosition == 1) {
                        isFirstVisItem = false;
                    } else {
                        isFirstVisItem = true;
                    }
                    if (lastItemPosition > SHOULD_SHOW_TOP_SIZE) {
                        loadMoreListener.onLoadStateChanged(true);
                    } else {
                        loadMoreListener.onLoadStateChanged(false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Dragging and settling both show the position number, release any pressed
                    // item so its dimming and shadow do not persist during the scroll, and pause
                    // image loading.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        goodsListTopGroup.setNumVisibility(true);

                        if (viewItem != null) {
                            onTouchRelease(viewItem);
                        }

                        // The image loader is skipped while the activity is finishing, so no
                        // requests are paused or resumed on a closing screen.
                        if (getActivity().isFinishing()) {
                            return;
                        }
                        BaseImageLoaderUtils.getInstance().pauseRequests(getContext());
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        goodsListTopGroup.setNumVisibility(true);

                        if (viewItem != null) {
                            onTouchRelease(viewItem);
                        }

                        if (getActivity().isFinishing()) {
                            return;
                        }
                        BaseImageLoaderUtils.getInstance().pauseRequests(getContext());
                        break;
                    // When scrolling stops, the number is hidden and paused image requests resume.
                    case RecyclerView.SCROLL_STATE_IDLE:

                        goodsListTopGroup.setNumVisibility(false);
                        if (getActivity().isFinishing()) {
                            return;
                        }
                        BaseImageLoaderUtils.getInstance().resumeRequests(getContext());
                        break;
                }
            }
        });

        // Records the press region at the down event, before a long-press attaches the item listener.
        gridview.addOnItemTouchListener(new PressRegionListener(inRegion -> isRangeRegion = inRegion));

        // Called with an empty body.
        initExtra();

        goods_list_filter_layout = (LinearLayout) mView.findViewById(R.id.goods_list_filter_layout);
        goods_list_filter_item_layout = (LinearLayout) mView.findViewById(R.id.goods_list_filter_item_layout);
        goods_list_clear_btn = (Button) mView.findViewById(R.id.goods_list_clear_btn);
        // Clearing drops every filter, removes the chips, hides the bar and reports type 0 with a
        // null id and level -2 to the listener.
        goods_list_clear_btn.setOnClickListener(v -> {
            if (filterList != null) {
                filterList.clear();
            }
            goods_list_filter_item_layout.removeAllViews();
            goods_list_filter_layout.setVisibility(View.GONE);
            if (filterListener != null) {
                filterListener.onFilterChanged(0, null, -2);
            }
        });
        // The presenters are created last and receive this fragment; long presses before this
        // point would find them null and skip their calls.
        goodsListCollectPresenter = new GoodsListCollectPresenter(this);
        touchAddCartPrenester = new TouchAddCartPrenester(this);
        return mView;
    }

    /**
     * An empty sales text hides the promotion banner; otherwise the banner is shown with the text.
     */
    public void setListInfo(GoodsListInfo result) {
        if (TextUtils.isEmpty(result.getSalesContent())) {
            SHelper.hide(shopping_guide_sales_promotion_layout);
        } else {
            SHelper.show(new View[]{shopping_guide_sales_promotion_layout});
            shopping_guide_sales_promotion.setText(result.getSalesContent());
        }
    }

    /**
     * 根据筛选更新数据
     *
     * @param list
     * @param b
     */
    public void setGoodsList(List<GoodsInfo> list, boolean b) {
        if (list.size() == 0) {
            if (manager == null) {
                manager = new GridLayoutManager(getActivity(), 2);
            }
        }
        // With an adapter already present, b true means a fresh result set: the old items are
        // cleared, the list jumps to the top and the floating view reappears, set visible directly
        // when currentDy is 0 and faded in otherwise.
        if (adapter != null) {
            adapter.clearDatas(b);
            adapter.appendDatas(list);

            if (b && gridview != null) {
                if (currentDy == 0) {
                    makeAnimatorVisible();
                } else {
                    showAnimatorView();
                }
                resetCurrentDy();
                gridview.scrollToPosition(0);
            }
        } else {
            if (adapter == null) {
                // First call: a two-column grid, with the adapter's callback pointing back to this
                // fragment for onItemBind and onScroll.
                manager = new GridLayoutManager(getActivity(), 2);
                gridview.setLayoutManager(manager);
                adapter = new GoodsListGridAdapter(list, gridview, 0);
                adapter.setCallBack(this);
                if (getActivity() instanceof GoodsListActivity) {
                    // The from tag is set to 1 only when hosted by GoodsListActivity.
                    adapter.setFromTag(1);
                }
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // With span count 2, rows the adapter marks as full span take both columns
                        // and each goods cell takes one.
                        return adapter.isFullSpan(position) ? manager.getSpanCount() : 1;
                    }
                });
                // Page size 20 matches the under-20 check at the end of this method, which marks
                // the last page.
                adapter.setPageSize(20);
                gridview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                adapter.setOnItemLongClickListener(this);
                // Returns if a request is pending, then increments pageNum; with pageNum 3 and
                // pageTotal 3 it becomes 4, and since 3 >= 4 is false the footer is reset and
                // pageNum stays at 4.
                adapter.setLoadMoreCallback(() -> {
                    if (load_more) {
                        return;
                    }
                    pageNum++;
                    if (pageTotal >= pageNum && !load_more) {
                        // Without a listener pageNum still advances but no request is sent and
                        // load_more stays false.
                        if (loadMoreListener != null) {
                            loadCompleted = false;
                            load_more = true;
                            loadMoreListener.onLoadMore(pageNum);
                        }
                    } else {
                        adapter.resetFooter();
                    }
                });
            } else {
                adapter.appendDatas(list);
            }
        }
        // Any page that arrives ends the pending state so the next scroll to the end can request
        // again.
        if (load_more) {
            load_more = false;
        }
        adapter.finishLoading();

        // A short page marks the end: 13 items resets the footer, while a final page of exactly 20
        // keeps it until the load-more callback finds pageNum beyond pageTotal.
        if (list.size() < 20) {
            adapter.resetFooter();
        }
    }

    /**
     * 重置分页
     */
    public void resetPage() {
        // Scrolls up first and then sets the page back to 1, so the next load starts from the
        // first page.
        scrollToTop();
        pageNum = 1;
        if (goods_list != null) {
            goods_list.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ends the adapter's loading state without supplying data or touching load_more.
     */
    public void finishLoading() {
        if (adapter != null) {
            adapter.resetLoading();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        isLogin = LoginNavigator.isLogin(getContext());

        if (adapter != null) {
            // Rebinds every row on return, for example after login or a change made on the detail
            // screen.
            adapter.notifyDataSetChanged();
        }

        // Puts back the sid list captured at creation, with an empty second argument.
        SidManager.getInstance().restoreSid(lastSidList, "");
    }

    public void resetPageNum() {
        pageNum = 1;
    }

    /**
     * 商品列表的item的点击
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // The clicked item is looked up in the adapter's data list by position; the goods sn is
        // added only when hosted by GoodsListActivity, and the goods id and goodsFrom always go
        // into the detail Intent.
        if (adapter.getDatas() != null) {
            SimpleGoodsVO goods = new SimpleGoodsVO();
            if (getActivity() instanceof GoodsListActivity) {
                goods.setGoodsSn(adapter.getDatas().get(position).getGoodsSn());
            }
            goods.setGoodsId(adapter.getDatas().get(position).getGoodsId());
            ActivityLauncher.startActivity(getActivity(),
                    new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity").putExtra("goods", goods).putExtra("goodsFrom", goodsFrom));

            // Sales and brand tracking exclude each other, with sales first; the search or
            // category branch below is independent and can fire for the same click.
            if (!Preconditions.isEmpty(salesNum)) {
                addSalesSid(lastSidList, "商品:" + adapter.getDatas().get(position).getGoodsId());
                SalesRequester.onGoodsClick(getActivity(), salesNum, salesName, adapter.getDatas().get(position).getGoodsId(), ChannelUtils.getChannel(getActivity()), SidManager.getInstance().getSid());
            } else if (!Preconditions.isEmpty(bId)) {
                addBrandSid(lastSidList, "商品:" + adapter.getDatas().get(position).getGoodsId());
                BrandRequester.onGoodsClick(getActivity(), bId, bName, adapter.getDatas().get(position).getGoodsId(), ChannelUtils.getChannel(getActivity()), SidManager.getInstance().getSid());
            }
            if (search_kw != null || catalog_name != null) {
                if (search_type == 2) {
                    addCategorySid(lastSidList, "商品:" + adapter.getDatas().get(position).getGoodsId());
                    // The keyword tracker receives search_kw in both the keyword and name
                    // positions.
                    KeywordRequester.onGoodsClick(getActivity(), search_kw, search_kw, goods.getGoodsId(), ChannelUtils.getChannel(getActivity()), SidManager.getInstance().getSid());
                } else {
                    addCategorySid(lastSidList, "商品:" + adapter.getDatas().get(position).getGoodsId());
                    CategoryRequester.onGoodsClick(getActivity(), catId, catalog_name, goods.getGoodsId(), ChannelUtils.getChannel(getActivity()), SidManager.getInstance().getSid());
                }
            }

        }
        // This event is sent even when the adapter has no data list.
        GoodsListTracker.onEvent(getActivity(), "goodlist_choosegoods");

    }

    public void setFirstLoad(boolean isFirstLoad) {
        this.isFirstLoad = isFirstLoad;
    }

    @Override
    public void onScrollChanged(int dx, int dy) {
         /*
        仅用于处理右下方随着滚动隐藏显示动画
        */
        if (animatorV == null) {
            return;
        }
        // Example: a first event of 1500 leaves currentDy at 1500, clears isFirstLoad and shows
        // the view if hidden; a later 800 makes 2300, but the first-load branch is already off, so
        // the view stays. The hide branch needs isFirstLoad still true when the sum first passes
        // 2000.
        currentDy += dy;
        if (currentDy <= 2000) {
            isFirstLoad = false;
            if (!isAnimatorVisible()) {
                showAnimatorView();
            }
        }
        if (isFirstLoad) {//第一次加载
            if (currentDy > 2000 && dy > 0) {//表示往上滑动
                // Positive dy with the sum past 2000 hides the view once per show cycle; the
                // negative case below shows it once per hide cycle.
                if (isFirstHid) {
                    if (isAnimatorVisible()) {
                        hideAnimatorView();
                    }
                    isFirstLoad = false;
                }
            } else if (currentDy > 2000 && dy < 0) {//表示往下滑动
                if (isFirstDis) {
                    if (!isAnimatorVisible()) {
                        showAnimatorView();
                    }
                    isFirstLoad = false;
                }
            }
        }
    }

    public void resetCurrentDy() {
        this.currentDy = 0;
    }

    /**
     * The top group is hidden for position 0 or for lists under 10 items; position 5 of 30 shows
     * it with "5".
     */
    @Override
    public void onItemBind(int position, int count) {
        if (position < 1 || count < 10) {
            goodsListTopGroup.setVisibility(View.INVISIBLE);
        } else {
            goodsListTopGroup.setVisibility(View.VISIBLE);
            goodsListTopGroup.setTopNum(position + "");
        }
    }

    public void setBottomNum(int num) {
        goodsListTopGroup.setBottomNum(num + "");
    }

    /**
     * 刷新过滤条件
     */
    public void refreshView() {
        // Rebuilds every chip from filterList; inside GoodsListActivity the bar stays hidden
        // whatever filters exist.
        goods_list_filter_item_layout.removeAllViews();
        if (getActivity() instanceof GoodsListActivity) {
            goods_list_filter_layout.setVisibility(View.GONE);
        } else {
            if (filterList != null && filterList.size() > 0) {
                goods_list_filter_layout.setVisibility(View.VISIBLE);

                for (int i = 0; i < filterList.size(); i++) {
                    FilterInfo info = filterList.get(i);
                    LinearLayout itemLayout = new LinearLayout(getActivity());
                    itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                    itemLayout.setBackgroundResource(R.drawable.shopping_guide_goods_list_filter_item_bg);
                    LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    itemLp.gravity = Gravity.CENTER_VERTICAL;
                    itemLp.leftMargin = 10;

                    TextView itemText = new TextView(getActivity());
                    // Pipe characters in a filter name are shown as commas.
                    itemText.setText(info.name.replace('|', ','));
                    itemText.setTextSize(16);
                    LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tvLp.gravity = Gravity.CENTER_VERTICAL;

                    ImageView itemImg = new ImageView(getActivity());
                    itemLayout.setOnClickListener(v -> {
                        if (filterListener != null) {
                            // A type 0 chip clears every filter and passes its own level; any
                            // other type removes only that chip, passes level -1 and hides the bar
                            // once the last chip is gone.
                            if (info.type == 0) {
                                filterList.clear();
                                goods_list_filter_item_layout.removeAllViews();
                                filterListener.onFilterChanged(info.type, info.id, info.level);
                            } else {
                                filterListener.onFilterChanged(info.type, info.id, -1);
                                filterList.remove(info);
                                goods_list_filter_item_layout.removeView(itemLayout);
                                if (filterList.size() == 0) {
                                    goods_list_filter_layout.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    itemImg.setImageResource(R.drawable.shopping_guide_goods_list_filter_item_del);
                    LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    imgLp.gravity = Gravity.CENTER_VERTICAL;
                    imgLp.leftMargin = 10;

                    itemLayout.addView(itemText, tvLp);
                    itemLayout.addView(itemImg, imgLp);

                    goods_list_filter_item_layout.addView(itemLayout, itemLp);
                }

                if (filterList.size() == 0) {
                    goods_list_filter_layout.setVisibility(View.GONE);
                }
            } else {
                goods_list_filter_layout.setVisibility(View.GONE);
            }
        }
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Appends without checking for duplicates; refreshView must run before the new chip appears.
     */
    public void addFilter(FilterInfo info) {
        if (filterList == null) {
            filterList = new ArrayList<>();
        }
        filterList.add(info);
    }

    public void resetFilters() {
        if (filterList != null) {
            filterList.clear();
        }
    }
    @Override
    public View getScrollableView() {
        return gridview;
    }


    // 设置右下方button的view
    public void setTabView(View animatorV) {
        this.animatorV = animatorV;
    }

    public boolean isAnimatorVisible() {
        return animatorV != null && animatorV.getVisibility() == View.VISIBLE;
    }

    /**
     * Fades the floating view out over 800 ms; the listener attached after start sets the view
     * GONE when the fade ends. The flags arm the show path and disarm the hide path.
     */
    public void hideAnimatorView() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(animatorV, "alpha", 1f, 0f);    // 將物件的透明度，從1→0
        hideAnim = anim;
        if (anim.isRunning() == true) {
            anim.cancel();
        }
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(800);
        anim.start();
        anim.addListener(mAnimator);
        isFirstHid = false;
        isFirstDis = true;
    }

    /**
     * Only the end event is handled, and it hides the floating view and, outside
     * GoodsListActivity, the filter bar.
     */
    Animator.AnimatorListener mAnimator = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            makeAnimatorGone();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public void showAnimatorView() {
        if (hideAnim != null) {
            // Listeners are removed before cancelling because Android's cancel also delivers
            // onAnimationEnd, which would set the view GONE right after it is shown again.
            hideAnim.removeAllListeners();
            hideAnim.cancel();
            hideAnim = null;
        }
        // The view is made visible at once and fades from transparent over 200 ms; the flags arm
        // the hide path.
        ObjectAnimator anim = ObjectAnimator.ofFloat(animatorV, "alpha", 0f, 1f);      // 將物件的透明度，從0→1
        if (anim.isRunning() == true) {
            anim.cancel();
        }
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        makeAnimatorVisible();
        isFirstDis = false;
        isFirstHid = true;
    }

    /**
     * Shows either the grid or the no-data text, never both.
     */
    public void setContentShown(boolean visible) {
        if (visible) {
            goods_no_data_tv.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);
        } else {
            goods_no_data_tv.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
        }
    }

    /**
     * The filter bar follows the floating view: outside GoodsListActivity it reappears with it
     * when filters exist, and makeAnimatorGone hides it with it.
     */
    public void makeAnimatorVisible() {
        if (animatorV != null) {
            animatorV.setVisibility(View.VISIBLE);

            if (getActivity() instanceof GoodsListActivity) {
                goods_list_filter_layout.setVisibility(View.GONE);
            } else {
                if (filterList != null && filterList.size() > 0) {
                    goods_list_filter_layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void makeAnimatorGone() {
        if (animatorV != null) {
            animatorV.setVisibility(View.GONE);

            if (getActivity() instanceof GoodsListActivity) {
                goods_list_filter_layout.setVisibility(View.GONE);
            } else {
                if (filterList != null && filterList.size() > 0) {
                    goods_list_filter_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // The pressed view gets a touch listener so ACTION_UP restores the items; logged-in users
        // first get a favor check whose callback opens the popup, while others see the popup at
        // once with isFavor false.
        viewItem = gridview.getLayoutManager().findViewByPosition(position);
        viewItem.setOnTouchListener(onTouchListener);
        mPostion = position;
        mGoodsId = adapter.getDatas().get(position).getGoodsId();
        stateOnsale = adapter.getDatas().get(position).getStateOnsale();
        if (isLogin) {
            if (goodsListCollectPresenter != null) {
                goodsListCollectPresenter.favorGoods(mGoodsId, 0, view);
            }
        } else {
            showPopup(viewItem, mGoodsId, false);
        }
        // Goods details are loaded for on-sale items only, so isCheckGoodsInfo can permit
        // add-to-cart later.
        if (isOnsale()) {
            if (touchAddCartPrenester != null) {
                touchAddCartPrenester.loadGoodsDetail(mGoodsId, "3", cartHolder);
            }
        }
        // The pressed item gets a dark shadow and full alpha while the others dim; the presenter
        // callbacks are registered afterwards.
        setShadow(viewItem, mPressColor, 2);
        updateItemAlpha(position);
        initCallbacks();
    }

    public void setCartHolder(GoodsListShoppingCartHolder cartHolder) {
        this.cartHolder = cartHolder;
    }

    /**
     * Any nonzero sale state counts as on sale.
     */
    private boolean isOnsale() {
        return stateOnsale != 0;
    }

    /**
     * 上下文
     *
     * @return
     */
    @Override
    public Context getContext() {
        // Returns the host activity, which is null while detached.
        return getActivity();
    }

    private void initCallbacks() {
        if (goodsListCollectPresenter != null) {
            goodsListCollectPresenter.setCheckFavorGoodsCallbackListener(checkFavorGoodsCallbackListener);
        }
        if (touchAddCartPrenester != null) {
            touchAddCartPrenester.setCheckGoodsDetailInfoCallBack(checkGoodsDetailInfoCallBack);
        }
    }

    /**
     * Forwards the presenter's favor result and the view to showPopup so the popup reflects the
     * current collect state.
     */
    private GoodsListCollectPresenter.FavorGoodsCallback checkFavorGoodsCallbackListener = (isFavor, view, goodsId) -> {
        if (isFavor) {
            showPopup(view, goodsId, isFavor);
        } else {
            showPopup(view, goodsId, isFavor);
        }
    };

    /**
     * 检测商品详情
     */
    private TouchAddCartPrenester.CheckGoodsDetailInfoCallBack checkGoodsDetailInfoCallBack = new TouchAddCartPrenester.CheckGoodsDetailInfoCallBack() {
        @Override
        public void onDetailChecked(boolean success) {
            // Records whether the detail load succeeded; onAddCartClicked adds to the cart only
            // when this is true.
            isCheckGoodsInfo = success;
        }

        @Override
        public void onSkuSelected(GoodsDetailSkuItemInfo skuItemInfo) {
            // The selected SKU is tracked against the goods id of the last long press.
            recordClick(mGoodsId, skuItemInfo.getSkuSn());
        }
    };

    private void showPopup(View view, String goodsId, boolean isFavor) {
        // The guard keeps one popup at a time; onDismiss restores the pressed item and clears it.
        if (isTouchPop) {
            return;
        }
        isTouchPop = true;
        shoppingGuideModule.showTouchPopup(view, isFavor, isRangeRegion, new PopupCallback() {
            @Override
            public void onAddToCart() {
                onAddCartClicked();
            }

            @Override
            public void onCollect(boolean isFavor) {
                handleFavor(goodsId, isFavor, view);
            }

            @Override
            public void onShare() {
                shareGoods();
            }

            @Override
            public void onDismiss() {
                onTouchRelease(viewItem);
                isTouchPop = false;
            }
        }, false);
    }

    private void shareGoods() {
        if (otherModule != null) {
            // Shares from the host activity with the promotion text view as the anchor.
            otherModule.share(((Activity) getContext()), buildShareInfo(), shopping_guide_sales_promotion, 5);
        }
    }

    private ShareInfo buildShareInfo() {
        ShareInfo info = new ShareInfo();
        // Builds from the item at the last long-pressed position; the title is the English brand
        // name, or the Chinese one when that is empty.
        if (!TextUtils.isEmpty(adapter.getDatas().get(mPostion).getBrandEnName())) {
            info.setTitle(adapter.getDatas().get(mPostion).getBrandEnName());
        } else {
            info.setTitle(adapter.getDatas().get(mPostion).getBrandCNName());
        }
        info.setName(adapter.getDatas().get(mPostion).getGoodsName());
        info.setZsPrice(adapter.getDatas().get(mPostion).getZsPrice());
        // The share link carries the goods id and the current user's uid as query values.
        info.setUrl("https://m.shop.example/product/" + adapter.getDatas().get(mPostion).getGoodsId() + ".html?m_cps_from_id=" + BaseXiuApplication.getAppInstance().getUid() + "&m_cps_from_client=android");
        info.setImgUrl(adapter.getDatas().get(mPostion).getGoodsImgUrl());
        return info;
    }

    private void onAddCartClicked() {
        // Sold-out goods show a toast; on-sale goods are added only after a successful detail
        // check, and nothing happens otherwise.
        if (!isOnsale()) {
            ToastUtil.show(getContext(), "本商品已售罄");
            return;
        }
        if (isCheckGoodsInfo) {
            if (touchAddCartPrenester != null) {
                touchAddCartPrenester.addToCart();
            }
        }
    }

    private void handleFavor(String goodsId, boolean isFavor, View view) {
        if (LoginNavigator.isLogin(getContext())) {
            // An existing favorite is sent with action 2 and a new one with action 1, while the
            // long-press check uses 0; a user who is not logged in is sent to login and nothing
            // else changes.
            if (isFavor) {
                goodsListCollectPresenter.favorGoods(goodsId, 2, view);
            } else {
                goodsListCollectPresenter.favorGoods(goodsId, 1, view);
            }
            StatisticsUtils.onEvent(getContext(), "goodsdetail_collection");
        } else {
            LoginNavigator.toLogin(getContext());
            return;
        }
        // This runs only when the user is logged in. It uses mGoodsId from the last long
        // press, not the goodsId argument.
        GoodsFavorHelper.updateFavor(getContext(), mGoodsId, !isFavor);
    }

    private void setShadow(View view, int color, float shadowRadius) {
        // The radius is given in dp and converted to pixels; a release passes radius 0 with the
        // transparent color.
        ShadowViewHelper.bindShadowHelper(new ShadowProperty()
                .setShadowColor(color)
                .setShadowRadius(SHelper.dp2px(getActivity(), shadowRadius)), view);
    }

    private void updateItemAlpha(int position) {
        if (adapter == null) return;
        if (gridview == null) return;

        if (shareAction != null) {
            shareAction.onShareStateChanged(false);
        }

        // Only attached rows are changed, since findViewByPosition returns null for views scrolled
        // off; the pressed row keeps alpha 1.0 and the others drop to 0.3.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = gridview.getLayoutManager().findViewByPosition(i);
            if (view != null) {
                if (position == i) {
                    view.setAlpha(1.0f);
                } else {
                    view.setAlpha(0.3f);
                }
            }
        }
    }

    private void resetItemAlpha() {
        if (adapter == null) return;
        if (gridview == null) return;
        // Restores full alpha on every attached row; rows bound later take their alpha from the
        // adapter's binding.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = gridview.getLayoutManager().findViewByPosition(i);
            if (view != null) {
                view.setAlpha(1.0f);
            }
        }
    }

    /**
     * Clears the dimming and shadow first, then tells the share listener the state is restored.
     */
    private void onTouchRelease(View view) {
        resetItemAlpha();
        setShadow(view, mReleaseColor, 0);

        if (shareAction != null) {
            shareAction.onShareStateChanged(true);
        }
    }

    /**
     * 按下时记录是否处于item顶部区域，抬起时恢复item状态
     */
    private View.OnTouchListener onTouchListener = (view, event) -> {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            // A press within the view's width and between 0 and 200 pixels from its top counts as
            // the top band; y of 150 sets true and 250 sets false.
            if (x >= 0 && x < view.getWidth() && y > 0 && y < 200) {
                isRangeRegion = true;
            } else {
                isRangeRegion = false;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            onTouchRelease(view);
            isTouchPop = false;
        }

        // Returning false lets the view's own handling receive the event too.
        return false;
    };

    private void recordClick(String mGoodsId, String skuSn) {
        // Uses the same routing as onItemClick: sales before brand, with the search or category
        // branch decided separately.
        if (!Preconditions.isEmpty(salesNum)) {
            SidRecorder.record(lastSidList, mGoodsId);
            GoodsClickTracker.onSalesAddCart(getContext(), mGoodsId, skuSn, ChannelUtils.getChannel(getActivity()), SidManager.getInstance().getSid());
        } else if (!Preconditions.isEmpty(bId)) {
            SidRecorder.record(lastSidList, mGoodsId);
            GoodsClickTracker.onBrandAddCart(getContext(), mGoodsId, skuSn, ChannelUtils.getChannel(getActivity()), SidManager.getInstance().getSid());
        }
        if (search_kw != null || catalog_name != null) {
            if (search_type == 2) {
                SidRecorder.record(lastSidList, mGoodsId);
                GoodsClickTracker.onSearchAddCart(getContext(), mGoodsId, skuSn, ChannelUtils.getChannel(getActivity()), SidManager.getInstance().getSid());
            } else {
                SidRecorder.record(lastSidList, mGoodsId);
                GoodsClickTracker.onCategoryAddCart(getContext(), mGoodsId, skuSn, ChannelUtils.getChannel(getActivity()), SidManager.getInstance().getSid());
            }
        }
    }

    /**
     * Each helper passes the sid list to the tracking utility for its source.
     */
    private static void addSalesSid(ArrayList<String> lastSidList, String s) {
        SalesSidUtils.addSid(lastSidList, s);
    }

    private static void addBrandSid(ArrayList<String> lastSidList, String s) {
        BrandSidUtils.addSid(lastSidList, s);
    }

    private static void addCategorySid(ArrayList<String> lastSidList, String s) {
        CategorySidUtils.addSid(lastSidList, s);
    }

    /**
     * Has an empty body, so the adapter's scroll reports are ignored.
     */
    @Override
    public void onScroll(int first, int count, int total) {
    }

}
