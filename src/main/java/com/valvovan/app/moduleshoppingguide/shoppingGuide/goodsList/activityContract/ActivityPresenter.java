/*
 * Connects a goods-list screen to GoodsListImpl: the screen calls load methods, the model fetches
 * data, and one of three callbacks (goodsListTask, brandListTask, searchInfo) turns the result
 * into showGoodsList or showEmptyView on the attached view. The WithCallback variants skip those
 * callbacks and hand the result straight to the caller's ResultCallback. attachView must run
 * before any load, network check or exposure report, because it sets the view, the context and the
 * model. It also builds and sends exposure tracking data and shows a one-time guide popup.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.activityContract;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.internal.$Gson$Preconditions;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandGoodsListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCategoryGoodsListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info.GoodsListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.model.impl.GoodsListImpl;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.view.BaseGoodsListGuidePop;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.utils.SPUtils;
import com.valvovan.commLib.widget.WpToast;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

import unnamed.ActivityContract;
import unnamed.NetworkUtils;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 商品列表Presenter
 */
public class ActivityPresenter {
	/**
	 * Context, view and model stay null until attachView is called.
	 */
	private Context mCont;
	private GoodsListImpl mModel;
	private ActivityContract.ActivityView mView;
	private Activity act;
	private BaseGoodsListGuidePop baseGoodsListGuidePop;

	/**
	 * Any non-zero value stops showGuidePop from creating the guide popup.
	 */
	private int activity_from = 0;

	public ActivityPresenter(Activity act) {
		this.act = act;
	}

	public ActivityPresenter(int activity_from, Activity act) {
		this.activity_from = activity_from;
		this.act = act;
	}

	/**
	 * 加载商品列表
	 */
	public void loadGoodsList(String catalogId, String name, String priceField, String restrict_ids,
							  String discount_min, String discount_mix, String bid, String bname,
							  boolean refresh, boolean isLoadBackGroundImg) {
		// The result goes to goodsListTask, which updates the attached view.
		mModel.loadGoodsList(catalogId, name, priceField, restrict_ids,
				discount_min, discount_mix, bid, bname,
				refresh, isLoadBackGroundImg, goodsListTask);
	}

	public void loadGoodsListWithCallback(String catalogId, String name, String priceField, String restrict_ids,
										  String discount_min, String discount_mix, String bid, String bname,
										  boolean refresh, boolean isLoadBackGroundImg, ResultCallback callback) {
		// Same model call as loadGoodsList, but the caller's callback receives the raw result and
		// no view update happens here.
		mModel.loadGoodsList(catalogId, name, priceField, restrict_ids,
				discount_min, discount_mix, bid, bname,
				refresh, isLoadBackGroundImg, callback);
	}

	public void loadCustomListWithCallback(String catalogId, String name, String priceField, String restrict_ids,
										   String discount_min, String discount_mix, String order, String firstlevel,
										   String bid, String bname, boolean refresh, ResultCallback callback) {
		// Uses the brand-list model call with the caller's callback instead of brandListTask.
		mModel.loadBrandGoodsList(catalogId, name, priceField, restrict_ids,
				discount_min, discount_mix, order, firstlevel,
				bid, bname, refresh, callback);
	}

	public void loadBrandGoodsList(String catalogId, String name, String priceField, String restrict_ids,
								   String discount_min, String discount_mix, String order, String firstlevel,
								   String bid, String bname, boolean refresh) {
		mModel.loadBrandGoodsList(catalogId, name, priceField, restrict_ids,
				discount_min, discount_mix, order, firstlevel,
				bid, bname, refresh, brandListTask);
	}

	public void loadSearchGoodsWithCallback(String pagesize, String catalog_id, String priceField, String restrict_ids,
											String discount_min, String discount_max, String search_word, String cms_name,
											String cms_type, String bid, String bname, boolean refresh, boolean flag, ResultCallback callback) {
		// A fixed "20" is passed after bname on every search call; pagesize comes separately from
		// the caller.
		mModel.loadSearchGoods(pagesize, catalog_id, priceField,
				restrict_ids, discount_min, discount_max,
				search_word, cms_name, cms_type, bid,
				bname, "20", refresh, flag, callback);
	}

