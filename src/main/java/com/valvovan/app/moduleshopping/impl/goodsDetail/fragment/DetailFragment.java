/*
 * Shows the product detail page inside a DetailActivity: it binds the views of an inflated scroll
 * layout, fills them from a GoodsDetailInfo, mostly through DetailPresenter, and redraws the color
 * and size option buttons when the SKU choice changes. Data enters through showGoodsDetail, which
 * fills the views, snapshots the first product's name, prices, delivery and packaging as the
 * "original" values, and asks the activity to select the primary color and size. buildSkuSelector
 * rebuilds the option buttons for a pair of indices and applies the matching SKU to the price,
 * delivery, packaging and picture areas. Option clicks write colorIndex and sizeIndex back onto
 * the activity and call its selectSku. The root scroll position drives the alpha of the activity's
 * title bar views, and the picture pager shares lastPicList with the full-screen picture layer.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.valvovan.app.basexiu.base.BaseHtml5Activity;
import com.valvovan.app.basexiu.base.BaseSP;
import com.valvovan.app.basexiu.bean.ComparePriceVO;
import com.valvovan.app.basexiu.bean.DeliverInfo;
import com.valvovan.app.basexiu.bean.GoodsDetailSkuItemInfo;
import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsCommentVOInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsPromotionInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.SGoodBrandInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.coupon.view.CouponButton;
import com.valvovan.app.basexiu.coupon.view.GoodsDetailCouponPop;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.ui.activity.BrowserBigPictureActivity;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailBasicInfoActivity;
import com.valvovan.app.moduleshopping.impl.goodsDetail.adapter.DetailPicPagerAdapter;
import com.valvovan.app.moduleshopping.impl.goodsDetail.adapter.ReLookHorizontalAdapter;
import com.valvovan.app.moduleshopping.impl.goodsDetail.bean.DetailRecommendListInfo;
import com.valvovan.app.moduleshopping.impl.goodsDetail.parse.GetDetailRecommendTask;
import com.valvovan.app.moduleshopping.impl.goodsDetail.presenter.DetailPresenter;
import com.valvovan.app.moduleshopping.impl.goodsDetail.view.ChildViewPager;
import com.valvovan.app.moduleshopping.impl.goodsDetail.view.FlowersPayMentPopup;
import com.valvovan.app.moduleshopping.impl.goodsDetail.view.GoodsDetailScrollView;
import com.valvovan.app.moduleshopping.impl.goodsDetail.view.PromotionColumnView;
import com.valvovan.app.moduleshopping.impl.goodsDetail.view.ScrollLayout;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.CommView.CommPopWindowConfig;
import com.valvovan.commLib.widget.FlowLayout;
import com.valvovan.commLib.widget.dialog.CommTextviewIOSDlg;

import framework.loader.ModuleOperator;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ActionTrace;
import unnamed.BubbleActionsListener;
import unnamed.ActivityLauncher;
import unnamed.ChannelUtils;
import unnamed.DataCallback;
import unnamed.GoodsFavorHelper;
import unnamed.GoodsTrackHelper;
import unnamed.JumpModule;
import unnamed.LoginNavigator;
import unnamed.ModuleInject;
import unnamed.NumberParser;
import unnamed.PopupHelper;
import unnamed.PriceFormatter;
import unnamed.ResultCallback;
import unnamed.ScrollListener;
import unnamed.StatisticsUtils;
import unnamed.ToastUtil;

/**
 * Handles clicks for most of its own views through onClick and clicks on recommendation items
 * through onItemClick; the host activity must be a DetailActivity, because onCreate and the
 * buy-button helpers cast getActivity() to it.
 */
public class DetailFragment extends Fragment implements View.OnClickListener, ReLookHorizontalAdapter.OnItemClickListener {
	private GoodsDetailScrollView root;
	/** 顶部商品图片 */
	private ChildViewPager detail_child_pager;
	/**
	 * Rebuilt by setupPicPager for each new picture list; onStop releases its images and onStart
	 * reloads them from lastPicList.
	 */
	DetailPicPagerAdapter childAdapter;
	private TextView detail_child_pager_num_tv;

	/** 商品信息相关布局ID */

	/**商品名称*/
	private TextView detail_name;
	private TextView detail_brand;
	/**商品价格*/
	private TextView detail_price;// 原价
	private TextView detail_price1;// 售价
	private TextView detail_price_description;// 售价简介
	private TextView goods_detail_pre_tv;// 尺码国家前缀
	private TextView goods_detail_post_tv;// 尺码国家后缀

	/**比价*/
	private LinearLayout detail_price_comparable_layout;
	private TextView tv_comparable_web; // 比几家
	private ImageView iv_comparable_arrow;
	private LinearLayout comparable_detail_layout;

	private TextView detail_comparable_price;
	private TextView detail_comparable_tax;
	private TextView detail_comparable_logisticscost;

	/**花呗分期相关 */
	private LinearLayout detail_sales_installment_ll;
	private TextView installment_price_tv;

	/**优惠折 */
	private LinearLayout detail_sales_layout;
	private LinearLayout detail_sales_promotion_ll;

	/**物流运费 */
	private LinearLayout detail_delivery_layout;
	private LinearLayout detail_delivery_info;

	/** 礼品包装 */
	private LinearLayout detail_gift_wrapping_layout;
	/**
	 * Set from the goods info or the applied SKU; a click on the gift-wrapping row opens this
	 * goods id in a new detail page only when it is non-null.
	 */
	private String currentPackagingGoodsId;
	private boolean currentSupportPacagin;

	/**商品属性相关布局id */
	/**所有属性外层布局*/
	LinearLayout prompt_info_list;
	/**颜色*/
	private FlowLayout fl_color;
	/**尺码*/
	private FlowLayout fl_size;
	/**颜色尺码*/
	private TextView tv_size_name;
	/**商品尺码表相关*/
	private GoodsDetailSkuItemInfo mItemInfo;
	/**
	 * Set only by applySkuItem and returned by getCurrentSkuItem; it stays null until the first
	 * SKU is applied, yet openGoodsBasicInfo and the installment popup read it.
	 */
	private GoodsDetailSkuItemInfo mCurrentItemInfo;
	/**
	 * Compared with each applied SKU's delivery info, so the delivery row is redrawn only when it
	 * differs.
	 */
	private DeliverInfo currentDeliverInfo;

	/**商品评论相关布局id*/
	private TextView goods_detail_comment_tv;
	private TextView tv_comment_demo_name;           //商品评论用户名
	private TextView tv_comment_demo_date;           //商品评论时间
	private TextView tv_comment_demo_content;        //商品评论内容
	private TextView tv_comment_demo_color_size;     //商品评论尺码颜色
	private RatingBar rb_comment_demo_stars;         //用户评价
	private LinearLayout goods_detail_comment_demo;  //默认第一条评论信息

	/** 品牌推荐 */
	// 品牌描述
	ViewGroup goods_detail_brand_iv_layout;
	private TextView brand_name;
	private TextView s_goods_product;       //品牌商品数量
	private ImageView s_goods_brand_logo_iv;//品牌Logo
	private TextView s_goods_brand_attention_tv; // 关注品牌

	private RelativeLayout detail_recommend_layout;
	private RecyclerView mReLookReCyclerView;

	/**
	 * The current* strings mirror what the name and price views show now; the original* ones are a
	 * one-time snapshot taken on the first recordCurrentInfo call and rebuilt into a SKU by
	 * buildOriginalSkuItem when nothing is selected.
	 */
	private String currentGoodsname;
	private String currentPrice;
	private String currentZsPrice;
	private String currentGoodsSn;
	private String currentGoodsSku;
	private String originalGoodsname;
	private String originalZsPrice;
	private String originalPrice;
	private DeliverInfo originalDeliverInfo;
	private String originalPackagingGoodsId;
	private boolean originalSupportPacagin;

	/**
	 * Snapshot of the click-stream sid list taken in onCreate and passed to the brand and
	 * recommendation tracking calls.
	 */
	private ArrayList<String> lastSidList;

	private BaseImageLoaderUtils util;

	/**
	 * Set by showGoodsDetail; the click handlers, SKU building and coupon binding all dereference
	 * it, so they rely on showGoodsDetail having run first.
	 */
	public GoodsDetailInfo goodsDetailInfo;
	/**
	 * Written by the picture touch listener on each ACTION_DOWN; true when the press landed in the
	 * top 200 pixels of a picture page within screen width.
	 */
	public boolean isRangeRegion = false;
	/**
	 * True means the next click on the compare row unfolds the details; each click flips it.
	 */
	private Boolean isComparableFoldOut = true;// 比几家折叠
	/**
	 * Cleared after the first recordCurrentInfo so the original snapshot is taken once per
	 * fragment.
	 */
	private boolean isOriginalInfo = true;// 是否尚未记录原始信息
	/**
	 * Brand attention state, 0 or 1; sent to the presenter on a toggle click, flipped when the
	 * server reports success, and reset from isFavorBrand by updateBrandAttention.
	 */
	private int attenType = 0;

	/**
	 * Passed as the last argument of the activity's checkStock when an installment plan is picked
	 * with both color and size chosen.
	 */
	private static String FROM_BUY = "1";

	/**
	 * Filled by ModuleOperator.inject in onCreateView; openComments checks it for null before
	 * opening the comment list.
	 */
	@ModuleInject(value = "Guiding")
	JumpModule shoppingGuideModule;

	/**
	 * The host activity, taken in onCreate; its title bar views, SKU indices and stock helpers are
	 * used throughout.
	 */
	private DetailActivity mContext;

	/**
	 * Scroll metrics filled by initScrollMetrics: scrollHeight is 280dp in pixels, startShow is
	 * 80dp, diffValue is their difference and averageHeight its reciprocal, used to turn scroll
	 * offset into alpha.
	 */
	private int scrollHeight = 0;
	/** ScrollView高度的1/n */
	private double oneHeight = 0;
	/** ScrollView高度(n-80)之后1/n */
	private double averageHeight = 0;
	private int startShow = 0;
	/** 减少的距离distance，用于求平均数 */
	private int diffValue = 0;

