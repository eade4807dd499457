/*
 * Shows one product's detail screen: it reads a goods descriptor from the launching intent,
 * requests the full detail, and on a good result fills a two-page ViewPager (detail fragment,
 * picture fragment), saves browse history and refreshes collection and buy-button state. Buy and
 * add-to-cart first need both colorIndex and sizeIndex chosen, otherwise they open a size/color
 * dialog; with a choice they run a stock query whose result is routed by a from code to the
 * confirm-order page or to the cart. Logged-out cart adds go into the local database and logged-in
 * ones go through a network task. goodsDetailInfo, primSkuItem and selectSkuItem are shared state
 * set by the detail callback and selectSku, and most actions treat a visible pager as the sign
 * that the detail has loaded. Receivers are registered in onPageResume and unregistered in
 * onPause.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CartView.CartView;
import com.RippleEffect.RippleView;
import com.jakewharton.rxbinding2.view.RxView;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.base.BaseSP;
import com.valvovan.app.basexiu.bean.GoodsDetailSkuItemInfo;
import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.ui.activity.BrowserBigPictureActivity;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.db.ShoppingDBHelper;
import com.valvovan.app.moduleshopping.impl.goodsDetail.adapter.CommPagerStateAdapter;
import com.valvovan.app.moduleshopping.impl.goodsDetail.fragment.DetailBigPicFragment;
import com.valvovan.app.moduleshopping.impl.goodsDetail.fragment.DetailFragment;
import com.valvovan.app.moduleshopping.impl.goodsDetail.parse.GetAddShoppingCartTask;
import com.valvovan.app.moduleshopping.impl.goodsDetail.parse.GetGoodsDetailTaskV2;
import com.valvovan.app.moduleshopping.impl.goodsDetail.presenter.CollectPresenter;
import com.valvovan.app.moduleshopping.impl.goodsDetail.presenter.GoodsDetailPresenter;
import com.valvovan.app.moduleshopping.impl.goodsDetail.presenter.PurchaseLimitation;
import com.valvovan.app.moduleshopping.impl.goodsDetail.receiver.AddShowReceiver;
import com.valvovan.app.moduleshopping.impl.goodsDetail.view.AskToBuyDialog;
import com.valvovan.app.moduleshopping.impl.goodsDetail.view.GoodsDetailBrowsePopup;
import com.valvovan.app.moduleshopping.impl.goodsDetail.view.GoodsDetailSizeColorDialog;
import com.valvovan.app.moduleshopping.impl.goodsDetail.view.ScrollLayout;
import com.valvovan.app.moduleshopping.impl.shoppingCart.model.ShoppingCartModel;
import com.valvovan.app.moduleshopping.impl.task.GetShoppingNumTask;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;
import com.valvovan.umeng.sdk.annotation.StateType;

import framework.loader.ModuleOperator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modules.others.bean.ShareInfo;
import modules.shopping.bean.QueryStockInfo;
import modules.shopping.bean.ShoppingCartGoodsInfo;
import modules.shopping.task.OthersHelpTask;

import unnamed.PageInfoProvider;
import unnamed.DataCallback;
import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.PageStatHelper;
import unnamed.NetworkUtils;
import unnamed.NumberParser;
import unnamed.ToastUtil;
import unnamed.GoodsFavorHelper;
import unnamed.ChannelUtils;
import unnamed.ActionTrace;
import unnamed.PageTrace;
import unnamed.ModuleInject;
import unnamed.StockObserver;
import unnamed.DisposableHandle;
import io.reactivex.functions.Consumer;
import unnamed.MineModule;
import unnamed.ShareModule;
import unnamed.ShoppingModule;
import unnamed.JumpModule;
import unnamed.PopupCallback;
import unnamed.GoodsViewTracker;
import unnamed.StatTracker;
import unnamed.RecentGoodsHelper;

/**
 * 商品详情主界面
 */
public class DetailActivity extends BaseNewActivity implements PageInfoProvider, View.OnClickListener, RippleView.OnRippleCompleteListener {
    /**
     * From codes carried from checkStock through the stock observer into dispatchStockResult,
     * which compares them with equals to pick the follow-up: "1" opens the order page and "2" adds
     * to the cart.
     */
    private static String FROM_BUY = "1";// 立即购买
    private static String FROM_CART = "2";
    private static String FROM_COLLECT = "3";
    private RippleView mBackButton;// 返回
    private TextView tv_title0, tv_title1;// 商品,图文详情
    public RelativeLayout layout_main, layout_content;// 主layout
    public LinearLayout s_display_login_title;
    private LinearLayout xiu_not_network_layout;
    public ImageView page_title_back_img;// 返回按钮
    public RelativeLayout page_title_bg_layout;// 返回按钮 背景
    public Button btn_menu;// 菜单
    public RelativeLayout detail_bottom_layout;
    private LinearLayout detail_request_buy_layout;// 预约缺货到货通知
    private Button detail_request_buy_btn;
    private LinearLayout detail_addcart_layout;// 加入购物车、立即购买
    LinearLayout detail_bottom_service_layout;// 底部导航+客服
    TextView detailBottomFollowTv;// 底部导航--收藏文字
    private Button btn_addcart, btn_buy;// 加入购物车btn、立即购买btn
    private Button btn_cart;
    private TextView tv_addcart_anim;
    private RelativeLayout layout_cart;// 购物车按钮layout
    CartView mCartView;// 购物车按钮
    ImageView mShoppingCartIc;// 购物车空购物车 购物车图标
    private ImageView iv_collection;// 收藏按钮
    public Button btn_menu_circle;// 菜单
    public ImageView page_title_back_img_circle;// 返回按钮
    public LinearLayout layout_bigpic_dot;// 指示点layout
    public FrameLayout layout_bigpic;// 主图浏览
    public ScrollLayout scrollLayout_bigpic;// 主图浏览
    private LinearLayout layout_sizepic;// 尺寸浏览
    public ImageView iv_bottom_line;
    public ViewPager pager;
    public AskToBuyDialog mAskToBuyDialog;
    private CommPopupMenuWindow menuPopup;// 右上角弹出菜单
    /**
     * offset is the x position of the tab indicator under the first title, one is the extra shift
     * to reach the second title, recordOffset is the shift in use (0 or one), and currIndex is the
     * page selected last.
     */
    private int offset, one, recordOffset = 0, currIndex = 0; // 动画图片偏移量、图片 1
    /**
     * While true, onPageScrolled fades the title bar elements as the first page is dragged.
     */
    public boolean isShowChange = true;
    private FragmentManager manager;
    private ArrayList<Fragment> fragmentGroup;
    /**
     * Kept from onCreate so initPager can restore the fragments when it runs later, from initData
     * or from the reload button.
     */
    private Bundle savedInstanceState;
    private DetailFragment detailFragment;
    private DetailBigPicFragment picFragment;
    public List<String> descImgList;
    private SimpleGoodsVO simpleGoodsVO;
    private String sid;
    private String tid;
    /**
     * Snapshot of the sid list taken in onCreate and put back on every onPageResume, so pages
     * opened from here do not leave their sid entries behind.
     */
    private ArrayList<String> lastSidList;
    /**
     * Set by updatePvPageId after each detail result and sent as the referrer page id with cart
     * adds and orders; it stays null until that callback has run.
     */
    private String xiuPvPageId;
    /**
     * Written only by the first selectSku call, and only when the goods has more than one sku.
     */
    private int currentPrimSize;
    /**
     * -1 means nothing chosen; buyNow and addToCart test for <= -1 and addToCartFromStock for ==
     * -1. selectSku writes these fields only on its first call.
     */
    public int colorIndex= -1;
    public int sizeIndex= -1;
    private GetGoodsDetailTaskV2 getGoodsDetailTask;
    private OthersHelpTask otherHelpTask;
    private GoodsDetailSizeColorDialog sizeColorDialog;
    private ShoppingDBHelper db;
    /**
     * Set by the detail callback; many methods here dereference it without a check and rely on the
     * pager-visible test or on being called after the load.
     */
    public GoodsDetailInfo goodsDetailInfo;
    /**
     * The sku whose key matches the primary color and size of the loaded detail; the history entry
     * takes its first image and buildShareInfo uses it.
     */
    public GoodsDetailSkuItemInfo primSkuItem;
    /**
     * Last non-null result of detailFragment.buildSkuSelector, which supplies the sku sn, color,
     * size and image for cart adds and orders.
     */
    public GoodsDetailSkuItemInfo selectSkuItem;
    private GoodsDetailBrowsePopup goodsBrowsePopup;
    private GoodsDetailPresenter goodsDetailPresenter;
    private CollectPresenter collectPresenter;
    private DetailActivity mContext;
    /**
     * True when the detail reports stock 0 or on-sale state "0"; it blocks adding from the popup
     * and switches the bottom bar to request-buy when that is supported.
     */
    public boolean canNotBuy = false;
    /**
     * Replaced by the "goodsFrom" intent extra, which may be null; the view tracker call maps null
     * to an empty string, but the cart and order paths pass it on as is.
     */
    private String goodsFrom = "UC0000";
    private boolean favorGoods = false;
    /**
     * Replaced on every checkStock call so that each query carries its own from code.
     */
    private StockObserver<QueryStockInfo> queryStockInfoSubscriber;