	public void loadSearchGoods(String pagesize, String catalog_id, String priceField, String restrict_ids,
								String discount_min, String discount_max, String search_word, String cms_name,
								String cms_type, String bid, String bname, boolean refresh, boolean flag) {
		mModel.loadSearchGoods(pagesize, catalog_id, priceField,
				restrict_ids, discount_min, discount_max,
				search_word, cms_name, cms_type, bid,
				bname, "20", refresh, flag, searchInfo);
	}

	//上报曝光数据
	public void sendExposureData(String clnttype, String orderSite, String price, String categoryId, String extra1, String refpage_id, String srcNumber, String result_ind, boolean isLoadBackGroundImg) {
		// The model receives a form-style body whose data value is the JSON text from
		// buildTrackParams.
		String data = "data=" + buildTrackParams(clnttype, orderSite, price, categoryId, extra1, refpage_id, srcNumber, result_ind, isLoadBackGroundImg);
		mModel.sendExposureData(data);
	}

	/**
	 * 弹窗
	 */
	public void showGuidePop(final Activity context, RelativeLayout topLayout, int goodsStartY) {
		if (SPUtils.getInstance().isShowTagGuide(context)) {
			// The popup is built only when the stored flag is set, this presenter has not built
			// one yet and activity_from is 0. The flag is cleared at once, so later calls skip the
			// popup unless the flag is set again, even if no click follows.
			if (baseGoodsListGuidePop == null && activity_from == 0) {
				SPUtils.getInstance().setShowTagGuide(context, false);
				baseGoodsListGuidePop = new BaseGoodsListGuidePop(context, topLayout, goodsStartY);
				baseGoodsListGuidePop.setGoodsGuideListener(new BaseGoodsListGuidePop.GuideListener() {
					@Override
					public void onGuideClick() {
						baseGoodsListGuidePop.close();
						SPUtils.getInstance().setShowTagGuide(context, false);
					}

					@Override
					public void onGuideRootClick() {
						SPUtils.getInstance().setShowTagGuide(context, false);
					}
				});
			}
		}
	}

	/**
	 * 网络监测
	 */
	public boolean checkNoNetwork() {
		// Shows a toast and returns true when offline; the callbacks use it to drop results that
		// arrive after the connection is lost.
		if (!NetworkUtils.isNetworkAvailable(mCont)) {
			ToastUtil.show(mCont, "似乎已断开与互联网的连接");
			return true;
		}
		return false;
	}

	/**
	 * 处理空数据
	 */
	public boolean handleEmptyList(List goodsList) {
		// Checks the list with Preconditions.isEmpty and shows the empty view when it is empty;
		// true tells the caller to stop.
		if (Preconditions.isEmpty(goodsList)) {
			mView.showEmptyView();
			return true;
		}
		return false;
	}

