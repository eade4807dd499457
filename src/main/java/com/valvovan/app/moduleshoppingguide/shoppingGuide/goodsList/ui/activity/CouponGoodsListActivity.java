/*
 * Shows a two-column grid of goods for one coupon rule, paging through results from
 * CouponGoodsListPresenter. A long press on an item opens a popup to favor it, add it to the cart
 * or share it. initIntent reads ruleId, initViews finds the views and builds the title and cart
 * holders, and initData creates the presenters and requests page 1. Every answer comes back to
 * showGoodsList, which builds the grid on its first call and appends later pages. A long press
 * dims the other items and shades the pressed one, and a touch release, a scroll or the popup's
 * dismissal undoes this.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.GoodsDetailSkuItemInfo;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.adapter.GoodsListGridAdapter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.adapter.PressRegionListener;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListShoppingCartHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListTitleHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info.CouponGoodsListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.presenter.CouponGoodsListPresenter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.presenter.GoodsListCollectPresenter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.view.GoodsListTopGroup;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.touchAddCart.prenester.TouchAddCartPrenester;
import com.valvovan.commLib.widget.shadowViewHelper.ShadowProperty;
import com.valvovan.commLib.widget.shadowViewHelper.ShadowViewHelper;

import framework.loader.ModuleOperator;

import modules.others.bean.ShareInfo;

import unnamed.GoodsFavorHelper;
import unnamed.JumpModule;
import unnamed.LoginNavigator;
import unnamed.ModuleInject;
import unnamed.OnGoodsItemClickListener;
import unnamed.OnGoodsListPageListener;
import unnamed.OnGoodsListScrollListener;
import unnamed.OnShareStateListener;
import unnamed.PopupCallback;
import unnamed.ShareModule;
import unnamed.ShoppingModule;
import unnamed.StatisticsUtils;
import unnamed.ToastUtil;

/**
 * 优惠券商品列表
 */

