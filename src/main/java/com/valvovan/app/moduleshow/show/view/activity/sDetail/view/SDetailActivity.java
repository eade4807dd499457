/*
 * Displays one posted show: a swipeable picture pager whose first page can carry a video, the
 * author, labels, text, praise avatars and comments, plus a goods panel with add-to-cart and
 * buy-now when the show links a goods item. onCreate looks up the views, creates the player,
 * registers receivers and asks the presenter for the show. The presenter answers through
 * onShowLoaded, which binds the page and, when a goods id is present, requests goods detail; that
 * arrives in onGoodsDetailLoaded. Collect, praise and delete results update the shared mInfo, the
 * views and the result intent given to setResult. While swiping, the pager blends its height
 * between picture aspect ratios, and page scrolling fades the title bar in and out.
 */
package com.valvovan.app.moduleshow.show.view.activity.sDetail.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.TXLivePlayer;
import com.ralvono.NoScrollViewPager;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.DeliverInfo;
import com.valvovan.app.basexiu.bean.GoodsDetailSkuItemInfo;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsPromptInfoVo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.coupon.view.CouponButton;
import com.valvovan.app.basexiu.coupon.view.GoodsDetailCouponPop;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.ui.activity.BrowserBigPictureActivity;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.modulemine.impl.myCollectList.info.show.LabelInfo;
import com.valvovan.app.moduleshow.show.adapter.SCommentAdapter;
import com.valvovan.app.moduleshow.show.adapter.SCustomPagerAdapter;
import com.valvovan.app.moduleshow.show.bean.SShowCommentInfo;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;
import com.valvovan.app.moduleshow.show.bean.SShowPictureInfo;
import com.valvovan.app.moduleshow.show.bean.SUserBaseInfo;
import com.valvovan.app.moduleshow.show.task.SCommonTask;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.app.moduleshow.show.utils.ShoppingCartUtils;
import com.valvovan.app.moduleshow.show.utils.ShowHelper;
import com.valvovan.app.moduleshow.show.view.SBorderScrollView;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view.STagView;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view.STagViewLeft;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view.STagViewRight;
import com.valvovan.app.moduleshow.show.view.activity.SBrandFollowListActivity;
import com.valvovan.app.moduleshow.show.view.activity.SNewUserInfoGuiderActivity;
import com.valvovan.app.moduleshow.show.view.activity.SUserCenterActivity;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.bean.VideoInfo;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.configuration.BaseVideoPlaySetting;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.prenester.SDetailPrenesterImpl;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.FlowLayout;
import com.valvovan.commLib.widget.FlowListView;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.commLib.widget.dialog.CommTextviewIOSDlg;
import com.valvovan.commLib.widget.imgView.RoundImageView;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;
import com.valvovan.umeng.sdk.annotation.StateType;

import framework.loader.ModuleOperator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modules.others.bean.ShareInfo;
import modules.show.bean.STagInfo;
import modules.show.util.LableButton;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import unnamed.ActionTrace;
import unnamed.ActivityLauncher;
import unnamed.BitmapLoadCallback;
import unnamed.ClickStreamLogger;
import unnamed.ClickTracker2;
import unnamed.ChannelUtils;
import unnamed.DetailPresenter2;
import unnamed.DetailView;
import unnamed.JsonParser;
import unnamed.LoginNavigator;
import unnamed.ModuleInject;
import unnamed.NumberParser;
import unnamed.PageTrace;
import unnamed.ShareActionListener;
import unnamed.ShareModule;
import unnamed.ToastUtil;

/**
 * Serves as the click listener for the views wired in initViews and as the outer scroll view's
 * listener, which drives the title-bar fade in onScrolled. It also receives the DetailView
 * callbacks that the presenter calls with show, goods, collect and praise results. prepareVideo
 * overrides the hook of the video-play parent class.
 */
public class SDetailActivity extends BaseVideoPlaySetting implements View.OnClickListener, SBorderScrollView.OnScrollListener, DetailView {
	
	//加入购物车和 立即购买传入参数
	public static String FROM_CART = "2";
	public static String FROM_BUY = "1";
	private SBorderScrollView scrollView;
	@ModuleInject(name = "other")
	ShareModule otherModule;
    Button pressMoreBtn;
    private CommPopupMenuWindow menuPopup;
    private TXLivePlayer mLivePlayer;
	/**
	 * Id of the displayed show, taken from the deep link or the SHOW_ID extra. Every load,
	 * collect, praise, delete and comment request uses it, and it ends the share link.
	 */
	private int pageShowId = 0;
    ImageView pageTitleShareBtn;
    private RelativeLayout background_whole;
    RelativeLayout sDetailWholeRl;
    ImageView sDetailTitleShadow;
    private AnimationDrawable animationDrawable;
    private SCommentAdapter cAdaper;
    LinearLayout sDetailCommentLayout;
    private CommButtonIOSDlg commButtonIOSDlg;

    /**
     * Page the pager starts on. Only the single-picture branch of bindPictures resets it, and it
     * selects the starting picture whose height sizes the pager.
     */
    private int pagerCurrentPosition = 0;
	private SCustomPagerAdapter pagerAdapter;
	private List<SShowPictureInfo> gridPics;
    private ArrayList<View> viewList;
	/**
	 * Number of pictures. onPageScrolled uses it as the wrap length in its modulo arithmetic, and
	 * the page counter prints it as the total.
	 */
	private int PAGER_LENGTH;
	private List<SShowCommentInfo> comments;
    private int itemWidth;
	private GoodsDetailInfo goodsInfo = null;
	//当前选中的颜色和尺码
	public int colorIndex = -1, sizeIndex = -1;

	/**
	 * Restores the sid list captured in onCreate, so click tracking on later pages does not carry
	 * over here. It re-reads the user id so a login done while away is picked up; shareShow uses
	 * that id to offer delete, and onPraiseResult uses it to find the user's praise entry.
	 */
	@PageTrace(page = "SDetailActivity")
	@Override
	protected void onResume() {
		super.onResume();
		ClickTracker2.onDetailResume(this);
		SidManager.getInstance().restoreSidList(lastSidList, null);
		userId = app.getUid();
		shoppingCartUtils.refresh();
	}

	/**
	 * The video view only lives on the first page. Playback is therefore stopped, and the counter
	 * and play icon restored, only while page 0 is current and the video view is visible.
	 */
	@PageTrace(page = "SDetailActivity", state = StateType.PAUSE)
	@Override
	protected void onPause() {
		super.onPause();
		if (playVideoView != null && mIndex == 0) {
			if (playVideoView.getVisibility() == View.VISIBLE) {
				// 停止播放
				playVideoView.stopVideo(true, true);
				SHelper.showViews(btnHintPage, pagePlayVideoIv);
				SHelper.hideViews(playVideoView);
			}
		}
	}

