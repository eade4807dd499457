/*
 * Shows one product's detail page and runs the cart, buy-now, follow, share and image-viewing
 * actions on it. initDataLoad starts GetGoodsDetailTask, and tasks given this activity as listener
 * report to doTaskComplete, which branches on the result's runtime type. A GoodsInfo fills the
 * page through updateViewHandler and starts the brand and recommendation requests; a ResponseInfo
 * is read as a cart or follow outcome according to shopping_tag and collect_tag. onClick,
 * addToCart and toBuy read shared selection state (newSkuIndex, tukMap, the image maps), and
 * tukMap is filled only after the detail has been shown. Image and size-chart overlays replace the
 * scroll view, and back closes them first.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.brirovio.bean.SGoodBrandInfo;
import org.brirovio.bean.SGoodBrandInfoBean;
import org.brirovio.modle.task.SGetGoodBrandInfoTask;
import org.brirovio.ui.activity.SBrandHomeActivity;
import org.brirovio.ui.view.SShowMenuPopup;
import org.valvovan.adapter.GalleryAdapter;
import org.valvovan.adapter.RecommendGalleryAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ActivityItemInfo;
import org.valvovan.info.DetailRecommendListInfo;
import org.valvovan.info.GoodsInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.ShareInfo;
import org.valvovan.info.ShoppingCartGoodsInfo;
import org.valvovan.task.GetAddShoppingCartTask;
import org.valvovan.task.GetDetailRecommendTask;
import org.valvovan.task.GetGoodsDetailTask;
import org.valvovan.task.GetShoppingNumTask;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.task.UserFeedbackItemActionTask;
import org.valvovan.util.DBHelper;
import org.valvovan.util.ToastMessage;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;
import com.valvovan.commLib.widget.BorderScrollView;
import org.valvovan.view.GoodsDetailBrowsePopup;
import org.valvovan.view.GoodsDetailDialog;
import org.valvovan.view.ImageGallery;
import org.valvovan.view.MyHorizontalScrollView;
import org.valvovan.view.ScrollLayout;
import org.valvovan.view.ViewArea;

/**
 * 详情页(商品详情信息)
 */