public class CouponGoodsListActivity extends BaseNewActivity implements BaseRecyclerViewAdapter.OnItemClickListener,
        BaseRecyclerViewAdapter.OnItemLongClickListener, OnGoodsItemClickListener, OnGoodsListScrollListener,OnGoodsListPageListener {

    private RecyclerView coupon_goodslist_gridview;           //选品列表
    private FrameLayout coupon_goodslist_title;               //标题
    private FrameLayout coupon_goodslist_shopping_cart;       //购物车
    private GoodsListTopGroup coupon_goodslist_top;            //回到顶部组合
    private LinearLayout base_goodslist_not_data;             //没有数据图片
    private CouponGoodsListPresenter couponGoodsListPresenter;
    private GridLayoutManager manager;
    private GoodsListGridAdapter adapter;
    private GoodsListTitleHolder titleHolder;                 //标题布局
    private GoodsListShoppingCartHolder cartHolder;           //购物车布局
    private GoodsListCollectPresenter goodsListCollectPresenter;
    private TouchAddCartPrenester touchAddCartPrenester;    //加入购物车
    /**
     * Position of the last long-pressed item; buildShareInfo reads the adapter data at this index.
     */
    private int mPostion;
    /**
     * Goods id of the last long press, used for the favor query, the cart detail load and the
     * GoodsFavorHelper update.
     */
    private String mGoodsId;                //商品id
    private MenuSelectReceiver menuSelectReceiver;
    /**
     * Item view of the last long press; it stays set after release, so each later drag or settle
     * runs onTouchRelease on it again.
     */
    private View viewItem;
    /**
     * ARGB shadow color while pressed, black with alpha 0x14; the release color has alpha 0, so
     * applying it with radius 0 hides the shadow.
     */
    private int mPressColor = 0x14000000;
    private int mReleaseColor = 0x00ffffff;
    /**
     * Read in initViews and again in onPageResume; it decides whether a long press first queries
     * the favor state or shows the popup at once.
     */
    private boolean isLogin;
    /**
     * Copied from the pressed item; isOnsale treats any non-zero value as on sale.
     */
    private int stateOnsale;
    /**
     * These annotated fields are not assigned in this class's code; showShareDialog null-checks
     * otherModule, while onItemClick and showPopup call the other two directly.
     */
    @ModuleInject(value = "other")
    ShareModule otherModule;
    @ModuleInject(value = "Guiding")
    JumpModule shoppingGuideModule;
    @ModuleInject(value = "Shopping")
    ShoppingModule shoppingModule;
    /**
     * Page-level share data built from the first page and given to the title holder; item sharing
     * builds its own ShareInfo in buildShareInfo.
     */
    public ShareInfo shareInfo;
    /**
     * Set by checkGoodsDetailInfoCallBack; addGoodsToCart adds nothing while this is false.
     */
    private boolean isCheckGoodsInfo;   //是否加载了商品的SKU信息
    private String ruleId = "";
    /**
     * One-based page counter; the load-more listener increments it before comparing it with
     * pageTotal.
     */
    private int pageNum = 1;
    /**
     * Parsed from the response's total page string; it stays 0 if no response carries one.
     */
    private int pageTotal;

    /**
     * Whether the press began inside the item's upper area; PressRegionListener and
     * onTouchListener set it, and showPopup hands it to showTouchPopup.
     */
    private boolean isRangeRegion = false;
    /**
     * True while a popup is open, so a second long press cannot open another.
     */
    private boolean isTouchPop = false;


    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // getStringExtra gives null when the extra is absent, replacing the empty default.
        ruleId = intent.getStringExtra("ruleId");

    }

    @Override
    protected void releaseResources() {
        // The receiver is created in initViews, so this relies on initViews having run.
        menuSelectReceiver.unregister();
    }
    @Override
    public Context getContext() {
        return CouponGoodsListActivity.this;
    }

    protected void onStopExtra() {

    }
    @Override
    protected void onPageResume() {
        // Refreshes the cart count and login state on each resume, so returning from the login
        // screen changes the long-press path.
        if (cartHolder != null) {
            cartHolder.changeShoppingNumStatus();
        }
        isLogin = LoginNavigator.isLoggedIn(getContext());
    }
    @Override
    protected View getTitleBarView() {
        return null;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.shopping_guide_coupon_goods_list_activity;
    }


    @Override
    protected void initData() {
        couponGoodsListPresenter = new CouponGoodsListPresenter(this, getContext());
        // The page number goes to the presenter as a string, here "1".
        couponGoodsListPresenter.loadCouponGoods(pageNum + "", ruleId);
        goodsListCollectPresenter = new GoodsListCollectPresenter(this);
        touchAddCartPrenester = new TouchAddCartPrenester(this);
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Runs before any click or long press can reach the injected module fields.
        ModuleOperator.inject(this);
        isLogin = LoginNavigator.isLoggedIn(getContext());
        menuSelectReceiver = new MenuSelectReceiver(this);
        menuSelectReceiver.register();
        coupon_goodslist_title = (FrameLayout) findViewById(R.id.coupon_goodslist_title);
        coupon_goodslist_gridview = (RecyclerView) findViewById(R.id.coupon_goodslist_gridview);
        coupon_goodslist_top = (GoodsListTopGroup) findViewById(R.id.coupon_goodslist_top);
        base_goodslist_not_data = (LinearLayout) findViewById(R.id.base_goodslist_not_data);
        coupon_goodslist_shopping_cart = (FrameLayout) findViewById(R.id.coupon_goodslist_shopping_cart);
        // Tapping the group hides the page number before scrolling; the top image only scrolls.
        coupon_goodslist_top.setRelativeLayoutListener(v -> {
            coupon_goodslist_top.setNumVisibility(false);
            scrollToTop();
        });
        coupon_goodslist_top.setTopImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
        /******添加滑动事件监听 开始*****/

        coupon_goodslist_gridview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling show the page number, undo any pressed-item highlight and
                // pause image loading; idle hides the number and resumes loading. The isFinishing
                // checks skip the image loader once the activity is closing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        coupon_goodslist_top.setNumVisibility(true);
                        if (viewItem != null) {
                            onTouchRelease(viewItem);
                        }
                        if (!isFinishing()) {
                            BaseImageLoaderUtils.getInstance().pauseRequests(getContext());
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        coupon_goodslist_top.setNumVisibility(false);
                        if (!isFinishing()) {
                            BaseImageLoaderUtils.getInstance().resumeRequests(getContext());
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    coupon_goodslist_top.setNumVisibility(true);
                    if (viewItem != null) {
                        onTouchRelease(viewItem);
                    }
                    if (!isFinishing()) {
                        BaseImageLoaderUtils.getInstance().pauseRequests(getContext());
                    }
                    break;
                    default:
                      break;
                }
            }
        });

        // Records the press region at the down event, before a long-press attaches the item listener.
        coupon_goodslist_gridview.addOnItemTouchListener(new PressRegionListener(inRegion -> isRangeRegion = inRegion));

        /*******添加滑动事件监听 结束****/
        //=========================初始化布局==================================//
        titleHolder = new GoodsListTitleHolder(this);
        // create must come before getRootView, which supplies the view added to the title frame.
        titleHolder.create();
        // Starts blank; a successful response replaces it with the rule description.
        titleHolder.showTitleText("");
        coupon_goodslist_title.addView(titleHolder.getRootView());
        //初始化购物车数量的布局
        cartHolder = new GoodsListShoppingCartHolder(this);
        cartHolder.create();
        coupon_goodslist_shopping_cart.addView(cartHolder.getRootView());
    }

    @Override
    public void showGoodsList(CouponGoodsListInfo goodsListInfo) {
        // A null response, or one whose isResult is false, changes nothing on screen.
        if (Preconditions.isNull(goodsListInfo)) return;
        if (goodsListInfo.isResult()) {
            titleHolder.showTitleText(Preconditions.nullToEmpty(goodsListInfo.getRuleDesc()));
            if (!Preconditions.isEmpty(goodsListInfo.getTotalPage())) {
                // A total page string that is not a number makes parseInt throw here.
                pageTotal = Integer.parseInt(goodsListInfo.getTotalPage());
                coupon_goodslist_top.setBottomNum(pageTotal + "");
            }
            // An empty first page shows the no-data view and hides the grid; an empty later page
            // goes on and appends nothing.
            if (pageNum == 1 && Preconditions.isEmptyList(goodsListInfo.getGoodsList())) {   //如果为第一页并且商品列表没有商品
                base_goodslist_not_data.setVisibility(View.VISIBLE);
                coupon_goodslist_gridview.setVisibility(View.GONE);
                return;
            } else {
                // 设置分享信息
                if (pageNum == 1) {
                    shareInfo = new ShareInfo();
                    shareInfo.setTitle(Preconditions.nullToEmpty(goodsListInfo.getRuleDesc()));
                    // The list has at least one item here, because the empty first-page case has
                    // already returned.
                    shareInfo.setImgUrl(goodsListInfo.getGoodsList().get(0).getGoodsImg());
                    shareInfo.setUrl(Preconditions.nullToEmpty(goodsListInfo.getShareUrl()));
                    // 设置顶部栏分享信息
                    if (titleHolder != null) {
                        titleHolder.setShareInfo(shareInfo);
                    }
                }
                // The manager and adapter are built only on the first non-empty response; later
                // pages take the append branch below.
                if (manager == null) {
                    manager = new GridLayoutManager(getContext(), 2);
                    coupon_goodslist_gridview.setLayoutManager(manager);
                }
                if (adapter == null) {
                    adapter = new GoodsListGridAdapter(goodsListInfo.getGoodsList(), coupon_goodslist_gridview,0);
                    adapter.setCallBack(this);
                    // Positions the adapter reports as full span take both columns; every other
                    // item takes one of the two.
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (adapter.isFullSpan(position)) {
                                return manager.getSpanCount();
                            }
                            return 1;
                        }
                    });
                    adapter.setAutoLoadMoreSize(20);
                    coupon_goodslist_gridview.setAdapter(adapter);
                    adapter.setOnItemClickListener(this);
                    adapter.setOnItemLongClickListener(this);
                    // Example with pageTotal 3: after page 3 arrives, the next trigger raises
                    // pageNum to 4, which exceeds 3, so loading ends instead of requesting.
                    // pageNum stays at 4 afterwards.
                    adapter.setOnLoadMoreListener(() -> {
                        pageNum++;
                        if(pageTotal >= pageNum){
                            couponGoodsListPresenter.loadCouponGoods(pageNum + "", ruleId);
                        }else {
                            adapter.loadMoreEnd();
                        }
                    });
                } else {
                    // Ends the pending load-more state before appending the new page's goods.
                    adapter.loadMoreComplete();
                    adapter.appendDatas(goodsListInfo.getGoodsList());
                }
                // With a single page there is nothing more to fetch, so load-more is closed at
                // once.
                if(pageTotal == 1){
                    adapter.loadMoreEnd();
                }
            }
        }
    }

    /**
     * 滑动到顶部
     */
    public void scrollToTop() {
        // Checks the top group but scrolls the grid.
        if (coupon_goodslist_top != null) {
            coupon_goodslist_gridview.scrollToPosition(0);
        }
    }

    @Override
    public void onScrollChanged(int firstVisiblePosition, int itemCount) {

    }

    @Override
    public void onScroll(int firstVisiblePosition, int lastVisiblePosition, int itemCount) {

    }

    @Override
    public void onItemBind(int firstVisPos, int lastVisPos) {
        // The top group stays hidden near the start; first 0 keeps it hidden, while first 2 and
        // last 7 show it with "2".
        if (firstVisPos < 1 || lastVisPos < 4) {
            coupon_goodslist_top.setVisibility(View.INVISIBLE);
        } else {
            coupon_goodslist_top.setVisibility(View.VISIBLE);
            coupon_goodslist_top.setTopNum(firstVisPos + "");
        }
    }


    /**
     * 点击商品进入商品详情页
     *
     * @param view     view
     * @param position 列表位置
     */
    @Override
    public void onItemClick(View view, int position) {
        // Copies the tapped item's goods number and id into a SimpleGoodsVO and opens its detail
        // page through shoppingModule.
        if (adapter.getDatas() != null) {
            SimpleGoodsVO simpleGoodsVO = new SimpleGoodsVO();
            //设置商品编号
            simpleGoodsVO.setGoodsSn(Preconditions.nullToEmpty(adapter.getDatas().get(position).getGoodsSn()));
            //设置商品id
            simpleGoodsVO.setGoodsId(adapter.getDatas().get(position).getGoodsId());
            //跳转至商品详情
            shoppingModule.openGoodsDetail(getContext(), simpleGoodsVO);
        }
    }

    /**
     * 接口回调
     * 长按商品 收藏商品或弹出收藏 加入购物车 分享弹框
     *
     * @param view     此次长安可见的view
     * @param position 此次item所在的位置
     */
    @Override
    public void onItemLongClick(View view, int position) {
        viewItem = coupon_goodslist_gridview.getLayoutManager().findViewByPosition(position);
        // Lets the touch release after this long press reach onTouchListener, which ends the
        // highlight.
        viewItem.setOnTouchListener(onTouchListener);
        mPostion = position;
        mGoodsId = adapter.getDatas().get(position).getGoodsId();
        stateOnsale = adapter.getDatas().get(position).getStateOnsale();
        // Logged in, the favor query's result reaches checkFavorGoodsCallbackListener, which shows
        // the popup with the real state. Logged out, the popup opens at once as not collected.
        // bindCallbacks at the end of this method sets the listeners that receive these results.
        if (isLogin) {
            // 已登录
            if (goodsListCollectPresenter != null) {
                // 查询当前商品是否收藏
                goodsListCollectPresenter.favorGoods(mGoodsId, 0, view);
            }
        } else {
            // 未登录
            showPopup(viewItem, mGoodsId, false);
        }
        // The goods detail is loaded only for items on sale, so only they can later be added to
        // the cart.
        if (isOnsale()) {
            if (touchAddCartPrenester != null) {
                touchAddCartPrenester.loadGoodsDetail(mGoodsId, "3", cartHolder);
            }
        }
        // The 2 is in dp; applyShadow converts it to pixels.
        applyShadow(viewItem, mPressColor, 2f);
        highlightItem(position);
        bindCallbacks();

    }

    private void addGoodsToCart() {
        // Sold-out goods get a toast; on-sale goods are added only after the detail load has
        // reported success.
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

    private void bindCallbacks() {
        if (goodsListCollectPresenter != null) {
            goodsListCollectPresenter.setCheckFavorGoodsCallbackListener(checkFavorGoodsCallbackListener);
        }
        if (touchAddCartPrenester != null) {
            touchAddCartPrenester.setCheckGoodsDetailInfoCallBack(checkGoodsDetailInfoCallBack);
        }
    }

    private void highlightItem(int position) {
        if (adapter == null || coupon_goodslist_gridview == null) {
            return;
        }

        // Dims the title and cart frames to 0.3 while an item is highlighted.
        if (shareAction != null) {
            shareAction.onShareStateChanged(false);
        }

        // Loops over every adapter position, but only laid-out views are returned; off-screen
        // positions give null and are skipped. The pressed item gets alpha 1 and the rest 0.3.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = coupon_goodslist_gridview.getLayoutManager().findViewByPosition(i);
            if (view != null) {
                if (position == i) {
                    view.setAlpha(1f);
                } else {
                    view.setAlpha(0.3f);
                }
            }
        }
    }
    /**
     * Both branches make the same call; the popup receives the favor state the query returned.
     */
    private GoodsListCollectPresenter.FavorGoodsCallback checkFavorGoodsCallbackListener = (isCollected, view, goodsId) -> {
        if (isCollected) {
            showPopup(view, goodsId, isCollected);
        } else {
            showPopup(view, goodsId, isCollected);
        }
    };

    /**
     * The radius is in dp and is converted to pixels before the shadow is bound.
     */
    private void applyShadow(View pressedView, int color, float radius) {
        //设置阴影属性
        ShadowProperty sp = new ShadowProperty()
                .setShadowColor(color)
                .setShadowRadius(SHelper.dp2px(this, radius));
        //为布局设置阴影
        ShadowViewHelper.bindShadowHelper(sp, pressedView);
    }

    /**
     * On down, records whether the touch lies within the item's width and between 0 and 200 pixels
     * from its top. On up, undoes the highlight and clears isTouchPop. Returning false leaves the
     * event for other handlers.
     */
    private View.OnTouchListener onTouchListener = (view, motionEvent) -> {
        int action = motionEvent.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            if (x >= 0 && x < view.getWidth() && y > 0 && y < 200)
                isRangeRegion = true;
            else
                isRangeRegion = false;
        } else if (action == MotionEvent.ACTION_UP) {
            onTouchRelease(view);

            isTouchPop = false;
        }
        return false;
    };

    /**
     * Restores full alpha on visible items, removes the shadow and restores the title and cart
     * frames; scrolls, touch release and popup dismissal all come here.
     */
    private void onTouchRelease(View view) {
        resetItemAlpha();
        // 去掉阴影
        applyShadow(view, mReleaseColor, 0);

        if (shareAction != null) {
            shareAction.onShareStateChanged(true);
        }
    }

    private void resetItemAlpha() {
        if (adapter == null || coupon_goodslist_gridview == null) {
            return;
        }

        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = coupon_goodslist_gridview.getLayoutManager().findViewByPosition(i);
            if (view != null) {
                view.setAlpha(1f);
            }
        }
    }

    private boolean isOnsale() {
        return stateOnsale != 0;
    }

    private void showPopup(View view, String goodsId, boolean isCollected) {
        // A popup opens only when none is open; onDismiss and ACTION_UP clear the flag again.
        if (!isTouchPop) {
            isTouchPop = true;
            shoppingGuideModule.showTouchPopup(view, isCollected, isRangeRegion, new PopupCallback() {
                @Override
                public void onAddToCart() {
                    addGoodsToCart();
                }

                @Override
                public void onCollect(boolean isCollected) {
                    toggleFavorite(goodsId, isCollected, view);
                }

                @Override
                public void onShare() {
                    showShareDialog();
                }

                @Override
                public void onDismiss() {
                    // Releases viewItem, the last long-pressed view, rather than the view this
                    // popup was shown for.
                    onTouchRelease(viewItem);
                    isTouchPop = false;
                }
            }, false);
        }
    }

    private void toggleFavorite(String goodsId, boolean isCollected, View view) {
        // Checks login again at tap time instead of using isLogin; a logged-out user is sent to
        // login and no favor state changes.
        if (LoginNavigator.isLoggedIn(getContext())) {
            // 已登录
            if (isCollected) {
                goodsListCollectPresenter.favorGoods(goodsId, 2, view);
            } else {
                goodsListCollectPresenter.favorGoods(goodsId, 1, view);
            }

            StatisticsUtils.onEvent(getContext(), "goodsdetail_collection");
            // This runs only when logged in, and it stores the state for mGoodsId,
            // the last long-pressed goods.
            GoodsFavorHelper.updateFavor(getContext(), mGoodsId, !isCollected);
        } else {
            // 未登录
            LoginNavigator.goLogin(getContext());
        }
    }

    private void showShareDialog() {
        // Sharing does nothing if otherModule was never injected.
        if (otherModule != null) {
            otherModule.showShare((Activity) getContext(), buildShareInfo(), coupon_goodslist_gridview, 5);
        }
    }


    /**
     * Built from the item at mPostion: the English brand name is preferred as title, with the
     * Chinese name when it is empty. The product URL carries the goods id, the app user's uid and
     * an android client marker.
     */
    private ShareInfo buildShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        if (!TextUtils.isEmpty(adapter.getDatas().get(mPostion).getBrandEnName())) {
            shareInfo.setTitle(adapter.getDatas().get(mPostion).getBrandEnName());
        } else {
            shareInfo.setTitle(adapter.getDatas().get(mPostion).getBrandCNName());
        }
        shareInfo.setName(adapter.getDatas().get(mPostion).getGoodsName());
        shareInfo.setZsPrice(adapter.getDatas().get(mPostion).getZsPrice());
        shareInfo.setUrl("https://m.store.example/product/" + adapter.getDatas().get(mPostion).getGoodsId() + ".html?m_cps_from_id=" + BaseXiuApplication.getAppInstance().getUid() + "&m_cps_from_client=android");
        shareInfo.setImgUrl(adapter.getDatas().get(mPostion).getGoodsImgUrl());
        return shareInfo;
    }

    /**
     * false dims the title and cart frames to 0.3 and true restores them to 1; highlightItem and
     * onTouchRelease call it.
     */
    private OnShareStateListener shareAction = new OnShareStateListener() {
        @Override
        public void onShareStateChanged(boolean isShare) {
            if (isShare) {
                coupon_goodslist_title.setAlpha(1f);
                coupon_goodslist_shopping_cart.setAlpha(1f);
            } else {
                coupon_goodslist_title.setAlpha(0.3f);
                coupon_goodslist_shopping_cart.setAlpha(0.3f);
            }
        }
    };

    private TouchAddCartPrenester.CheckGoodsDetailInfoCallBack checkGoodsDetailInfoCallBack =
            new TouchAddCartPrenester.CheckGoodsDetailInfoCallBack() {
                @Override
                public void onDetailChecked(boolean isSuccess) {
                    // Stores whether the detail load succeeded; addGoodsToCart checks this flag,
                    // and SKU selections are ignored here.
                    isCheckGoodsInfo = isSuccess;
                }

                @Override
                public void onSkuSelected(GoodsDetailSkuItemInfo item) {
                }
            };
}