	private ImageView pagePlayVideoIv;
	ImageView sAddvIv;
	private boolean isAddVideoView = true;
	/**
	 * Order matters here: views are looked up before the player is created, the player exists
	 * before any data arrives, and initData sets deviceId and the receivers before
	 * parseIntentAndLoad sends the detail request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Snapshot of the sid list taken before this page changes it. onResume restores it, and
		// the label and goods click loggers use it.
		lastSidList = SidManager.getInstance().getSidList();
		setContentView(R.layout.module_show_s_detail_layout);
		ModuleOperator.inject(this);
		initViews();
		// The player must exist before the show arrives, because createVideoView hands mLivePlayer
		// to the video view.
		prepareVideo();
		mContext = this;
		initData();
		setPageTitle("");
		// Starts the asynchronous show load; mContext and deviceId are already set at this point.
		parseIntentAndLoad();
	}


	//初始化所有控件
	private void initViews() {
		pressMoreBtn = (Button) findViewById(R.id.press_more_btn);
        pageTitleShareBtn= (ImageView) findViewById(R.id.page_title_share_btn);
        sDetailAuthorHead = (RoundImageView) findViewById(R.id.s_detail_author_head);//头像
		sAddvIv= (ImageView) findViewById(R.id.s_addv_iv);
        sDetailAuthorName = (TextView) findViewById(R.id.s_detail_author_name);//昵称
        sDetailReleaseTime = (TextView) findViewById(R.id.s_detail_release_time);//发表时间
		picPager = (NoScrollViewPager) findViewById(R.id.picPager);
		btnHintPage = (Button) findViewById(R.id.btnHintPage);
		sDetailGoodsNameTv = (TextView) findViewById(R.id.s_detail_goods_name_tv);
        sDetailGoodsStartPriceTv = (TextView) findViewById(R.id.s_detail_goods_start_price_tv);
        sDetailGoodsEndPriceTv = (TextView) findViewById(R.id.s_detail_goods_end_price_tv);
        sDetailSubjectLt = (FlowLayout) findViewById(R.id.s_detail_subject_lt);
        sDetailShowName = (TextView) findViewById(R.id.s_detail_show_name);//描述
        ivPraiseStatus = (ImageView) findViewById(R.id.iv_praise_status);//图标
        sDetailFollowCount = (TextView) findViewById(R.id.s_detail_follow_count);//多少个人喜欢count
        sDetailPraisedlist = (LinearLayout) findViewById(R.id.s_detail_praisedlist);//喜欢的人的头像列表
        sDetailFollowCountLayout = (RelativeLayout) findViewById(R.id.s_detail_follow_count_layout);
        sDetailCommentLv = (FlowListView) findViewById(R.id.s_detail_comment_lv);
        sDetailCommentTv = (TextView) findViewById(R.id.s_detail_comment_tv);//底部点击跳转到点评页的文字
        sDetailCommentLayout = (LinearLayout) findViewById(R.id.s_detail_comment_layout);
        sDetailGoodsImageLv = (LinearLayout) findViewById(R.id.s_detail_goods_image_lv);
        sDetailZanAnimImg = (ImageView) findViewById(R.id.s_detail_zan_anim_img);//点赞的动画ImageView
		searchDetailSubjectHotLayout = (LinearLayout) findViewById(R.id.search_detail_subject_hot_layout);//专题layout
        sDetailBrandNameTv = (TextView) findViewById(R.id.s_detail_brand_name_tv);
        sDetailGoodsLayout = (LinearLayout) findViewById(R.id.s_detail_goods_layout);
		sDetailCollectIv = (ImageView) findViewById(R.id.s_detail_collect_iv);
		sDetailCollectLt = (LinearLayout) findViewById(R.id.s_detail_collect_lt);
		sDetailCollectTv = (TextView) findViewById(R.id.s_detail_collect_tv);
		sDetailAddCartBtn = (Button) findViewById(R.id.s_detail_add_cart_btn);
		sDetailCommonTextLt = (LinearLayout) findViewById(R.id.s_detail_common_text_lt);
		sDetailCommonLt = (LinearLayout) findViewById(R.id.s_detail_common_lt);
		sDetailAddCartTl = (LinearLayout) findViewById(R.id.s_detail_add_cart_tl);
		sDetailGoodsMoreLt = (LinearLayout) findViewById(R.id.s_detail_goods_more_lt);
		sDetailAddCommentTv = (TextView) findViewById(R.id.s_detail_add_comment_tv);
		s_detail_shopping_cart = (FrameLayout) findViewById(R.id.s_detail_shopping_cart);
		sDetailTaxRl = (RelativeLayout) findViewById(R.id.s_detail_tax_rl);
		sDetailWholeRl = (RelativeLayout) findViewById(R.id.s_detail_whole_rl);
		sDetailGoodsSourcePlaceRl = (RelativeLayout) findViewById(R.id.s_detail_goods_source_place_rl);
		sDetailBuyNowLl = (LinearLayout) findViewById(R.id.s_detail_buy_now_ll);
		sDetailBuyNowBt = (Button) findViewById(R.id.s_detail_buy_now_bt);
		sDetailTaxTv = (TextView) findViewById(R.id.s_detail_tax_tv);
		sDetailTvDescprition=(TextView)findViewById(R.id.s_detail_tv_descprition);
		ivArrowTax = (ImageView) findViewById(R.id.iv_arrow_tax);
		sDetailGoodsSourcePlaceTv = (TextView) findViewById(R.id.s_detail_goods_source_place_tv);
		goodsSourcePlaceArrow = (ImageView) findViewById(R.id.s_detail_arrow_good_source_place);
		sDetailSourceTaxFeeLl=(LinearLayout)findViewById(R.id.s_detail_sources_taxfee_ll);
		sDetailAuthorRl=(RelativeLayout)findViewById(R.id.s_detail_author_layout);
		sAddvLayout=(RelativeLayout)findViewById(R.id.s_addv_layout);
		background_whole=(RelativeLayout)findViewById(R.id.background_whole);
        sDetailTitleShadow = (ImageView) findViewById(R.id.s_detail_title_shadow);
		pageTitleBackImg = (ImageView) findViewById(R.id.page_title_back_img);
        // Starts with white icons, a transparent title background and a 0.6 shadow. onScrolled
        // switches to the dark icon set and an opaque background once the picture has scrolled
        // past.
        pageTitleBackImg.setBackgroundResource(R.drawable.com_back_nor_w);
        pageTitleShareBtn.setBackgroundResource(R.drawable.title_share_selector_w);
        pressMoreBtn.setBackgroundResource(R.drawable.module_show_title_more_selector);
        background_whole.setAlpha(0f);
        sDetailTitleShadow.setAlpha(0.6f);

		detail_coupon_layout = (RelativeLayout) findViewById(R.id.detail_coupon_layout);
		detail_coupon_item_layout = (FlowLayout) findViewById(R.id.detail_coupon_item_layout);
		detail_coupon_arrow_iv = (ImageView) findViewById(R.id.detail_coupon_arrow_iv);

		search_detail_line_bottom = findViewById(R.id.search_detail_line_bottom);
		scrollView = (SBorderScrollView) findViewById(R.id.s_detail_scrollview_layout);
		// Scroll events feed onScrolled, which fades the title bar.
		scrollView.setScrollListener(this);
		sDetailCollectLt.setOnClickListener(this);
		sDetailCommonLt.setOnClickListener(this);
		sDetailCommonTextLt.setOnClickListener(this);
		sDetailAddCartBtn.setOnClickListener(this);
		sDetailAddCommentTv.setOnClickListener(this);
		sDetailCommentLayout.setOnClickListener(this);
		sDetailAuthorHead.setOnClickListener(this);
		sDetailAuthorName.setOnClickListener(this);
		pressMoreBtn.setOnClickListener(this);
		sDetailFollowCount.setOnClickListener(this);
		ivPraiseStatus.setOnClickListener(this);
		pageTitleShareBtn.setOnClickListener(this);
		sDetailTaxRl.setOnClickListener(this);
		sDetailGoodsSourcePlaceRl.setOnClickListener(this);
		sDetailBuyNowBt.setOnClickListener(this);
		// The menu and share buttons are visible but ignore taps until bindShowInfo enables them,
		// since both handlers read the loaded show.
		SHelper.showViews(pressMoreBtn,pageTitleShareBtn);
		pressMoreBtn.setClickable(false);
		pageTitleShareBtn.setClickable(false);
	}

	//优惠信息
	RelativeLayout detail_coupon_layout;
	FlowLayout detail_coupon_item_layout;
	ImageView detail_coupon_arrow_iv;
	View search_detail_line_bottom;
	/**
	 * Creates one player per activity; the single video view built in createVideoView reuses it.
	 */
	@Override
	protected void prepareVideo() {
		mLivePlayer = new TXLivePlayer(this);
		// 配置播放器
		configurePlayer(mLivePlayer);
	}

	/**
	 * True only when video info exists and its url is non-blank. It decides whether page 0 gets
	 * the video view and shows the play icon.
	 */
	private boolean hasVideo() {
		return !Preconditions.isNull(mInfo.getVideoInfo()) && !Preconditions.isBlank(mInfo.getVideoInfo().getUrl());
	}

	/**
	 * Hides the play icon and counter, sizes the video view to the first picture's shown height
	 * and starts playback. For example, width 1080 with ratio 1.25 gives 1080 by 1350. It reads
	 * gridPics.get(0), so bindPictures must have run.
	 */
	private void startVideoPlayback() {
		SHelper.hideViews(btnHintPage,pagePlayVideoIv);
		if (playVideoView != null) {
			playVideoView.setVideoViewRadio(itemWidth, getPictureHeight(gridPics.get(0),itemWidth));
			SHelper.showViews(playVideoView);
			playVideoView.playVideo();
		}
	}

	/**
	 * 优惠券信息，最多显示3个
	 */
	private void bindCoupons() {
		// The coupon row appears only when the show's goods price is blank and the coupon
		// description list is non-empty. In every other case the row and its divider line are
		// hidden.
		if (Preconditions.isBlank(mInfo.getGoodsPrice())) {
			if (!Preconditions.isEmptyArray(mInfo.getCouponDescList())) {
				SHelper.showViews(detail_coupon_layout, search_detail_line_bottom);
				detail_coupon_item_layout.setNumLine(1);
				// At most three coupon buttons: five descriptions produce buttons for the first
				// three.
				int count = Math.min(3, mInfo.getCouponDescList().length);
				for (int i = 0; i < count; i++) {
					CouponButton couponButton = new CouponButton(mContext);
					couponButton.setText(mInfo.getCouponDescList()[i]);
					detail_coupon_item_layout.addView(couponButton);
					// Each button and the whole row open the same popup, anchored on the goods
					// name and given the full coupon list.
					couponButton.setOnClickListener(v -> new GoodsDetailCouponPop(mContext, sDetailGoodsNameTv,
							mInfo.getCouponList()));
				}
				detail_coupon_layout.setOnClickListener(v -> new GoodsDetailCouponPop(mContext, sDetailGoodsNameTv,
						mInfo.getCouponList()));
			} else {
				SHelper.hideViews(detail_coupon_layout, search_detail_line_bottom);
			}
		} else {
			SHelper.hideViews(detail_coupon_layout, search_detail_line_bottom);
		}
	}

    RoundImageView sDetailAuthorHead;
	TextView sDetailAuthorName, sDetailReleaseTime, sDetailGoodsNameTv,
			sDetailGoodsStartPriceTv, sDetailGoodsEndPriceTv, sDetailShowName, sDetailAddCommentTv;
	FlowLayout sDetailSubjectLt;
	RelativeLayout sDetailAuthorRl,sAddvLayout;
	ImageView ivPraiseStatus;
    /**
     * 1 when the current user has praised the show, otherwise 0. clickPraise sends its current
     * value to the presenter, and onPraiseResult flips it after success.
     */
    private int praiseFlag;
	TextView sDetailFollowCount, sDetailCommentTv, sDetailBrandNameTv,sDetailTvDescprition;
	RelativeLayout sDetailFollowCountLayout, sDetailTaxRl, sDetailGoodsSourcePlaceRl;
    LinearLayout sDetailPraisedlist, sDetailCollectLt, sDetailCommonLt,sDetailCommonTextLt,sDetailAddCartTl;
    FlowListView sDetailCommentLv;
	LinearLayout sDetailGoodsImageLv, sDetailGoodsMoreLt;
	LinearLayout searchDetailSubjectHotLayout,sDetailGoodsLayout;
	FrameLayout s_detail_shopping_cart;
	private PlayVideoView playVideoView;
	ImageView sDetailCollectIv,pageTitleBackImg;
	TextView sDetailCollectTv;
	Button sDetailAddCartBtn;
	ImageView sDetailZanAnimImg;
	TextView sDetailGoodsSourcePlaceTv,sDetailTaxTv;
	ImageView goodsSourcePlaceArrow, ivArrowTax;
	LinearLayout sDetailSourceTaxFeeLl;
	private Context mContext;
	Button sDetailBuyNowBt;
	LinearLayout sDetailBuyNowLl;
	private ShoppingCartUtils shoppingCartUtils;