public class DetailActivity extends BaseActivity implements
		OnClickListener, ITaskCallbackListener {

	// ScrollView
	BorderScrollView detail_scrollview1;
	// 网络异常提示文字
	LinearLayout xiu_not_network_layout;
	// 最外层布局
	RelativeLayout detail_layout;
	// 推荐布局
	private RelativeLayout detail_recommend_layout;

	/**
	 * Analytics tracker fetched once in onCreate and used by the click handlers to send events;
	 * onStart and onStop fetch the instance again for activity start and stop.
	 */
	private EasyTracker easyTracker;
	XiuApplication xiu;
	// 购物车按钮
	RelativeLayout shopping_cart_layout;
	private Button shopping_cart_btn;
	TextView shopping_cart_num_txt;
	/**
	 * Two references are kept to Utils.getInstance(): utils is set here at construction, and util
	 * is assigned from the same call in onCreate.
	 */
	Utils utils = Utils.getInstance();

	private MyHorizontalScrollView myHorizontalScrollView;
	private RecommendGalleryAdapter adapter;
	/**
	 * Last recommendation result. The strip's click listener indexes its list by the clicked
	 * position, so it has to be the list the adapter was built from.
	 */
	DetailRecommendListInfo detailRecommendtListInfo;
	// 详情

	TextView detail_buttext;
	FrameLayout detail_big_img_layout;
	private LinearLayout onlineservice_text;
	private LinearLayout s_goods_home;
	private LinearLayout detail_collectio_layout;
	private Button detail_browse;
	private ImageView detail_collectionimage;
	Button detail_price_composition;
	TextView detail_name, detail_price, detail_price1, detail_land,
			detail_comparable_price, detail_comparable_tax,
			detail_comparable_logisticscost, detail_delivery_loadimg,
			detail_delivery, detail_supplier_name_txt, detail_delivery_time;
	private TextView detail_sizetable, detail_comparable_link, detail_zhekou,
			detail_sales_txt;
	private Button detail_fenxiang;
	LinearLayout detail_product_attribute_layout, detail_size_img_layout,
			detail_buy_layout, detail_shopping_layout;
	private LinearLayout detail_products_layout;
	LinearLayout detail_color_size_item_layout;
	private GetGoodsDetailTask getGoodsDetailTask;
	private GetDetailRecommendTask getDetailRecommendTask;
	/**
	 * Promotions of the loaded product, replaced in doTaskComplete. The logged-out branch of
	 * addToCart serializes them into the local cart entry.
	 */
	private List<ActivityItemInfo> activityItemList = new ArrayList<ActivityItemInfo>();
	// gallery 图片数据
	Object[] smallImg = {};
	// 图片滚动的ViewGroup
	private ScrollLayout goods_big_img_layout;
	/**
	 * Big image URLs for the current newSkuIndex, next to smallImg for the thumbnails. The gallery
	 * opens the big-image view only when both arrays have the same length, so a thumbnail position
	 * maps to a big-image page.
	 */
	private Object[] bigImg = {};
	private LinearLayout app_small_image_position;
	private LinearLayout app_big_image_position;
	private RelativeLayout goods_detail_select_cs_layout, tobrand_layout,
			goods_detail_comment;
	RelativeLayout goods_detail_message;
	private RelativeLayout goods_detail_message_img;
	private ImageView goods_detail_message_item_ic;
	TextView page_title_name_text, add_cart_animation_txt;
	RelativeLayout detail_scrollview;
	private RelativeLayout comparable_layout;
	private GoodsDetailDialog goodsDetailDialog;
	private GoodsDetailBrowsePopup goodsBrowsePopup;
	private ImageView detail_back;
	Button detail_menu;
	GoodsInfo goodsInfo;
	private GalleryAdapter galleryAdapter;
	private DBHelper db;
	// 选中颜色
	String newSkuIndex = "c0s0", newcolor, newsize, newvalue, productName,
			price, goodsSn, newcolortext, newsizetext;
	/**
	 * Maps a SKU index key, such as the default newSkuIndex "c0s0", to the SKU code sent with cart
	 * and order requests; it is built from the stock list in updateViewHandler. It stays null
	 * until then, and addToCart uses that to tell that the product has not finished loading.
	 */
	Map<String, String> tukMap = null;
	/**
	 * Small image URL lists keyed by SKU index, filled from the goods image list in
	 * updateViewHandler just before loadSmallImg reads it.
	 */
	LinkedHashMap<String, List<String>> imgMap = new LinkedHashMap<String, List<String>>();
	/**
	 * Same keys as imgMap for the big images; rebuilt from goodsInfo in both loadSmallImg and
	 * initBigImg.
	 */
	private LinkedHashMap<String, List<String>> bigImgMap = new LinkedHashMap<String, List<String>>();
	/**
	 * Number of pages put into goods_big_img_layout by initBigImg; the big-image dot methods loop
	 * up to this count.
	 */
	private int big_img_count = 0;
	private Utils util;
	/**
	 * Stock grid written by loadStockData, with row i and column j taken from the style matrix
	 * JSON.
	 */
	int[][] scStock;

	/**
	 * Row and column of the first in-stock cell picked by loadStockData; both at 0 means nothing
	 * has been picked yet.
	 */
	int size_select = 0, color_select = 0;
	// 添加购物车时检查是否登录
	int shopping_tag = 0;
	// 收藏
	private int is_collect = 0;
	// 检查收藏是否登录 1：登录并且点击收藏 0：取消收藏 2:已登录并加入收藏
	int collect_tag = 0;
	// 某个颜色尺码的库存
	int singleSkuStock = 0;
	// 判断所有商品是否有货
	boolean goodsStock = false;
	/**
	 * Local cart entry built by the logged-out branch of addToCart and saved through DBHelper.
	 */
	private ShoppingCartGoodsInfo shoppingCartGoodsInfo;
	Context mContext;
	// 选中图片的位置
	int imagesSelectPosition;
	// 商品来源
	String goodsFrom = "UC0000";
	/**
	 * Holds the latest follow-related request (existence check, add or delete). Each new request
	 * replaces the reference, and the back button and onDestroy cancel only the one it currently
	 * holds.
	 */
	OthersHelpTask otherHelpTask;
	TextView s_goods_xiu, s_goods_product, goods_detail_comment_tv,
			s_goods_comment, s_goods_brand_logo_tv, goods_detail_select_cs_txt;
	private TextView brand_name;
	private SShowMenuPopup menuPopup;
	ImageView s_goods_brand_logo_iv;
	RelativeLayout detail_delivery_layout;
	String detail_delivery_image;
	// 比价链接
	String comparableLink = null;
	// 品牌id
	int brandId;

	private ImageGallery detail_gallery1;
	ImageView detail_shoppingimage;

	/**
	 * Registered in onCreate for the S_MENU_GO_BACK_HOME action and unregistered in onDestroy. The
	 * two calls have to stay paired, because unregistering a receiver that was never registered
	 * throws.
	 */
	private SMenuSelectReceiver sMenuSelectReceiver = new SMenuSelectReceiver(this);

	/**
	 * Sets the inherited flag before super.onCreate and the layout, registers the receiver and
	 * binds the views. It then loads data only when Utils.checkNetworkInfo reports a connection;
	 * otherwise the scroll view is hidden and the offline panel with its refresh and settings
	 * buttons is shown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		flag = 2;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		easyTracker = EasyTracker.getInstance(this);
		xiu = (XiuApplication) getApplication();
		db = new DBHelper(this);
		mContext = this;
		util = Utils.getInstance();
		IntentFilter filter = new IntentFilter();
		filter.addAction("S_MENU_GO_BACK_HOME");
		registerReceiver(sMenuSelectReceiver, filter);
		initView();

		if (Utils.checkNetworkInfo(DetailActivity.this)) {
			initDataLoad();
		} else {
			detail_scrollview1.setVisibility(View.GONE);
			xiu_not_network_layout.setVisibility(View.VISIBLE);
		}
		
		// Runs after initDataLoad, which may have taken goodsFrom from a URI query or an extra. An
		// absent parameter gives null, and the literal text "null" is also treated as missing, so
		// the source falls back to "UC0000". The refresh button calls initDataLoad without
		// repeating this.
		if ("null".equals(goodsFrom) || goodsFrom == null
				|| "".equals(goodsFrom)) {
			goodsFrom = "UC0000";
		}
		XiuLog.v("商品来源："+goodsFrom);

	}

	/**
	 * Chooses how to fetch the product. A VIEW intent with a URI reads the goods id and source
	 * from its query parameters and shows the browse button; otherwise the goods object and
	 * optional source come from extras. GetGoodsDetailTask is started with mode 2 for a URI or for
	 * getGoodsBy values 2 and 3, and with mode 1 when getGoodsBy is absent. It is not started for
	 * any other getGoodsBy value or for a VIEW intent without data.
	 */
	private void initDataLoad() {

		Intent intent = getIntent();
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				goodsInfo = new GoodsInfo();
				goodsInfo.setGoodsId(uri.getQueryParameter("id"));
				goodsFrom = uri.getQueryParameter("orderGoodsFrom");
				getGoodsDetailTask = new GetGoodsDetailTask(
						DetailActivity.this, this, 2);
				getGoodsDetailTask
						.execute(new GoodsInfo[] { goodsInfo });
				detail_browse.setVisibility(View.VISIBLE);
			}

		} else{
			if(intent.hasExtra("goodsFrom")){
				goodsFrom=intent.getStringExtra("goodsFrom");
			}
			goodsInfo = (GoodsInfo) intent.getSerializableExtra("goods");
			if (intent.hasExtra("getGoodsBy")) {

				if (intent.getIntExtra("getGoodsBy", 0) == 2) {

					getGoodsDetailTask = new GetGoodsDetailTask(
							DetailActivity.this, this, 2);
					getGoodsDetailTask
							.execute(new GoodsInfo[] { goodsInfo });

				} else if (intent.getIntExtra("getGoodsBy", 0) == 3) {

					getGoodsDetailTask = new GetGoodsDetailTask(
							DetailActivity.this, this, 2);
					getGoodsDetailTask
							.execute(new GoodsInfo[] { goodsInfo });

				}
			} else {

				getGoodsDetailTask = new GetGoodsDetailTask(
						DetailActivity.this, this, 1);
				getGoodsDetailTask
						.execute(new GoodsInfo[] { goodsInfo });

			}
		}

		// For a logged-in user collect_tag is set to 2 before asking whether the product is
		// already followed. The ResponseInfo that comes back to doTaskComplete then only turns the
		// follow icon on, instead of showing the follow toast. The check is skipped when the goods
		// has no id.
		if (xiu.getIsLogin()) {
			collect_tag = 2;
			otherHelpTask = new OthersHelpTask(this, this, false);
			if (goodsInfo.getGoodsId() != null) {

				otherHelpTask
						.execute(new String[] {
								"http://mportal.shop.example/favor/hasExistsFavorGoods.shtml",
								"goodsId=" + goodsInfo.getGoodsId() });
			}

		}
	 
	}

	/**
	 * Builds a JSON string of user, device and item fields for a tracking payload, URL-encoding
	 * each caller value as UTF-8. The brandId parameter is a String and shadows the int field of
	 * the same name. If a value is null, URLEncoder.encode throws and the exception is printed, so
	 * the returned string holds only the fields put before it. Longitude and latitude are sent
	 * empty.
	 */
	final String json(String objId, String objType, String xPrice,
			String categoryId, String brandId, String refPageId,
			String sceneId, String algorithmInd) {
		JSONObject jso = new JSONObject();
		try {
			jso.put("xres_uid", URLEncoder.encode(util.getXres_uid(), "utf-8"));
			jso.put("user_id", URLEncoder.encode(xiu.getUid(), "utf-8"));
			jso.put("obj_id", URLEncoder.encode(objId, "utf-8"));
			jso.put("obj_type", URLEncoder.encode(objType, "utf-8"));
			jso.put("x_price", URLEncoder.encode(xPrice, "utf-8"));
			jso.put("category_id", URLEncoder.encode(categoryId, "utf-8"));
			jso.put("brand_id", URLEncoder.encode(brandId + "", "utf-8"));
			jso.put("ref_page_id", URLEncoder.encode(refPageId, "utf-8"));
			jso.put("scene_id", URLEncoder.encode(sceneId, "utf-8"));
			jso.put("algorithm_ind", URLEncoder.encode(algorithmInd, "utf-8"));
			jso.put("site_id", "1003");
			jso.put("channel_id", "1003");
			jso.put("device_no", Utils.getDeviceId(this));
			jso.put("device_type", "2");
			jso.put("app_ver",
					URLEncoder.encode(util.getVersionName(this), "utf-8"));
			jso.put("phone_model",
					URLEncoder.encode(Build.MODEL, "utf-8"));
			jso.put("os_msg", "android");
			// 地址
			jso.put("longitude", "");
			jso.put("latitude", "");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jso.toString();
	}

	/**
	 * Looks up the views, attaches this activity as click listener to the interactive ones, and
	 * builds the three-item menu popup and the recommendation click handler. It runs before
	 * initDataLoad, since task results write into these fields.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {

		detail_scrollview1 = ((BorderScrollView) findViewById(R.id.detail_scrollview1));
		xiu_not_network_layout = ((LinearLayout) findViewById(R.id.xiu_not_network_layout));
		// 刷新
		Button rainbowRefresh = ((Button) findViewById(R.id.rainbowRefresh));
		// 网络设置
		Button nosetting = ((Button) findViewById(R.id.nosetting));
		rainbowRefresh.setOnClickListener(this);
		nosetting.setOnClickListener(this);
		detail_layout = (RelativeLayout) findViewById(R.id.detail_layout);
		detail_recommend_layout = ((RelativeLayout) this
				.findViewById(R.id.detail_recommend_layout));
		myHorizontalScrollView = ((MyHorizontalScrollView) this
				.findViewById(R.id.myHorizontalScrollView));
		shopping_cart_layout = ((RelativeLayout) this
				.findViewById(R.id.shopping_cart_layout));
		shopping_cart_btn = ((Button) this
				.findViewById(R.id.shopping_cart_btn));
		shopping_cart_btn.setOnClickListener(this);
		shopping_cart_num_txt = ((TextView) this
				.findViewById(R.id.shopping_cart_num_txt));
		detail_buttext = ((TextView) this.findViewById(R.id.detail_buttext));
		detail_shoppingimage = ((ImageView) this
				.findViewById(R.id.detail_shoppingimage));
		// 价格构成
		detail_price_composition = (Button) findViewById(R.id.detail_price_composition);
		detail_price_composition.setOnClickListener(this);
		// 价格构成布局
		comparable_layout = (RelativeLayout) findViewById(R.id.comparable_layout);
		// 比价链接
		detail_comparable_link = ((TextView) this.findViewById(R.id.detail_comparable_link));
		// Wraps the label in an underline tag so it renders as a link; the size-table text gets
		// the same treatment.
		detail_comparable_link.setText(Html.fromHtml("<u>" + "比价链接"
				+ "</u>"));
		detail_comparable_link.setOnClickListener(this);
		// 第三方比价
		detail_comparable_price = ((TextView) this.findViewById(R.id.detail_comparable_price));
		// 三级特定广告税收
		detail_comparable_tax = ((TextView) this.findViewById(R.id.detail_comparable_tax));
		// 三级特定广告物流费用
		detail_comparable_logisticscost = ((TextView) this.findViewById(R.id.detail_comparable_logisticscost));
		// 缩略图
		detail_delivery_loadimg = ((TextView) this.findViewById(R.id.detail_delivery_loadimg));
		// 配送信息布局
		detail_delivery_layout = (RelativeLayout) this.findViewById(R.id.detail_delivery_layout);
		detail_delivery_layout.setOnClickListener(this);
		// 配送
		detail_delivery = ((TextView) this
				.findViewById(R.id.detail_delivery));
		// 送达时间
		detail_delivery_time = ((TextView) this
				.findViewById(R.id.detail_delivery_time));
		// 满减 打折 0元购
		detail_sales_txt = ((TextView) this
				.findViewById(R.id.detail_sales_txt));
		/** 供应商 */
		detail_supplier_name_txt = ((TextView) this
				.findViewById(R.id.detail_supplier_name_txt));
		// 颜色
		goods_detail_select_cs_txt = ((TextView) this
				.findViewById(R.id.goods_detail_select_cs_txt));
		// 添加购物车+1
		add_cart_animation_txt = ((TextView) this
				.findViewById(R.id.add_cart_animation_txt));
		brand_name=((TextView) this
				.findViewById(R.id.brand_name));
		add_cart_animation_txt.getPaint().setFakeBoldText(true);
		// 点击商品信息 Layout
		goods_detail_message = ((RelativeLayout) this
				.findViewById(R.id.goods_detail_message));
		// 更多信息
		goods_detail_message_img = ((RelativeLayout) this
				.findViewById(R.id.goods_detail_message_img));
		// 评论
		goods_detail_comment = ((RelativeLayout) this
				.findViewById(R.id.goods_detail_comment));
		goods_detail_message.setOnClickListener(this);
		goods_detail_message_img.setOnClickListener(this);
		goods_detail_comment.setOnClickListener(this);
		goods_detail_select_cs_layout = ((RelativeLayout) this
				.findViewById(R.id.goods_detail_select_cs_layout));
		goods_detail_select_cs_layout.setOnClickListener(this);
		detail_shopping_layout = ((LinearLayout) this
				.findViewById(R.id.detail_shopping_layout));
		detail_shopping_layout.setOnClickListener(this);
		goods_big_img_layout = ((ScrollLayout) this
				.findViewById(R.id.goods_big_img_layout));
		goods_big_img_layout.setIsScroll(true);
		page_title_name_text = ((TextView) this
				.findViewById(R.id.page_title_name_text));
		detail_collectionimage = ((ImageView) this
				.findViewById(R.id.detail_collectionimage));
		app_small_image_position = (LinearLayout) findViewById(R.id.app_small_image_position);
		detail_big_img_layout = (FrameLayout) this
				.findViewById(R.id.detail_big_img_layout);
		detail_size_img_layout = ((LinearLayout) findViewById(R.id.detail_size_img_layout));
		app_big_image_position = (LinearLayout) findViewById(R.id.app_big_image_position);
		detail_collectio_layout = ((LinearLayout) findViewById(R.id.detail_collectio_layout));
		detail_scrollview = ((RelativeLayout) this
				.findViewById(R.id.detail_scrollview));
		detail_back = ((ImageView) this.findViewById(R.id.detail_back));
		detail_menu = ((Button) this.findViewById(R.id.detail_menu));
		detail_menu.setBackgroundResource(R.drawable.app_goods_detail_menu_btn);
		detail_browse = ((Button) this.findViewById(R.id.detail_browse));
		detail_browse
				.setBackgroundResource(R.drawable.app_goods_detail_view_btn);
		// detail_fenxiang is looked up with the same id as detail_browse, so both fields point to
		// one button. The click listener and VISIBLE state set through either field apply to that
		// one view.
		detail_fenxiang = ((Button) this.findViewById(R.id.detail_browse));
		detail_gallery1 = (ImageGallery) this.findViewById(R.id.detail_gallery1);
		detail_buy_layout = ((LinearLayout) this
				.findViewById(R.id.detail_buy_layout));
		detail_color_size_item_layout = ((LinearLayout) this
				.findViewById(R.id.detail_color_size_item_layout));
		detail_name = ((TextView) this.findViewById(R.id.detail_name));
		detail_name.setText("商品详情");
		detail_price = ((TextView) this.findViewById(R.id.detail_price));
		detail_price1 = ((TextView) this.findViewById(R.id.detail_price1));
		detail_land = ((TextView) this.findViewById(R.id.detail_land));
		detail_sizetable = ((TextView) this.findViewById(R.id.detail_sizetable));
		detail_sizetable.setText(Html.fromHtml("<u>" + "查看尺码表"
				+ "</u>"));
		detail_zhekou = ((TextView) this.findViewById(R.id.detail_zhekou));
		detail_products_layout = ((LinearLayout) findViewById(R.id.detail_products_layout));
		detail_product_attribute_layout = ((LinearLayout) this
				.findViewById(R.id.detail_product_attribute_layout));
		goods_detail_message_item_ic = ((ImageView) this
				.findViewById(R.id.goods_detail_message_item_ic));
		tobrand_layout = ((RelativeLayout) this
				.findViewById(R.id.tobrand_layout));
		onlineservice_text = (LinearLayout) this
				.findViewById(R.id.onlineservice_text);
		s_goods_home = ((LinearLayout) this.findViewById(R.id.s_goods_home));
		goods_detail_comment_tv = ((TextView) this
				.findViewById(R.id.goods_detail_comment_tv));
		s_goods_comment = ((TextView) this.findViewById(R.id.s_goods_comment));
		s_goods_product = ((TextView) this.findViewById(R.id.s_goods_product));
		s_goods_xiu = ((TextView) this.findViewById(R.id.s_goods_xiu));
		s_goods_brand_logo_tv = ((TextView) this.findViewById(R.id.s_goods_brand_logo_tv));
		s_goods_brand_logo_iv = ((ImageView) this
				.findViewById(R.id.s_goods_brand_logo_iv));
		// Items are added in the order share, search, home, and the item listener below relies on
		// positions 0, 1 and 2 matching this order.
		menuPopup = new SShowMenuPopup(this, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		menuPopup.addActionItem(R.drawable.ic_share_menu, "分享");
		menuPopup.addActionItem(R.drawable.ic_search_menu, "搜索");
		menuPopup.addActionItem(R.drawable.ic_home_menu, "首页");
		menuPopup
				.setOnShowMenuItemClickListener(new SShowMenuPopup.OnShowMenuItemClickListener() {

					@Override
					public void onItemClick(
							SShowMenuPopup.ShowMenuAction action, int position) {

						switch (position) {

						case 0:
							// 分享的方法
							loadSharePopup();
							break;
						case 1:
							// Search is opened with the inherited flag and, when known, the
							// product's catalog id and name; this screen is then closed.
							Intent i = new Intent(DetailActivity.this,
									SearchActivity.class);
							i.putExtra("flag", flag);
							if (goodsInfo.getCatalogId() != null) {
								i.putExtra("categoryid",
										goodsInfo.getCatalogId());
								if (goodsInfo.getCatalogName() != null) {
									i.putExtra("categoryname",
											goodsInfo.getCatalogName());
								}
							}
							startActivity(i);
							DetailActivity.this.finish();
							break;

						case 2:
							Intent a = new Intent(DetailActivity.this,
									HomeActivity.class);
							startActivity(a);
							DetailActivity.this.finish();
							break;
						default:
							break;
						}

					}
				});
		/**
		 * 合作商 家
		 */
		s_goods_home.setOnClickListener(this);
		detail_collectio_layout.setOnClickListener(this);
		detail_big_img_layout.setOnClickListener(this);
		detail_size_img_layout.setOnClickListener(this);
		detail_sizetable.setOnClickListener(this);
		detail_back.setOnClickListener(this);
		detail_fenxiang.setOnClickListener(this);
		detail_menu.setOnClickListener(this);
		detail_browse.setOnClickListener(this);
		detail_buy_layout.setOnClickListener(this);
		onlineservice_text.setOnClickListener(this);
		tobrand_layout.setOnClickListener(this);
		detail_fenxiang.setVisibility(View.VISIBLE);
		detail_menu.setVisibility(View.VISIBLE);
		myHorizontalScrollView
				.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {

					@Override
					public void onClick(View view, int position) {
						// Tracks the clicked recommendation by goods SN, then opens a new detail
						// screen for it on top of this one. The passed GoodsInfo carries only the
						// id, the SN and an empty promotion list, and it has no getGoodsBy extra,
						// so the new screen fetches the rest with a mode 1 task.
						easyTracker
								.send(MapBuilder
										.createEvent(
												"猜你喜欢",
												"猜你喜欢",
												detailRecommendtListInfo
														.getDetailRecommendList()
														.get(position)
														.getGoodsSn(), null)
										.build());

						Intent intent = new Intent(DetailActivity.this,
								DetailActivity.class);
						GoodsInfo goodsInfo = new GoodsInfo();
						goodsInfo.setActivityItemList(new ArrayList<ActivityItemInfo>());
						goodsInfo
								.setGoodsId(detailRecommendtListInfo
										.getDetailRecommendList().get(position)
										.getGoodsId());
						goodsInfo
								.setGoodsSn(detailRecommendtListInfo
										.getDetailRecommendList().get(position)
										.getGoodsSn());
						intent.putExtra("goods", goodsInfo);
						// The source is "UC0000" plus a two-digit position: position 3 gives
						// "UC000003", and position 12 gives "UC000012". It is put under the
						// orderGoodsFrom extra.
						if (position >= 0 && position < 10) {
							intent.putExtra("orderGoodsFrom",
									"UC0000" + "0" + position);
						} else {
							intent.putExtra("orderGoodsFrom", "UC0000"
									+ position);
						}
						startActivity(intent);

					}
				});
	}

	/**
	 * Dispatches clicks from the views that were given this listener, choosing the branch by view
	 * id. The whole switch sits in one try block, so an exception in any branch is printed and the
	 * click does nothing further; a null goodsInfo before loading is one such case.
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			// 网络设置
			case R.id.nosetting:
				startActivity(new Intent(Settings.ACTION_SETTINGS));
				break;
			// Retries loading only if a connection now exists.
			case R.id.rainbowRefresh:
				if (Utils.checkNetworkInfo(DetailActivity.this)) {
					initDataLoad();
				}
				break;
			// 后退
			case R.id.detail_back:
				// Back first closes an open big-image or size-chart overlay. Only when neither is
				// shown are the running tasks cancelled and the screen finished; onKeyDown applies
				// the same rule to the hardware back key.
				if (detail_big_img_layout.getVisibility() == View.VISIBLE
						|| detail_size_img_layout.getVisibility() == View.VISIBLE) {

					detail_big_img_layout.setVisibility(View.GONE);
					detail_size_img_layout.setVisibility(View.GONE);
					detail_scrollview.setVisibility(View.VISIBLE);
				} else {

					if (getGoodsDetailTask != null) {

						getGoodsDetailTask.cancel(true);
					}
					if (otherHelpTask != null) {

						otherHelpTask.cancel(true);
					}
					if (getDetailRecommendTask != null) {

						getDetailRecommendTask.cancel(true);
					}
					finish();
				}
				break;
			case R.id.detail_size_img_layout:
				detail_size_img_layout.setVisibility(View.GONE);
				detail_scrollview.setVisibility(View.VISIBLE);
				break;
			// 点击大图
			case R.id.detail_big_img_layout:
				detail_big_img_layout.setVisibility(View.GONE);
				detail_scrollview.setVisibility(View.VISIBLE);
				break;
			// 购物车
			case R.id.shopping_cart_btn:

				startActivity(new Intent(DetailActivity.this,
						ShoppingActivity.class));
				break;
			// 添加购物车
			case R.id.detail_shopping_layout:
				// In the shown code detail_scrollview1 is hidden only when onCreate found no
				// network, so this visibility check is what gates adding to the cart.
				if (detail_scrollview1.getVisibility() == View.VISIBLE) {
					easyTracker
							.send(MapBuilder
									.createEvent(
											"加入购物车",
											"加入购物车",
											goodsInfo.getGoodsSn() + "#"
													+ goodsInfo.getGoodsName(),
											null).build());
					addToCart();
				} else {
					ToastMessage.l(DetailActivity.this, "商品内容加载完成才可购买");
				}
				break;
			// 立即购买
			case R.id.detail_buy_layout:
				if (detail_scrollview1.getVisibility() == View.VISIBLE) {
					toBuy();
				} else {
					ToastMessage.l(DetailActivity.this, "商品内容加载完成才可购买");
				}
				break;
			// 添加收藏
			case R.id.detail_collectio_layout:
				// Without login the user is sent to the login screen with request code 1.
				// collect_tag records the wanted action from the current state: 1 (add) if not
				// followed, 0 (remove) if followed. onActivityResult sends that request once login
				// returns RESULT_OK.
				if (!xiu.getIsLogin()) {
					startActivityForResult(new Intent(this,
							UserLoginActivity.class).putExtra("forward_tag",
							"submit_collection"), 1);
					Toast.makeText(DetailActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();
					if (is_collect == 0) {
						// 未收藏
						collect_tag = 1;
					} else {
						collect_tag = 0;
					}
				} else {
					if (detail_scrollview1.getVisibility() == View.VISIBLE) {

						// When logged in, shopping_tag is reset to 0 so that doTaskComplete reads
						// the coming ResponseInfo as a follow result. The request uses the goods
						// id, or the inner id when the goods id is null. is_collect is not changed
						// in this branch, so at most one of the add and remove blocks runs per
						// click.
						if (is_collect == 0) {
							// 未收藏
							shopping_tag = 0;
							easyTracker
									.send(MapBuilder
											.createEvent(
													"商品关注",
													"加入关注",
													goodsInfo.getGoodsSn()
															+ "#"
															+ goodsInfo
																	.getGoodsName(),
													null).build());
							collect_tag = 1;
							if (goodsInfo.getGoodsId() != null) {
								otherHelpTask = new OthersHelpTask(this, this,
										true);
								otherHelpTask
										.execute(new String[] {
												"http://mportal.shop.example/favor/addFavorGoods.shtml",
												"goodsId="
														+ goodsInfo.getGoodsId()
														+ "&terminal=4" });
							} else {
								otherHelpTask = new OthersHelpTask(this, this,
										true);
								otherHelpTask
										.execute(new String[] {
												"http://mportal.shop.example/favor/addFavorGoods.shtml",
												"goodsId="
														+ goodsInfo
																.getGoodsInnerId()
														+ "&terminal=4" });
							}

						}
						// Removal switches the icon to not-followed straight away, before any
						// response arrives. The response branch for collect_tag 0 sets the icon
						// again and clears is_collect.
						if (is_collect == 1) {
							// 已收藏
							shopping_tag = 0;
							easyTracker
									.send(MapBuilder
											.createEvent(
													"商品关注",
													"移除关注",
													goodsInfo.getGoodsSn()
															+ "#"
															+ goodsInfo
																	.getGoodsName(),
													null).build());

							collect_tag = 0;
							if (goodsInfo.getGoodsId() != null) {
								otherHelpTask = new OthersHelpTask(this, this,
										true);
								otherHelpTask
										.execute(new String[] {
												"http://mportal.shop.example/favor/delFavorGoods.shtml",
												"goodsId="
														+ goodsInfo.getGoodsId() });
							} else {

								otherHelpTask = new OthersHelpTask(this, this,
										true);
								otherHelpTask
										.execute(new String[] {
												"http://mportal.shop.example/favor/delFavorGoods.shtml",
												"goodsId="
														+ goodsInfo
																.getGoodsInnerId() });
							}
							detail_collectionimage
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.ic_detail_guanzhu_no));
						} 
						// The tracked result is true only when this click asked to add a follow.
						XiuTrackerAPI.clickTrack(this, "dtype=product|action=collect|value="+goodsInfo.getGoodsId()+"|label=关注|result="+(collect_tag==1?true:false),"android_click");
						
					} else {
						ToastMessage.l(DetailActivity.this,
								"商品内容加载完成才可关注");
					}
				}
				break;
			case R.id.detail_sizetable:
				// ShowSizeHandler's handleMessage is called directly on this thread with a null
				// message, not posted to a queue.
				new ShowSizeHandler(this).handleMessage(null);

				break;
			case R.id.detail_menu:
				menuPopup.show(detail_menu);
				// The menu opens in every case, but the share tracking and the type "3" feedback
				// request are sent only when the page is shown.
				if (detail_scrollview1.getVisibility() == View.VISIBLE) {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("data",
							feedbackItem("3")));
					XiuTrackerAPI.clickTrack(this, "dtype=product|action=share|value="+goodsInfo.getGoodsId(),"android_click");
					UserFeedbackItemActionTask u = new 	UserFeedbackItemActionTask(this);
					u.execute(new Object[]{"http://xres.shop.example:8088/xclk/fb",nameValuePairs,null});
				
				} else {
					ToastMessage.l(DetailActivity.this,
							"商品内容加载完成才可以分享");
				}
				break;

			case R.id.s_goods_home:
				// brandId stays 0 until updateBrandHandler receives brand info, so before that the
				// brand home opens with "0".
				Intent s_home = new Intent(this, SBrandHomeActivity.class)
						.putExtra("brandId", brandId + "");
				startActivity(s_home);
				break;

			case R.id.detail_browse:
				XiuTrackerAPI.clickTrack(this, "dtype=product|action=history|value="+goodsInfo.getGoodsId(),"android_click");
				// The browse popup is created once, sized to the screen, and reused on later
				// clicks.
				if (goodsBrowsePopup == null) {
					
					goodsBrowsePopup = new GoodsDetailBrowsePopup(this, util.getWidth(this),util.getHeight(this));
				}
				
				goodsBrowsePopup.show(detail_browse);
				break;
			/*** 商品比价 */
			// 价格构成
			case R.id.detail_price_composition:
				if (comparable_layout.getVisibility() == View.VISIBLE) {
					comparable_layout.setVisibility(View.GONE);
				} else {
					comparable_layout.setVisibility(View.VISIBLE);
				}
				break;
			// 比价链接
			case R.id.detail_comparable_link:
				// comparableLink is set from the goods data in updateViewHandler. Before that, or
				// when the goods carry no link, the click does nothing.
				if (comparableLink != null) {
					Intent compa = new Intent(this, Html5Activity.class);
					compa.putExtra("url", comparableLink);
					compa.putExtra("title", "比价链接");
					compa.putExtra("from_flag", -1);
					startActivity(compa);
				}
				break;
			/*** 配送图 */
			case R.id.detail_delivery_layout:
				// The delivery image opens only when updateViewHandler has stored a non-empty
				// supplier area logo URL.
				if (detail_delivery_image != null
						&& !"".equals(detail_delivery_image)) {
					Intent delivery = new Intent(this,
							DeliveryImageActivity.class);
					delivery.putExtra("deliveryUrl", detail_delivery_image);
					startActivity(delivery);
				}
				break;
			case R.id.onlineservice_text:

				new ServicePopup(this, mContext, onlineservice_text);
				break;
			case R.id.goods_detail_select_cs_layout:
				// The which argument tells the dialog what opened it: 0 comes from this selector
				// row, 1 from addToCart and 2 from toBuy.
				showSCDialog(0);
				break;
			case R.id.goods_detail_message:
				// Toggles the attribute section with the show or clear animation and flips the
				// arrow. The tracked result is the section's visibility after the toggle.
				if (detail_product_attribute_layout.getVisibility() == View.VISIBLE) {
					Animation a = AnimationUtils.loadAnimation(
							DetailActivity.this, R.anim.auto_clear_anim);
					detail_product_attribute_layout.setAnimation(a);
					detail_product_attribute_layout.setVisibility(View.GONE);
					goods_detail_message_item_ic
							.setImageResource(R.drawable.app_arrow_down_image);
				} else {
					Animation a = AnimationUtils.loadAnimation(
							DetailActivity.this, R.anim.auto_show_anim);
					detail_product_attribute_layout.setAnimation(a);
					detail_product_attribute_layout.setVisibility(View.VISIBLE);
					goods_detail_message_item_ic
							.setImageResource(R.drawable.app_arrow_up_image);
				}
				boolean xxx = detail_product_attribute_layout.getVisibility() == View.VISIBLE;
				XiuTrackerAPI.clickTrack(this, "dtype=product|action=basic|value="+goodsInfo.getGoodsId()+"|label=基本信息|result="+xxx, "android_click");
				break;
			case R.id.goods_detail_message_img:
				XiuTrackerAPI.clickTrack(this, "dtype=product|action=detail|value="+goodsInfo.getGoodsId(), "android_click");
				Intent intent1 = new Intent(this,
						GoodsMoreAttributeActivity.class);
				intent1.putExtra("goods_detail", goodsInfo.getGoodsDetail());
				startActivity(intent1);
				break;
			case R.id.goods_detail_comment:
				XiuTrackerAPI.clickTrack(this, "dtype=product|action=remark|value="+goodsInfo.getGoodsId(), "android_click");
				Intent intent2 = new Intent(this, BrandReviewActivity.class);
				intent2.putExtra("brandId", goodsInfo.getBrandId() + "");
				intent2.putExtra("goodsId", goodsInfo.getGoodsId());
				intent2.putExtra("totalPrevewNum", goodsInfo.getCommentNum());
				startActivity(intent2);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds the selected SKU to the cart. It returns early while tukMap is null, that is, before
	 * updateViewHandler has run. It asks for a selection through showSCDialog(1) unless the SKU
	 * index, color text and size text are all non-empty. Logged-in users go through
	 * GetAddShoppingCartTask with its own callback; otherwise the item is stored in the local
	 * database. Exceptions are printed and end the attempt.
	 */
	final void addToCart() {
		try {
			if (tukMap == null) {
				ToastMessage.l(DetailActivity.this, "商品内容加载完成才可购买");
				return;
			}
			newvalue = tukMap.get(newSkuIndex);
			if (newSkuIndex != null && !"".equals(newSkuIndex)
					&& newcolortext != null && !"".equals(newcolortext)
					&& newsizetext != null && !"".equals(newsizetext)) {
				// shopping_tag is set to 1 here and stays 1 until a logged-in follow click resets
				// it, so any ResponseInfo that reaches doTaskComplete in the meantime is handled
				// as a cart result. The task receives the goods SN, the SKU code, "1", "Y" and the
				// source.
				if (xiu.getIsLogin()) {
					shopping_tag = 1;
					new GetAddShoppingCartTask(DetailActivity.this,
							new ITaskCallbackListener() {
								@Override
								public void doTaskComplete(Object result) {
									if (result != null) {
										if (result instanceof ResponseInfo) {
											ResponseInfo r = (ResponseInfo) result;
											if (r.isResult()) {
												// 动画
												addToCartAnimation();
												changeShoppingNumStatus();

												new GetShoppingNumTask(
														DetailActivity.this)
														.execute();
												
											} else {
												Toast.makeText(
														DetailActivity.this,
														r.getErrorMsg(),
														Toast.LENGTH_LONG)
														.show();
											}
										}
									}

								}
							}).execute(new String[] { goodsSn, newvalue, "1",
							"Y", goodsFrom });
				} else {
					XiuLog.v("商品库存：" + singleSkuStock);
					// Local adds are allowed only while the amount DBHelper reports for this SKU
					// is below singleSkuStock. With a stock of 3, a stored amount of 2 allows the
					// add, and 3 refuses it with a toast.
					if (db.getCartGoodsAmount(newvalue) < singleSkuStock) {

						shoppingCartGoodsInfo = new ShoppingCartGoodsInfo();
						shoppingCartGoodsInfo.setGoodsSn(goodsSn);
						shoppingCartGoodsInfo.setSkuCode(newvalue);
						shoppingCartGoodsInfo.setColor(newcolortext);
						shoppingCartGoodsInfo.setGoodsName(goodsInfo
								.getGoodsName());
						shoppingCartGoodsInfo.setGoodsImgUrl(goodsInfo
								.getGoodsImg());
						// Promotions are stored as a JSON array of id, name and type, then
						// Base64-encoded from the array's UTF-8 text.
						JSONArray jsonArray = new JSONArray();
						for (int i = 0; i < activityItemList.size(); i++) {
							JSONObject activityJSONobject = new JSONObject();
							ActivityItemInfo activityItem = activityItemList
									.get(i);
							activityJSONobject.put("activityId",
									activityItem.getActivityId());
							activityJSONobject.put("activityName",
									activityItem.getActivityName());
							activityJSONobject.put("activityType",
									activityItem.getActivityType());
							jsonArray.put(activityJSONobject);
						}
						shoppingCartGoodsInfo.setActive(Base64.encode(
								jsonArray.toString(), "utf-8"));
						shoppingCartGoodsInfo.setSize(newsizetext);
						// The price and the line amount both come from parsing getZsPrice as a
						// double. Null or unparsable text throws, and the outer catch drops the
						// add.
						shoppingCartGoodsInfo.setPurchasePrice(Double
								.valueOf(goodsInfo.getZsPrice()));
						shoppingCartGoodsInfo.setGoodsAmount(1);
						shoppingCartGoodsInfo.setIsChoose("Y");
						shoppingCartGoodsInfo.setAmount(Double.valueOf(goodsInfo
								.getZsPrice()));
						// 当前商品最多可加入数量
						shoppingCartGoodsInfo
								.setInventory(singleSkuStock);
						shoppingCartGoodsInfo.setGoodsSource(goodsFrom);
						// A false result from saveGoodsToCart is reported as going over the
						// purchase limit. The type "2" feedback below is sent in both cases.
						if (db.saveGoodsToCart(shoppingCartGoodsInfo)) {

							addToCartAnimation();
							changeShoppingNumStatus();
							
							
						} else {
							Toast.makeText(DetailActivity.this, "超过限购数量",
									Toast.LENGTH_SHORT).show();

						}
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
						nameValuePairs.add(new BasicNameValuePair("data",
								feedbackItem("2")));
						UserFeedbackItemActionTask u = new 	UserFeedbackItemActionTask(this);
						u.execute(new Object[]{"http://xres.shop.example:8088/xclk/fb",nameValuePairs,null});
					} else {
						Toast.makeText(DetailActivity.this, "您不能再购买了",
								Toast.LENGTH_SHORT).show();

					}
					// The database is closed after each logged-out attempt, whether or not the
					// stock check allowed it.
					db.close();
				}

			} else {

				showSCDialog(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 加入购物车动画
	final void addToCartAnimation() {
		// 计算动画开始坐标
		int[] start_location = new int[2];
		// Flies a temporary icon from the cart image toward the cart button while fading it out
		// over 1000 ms, then removes it and plays the +1 text. The start is the image's screen
		// position, with the image's bottom plus 5 subtracted from Y. The end is the button's
		// horizontal center, and its top minus half its height. Example: an image at (40, 1700)
		// with bottom 100 and a button at (900, 60) sized 80 by 80 move X from 40 to 940 and Y
		// from 1595 to 20.
		detail_shoppingimage.getLocationOnScreen(start_location);
		int startX = start_location[0];
		int startY = start_location[1];
		int[] end_location = new int[2];
		shopping_cart_btn.getLocationOnScreen(end_location);
		int end_ctnter_X = end_location[0]+shopping_cart_btn.getWidth() / 2;
		float endX = end_ctnter_X;
		float endY = end_location[1]-shopping_cart_btn.getHeight() / 2;
		// 声明一个组合动画
		AnimationSet animationSet = new AnimationSet(true);
		// 声明一个位移动画
		TranslateAnimation translateAnimation = new TranslateAnimation(startX,
				endX, (startY - detail_shoppingimage.getBottom() - 5), endY);
		AlphaAnimation ap = new AlphaAnimation(1, 0);
		// 设置组合动画的内容为保持动画状态
		animationSet.setFillAfter(true);
		// 设置动画的持续时间为1000毫秒
		animationSet.setDuration(1000);

		final ImageView imageView = new ImageView(DetailActivity.this);
		imageView.setImageResource(R.drawable.ic_quick_color);
		// The icon is added to the outermost layout and removed in onAnimationEnd, so repeated
		// adds do not leave icons behind.
		detail_layout.addView(imageView);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(ap);
		animationSet
				.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						detail_layout.removeView(imageView);
						addCartPlusOneAnim();

					}
				});
		imageView.startAnimation(animationSet);
	}

	/**
	 * Shows the +1 text, plays the add-cart animation on it and hides the text again when the
	 * animation ends. It is started from the end of addToCartAnimation.
	 */
	final void addCartPlusOneAnim() {
		Animation addcartanim = AnimationUtils.loadAnimation(
				DetailActivity.this, R.anim.app_add_cart_animation);

		addcartanim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				add_cart_animation_txt.setVisibility(View.GONE);
			}
		});
		add_cart_animation_txt.setVisibility(View.VISIBLE);
		add_cart_animation_txt.startAnimation(addcartanim);

	}

	/**
	 * Buy-now needs the same complete selection as addToCart; otherwise showSCDialog(2) asks for
	 * it. Logged-out users log in first with request code 0, and onActivityResult builds the same
	 * order bundle afterwards. The keys set here and there have to stay in step for
	 * ConfirmOrderActivity.
	 */
	final void toBuy() {
		if (newSkuIndex != null && !"".equals(newSkuIndex)
				&& newcolortext != null && !"".equals(newcolortext)
				&& newsizetext != null && !"".equals(newsizetext)) {
			if (!xiu.getIsLogin()) {
				startActivityForResult(new Intent(this,
						UserLoginActivity.class).putExtra("forward_tag",
						"submit_order"), 0);
			} else {
				// The tracked result uses newvalue as it stood before the tukMap lookup below,
				// which is the SKU code from the last lookup made elsewhere.
				XiuTrackerAPI.clickTrack(this, "dtype=product|action=order|value="+goodsInfo.getGoodsId()+"|label=立即购买|result="+newvalue, "android_click");
				Intent intent = new Intent(this, ConfirmOrderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("brandId", goodsInfo.getBrandId() + "");
				bundle.putString("newskuIndex", newSkuIndex);
				newvalue = tukMap.get(newSkuIndex);
				bundle.putString("goodsSn", goodsSn);
				bundle.putString("goodsSku", newvalue);
				bundle.putString("newcolortext", newcolortext);
				bundle.putString("newsizetext", newsizetext);
				bundle.putString("price", price);
				bundle.putString("goodsName", productName);
				// 添加商品 来源
				bundle.putString("goodsFrom", goodsFrom);
				bundle.putString("catalog_id", goodsInfo.getCatalogId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		} else {
			showSCDialog(2);
		}
	}

	/**
	 * A new dialog is created on each call with the current goodsInfo. Its item-choose callback is
	 * empty, so no choice comes back through it.
	 */
	private void showSCDialog(int which) {
		goodsDetailDialog = new GoodsDetailDialog(DetailActivity.this,
				goodsInfo, new GoodsDetailDialog.DialogItemChooseHandler() {

					@Override
					public void message(boolean isCancel, String skuIndex) {

					}
				}, which);
		goodsDetailDialog.show();
	}

	/**
	 * Shows the size chart over the page when the goods have a size URL. The ViewArea is created
	 * only on the first call, so later calls show that same chart, and tapping it closes the
	 * overlay.
	 */
	final void loadSizeImg() {
		if (goodsInfo.getSizeUrl() != null
				&& !"".equals(goodsInfo.getSizeUrl())) {
			detail_size_img_layout.setVisibility(View.VISIBLE);
			detail_scrollview.setVisibility(View.GONE);
			if (detail_size_img_layout.getChildCount() <= 0) {
				ViewArea area = new ViewArea(this, goodsInfo.getSizeUrl());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						Utils.getInstance().getWidth(this), Utils
								.getInstance().getHeight(this));
				area.setOnClickListener(new ViewArea.OnClickListener() {
					public void onClick(View clickView, Bitmap showBitmap) {

						detail_size_img_layout.setVisibility(View.GONE);
						detail_scrollview.setVisibility(View.VISIBLE);
					}
				});
				detail_size_img_layout.addView(area, lp);
			}
		}

	}

	/**
	 * Fills the thumbnail gallery for the current newSkuIndex and does nothing when imgMap has no
	 * list for that key. Big images are looked up for the same key, and the dots are rebuilt with
	 * imagesSelectPosition marked.
	 */
	final void loadSmallImg() {
		if (imgMap.containsKey(newSkuIndex)) {
			smallImg = productImg(imgMap);
			bigImgMap = utils.getProductImg(goodsInfo.getBigImgList());
			bigImg = productImg(bigImgMap);
			// 小图片的位置
			loadPositionSmallImage(imagesSelectPosition);
			galleryAdapter = new GalleryAdapter(this, smallImg);

			detail_gallery1.setAdapter(galleryAdapter);
			detail_gallery1
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// View.setAlpha exists from API level 11, so it is called only above
							// level 10.
							if (Build.VERSION.SDK_INT > 10) {

								view.setAlpha(1.0f);
							}
							changePositionSmallImage(position);
							detail_gallery1.setSelection(position);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

			detail_gallery1
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The big-image view opens at the clicked position only when the key
							// has big images and their count equals the thumbnail count.
							if (bigImgMap.containsKey(newSkuIndex)) {
								if (bigImg.length == smallImg.length) {

									initBigImg(position);
								}
							}
						}
					});

		}

	}

	/**
	 * Scrolls the strip back to its start before giving it a fresh adapter, so a new list does not
	 * appear at the previous scroll offset.
	 */
	private void initRecommend(List<GoodsInfo> goodsInfoList) {
		adapter = new RecommendGalleryAdapter(DetailActivity.this,
				goodsInfoList);
		myHorizontalScrollView.scrollTo(0, 0);
		myHorizontalScrollView.initDatas(adapter);
	}

	/**
	 * 加载大图
	 */
	final void initBigImg(int selectPosition) {
		// Rebuilds the full-screen pager from goodsInfo for the current SKU key and opens it at
		// selectPosition. Old pages are removed first so that repeated opens do not stack pages.
		// Each page is the screen width wide and 4/3 of that tall, so 720 px gives 960 px, and
		// tapping any page returns to the scroll view.
		bigImgMap = utils
				.getProductImg(goodsInfo.getBigImgList());
		bigImg = productImg(bigImgMap);
		detail_scrollview.setVisibility(View.GONE);
		detail_big_img_layout.setVisibility(View.VISIBLE);

		if (goods_big_img_layout.getChildCount() > 0) {

			goods_big_img_layout.removeAllViews();
		}
		if (bigImg != null) {

			for (int i = 0; i < bigImg.length; i++) {

				LinearLayout ll = new LinearLayout(DetailActivity.this);
				ImageView imageview = new ImageView(DetailActivity.this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						utils.getWidth(DetailActivity.this),
						utils.getWidth(DetailActivity.this) * 4 / 3);
				lp.gravity = Gravity.CENTER;
				imageview.setLayoutParams(lp);
				utils.loadGoodsBigImage(DetailActivity.this, imageview,
						bigImg[i].toString());
				ll.addView(imageview);
				goods_big_img_layout.addView(ll);
				ll.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						detail_scrollview.setVisibility(View.VISIBLE);
						detail_big_img_layout.setVisibility(View.GONE);
					}
				});
			}
			goods_big_img_layout.setToScreen(selectPosition);
			// big_img_count has to be set before loadPositionBigImage, which creates that many
			// dots.
			big_img_count = bigImg.length;
			// 当大图的小圆圈
			loadPositionBigImage(selectPosition);
			goods_big_img_layout
					.SetOnViewChangeListener(new ScrollLayout.OnViewChangeListener() {

						@Override
						public void OnViewChange(int view) {
							Log.v("==大图片位置==", view + "");
							changePositionBigImage(view);
						}
					});
		}
	}

	/**
	 * 当大图的小圆圈
	 * 
	 * @param selectPosition
	 */
	private void loadPositionBigImage(int selectPosition) {
		// Rebuilds one dot per big image and marks selectPosition. The left margin is set after
		// addView, because the view gets its LinearLayout params only once it is added to its
		// parent.
		app_big_image_position.removeAllViews();
		for (int i = 0; i < big_img_count; i++) {

			ImageView imv_circ = new ImageView(DetailActivity.this);
			if (i == selectPosition) {
				imv_circ.setImageResource(R.drawable.index_flow_before);
			} else
				imv_circ.setImageResource(R.drawable.index_flow_after);
			app_big_image_position.addView(imv_circ);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imv_circ
					.getLayoutParams();
			lp.leftMargin = 10;
		}
	}

	/*
	 * 当小图的小圆圈
	 */
	private void loadPositionSmallImage(int selectPosition) {
		// Builds the thumbnail dots the same way, with the count taken from smallImg.
		app_small_image_position.removeAllViews();
		for (int i = 0; i < smallImg.length; i++) {
			ImageView imv_circ = new ImageView(DetailActivity.this);
			if (i == selectPosition) {
				imv_circ.setImageResource(R.drawable.index_flow_before);
			} else
				imv_circ.setImageResource(R.drawable.index_flow_after);
			app_small_image_position.addView(imv_circ);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imv_circ
					.getLayoutParams();
			lp.leftMargin = 10;
		}
	}

	/**
	 * 大图小圆圈改变
	 */
	final void changePositionBigImage(int selectPosition) {
		// Marks the dot at selectPosition and resets all the others. It expects
		// app_big_image_position to hold big_img_count dots from loadPositionBigImage.
		ImageView imv_circ = (ImageView) app_big_image_position
				.getChildAt(selectPosition);
		if (imv_circ != null) {
			imv_circ.setImageResource(R.drawable.index_flow_before);
		}
		for (int i = 0; i < big_img_count; i++) {
			if (i != selectPosition) {
				ImageView nimv_circ = (ImageView) app_big_image_position
						.getChildAt(i);
				nimv_circ.setImageResource(R.drawable.index_flow_after);
			}
		}
	}

	/**
	 * 小图小圆圈改变
	 */
	final void changePositionSmallImage(int selectPosition) {
		// Thumbnail version of the dot update. It expects smallImg.length dots from
		// loadPositionSmallImage.
		ImageView imv_circ = (ImageView) app_small_image_position
				.getChildAt(selectPosition);

		if (imv_circ != null) {
			imv_circ.setImageResource(R.drawable.index_flow_before);
		}

		for (int i = 0; i < smallImg.length; i++) {
			if (i != selectPosition) {

				ImageView nimv_circ = (ImageView) app_small_image_position
						.getChildAt(i);
				nimv_circ.setImageResource(R.drawable.index_flow_after);
			}
		}
	}

	/**
	 * Continues an action that needed login. Request 0 (from toBuy) opens order confirmation with
	 * the same bundle toBuy builds. Request 1 (from the follow button) sends the add or remove
	 * request chosen by collect_tag, using only getGoodsId. Results other than RESULT_OK do
	 * nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// 登录以后回调
			Intent intent = new Intent(this, ConfirmOrderActivity.class);
			Bundle bundle = new Bundle();
			newvalue = tukMap.get(newSkuIndex);
			bundle.putString("brandId", goodsInfo.getBrandId() + "");
			bundle.putString("goodsSn", goodsSn);
			bundle.putString("newskuIndex", newSkuIndex);
			bundle.putString("goodsSku", newvalue);
			bundle.putString("newcolortext", newcolortext);
			bundle.putString("newsizetext", newsizetext);
			bundle.putString("goodsFrom", goodsFrom);
			bundle.putString("price", price);
			bundle.putString("goodsName", productName);
			bundle.putString("catalog_id", goodsInfo.getCatalogId());
			intent.putExtras(bundle);

			startActivity(intent);
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			// 登录以后回调

			if (collect_tag == 1) {
				// 未收藏
				otherHelpTask = new OthersHelpTask(this, this, true);
				otherHelpTask
						.execute(new String[] {
								"http://mportal.shop.example/favor/addFavorGoods.shtml",
								"goodsId=" + goodsInfo.getGoodsId()
										+ "&terminal=4" });
			} else if (collect_tag == 0) {
				// 已收藏
				otherHelpTask = new OthersHelpTask(this, this, true);
				otherHelpTask
						.execute(new String[] {
								"http://mportal.shop.example/favor/delFavorGoods.shtml",
								"goodsId=" + goodsInfo.getGoodsId() });
			}
		}
	}

	/**
	 * Builds the feedback payload posted under "data" to the feedback endpoint. The type is "1"
	 * after a follow succeeds, "2" after a local cart add, and "3" when the menu is opened on a
	 * shown page. fb_detail holds a one-item JSON array that is itself URL-encoded as text. As in
	 * json, a null value makes encode throw, and the payload stops at the fields already put.
	 */
	final String feedbackItem(String feedback_type) {
		JSONObject jso = new JSONObject();
		try {
			jso.put("xres_uid", URLEncoder.encode(util.getXres_uid(), "utf-8"));
			jso.put("user_id", URLEncoder.encode(xiu.getUid(),"utf-8"));			
			jso.put("fb_type",URLEncoder.encode(feedback_type, "utf-8"));
			JSONArray jsArray = new JSONArray();
			JSONObject jsItem = new JSONObject();
			jsItem.put("item_id", URLEncoder.encode(goodsInfo.getGoodsSn(),"utf-8"));
			jsItem.put("category_id", URLEncoder.encode(goodsInfo.getCatalogId(),"utf-8"));
			jsItem.put("brand_id",URLEncoder.encode(goodsInfo.getBrandId() + "", "utf-8"));
			jsItem.put("x_price",URLEncoder.encode(goodsInfo.getPrice(), "utf-8"));
			jsArray.put(jsItem);
			jso.put("fb_detail", URLEncoder.encode(jsArray.toString(), "utf-8"));
			jso.put("site_id", "1003");
			jso.put("channel_id", "1003");
			jso.put("device_no", Utils.getDeviceId(this));
			jso.put("device_type", "2");
			jso.put("app_ver",URLEncoder.encode(util.getVersionName(this),"utf-8"));
			jso.put("phone_model",URLEncoder.encode(Build.MODEL,"utf-8"));
			jso.put("os_msg", "android");
			// 地址
			jso.put("longitude", "");
			jso.put("latitude", "");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jso.toString();
	}

	/**
	 * Single callback for the tasks started with this activity as listener. Null results are
	 * ignored, and the branch is chosen by the result's runtime type.
	 */
	@Override
	public void doTaskComplete(Object result) {

		if (result != null) {

			if (result instanceof GoodsInfo) {
				goodsInfo = (GoodsInfo) result;
				// A successful GoodsInfo replaces the one passed in, so later clicks see the full
				// data.
				if (goodsInfo.isResult()) {
					activityItemList = goodsInfo.getActivityItemList();
					brand_name.setText(goodsInfo.getBrandName());
					if (activityItemList != null) {
						if (activityItemList.size() != 0) {
							detail_sales_txt.setVisibility(View.VISIBLE);
							detail_price1.setVisibility(View.VISIBLE);
							// Each promotion name overwrites the previous one, so the label ends
							// up showing the last; names A then B show B.
							for (int i = 0; i < activityItemList.size(); i++) {
								detail_sales_txt.setText(activityItemList
										.get(i).getActivityName());
							}
						} else {
							detail_sales_txt.setVisibility(View.GONE);
							detail_zhekou.setVisibility(View.GONE);
							// The original-price line is hidden only when there are no promotions
							// and no discount. A null promotion list leaves both lines as they
							// were.
							if ("".equals(goodsInfo.getDiscount())
									|| goodsInfo.getDiscount() == null) {
								detail_price1.setVisibility(View.GONE);
							}
						}
					}
				 
					// updateViewHandler fills the views on a later turn of the main message queue.
					// The brand request runs only for a positive brand id, and the recommendation
					// request only for a non-empty catalog id, with the getXres_uid value and the
					// catalog id URL-encoded.
					updateViewHandler.sendEmptyMessage(0);
					//品牌数据加载
					if(goodsInfo.getBrandId() > 0 )
					new SGetGoodBrandInfoTask(this, this, false).execute(String.valueOf(goodsInfo.getBrandId()));
				
					// 推荐
					if (goodsInfo.getCatalogId() != null
							&& !"".equals(goodsInfo.getCatalogId())) {

						try {
							getDetailRecommendTask = new GetDetailRecommendTask(
									DetailActivity.this, this);
							getDetailRecommendTask.execute(new String[] {
									URLEncoder.encode(util.getXres_uid(),
											"utf-8"), goodsInfo.getGoodsId(),
									URLEncoder.encode(
											goodsInfo.getCatalogId(), "utf-8") });
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}

				} else {
					Toast.makeText(this, goodsInfo.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
					// On failure the error text is shown and the buy-now area is disabled.
					detail_buy_layout.setEnabled(false);
				}

			} else if (result instanceof ResponseInfo) {
				ResponseInfo r = (ResponseInfo) result;
				if (r.isResult()) {
					// Successful responses are sorted by the tags. A pending logged-in cart add
					// (shopping_tag 1) comes first; otherwise collect_tag 1 means a follow was
					// added, 0 means it was removed, and 2 means the initial check found the
					// product followed. Only a new follow sends the type "1" feedback.
					if (shopping_tag == 1) {
						// 动画
						addToCartAnimation();
						// 加一操作
						changeShoppingNumStatus();
						new GetShoppingNumTask(this).execute();
					} else if (collect_tag == 1) {
						// 收藏
						Toast.makeText(DetailActivity.this, "关注成功",
								Toast.LENGTH_SHORT).show();

						detail_collectionimage
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.ic_detail_guanzhu));
						is_collect = 1;
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
						nameValuePairs.add(new BasicNameValuePair("data",
								feedbackItem("1")));
						UserFeedbackItemActionTask u = new 	UserFeedbackItemActionTask(this);
						u.execute(new Object[]{"http://xres.shop.example:8088/xclk/fb",nameValuePairs,null});
					} else if (collect_tag == 0) {
						// 未收藏
						Toast.makeText(DetailActivity.this, "取消关注",
								Toast.LENGTH_SHORT).show();
						detail_collectionimage
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.ic_detail_guanzhu_no));
						is_collect = 0;
					} else if (collect_tag == 2) {
						detail_collectionimage
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.ic_detail_guanzhu));
						is_collect = 1;
					}
				} else {
					// On failure, a cart add shows the error text. Otherwise return code "10008"
					// turns the icon on and sets is_collect, while "10009" only switches the icon
					// off and leaves is_collect unchanged. Other codes are ignored.
					if (shopping_tag == 1) {
						Toast.makeText(DetailActivity.this, r.getErrorMsg(),
								Toast.LENGTH_SHORT).show();

					} else {
						if ("10008".equals(r.getRetCode())) {
							// 已收藏
							detail_collectionimage
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.ic_detail_guanzhu));
							is_collect = 1;
							Toast.makeText(DetailActivity.this,
									r.getErrorMsg(), Toast.LENGTH_SHORT)
									.show();
						} else if ("10009".equals(r.getRetCode())) {
							// 未收藏
							detail_collectionimage
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.ic_detail_guanzhu_no));
						}
					}
				}

			} else if (result instanceof DetailRecommendListInfo) {
				detailRecommendtListInfo = (DetailRecommendListInfo) result;
				// An empty recommendation list hides the section. A non-empty one is also kept in
				// detailRecommendtListInfo for the click listener.
				if (detailRecommendtListInfo.getDetailRecommendList().size() != 0) {
					detail_recommend_layout.setVisibility(View.VISIBLE);

					initRecommend(detailRecommendtListInfo
							.getDetailRecommendList());
				} else {
					detail_recommend_layout.setVisibility(View.GONE);
				}
			} else if(result instanceof SGoodBrandInfoBean){
				SGoodBrandInfoBean b=(SGoodBrandInfoBean) result;
				if(b.isResult()){
					SGoodBrandInfo brand=b.getBrandInfo();
					// Brand info is handed to updateBrandHandler as the message object; failed
					// brand results are ignored.
					Message msg=Message.obtain();
					msg.obj=brand;
					updateBrandHandler.sendMessage(msg);
					
				}
				
			}

		}

	}

	/**
	 * Created on the main thread together with the activity, so brand name, logo and counts are
	 * set there. It also sets brandId, which the brand-home click sends.
	 */
	Handler updateBrandHandler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			SGoodBrandInfo info=(SGoodBrandInfo) msg.obj;
			brandId=info.getBrandId();
			 s_goods_comment.setText(String.valueOf(info.getCommentNum()));
			 s_goods_product.setText(String.valueOf(info.getGoodsNum()));
			 s_goods_xiu.setText(String.valueOf(info.getAttentionNum()));
			 s_goods_brand_logo_tv.setText(info.getBrandName());
		     ImageLoader.getInstance().displayImage(info.getBrandLogo(), s_goods_brand_logo_iv, utils.getOptions(DetailActivity.this, 10));
		}
	};
	
	/**
	 * Share data uses the first thumbnail of the current SKU as its image when there is one. The
	 * product URL carries the user id and client type as query parameters, and the result is
	 * passed to the inherited initSharePopup.
	 */
	final void loadSharePopup() {

		ShareInfo shareInfo = new ShareInfo();
		shareInfo.setTitle("示例商城");
		shareInfo.setName(goodsInfo.getGoodsName());
		shareInfo.setPrice(goodsInfo.getPrice());
		shareInfo.setZsPrice(goodsInfo.getZsPrice());
		shareInfo.setId(goodsInfo.getGoodsId());
		shareInfo.setUrl("http://m.shop.example/product/" + goodsInfo.getGoodsId()
				+ ".html" + "?m_cps_from_id=" + xiu.getUid()
				+ "&m_cps_from_client=android");
		if (smallImg != null) {
			if (smallImg.length > 0) {

				shareInfo.setImgUrl(smallImg[0].toString());
			}
		}
		super.initSharePopup(shareInfo);
	}

	/**
	 * Returns the list for newSkuIndex as an array. It returns null when the key or the map is
	 * null, or when the lookup fails: a missing key makes get return null and toArray throw, and
	 * that exception is caught.
	 */
	private Object[] productImg(Map<String, List<String>> imgMap) {
		try {
			if (newSkuIndex == null || imgMap == null) {
				return null;
			} else {
				return imgMap.get(newSkuIndex).toArray();
			}
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Appends one text row per property as "key:value" to the product section, then a no-return
	 * notice when getSupportRejected is "0". Only the 商品编号 row copies on long press, and it copies
	 * the whole row text, for example "商品编号:123"; other rows only show a toast. Rows are added
	 * after whatever the layout already holds. Any exception stops the loop silently.
	 */
	final void productProperties(Map<String, String> proMap) {
		try {
			for (Map.Entry<String, String> pro : proMap.entrySet()) {
				final TextView tv = new TextView(this);
				tv.setText(pro.getKey() + ":" + pro.getValue());
				if ("商品编号".equals(pro.getKey())) {
					tv.setOnLongClickListener(new View.OnLongClickListener() {

						@SuppressWarnings("deprecation")
						@Override
						public boolean onLongClick(View v) {
							ClipboardManager c = (ClipboardManager) DetailActivity.this
									.getSystemService(Context.CLIPBOARD_SERVICE);
							c.setText(tv.getText().toString());
							ToastMessage.l(DetailActivity.this,
									"复制商品编号成功");
							return true;
						}

					});
				} else {
					tv.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							ToastMessage.l(DetailActivity.this,
									"不能复制");
							return true;
						}

					});
				}
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.topMargin = 5;
				tv.setLayoutParams(lp);
				tv.setTextColor(getResources().getColor(R.color.detail_text));
				tv.setTextSize(14);
				detail_products_layout.addView(tv);
			}
			if("0".equals(goodsInfo.getSupportRejected())){
				TextView tv = new TextView(this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.topMargin = 5;
				tv.setText("温馨提示:该商品不支持7天无理由退换货");
				tv.setLayoutParams(lp);
				tv.setTextColor(getResources().getColor(R.color.detail_text));
				tv.setTextSize(14);
				detail_products_layout.addView(tv);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Back with an overlay open closes the overlay and consumes the key; anything else goes to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (detail_big_img_layout.getVisibility() == View.VISIBLE
					|| detail_size_img_layout.getVisibility() == View.VISIBLE) {
				detail_big_img_layout.setVisibility(View.GONE);
				detail_size_img_layout.setVisibility(View.GONE);
				detail_scrollview.setVisibility(View.VISIBLE);
				return true;
			}
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * Reads the cart count from the application when the message is handled, and shows the badge
	 * only for a positive count.
	 */
	@SuppressLint("HandlerLeak")
	private Handler changeShoppingNumHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (xiu.getShoppingCartNum() > 0) {

				shopping_cart_num_txt.setVisibility(View.VISIBLE);
				shopping_cart_num_txt.setText(xiu.getShoppingCartNum() + "");
			} else {
				shopping_cart_num_txt.setVisibility(View.GONE);
			}

		}
	};

	/**
	 * Posts a message instead of updating directly, so a caller on any thread can trigger the
	 * badge refresh and the update runs on the main thread.
	 */
	public void changeShoppingNumStatus() {

		changeShoppingNumHandler.sendEmptyMessage(0);

	}

	/**
	 * The page view is tracked only when a goods object exists. The badge is refreshed on every
	 * resume, so cart changes made on other screens show up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (goodsInfo != null) {
			XiuTrackerAPI.pvTrack(this, "ProductPage", "android_itemid="+goodsInfo.getGoodsId());
		}
		changeShoppingNumStatus();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("DetailActivity");
	}

	/**
	 * Pairs with onResume for the Umeng session and page timing.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("DetailActivity");
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Unregisters the receiver first and cancels the detail and follow tasks if they are still
	 * running. It then drops references to views and loaded data before calling super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(sMenuSelectReceiver);
		if (getGoodsDetailTask != null && !getGoodsDetailTask.isCancelled()) {
			getGoodsDetailTask.cancel(true);
		}

		if (otherHelpTask != null && !otherHelpTask.isCancelled()) {

			otherHelpTask.cancel(true);
		}

		page_title_name_text = null;
		detail_name = null;
		detail_price = null;
		detail_price1 = null;
		detail_land = null;
		detail_sizetable = null;
		detail_zhekou = null;
		detail_collectionimage = null;
		detail_fenxiang = null;
		activityItemList = null;
		detail_back = null;
		detail_scrollview = null;
		detail_big_img_layout = null;
		detail_products_layout = null;
		detail_product_attribute_layout = null;
		detail_size_img_layout = null;
		app_big_image_position = null;
		detail_buy_layout = null;
		detail_collectio_layout = null;
		app_small_image_position = null;
		detail_gallery1 = null;
		goodsInfo = null;
		galleryAdapter = null;

		smallImg = null;
		bigImg = null;
		newSkuIndex = null;
		newcolor = null;
		newsize = null;
		newvalue = null;
		productName = null;
		price = null;
		goodsSn = null;
		newcolortext = null;
		newsizetext = null;
		tukMap = null;
		imgMap = null;
		bigImgMap = null;
		scStock = null;
		goods_big_img_layout = null;
		goodsFrom = null;
		getGoodsDetailTask = null;
		brand_name=null;
		otherHelpTask = null;
		super.onDestroy();
	}

	/**
	 * Fills the page from goodsInfo on the main thread. imgMap is built before loadSmallImg, which
	 * reads it. Prices get a currency sign and ".00", so "199" shows as "￥199.00". A non-empty
	 * discount is struck through, and the getZsPrice value gets a 折 suffix, so "7.5" shows as
	 * "7.5折". tukMap is set here, which lets addToCart proceed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler updateViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			detail_buttext.setText("加入购物车");

			// 小图
			imgMap = utils.getProductImg(goodsInfo.getGoodsImgList());
			loadSmallImg();
			detail_price.setText("￥" + goodsInfo.getPrice() + ".00");
			if ("".equals(goodsInfo.getDiscount())
					|| goodsInfo.getDiscount() == null) {
				detail_price1.setText("");
			} else {
				detail_price1.setText("￥" + goodsInfo.getDiscount() + ".00");
				detail_price1.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
			}
			if ("".equals(goodsInfo.getZsPrice())
					|| goodsInfo.getZsPrice() == null) {
				detail_zhekou.setText("");
			} else {
				detail_zhekou.setText(goodsInfo.getZsPrice() + "折");
			}
			comparableLink = goodsInfo.getLinkTo1688();
			tukMap = utils.getGoodsProductSN(goodsInfo.getStockList());
			brand_name.setText(goodsInfo.getBrandName());
			detail_supplier_name_txt.setText("由"
					+ goodsInfo.getSupplierName() + "供货");
			detail_delivery_image = goodsInfo.getSupplierAreaLogo();
			productProperties(goodsInfo.getProperties());
		}
	};

	/**
	 * Copies the style matrix JSON, an array of int arrays, into scStock. When no cell has been
	 * picked yet, it stores the first positive cell: for [[0,3],[2,0]] it picks row 0, column 1,
	 * giving size_select 0 and color_select 1. It does nothing without a matrix, and a JSON error
	 * is printed and leaves the grid partly filled.
	 */
	final void loadStockData() {
		try {
			if (goodsInfo.getStyleMatrix() == null) {
				return;
			}
			JSONArray jsarr = new JSONArray(goodsInfo.getStyleMatrix());
			boolean s = false;
			for (int i = 0; i < jsarr.length(); i++) {
				JSONArray js = jsarr.getJSONArray(i);
				for (int j = 0; j < js.length(); j++) {
					scStock[i][j] = js.getInt(j);
	
					// 默认选中第一个有库存的颜色尺码
					if (!s && (js.getInt(j)>0)&&size_select==0&&color_select==0) {
						size_select = i;
						color_select = j;
						s = true;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