	ResultCallback goodsListTask = result -> {
		// Results that arrive with no activity, or after it starts finishing, are ignored, so no
		// view is touched on a closing screen.
		if (act == null || act.isFinishing()) {
			return;
		}
		if (checkNoNetwork()) return;
		if (result != null) {
			// The cast expects the model to deliver a GoodsListInfo to this callback; a failed
			// result shows the empty view and toasts the server message.
			GoodsListInfo goodsListInfo = (GoodsListInfo) result;
			if (goodsListInfo.isResult()) {
				if (handleEmptyList(goodsListInfo.getGoodsList())) return;
				mView.showGoodsList(goodsListInfo);
			} else {
				mView.showEmptyView();
				WpToast.makeText(mCont, goodsListInfo.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {
			mView.showEmptyView();
		}
	};

	ResultCallback brandListTask = result -> {
		if (act == null || act.isFinishing()) {
			return;
		}
		if (checkNoNetwork()) return;
		if (result != null) {
			// Brand results have no success flag here; only a null result or an empty list leads
			// to the empty view.
			BrandGoodsListInfo brandGoodsListInfo = (BrandGoodsListInfo) result;
			if (handleEmptyList(brandGoodsListInfo.getList())) return;
			mView.showGoodsList(brandGoodsListInfo);
		} else {
			mView.showEmptyView();
		}
	};

	ResultCallback searchInfo = result -> {
		if (act == null || act.isFinishing()) {
			return;
		}
		if (checkNoNetwork()) return;
		if (result != null) {
			SearchCategoryGoodsListInfo searchCategoryGoodsListInfo = (SearchCategoryGoodsListInfo) result;
			if (searchCategoryGoodsListInfo.isResult()) {
				if (handleEmptyList(searchCategoryGoodsListInfo.getList())) return;
				mView.showGoodsList(searchCategoryGoodsListInfo);
			} else {
				mView.showEmptyView();
				// An error toast appears only when the message is not blank; the empty view is
				// shown either way.
				if (!Preconditions.isBlank(searchCategoryGoodsListInfo.getErrorMsg())) {
					WpToast.makeText(mCont, searchCategoryGoodsListInfo.getErrorMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}

		} else {
			mView.showEmptyView();
		}
	};


	/**
	 * 创建埋点参数json
	 */
	private String buildTrackParams(String clnttype, String orderSite, String price, String categoryId, String extra1
			, String refpage_id, String srcNumber, String result_ind, boolean isLoadBackGroundImg) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Each string value is URL-encoded before it goes into the JSON; URLEncoder throws on
			// null, the catch prints the error, and the JSON then holds only the keys put before
			// the failing one.
			jsonObject.put("xres_uid", URLEncoder.encode(CommUtil.getInstance().getUid(), "utf-8"));
			jsonObject.put("user_id", URLEncoder.encode(UserSharepreference.getInstance().getUserId(mCont), "utf-8"));
			jsonObject.put("obj_id", URLEncoder.encode(clnttype, "utf-8"));
			jsonObject.put("obj_type", URLEncoder.encode(orderSite, "utf-8"));
			jsonObject.put("x_price", URLEncoder.encode(price, "utf-8"));
			jsonObject.put("category_id", URLEncoder.encode(categoryId, "utf-8"));
			// extra1 + "" turns a null into the text "null", so brand_id never fails the encoding.
			jsonObject.put("brand_id", URLEncoder.encode(extra1 + "", "utf-8"));
			jsonObject.put("ref_page_id", URLEncoder.encode(refpage_id, "utf-8"));
			jsonObject.put("scene_id", URLEncoder.encode(srcNumber, "utf-8"));
			jsonObject.put("algorithm_ind", URLEncoder.encode(result_ind, "utf-8"));
			jsonObject.put("site_id", "1003");
			jsonObject.put("channel_id", "1003");
			jsonObject.put("device_no", CommUtil.getDeviceId(mCont));
			jsonObject.put("device_type", "2");
			jsonObject.put("app_ver", URLEncoder.encode(CommUtil.getInstance().getVersionName(mCont), "utf-8"));
			jsonObject.put("phone_model", URLEncoder.encode(Build.MODEL, "utf-8"));
			jsonObject.put("os_msg", "android");
			jsonObject.put("longitude", "");
			jsonObject.put("latitude", "");
			// Background-image loads add result_ind and put site_id and channel_id again with the
			// same "1003" value.
			if (isLoadBackGroundImg) {
				jsonObject.put("site_id", "1003");
				jsonObject.put("result_ind", "1003");
				jsonObject.put("channel_id", "1003");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public void attachView(ActivityContract.ActivityView view) {
		// Throws NullPointerException if the view or its context is null; a new model is created
		// on each attach.
		this.mView = $Gson$Preconditions.checkNotNull(view);
		this.mCont = $Gson$Preconditions.checkNotNull(view.getContext());
		mModel = new GoodsListImpl(mCont);
	}

}