	private FrameLayout layout_bigpic;
	private ScrollLayout scrollLayout_bigpic;
	private LinearLayout layout_bigpic_dot;
	private RelativeLayout layout_content;
	private ReLookHorizontalAdapter adapter;
	public DetailRecommendListInfo detailRecommendtListInfo;

	/**
	 * Promotion rows are appended to detail_sales_promotion_ll without clearing it, so this flag
	 * lets them be added only on the first bindPromotions call.
	 */
	private boolean isFirstLoadPromotion = true;
	/**
	 * Buffers for the formatted price texts; reused across calls and cleared by resetPriceBuilders
	 * before each SKU is applied.
	 */
	private StringBuilder priceBuilder;
	private StringBuilder zsPriceBuilder;
	/**
	 * Overwritten for every SKU in buildSkuSelector's loop, so afterwards it holds the last SKU's
	 * promotion info, which buildOriginalSkuItem copies.
	 */
	private String promotionInfo;
	private FlowLayout detail_coupon_item_layout;
	private RelativeLayout detail_coupon_layout;
	private ImageView detail_coupon_line_iv;
	private CommTextviewIOSDlg commTextviewIOSDlg;
	/**
	 * Created in initLoadListener and passed to the presenter on brand-attention clicks; it flips
	 * attenType on success.
	 */
	private DataCallback<ResponseInfo> onLoadListener;
	private DetailPresenter detailPresenter;
	/**
	 * Last alpha set on the title bar background by the scroll listener: 0 above startShow, a 0..1
	 * ramp in between, 1 past scrollHeight.
	 */
	private float lastAlpha=0;

	/**
	 * Captures the host activity and the big-picture views it owns before any view is inflated, so
	 * the activity must have created those views by then.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = (DetailActivity) getActivity();
		util = BaseImageLoaderUtils.getInstance();
		layout_bigpic = mContext.layout_bigpic;
		scrollLayout_bigpic = mContext.scrollLayout_bigpic;
		layout_bigpic_dot = mContext.layout_bigpic_dot;
		layout_content = mContext.layout_content;
		// Taken once here, so tracking later in the page's life uses the sid list as it stood at
		// creation.
		lastSidList = SidManager.getInstance().getSidList();
		detailPresenter=new DetailPresenter(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Injection, metrics, view binding and listeners run in this order: initScrollMetrics
		// needs mContext from onCreate, setupScrollListener returns early unless bindViews has set
		// root, and bindBrandClick needs the brand layout bound.
		View rootView = inflater.inflate(R.layout.shopping_fragment_detail, container, false);
		ModuleOperator.inject(this);
		initScrollMetrics();
		bindViews(rootView);
		setupScrollListener();
		initLoadListener();
		bindBrandClick();
		return rootView;
	}

	/**
	 * Opens the brand list through an RxView click stream; openBrand reads goodsDetailInfo, so it
	 * relies on showGoodsDetail having run before a click.
	 */
	private void bindBrandClick(){
		RxView.clicks(goods_detail_brand_iv_layout)
				.subscribe(o -> {
                    openBrand();
                });
	}

	/**
	 * 初始化View
	 *
	 * @param rootView
	 */
	private void bindViews(View rootView) {
		// The layout's root must be a GoodsDetailScrollView, because the scroll listener is
		// attached to it.
		root = (GoodsDetailScrollView) rootView;

		detail_child_pager = (ChildViewPager) rootView.findViewById(R.id.detail_child_pager);
		detail_child_pager_num_tv = (TextView) rootView.findViewById(R.id.detail_child_pager_num_tv);

		/** 商品信息View */
		detail_name = (TextView) rootView.findViewById(R.id.detail_name);
		detail_brand = (TextView) rootView.findViewById(R.id.detail_brand);
		// setFlags replaces the paint's whole flag set, leaving only anti-aliasing on the name
		// text.
		detail_name.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		// 他们都买了
		detail_sales_promotion_ll = (LinearLayout) rootView.findViewById(R.id.detail_sales_promotion_ll);
		// 现价和比价
		detail_price = (TextView) rootView.findViewById(R.id.detail_price);
		detail_price1 = (TextView) rootView.findViewById(R.id.detail_price1);
		detail_price_description = (TextView) rootView.findViewById(R.id.detail_price_description);
		goods_detail_pre_tv = (TextView) rootView.findViewById(R.id.goods_detail_pre_tv);
		goods_detail_post_tv = (TextView) rootView.findViewById(R.id.goods_detail_post_tv);
		// 比几家
		detail_price_comparable_layout = (LinearLayout) rootView.findViewById(R.id.detail_price_comparable_layout);
		detail_price_comparable_layout.setOnClickListener(this);
		tv_comparable_web = (TextView) rootView.findViewById(R.id.detail_comparable_web_tv);
		iv_comparable_arrow = (ImageView) rootView.findViewById(R.id.detail_comparable_layout_arrow_iv);
		comparable_detail_layout = (LinearLayout) rootView.findViewById(R.id.detail_comparable_detail_layout);
		TextView detail_comparable_link = (TextView) rootView.findViewById(R.id.detail_comparable_link);
		// Html.fromHtml gives the link label an underline span.
		detail_comparable_link.setText(Html.fromHtml("<u>比价链接</u>"));
		detail_comparable_link.setOnClickListener(this);
		detail_comparable_price = (TextView) rootView.findViewById(R.id.detail_comparable_price);
		detail_comparable_tax = (TextView) rootView.findViewById(R.id.detail_comparable_tax);
		detail_comparable_logisticscost = (TextView) rootView.findViewById(R.id.detail_comparable_logisticscost);
		// 花呗分期
		detail_sales_installment_ll = (LinearLayout) rootView.findViewById(R.id.detail_sales_installment_ll);
		installment_price_tv = (TextView) rootView.findViewById(R.id.installment_price_tv);
		detail_sales_installment_ll.setOnClickListener(this);
		// 优惠折
		detail_sales_layout = (LinearLayout) rootView.findViewById(R.id.detail_sales_layout);

		detail_gift_wrapping_layout = (LinearLayout) rootView.findViewById(R.id.detail_gift_wrapping_layout);
		detail_gift_wrapping_layout.setOnClickListener(this);
		ImageView detail_gift_question_iv = (ImageView) rootView.findViewById(R.id.detail_gift_question_iv);
		detail_gift_question_iv.setOnClickListener(this);

		detail_delivery_layout = (LinearLayout) rootView.findViewById(R.id.detail_delivery_layout);
		detail_delivery_layout.setOnClickListener(this);
		detail_delivery_info = (LinearLayout) rootView.findViewById(R.id.detail_delivery_info);
		/* 商品属性条款 */
		prompt_info_list = (LinearLayout) rootView.findViewById(R.id.prompt_info_list);
		// 商品颜色属性
		fl_color = (FlowLayout) rootView.findViewById(R.id.fl_color);
		// 商品尺码属性
		fl_size = (FlowLayout) rootView.findViewById(R.id.fl_size);
		tv_size_name = (TextView) rootView.findViewById(R.id.tv_size_name);
		// 商品基本信息和商品评论
		RelativeLayout detail_comment_layout = (RelativeLayout) rootView.findViewById(R.id.goods_detail_basic_info_layout);
		detail_comment_layout.setOnClickListener(this);
		RelativeLayout detail_comment = (RelativeLayout) rootView.findViewById(R.id.goods_detail_comment);
		detail_comment.setOnClickListener(this);
		goods_detail_comment_tv = (TextView) rootView.findViewById(R.id.goods_detail_comment_tv);
		goods_detail_comment_demo = (LinearLayout) rootView.findViewById(R.id.goods_detail_comment_demo);
		goods_detail_comment_demo.setOnClickListener(this);
		tv_comment_demo_name = (TextView) rootView.findViewById(R.id.tv_comment_demo_name);
		rb_comment_demo_stars = (RatingBar) rootView.findViewById(R.id.rb_comment_demo_star);
		tv_comment_demo_date = (TextView) rootView.findViewById(R.id.tv_comment_demo_date);
		tv_comment_demo_content = (TextView) rootView.findViewById(R.id.tv_comment_demo_content);
		tv_comment_demo_color_size = (TextView) rootView.findViewById(R.id.tv_comment_demo_color_size);
		// 品牌推荐
		goods_detail_brand_iv_layout = (ViewGroup) rootView.findViewById(R.id.goods_detail_brand_iv_layout);
		brand_name = (TextView) rootView.findViewById(R.id.goods_detail_tobrand_brandname_tv);
		s_goods_product = (TextView) rootView.findViewById(R.id.s_goods_product);
		s_goods_brand_logo_iv = (ImageView) rootView.findViewById(R.id.s_goods_brand_logo_iv);
		s_goods_brand_attention_tv = (TextView) rootView.findViewById(R.id.s_goods_brand_attention_tv);
		s_goods_brand_attention_tv.setOnClickListener(this);
		// 为你推荐
		detail_recommend_layout = (RelativeLayout) rootView.findViewById(R.id.detail_recommend_layout);
		mReLookReCyclerView = (RecyclerView) rootView.findViewById(R.id.id_horizontalScrollView);
		// 优惠券
		detail_coupon_item_layout = (FlowLayout) rootView.findViewById(R.id.detail_coupon_item_layout);
		detail_coupon_layout = (RelativeLayout) rootView.findViewById(R.id.detail_coupon_layout);
		detail_coupon_line_iv = (ImageView) rootView.findViewById(R.id.detail_coupon_line_iv);
	}
	/**
	 * Lets the activity read the title bar alpha that the scroll listener last applied.
	 */
	public float getLastAlpha(){
		return lastAlpha;
	}
	/**
	 * Converts the scroll thresholds to pixels; for example, at density 2 scrollHeight is 560,
	 * startShow 160, diffValue 400 and averageHeight 0.0025.
	 */
	public void initScrollMetrics() {
		scrollHeight = SHelper.dip2px(mContext, 280);
		oneHeight = 1.0 / scrollHeight;
		startShow = SHelper.dip2px(mContext, 80);
		diffValue = scrollHeight - startShow;
		averageHeight = 1.0 / diffValue;
	}