	/**
	 * Swipe direction state for updatePagerDirection. lastValue keeps the previous pixel offset
	 * and starts at -1, so the first callback with any non-negative offset counts as a move to the
	 * left.
	 */
	boolean left = false;
	boolean right = false;
	/**
	 * Set while the user drags a multi-page pager; updatePagerDirection only resizes images while
	 * it is true.
	 */
	boolean isScrolling = false;
	int lastValue = -1;
	/**
	 * Index of the selected page. 0 is the only page that can hold the video, so onPause, image
	 * taps and the idle state check it.
	 */
	private int mIndex = 0;
	/**
	 * Closes this page when the add/update show broadcast registered in initData arrives.
	 */
	class AddShowReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			SDetailActivity.this.finish();
		}

	}

	/**
	 * Unregisters both receivers set up in initData and releases the player view before the parent
	 * teardown.
	 */
	@Override
	protected void onDestroy() {
		if (sMenuSelectReceiver != null) {
			sMenuSelectReceiver.unregister();
		}
		if (addShowReceiver != null) {
			unregisterReceiver(addShowReceiver);
		}
		if (playVideoView != null) {
			if (playVideoView.mPlayerView != null) {
				playVideoView.mPlayerView.onDestroy();
				playVideoView.stopVideo(true, true);
			}
		}
        super.onDestroy();
    }

	/**
	 * 初始化数据
	 */
	protected void initData() {
		// 注册监听器
		sMenuSelectReceiver = new MenuSelectReceiver(SDetailActivity.this);
		// Registered here and unregistered in onDestroy.
		sMenuSelectReceiver.register();
		// addShowReceiver is created by its field initializer when the activity is constructed, so
		// it is non-null here.
		registerReceiver(addShowReceiver, new IntentFilter("ADD_UPDATE_SHOW_BROADCAST"));
		// A single animation drawable shared by every praise animation; stopAnimHandler stops it.
		animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.module_show_s_praise_anim);
		app = BaseXiuApplication.getAppInstance();
		mContext = this;
		deviceId = CommUtil.getDeviceId(this);
		// Page id generated once per activity and handed to every add-to-cart controller.
		xiuPvPageId = ChannelUtils.createPageId();
		shoppingCartUtils = new ShoppingCartUtils(this);
		shoppingCartUtils.init();
		// The cart badge view is added only when the helper provides one.
		if(shoppingCartUtils.getCartView() != null){
			s_detail_shopping_cart.addView(shoppingCartUtils.getCartView());
		}
	}

	/**
	 * 根据意图执行加载拍照信息以及点评
	 */
	private void parseIntentAndLoad() {
		// The badge layout next to the avatar is shown only for a logged-in user.
		if(!isAddvUser()){
			SHelper.hideViews(sAddvLayout);
		}
		else{
			SHelper.showViews(sAddvLayout);
		}
		Intent intent = getIntent();
		String action = intent.getAction();
		// A deep link carries the id in its showid query parameter; a link without it leaves
		// pageShowId at 0. Any other launch reads the SHOW_ID extra, which defaults to -1.
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = intent.getData();
			if (uri != null) {
				String id1 = uri.getQueryParameter("showid");
				if (id1 != null) {
					String showId = id1.trim();
					pageShowId = NumberParser.parseInt(showId);
				}
			}
		} else {
			pageShowId = intent.getIntExtra("SHOW_ID", -1);
		}
		// Screen width is the width of every picture and of the pager; each height is derived from
		// the picture's ratio.
		itemWidth = SHelper.getScreenWidth(this);
		sDetailPrenester = new SDetailPrenesterImpl(this);
		// Asynchronous: the presenter answers through onShowLoaded.
		sDetailPrenester.loadShowDetail(pageShowId + "", deviceId);
		Intent intent2 = getIntent();
		// Caller-supplied sid and tid. getSid and getTid prefer these over the global values.
		fromSid = intent2.getStringExtra("sid");
		fromTid = intent2.getStringExtra("tid");
	}
	private boolean isAddvUser() {
		return SUtil.isLogin(this);
	}
	private SShowInfo mInfo;
	/**
	 * Result intent returned with result code 5. bindShowInfo creates it, and the collect
	 * callbacks update its IS_COLLECT flag, so those callbacks expect bindShowInfo to have run.
	 */
	private Intent mIntent;

    /**
     * Does nothing when the response had no show object. Otherwise it enables the title buttons
     * and builds the menu, binds author, labels, pictures, text, praise and comments from mInfo,
     * and sets the result intent that echoes the caller's PAGE extra (default 0) with the collect
     * flag.
     */
    private void bindShowInfo() {
		if(mInfo==null){
			return;
		}
        pressMoreBtn.setClickable(true);
        pageTitleShareBtn.setClickable(true);
        initMenuPopup();
		bindAuthor();
		mIntent = new Intent();
		int position = getIntent().getIntExtra("PAGE", 0);
		mIntent.putExtra("PAGE", position);
		mIntent.putExtra("IS_COLLECT", mInfo.getCollectFlag());
		setResult(5, mIntent);
		gridPics = mInfo.getPictureList();
		List<LabelInfo> subjects = mInfo.getLabelList();
		bindLabels(subjects);
		bindPictures();
		bindContent();
		// 是否点赞过
		praiseFlag = mInfo.getPraiseFlag();
		bindPraise();
		comments = mInfo.getCommentList();
		bindComments();
	}

	/**
	 * 初始化菜单项
	 */
	private void initMenuPopup() {
		// Menu positions follow the addAction order. 0 broadcasts a return to the show home, 1
		// opens search and 2 broadcasts a return to the app home; any other position is ignored.
		menuPopup = new CommPopupMenuWindow(this, -2, -2);
		menuPopup.addAction(R.drawable.s_show_menu_xiuke_home_ic, "发现");
		menuPopup.addAction(R.drawable.s_show_menu_search_ic, "搜索");
		menuPopup.addAction(R.drawable.s_show_menu_home_ic, "首页");
		menuPopup.setMenuItemClickListener((view, position) -> {
            switch (position) {
				case 0:
                    sendBroadcast(new Intent("S_MENU_GO_BACK_SHOW_HOME"));
                    break;
                case 1:
                    ActivityLauncher.start(this, new Intent().setAction("com.valvovan.app.searchactivity"));
                    break;
                case 2:
                    sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
                    break;
                default:
                    break;
            }
        });
	}
	/**
	 * Uses the bundled default avatar when no portrait url is given. Name and publish time keep
	 * their layout text when empty.
	 */
	private void bindAuthor() {
		if (!TextUtils.isEmpty(mInfo.getHeadPortrait())) {
			BaseImageLoaderUtils.getInstance().displayImage(this, sDetailAuthorHead, mInfo.getHeadPortrait(), R.drawable.my_xiu_user_default_ic);
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.my_xiu_user_default_ic);
			sDetailAuthorHead.setImageBitmap(bitmap);
		}
		SHelper.setTalentIcon(mInfo.getTalentFlag(),sAddvIv);
        if (!TextUtils.isEmpty(mInfo.getPetName())) {
            sDetailAuthorName.setText(mInfo.getPetName());
        }
        if (!TextUtils.isEmpty(mInfo.getPublishDate())) {
            sDetailReleaseTime.setText(mInfo.getPublishDate());
        }
	}

    /**
     * Sets the praise icon from praiseFlag and shows the count only when it is above zero.
     */
    private void bindPraise() {
        if (praiseFlag == 1) {
            ivPraiseStatus.setImageResource(R.drawable.module_show_s_zan_foc);
        } else {
            ivPraiseStatus.setImageResource(R.drawable.module_show_s_zan_nor);
        }
        if (mInfo.getPraisedNum() > 0) {
			SHelper.showViews(sDetailFollowCount);
            sDetailFollowCount.setText(mInfo.getPraisedNum() + "");
        } else {
			SHelper.hideViews(sDetailFollowCount);
        }
        // The avatar row's width is only known after layout. The avatars are therefore built in a
        // one-shot global layout listener, which removes itself before calling
        // refreshPraiseAvatars.
        ViewTreeObserver vto = sDetailPraisedlist.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sDetailPraisedlist.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                refreshPraiseAvatars();
            }
        });
    }

	/**
	 * A non-empty list shows the comment block with a "view all N comments" label; an empty or
	 * null list shows the add-comment prompt instead.
	 */
	private void bindComments() {
		if (comments != null && comments.size() > 0) {
			SHelper.showViews(sDetailCommentLayout);
			SHelper.showViews(sDetailCommentLv);
			SHelper.hideViews(sDetailAddCommentTv);
			sDetailCommentTv.setText("查看所有" + comments.size() + "条评论");
		} else {
			SHelper.showViews(sDetailAddCommentTv);
			SHelper.hideViews(sDetailCommentLv);
		}
		// The adapter always receives a list, an empty one when the show has no comments, so
		// loadComments can later update it.
		cAdaper = new SCommentAdapter(SDetailActivity.this, comments != null ? comments : new ArrayList<SShowCommentInfo>());
		cAdaper.setShowType(2);
		// The more marker appears only above three comments: three comments show none, four show
		// it.
		if (comments == null || comments.size() <= 3) {
			cAdaper.setShowMore(false);
		} else {
			cAdaper.setShowMore(true);
		}
		sDetailCommentLv.setAdapter(cAdaper);
		// Item clicks re-read the list from mInfo, which loadComments keeps current. They open the
		// comment page for that commenter with request code 4, so onActivityResult can reload the
		// comments.
		sDetailCommentLv.setOnItemClickListener((parent, view, position, id) -> {
		    // 跳转到拍照评论信息
		    comments = mInfo.getCommentList();
		    long ComtUserId = comments.get(position).getUserId();// 具体跳的到相关用户的评论信息
		    startActivityForResult(new Intent(mContext, SDetailCommentActivity.class)
		            .putExtra("toUserId", String.valueOf(ComtUserId))
		            .putExtra("SHOW_ID", pageShowId)
		            .putExtra("petName", comments.get(position).getPetName())
					.putExtra("SHOW_KB", false), 4);
		});
	}

	 /**
	 * 分享拍照
	 */
	private void shareShow() {
		// Builds the share payload from the first picture's thumbnail, the author name and the
		// text; empty text becomes a single space. The delete option is offered only when the
		// show's user id equals the current user id.
		SUtil.hideSoftInput(pageTitleShareBtn,this);
		ShareInfo info = new ShareInfo();
		List<SShowPictureInfo> pictureList = mInfo.getPictureList();
		info.setImgUrl(pictureList.get(0).getOriginalThumbnailUrl());
		info.setTitle(mInfo.getPetName());
		if (TextUtils.isEmpty(mInfo.getContent())) {
			info.setName(" ");
		} else {
			info.setName(mInfo.getContent());
		}
		StringBuilder sb=new StringBuilder();
		if (!Preconditions.isEmpty(mInfo.getLabelList())) {
			// Only the first three labels are used, each wrapped in hashes, and a comma follows
			// the third. Labels A, B, C and D give "#A# #B# #C# ，".
			for(int i=0;i<mInfo.getLabelList().size();i++){
				if(i<3){
					sb.append("#").append(mInfo.getLabelList().get(i).getTitle()).append("# ");
					if(i==2)
						sb.append("，");
				}
			}
		}
		String lit=sb.toString();
		if(!Preconditions.isBlank(lit))
			info.setLablesDescription(lit);
		// The share link ends with the show id.
		info.setUrl("http://m.shop.example/show/showDetail.html?showId=" + pageShowId);
		showShareDialog(info, (mInfo.getUserId() + "").equals(userId));
	}

	/**
	 * Opens the share options with a listener for report, delete and collect. isCollect tells the
	 * panel whether the show is already collected.
	 */
	private void shareWithOptions(final ShareInfo info, boolean shouldShowDelete, boolean isCollect) {
		showShareOptions(info, false, shouldShowDelete, new ShareActionListener() {

			// Reporting needs a login; otherwise the login page opens.
			@Override
			public void onReport() {
				if (app.getIsLogin()) {
					showReportPopup(mInfo.getUserId() + "", 1, mInfo.getId() + "", pageTitleShareBtn);
				} else {
					LoginNavigator.toLogin(SDetailActivity.this);
				}
			}

			// Asks for confirmation, and only the confirm button sends the delete request with the
			// show id. Success shows the server message and closes the page. Error code 4001
			// clears cookies and opens login with request code 3. Any other failure shows the
			// server message.
			@Override
			public void onDelete() {
				commButtonIOSDlg = new CommButtonIOSDlg((Activity) mContext, "确认要删除这条秀吗?",
						"取消", "确定", v -> {
					commButtonIOSDlg.dismiss();
					if (v.getId() == R.id.bnConfirm) {
						String params = "";
						params = pageShowId + "";
						new SCommonTask(mContext, result -> {
							if (result != null) {
								SBean bean = (SBean) result;
								if (bean.isResult()) {
									ToastUtil.showShort(SDetailActivity.this, bean.getErrorMsg());
									SDetailActivity.this.finish();
								} else if (bean.getErrorCode().equals("4001")) {
									CookieUtil.getInstance().clearCookies(mContext);
									Bundle data = new Bundle();
									data.putString("forward_tag", "show_detail");
									LoginNavigator.toLoginForResult(SDetailActivity.this, 3);
								} else {
									ToastUtil.showShort(mContext, bean.getErrorMsg());
								}
							}
						}, true).executeTask(new String[]{"https://show.shop.example/show/deleteShow", params});
					}
				}, true);
				commButtonIOSDlg.showAtLocation(pageTitleShareBtn, Gravity.CENTER, 0, 0);
			}

			// When logged in, collects if the flag is 0 and cancels otherwise; the results come
			// back through onCollectResult or onUncollectResult.
			@Override
			public void onCollect() {
				if (app.getIsLogin()) {
					if (mInfo.getCollectFlag() == 0) {
						sDetailPrenester.collect(pageShowId + "");
					} else {
						sDetailPrenester.cancelCollect(pageShowId + "");
					}
				} else {
					LoginNavigator.toLogin(mContext);
				}
			}
		}, isCollect, otherModule);
	}

	/**
	 * Collect flag 1 marks the show as collected in the share panel. Both branches then open the
	 * same popup anchored on the share button.
	 */
	private void showShareDialog(ShareInfo info, boolean shouldShowDelete) {
		if (mInfo.getCollectFlag() == 1) {
			shareWithOptions(info, shouldShowDelete, true);
			showSharePopup(pageTitleShareBtn);
		} else {
			shareWithOptions(info, shouldShowDelete, false);
			showSharePopup(pageTitleShareBtn);
		}
	}

	/**
	 * Most actions need the loaded show and do nothing while mInfo is null.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.s_detail_common_lt) {
			if(mInfo!=null)
				openComments();
		} else if (v.getId() == R.id.s_detail_add_cart_btn) {
			if (null != goodsInfo) {
				addToCart();
			}
		} else if (v.getId() == R.id.s_detail_common_text_lt) {
			if(mInfo!=null)
				openComments();
		} else if (v.getId() == R.id.s_detail_add_comment_tv) {
			if(mInfo!=null)
				openComments();
		} else if (v.getId() == R.id.s_detail_comment_layout) {
			if(mInfo!=null)
				openComments();
		} else if (v.getId() == R.id.s_detail_author_head) {
            // 进入用户秀场（用户个人秀场信息）
			if(mInfo!=null)
				openUserCenter(mInfo.getUserId() + "");
		} else if (v.getId() == R.id.s_detail_author_name) {
			if(mInfo!=null){
				openUserCenter(mInfo.getUserId() + "");
			}
		} else if (v.getId() == R.id.press_more_btn) {
			if(mInfo!=null){
				if (null != menuPopup) {
					// The soft keyboard is hidden before the menu opens.
					SUtil.hideSoftInput(pageTitleShareBtn,this);
				}
			}
			menuPopup.showMenu(v);
		} else if (v.getId() == R.id.s_detail_follow_count) {
			if(mInfo!=null)
				openBrandFollow();
		} else if (v.getId() == R.id.iv_praise_status) {
			if(mInfo!=null)
				clickPraise();
		} else if (v.getId() == R.id.page_title_share_btn) {// 分享（分享当前秀）
			if(mInfo!=null)
				shareShow();
		} else if (v.getId() == R.id.s_detail_collect_lt) {// 收藏
            // The collect animation plays only for a logged-in user; toggleCollect then handles
            // login and the request.
            if(LoginNavigator.isLogin(this))
                CommUtil.getInstance().playCollectAnim(sDetailCollectIv);
			if(mInfo!=null)
				toggleCollect(mInfo);
		} else if (v.getId() == R.id.s_detail_goods_source_place_rl) {
			// Opens the delivery flow image in the big-picture viewer, but only once goods detail
			// with a non-empty flow image url has loaded.
			if (!Preconditions.isNull(goodsInfo)) {
				if (goodsInfo.getDeliverInfo() != null) {
					String mUrl = goodsInfo.getDeliverInfo().getFlowImgURL();
					if (!TextUtils.isEmpty(mUrl)) {
						startActivity(new Intent(mContext, BrowserBigPictureActivity.class).putExtra("url", mUrl));
					}
				}
			}
		}else if (v.getId() == R.id.s_detail_buy_now_bt) {
			buyNow();//立即购买
		}
	}

	/**
	 * 立即购买
	 */
	private void buyNow() {
		// Resets the first-update flag so the next selectSku applies the primary defaults again.
		// For a single-SKU goods (isFirstSizeAndColor), the stock check and purchase run directly
		// on primSkuItem with FROM_BUY; otherwise the SKU dialog opens in buy mode (type 2).
		firstUpdateSizeAndColorData = true;
		if (isFirstSizeAndColor) {
			sDetailAddCartControler = new SDetailAddCartControler(mContext, colorIndex, sizeIndex, primSkuItem, app, goodsInfo, xiuPvPageId);
			sDetailAddCartControler.setFromIds(getSid(), getTid());
			if (primSkuItem != null)
				sDetailAddCartControler.queryStockAndAdd("https://mportal.shop.example/goods/checkStock", primSkuItem.getGoodsSn(), primSkuItem.getSkuSn()
						, FROM_BUY);
		} else {
			showAddCartDialog(2);
		}
	}

	// 打开个人中心页面
	@ActionTrace(event = "find_recommend_showpersoncenter")
	private void openUserCenter(String user_id) {
		startActivity(new Intent(this,SUserCenterActivity.class).putExtra("user_id", user_id));
	}

	// 打开点评页面
	@ActionTrace(event = "find_recommend_showcomment")
	private void openComments() {
		// Request code 4 makes onActivityResult reload the comments when this page returns OK.
		startActivityForResult(new Intent(mContext, SDetailCommentActivity.class).putExtra("SHOW_ID", pageShowId).putExtra("SHOW_KB", false), 4);
		ClickTracker2.onCommentClick(this,pageShowId+"");
	}

    private void openBrandFollow() {
        XiuLogger.info().print("brandId from SDetailActivity:" + pageShowId);
        // Passes the show id under the brandId key.
        startActivity(new Intent(this, SBrandFollowListActivity.class).putExtra("brandId", pageShowId + ""));
    }
    // 收藏
	@ActionTrace(event = "find_recommend_showcollection")
    private void toggleCollect(SShowInfo info){
		// Users who still need to fill in profile info go to the guide page first, and nothing is
		// sent. Logged-in users collect when the flag is 0 and cancel otherwise. Other users get
		// their cookies cleared and the login page with request code 3.
		if(CommUtil.getInstance().needGuideUserInfo()){
			Intent intent = new Intent(mContext,SNewUserInfoGuiderActivity.class);
			mContext.startActivity(intent);
			return;
		}
        if (app.getIsLogin()) {
            ClickTracker2.onCollectClick(getHostContext(),info.getCollectFlag() == 0,pageShowId+"");

            if (info.getCollectFlag() == 0) {
                sDetailPrenester.collect(pageShowId + "");
            } else {
                sDetailPrenester.cancelCollect(pageShowId + "");
            }
        } else {
            CookieUtil.getInstance().clearCookies(mContext);
            Bundle data = new Bundle();
            data.putString("forward_tag", "show_detail");
            LoginNavigator.toLoginWithData(this, 3, data);
        }
    }
    // 点赞
	@ActionTrace(event = "find_recommend_showzan")
    private void clickPraise(){
		// Same guide and login gate as toggleCollect. The current praiseFlag and the show id go to
		// the presenter, and the reply comes back in onPraiseResult.
		if(CommUtil.getInstance().needGuideUserInfo()){
			Intent intent = new Intent(mContext,SNewUserInfoGuiderActivity.class);
			mContext.startActivity(intent);
			return;
		}
        if(app.getIsLogin()){
            sDetailPrenester.praise(praiseFlag+"",mInfo.getId()+"");
        } else {
            Bundle data = new Bundle();
            data.putString("forward_tag", "show_detail");
            LoginNavigator.toLoginWithData(this, 3, data);
        }
    }

    /**
     * Hides the text view for blank content instead of showing an empty line.
     */
    private void bindContent() {
        String content = mInfo.getContent();
        if (Preconditions.isBlank(content)) {
			SHelper.hideViews(sDetailShowName);
        } else {
            sDetailShowName.setText(content);
			SHelper.showViews(sDetailShowName);
        }
    }

    /**
     * SKU matching the goods' primary colour and size. The direct add-to-cart and buy-now paths
     * use it without opening the dialog.
     */
    public GoodsDetailSkuItemInfo primSkuItem;

    private void findPrimSku(GoodsDetailInfo info) {
        // Keys have the form c<colour>s<size>, so primary colour 2 and size 5 look for "c2s5". The
        // loop never stops early: with duplicate keys the last match wins, and with no match the
        // field keeps its earlier value (null at first).
        String skuKey = "c" + info.getPrimColor() + "s" + info.getPrimSize();
        for (GoodsDetailSkuItemInfo skuItem : info.getSkuList()) {
            if (skuItem.getKey().equals(skuKey)) {
                primSkuItem = skuItem;
            }
        }
    }

    private void updateBuyButtons() {
        // The goods counts as sold out when the on-sale state is the string "0" or stock is zero
        // or less. Both buttons are then disabled and buy-now is greyed; otherwise both are
        // enabled with the dark background.
        if (goodsInfo.getStateOnSale().equals("0") || goodsInfo.getStock() <= 0) {
            sDetailAddCartBtn.setTextColor(getResources().getColor(R.color.white));
            sDetailAddCartBtn.setText("此商品已售馨");
            sDetailAddCartBtn.setEnabled(false);
            sDetailBuyNowBt.setEnabled(false);
            sDetailBuyNowBt.setBackgroundColor(Color.parseColor("#C8C8C8"));
        } else {
            sDetailAddCartBtn.setTextColor(getResources().getColor(R.color.white));
            sDetailAddCartBtn.setEnabled(true);
            sDetailBuyNowBt.setEnabled(true);
			sDetailBuyNowBt.setBackgroundColor(ContextCompat.getColor(mContext,R.color.xiu_black));
        }
    }


	/**
	 * Builds one page per picture and wires the pager callbacks that keep the page counter, play
	 * icon, video view and pager height in step with swipes.
	 */
	private void bindPictures() {
		gridPics = mInfo.getPictureList();
		PAGER_LENGTH = gridPics.size();
		viewList = new ArrayList<>();
		// Several pictures give one page each and a counter starting at "1/N". A single picture
		// gives one page and no counter. Both branches read the first picture, so the list must be
		// non-empty.
		if (PAGER_LENGTH > 1) {
			qHeight = getPictureHeight(gridPics.get(0),itemWidth);
			for (SShowPictureInfo req : gridPics) {
				final View view = createPictureView(req, PAGER_LENGTH);
				viewList.add(view);
			}
			btnHintPage.setVisibility(View.VISIBLE);
			btnHintPage.setText("1" + "/" + PAGER_LENGTH);
		} else {
			viewList.add(createPictureView(gridPics.get(0), PAGER_LENGTH));
			pagerCurrentPosition = 0;
		}
		pagerAdapter = new SCustomPagerAdapter(viewList);
		// The pager starts at the height of the starting picture; onPageScrolled changes it during
		// swipes.
		picPager.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth,getPictureHeight(gridPics.get(pagerCurrentPosition),itemWidth)));
		picPager.setAdapter(pagerAdapter);
		picPager.setCurrentItem(pagerCurrentPosition);
		picPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// A new page stops and hides a playing video. The counter shows position + 1, and
				// the play icon returns only on page 0 when a video exists.
				mIndex=position;
				if (playVideoView != null) {
					if(playVideoView.getVisibility() == View.VISIBLE) {
						playVideoView.stopVideo(true, true);
						SHelper.hideViews(playVideoView);
					}
				}
				SHelper.showViews(btnHintPage);
				btnHintPage.setText((position + 1) + "/" + PAGER_LENGTH);
				if(position!=0){
					SHelper.hideViews(pagePlayVideoIv);
				}else{
					if (hasVideo()) {
						SHelper.showViews(pagePlayVideoIv);
					} else {
						SHelper.hideViews(pagePlayVideoIv);
					}
				}

			}

			@Override
			public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels) {
				// Keeps the index inside 0 to PAGER_LENGTH - 1 and wraps the next index to 0 after
				// the last page. With 3 pictures, position 2's neighbour is (2 + 1 + 3) % 3 = 0.
				positon = (positon + PAGER_LENGTH) % PAGER_LENGTH;

				//当前View高度
				int positionHW = getPictureHeight(gridPics.get(positon),itemWidth);
				//滚动到的View高度
				int nextPositionHW = getPictureHeight(gridPics.get(((positon + 1 +PAGER_LENGTH) % PAGER_LENGTH)),itemWidth);
				//按滑动比例计算的过渡高度
				float offset = positionHW + (nextPositionHW - positionHW) * positionOffset;

				updatePagerDirection(positon,positionOffset,positionOffsetPixels,(int) offset);

				// Resetting the layout params each callback makes the pager grow or shrink
				// smoothly between pictures of different ratios.
				picPager.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth,(int)offset));

				XiuLogger.verbose().print("------------->pager widthratio" + positon + pagerAdapter.getPageWidth(positon) + " width " + pagerAdapter.getItemView(positon).getWidth());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Only multi-page pagers track scrolling. While dragging, the play icon is hidden
				// only when there is no video. When the pager settles on page 0 and a video exists
				// but is not playing, the icon returns.
				if (PAGER_LENGTH > 1) {
					if (state == ViewPager.SCROLL_STATE_DRAGGING) {
						isScrolling = true;
						if (hasVideo()) {
							return;
						}
						SHelper.hideViews(pagePlayVideoIv);
					}
					if (state == ViewPager.SCROLL_STATE_IDLE) {
						isScrolling = false;
						if (hasVideo()) {
							if(mIndex == 0 && !mLivePlayer.isPlaying()){
								SHelper.showViews(pagePlayVideoIv);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * A shrinking pixel offset counts as right, a growing one as left and an equal one as neither.
	 * Nothing is resized unless exactly one direction is set; then the next and current page
	 * images are both resized to the blended height.
	 */
	private void updatePagerDirection(int position,float positionOffset,int positionOffsetPixels,int offset){

		if (isScrolling) {
			if (lastValue > positionOffsetPixels) {
				right = true;
				left = false;
			} else if (lastValue < positionOffsetPixels) {
				right = false;
				left = true;
			} else if (lastValue == positionOffsetPixels) {
				left = false;
				right = false;
			}
			lastValue = positionOffsetPixels;

			if (left && right || !left && !right)
				return;
			XiuLogger.debug().print("positoin  isLeft :" + left + "  isRight:" + right);
			//下一个View缩放
			scaleImageView(position+1,offset);
			//当前View缩放
			scaleImageView(position,offset);
		}
	}

	/**
	 * Returns early, changing nothing, for an index past the last picture. Otherwise it sets that
	 * page's image to the blended height and a width scaled by the same ratio.
	 */
	private float scaleImageView(int nextPosition,int offset){
		if(nextPosition >= gridPics.size()){
			return itemWidth;
		}
		int nextPictureHeight = getPictureHeight(gridPics.get(nextPosition),itemWidth);

		ImageView iv = (ImageView)pagerAdapter.getItemView(nextPosition).findViewById(R.id.iv_pic);
		// The ratio uses integer division before scaling. Offset 1350 against a picture height of
		// 1620 gives 135000 / 1620 = 83, so 0.83, and 1080 × 0.83 truncates to a width of 896.
		float radio = (float)(offset * 100 / nextPictureHeight)*0.01f;
		int nextPictureWidth =  (int)(itemWidth * radio);
		ViewGroup.LayoutParams lp = iv.getLayoutParams();
		lp.height = offset;
		lp.width = nextPictureWidth;
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setLayoutParams(lp);
		// The video view sits on page 0, so it is resized together with that page's image.
		if(nextPosition == 0 && playVideoView != null){
			playVideoView.setVideoViewRadio(nextPictureWidth, offset);
		}
		return radio;
	}


    /**
     * The row is hidden only when both delivery time and city are null, and newlines are stripped
     * from the time. The arrow and the row's clickability follow whether a flow image url exists.
     */
    private void bindDeliverInfo(DeliverInfo deliverInfo) {
        if (Preconditions.isNull(deliverInfo)) {
            return;
        }
        String deliverCity = "";// 发货地
        String timePrescription = "";// 配送时间描述
        if (deliverInfo.getDeliveryTimeInfo() == null && deliverInfo.getCity() == null) {
			SHelper.hideViews(sDetailGoodsSourcePlaceRl);
        } else {
			SHelper.showViews(sDetailGoodsSourcePlaceRl);
        }

        if (deliverInfo.getDeliveryTimeInfo() != null) {
            timePrescription = "配送时间：" + deliverInfo.getDeliveryTimeInfo().replace("\n", "");
        }
        if (deliverInfo.getCity() != null) {
            deliverCity = "发货地：" + deliverInfo.getCity();
        }
        // 是否需要显示入口
        String mUrl = deliverInfo.getFlowImgURL();
        if (TextUtils.isEmpty(mUrl)) {
			sDetailGoodsSourcePlaceRl.setClickable(false);
        } else {
			sDetailGoodsSourcePlaceRl.setClickable(true);
        }
        // Text is built only when at least one part is non-empty: the city part, two spaces, then
        // the time part. A city alone leaves two trailing spaces.
        if (!TextUtils.isEmpty(deliverCity) || !TextUtils.isEmpty(timePrescription)) {
            deliverCity = deliverCity + "  " + timePrescription;
            if (TextUtils.isEmpty(mUrl)) {
				SHelper.hideViews(goodsSourcePlaceArrow);
				sDetailGoodsSourcePlaceTv.setText(deliverCity);
            } else {
				SHelper.showViews(goodsSourcePlaceArrow);
				sDetailGoodsSourcePlaceTv.setText(deliverCity);
            }
        }
    }
    /**
     * An empty or null list hides the tax row. Every entry writes the same text view and
     * visibility, so the last entry's name and title remain shown. A dialog with the description
     * is attached only for an entry that has one.
     */
    private void bindPromptInfo(List<GoodsPromptInfoVo> promptInfoVos) {
        if (Preconditions.isEmpty(promptInfoVos)) {
			SHelper.hideViews(sDetailTaxRl);
            return;
        }
        if (promptInfoVos != null) {
            for (int i = 0; i < promptInfoVos.size(); i++) {
                final GoodsPromptInfoVo vo = promptInfoVos.get(i);
                if (TextUtils.isEmpty(vo.getDesc())) {
					SHelper.hideViews(sDetailTvDescprition);
					SHelper.hideViews(ivArrowTax);
                    sDetailTaxTv.setText(vo.getName() + " : " + vo.getTitle());
                } else {
					SHelper.showViews(sDetailTvDescprition);
					SHelper.showViews(ivArrowTax);
                    sDetailTaxTv.setText(vo.getName() + " : " + vo.getTitle());
                    sDetailTaxRl.setOnClickListener(v -> {
                        mCommTextviewIOSDlg = new CommTextviewIOSDlg(SDetailActivity.this, vo.getDesc(), false);
                        mCommTextviewIOSDlg.showAtLocation(sDetailWholeRl, Gravity.CENTER, 0, 0);
                    });
                }
                sDetailTaxRl.setVisibility(View.VISIBLE);
            }
        }

    }
    // 提示弹窗
    private CommTextviewIOSDlg mCommTextviewIOSDlg;
	/**
	 * 底部商品详情布局
	 */
	private void bindGoodsInfo() {
        // Sets button states first, then the brand, name and prices, then the description images;
        // all of them read the goodsInfo set in onGoodsDetailLoaded.
        updateBuyButtons();
        bindGoodsBasic(goodsInfo);
        bindDescImages(goodsInfo);
	}

	/**
	 * 加载商品基本信息
	 *
	 * @param info
	 */
	private void bindGoodsBasic(GoodsDetailInfo info) {
		SHelper.showViews(sDetailGoodsLayout);
		sDetailBrandNameTv.setText(info.getBrandEnName());
		sDetailGoodsNameTv.setText(info.getGoodsName());
		// Shows the two price values through the shared price helper.
		SHelper.setPrice(sDetailGoodsStartPriceTv,sDetailGoodsEndPriceTv,info.getZsPrice(),info.getPrice());
	}

	/**
	 * 商品描述图片
	 * 
	 * @param info
	 */
	private void bindDescImages(GoodsDetailInfo info) {
		// The section appears only when the list's first url is non-empty. Each image view is
		// added at wrap size first and resized when its bitmap arrives, so images keep list order
		// whatever order they load in.
		List<String> sDetailGoodsImageUrlList = info.getDescImgList();
		if (sDetailGoodsImageUrlList != null && sDetailGoodsImageUrlList.size() > 0 && !sDetailGoodsImageUrlList.get(0).equals("")) {
			SHelper.showViews(sDetailGoodsMoreLt);
			for (int i = 0; i < sDetailGoodsImageUrlList.size(); i++) {
				final ImageView iv = new ImageView(mContext);
				sDetailGoodsImageLv.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				String url = sDetailGoodsImageUrlList.get(i);
				BaseImageLoaderUtils.getInstance().loadBitmap(SDetailActivity.this, url, new BitmapLoadCallback() {

					@Override
					public void onBitmapLoaded(Bitmap bitmap) {
						int w = bitmap.getWidth();
						int h = bitmap.getHeight();
						int sw = SHelper.getScreenWidth((Activity) mContext);
						// Scales to screen width and keeps the aspect ratio: an 800×1200 bitmap on
						// a 1080-wide screen becomes 1080×1620.
						int sh = sw * h / w;
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
						lp.width = sw;
						lp.height = sh;
						lp.gravity = Gravity.CENTER;
						lp.topMargin = SHelper.dip2px(mContext, 5.0F);
						lp.bottomMargin = SHelper.dip2px(mContext, 5.0F);
						iv.setLayoutParams(lp);
						iv.setImageBitmap(bitmap);

					}
				});
			}
		}else{
			SHelper.hideViews(sDetailGoodsMoreLt);
		}
	}

	/**
	 * mInfo is assigned before the result check, so a failed load still replaces it before the
	 * page closes with the server message.
	 */
	@Override
	public void onShowLoaded(SShowInfo info1) {
        mInfo = info1.getShowVO();
        if (!info1.isResult()) {
            ToastUtil.show(mContext, info1.getErrorMsg());
            finish();
        } else {
			bindShowInfo();
			refreshCollectState();
			bindCoupons();
            // A linked goods id triggers the goods detail request and shows the goods bar, tax and
            // source rows and buy-now in place of the text-only comment entry. Without a goods id
            // the reverse applies.
            if (!TextUtils.isEmpty(mInfo.getGoodsId())) {
                sDetailPrenester.loadGoodsDetail(mInfo.getGoodsId(), "3");
				SHelper.hideViews(sDetailCommonTextLt);
				SHelper.showViews(sDetailSourceTaxFeeLl);
				SHelper.showViews(sDetailCommonLt,sDetailAddCartTl);
				SHelper.showViews(sDetailBuyNowBt);
            } else {
				SHelper.showViews(sDetailCommonTextLt);
				SHelper.hideViews(sDetailSourceTaxFeeLl);
				SHelper.hideViews(sDetailCommonLt,sDetailAddCartTl);
				SHelper.hideViews(sDetailBuyNowBt);
            }
        }
    }
	
	/**
	 * Order matters: findPrimSku and selectSku set primSkuItem, the colour and size indices and
	 * isFirstSizeAndColor before the panels are bound and before any cart click reads them.
	 * Missing goods detail hides the goods panel and shows the text-only comment entry.
	 */
	@Override
	public void onGoodsDetailLoaded(GoodsDetailInfo goodsDetail) {
		goodsInfo = goodsDetail.getGoodsDetailInfo();
		if (!Preconditions.isNull(goodsInfo)) {
			findPrimSku(goodsInfo);
			selectSku(colorIndex, sizeIndex);
			bindDeliverInfo(goodsInfo.getDeliverInfo());
			bindPromptInfo(goodsInfo.getPromptInfoList());
			bindGoodsInfo();
		} else {
			SHelper.hideViews(sDetailGoodsLayout,sDetailCommonLt);
			SHelper.showViews(sDetailCommonTextLt);
		}
	}

	/**
	 * 收藏
	 * 
	 * @param bean
	 */
	@Override
	public void onCollectResult(SBean bean) {
		// On success, flag 1 goes into mInfo and the result intent. Error code 215001 also marks
		// the show collected in the view but leaves the result intent as it was. Any other failure
		// redraws the current state and shows the message.
		if (bean.isResult()) {
			mInfo.setCollectFlag(1);
			refreshCollectState();
			mIntent.putExtra("IS_COLLECT", mInfo.getCollectFlag());
			setResult(5, mIntent);
		} else if(bean.getErrorCode().equals("215001")){
			mInfo.setCollectFlag(1);
			refreshCollectState();
		}else {
			refreshCollectState();
			ToastUtil.show(this, bean.getErrorMsg());
		}
	}

	/**
	 * 取消收藏
	 * 
	 * @param bean
	 */
	@Override
	public void onUncollectResult(SBean bean) {
		// On success, flag 0 goes into mInfo and the result intent. On failure the current state
		// is redrawn and the server message shown.
		if (bean.isResult()) {
			mInfo.setCollectFlag(0);
			refreshCollectState();
			mIntent.putExtra("IS_COLLECT", mInfo.getCollectFlag());
			setResult(5, mIntent);
		} else {
			refreshCollectState();
			ToastUtil.show(this, bean.getErrorMsg());
		}
	}

    /**
     * For an unpraise, the count drops by one and the first praise entry whose user id equals the
     * current user is removed. For a praise, the animation plays, the count rises and the current
     * user is inserted at the front of the list.
     */
    @Override
    public void onPraiseResult(SBean bean) {
        if (bean.isResult()) {
            if (praiseFlag == 1) {// 取消赞
                mInfo.setPraisedNum(mInfo.getPraisedNum() - 1);
                ivPraiseStatus.setImageResource(R.drawable.module_show_s_zan_nor);
                for (int i = 0; i < mInfo.getPraiseList().size(); i++) {
                    if (mInfo.getPraiseList().get(i).getUserId().toString().equals(userId)) {
                        mInfo.getPraiseList().remove(i);
                        refreshPraiseAvatars();
                        break;
                    }
                }
            } else {// 赞
                sDetailZanAnimImg.setVisibility(View.VISIBLE);
                sDetailZanAnimImg.setImageDrawable(animationDrawable);
                animationDrawable.start();
                // The animation is stopped after 760 + 380 = 1140 ms.
                stopAnimHandler.sendEmptyMessageDelayed(0, 760 + 380);
                mInfo.setPraisedNum(mInfo.getPraisedNum() + 1);
                ivPraiseStatus.setImageResource(R.drawable.module_show_s_zan_foc);
                SUserBaseInfo sUserInfo = new SUserBaseInfo();
                sUserInfo.setUserId(userId);
                sUserInfo.setHeadPortrait(app.getUserFaceUrl());
				sUserInfo.setTalentFlag(app.getisShowUserTalent() ? 1 : 0);
                mInfo.getPraiseList().add(0, sUserInfo);
                refreshPraiseAvatars();
            }
            // Flips the flag: 0 becomes 1 and 1 becomes 0, which matches the icon just set.
            praiseFlag = 1 - praiseFlag;
            if (mInfo.getPraisedNum() > 0) {
				SHelper.showViews(sDetailFollowCount);
                sDetailFollowCount.setText(mInfo.getPraisedNum() + "");
            } else {
				SHelper.hideViews(sDetailFollowCount);
            }
        } else if (bean.getErrorCode().equals("4001")) {
            CookieUtil.getInstance().clearCookies(mContext);
            Bundle data = new Bundle();
            data.putString("forward_tag", "show_detail");
            LoginNavigator.toLoginWithData(this, 3, data);
        } else {
            ToastUtil.showShort(this, bean.getErrorMsg());
        }
    }

	 /**
	  * Created with the activity on the main thread, so it may touch views. It ends the praise
	  * animation and hides its image when the delayed message arrives.
	  */
	 private Handler stopAnimHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            animationDrawable.stop();
			sDetailZanAnimImg.setVisibility(View.GONE);
        }
    };

	/**
	 * Grey text is set only for the uncollected state; the collected branch keeps the current
	 * colour. Any running collect animation stops in both cases.
	 */
	private void refreshCollectState() {
		if (mInfo.getCollectFlag() == 0) {
			sDetailCollectIv.setBackgroundResource(R.drawable.module_show_comm_heart_nor);
			sDetailCollectTv.setText("收藏");
			sDetailCollectTv.setTextColor(getResources().getColor(R.color.xiu_grey));
		} else {
			sDetailCollectIv.setBackgroundResource(R.drawable.comm_heart_foc);
			sDetailCollectTv.setText("已收藏");
		}
        CommUtil.getInstance().stopCollectAnim(sDetailCollectIv);
	}

	@Override
	public Context getHostContext() {
		return mContext;
	}

//  创建头像
	private RoundImageView createAvatarView(SUserBaseInfo userInfo, int size) {
		// Square avatar of the given pixel size with 10 px margins on each side.
		// refreshPraiseAvatars adds those 20 px per avatar when counting columns.
		RoundImageView iv = new RoundImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.leftMargin = 10;
		lp.rightMargin = 10;
        lp.gravity = Gravity.CENTER;
		iv.setLayoutParams(lp);
		BaseImageLoaderUtils.getInstance().displayImage(this, iv, userInfo.getHeadPortrait(), R.drawable.xiu_head);
		return iv;
	}

	/**
	 * Builds the single video view tied to the shared player, the page-0 play icon and counter,
	 * and the pager. It starts hidden until startVideoPlayback shows it.
	 */
	private View createVideoView() {
		playVideoView = new PlayVideoView(this, mLivePlayer);
		playVideoView.setViews(pagePlayVideoIv,btnHintPage);
		playVideoView.setPicPager(picPager);
		VideoInfo video=new VideoInfo();
		video.setUrl(mInfo.getVideoInfo().getUrl());
		playVideoView.setVideoInfo(video);
		SHelper.hideViews(playVideoView);
		return playVideoView;
	}

	/**
	 * Inflates one page with its picture sized to screen width, its tags and its tap handling.
	 */
	private View createPictureView(final SShowPictureInfo info, int pageLength) {
		View view = View.inflate(this, R.layout.module_show_s_detail_bigpic_item_layout, null);
		int[] size = getPictureSize(info, pageLength);
		final int pictureWidth = size[0];
		final int pictureHeight = size[1];
		ImageView playVideoIv = (ImageView) view.findViewById(R.id.page_play_video_iv);
		// Only the first page built, while viewList is still empty, supplies pagePlayVideoIv.
		if (viewList.isEmpty()) {
			pagePlayVideoIv = playVideoIv;
		}
		playVideoIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startVideoPlayback();
			}
		});

		// Only the first call that finds a video adds the video view; clearing isAddVideoView
		// blocks any further ones.
		if (isAddVideoView && hasVideo()) {
			SHelper.showViews(pagePlayVideoIv);
			FrameLayout picLayout = (FrameLayout) view.findViewById(R.id.pic_layout);
			View videoLayout = createVideoView();
			picLayout.addView(videoLayout);
			isAddVideoView = false;
		}

		ImageView picImage = (ImageView) view.findViewById(R.id.iv_pic);
		// 设置宽与高
		ViewGroup.LayoutParams lp = picImage.getLayoutParams();
		lp.height = pictureHeight;
		lp.width = pictureWidth;
		picImage.setScaleType(ImageView.ScaleType.FIT_XY);
		picImage.setLayoutParams(lp);
		BaseImageLoaderUtils.getInstance().displayImage(this, picImage, info.getOriginalPicUrl(), R.drawable.goods_default_bg);
		// 设置点击标签
		final RelativeLayout tagLayout = (RelativeLayout) view.findViewById(R.id.tag_layout);
		SHelper.hideViews(tagLayout);
		final List<STagInfo> tagList = info.getTagList();
		// Tapping the image on page 0 with a video starts playback. When tags exist, each tap also
		// toggles the tag layer.
		picImage.setOnClickListener(view1 -> {
            if (mIndex == 0 && hasVideo()){
				startVideoPlayback();
			}

			if (tagList != null && tagList.size() > 0) {
				if (tagLayout.getVisibility() == View.VISIBLE) {
					SHelper.hideViews(tagLayout);
				} else {
					SHelper.showViews(tagLayout);
				}
			}
		});

		// 处理多个标签
		if (tagList != null && tagList.size() > 0) {
			for (STagInfo tag : tagList) {
				int direction = tag.getDirection(); //方向
				double xPosition = tag.getxPosition();
				double yPosition = tag.getyPosition();
				// Tag positions are percentages of the picture size: x 50 on a 1080-wide picture
				// gives a left margin of 540.
				tag.leftMargin = (int)(pictureWidth*xPosition*1.0/100);
				tag.topMargin = (int)(pictureHeight*yPosition*1.0/100);
				tag.bottomMargin = 0;
				tag.rightMargin = 0;

				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				STagView viewTag = null;
				// Direction 1 uses the left-pointing tag view and 2 the right-pointing one. Any
				// other direction leaves viewTag null and stops the loop, so later tags on that
				// picture are not drawn.
				switch (direction) {
					case 1:
						viewTag = new STagViewLeft(this,null);
						break;
					case 2:
						viewTag = new STagViewRight(this,null);
						break;
					default:
						break;
				}
				if(Preconditions.isNull(viewTag)){
					break;
				}
				viewTag.setData(tag);

				rl.setMargins(tag.leftMargin, tag.topMargin, tag.rightMargin, tag.bottomMargin);
				tagLayout.addView(viewTag, rl);
				bindTagClick(viewTag);
			}
		}

		return view;
	}
	private int qHeight=0;
	/**
	 * Pairs itemWidth with the height derived from the picture's ratio.
	 */
	private int[] getPictureSize(SShowPictureInfo info, int pagerLenght) {
		int pictureWidth = itemWidth;
		int pictureHeight = getPictureHeight(info,pictureWidth);
		return new int[] { pictureWidth, pictureHeight };
	}
	
	/**
	 * Truncates width times the height-to-width ratio: 1080 × 1.25 = 1350.
	 */
	private int getPictureHeight(SShowPictureInfo info,int itemWidth) {
		return (int) (itemWidth * info.getHWRatioValue());
	}
	
	/**
	 * Tags of type 3 open the goods detail page for the tag's object id, passing sid and tid, and
	 * log the goods click. Every tag click also logs the tag itself.
	 */
	private void bindTagClick(STagView view) {
		STagInfo tag = view.getData();
		view.setOnClickListener(tView -> {
            if (tag.getType() == 3) {
                GoodsDetailInfo info = new GoodsDetailInfo();
                info.setGoodsId(tag.getObjectId() + "");
                SimpleGoodsVO goods = new SimpleGoodsVO();
                goods.setGoodsId(info.getGoodsId());
                Intent intent = new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity");
                Bundle data = new Bundle();
                data.putSerializable("goods", goods);
                data.putString("sid", getSid());
                data.putString("tid", getTid());
                ActivityLauncher.startWithBundle(mContext, intent, data);
                ClickStreamLogger.logClick(lastSidList, "商品",info.getGoodsId());
                ClickTracker2.onGoodsTagClick(mContext, info.getGoodsId(), SidManager.getInstance().getSid());
            }
            ClickTracker2.onTagClick(this, tag.getId()+"", tag.getName());
        });
	}
	
	//点赞用户头像列表
    private void refreshPraiseAvatars() {
        // Rebuilds the avatar row from scratch. It needs the row's measured width, which is why
        // bindPraise defers the first call until after layout.
        sDetailPraisedlist.removeAllViews();
        int size = SHelper.dip2px(mContext, 25.0F);
        // Each avatar takes its size plus 20 px of margin. At 50 px, a 700 px wide row fits 700 /
        // 70 = 10 columns.
        int columns = sDetailPraisedlist.getWidth() / (size + 20);
        int count = mInfo.getPraisedNum();
        if (count > 0) {
            // Shows no more avatars than both the columns and the praise count allow.
            count = Math.min(columns, count);
            for (int i = 0; i < count; i++) {
				// An empty praise list skips every iteration. An index beyond the list throws
				// inside the try, is printed, and the loop goes on.
				if(Preconditions.isEmpty(mInfo.getPraiseList())) continue;
				try {
					SUserBaseInfo userInfo = mInfo.getPraiseList().get(i);
					int talentFlag = userInfo.getTalentFlag();
					String headPrtraight = userInfo.getHeadPortrait();
					String userId = userInfo.getUserId();
					// Talent users get the special head view from ShowHelper; others get a plain
					// round avatar.
					if(SHelper.isTalent(talentFlag)){
						View view = ShowHelper.createTalentHeadView(mContext, headPrtraight,userId);
						sDetailPraisedlist.addView(view);
					}else{
						sDetailPraisedlist.addView(createAvatarView(userInfo, size));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

            }
        }
    }

	/**
	 * Clears earlier labels before adding new ones, so rebinding does not duplicate them. Each
	 * label opens the label page with its id and logs the click.
	 */
	private void bindLabels(List<LabelInfo> list) {
		if (list != null && list.size() > 0) {
			SHelper.showViews(searchDetailSubjectHotLayout);
			if(sDetailSubjectLt.getChildCount()>0){
				sDetailSubjectLt.removeAllViews();
			}
			for (int i = 0; i < list.size(); i++) {
				final LabelInfo info = list.get(i);
				LableButton tv = new LableButton(mContext);
				tv.setText(list.get(i).getTitle());
				// Titles stay on one line, capped at 30 ems, and end with an ellipsis when longer.
				tv.setMaxEms(30);
				tv.setSingleLine();
				tv.setEllipsize(TextUtils.TruncateAt.END);
				sDetailSubjectLt.addView(tv);
				tv.setOnClickListener(v -> {
                    Intent intent = new Intent().setAction("com.valvovan.app.lableactivity");
                    intent.putExtra("LABLE_ID", info.getLabelId() + "");
                    ActivityLauncher.start(mContext, intent);
                    ClickStreamLogger.logLabelClick(lastSidList, info.getLabelId() + "");
                    ClickTracker2.onLabelClick(this, info.getLabelId() + "", info.getTitle());
				});
			}
		} else {
			SHelper.hideViews(searchDetailSubjectHotLayout);
		}
	}

	NoScrollViewPager picPager;
	Button btnHintPage;
	private MenuSelectReceiver sMenuSelectReceiver;// 广播

	private DetailPresenter2 sDetailPrenester;
	private String deviceId,xiuPvPageId;
	private String userId;
	private BaseXiuApplication app;
	public ArrayList<String> lastSidList;
	private com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailAddCartControler sDetailAddCartControler;

	/**
	 * The SKU dialog calls this with its type. Type 1 adds selectSkuItem to the cart and gives the
	 * controller the cart helper; type 2 buys it now. Both read the selectSkuItem field set by
	 * selectSku.
	 */
	SDetailAddCartDialog.CartActionCallback cancelCallBack = new SDetailAddCartDialog.CartActionCallback() {
		// type 1 : addCart 2 ： BuyNow
		@Override
		public void onConfirm(int type) {
			if (type == 1) {
				sDetailAddCartControler = new SDetailAddCartControler(SDetailActivity.this.mContext, colorIndex, sizeIndex, selectSkuItem,
						SDetailActivity.this.app, SDetailActivity.this.goodsInfo, xiuPvPageId);
				sDetailAddCartControler.setFromIds(getSid(), getTid());
				if (shoppingCartUtils != null)
					sDetailAddCartControler.setShoppingCartUtils(shoppingCartUtils);
				sDetailAddCartControler.queryStockAndAdd("https://mportal.shop.example/goods/checkStock", selectSkuItem.getGoodsSn(),
						selectSkuItem.getSkuSn(), FROM_CART);
			}
			if (type == 2) {
				sDetailAddCartControler = new SDetailAddCartControler(SDetailActivity.this.mContext, colorIndex, sizeIndex, selectSkuItem,
						SDetailActivity.this.app, SDetailActivity.this.goodsInfo, xiuPvPageId);
				sDetailAddCartControler.setFromIds(getSid(), getTid());
				sDetailAddCartControler.queryStockAndAdd("https://mportal.shop.example/goods/checkStock", selectSkuItem.getGoodsSn(),
						selectSkuItem.getSkuSn(), FROM_BUY);
			}
		}
	};

	/**
	 * Logs the click when goods detail is loaded. A single-SKU goods goes straight to the stock
	 * check with primSkuItem and FROM_CART; otherwise the SKU dialog opens in cart mode (type 1).
	 */
	@ActionTrace(event = "find_recommend_showshoppingbag")
	private void addToCart() {
		if(goodsInfo!=null){
			ClickTracker2.onAddCartClick(getHostContext(),pageShowId+"",goodsInfo.getGoodsId(),getSid(),getTid());
		}
		firstUpdateSizeAndColorData = true;
		if (isFirstSizeAndColor) {
			sDetailAddCartControler = new SDetailAddCartControler(mContext, colorIndex, sizeIndex, primSkuItem, app, goodsInfo, xiuPvPageId);
			sDetailAddCartControler.setFromIds(getSid(), getTid());
			if (shoppingCartUtils != null)
				sDetailAddCartControler.setShoppingCartUtils(shoppingCartUtils);
			if (primSkuItem != null)
				sDetailAddCartControler.queryStockAndAdd("https://mportal.shop.example/goods/checkStock", primSkuItem.getGoodsSn(), primSkuItem.getSkuSn()
						, FROM_CART);
		} else {
			showAddCartDialog(1);
		}
	}

	/**
	 * The dialog receives the current size index and the goods' primary colour as its starting
	 * selection.
	 */
	private void showAddCartDialog(int type) {
		sDetailAddCartDialog = new SDetailAddCartDialog((SDetailActivity) mContext, goodsInfo, cancelCallBack, sizeIndex, goodsInfo.getPrimColor(), type);
		sDetailAddCartDialog.show();
	}

	private SDetailAddCartDialog sDetailAddCartDialog;
	public GoodsDetailSkuItemInfo selectSkuItem;


	/**
	 * On the first call after a reset, a single-SKU goods fixes both indices to the primary colour
	 * and size and allows direct purchase. With several SKUs only the colour is fixed, the size
	 * passed on is -1, and the dialog path is taken. The lookup goes through the dialog only when
	 * one exists, and a null result leaves the selectSkuItem field unchanged.
	 */
	public GoodsDetailSkuItemInfo selectSku(int color, int size) {
		List<GoodsDetailSkuItemInfo> skuList = goodsInfo.getSkuList();
		if (firstUpdateSizeAndColorData) {
			if (skuList.size() == 1) {
				colorIndex = color = goodsInfo.getPrimColor();
				sizeIndex = size = goodsInfo.getPrimSize();
				isFirstSizeAndColor = true;
			} else {
				colorIndex = color = goodsInfo.getPrimColor();
				size = -1;
				isFirstSizeAndColor = false;
			}
			firstUpdateSizeAndColorData = false;
		}
		GoodsDetailSkuItemInfo selectSkuItem = null;
		if (sDetailAddCartDialog != null) {
			selectSkuItem = sDetailAddCartDialog.getSkuItem(color, size);
		}
		if (selectSkuItem != null)
			this.selectSkuItem = selectSkuItem;
		return selectSkuItem;
	}

	/**
	 * Only the comment page (request code 4) returning OK for a logged-in user triggers a comment
	 * reload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			if (SUtil.isLogin(SDetailActivity.this)) {
				loadComments(false);
			}
		}
	}

	private void loadComments(boolean isActivityResult) {
		// Fetches the show again on an IO thread and applies it on the main thread. An empty
		// response emits nothing, and errors are only printed.
		Observable.create((ObservableOnSubscribe<SShowInfo>) emitter -> {
            Map<String, String> map = new HashMap<String, String>();
            map.put("showId", pageShowId + "");
            map.put("deviceId", deviceId);
            String url = "https://show.shop.example/show/showDetail";
            String jsonStr = OkHttpUtil.request(url, map);
            if (!TextUtils.isEmpty(jsonStr)) {
                SShowInfo showInfo = JsonParser.fromJson(jsonStr, SShowInfo.class);
                emitter.onNext(showInfo);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<SShowInfo>) showInfo -> {
            if (showInfo != null) {
                SShowInfo info = showInfo.getShowVO();
                if (info == null) {
                    return;
                }
                // With isActivityResult false, the adapter data, mInfo's comment list and the
                // count label are replaced with the fresh data. An empty list hides the comment
                // block and shows the add-comment prompt.
                if (!isActivityResult) {
                    cAdaper.setShowType(2);
                    if (info.getCommentList() == null || info.getCommentList().size() <= 3) {
                        cAdaper.setShowMore(false);
                    } else {
                        cAdaper.setShowMore(true);
                    }
                    if (info.getCommentList() != null && info.getCommentList().size() > 0) {
                        cAdaper.setCommentsData(info.getCommentList());
                        SHelper.hideViews(sDetailAddCommentTv);
						SHelper.showViews(sDetailCommentLayout,sDetailCommentLv);
                        mInfo.setCommentList(info.getCommentList());
                        sDetailCommentTv.setText("查看所有" + info.getCommentList().size() + "条评论");
                    } else {
						SHelper.showViews(sDetailAddCommentTv);
						SHelper.hideViews(sDetailCommentLayout,sDetailCommentLv);
                    }
                    sDetailCommentLv.invalidate();
                    cAdaper.notifyDataSetChanged();

                }
            }
        }, throwable -> throwable.printStackTrace());
	}

	String fromSid;
	String fromTid;

	/**
	 * Prefers the caller's sid and falls back to the global current sid when it is empty.
	 */
	private String getSid() {
		if (TextUtils.isEmpty(fromSid)) {
			return SidManager.getInstance().getSid();
		} else {
			return fromSid;
		}
	}

	/**
	 * Prefers the caller's tid and falls back to the channel tid when it is empty.
	 */
	private String getTid() {
		if (TextUtils.isEmpty(fromTid)) {
			return ChannelUtils.getTid(mContext);
		} else {
			return fromTid;
		}
	}

	/**
	 * firstUpdateSizeAndColorData makes selectSku re-apply the defaults. isFirstSizeAndColor
	 * records whether the goods has a single SKU, so cart actions can skip the dialog.
	 */
	private boolean firstUpdateSizeAndColorData = true, isFirstSizeAndColor = true;
	private AddShowReceiver addShowReceiver = new AddShowReceiver();

	// 根据滚动距离调整标题栏透明度和图标
	@Override
	public void onScrolled(int l, int t, int oldl, int oldt) {
		// Scrolling down over the picture sets the shadow alpha to t divided by the pager height,
		// so t 200 on an 800 px pager gives 0.25. Past the pager, the title bar becomes opaque,
		// shows the brand name and switches to dark icons. Scrolling up within the pager reverses
		// this, and the shadow alpha is 0 at the very top.
		int qHeight=picPager.getHeight();

		int statusBarHeight= SHelper.dip2px(this,48);
		float radio = (float)1 / qHeight;
		float alpha=0f;
		int dis=t-oldt;
		if (dis >= 0) {
			if (t<qHeight){
				alpha = radio * t ;
				sDetailTitleShadow.setAlpha(alpha);
            } else {
                if(goodsInfo!=null)
                setPageTitle(goodsInfo.getBrandEnName());
				sDetailTitleShadow.setAlpha(0f);
				background_whole.setAlpha(1f);
				pageTitleBackImg.setBackgroundResource(R.drawable.com_back_nor);
                pageTitleShareBtn.setBackgroundResource(R.drawable.title_share_selector);
                pressMoreBtn.setBackgroundResource(R.drawable.title_more_selector);
            }
        } else {
			if(t<=qHeight){
                setPageTitle("");
				background_whole.setAlpha(0f);
				alpha=radio*t ;
				sDetailTitleShadow.setAlpha(alpha);
                pageTitleBackImg.setBackgroundResource(R.drawable.com_back_nor_w);
                pageTitleShareBtn.setBackgroundResource(R.drawable.title_share_selector_w);
                pressMoreBtn.setBackgroundResource(R.drawable.module_show_title_more_selector);
				if(t==0)
					sDetailTitleShadow.setAlpha(0f);
			}
		}
	}
	
}