    /**
     * These module fields are filled by ModuleOperator.inject in onCreate; callers that test for
     * null just skip their action when a module is absent.
     */
    @ModuleInject(value = "Shopping")
    ShoppingModule shoppingModule;
    @ModuleInject(value = "mine")
    MineModule mineModule;
    @ModuleInject(value = "other")
    ShareModule otherModule;
    @ModuleInject(value = "Guiding")
    JumpModule shoppingGuideModule;
    private AddShowReceiver addShowReceiver;

    /**
     * Reads the cart count from ShoppingCartModel and shows the cart badge with that number when
     * it is positive; otherwise it hides the badge with INVISIBLE, which keeps its space in the
     * layout. The presenter is given this handler to trigger after refreshing or animating. Built
     * with the no-argument Handler constructor during activity construction, so it runs on the
     * main looper. Any exception is printed and the badge is left unchanged.
     */
    private Handler changeShoppingNumHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                ShoppingCartModel mc = new ShoppingCartModel(DetailActivity.this);
                int cartAllNum = mc.getCartNum();
                if (cartAllNum > 0) {
                    layout_cart.setVisibility(View.VISIBLE);
                    mCartView.setCartNum(cartAllNum);
                } else {
                    layout_cart.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    };

    /**
     * Result of the size/color dialog: 1 runs a stock check for the cart and 2 runs one for
     * buy-now, both using the sku the detail fragment now shows; any other result does nothing.
     */
    GoodsDetailSizeColorDialog.SelectionCallback cancelCallBack = new GoodsDetailSizeColorDialog.SelectionCallback() {
        public void onSelect(int result) {
            if (result == 1) {
                checkStock("https://mportal.shop.example/goods/checkStock", detailFragment.getCurrentSkuItem().getGoodsSn(),
                        detailFragment.getCurrentSkuItem().getSkuSn(), FROM_CART);
            } else if (result == 2) {
                // 点击的立即购买
                checkStock("https://mportal.shop.example/goods/checkStock", detailFragment.getCurrentSkuItem().getGoodsSn(),
                        detailFragment.getCurrentSkuItem().getSkuSn(), FROM_BUY);
            }
        }
    };

    /**
     * Result of the request-buy dialog: 1 adds to the cart straight away, without a stock query,
     * and 2 tags the sid with the goods id and opens the order page using the fragment's current
     * sku.
     */
    AskToBuyDialog.CancelListener askToBuyCancelCallBack = new AskToBuyDialog.CancelListener() {
        public void onPerformCancel(int result, String colorText, String sizeText, String goodsSn, String skuSn) {
            if (result == 1) {
                addToCartFromStock(null, false);
            } else if (result == 2) {
                // 点击的立即购买
                setSidTag(goodsDetailInfo.getGoodsId());
                goToBuyPage(null, false);
            }
        }
    };