	private void setupScrollListener(){
		if (root == null) {
			return;
		}


		// Maps the vertical offset t onto three bands: above startShow the circular icons show and
		// the solid bar is hidden, between the thresholds both fade, and past scrollHeight the
		// solid bar is fully shown; t exactly equal to startShow or scrollHeight matches no band
		// and keeps the previous alphas.
		root.setListener((l, t, old_l, old_t) -> {
			if (t < startShow) {
				mContext.btn_menu.setAlpha(0);
				mContext.page_title_back_img.setAlpha(0);
				mContext.page_title_bg_layout.setAlpha(0);
				mContext.btn_menu_circle.setAlpha(1);
				mContext.page_title_back_img_circle.setAlpha(1);
				mContext.s_display_login_title.setAlpha(0);
				mContext.iv_bottom_line.setAlpha(0);
				mContext.isShowChange = true;
				lastAlpha=0;
			}
			// With the density-2 numbers, t = 360 gives (360 - 160) * 0.0025 = 0.5 for the bar and
			// 1 - 0.5 * 2 = 0 for the circular icons, which fade at twice the bar's rate.
			if (t > startShow && t < scrollHeight) {
				mContext.btn_menu_circle.setAlpha((float) (1 - (t - startShow) * 2 * averageHeight));
				mContext.page_title_back_img_circle.setAlpha((float) (1 - (t - startShow) * 2 * averageHeight));
				mContext.btn_menu.setAlpha((float) ((t - startShow) * averageHeight));
				mContext.page_title_back_img.setAlpha((float) ((t - startShow) * averageHeight));
				mContext.page_title_bg_layout.setAlpha((float) ((t - startShow) * averageHeight));
				mContext.s_display_login_title.setAlpha((float) ((t - startShow) * averageHeight));
				mContext.iv_bottom_line.setAlpha((float) ((t - startShow) * averageHeight));
				mContext.isShowChange = true;
				lastAlpha= (float) ((t - startShow) * averageHeight);
			}
			if (t > scrollHeight) {
				mContext.btn_menu_circle.setAlpha((float) 0);
				mContext.page_title_back_img_circle.setAlpha((float) 0);
				mContext.btn_menu.setAlpha((float) 1);
				mContext.page_title_back_img.setAlpha((float) 1);
				mContext.page_title_bg_layout.setAlpha((float) 1);
				mContext.s_display_login_title.setAlpha((float) 1);
				mContext.iv_bottom_line.setAlpha((float) 1);
				mContext.isShowChange = false;
				lastAlpha=1;
			}
			// Once the bar is mostly opaque, a logging click listener makes it clickable so taps
			// are consumed by it; below 0.7 it is made non-clickable so taps reach the content
			// beneath.
			if (mContext.page_title_bg_layout.getAlpha() > 0.7f) {
				mContext.page_title_bg_layout.setOnClickListener(v->{
						XiuLogger.getLogger().debug("点击拦截");
				});
			} else {
				mContext.page_title_bg_layout.setClickable(false);
			}
		});
	}

