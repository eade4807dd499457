/*
 * Turns named actions into screen navigation from the Activity held at construction. Each jump
 * method builds an explicit Intent, attaches extras and starts it. Two actions check the
 * application's login flag first; when it is false they open the login screen with a forward_tag
 * instead. The shake and scan actions also send an analytics event. closeThisPage finishes the
 * held Activity.
 */
package org.valvovan.i;

import android.app.Activity;
import android.content.Intent;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.valvovan.app.XiuApplication;

import org.brirovio.ui.activity.SDetailActivity;
import org.valvovan.activity.BrandGoodsListActivity;
import org.valvovan.activity.CardManagerActivity;
import org.valvovan.activity.DetailActivity;
import org.valvovan.activity.FindRecommendActivity;
import org.valvovan.activity.GoodsListActivity;
import org.valvovan.activity.GuessLikeGoodsListActivity;
import org.valvovan.activity.ScanCaptureActivity;
import org.valvovan.activity.SearchGoodsListActivity;
import org.valvovan.activity.ShakeAndShakeActivity;
import org.valvovan.activity.UserLoginActivity;
import org.valvovan.info.GoodsInfo;
import org.valvovan.util.XiuLog;

public class JSActionInterface {
	private Activity context;
	private XiuApplication app;

	public JSActionInterface(Activity context) {
		this.context = context;
		// Fetched once here; the login checks below read the flag from this instance each time
		// they run.
		this.app = XiuApplication.getAppInstance();
	}

	public void jumpGoodsListAction(String activity_id, String activity_name, String activity_img) {
		// trim() runs on activity_id in both the log and the extra, so a null id throws
		// NullPointerException before any screen starts. The name and image pass through
		// untouched.
		XiuLog.v("js调用，activity_id：" + activity_id.trim() + "," + "activity_name:" + activity_name + "," + "activity_img:"
				+ activity_img);
		context.startActivity(new Intent(context, GoodsListActivity.class).putExtra("activity_id", activity_id.trim()).putExtra("activity_name", activity_name)
				.putExtra("activity_img", activity_img).putExtra("goodsFrom", "UC0010"));
	}

	public void jumpRecommendGoodsListAction() {
		context.startActivity(new Intent(context, FindRecommendActivity.class));
	}

	public void jumpLikeGoodsListAction() {
		context.startActivity(new Intent(context, GuessLikeGoodsListActivity.class));
	}

	public void jumpShakeAction() {
		if (app.getIsLogin()) {
			context.startActivity(new Intent(context, ShakeAndShakeActivity.class));
		} else {
			context.startActivity(new Intent(context, UserLoginActivity.class).putExtra("forward_tag", "shakeAndShake"));
		}
		// Sent after either branch, so the event is logged whether the user lands on the shake
		// screen or the login screen.
		EasyTracker.getInstance(context).send(MapBuilder.createEvent("摇一摇", "摇一摇", "摇一摇", null).build());
	}

	public void jumpScanAction() {
		context.startActivity(new Intent(context, ScanCaptureActivity.class));
		EasyTracker.getInstance(context).send(MapBuilder.createEvent("扫一扫", "扫一扫", "扫一扫", null).build());
	}

	/**
	 * Same target as jumpGoodsListAction, but the id is not trimmed and no goodsFrom extra is
	 * added.
	 */
	public void jumpTopicGoodsListAction(String activity_id, String activity_name, String activity_img) {
		context.startActivity(new Intent(context, GoodsListActivity.class).putExtra("activity_id", activity_id).putExtra("activity_name", activity_name)
				.putExtra("activity_img", activity_img));
	}

	public void jumpGoodsDetailByIdAction(String goods_id) {

		GoodsInfo goodsInfo = new GoodsInfo();
		goodsInfo.setGoodsId(goods_id);
		// The GoodsInfo carries only the id and getGoodsBy is 2; the SN variant below sets only
		// the SN and passes 1.
		context.startActivity(new Intent(context, DetailActivity.class).putExtra("goods", goodsInfo).putExtra("getGoodsBy", 2));
	}

	public void jumpGoodsDetailBySNAction(String goods_sn) {
		
		GoodsInfo goodsInfo = new GoodsInfo();
		goodsInfo.setGoodsSn(goods_sn);
		context.startActivity(new Intent(context, DetailActivity.class).putExtra("goods", goodsInfo).putExtra("getGoodsBy", 1));
	}
	
	public void jumpBrandGoodsListAction(String brand_id, String brand_name) {
		context.startActivity(new Intent(context, BrandGoodsListActivity.class).putExtra("brand_id", brand_id).putExtra("brand_name",
				brand_name));
	}
	public void jumpCatGoodsListAction(String cat_id, String catalog_name) {
		// search_type is fixed at 1, and the category id goes under the key catId.
		context.startActivity(new Intent(context, SearchGoodsListActivity.class).putExtra("search_type",
				1).putExtra("catId", cat_id).putExtra("catalog_name", catalog_name));
	}
	public void jumpMyCouponsAction() {
		if (app.getIsLogin()) {
			context.startActivity(new Intent(context, CardManagerActivity.class));
		} else {
			context.startActivity(new Intent(context, UserLoginActivity.class).putExtra("forward_tag", "card_list"));
		}
	}
	public void jumpShowDetailAction(String show_id){
		context.startActivity(new Intent(context, SDetailActivity.class).putExtra("SHOW_ID", show_id));
	}
	
	public void closeThisPage(){
		context.finish();
	}
	
}
