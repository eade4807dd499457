/*
 * Shows one product's detail screen as a three-page tabbed pager and sends two requests, one for
 * the product detail and one for the cart count. onCreate registers on the default EventBus, reads
 * an optional "product_id" extra, builds the pages and then starts the product request. getData
 * stores the result in productBean, fills the info and detail fragments, and greys out the
 * purchase buttons when the product is flagged invalid. productBean is later read by the share
 * action and the two purchase dialogs. Events from the EventBus swap the tab strip for the plain
 * title and refresh the cart badge until onDestroy unregisters.
 */
package com.valvovan.project.app.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.common.WebViewActivity;
import com.valvovan.project.app.goods.adapter.ItemTitlePagerAdapter;
import com.valvovan.project.app.goods.data.CartCommonData;
import com.valvovan.project.app.goods.data.GoodsDetailData;
import com.valvovan.project.app.goods.event.CartChangeEvent;
import com.valvovan.project.app.goods.event.GoodsDetailPageEvent;
import com.valvovan.project.app.goods.fragment.GoodsCommentFragment;
import com.valvovan.project.app.goods.fragment.GoodsDetailFragment;
import com.valvovan.project.app.goods.fragment.GoodsInfoFragment;
import com.valvovan.project.app.goods.view.NoScrollViewPager;
import com.valvovan.project.app.goods.view.SelectSizeAndColorDialog;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.ActivityUtil;
import com.valvovan.project.app.tools.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailActivity extends BaseActivity {
    @BindView(R.id.tl_3)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_content)
    NoScrollViewPager viewPager;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.btn_cart)
    Button btnCart;
    @BindView(R.id.tv_goods_detail_service)
    TextView tvGoodsDetailService;
    @BindView(R.id.tv_goods_detail_cart)
    TextView tvGoodsDetailCart;
    /**
     * Cart badge, shown only while the server reports a count above zero.
     */
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;//购物车数量
    /**
     * Page order must match mTitles, and index 2 must hold the GoodsCommentFragment because both
     * selection listeners cast that entry.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private GoodsInfoFragment goodsInfoFragment;
    private GoodsDetailFragment goodsDetailFragment;
    private GoodsCommentFragment goodsCommentFragment;
    private String[] mTitles = {"商品", "详情", "评价"};
    /**
     * Default id, replaced in onCreate when the launching intent carries a "product_id" extra.
     */
    private String productId = "50567123415645";
    /**
     * Null until getData receives result "1" with non-null data; the share click checks for null,
     * while the dialogs receive it unchanged.
     */
    private GoodsDetailData.DataBean productBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so events stop reaching this activity after it
        // is gone.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_good_detail);
        // Must run before initView, which reads the bound views.
        ButterKnife.bind(this);
        if (getIntent().hasExtra("product_id")) {
            productId = getIntent().getStringExtra("product_id");
        }
        // initView runs first because onSuccess writes into the fragments that initView creates.
        initView();
        getData();
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("图文详情");
        // The right title button opens a share panel whose link is built from productId; the
        // description is the product name, or empty while productBean is still null.
        setRightTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb("http://mobile.shop.example/h5/item.html?id=" + productId);
                web.setTitle("商城商品");//标题
                web.setThumb(new UMImage(GoodsDetailActivity.this, R.drawable.logo));  //缩略图
                if (productBean != null) {
                    web.setDescription(productBean.getProductName());//描述
                } else {
                    web.setDescription("");//描述
                }
                new ShareAction(GoodsDetailActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN
                        ).setCallback(shareListener).open();
            }
        });
        // title_iv_1 and title_name_tv come from BaseActivity; the title text starts hidden so the
        // tab strip shows in its place until a GoodsDetailPageEvent swaps them.
        title_iv_1.setBackgroundResource(R.drawable.share);
        title_name_tv.setVisibility(View.GONE);
        slidingTabLayout.setVisibility(View.VISIBLE);

        goodsInfoFragment = GoodsInfoFragment.newInstance();
        goodsDetailFragment = GoodsDetailFragment.newInstance();
        // Only the comment fragment receives the product id up front; the other two get their
        // content later through loadContent.
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("from", "fragment");
        goodsCommentFragment = GoodsCommentFragment.newInstance(bundle);
        fragmentList.add(goodsInfoFragment);
        fragmentList.add(goodsDetailFragment);
        fragmentList.add(goodsCommentFragment);
        viewPager.setAdapter(new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList, mTitles));
        // With three pages, a limit of 3 keeps every fragment alive, so loadContent also reaches
        // pages that are not on screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        // Called after the adapter is set so the strip can take its titles from it.
        slidingTabLayout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This listener and the tab listener below both call showThisPage, so the comment
                // page is notified whether it is reached by swiping or by tapping its tab.
                if (position == 2) {
                    ((GoodsCommentFragment) fragmentList.get(position)).showThisPage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 2) {
                    ((GoodsCommentFragment) fragmentList.get(position)).showThisPage();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        getCartCount();
    }


    private void getData() {
        // The product id is sent as "pid" together with a fixed "channel" value.
        Map<String, String> parmar = new HashMap<>();
        parmar.put("pid", productId);
        parmar.put("channel", "4");
        ServiceManger.getInstance().getGoodsDetail(parmar, new BaseRequestCallback<GoodsDetailData>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to BaseActivity so it can be disposed along with the
                // activity.
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
                LogUtils.i("开始请求！！！！！！！！");
                // The progress dialog is dismissed in onEnd, in onFailed, and also when the server
                // result is not "1".
                mDialog.showProgressDialog("加载中……");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
                LogUtils.i("请求结束！！！！！！！！");
            }

            @Override
            public void onFailed(String msg) {
                mDialog.dissmissDialog();

                LogUtils.i("请求结束！！！！！！！！" + msg);
                super.onFailed(msg);
            }

            @Override
            public void onSuccess(GoodsDetailData data) {
                if (data != null) {
                    // Result "1" means success; any other value, null included, shows the server's
                    // message in a toast.
                    if (TextUtils.equals("1", data.getResult().getResult())) {
                        if (data.getData() != null) {
                            productBean = data.getData();
                            if (goodsInfoFragment != null) {
                                goodsInfoFragment.loadContent(data.getData());
                            }
                            if (goodsDetailFragment != null) {
                                goodsDetailFragment.loadContent(data.getData().getProductDetail(), data.getData().getSupplierId());
                            }
                            // Any nonzero isInvalid disables both purchase buttons and greys them;
                            // nothing here enables them again.
                            if (productBean.getIsInvalid() != 0) {
                                btnBuy.setEnabled(false);
                                btnCart.setEnabled(false);
                                btnBuy.setBackgroundResource(R.color.c_cdcdcd);
                                btnCart.setBackgroundResource(R.color.c_cdcdcd);
                            }
                        }

                    } else {
                        mDialog.dissmissDialog();
                        RxToast.info(data.getResult().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Fetches the cart count and updates the badge; called once from initView and again on every
     * CartChangeEvent.
     */
    private void getCartCount() {
        ServiceManger.getInstance().getCartNum(new BaseRequestCallback<CartCommonData>() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtils.i("开始请求！！！！！！！！");
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                LogUtils.i("请求结束！！！！！！！！");
            }

            @Override
            public void onFailed(String msg) {
                // A failure is only logged, so the badge keeps its previous state.
                LogUtils.i("请求结束！！！！！！！！" + msg);
            }

            @Override
            public void onSuccess(CartCommonData data) {
                if (data != null) {
                    // Integer.valueOf throws on a count that is not numeric, and the catch then
                    // leaves the badge unchanged; for example "3" shows the badge with text 3, and
                    // "0" hides it.
                    try {
                        if (TextUtils.equals("1", data.getResult().getResult())) {
                            if (Integer.valueOf(data.getData()) > 0) {
                                tvCartCount.setVisibility(View.VISIBLE);
                                tvCartCount.setText(data.getData());
                            } else {
                                tvCartCount.setVisibility(View.GONE);
                            }
                        } else {
                            RxToast.info(data.getResult().getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    /**
     * With isShowInfo true, paging is locked and the tab strip slides out while the title slides
     * in; with false, the reverse happens. It runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePageEvent(GoodsDetailPageEvent event) {
        if (event.isShowInfo()) {
            // Stops swiping between pages while the title replaces the tabs.
            viewPager.setNoScroll(true);
            Animation topInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_from_top);
            slidingTabLayout.startAnimation(topInAnim);
            slidingTabLayout.setVisibility(View.GONE);
            Animation topInTitleAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
            title_name_tv.startAnimation(topInTitleAnim);
            title_name_tv.setVisibility(View.VISIBLE);
        } else {
            viewPager.setNoScroll(false);
            Animation topInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_from_title_bottom);
            title_name_tv.startAnimation(topInAnim);
            title_name_tv.setVisibility(View.GONE);
            Animation topInTitleAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_title_bottom);
            slidingTabLayout.startAnimation(topInTitleAnim);
            slidingTabLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reloads the count from the server instead of reading it from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePageEvent(CartChangeEvent event) {
        getCartCount();
    }

    @OnClick({R.id.tv_goods_detail_service, R.id.tv_goods_detail_cart, R.id.btn_buy, R.id.btn_cart})
    public void onViewClicked(View view) {
        // Handles clicks from the four views wired up in GoodsDetailActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.tv_goods_detail_service:
                // Opens the customer-service chat page in WebViewActivity through its "url" extra.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://v1.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID&s=1"));


                break;
            case R.id.tv_goods_detail_cart:
                ActivityUtil.startToActivity(this, ShoppingCartActivity.class);
                break;
            case R.id.btn_buy:
                // Buy and add-to-cart open the same dialog with the current productBean and differ
                // only in the label passed last; their cancel listeners do nothing.
                new SelectSizeAndColorDialog(this, R.style.dialog, new SelectSizeAndColorDialog.SelectDialogCancelListener() {
                    @Override
                    public void onCancelClick(View v) {

                    }
                }, productBean, "立即购买").show();
                break;
            case R.id.btn_cart:
                new SelectSizeAndColorDialog(this, R.style.dialog, new SelectSizeAndColorDialog.SelectDialogCancelListener() {
                    @Override
                    public void onCancelClick(View v) {

                    }
                }, productBean, "加入购物车").show();


                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Built when the activity is constructed, so it already exists before any share click; it
     * toasts on success and on error and ignores start and cancel.
     */
    UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            RxToast.showToast("成功了");
        }

        /**
         * 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            RxToast.showToast("失败" + t.getMessage());
        }

        /**
         * 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