	/**
	 * Returns false so the pager item's click and long-click handlers still receive the event
	 * after the press region is recorded.
	 */
	private View.OnTouchListener onTouchListener = (v, event) -> {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int screan_width = SHelper.getScreenWidth(mContext);
			float x = event.getX();
			float y = event.getY();
			if (x >= 0 && x < screan_width && y > 0 && y < 200) {
				isRangeRegion = true;
			} else {
				isRangeRegion = false;
			}
		}
		return false;
	};

	/**
	 * Dispatches on view id: compare fold, compare link, gift wrapping, packaging rules page,
	 * delivery image, basic info, comments, brand attention and installment popup.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.detail_price_comparable_layout) {
			// The details are shown with an up arrow when unfolding and hidden with a right arrow
			// when folding; the flag flips after either branch.
			if (isComparableFoldOut) {
				iv_comparable_arrow.setImageResource(R.drawable.comm_arrow_up);
				SHelper.visible(comparable_detail_layout);
			} else {
				iv_comparable_arrow.setImageResource(R.drawable.comm_arrow_right);
				SHelper.gone(comparable_detail_layout);
			}
			isComparableFoldOut = !isComparableFoldOut;
		} else if (id == R.id.detail_comparable_link) {
			// The compare row is visible only when bindPriceCompare found compare info, so the
			// link is reachable only in that case; an empty URL opens nothing.
			String website_url = goodsDetailInfo.getPriceCompareInfo().getGoodsUrl();
			if (!TextUtils.isEmpty(website_url)) {
				Intent mWebIntent = new Intent(mContext, BaseHtml5Activity.class);
				mWebIntent.putExtra("url", website_url);
				mWebIntent.putExtra("title", "比价链接");
				mWebIntent.putExtra("from_flag", -1);
				startActivity(mWebIntent);
			}
		} else if (id == R.id.detail_gift_wrapping_layout) { // 打开礼品包装的PDP
			// The packaging goods is opened as a new detail page, passing a GoodsDetailInfo that
			// carries only the goods id.
			if (currentPackagingGoodsId != null) {
				Intent intent = new Intent(mContext, DetailActivity.class);
				GoodsDetailInfo goods = new GoodsDetailInfo();
				goods.setGoodsId(currentPackagingGoodsId);
				intent.putExtra("goodsFrom", "UC3020");
				intent.putExtra("goods", goods);
				startActivity(intent);
			}
		} else if (id == R.id.detail_gift_question_iv) {
			// Opens the gift packaging rules page in the shared web activity with its title.
			Intent mWebIntent = new Intent(mContext, BaseHtml5Activity.class);
			mWebIntent.putExtra("url", "http://m.store.example/fopageApp/giftPackageRule.html");
			mWebIntent.putExtra("title", "礼品包装服务说明");
			mWebIntent.putExtra("from_flag", -1);
			startActivity(mWebIntent);
		} else if (id == R.id.detail_delivery_layout) {
			// The delivery flow image opens in the big-picture browser only when its URL is
			// non-empty.
			String img_url = goodsDetailInfo.getDeliverInfo().getFlowImgURL();
			if (!TextUtils.isEmpty(img_url)) {
				startActivity(new Intent(mContext, BrowserBigPictureActivity.class).putExtra("url",img_url));
			}
		} else if (id == R.id.goods_detail_basic_info_layout) {
			openGoodsBasicInfo();
		} else if (id == R.id.goods_detail_comment || id == R.id.goods_detail_comment_demo) {
			openComments();
		} else if (id == R.id.s_goods_brand_attention_tv) {
			// The presenter sends the toggle based on attenType, and the outcome comes back
			// through onLoadListener, which flips attenType on success.
			detailPresenter.changeBrandAttention(attenType,onLoadListener,goodsDetailInfo,s_goods_brand_attention_tv);
		} else if (id == R.id.detail_sales_installment_ll) {
			// Stores a marker under the key "INSTALLMENT" in preferences before showing the plan
			// picker.
			BaseSP.putString(mContext,"INSTALLMENT","INSTALLMENT");
			showInstallmentPopup();
		}
	}

	private FlowersPayMentPopup flowersPayMentPopup;
	private FlowersPayMentInfo huaBeiPayInfo;
	/**
	 * 展示花呗分期支付选择popup
	 */
	private void showInstallmentPopup() {
		// The popup is built once from the period list and default period present at that time,
		// then reused; only its item listener is replaced on each show.
		final List<FlowersPayMentInfo> periodList = huaBeiPayInfo.getPeriodList();// 分期数列表
		int periodNum = huaBeiPayInfo.getPeriod();// 默认分期数
		if (flowersPayMentPopup == null) {
			flowersPayMentPopup = new FlowersPayMentPopup(mContext, periodList, periodNum);

		}
		flowersPayMentPopup.setOnFlowerPayItemClickListener(new FlowersPayMentPopup.OnFlowerPayItemClickListener() {
			@Override
			public void onSelect(int position) {
				// Position is mapped to a period, then the list is scanned for that period, and
				// each matching entry updates the price label and stores the choice.
				int period = getPeriodByIndex(periodList,position);// 分期数
				for (int i = 0; i < periodList.size(); i++) {
					if (period == periodList.get(i).getPeriod()) {
						String priceHead = "分期：¥" + periodList.get(i).getAmount() + "起";

						SpannableStringBuilder ssb = new SpannableStringBuilder(priceHead);
						ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLACK);
						// The span starts at index 3, after the three-character "分期：" prefix, so
						// for amount 99 the text "¥99起" is drawn black.
						ssb.setSpan(fcs, 3, priceHead.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						installment_price_tv.setText(ssb);

						// The chosen period, monthly amount and fee are stored as strings in
						// preferences, together with the pay platform marker.
						BaseSP.putString(mContext,"CHOOSE_PEROID",period+"");// 选择的分期数
						BaseSP.putString(mContext,"CHOOSE_AMOUNT",periodList.get(i).getAmount()+"");// 选择的月账单
						BaseSP.putString(mContext,"CHOOSE_FEE",periodList.get(i).getFee()+"");// 每期手续费
						BaseSP.putString(mContext,"PAY_PLATFORM","ALIPAY_HUABEI");
						// With both color and size chosen on the activity, the current SKU's goods
						// and SKU numbers go to checkStock with FROM_BUY; otherwise the size and
						// color dialog is shown with argument 2.
						if (mContext.sizeIndex != -1 && mContext.colorIndex != -1) {
							mContext.checkStock("https://mportal.store.example/goods/checkStock",getCurrentSkuItem().getGoodsSn(),getCurrentSkuItem().getSkuSn(), FROM_BUY);
						} else {
							mContext.showSizeColorDialog(2);
						}
					}
				}
			}

			@Override
			public void onCancel() {

			}
		});
		CommPopWindowConfig popIntoImageConfig = new CommPopWindowConfig(mContext, flowersPayMentPopup, detail_name);
		popIntoImageConfig.updateWindowAlpha(CommPopWindowConfig.PopisShow.POP_SHOW);
		popIntoImageConfig.applyWindowConfig();
		popIntoImageConfig.applyAnimation();
		popIntoImageConfig.showPop();
	}

	/**
	 * Returns the period at positions 0 to 2 and -1 for any other position; -1 matches no entry
	 * unless a plan has period -1, in which case the selection stores nothing.
	 */
	private int getPeriodByIndex(List<FlowersPayMentInfo> periodList,int index){
		if (index==0){
			return periodList.get(index).getPeriod();
		}else if(index==1){
			return periodList.get(index).getPeriod();
		}else if(index==2){
			return periodList.get(index).getPeriod();
		}else{
			return -1;
		}
	}


	@ActionTrace(value = "goodsdetail_goods_basic")
	private void openGoodsBasicInfo() {
		// Does nothing when no product is loaded or it has no property list.
		if (null == goodsDetailInfo || goodsDetailInfo.getGoodsProperties() == null) {
			return;
		}
		Intent mIntent = new Intent(mContext, DetailBasicInfoActivity.class);
		// The property list is cast to Serializable to travel in the intent, together with the
		// current SKU's goods number.
		mIntent.putExtra("goodsProperties", (Serializable) goodsDetailInfo.getGoodsProperties())
			   .putExtra("goodsSn",getCurrentSkuItem().getGoodsSn());
		// Supplier info is added only when the product has it.
		if (goodsDetailInfo.getSupplierInfo() != null) {
			mIntent.putExtra("supplierInfo", goodsDetailInfo.getSupplierInfo());
		}
		startActivity(mIntent);
	}
	@ActionTrace(value = "goodsdetail_goods_comment")
	private void openComments(){
		// Sends a click-stream event with the goods id, then hands brand id, goods id and comment
		// count to the injected module.
		if(!Preconditions.isNull(goodsDetailInfo)){
			XiuTrackerAPI.trackEvent(mContext,"dtype=product|action=remark|value="+goodsDetailInfo.getGoodsId(),"android_click");
			Bundle bd = new Bundle();
			bd.putString("brandId", goodsDetailInfo.getBrandInfo().getBrandId());
			bd.putString("goodsId", goodsDetailInfo.getGoodsId());
			bd.putInt("totalPrevewNum", goodsDetailInfo.getCommentNum());
			// When injection supplied no module, the click only records the tracking event.
			if (shoppingGuideModule != null) {
				shoppingGuideModule.openCommentList(mContext,bd);
			}
		}

	}

	public void initLoadListener(){
		// Callback for the brand attention request started in onClick; a successful result flips
		// attenType and redraws the attention label through the presenter.
		onLoadListener=new DataCallback() {
			@Override
			public void onSuccess(Object data) {
				handleResponse((ResponseInfo)data);
			}

			public void handleResponse(ResponseInfo response) {
				if (response.isResult()) {
					if (attenType == 0) {
						attenType = 1;
					} else {
						attenType = 0;
					}
					detailPresenter.showBrandAttention(attenType,s_goods_brand_attention_tv);
				} else {
					if("4001".equals(response.getErrorCode())){//当前用户未登录
						// For error code "4001" the user is sent to login, marked logged out and
						// has cookies cleared before the error message is shown; other errors only
						// show the message.
						LoginNavigator.toLogin(getActivity());
						LoginNavigator.setLoginState(false);
						CookieUtil.getInstance().clearCookies(getActivity());
						ToastUtil.show(getActivity(),response.getErrorMsg());
					}else{//其他失败情况
						ToastUtil.show(getActivity(),response.getErrorMsg());
					}

				}
			}

			@Override
			public void onFailure(String info) {
				// Transport failures are only logged; attenType is unchanged, so the label keeps
				// its old state.
				XiuLogger.getLogger().error(info);
			}
		};
	}

	// 打开品牌商品列表
	@ActionTrace(value = "goodsdetail_goods_brand")
	private void openBrand() {
		// Tracks the brand name with the sid list, then starts the brand list by an action string;
		// a null brand name is sent as an empty string.
		GoodsTrackHelper.trackBrand(lastSidList,goodsDetailInfo.getBrandInfo().getBrandName());
		Intent intent = new Intent("com.valvovan.app.BrandGoodsListActivity");
		intent.putExtra("brand_id", String.valueOf(goodsDetailInfo.getBrandInfo().getBrandId()));
		intent.putExtra("brand_name", Preconditions.nullToEmpty(goodsDetailInfo.getBrandInfo().getBrandName()));
		ActivityLauncher.start(getActivity(),intent);
	}
	/**
	 * Keeps attenType in step with the server's favour flag so the next toggle click sends the
	 * right direction.
	 */
	public void updateBrandAttention(boolean isFavor){
		if (isFavor) {
			attenType = 1;
		} else {
			attenType = 0;
		}
		detailPresenter.showBrandAttention(attenType,s_goods_brand_attention_tv);
	}
	/**
	 * 加载商品名称，A地国价格，商品售价，促销信息，配送时间，快递公司，
	 * 包装物Id，是否支持包装，A地国价格，比几家的产品信息
	 */
	public void showGoodsDetail(GoodsDetailInfo goodsInfo) {


		// Ignored when the presenter or the goods info is null; otherwise the goods number and
		// installment info are stored before any view is filled.
		if (detailPresenter!=null&&goodsInfo!=null){

			currentGoodsSn = goodsInfo.getGoodsSn();
			huaBeiPayInfo = goodsInfo.getHuaBeiPay();
			this.goodsDetailInfo = goodsInfo;
			// Scrolls back to the top so a newly shown product starts with the header picture in
			// view.
			if (root != null) {
				root.scrollTo(0, 0);
			}
			/** 加载显示商品名称等相关信息 */
			detailPresenter.showGoodsName(goodsInfo,detail_name,detail_brand);
			detailPresenter.showPrefixSuffix(goodsInfo,goods_detail_pre_tv,goods_detail_post_tv);
			detailPresenter.showPrice(goodsInfo,detail_price1,detail_price,detail_price_description);
			bindPriceCompare(goodsInfo);
			detailPresenter.showGiftWrapping(goodsInfo.isSupportPackaging(),detail_gift_wrapping_layout);
			detailPresenter.showInstallment(huaBeiPayInfo,detail_sales_installment_ll,installment_price_tv);
			final DeliverInfo deliverVO = goodsInfo.getDeliverInfo();
			detailPresenter.showDeliverInfo(deliverVO,detail_delivery_layout,detail_delivery_info);
			detailPresenter.showPromptInfo(goodsInfo,prompt_info_list,layout_content);
			detailPresenter.showSizeName(goodsInfo,tv_size_name);
			// On the first product this also snapshots the original values used when no SKU is
			// selected.
			recordCurrentInfo(detail_name, detail_price, detail_price1, deliverVO, goodsInfo);
			/** 加载显示商品颜色尺码相关信息 */
			mContext.selectSku(goodsInfo.getPrimColor(), goodsInfo.getPrimSize());
			// The comments, brand, recommendations and coupons are filled after the SKU area, each
			// reading goodsDetailInfo stored above.
			bindCommentInfo();
			// 品牌信息
			updateBrandAttention(goodsInfo.isFavorBrand());
			bindBrandInfo();
			// 为你推荐
			loadRecommendList();
			// 加载优惠券信息
			bindCoupons();
		}

	}

	/**
	 * 加载为你推荐信息
	 */
	private void loadRecommendList() {
		// The callback drops the result when the activity is gone or finishing, and hides the
		// recommendation block for a null or empty result.
		GetDetailRecommendTask recommendTask = new GetDetailRecommendTask(mContext, new ResultCallback() {
			@Override
			public void onResult(Object object) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				if (object != null) {
					detailRecommendtListInfo = (DetailRecommendListInfo) object;
					List<GoodsInfo> recommendList = detailRecommendtListInfo.getDetailRecommendList();
					if (recommendList.size() == 0) {
						detail_recommend_layout.setVisibility(View.GONE);
						return;
					}
					showRecommendList(recommendList);
				} else {
					detail_recommend_layout.setVisibility(View.GONE);
				}
			}
		});
		// Sends two parameters (channel, goods id) when the category id is null and three
		// otherwise; channel and category are URL-encoded, and the goods id is sent as it is.
		try {
			String goodsId = goodsDetailInfo.getGoodsId();
			String[] params = new String[3];
			if (goodsDetailInfo.getCategoryId() == null) {
				params = new String[2];
				params[0] = URLEncoder.encode(ChannelUtils.getChannel(mContext), "utf-8");
				params[1] = goodsId;
			} else {
				params[0] = URLEncoder.encode(ChannelUtils.getChannel(mContext), "utf-8");
				params[1] = goodsId;
				params[2] = URLEncoder.encode(goodsDetailInfo.getCategoryId(), "utf-8");
			}
			recommendTask.startTask(params);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载品牌信息
	 */
	private void bindBrandInfo() {
		brand_name.setText(goodsDetailInfo.getBrandInfo().getBrandName());
		SGoodBrandInfo brandVo = goodsDetailInfo.getBrandInfo();
		brand_name.setText(brandVo.getBrandName());
		s_goods_product.setText("商品：" + brandVo.getGoodsNum());
		// The logo view is made visible and loaded only for a non-empty logo URL; otherwise its
		// visibility is left as the layout set it.
		if (!TextUtils.isEmpty(brandVo.getLogo())) {
			SHelper.visible(s_goods_brand_logo_iv);
			util.displayImage(mContext, s_goods_brand_logo_iv, brandVo.getLogo());
		}

	}
	/**
	 *加载商品评论信息
	 */
	private void bindCommentInfo(){
		int commentNum = goodsDetailInfo.getCommentNum();
		// The heading shows the count only when it is above zero; for example 12 comments gives
		// "商品评论(12)".
		if(goodsDetailInfo.getCommentNum()>0){
			goods_detail_comment_tv.setText("商品评论("+commentNum+")");
		}else{
			goods_detail_comment_tv.setText("商品评论");
		}
		List<GoodsCommentVOInfo> commentList = goodsDetailInfo.getCommentList();
		// Only the first comment is previewed; with no comments the preview block is hidden.
		if(commentList!=null&&commentList.size()!=0){
			SHelper.visible(goods_detail_comment_demo);
			GoodsCommentVOInfo  comment = commentList.get(0);
			tv_comment_demo_name.setText(comment.getPetName());
			tv_comment_demo_date.setText(comment.getCommentDate());
			tv_comment_demo_content.setText(comment.getCommentContent());
			tv_comment_demo_color_size.setText("颜色："+comment.getProdColor()+"    尺码："+comment.getProdSize());
			// The average score goes through a string into Float.valueOf, so a value that does not
			// parse as a number throws NumberFormatException.
			rb_comment_demo_stars.setRating(Float.valueOf(""+comment.getAveNumber()));
		}else{
			SHelper.gone(goods_detail_comment_demo);
		}
	}

	/**
	 * Does nothing until a product has been shown; otherwise stores the flag on the product and
	 * refreshes the attention label.
	 */
	public void updateFavorBrand(boolean isFavor){
		if (goodsDetailInfo!=null){
			goodsDetailInfo.setFavorBrand(isFavor);
			updateBrandAttention(goodsDetailInfo.isFavorBrand());
		}
	}


	/**
	 * 加载导购商品价格信息，比几家，商品标签-他们都在买
	 * 
	 */
	private void bindPriceCompare(GoodsDetailInfo goodsInfo) {
		// The compare row is shown only when compare info exists and its show flag is set; the
		// fold state is not reset here.
		if (goodsInfo.getPriceCompareInfo() != null && goodsInfo.getPriceCompareInfo().isShowStatus()) {
			ComparePriceVO priceCompareInfo = goodsInfo.getPriceCompareInfo();
			tv_comparable_web.setText("去" + priceCompareInfo.getGoodsChannel() + "比价");// 比的哪家
			detail_price_comparable_layout.setVisibility(View.VISIBLE);
			detail_comparable_price.setText("海外售价:" + priceCompareInfo.getGoodsPrice() + "(折合人民币:¥"
					+ priceCompareInfo.getGoodsRMBPrice() + ")");
			detail_comparable_tax.setText("关税:¥" + priceCompareInfo.getCustomsTax());
			detail_comparable_logisticscost.setText("国际物流费:" + "¥" + priceCompareInfo.getTransportCost());
		} else {
			detail_price_comparable_layout.setVisibility(View.GONE);
		}
		// Promotions are bound from the same object, and this also runs when bindSkuPriceCompare
		// passes a SKU-level object.
		this.bindPromotions(goodsInfo);
	}

	/**
	 * 加载商品标签-他们都在买
	 * 
	 * @param goodsInfo
	 */
	private void bindPromotions(GoodsDetailInfo goodsInfo) {
		// Builds one PromotionColumnView per promotion, with null names shown as empty text;
		// because of the flag, later calls leave the rows as first built.
		if (isFirstLoadPromotion && !Preconditions.isEmptyList(goodsInfo.getPromotionInfos())) { // 他们都在买信息
			detail_sales_layout.setVisibility(View.VISIBLE);
			final List<GoodsPromotionInfo> promotionInfos = goodsInfo.getPromotionInfos();
			for (int i = 0; i < promotionInfos.size(); i++) {
				PromotionColumnView promotionColumn = new PromotionColumnView(getActivity());
				promotionColumn.setPromotionTypeTxt(Preconditions.nullToEmpty(promotionInfos.get(i).getActivityTypeName()));
				promotionColumn.setPromotionDesTxt(Preconditions.nullToEmpty(promotionInfos.get(i).getActivityName()));
				// The arrow is shown only for promotions with a non-blank URL.
				if (Preconditions.isBlank(promotionInfos.get(i).getUrl())) {
					promotionColumn.setPromotionArrowListener(false, null);
				} else {
					promotionColumn.setPromotionArrowListener(true, v -> {});
				}
				detail_sales_promotion_ll.addView(promotionColumn);
			}
			isFirstLoadPromotion = false;
		}
	}

	private void recordCurrentInfo(TextView detail_name, TextView detail_price, TextView detail_price1,
			DeliverInfo deliverVO, GoodsDetailInfo goodsInfo) {
		// Each current value is overwritten only when the view or argument has content, so an
		// empty view keeps the earlier value.
		if (detail_name.getText().toString().length() != 0) {
			currentGoodsname = detail_name.getText().toString();
		}
		if (detail_price1.getText().toString().length() != 0) {
			currentPrice = detail_price1.getText().toString();
		}
		if (detail_price.getText().toString().length() != 0) {
			currentZsPrice = detail_price.getText().toString();
		}
		if (deliverVO != null) {
			// 配送时间
			currentDeliverInfo = deliverVO;
		}
		if (goodsInfo != null) {
			// 包装物ID，是否支持包装
			currentPackagingGoodsId = goodsInfo.getPackagingGoodsId();
			currentSupportPacagin = goodsInfo.isSupportPackaging();
		}
		// The first call copies the current values into the original fields, which
		// buildOriginalSkuItem later uses to restore the unselected state.
		if (isOriginalInfo) {
			// 保持原始信息
			originalGoodsname = currentGoodsname;
			originalPrice = currentZsPrice;
			originalZsPrice = currentPrice;
			originalDeliverInfo = currentDeliverInfo;
			originalPackagingGoodsId = currentPackagingGoodsId;
			originalSupportPacagin = currentSupportPacagin;
			isOriginalInfo = false;
		}
	}

	/**
	 * 显示为你推荐商品
	 * 
	 */
	private void showRecommendList(List<GoodsInfo> goodsList) {
		// An empty or null list hides the block and leaves the previous adapter in place.
		if (goodsList == null || goodsList.size() == 0) {
			if (detail_recommend_layout != null) {
				detail_recommend_layout.setVisibility(View.GONE);
			}
			return;
		}
		// 为你推荐Horizontal
		detail_recommend_layout.setVisibility(View.VISIBLE);
		mReLookReCyclerView.setVisibility(View.VISIBLE);
		// A new adapter and horizontal layout manager are set on each call, with this fragment
		// receiving item clicks.
		adapter = new ReLookHorizontalAdapter(mContext, goodsList);
		adapter.setOnItemClickListener(this);
		RecycleviewLinearLayoutManager linearLayoutManager = new RecycleviewLinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
		mReLookReCyclerView.setLayoutManager(linearLayoutManager);
		mReLookReCyclerView.setAdapter(adapter);
		if(!Preconditions.isNull(goodsList.size())){
			// Joins the recommended ids with semicolons, such as "11;12;13", and saves them keyed
			// by the current goods id.
			StringBuffer stringBuffer = new StringBuffer(goodsList.get(0).getGoodsId());
			for (int i = 1; i < goodsList.size(); i++) {
				stringBuffer.append(";");
				stringBuffer.append(goodsList.get(i).getGoodsId());
			}
			GoodsFavorHelper.saveRecommendGoods(mContext,
					goodsDetailInfo.getGoodsId(),stringBuffer.toString());
		}

	}

	/**
	 * 颜色尺码信息
	 * 
	 */
	public GoodsDetailSkuItemInfo buildSkuSelector(int colorIndex, int sizeIndex) {

		// Clears both option rows, then walks every SKU once and adds color and size buttons
		// according to which indices are chosen, where -1 means not chosen; the HashSets keep one
		// button per distinct color or size text, so the first SKU with a given text decides that
		// button's state.
		if (fl_color != null) {
			fl_color.removeAllViews();
		}
		if (fl_size != null) {
			fl_size.removeAllViews();
		}
		GoodsDetailSkuItemInfo resultSkuItemInfo = null;// 返回项
		List<String> skuImageList = null;// 选中颜色对应的图片
		Set<String> sizeForColor = new HashSet<String>();// 对应颜色的尺码集合
		Set<String> colorForSize = new HashSet<String>();// 对应尺码的颜色集合

		for (GoodsDetailSkuItemInfo skuItemInfo : goodsDetailInfo.getSkuList()) {
			// Overwritten for each SKU, so after the loop this holds the last SKU's promotion
			// info.
			promotionInfo = skuItemInfo.getPromotionInfo();
			String color = skuItemInfo.getColor();
			String size = skuItemInfo.getSize();
			String key=skuItemInfo.getKey();
			// Indices come from the SKU key: the part after "s" is the size index, and with the
			// first character dropped, the part before "s" is the color index; for a key whose
			// text after the first character is "3s5", color_index is 3 and size_index is 5.
			int size_index=NumberParser.parseInt(key.split("s")[1]);
			int color_index=NumberParser.parseInt(key.substring(1).split("s")[0]);
			// Nothing chosen: every distinct color and size gets an unselected button and no SKU
			// is held.
			if (colorIndex == -1 && sizeIndex == -1) { // 多少种颜色: N种 多少种尺码：N种
				if (colorForSize.add(color)) {
					Button btn = createOptionButton(1, 1, color);
					fl_color.addView(btn);
				}
				if (sizeForColor.add(size)) {
					Button btn = createOptionButton(1, 2, size);
					fl_size.addView(btn);
				}
				mItemInfo = null;
				// 默认进入（不选择颜色和尺寸）
				enableBuyButton();
			} else if (colorIndex == -1 && sizeIndex > -1) {
				// Only a size chosen: all sizes are listed with the chosen one selected, colors
				// come only from SKUs of that size and are styled by stock, and the last such SKU
				// is held.
				if (sizeForColor.add(size)) {
					Button btn;
					if(size_index == sizeIndex){
						btn = createOptionButton(0, 2, size);
					}else{
						btn = createOptionButton(1, 2, size);
					}
					fl_size.addView(btn);
				}
				// 选中一个尺码
				if (size_index == sizeIndex) {
					if (colorForSize.add(color)) {
						Button btn = createColorButton(skuItemInfo, color);
						fl_color.addView(btn);
					}
					// 保存当前的skuID
					mItemInfo = skuItemInfo;
				}
				enableBuyButton();
			} else if (sizeIndex == -1 && colorIndex > -1) {
				// Only a color chosen: all colors are listed with the chosen one selected, sizes
				// come from that color's SKUs styled by stock, the first non-empty image list of
				// that color is kept, and the SKU at the activity's primary size is held.
				if (colorForSize.add(color)) {
					Button btn;
					if(color_index == colorIndex){
						btn = createOptionButton(0, 1, color);
					}else{
						btn = createOptionButton(1, 1, color);
					}
					fl_color.addView(btn);
				}
				if (color_index == colorIndex) {
					// The first SKU of the chosen color with images supplies the pager pictures.
					if (skuImageList == null && skuItemInfo.getImageList() != null&& skuItemInfo.getImageList().size() > 0) {
						skuImageList = skuItemInfo.getImageList();
					}
					if (sizeForColor.add(size)) {
						Button btn;
						if (skuItemInfo.getStock() > 0) {
							btn = createOptionButton(1, 2, size);
						} else if (skuItemInfo.getStock() == 0&& goodsDetailInfo.isSupportAskBuy()) {
							btn = createOptionButton(1, 2, size);
						} else {
							btn = createOptionButton(2, 2, size);
						}
						fl_size.addView(btn);
					}
					// 与当前主尺码一致时选中
					if (((DetailActivity)getActivity()).getCurrentPrimSize() == size_index) {
						// 保存当前SKU规格下面的Item
						mItemInfo = skuItemInfo;
					}
				}
				enableBuyButton();
			} else if (color_index == colorIndex || size_index == sizeIndex) { // 已选中尺码和颜色
				if (color_index == colorIndex && size_index == sizeIndex) {
					mItemInfo = skuItemInfo;
					if (sizeForColor.add(size)) {
						Button btn = createOptionButton(0, 2, size);
						fl_size.addView(btn);
					}
					if (colorForSize.add(color)) {
						Button btn = createOptionButton(0, 1, color);
						fl_color.addView(btn);
					}

					// Only this branch sets the return value, so the method returns null unless
					// both indices are chosen and a SKU matches both.
					resultSkuItemInfo = skuItemInfo;
					// 处理库存状态（有库存||无库存&&支持到货通知(可加购，可购买)||无库存&&不支持到货通知(不能加购，只可收藏)）
					updateBuyState(skuItemInfo);
				} else if (color_index == colorIndex) {// 选择尺码
					// Same-color SKUs also supply the picture list when no pictures have been
					// found yet.
					if (skuImageList == null && skuItemInfo.getImageList() != null && skuItemInfo.getImageList().size() > 0) {
						skuImageList = skuItemInfo.getImageList();
					}
					if (sizeForColor.add(size)) {
						Button btn = createSizeButton(skuItemInfo,size);
						fl_size.addView(btn);
					}
				} else {// 选择颜色
					// Same-size SKUs add the other colors, styled by each SKU's stock.
					if (colorForSize.add(color)) {
						Button btn = createColorButtonForSku(skuItemInfo,color);
						fl_color.addView(btn);
					}
				}

			}
		}

		//添加尺码对照表信息
		Button sizeTable = createOptionButton(3, 2, "尺码对照表");
		// The size chart link goes last in the size row and is skipped when createOptionButton
		// returns null for a missing size URL.
		if (sizeTable != null) {
			fl_size.addView(sizeTable);
		}

		//购买区域选中的SKU状态展示
		if (mItemInfo != null) {
			// A held SKU is applied with formatted "¥" prices; otherwise a SKU rebuilt from the
			// original snapshot is applied with plain prices.
			applySkuItem(mItemInfo, true);
		} else {
			applySkuItem(buildOriginalSkuItem(), false);
		}

		//SKU图片数据展示
		if (skuImageList == null){
			// Without pictures for the chosen color, the activity's primary SKU pictures are
			// shown; setupPicPager skips the rebuild when the same list object comes back.
			List<String> imgList = mContext.primSkuItem.getImageList();
			setupPicPager(imgList);
		} else {
			setupPicPager(skuImageList);
		}
		return resultSkuItemInfo;
	}

	/**
	 * Rebuilds the unselected state from the original snapshot and the last SKU's promotion; for
	 * display types 1 and 2 the goods-level price and zsPrice replace the snapshot prices.
	 */
	private GoodsDetailSkuItemInfo buildOriginalSkuItem() {
		GoodsDetailSkuItemInfo skuInfo = new GoodsDetailSkuItemInfo();
		skuInfo.setGoodsName(originalGoodsname);
		skuInfo.setPrice(originalPrice);
		skuInfo.setZsPrice(originalZsPrice);
		skuInfo.setPromotionInfo(promotionInfo);
		if (1 == goodsDetailInfo.getBusDisplayType() || 2 == goodsDetailInfo.getBusDisplayType()) {
			skuInfo.setPrice(goodsDetailInfo.getPrice());
			skuInfo.setZsPrice(goodsDetailInfo.getZsPrice());
		}
		skuInfo.setDeliverInfoVO(originalDeliverInfo);
		skuInfo.setPackagingGoodsId(originalPackagingGoodsId);
		skuInfo.setSupportPackaging(originalSupportPacagin);
		return skuInfo;
	}

	/**
	 * 处理库存状态（有库存||无库存&&支持到货通知(可加购，可购买)||无库存&&不支持到货通知(不能加购，只可收藏)）
	 * 
	 * @param skuItemInfo
	 */
	private void updateBuyState(GoodsDetailSkuItemInfo skuItemInfo){
		if (skuItemInfo.getStock() > 0) {
			enableBuyButton();
		} else if (skuItemInfo.getStock() == 0 && goodsDetailInfo.isSupportAskBuy()) {
			disableBuyButton();
		} else {
			enableBuyButton();
		}
	}

	/**
	 * 选中某个颜色或尺码，更新当前的商品属性等信息
	 * 
	 */
	private void applySkuItem(GoodsDetailSkuItemInfo currentItemInfo, boolean needBuilder) {
		// Builders are cleared first so the formatted text built below and in
		// updatePriceDescription starts empty and non-null.
		resetPriceBuilders();

		if(Preconditions.isNull(currentItemInfo)){
			return;
		}

		// Stored before the view updates, so getCurrentSkuItem returns this SKU from here on.
		this.mCurrentItemInfo = currentItemInfo;// 当前SKUItem

		// 商品名称
		if (currentItemInfo.getGoodsName() != null && !currentGoodsname.equals(currentItemInfo.getGoodsName())) {
			currentGoodsname = currentItemInfo.getGoodsName();
			detail_name.setText(currentItemInfo.getGoodsName());
		}

		// Plain prices are written here only when needBuilder is false and the text differs; with
		// needBuilder true the formatted text is written below instead.
		if (currentItemInfo.getPrice() != null && currentPrice != null&& !currentPrice.equals(currentItemInfo.getPrice())) {
			if (!needBuilder) {
				currentPrice = currentItemInfo.getPrice();
				detail_price1.setText(currentItemInfo.getPrice());
			}
		}

		if (currentItemInfo.getZsPrice() != null && currentZsPrice != null&& !currentZsPrice.equals(currentItemInfo.getZsPrice())) {
			if (!needBuilder) {
				currentZsPrice = currentItemInfo.getZsPrice();
				detail_price.setText(currentItemInfo.getZsPrice());
			}
		}

		// 配送时间
		if (currentItemInfo.getDeliverInfoVO() != null
				&& !currentDeliverInfo.equals(currentItemInfo.getDeliverInfoVO())) {
			// 当前选中配送时间
			currentDeliverInfo = currentItemInfo.getDeliverInfoVO();
			detailPresenter.showDeliverInfo(currentItemInfo.getDeliverInfoVO(),detail_delivery_layout,detail_delivery_info);
		}
		// 是否支持礼品包装
		if (currentSupportPacagin != currentItemInfo.isSupportPackaging()) {
			// 当前选中是否支持礼品包装
			currentSupportPacagin = currentItemInfo.isSupportPackaging();
			detailPresenter.showGiftWrapping(currentItemInfo.isSupportPackaging(),detail_gift_wrapping_layout);
		}
		// 礼品包装ID
		if (currentItemInfo.isSupportPackaging()) {
			currentItemInfo.getPackagingGoodsId();
		}
		// Stored even when packaging is not supported, so the gift-wrapping click opens the
		// packaging goods of the SKU last applied.
		currentPackagingGoodsId = currentItemInfo.getPackagingGoodsId();

		// 刷新已用SKU信息
		if (currentGoodsSn != null && !currentGoodsSn.equals(currentItemInfo.getGoodsSn())) {
			currentGoodsSn = currentItemInfo.getGoodsSn();
		}

		// Builds "¥" plus the formatted prices and records them as the current prices before
		// updatePriceDescription may replace the builder text for display types 1 and 2, so
		// current* keep the plain "¥" form.
		if (needBuilder) {
			zsPriceBuilder.append("¥").append(PriceFormatter.format(currentItemInfo.getZsPrice()));
			priceBuilder.append("¥").append(PriceFormatter.format(currentItemInfo.getPrice()));
			currentPrice = priceBuilder.toString(); // 当前SKU规格下面的Item的售价
			currentZsPrice = zsPriceBuilder.toString(); // 点击尺码之后，界面赋值原价
			}

		// Display types 1 and 2 rewrite the builder text with store price or deposit labels; other
		// types keep the "¥" text.
		updatePriceDescription(mCurrentItemInfo);
		if (needBuilder) {
			detail_price1.setText(priceBuilder.toString());
			detail_price.setText(zsPriceBuilder.toString());
		} else {
			detail_price.setText(currentItemInfo.getPrice());
			detail_price1.setText(currentItemInfo.getZsPrice());
		}
		// The SKU number and compare info are refreshed for every applied SKU, including the
		// rebuilt original one.
		currentGoodsSku = currentItemInfo.getSkuSn();

		bindSkuPriceCompare(currentItemInfo);
	}
	/**更新原价/售价区域的信息显示*/
	private void updatePriceDescription(GoodsDetailSkuItemInfo currentItemInfo){
		//售价
		if (1 == goodsDetailInfo.getBusDisplayType()) {
			// Display type 1 puts the store price on the zsPrice line and empties the price line;
			// display type 2 hides the description and shows a deposit on the zsPrice line and the
			// store price on the price line. For example, type 2 with zsPrice 100 and price 999
			// gives "订金：¥" plus format(100) and "本店价：¥" plus format(999).
			zsPriceBuilder.delete(0, zsPriceBuilder.length());
			priceBuilder.delete(0, priceBuilder.length());
			zsPriceBuilder.append("本店价：¥").append(PriceFormatter.format(currentItemInfo.getZsPrice()));
			priceBuilder.append("");
		}
		//原价+定金
		if (2 == goodsDetailInfo.getBusDisplayType()) {
			detail_price_description.setVisibility(View.GONE);
			zsPriceBuilder.delete(0, zsPriceBuilder.length());
			priceBuilder.delete(0, priceBuilder.length());
			zsPriceBuilder.append("订金：¥").append(PriceFormatter.format(currentItemInfo.getZsPrice()));
			priceBuilder.append("本店价：¥").append(PriceFormatter.format(currentItemInfo.getPrice()));
		}
	}

	/**
	 * 获取商品原始价格
	 * 
	 */
	public String getOriginalPrice() {
		// Returns the snapshot from the first recordCurrentInfo call; it stays null until a
		// product has been shown.
		return originalPrice;
	}

	/**
	 * 获取当前sku规格对应的item数据模型
	 */
	public GoodsDetailSkuItemInfo getCurrentSkuItem() {
		// Null until applySkuItem has run, which buildSkuSelector does on every call.
		return mCurrentItemInfo;
	}

	/**
	 * 点击切换SKU后对应商品导购信息进行更新
	 */
	private void bindSkuPriceCompare(GoodsDetailSkuItemInfo skuItemInfo) {
		// Wraps the SKU's compare and promotion info in a fresh GoodsDetailInfo so
		// bindPriceCompare can redraw the compare row for this SKU.
		GoodsDetailInfo commonInfo=new GoodsDetailInfo();
		commonInfo.setPriceCompareInfo(skuItemInfo.getPriceCompareInfo());
		commonInfo.setPromotionInfo(skuItemInfo.getPromotionInfo());
		bindPriceCompare(commonInfo);
	}

	/**
	 * 重新设置价格拼接
	 */
	private void resetPriceBuilders() {
		// Allocated lazily on first use and cleared in place afterwards, so the same builder
		// objects are reused.
		if (priceBuilder == null) {
			priceBuilder = new StringBuilder();
		} else {
			priceBuilder.delete(0, priceBuilder.length());
		}
		if (zsPriceBuilder == null) {
			zsPriceBuilder = new StringBuilder();
		} else {
			zsPriceBuilder.delete(0, zsPriceBuilder.length());
		}
	}

	/**
	 * 根据状态创建按钮
	 * 
	 * @param skuItemInfo
	 * @param color
	 * @return
	 */
	private Button createColorButton(GoodsDetailSkuItemInfo skuItemInfo, String color) {
		// A color is selectable (type 1) when it has stock, or has zero stock and the product
		// supports ask-buy; otherwise it gets the unselectable style (type 2).
		Button btn;
		if (skuItemInfo.getStock() > 0) {
			btn = createOptionButton(1, 1, color);
		} else if (skuItemInfo.getStock() == 0 && goodsDetailInfo.isSupportAskBuy()) {
			btn = createOptionButton(1, 1, color);
		} else {
			btn = createOptionButton(2, 1, color);
		}
		return btn;
	}
	/**
	 * Applies the same stock rule as createColorButton to the other colors shown when both indices
	 * are chosen.
	 */
	private Button createColorButtonForSku(GoodsDetailSkuItemInfo skuItemInfo, String color) {
		Button btn;
		if (skuItemInfo.getStock() > 0) {
			btn = createOptionButton(1, 1, color);
		} else if (skuItemInfo.getStock() == 0 && goodsDetailInfo.isSupportAskBuy()) {
			btn = createOptionButton(1, 1, color);
		} else {
			btn = createOptionButton(2, 1, color);
		}
		return btn;
	}

	/**
	 * Applies the same stock rule to the other sizes of the chosen color.
	 */
	private Button createSizeButton(GoodsDetailSkuItemInfo skuItemInfo, String size){
		Button btn;
		if (skuItemInfo.getStock() > 0) {
			btn = createOptionButton(1, 2, size);
		} else if (skuItemInfo.getStock() == 0 && goodsDetailInfo.isSupportAskBuy()) {
			btn = createOptionButton(1, 2, size);
		} else {
			btn = createOptionButton(2, 2, size);
		}
		return btn;
	}

	/**
	 * Both helpers delegate to the host activity and need it attached, because getActivity() is
	 * cast to DetailActivity.
	 */
	private void enableBuyButton() {
		((DetailActivity) getActivity()).updateBottomLayout();
	}

	private void disableBuyButton() {
		((DetailActivity) getActivity()).showRequestBuy();
	}

	/**
	 * typeId 0 is a selected option, 1 an unselected option, 2 an unselectable one with no click
	 * listener, and 3 the size chart link; optionId 1 means color and 2 size, and is handed to the
	 * click listener.
	 */
	public Button createOptionButton(int typeId, int optionId, String optionName) {
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		margin.leftMargin = 0;
		margin.rightMargin = CommUtil.dip2px(getActivity(), 12);
		margin.topMargin = CommUtil.dip2px(getActivity(), 15);
		margin.bottomMargin = 0;

		// When the activity reports canNotBuy and the product has no ask-buy, every option except
		// the size chart is forced to the unselectable style.
		Button retButton = new Button(mContext);

		// 不可购买且不支持到货通知时，除尺码表外都为不可选择按钮
		if (mContext.canNotBuy && !goodsDetailInfo.isSupportAskBuy() && typeId != 3) {
			typeId = 2;
		}

		// 按钮类型
		if (typeId == 0) {
			// 被选择按钮
			retButton.setBackgroundResource(R.drawable.comm_round_red_btn_foc);
			// Selected buttons carry a listener built with status true, so clicking them clears
			// that choice; unselected ones carry false and set it.
			retButton.setTextColor(getResources().getColor(R.color.white));
			retButton.setOnClickListener(new SizeColorOnclickListener(optionId, true));
		} else if (typeId == 1) {
			// 未选择按钮
			retButton.setBackgroundResource(R.drawable.comm_round_red_btn_nor);
			retButton.setTextColor(getResources().getColor(R.color.xiu_black));
			retButton.setOnClickListener(new SizeColorOnclickListener(optionId, false));
		} else if (typeId == 3){
			//尺码表的链接
			if (TextUtils.isEmpty(goodsDetailInfo.getSizeUrl())) {
				// Returns null when the product has no size chart URL, and the caller checks for
				// that.
				return null;
			}
			retButton.setBackgroundColor(getResources().getColor(R.color.white));
			retButton.setTextColor(getResources().getColor(R.color.xiu_grey));
			retButton.setLinkTextColor(getResources().getColor(R.color.xiu_grey));
			retButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			retButton.setOnClickListener(view -> mContext.openSizeChart());
			// The size chart link gets an 18dp top margin instead of 15dp, applied again by the
			// shared setLayoutParams below.
			margin.topMargin = CommUtil.dip2px(getActivity(), 18);
			retButton.setLayoutParams(margin);
		}else{
			// 不可选择按钮
			retButton.setBackgroundResource(R.drawable.comm_round_red_btn_nor);
			retButton.setTextColor(getResources().getColor(R.color.xiu_space_line));
		}

		// Shared styling for every type: 7dp horizontal padding, centred 12sp text and margins of
		// 12dp right and 15dp top.
		retButton.setPadding(CommUtil.dip2px(getActivity(), 7), 0, CommUtil.dip2px(getActivity(), 7), 0);
		retButton.setGravity(Gravity.CENTER);
		retButton.setLayoutParams(margin);
		retButton.setText(optionName);
		retButton.setTextSize(12);
		return retButton;
	}

	// 适配器回调
	@Override
	public void onItemClick(View view, int position) {

		// Tracks and records the clicked recommendation, then opens it as a new detail page;
		// relies on detailRecommendtListInfo from the recommendation load.
		GoodsTrackHelper.trackGoods(lastSidList,detailRecommendtListInfo.getDetailRecommendList().get(position).getGoodsId());
		GoodsFavorHelper.saveRecommendClick(mContext,goodsDetailInfo.getGoodsId(),detailRecommendtListInfo.getDetailRecommendList().get(position).getGoodsId());
		StatisticsUtils.onEvent(mContext,"goodsdetail_goods_look");
		Intent intent = new Intent(mContext, DetailActivity.class);
		GoodsDetailInfo goods = new GoodsDetailInfo();
		goods.setGoodsId(detailRecommendtListInfo.getDetailRecommendList().get(position).getGoodsId());
		intent.putExtra("goodsFrom", "UC3020");
		intent.putExtra("goods", goods);
		startActivity(intent);
	}

	/**
	 * 颜色尺码点击事件
	 */
	public class SizeColorOnclickListener implements View.OnClickListener {
		/**
		 * buttonType is the optionId given to createOptionButton (1 for color, anything else for
		 * size); buttonStatus is true when the button was drawn as selected.
		 */
		int buttonType;
		boolean buttonStatus;

		public SizeColorOnclickListener(int buttonType, boolean buttonStatus) {
			this.buttonType = buttonType;
			this.buttonStatus = buttonStatus;
		}

		@Override
		public void onClick(View v) {
			Button child = (Button) v;
			if (buttonType == 1) {
				for (GoodsDetailSkuItemInfo bean : goodsDetailInfo.getSkuList()) {
					// The first SKU whose color text equals the button text supplies the index, so
					// identical color text under different indices resolves to that first SKU.
					if (bean.getColor().equals(child.getText().toString())) {
						int select_color_index=NumberParser.parseInt(bean.getKey().substring(1).split("s")[0]);
						// Clicking a selected color clears it to -1, and clicking an unselected
						// one chooses its index; the activity then reselects with both indices.
						if(buttonStatus){
							mContext.colorIndex=-1;
						}else{
							mContext.colorIndex=select_color_index;
						}
						mContext.selectSku(mContext.colorIndex, mContext.sizeIndex);
						return;
					}
				}
			} else {
				for (GoodsDetailSkuItemInfo bean : goodsDetailInfo.getSkuList()) {
					// Sizes follow the same rule, taking the index after "s" in the first matching
					// SKU's key.
					if (bean.getSize().equals(child.getText().toString())) {
						int select_size_index=NumberParser.parseInt(bean.getKey().split("s")[1]);
						if(buttonStatus){
							mContext.sizeIndex=-1;
						}else{
							mContext.sizeIndex=select_size_index;
						}
						mContext.selectSku(mContext.colorIndex, mContext.sizeIndex);
						return;
					}
				}
			}
		}
	}

	public void showPopup() {
		PopupHelper imagePop = new PopupHelper(mContext);
	}

	List<String> lastPicList = null;
	private ViewPager.OnPageChangeListener picPageChangeListener;

	private void setupPicPager(final List<String> picList) {
		//判断是否发生了变化
		if (lastPicList == picList) {
			// Compared by reference, so only a different list object triggers a rebuild, even when
			// its contents are the same.
			return;
		}
		List<View>views = new ArrayList<>();
		for (int i = 0; i < picList.size(); i++) {
			final int j = i;
			final View v = mContext.getLayoutInflater().inflate(R.layout.shopping_detail_img_pager_item, null);
			v.setBackgroundColor(getResources().getColor(R.color.white));
			ImageView childImageView = (ImageView) v.findViewById(R.id.test_iv);

			// Each picture is sized 3/4 of the screen width wide and a full screen width high; a
			// 1080-pixel screen gives 810 by 1080.
			int screenwidth = CommUtil.getScreenWidth(getActivity());
			int screenHeight = screenwidth * 3 / 4;
			int height = screenwidth;
			android.view.ViewGroup.LayoutParams parms = childImageView.getLayoutParams();
			parms.width = screenHeight;
			parms.height = height;
			childImageView.setLayoutParams(parms);
			childImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			util.displayImage(mContext, childImageView,
					picList.get(i));
			// A tap opens the full-screen layer at this page, the touch listener records the press
			// region, and a long press goes to detailBubbleActionsListener, which must be set by
			// then.
			v.setOnClickListener(v1 -> openBigPicture(j));
			v.setOnTouchListener(onTouchListener);

			v.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					detailBubbleActionsListener.onImageLongClick(v);
					return false;
				}
			});

			views.add(v);
		}
		childAdapter = new DetailPicPagerAdapter(mContext, views);
		detail_child_pager.setAdapter(childAdapter);
		// Keeps up to five pages on each side of the current one alive in the pager.
		detail_child_pager.setOffscreenPageLimit(5);
		// The listener from the previous rebuild is replaced, so a single listener refreshes the
		// counter from lastPicList.
		if (picPageChangeListener != null) {
			detail_child_pager.removeOnPageChangeListener(picPageChangeListener);
		}
		picPageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int index) {
				updatePageIndicator(index);
			}

		};
		detail_child_pager.addOnPageChangeListener(picPageChangeListener);
		// Stored before the indicator update, because updatePageIndicator and the big-picture
		// layer read this list.
		lastPicList = picList;

		// A new adapter starts on the first page, so the counter is reset to it.
		updatePageIndicator(0);

	}

	private void updatePageIndicator(int index) {
		// The counter shows only for more than one picture; four pictures with index 1 show "2/4".
		if (lastPicList.size() > 1) {
			detail_child_pager_num_tv.setVisibility(View.VISIBLE);
			detail_child_pager_num_tv.setText((index +1) + "/" + lastPicList.size());
		} else {
			detail_child_pager_num_tv.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the full-screen layer from lastPicList, hides the page content, and opens it at the
	 * tapped index; a tap on any image closes it again.
	 */
	private void openBigPicture(final int index) {
		// 显示大图
		if (scrollLayout_bigpic != null)
			scrollLayout_bigpic.removeAllViews();
		layout_bigpic.setVisibility(View.VISIBLE);
		layout_content.setVisibility(View.GONE);
		if (lastPicList != null) {
			for (String s : lastPicList) {
				LinearLayout selectSkuItemList_ll = new LinearLayout(mContext);
				ImageView smallImage = new ImageView(mContext);
				// Each full-screen image is screen width wide and 4/3 of that high; a 1080-pixel
				// screen gives 1080 by 1440.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommUtil.getScreenWidth(mContext), CommUtil.getScreenWidth(mContext) * 4 / 3);
				lp.gravity = Gravity.CENTER;
				smallImage.setLayoutParams(lp);
				util.displayImage(mContext, smallImage, s);
				selectSkuItemList_ll.addView(smallImage);
				scrollLayout_bigpic.addView(selectSkuItemList_ll);
				selectSkuItemList_ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 关闭大图显示
						layout_bigpic.setVisibility(View.GONE);
						layout_content.setVisibility(View.VISIBLE);
					}
				});
			}
			// Jumps to the tapped picture and keeps the dots in step as screens change.
			scrollLayout_bigpic.setToScreen(index);
			updateDots(index);
			scrollLayout_bigpic.setOnScreenChangeListener(new ScrollListener() {// 监听第几屏被看见
				@Override
				public void onScreenChange(int whichScreen) {
					updateDots(whichScreen);
				}
			});
		}
	}

	/**
	 * 刷新点开大图的指示点
	 * 
	 * @param which
	 */
    private void updateDots(int which) {
		// One dot per picture with the current one highlighted; a single picture hides the dot
		// row.
		if (lastPicList.size() == 1) {
			layout_bigpic_dot.setVisibility(View.INVISIBLE);
			return;
		} else {
			layout_bigpic_dot.setVisibility(View.VISIBLE);
		}
		if (layout_bigpic_dot != null) {
			layout_bigpic_dot.removeAllViews();
		}
		for (int i = 0; i < lastPicList.size(); i++) {
			ImageView tv = new ImageView(mContext);
			if (i == which) {
				tv.setImageResource(R.drawable.comm_page_indicator_foc);
			} else {
				tv.setImageResource(R.drawable.comm_page_indicator_nor);
			}

			layout_bigpic_dot.addView(tv);
			// addView gives the dot LinearLayout params, so the cast holds; the margin is 10
			// pixels, not dp.
			LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)tv.getLayoutParams();
			lp.leftMargin=10;
		}
	}

	private void bindCoupons() {// 优惠券
		// Coupons are hidden when the product has promotions or no coupon descriptions, so the two
		// blocks are not shown together.
		if (!Preconditions.isEmptyList(goodsDetailInfo.getPromotionInfos())) {// 他们都买了 有
			SHelper.gone(detail_coupon_layout, detail_coupon_line_iv);
			return;
		}
		if (Preconditions.isEmptyArray(goodsDetailInfo.getCouponDescList())) {// 领券 无
			SHelper.gone(detail_coupon_layout, detail_coupon_line_iv);
			return;
		}
		SHelper.visible(detail_coupon_layout, detail_coupon_line_iv);
		detail_coupon_item_layout.setNumLine(1);// defaut one line
		String[] coupouDescList = goodsDetailInfo.getCouponDescList();
		// At most three coupon buttons are added, in a flow layout limited to one line.
		for (int i = 0, length = Math.min(3, coupouDescList.length); i < length; i++) {
			CouponButton btn=new CouponButton(mContext);
			btn.setText(coupouDescList[i]);
			detail_coupon_item_layout.addView(btn);

			// Clicking any coupon button or the coupon row builds a coupon popup anchored to the
			// name view with the full coupon list.
			btn.setOnClickListener(v->{
					GoodsDetailCouponPop coupon=new GoodsDetailCouponPop(mContext,detail_name,goodsDetailInfo.getCouponList());
			});
		}
		detail_coupon_layout.setOnClickListener(v->{
			GoodsDetailCouponPop coupon=new GoodsDetailCouponPop(mContext,detail_name,goodsDetailInfo.getCouponList());
		});

	}
	private BubbleActionsListener detailBubbleActionsListener;

	/**
	 * Receives long presses on pager pictures; it must be set before a picture is long-pressed.
	 */
	public void setDetailBubbleActionsListener(BubbleActionsListener listener){
		detailBubbleActionsListener = listener;
	}

	/**
	 * Frees the pager images and the recommendation bitmaps while the page is not visible; onStart
	 * reloads the pager and onResume rebinds the recommendations.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (childAdapter != null) {
			childAdapter.releaseImages();
		}
		recycleRecommendBitmaps();
	}

	/**
	 * Rebinds the recommendation rows, whose bitmaps may have been recycled in onStop.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Recycles the bitmaps of the RecyclerView's direct ImageView children; children of other view
	 * types are skipped.
	 */
	private void recycleRecommendBitmaps() {
		int childCount = mReLookReCyclerView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = mReLookReCyclerView.getChildAt(i);
			if (childView instanceof ImageView) {
				Drawable drawable = ((ImageView)childView).getDrawable();
				if (drawable != null && drawable instanceof BitmapDrawable) {
					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
					if (null != bitmap) {
						bitmap.recycle();
					}
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads the pager images into the existing adapter from lastPicList and redraws the
		// root; nothing happens before the first picture list was set.
		if (lastPicList != null) {
			if (childAdapter != null) {
				childAdapter.reloadImages(lastPicList);
				root.postInvalidate();
			}
		}
	}

	/**
	 * Empties and drops the option rows and the big-picture layer, then releases the presenter.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != fl_color) {
			fl_color.removeAllViews();
			fl_color = null;
		}
		if (null != fl_size) {
			fl_size.removeAllViews();
			fl_size = null;
		}
		if (null != scrollLayout_bigpic) {
			scrollLayout_bigpic.removeAllViews();
			scrollLayout_bigpic = null;
		}
		commTextviewIOSDlg = null;
		if (null != detailPresenter) {
			detailPresenter.release();
		}
	}
}