    ResultCallback getGoodsDetailCallBack = new ResultCallback() {
        public void onResult(Object info) {
            // The task can finish after the user has left the screen, so no views are touched once
            // the activity is finishing.
            if (isFinishing()) {
                return;
            }
            if (info != null) {
                goodsDetailInfo = (GoodsDetailInfo) info;
                if (goodsDetailInfo.isResult()) {
                    // A successful load hides the no-network panel in case an earlier offline
                    // attempt left it showing.
                    if (xiu_not_network_layout.getVisibility() == View.VISIBLE) {
                        xiu_not_network_layout.setVisibility(View.GONE);
                    }
                    // The key has the form c<color>s<size>; with primary color 2 and size 3 it is
                    // "c2s3". Each sku's key is compared with it, so the last match in list order
                    // wins.
                    String primKey = "c" + goodsDetailInfo.getPrimColor() + "s" + goodsDetailInfo.getPrimSize();
                    canNotBuy = (goodsDetailInfo.getStock() == 0 || goodsDetailInfo.getStateOnSale().equals("0")) ? true : false;
                    for (GoodsDetailSkuItemInfo skuInfo : goodsDetailInfo.getSkuList()) {
                        if (skuInfo.getKey().equals(primKey)) {
                            primSkuItem = skuInfo;// primSkuItem是查到的当前商品的sku
                        }
                        // When the goods cannot be bought, every sku's stock is forced to 0 so
                        // that each selection shows as sold out.
                        if (canNotBuy) {
                            skuInfo.setStock(0);
                        }
                    }
                    // After this, descImgList is never null: an empty or missing list is replaced
                    // by a new empty ArrayList.
                    if (!Preconditions.isListEmpty(goodsDetailInfo.getDescImgList())) {
                        descImgList = goodsDetailInfo.getDescImgList();
                    } else {
                        descImgList = new ArrayList<String>();
                    }
                    buildShareInfo();
                    refreshCollectionState();

                    // The bubble listener is attached only now because its popup reads
                    // goodsDetailInfo.isFavorGoods().
                    setupDetailFragmentListener();

                    // Builds a history entry from the loaded detail; the image comes from
                    // primSkuItem, so a primary sku must have matched above and must have at least
                    // one image.
                    GoodsInfo goodsInfo = new GoodsInfo();
                    goodsInfo.setGoodsSn(goodsDetailInfo.getGoodsSn());
                    goodsInfo.setGoodsName(goodsDetailInfo.getGoodsName());
                    goodsInfo.setGoodsImgUrl(primSkuItem.getImageList().get(0));
                    goodsInfo.setZsPrice(goodsDetailInfo.getZsPrice());
                    // The time, create date and create day all hold the same millisecond timestamp
                    // string.
                    goodsInfo.setTime("" + System.currentTimeMillis());
                    // 浏览记录中增加 一个是否上架的属性字段
                    goodsInfo.setStateOnsale(NumberParser.parseInt(goodsDetailInfo.getStateOnSale()));
                    goodsInfo.setId(goodsDetailInfo.getGoodsId());
                    goodsInfo.setCreateDate("" + System.currentTimeMillis());
                    goodsInfo.setCreateDay("" + System.currentTimeMillis());
                    //保存最近浏览记录
                    if (mineModule != null) {
                        mineModule.saveBrowseHistory(mContext, goodsInfo);
                    }
                    // Browse history is saved on every load when the module is present, but scan
                    // history only when the descriptor says it has not been added yet.
                    if (!simpleGoodsVO.isAddScanHistory())
                        if (otherModule != null) {
                            otherModule.addScanHistory(mContext, goodsInfo);
                        }
                    GoodsViewTracker.trackGoodsView(DetailActivity.this, goodsDetailInfo.getGoodsId(),
                            goodsDetailInfo.getZsPrice(),
                            goodsDetailInfo.getCategoryId(), goodsDetailInfo.getBrandInfo().getBrandId() + "",
                            goodsFrom != null ? goodsFrom : "");

                    // Showing the pager here is what the later pager-visible checks treat as
                    // "content loaded".
                    SHelper.setGone(layout_sizepic, layout_bigpic);
                    SHelper.setVisible(pager);
                    detailFragment.showGoodsDetail(goodsDetailInfo);
                } else {
                    // A failed result hides the pager, shows the server message and disables buy;
                    // only the error code "5001" also closes the screen.
                    SHelper.setGone(pager);
                    ToastUtil.showWarning(mContext, goodsDetailInfo.getErrorMsg());
                    btn_buy.setEnabled(false);
                    if (goodsDetailInfo.getErrorCode().equals("5001")) {
                        finish();
                    }
                }
                // The page id is refreshed for both successful and failed results, but not when
                // the result is null.
                updatePvPageId();
            } else {
                // A null result means there is no detail to show, so the screen closes.
                WpToast.makeText(DetailActivity.this, "该商品不存在", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * Shared by add and remove requests. Success flips the favor flag because the request was a
     * toggle; the "1" stat is sent only when the goods became collected.
     */
    DataCallback<ResponseInfo> onLoadCollectListener = new DataCallback<ResponseInfo>() {
        public void onSuccess(ResponseInfo info) {
            if (isFinishing()) {
                return;
            }
            if (info.isResult()) {
                goodsDetailInfo.setFavorGoods(!goodsDetailInfo.isFavorGoods());
                if (goodsDetailInfo.isFavorGoods()) {
                    refreshCollectionState();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("data", goodsDetailPresenter.buildStatData("1", goodsDetailInfo));
                    StatTracker.track(map);
                } else {
                    refreshCollectionState();
                }
                CommUtil.getInstance().resetCollectAnim(iv_collection);
            } else {
                // Error code "10008" is handled by marking the goods as collected; any other error
                // shows the server message and leaves the flag unchanged.
                if (info.getErrorCode().equals("10008")) {
                    goodsDetailInfo.setFavorGoods(true);
                    refreshCollectionState();
                } else {
                    ToastUtil.showWarning(mContext, info.getErrorMsg());
                }
            }
        }

        // A transport failure stops the collect animation started by the click and leaves the
        // favor flag unchanged.
        @Override
        public void onFailure(String errorCode) {
            if (isFinishing()) {
                return;
            }
            CommUtil.getInstance().resetCollectAnim(iv_collection);
            ToastUtil.showWarning(mContext, "操作失败，请稍后重试");
        }
    };

    /**
     * Handles the logged-in cart add. On success it re-fetches the cart count and plays the
     * add-to-cart animation only if that task reports true, then records stats and tracking. A
     * null result does nothing.
     */
    ResultCallback addCartCallback = new ResultCallback() {
        public void onResult(Object info) {
            if (isFinishing()) {
                return;
            }
            if (info != null) {
                ResponseInfo responseInfo = (ResponseInfo) info;
                if (responseInfo.isResult()) {
                    GetShoppingNumTask getShoppingNumTask = new GetShoppingNumTask(mContext, new ResultCallback() {
                        @Override
                        public void onResult(Object info) {
                            // The inner task's result is unboxed as a boolean, so it must deliver
                            // a Boolean.
                            if ((boolean) info) {
                                goodsDetailPresenter.playAddCartAnim(mCartView, mShoppingCartIc, changeShoppingNumHandler);
                            }
                        }
                    });
                    getShoppingNumTask.executeTask();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("data", goodsDetailPresenter.buildStatData("2", goodsDetailInfo));
                    StatTracker.track(map);
                    // Uses selectSkuItem, so selectSku must already have produced a sku.
                    GoodsFavorHelper.trackAddCart(DetailActivity.this, goodsDetailInfo.getGoodsId(), selectSkuItem.getSkuSn(), getSid(), getTid());
                    ToastUtil.show(mContext, "商品成功添加至购物袋");
                } else {
                    ToastUtil.showWarning(mContext, responseInfo.getErrorMsg());
                }
            }
        }
    };
    /**
     * Makes selectSku set up the initial color and size only on its first call.
     */
    private boolean firstUpdateSizeAndColorData = true;

    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);
        // The sid list is saved before anything else can change it, so onPageResume can restore
        // this state.
        lastSidList = SidManager.getInstance().getSidList();
        this.savedInstanceState = saveBundle;
        // Fills the @ModuleInject fields; until this runs they are null.
        ModuleOperator.inject(this);
    }

    @Override
    protected void initView() {
        // mContext must be set before the dip2px and screen-width calls below, which take it as
        // the context.
        goodsDetailPresenter = new GoodsDetailPresenter(this);
        collectPresenter = new CollectPresenter(this);
        mContext = this;
        detail_bottom_service_layout = (LinearLayout) findViewById(R.id.detail_bottom_service_layout);
        mCartView = (CartView) this.findViewById(R.id.detail_cart_view);
        mShoppingCartIc = (ImageView) this.findViewById(R.id.shopping_cart_ic);
        detailBottomFollowTv = (TextView) findViewById(R.id.detail_bottom_follow_tv);
        pager = (ViewPager) findViewById(R.id.vp_detail_main);
        xiu_not_network_layout = (LinearLayout) findViewById(R.id.xiu_not_network_layout);
        Button network_refresh = (Button) findViewById(R.id.xiu_not_network_refresh_btn);
        Button network_set = (Button) findViewById(R.id.xiu_not_network_set_btn);
        network_refresh.setOnClickListener(this);
        network_set.setOnClickListener(this);

        page_title_bg_layout = (RelativeLayout) findViewById(R.id.page_title_bg_layout);
        // The square title elements start fully transparent and are faded in by onPageScrolled;
        // the circle versions stay visible over the first page.
        page_title_bg_layout.setAlpha(0f);
        mBackButton = (RippleView) findViewById(R.id.page_title_back_rip);
        mBackButton.setOnRippleCompleteListener(this);
        page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
        // 为了实现效果
        page_title_back_img.setAlpha(0f);
        page_title_back_img_circle = (ImageView) findViewById(R.id.page_title_back_img_circle);
        layout_main = (RelativeLayout) findViewById(R.id.detail_main_layout);
        layout_content = (RelativeLayout) findViewById(R.id.detail_content_layout);
        s_display_login_title = (LinearLayout) findViewById(R.id.s_display_login_title);
        // 为了实现效果
        s_display_login_title.setAlpha(0f);
        tv_title0 = (TextView) findViewById(R.id.detail_title0);
        tv_title0.setOnClickListener(this);
        tv_title1 = (TextView) findViewById(R.id.detail_title1);
        tv_title1.setOnClickListener(this);

        // Example: on a 1080-pixel-wide screen at density 3, lineWidth is 150 and lineHeight is
        // 78, so offset = 540 - 150 - 39 = 351 and one = 228.
        int lineWidth = SHelper.dip2px(mContext, 50);
        int lineHeight = SHelper.dip2px(mContext, 26);
        iv_bottom_line = (ImageView) findViewById(R.id.iv_bottom_line);
        // 为了实现效果
        iv_bottom_line.setAlpha(0f);
        offset = CommUtil.getScreenWidth(mContext) / 2 - lineWidth - lineHeight / 2;
        Matrix matrix = new Matrix();
        // The indicator is moved with an image matrix translation rather than a layout change.
        matrix.postTranslate(offset, 0);
        iv_bottom_line.setImageMatrix(matrix);
        one = lineWidth + lineHeight;

        btn_menu = (Button) findViewById(R.id.detail_title_bt1);
        // 为了实现效果
        btn_menu.setAlpha(0f);
        btn_menu.setBackgroundResource(R.drawable.title_more_selector);
        btn_menu.setOnClickListener(this);
        btn_menu_circle = (Button) findViewById(R.id.detail_title_bt1_circle);
        btn_menu_circle.setOnClickListener(this);
        detail_request_buy_layout = (LinearLayout) findViewById(R.id.detail_request_buy_layout);
        detail_request_buy_btn = (Button) findViewById(R.id.detail_request_buy_btn);
        detail_request_buy_btn.setOnClickListener(this);
        detail_addcart_layout = (LinearLayout) findViewById(R.id.detail_addcart_layout);
        // The menu is built once here; its item positions follow the order of the addAction calls.
        initMenuPopup();
        detail_bottom_layout = (RelativeLayout) findViewById(R.id.detail_bottom_layout);
        btn_buy = (Button) findViewById(R.id.detail_buy_btn);
        btn_buy.setOnClickListener(this);
        btn_addcart = (Button) findViewById(R.id.detail_addcart_btn);
        btn_addcart.setOnClickListener(this);
        iv_collection = (ImageView) findViewById(R.id.detail_bottom_collection);
        iv_collection.setOnClickListener(this);
        layout_cart = (RelativeLayout) findViewById(R.id.detail_cart_layout);
        btn_cart = (Button) findViewById(R.id.detail_cart_btn);
        btn_cart.setOnClickListener(this);
        tv_addcart_anim = (TextView) findViewById(R.id.detail_addcart_anim_tv);
        tv_addcart_anim.getPaint().setFakeBoldText(true);
        // 大图+尺寸图
        scrollLayout_bigpic = (ScrollLayout) findViewById(R.id.detail_bigpic_scrolllayout);
        // The big-picture scroll layout is allowed to scroll.
        scrollLayout_bigpic.setIsScroll(true);
        layout_bigpic = (FrameLayout) findViewById(R.id.detail_bigpic_layout);
        layout_bigpic.setOnClickListener(this);
        layout_bigpic_dot = (LinearLayout) findViewById(R.id.detail_bigpic_dot_layout);
        layout_sizepic = (LinearLayout) findViewById(R.id.detail_sizepic_layout);
        layout_sizepic.setOnClickListener(this);
        mCartView.setClickListener(this);

    }

    private void initMenuPopup() {
        menuPopup = new CommPopupMenuWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        menuPopup.addAction(R.drawable.s_show_menu_share_ic, "分享");
        menuPopup.addAction(R.drawable.s_show_menu_search_ic, "搜索");
        menuPopup.addAction(R.drawable.s_show_menu_home_ic, "首页");
        menuPopup.addAction(R.drawable.s_show_menu_history_ic, "浏览记录");

        // Positions match the addAction order: 0 share, 1 search, 2 home, 3 browse history.
        menuPopup.setMenuItemClickListener((view, postion) -> {
            switch (postion) {
                case 0:
                    if (SHelper.isVisible(pager)) {
                        // Sharing needs the loaded detail, so it is blocked until the pager is
                        // visible.
                        otherModule.share(this, buildShareInfo(), btn_menu, 5);
                    } else {
                        ToastUtil.show(mContext, "商品内容加载完成才可以分享");
                    }
                    break;
                case 1:
                    if (shoppingGuideModule != null) {
                        shoppingGuideModule.openSearch(this);
                    }
                    break;
                case 2:
                    // Going home is done by sending a broadcast with this action string, not by
                    // starting an activity.
                    sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
                    break;
                case 3:
                    showBrowseHistory();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Builds the two-page pager, index 0 the detail fragment and index 1 the picture fragment. It
     * needs manager to be set, which initData does first. It can run more than once (the reload
     * button calls it again), and each run makes a new fragment list, adapter and listeners.
     */
    private void initPager(Bundle saveInstance) {
        fragmentGroup = new ArrayList<>();
        if (null == saveInstance) {
            detailFragment = (DetailFragment) DetailFragment.instantiate(this, DetailFragment.class.getName());
            picFragment = (DetailBigPicFragment) DetailBigPicFragment.instantiate(this, DetailBigPicFragment.class.getName());
        } else {
            // With saved state, the fragments are looked up in the manager under their class names
            // instead of being created again.
            detailFragment = (DetailFragment) manager.getFragment(saveInstance, DetailFragment.class.getName());
            picFragment = (DetailBigPicFragment) manager.getFragment(saveInstance, DetailBigPicFragment.class.getName());
        }
        fragmentGroup.add(detailFragment);
        fragmentGroup.add(picFragment);
        // An offscreen limit of 1 keeps both pages alive, so neither fragment is torn down when
        // the user swipes.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(new CommPagerStateAdapter(manager, fragmentGroup));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            // While dragging from page 0, percentage goes from 0 to 1. The square title parts fade
            // in at that rate and the circle parts fade out twice as fast; at 0.3 the menu alpha
            // is 0.3 and the circle alpha is 0.4. Above 0.7 the title and indicator are shown
            // fully; otherwise they use the detail fragment's last alpha so they match the fade of
            // its own scroll.
            @Override
            public void onPageScrolled(int position, float percentage, int paramInt3) {
                if (isShowChange) {
                    if (position == 0) {
                        btn_menu.setAlpha(percentage);
                        page_title_back_img.setAlpha(percentage);
                        page_title_bg_layout.setAlpha(percentage);

                        btn_menu_circle.setAlpha(1 - percentage * 2);
                        page_title_back_img_circle.setAlpha(1 - percentage * 2);
                        if (percentage > 0.7) {
                            s_display_login_title.setAlpha(1f);
                            iv_bottom_line.setAlpha(1f);
                        } else {
                            if (fragmentGroup.get(position) instanceof DetailFragment) {
                                float lastAlpha = ((DetailFragment) fragmentGroup.get(position)).getLastAlpha();
                                s_display_login_title.setAlpha(lastAlpha);
                                iv_bottom_line.setAlpha(lastAlpha);
                            }
                        }
                    }
                }
            }

            // Tab colors and recordOffset change only when the page really changes. The indicator
            // then moves to offset + recordOffset, for example 351 + 228 = 579 for page 1 in the
            // earlier example.
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        if (currIndex == 1) {
                            recordOffset = 0;
                            tv_title0.setTextColor(getResources().getColor(R.color.xiu_red));
                            tv_title1.setTextColor(getResources().getColor(R.color.xiu_tab_nor));
                        }
                        break;
                    case 1:
                        // A page view for the picture page is tracked every time it is selected,
                        // even if it was already selected before.
                        picFragment.trackPageView();
                        if (currIndex == 0) {
                            recordOffset = one;
                            tv_title0.setTextColor(getResources().getColor(R.color.xiu_tab_nor));
                            tv_title1.setTextColor(getResources().getColor(R.color.xiu_red));
                        }
                        break;
                }
                currIndex = position;
                Matrix matrix = new Matrix();
                matrix.postTranslate(offset + recordOffset, 0);
                iv_bottom_line.setImageMatrix(matrix);
            }
        });
        // Taps on the bottom service area go through trackServer, so the action trace is recorded
        // before the fragment's popup opens.
        RxView.clicks(detail_bottom_service_layout).subscribe((Consumer<Object>) view -> {
            trackServer(view);
        });
    }

    /**
     * Runs after each detail load. A null view is ignored. The popup gets the current favor state
     * and the fragment's isRangeRegion flag. Add-to-cart from it is refused when canNotBuy,
     * collect needs a login (toLogin(1)), and share needs the pager to be visible.
     */
    private void setupDetailFragmentListener() {
        detailFragment.setDetailBubbleActionsListener((View v) -> {
            if (v == null) {
                return;
            }
            boolean isCollected = goodsDetailInfo.isFavorGoods();
            shoppingGuideModule.showTouchPopup(v, isCollected,
                    detailFragment.isRangeRegion,
                    new PopupCallback() {
                        @Override
                        public void onAddToCart() {
                            if (canNotBuy) {
                                ToastUtil.showWarning(mContext, "本商品已售罄");
                            } else {
                                addToCart();
                            }

                        }

                        @Override
                        public void onCollect(boolean needShowPopUp) {
                            if (!LoginNavigator.isLogin(mContext)) {
                                goodsDetailPresenter.toLogin(1);
                            } else {
                                toggleCollection();
                            }
                        }

                        @Override
                        public void onShare() {
                            if (SHelper.isVisible(pager)) {
                                otherModule.share(DetailActivity.this, buildShareInfo(), btn_menu, 5);
                            } else {
                                ToastUtil.show(mContext, "商品内容加载完成才可以分享");
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }, true);
        });
    }

    /**
     * The view argument is not read; the method exists so that the action-trace annotation labels
     * the service tap.
     */
    @ActionTrace(value = "goodsdetail_server")
    private void trackServer(Object view) {
        detailFragment.showPopup();
    }

    /**
     * Closes the screen with a toast when there is no intent or no "goods" extra. Otherwise it
     * reads the sid, tid and goodsFrom extras and starts the detail task. Because the task starts
     * before the goods id check, the detail is still requested when the id is empty; only the
     * recent-goods record is skipped.
     */
    private void loadGoodsFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            WpToast.makeText(this, "该商品不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        sid = intent.getStringExtra("sid");
        tid = intent.getStringExtra("tid");
        goodsFrom = intent.getStringExtra("goodsFrom");
        simpleGoodsVO = (SimpleGoodsVO) intent.getSerializableExtra("goods");
        if (Preconditions.isNull(simpleGoodsVO)) {
            WpToast.makeText(this, "该商品不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        getGoodsDetailTask = new GetGoodsDetailTaskV2(mContext, getGoodsDetailCallBack);
        getGoodsDetailTask.executeTask(new SimpleGoodsVO[]{simpleGoodsVO});
        if (Preconditions.isEmpty(simpleGoodsVO.getGoodsId())) {
            return;
        }
        RecentGoodsHelper.saveGoodsId(this, simpleGoodsVO.getGoodsId());
    }

    /**
     * Both page-info getters return "" until the detail has loaded, and never return null.
     */
    @Override
    public String getPageGoodsSn() {
        return goodsDetailInfo != null ? Preconditions.nullToEmpty(goodsDetailInfo.getGoodsSn()) : "";
    }

    @Override
    public String getPageGoodsName() {
        return goodsDetailInfo != null ? Preconditions.nullToEmpty(goodsDetailInfo.getGoodsName()) : "";
    }

    @Override
    protected void releaseResources() {
        // Dropping the reference is enough here; cancelling happens in onComplete.
        otherHelpTask = null;
        goodsDetailPresenter.release();
    }

    /**
     * Called on each resume. It registers the receivers that onPause unregisters and refreshes the
     * cart badge. When logged in it checks the brand's collect state (only once the detail has a
     * brand id) and the goods' collect state, so the screen is correct after returning from login.
     * It then restores the sid list snapshot.
     */
    @Override
    @PageTrace(value = "DetailActivity")
    protected void onPageResume() {
        registerReceivers();
        goodsDetailPresenter.refreshCartNum(changeShoppingNumHandler);
        if (LoginNavigator.isLogin(mContext)) {
            // 检查是否收藏了当前品牌街
            if (goodsDetailInfo != null && !Preconditions.isNull(goodsDetailInfo.getBrandInfo()) && !Preconditions.isEmpty(goodsDetailInfo.getBrandInfo().getBrandId())) {
                collectPresenter.checkBrandCollected(goodsDetailInfo.getBrandInfo().getBrandId() + "", info -> {
                    if (detailFragment != null) {
                        detailFragment.updateFavorBrand(info.isResult());
                    }
                });
            }
            // 检查是否收藏了商品
            if (simpleGoodsVO != null && !Preconditions.isEmpty(simpleGoodsVO.getGoodsId())) {
                // The goods check uses the id from the intent, so it can run before the detail
                // arrives; in that case the answer is dropped because goodsDetailInfo is still
                // null.
                collectPresenter.checkGoodsCollected(simpleGoodsVO.getGoodsId(), info -> {
                    if (goodsDetailInfo != null) {
                        goodsDetailInfo.setFavorGoods(info.isResult());
                        refreshCollectionState();
                    }
                });
            }
        }
        SidManager.getInstance().restoreSidList(lastSidList, null);
        GoodsFavorHelper.trackPageView(this);
    }

    @Override
    protected View getTitleView() {
        return null;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_detail2_layout;
    }

    /**
     * manager and db are set before initPager and any cart use need them. When offline, only the
     * no-network panel is shown, and the reload button repeats the pager setup and load later.
     */
    @Override
    protected void initData() {
        manager = getSupportFragmentManager();
        db = new ShoppingDBHelper(mContext);
        if (NetworkUtils.isConnected(this)) {
            initPager(savedInstanceState);
            loadGoodsFromIntent();
        } else {
            SHelper.setGone(pager);
            SHelper.setVisible(xiu_not_network_layout);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.detail_title0) {
            // Tapping a title switches page only when the other page is showing.
            if (pager.getCurrentItem() == 1) {
                pager.setCurrentItem(0, true);
            }
        } else if (id == R.id.detail_title1) {
            if (pager.getCurrentItem() == 0) {
                pager.setCurrentItem(1, true);
            }
        } else if (id == R.id.detail_title_bt1 || id == R.id.detail_title_bt1_circle) {
            // The menu opens in any state, but the click stat is recorded only after loading
            // because it reads goodsDetailInfo.
            menuPopup.showMenu(btn_menu);
            HashMap<String, String> map;
            if (SHelper.isVisible(pager)) {
                map = new HashMap<>();
                map.put("data", goodsDetailPresenter.buildStatData("3", goodsDetailInfo));
                GoodsFavorHelper.trackMenuClick(mContext, goodsDetailInfo.getGoodsId());
                StatTracker.track(map);
            }

        } else if (id == R.id.detail_sizepic_layout) {
            layout_sizepic.setVisibility(View.GONE);
            layout_content.setVisibility(View.VISIBLE);
        } else if (id == R.id.detail_bigpic_layout) {
            layout_bigpic.setVisibility(View.GONE);
            layout_content.setVisibility(View.VISIBLE);
        } else if (id == R.id.detail_addcart_btn) {
            addToCart();
        } else if (id == R.id.detail_buy_btn) {
            // The "INSTALLMENT" preference is cleared before every buy-now.
            BaseSP.putString(this, "INSTALLMENT", "");
            buyNow();
        }
        // 点击界面中的‘重新加载’按钮
        else if (id == R.id.xiu_not_network_refresh_btn) {
            // Reload does nothing while the device is still offline.
            if (NetworkUtils.isConnected(this)) {
                SHelper.setVisible(pager);
                SHelper.setGone(xiu_not_network_layout);
                initPager(savedInstanceState);
                loadGoodsFromIntent();
            }
        }
        // 网络设置
        else if (id == R.id.xiu_not_network_set_btn) {
            startActivity(new Intent("android.settings.SETTINGS"));
        } else if (id == R.id.detail_request_buy_btn) // 点击的预约购买按钮
        {
            // Request-buy needs a login and then opens the request-buy dialog with from code 2.
            if (!LoginNavigator.isLogin(mContext)) {
                LoginNavigator.toLogin(this);
            } else {
                showAskToBuyDialog(2);
            }
        } else if (id == R.id.detail_bottom_collection) {
            // Collecting needs a login and a loaded detail. The heart animation starts here and is
            // reset by the collect listener when the request returns.
            if (!LoginNavigator.isLogin(mContext)) {
                goodsDetailPresenter.toLogin(1);
                ToastUtil.show(this, "请先登录");
            } else {
                if (SHelper.isVisible(pager)) {
                    CommUtil.getInstance().startCollectAnim(iv_collection);
                    toggleCollection();
                } else {
                    ToastUtil.showWarning(mContext, "商品内容加载完成才可收藏");
                }
            }
        }
    }

    /**
     * Without a full color and size choice it opens the dialog with code 2, whose callback later
     * runs the buy stock check; with a choice it checks stock directly. Unlike addToCart it has no
     * repeat-click guard.
     */
    @ActionTrace(value = "goodsdetail_pay")
    private void buyNow() {
        if (SHelper.isVisible(pager)) {
            if (colorIndex <= -1 || sizeIndex <= -1) { // 商品尺寸颜色没有唯一选定
                showSizeColorDialog(2);
            } else {
                checkStock("https://mportal.shop.example/goods/checkStock", detailFragment.getCurrentSkuItem().getGoodsSn(),
                        detailFragment.getCurrentSkuItem().getSkuSn(), FROM_BUY);
            }
        } else {
            ToastUtil.show(mContext, "商品内容加载完成才可购买");
        }
    }

    /**
     * Guard against overlapping add-to-cart requests. addToCart clears it and it is set again when
     * the dialog opens, when the content is not loaded, or when the stock observer completes or
     * fails. If a query never finishes, later taps are ignored.
     */
    private boolean isClickRunCompleted = true;

    @ActionTrace("goodsdetail_jionshoppingbag")
    private void addToCart() {
        if (isClickRunCompleted) {
            isClickRunCompleted = false;
        } else {
            return;
        }
        if (pager.getVisibility() == View.VISIBLE) {
            if (colorIndex <= -1 || sizeIndex <= -1) { // 商品尺寸颜色没有唯一选定
                // The dialog path clears the guard at once because no query is running yet; the
                // dialog's own callback calls checkStock without going through the guard.
                showSizeColorDialog(1);
                isClickRunCompleted = true;
            } else {
                checkStock("https://mportal.shop.example/goods/checkStock", detailFragment.getCurrentSkuItem().getGoodsSn(),
                        detailFragment.getCurrentSkuItem().getSkuSn(), FROM_CART);
            }
        } else {
            ToastUtil.show(mContext, "商品内容加载完成才可购买");
            isClickRunCompleted = true;
        }
    }

    @ActionTrace(value = "goodsdetail_historylist")
    private void showBrowseHistory() {
        if (SHelper.isVisible(pager)) {
            GoodsFavorHelper.trackBrowseHistory(mContext, goodsDetailInfo.getGoodsId());
            // A new popup is made on each call, using the loaded goods id and -1 for both of its
            // other arguments.
            goodsBrowsePopup = new GoodsDetailBrowsePopup(this, goodsDetailInfo.getGoodsId(), -1, -1);
            goodsBrowsePopup.showAsDropDown(layout_content);
        } else {
            ToastUtil.show(mContext, "商品内容加载完成才可查看");
        }
    }

    /**
     * Sends an add or a remove depending on the current flag. The collect listener flips the flag
     * only when the server reports success. An add sends terminal "4", sid and tid; a remove sends
     * only goodsId and is skipped when the id is null. The tracking call always reports the
     * intended new state.
     */
    @ActionTrace(value = "goodsdetail_collection")
    private void toggleCollection() {
        final boolean isCollected = goodsDetailInfo.isFavorGoods();
        if (!isCollected) {
            // 添加收藏
            PageStatHelper.onEvent(this, "商品收藏", "加入收藏", goodsDetailInfo.getGoodsSn() + "#" + goodsDetailInfo.getGoodsName(), null);
            Map<String, String> param = new HashMap<String, String>();
            param.put("goodsId", goodsDetailInfo.getGoodsId());
            param.put("terminal", "4");
            param.put("sid", getSid());
            param.put("tid", getTid());
            goodsDetailPresenter.addCollect(param, onLoadCollectListener);
        }
        if (isCollected) {
            // 删除收藏
            PageStatHelper.onEvent(this, "商品收藏", "移除收藏", goodsDetailInfo.getGoodsSn() + "#" + goodsDetailInfo.getGoodsName(), null);
            if (goodsDetailInfo.getGoodsId() != null) {
                Map<String, String> param = new HashMap<String, String>();
                param.put("goodsId", goodsDetailInfo.getGoodsId());
                goodsDetailPresenter.removeCollect(param, onLoadCollectListener);
            }
        }
        GoodsFavorHelper.trackCollect(mContext, goodsDetailInfo.getGoodsId(), !isCollected);
    }

    /**
     * Builds a fresh observer that captures the from code. onNext sends the result to
     * handleStockResult, and both onComplete and onError re-enable add-to-cart clicks.
     */
    private void prepareStockQuery(final String from) {
        queryStockInfoSubscriber = new StockObserver<QueryStockInfo>() {
            @Override
            public void onSubscribe(DisposableHandle handle) {

            }

            @Override
            public void onNext(QueryStockInfo queryStockInfo) {
                handleInfo(queryStockInfo);
            }

            @Override
            public void onComplete() {
                isClickRunCompleted = true;
            }

            @Override
            public void onError(Throwable e) {
                isClickRunCompleted = true;
                XiuLogger.getLogger().e("立即购买时，请求库存错误： " + e.toString());
            }

            private void handleInfo(QueryStockInfo queryStockInfo) {
                handleStockResult(queryStockInfo, from);
            }
        };
    }

    /**
     * The observer is prepared first because the presenter is handed the field as it stands at
     * call time.
     */
    public void checkStock(String url, String goodsSn, String goodsSku, String from) {
        prepareStockQuery(from);
        goodsDetailPresenter.queryStock(url, goodsSn, goodsSku, queryStockInfoSubscriber);
    }

    /**
     * When isIsChange is true, an empty sku means the chosen color and size is sold out, so only a
     * toast is shown; otherwise the server's goods, sku and price are used. When isIsChange is
     * false, the fragment's current sku is used and null is passed on.
     */
    private void handleStockResult(QueryStockInfo queryStockInfo, String from) {
        if (queryStockInfo.isIsChange()) {
            if (TextUtils.isEmpty(queryStockInfo.getGoodsSku())) {
                WpToast.makeText(this, "此颜色尺码已售罄", Toast.LENGTH_SHORT).show();
            } else {
                dispatchStockResult(queryStockInfo, from, true);
            }
            return;
        }
        dispatchStockResult(null, from, false);
    }

    /**
     * Only stock-supplied results tag the sid, using the goods id from the query. The from code
     * then selects buy or cart; any other code does nothing.
     */
    private void dispatchStockResult(QueryStockInfo queryStockInfo, String from, boolean fromStock) {
        if (fromStock) {
            setSidTag(queryStockInfo.getGoodsId());
        }
        if (from.equals(FROM_BUY)) {
            if (fromStock) {
                goToBuyPage(queryStockInfo, true);
            } else {
                goToBuyPage(queryStockInfo, false);
            }
        } else if (from.equals(FROM_CART)) {
            if (fromStock) {
                addToCartFromStock(queryStockInfo, true);
            } else {
                addToCartFromStock(queryStockInfo, false);
            }
        } else if (from.equals(FROM_COLLECT)) {
        }
        // 根据from返回相应的操作
    }


    /**
     * A single request-buy dialog is reused: the first call creates it, and later calls reload its
     * data and show the confirm button again.
     */
    private void showAskToBuyDialog(int from) {
        if (mAskToBuyDialog == null) {
            mAskToBuyDialog = new AskToBuyDialog(mContext, goodsDetailInfo, askToBuyCancelCallBack, sizeIndex, colorIndex, from);
        } else {
            mAskToBuyDialog.refreshData(mContext, goodsDetailInfo, askToBuyCancelCallBack, sizeIndex, colorIndex, from);
            mAskToBuyDialog.showConfirmButton();
        }
        mAskToBuyDialog.show();
    }

    /**
     * Does nothing before the detail loads. A new dialog is made each time, and the reference is
     * kept so selectSku can push selection changes into it.
     */
    public void showSizeColorDialog(int from) {
        if (Preconditions.isNull(goodsDetailInfo)) {
            return;
        }
        sizeColorDialog = new GoodsDetailSizeColorDialog(mContext, goodsDetailInfo, cancelCallBack, sizeIndex, colorIndex, from);
        sizeColorDialog.show();
    }

    /**
     * Returns false without doing anything unless both indices have been set to something other
     * than -1.
     */
    public boolean addToCartFromStock(QueryStockInfo queryStockInfo, boolean fromStock) {
        if (colorIndex == -1 || sizeIndex == -1) {
            return false;
        }
        if (fromStock) {
            return addToCartInternal(queryStockInfo, true);
        } else {
            return addToCartInternal(queryStockInfo, false);
        }
    }

    /**
     * Logged out: builds a local cart row and writes it to the database. Logged in: starts the
     * network add with goods sn, sku, quantity "1", checked "Y", source, referrer page id, sid and
     * tid. Both paths need selectSkuItem to be set.
     */
    private boolean addToCartInternal(QueryStockInfo queryStockInfo, boolean fromStock) {
        String skuTag = selectSkuItem.getSkuSn();
        // SKU为非登录状态下 增加商品SKU进入购物袋
        if (!LoginNavigator.isLogin(mContext)) {
            if (fromStock) {
                PageStatHelper.onEvent(this, "加入购物车", "加入购物车", queryStockInfo.getGoodsSn() + "#" + detailFragment.getCurrentSkuItem().getGoodsName(), null);
            } else {
                PageStatHelper.onEvent(this, "加入购物车", "加入购物车", detailFragment.getCurrentSkuItem().getGoodsSn() + "#" + detailFragment.getCurrentSkuItem().getGoodsName(), null);
                // Local limits are checked only on the non-stock path. First the purchase limit,
                // then the sku stock must exceed the quantity already in the cart and that
                // quantity must be below 10. Example: stock 3 with 3 already in the cart fails,
                // and stock 20 with 10 already in the cart also fails.
                if (PurchaseLimitation.canPurchase(mContext, goodsDetailInfo.getGoodsId(), goodsDetailInfo.getLimitSaleNum())) {
                    if (selectSkuItem.getStock() > db.getAmountBySku(skuTag)
                            && db.getAmountBySku(skuTag) < 10) {
                    } else {
                        ToastUtil.showWarning(mContext, "此商品库存不足");
                        return false;
                    }
                } else {
                    ToastUtil.showWarning(mContext, getResources().getString(R.string.out_of_limitation));
                    return false;
                }
            }
            // Fields are first filled from selectSkuItem and the detail; goods sn, price, id and
            // sku are then overwritten from the stock result or from the fragment's current sku.
            ShoppingCartGoodsInfo item = new ShoppingCartGoodsInfo();
            item.setGoodsSku(skuTag);
            item.setColor(selectSkuItem.getColor());
            item.setGoodsName(goodsDetailInfo.getGoodsName());
            if (selectSkuItem.getImageList() != null && selectSkuItem.getImageList().size() > 0) {
                item.setGoodsImgUrl(selectSkuItem.getImageList().get(0));
            }
            item.setGoodsId(goodsDetailInfo.getGoodsId());
            item.setLimitSaleNum(goodsDetailInfo.getLimitSaleNum());
            item.setActive(goodsDetailInfo.getPromotionInfo());
            item.setSize(selectSkuItem.getSize());
            item.setQuantity(1);
            item.setChecked("Y");
            item.setGoodsSource(goodsFrom);
            item.setReferrerPageId(xiuPvPageId);
            if (fromStock) {
                item.setGoodsSn(queryStockInfo.getGoodsSn());
                item.setPurchasePriceNew(queryStockInfo.getZsPrice());
                // Double.valueOf throws NumberFormatException for a price string that is not
                // numeric, and NullPointerException for null.
                item.setAmount(Double.valueOf(queryStockInfo.getZsPrice()));
                item.setGoodsId(queryStockInfo.getGoodsId());
                item.setGoodsSku(queryStockInfo.getGoodsSku());
            } else {
                item.setGoodsSn(detailFragment.getCurrentSkuItem().getGoodsSn());
                item.setPurchasePriceNew(detailFragment.getCurrentSkuItem().getZsPrice());
                item.setAmount(Double.valueOf(detailFragment.getCurrentSkuItem().getZsPrice()));
                item.setInventory(detailFragment.getCurrentSkuItem().getStock());
                item.setGoodsId(detailFragment.getCurrentSkuItem().getGoodsId());
                item.setGoodsSku(detailFragment.getCurrentSkuItem().getSkuSn());
            }
            item.setSid(getSid());
            item.setTid(getTid());

            // When addCartGoods returns false, the limit toast is shown, but the stat and tracking
            // calls below still run.
            if (db.addCartGoods(item)) {
                ToastUtil.show(mContext, "商品成功添加至购物袋");
                goodsDetailPresenter.playAddCartAnim(mCartView, mShoppingCartIc, changeShoppingNumHandler);
            } else {
                ToastUtil.show(this, "超过限购数量");
            }
            // 类别添加到购物车
            Map<String, String> map = new HashMap<String, String>();
            map.put("data", goodsDetailPresenter.buildStatData("2", goodsDetailInfo));
            StatTracker.track(map);
            // The database is closed after each local add.
            db.closeDatabase();
            GoodsFavorHelper.trackAddCart(this, goodsDetailInfo.getGoodsId(), selectSkuItem.getSkuSn(), getSid(), getTid());
        } else {
            if (fromStock) {
                new GetAddShoppingCartTask(mContext, addCartCallback).executeTask(
                        new String[]{queryStockInfo.getGoodsSn(), queryStockInfo.getGoodsSku(), "1", "Y", goodsFrom, xiuPvPageId, getSid(), getTid()});
            } else {
                new GetAddShoppingCartTask(mContext, addCartCallback).executeTask(
                        new String[]{detailFragment.getCurrentSkuItem().getGoodsSn(),
                                detailFragment.getCurrentSkuItem().getSkuSn(), "1", "Y", goodsFrom, xiuPvPageId, getSid(), getTid()});
            }


        }
        // true means an add was attempted; the logged-in outcome arrives later in addCartCallback.
        return true;
    }

    /*
     * 立即购买按钮处理
     */
    private void goToBuyPage(QueryStockInfo queryStockInfo, boolean fromStock) {
        if (!LoginNavigator.isLogin(mContext)) {
            goodsDetailPresenter.toLogin(0);
            return;
        }
        GoodsFavorHelper
                .trackBuyNow(this, goodsDetailInfo.getGoodsId(), selectSkuItem.getSkuSn(), getSid(), getTid());
        Bundle bundle = new Bundle();
        bundle.putString("brandId", goodsDetailInfo.getBrandInfo().getBrandId());
        bundle.putString("newskuIndex", selectSkuItem.getKey());
        bundle.putString("newcolortext", selectSkuItem.getColor());
        bundle.putString("newsizetext", selectSkuItem.getSize());
        bundle.putString("goodsName", goodsDetailInfo.getGoodsName());
        bundle.putString("goodsFrom", goodsFrom);
        bundle.putString("catalog_id", goodsDetailInfo.getCategoryId());

        // brandName takes getBrandEnName when it is not empty, otherwise getBrandCnName.
        if (TextUtils.isEmpty(goodsDetailInfo.getBrandEnName())) {
            bundle.putString("brandName", goodsDetailInfo.getBrandCnName());
        } else {
            bundle.putString("brandName", goodsDetailInfo.getBrandEnName());
        }
        // Sku, sn, price and id come from the stock result when it changed, otherwise from the
        // fragment's current sku.
        if (fromStock) {
            bundle.putString("goodsSku", queryStockInfo.getGoodsSku());
            bundle.putString("goodsSn", queryStockInfo.getGoodsSn());
            bundle.putString("price", queryStockInfo.getZsPrice());
            bundle.putString("goodsId", queryStockInfo.getGoodsId());
        } else {
            bundle.putString("goodsSku", detailFragment.getCurrentSkuItem().getSkuSn());
            bundle.putString("goodsSn", detailFragment.getCurrentSkuItem().getGoodsSn());
            bundle.putString("price", detailFragment.getCurrentSkuItem().getZsPrice());
            bundle.putString("goodsId", detailFragment.getCurrentSkuItem().getGoodsId());
        }
        bundle.putString("referrerPageId", xiuPvPageId);
        bundle.putString("sid", getSid());
        bundle.putString("tid", getTid());
        // The order page opens only when the shopping module was injected.
        if (shoppingModule != null) {
            shoppingModule.openConfirmOrder(this, bundle);
        }
    }

    private ShareInfo buildShareInfo() {
        // Share data is built from the primary sku, not from the user's current selection.
        return goodsDetailPresenter.buildShareInfo(goodsDetailInfo, primSkuItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK resumes the buy, using the fragment's current sku
        // instead of a stock result.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            goToBuyPage(null, false);
        }
    }

    @Override
    public String getPageType() {
        return "1";
    }

    @Override
    @PageTrace(value = "DetailActivity", state = StateType.PAUSE)
    public void onPause() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on onPageResume having registered it before the pause.
        super.onPause();
        sMenuSelectReceiver.unregister();
        unregisterReceiver(addShowReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open big-picture or size overlay and consumes the key; only with no
        // overlay open does the default back run.
        if (keyCode == KeyEvent.KEYCODE_BACK && (layout_bigpic.getVisibility() == View.VISIBLE || layout_sizepic.getVisibility() == View.VISIBLE)) {
            layout_bigpic.setVisibility(View.GONE);
            layout_sizepic.setVisibility(View.GONE);
            layout_content.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void openSizeChart() {
        // Does nothing when the detail has no size chart URL; otherwise it opens the URL in the
        // big-picture browser.
        if (TextUtils.isEmpty(goodsDetailInfo.getSizeUrl())) {
            return;
        }
        mContext.startActivity(new Intent(mContext, BrowserBigPictureActivity.class).putExtra("url", goodsDetailInfo.getSizeUrl()));
    }

    /**
     * The ripple back button behaves like the back key for overlays; otherwise it cancels the
     * detail and helper tasks before finishing so their callbacks do not run.
     */
    @Override
    public void onComplete(RippleView view) {
        if (SHelper.isVisible(layout_bigpic) || SHelper.isVisible(layout_sizepic)) {
            SHelper.setGone(layout_bigpic, layout_sizepic);
            SHelper.setVisible(layout_content);
        } else {
            if (getGoodsDetailTask != null) {
                getGoodsDetailTask.cancelTask(true);
            }
            if (otherHelpTask != null) {
                otherHelpTask.cancelTask(true);
            }
            finish();
        }
    }

    /**
     * Opens the shopping cart when the shopping module was injected.
     */
    @Override
    public void onclick(View v) {
        if (shoppingModule != null) {
            shoppingModule.openShoppingCart(this);
        }
    }

    private MenuSelectReceiver sMenuSelectReceiver;

    /**
     * New receiver objects are made on each call, matching the unregister in onPause.
     */
    protected void registerReceivers() {
        this.sMenuSelectReceiver = new MenuSelectReceiver(this);
        sMenuSelectReceiver.register();
        addShowReceiver = new AddShowReceiver(this);
        registerReceiver(addShowReceiver, new IntentFilter("ADD_UPDATE_SHOW_BROADCAST"));
    }

    /**
     * Its first line reads goodsDetailInfo, so it must only run after the detail has loaded. It
     * syncs the heart icon and text, stops the collect animation, and refreshes the buy buttons
     * with canNotBuy.
     */
    private void refreshCollectionState() {
        favorGoods = goodsDetailInfo.isFavorGoods();
        updateCollectionIcon(favorGoods);
        CommUtil.getInstance().resetCollectAnim(iv_collection);
        if (goodsDetailPresenter != null && goodsDetailInfo != null) {
            goodsDetailPresenter.updateBuyButtons(goodsDetailInfo, btn_addcart, btn_buy, canNotBuy);
        }
    }

    public void updateCollectionIcon(boolean favorGoods) {
        if (favorGoods) {
            iv_collection.setBackgroundResource(R.drawable.comm_heart_foc);
            detailBottomFollowTv.setText("已收藏");
        } else {
            iv_collection.setBackgroundResource(R.drawable.comm_heart_nor);
            detailBottomFollowTv.setText("收藏");
        }
    }

    /**
     * The first call sets up the starting choice. If canNotBuy, both indices are -1 and the fields
     * are left unchanged. If there is one sku, the primary color and size are used and stored.
     * Otherwise only the primary color is stored, the primary size goes to currentPrimSize and
     * size stays -1. The choice is pushed to any open dialogs, the fragment returns the matching
     * sku, and selectSkuItem changes only when that sku is non-null.
     */
    public GoodsDetailSkuItemInfo selectSku(int colorIndex, int sizeIndex) {
        List<GoodsDetailSkuItemInfo> skuList = goodsDetailInfo.getSkuList();
        if (firstUpdateSizeAndColorData) {
            if (canNotBuy) {
                colorIndex = -1;
                sizeIndex = -1;
            } else if (skuList.size() == 1) {
                colorIndex = goodsDetailInfo.getPrimColor();
                this.colorIndex = colorIndex;
                sizeIndex = goodsDetailInfo.getPrimSize();
                this.sizeIndex = sizeIndex;
            } else {
                colorIndex = goodsDetailInfo.getPrimColor();
                this.colorIndex = colorIndex;
                currentPrimSize = goodsDetailInfo.getPrimSize();
                sizeIndex = -1;
            }
            firstUpdateSizeAndColorData = false;
        }
        if (sizeColorDialog != null) {
            sizeColorDialog.updateSelection(colorIndex, sizeIndex);
        }
        if (mAskToBuyDialog != null) {
            mAskToBuyDialog.refreshSkuButtons(colorIndex, sizeIndex);
        }
        GoodsDetailSkuItemInfo currentSkuItem = detailFragment.buildSkuSelector(colorIndex, sizeIndex);
        if (currentSkuItem != null) {
            selectSkuItem = currentSkuItem;
        }
        return currentSkuItem;
    }

    /**
     * Stays 0 until the first selectSku call on a goods with more than one sku.
     */
    public int getCurrentPrimSize() {
        return currentPrimSize;
    }

    public String getDetailFragmentInfo() {
        return detailFragment.getOriginalPrice();
    }

    public void showRequestBuy() {
        detail_addcart_layout.setVisibility(View.GONE);
        detail_request_buy_layout.setVisibility(View.VISIBLE);

    }

    public void updateBottomLayout() {
        // The request-buy bar replaces the cart and buy bar only when the goods cannot be bought
        // and supports request-buy.
        if (canNotBuy && goodsDetailInfo.isSupportAskBuy()) {
            showRequestBuy();
        } else {
            detail_addcart_layout.setVisibility(View.VISIBLE);
            detail_request_buy_layout.setVisibility(View.GONE);
        }
    }

    public void applyMainLayout() {
        goodsDetailPresenter.attachMainLayout(layout_main);
    }

    private String getSid() {
        // An empty or missing sid extra falls back to the sid currently held by SidManager.
        return TextUtils.isEmpty(sid) ? SidManager.getInstance().getSid() : sid;
    }

    private String getTid() {
        // An empty or missing tid extra falls back to the app's channel id.
        return TextUtils.isEmpty(tid) ? ChannelUtils.getChannelId(mContext) : tid;
    }

    private void updatePvPageId() {
        xiuPvPageId = XiuTrackerAPI.getPageId();
    }

    private void setSidTag(String brandId) {
        // The tag is the prefix "商品:" followed by the id passed in; callers here pass a goods id.
        SidManager.getInstance().setSidTag("商品:" + brandId);
    }

}
