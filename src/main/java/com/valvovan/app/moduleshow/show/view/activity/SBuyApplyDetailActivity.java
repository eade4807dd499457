/*
 * Shows the detail of one buy request, whose order id and status string arrive as intent extras.
 * onCreate binds every view before requesting the detail, because the network callback writes into
 * those views. A successful response fills the fields and picture grid, then showOrderStatusPanel
 * decides, from the intent's status and the response, whether to show the goods panel, the failure
 * reason and a delete button. Deleting goes through a confirmation dialog and a delete task. A
 * successful delete flags the list activity through its static fields and reopens it.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SAddGoodsPhotoAdapter;
import com.valvovan.app.moduleshow.show.bean.SMyBuyApplyInfo;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.task.SDelBuyApplyItemTask;
import com.valvovan.app.moduleshow.show.task.SGetMyBuyApplyDetailTask;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.commLib.widget.AutoNextLineGridView;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;

import framework.loader.ModuleOperator;

import java.io.Serializable;
import java.util.List;

import unnamed.LoginNavigator;
import unnamed.ModuleInject;
import unnamed.ResultCallback;
import unnamed.ShoppingModule;
import unnamed.ToastUtil;

public class SBuyApplyDetailActivity extends SActivity{
	private SActivity mAct;
	private TextView  item_des;
	private TextView  item_brand;//品牌
	private TextView  item_type;//商品类型
	private TextView  item_sex;//商品性别
	private TextView  item_prodnum;//商品货号
	private TextView  item_url;//参考购买链接
	private TextView  item_billnum;//单号
	private TextView  item_statu;//状态
	private TextView  item_date;//提交时间
	private TextView item_faile;//失败原因
	private TextView item_success;//成功描述
	private ImageView  item_success_iv;
	private Button  item_success_btn;
	private TextView s_buyapply_show;
	private RelativeLayout buyapply_failedetail_layout;
	private RelativeLayout buyapply_successdetail_layout;
	private RelativeLayout applydetail_des_layout;
	private RelativeLayout applydetail_brand_layout;
	private RelativeLayout applydetail_type_layout;
	private RelativeLayout applydetail_sex_layout;
	private RelativeLayout applydetail_goods_layout;
	private RelativeLayout applydetail_url_layout;
	private RelativeLayout item_goodspic_layout;
	//图片采编列表
	private AutoNextLineGridView item_piclist;
	/**
	 * Intent extra keys callers use to pass the order id and status string into this screen.
	 */
	public static String DETAIL_ORDERID = "detail_orderid";
	public static String DETAIL_ORDERSTATUS = "detail_orderstatus";
	private CommButtonIOSDlg dlg;
	/**
	 * Status string from the intent, not from the server response; showOrderStatusPanel branches
	 * on it.
	 */
	private String orderstatus; 
	@ModuleInject(value = "Shopping")
	ShoppingModule shoppingModule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.module_show_s_buyapplydetail_activity);
		mAct=this;
		// Fills shoppingModule through its @ModuleInject annotation; the goods button in
		// showOrderStatusPanel relies on it.
		ModuleOperator.inject(this);
		String id = getIntent().getStringExtra(DETAIL_ORDERID);
		orderstatus = getIntent().getStringExtra(DETAIL_ORDERSTATUS);
		resetShareIndexes();
		requestDetail(id);
	}

	/**
	 * 请求求买信息的详情
	 * @param orderid
	 */
	private void requestDetail(final String orderid) {
		// With no network the request is skipped silently and the screen stays with its empty
		// layout.
		if (!SUtil.isNetworkAvailable(mAct)) {
			return;
		}
		new SGetMyBuyApplyDetailTask(mAct, new ResultCallback() {
			@Override
			public void onResult(Object result) {
				if (result != null
						&& result instanceof SMyBuyApplyInfo) {
					SMyBuyApplyInfo bean = (SMyBuyApplyInfo) result;
					if (bean.isResult()) {
						//展示详细的信息；
						showApplyInfo(bean);
					} else {
						// Error code "4001" logs the user out: it clears the login state and
						// cookies, opens login, and closes this screen. Any other error code only
						// shows its message as a toast.
						if("4001".equals(bean.getErrorCode())){
							LoginNavigator.setLoginState(false);
							//清除用户的信息
							CookieUtil.getInstance().clearCookies(mAct);
							LoginNavigator.goLogin(mAct);
							finish();
						}
						else{
							ToastUtil.showToast(mAct, bean.getErrorMsg());
						}
					}
				}
			}
		}, false).startTask(new String[] { orderid });
	}
	/**
	 * Sets the title and caches all view references. The sex row is hidden up front, so the text
	 * set in showApplyInfo is not visible.
	 */
	private void resetShareIndexes() {
		initTitleBar("\u6c42\u8d2d\u8be6\u60c5");
		this.item_billnum=(TextView)this.findViewById(R.id.item_billnum);
		this.item_date=(TextView)this.findViewById(R.id.item_date);
		this.item_statu=(TextView)this.findViewById(R.id.item_statu);
		this.item_faile=(TextView)this.findViewById(R.id.item_faile);
		this.item_success=(TextView)this.findViewById(R.id.item_success);
		this.item_success_iv=(ImageView)this.findViewById(R.id.item_success_iv);
		this.item_success_btn=(Button)this.findViewById(R.id.item_success_btn);
		this.item_brand=(TextView)this.findViewById(R.id.item_brand);
		this.item_type=(TextView)this.findViewById(R.id.item_type);
		this.item_sex=(TextView)this.findViewById(R.id.item_sex);
		this.item_prodnum=(TextView)this.findViewById(R.id.item_prodnum);
		this.item_url=(TextView)this.findViewById(R.id.item_url);
		this.item_des=(TextView)this.findViewById(R.id.item_des);
		this.s_buyapply_show=(TextView)this.findViewById(R.id.s_buyapply_show);
		this.buyapply_failedetail_layout=(RelativeLayout)this.findViewById(R.id.buyapply_failedetail_layout);
		this.buyapply_successdetail_layout=(RelativeLayout)this.findViewById(R.id.buyapply_successdetail_layout);
		item_goodspic_layout=(RelativeLayout)this.findViewById(R.id.item_goodspic_layout);
		this.applydetail_brand_layout=(RelativeLayout)this.findViewById(R.id.applydetail_brand_layout);
		this.applydetail_type_layout=(RelativeLayout)this.findViewById(R.id.applydetail_type_layout);
		this.applydetail_sex_layout=(RelativeLayout)this.findViewById(R.id.applydetail_sex_layout);
		this.applydetail_goods_layout=(RelativeLayout)this.findViewById(R.id.applydetail_goods_layout);
		this.applydetail_url_layout=(RelativeLayout)this.findViewById(R.id.applydetail_url_layout);
		this.applydetail_des_layout=(RelativeLayout)this.findViewById(R.id.applydetail_des_layout);
		this.item_piclist=(AutoNextLineGridView ) this.findViewById(R.id.item_piclist);
		SHelper.hideView(applydetail_sex_layout);
	}

	/**
	 * 头部标题栏
	 * @param text
	 */
	private void initTitleBar(String text){
		TextView textView = ((TextView)this.findViewById(R.id.page_title_text_1));
		textView.setText(text);
		ImageView imageView = ((ImageView)this.findViewById(R.id.page_title_back_img));
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 展示求购信息
	 * @param bean
	 */
	private void showApplyInfo(final SMyBuyApplyInfo bean) {
		// Text fields are filled before the status panel and optional rows, so any later failure
		// still leaves the order id, date and status on screen.
		this.item_billnum.setText(bean.getOrderId());
		this.item_date.setText(bean.getCreateDate());
		this.item_statu.setText(bean.getOrderStatus());
		showOrderStatusPanel(bean);
		this.item_sex.setText(getSexText(bean.getSex()));
		showOrHideField(this.applydetail_brand_layout,this.item_brand,bean.getBrandName());
		showOrHideField(this.applydetail_type_layout,this.item_type,bean.getProductType());
		showOrHideField(this.applydetail_goods_layout,this.item_prodnum,bean.getProductNumber());
		showOrHideField(this.applydetail_url_layout,this.item_url,bean.getReferenceUrl());
		showOrHideField(this.applydetail_des_layout,this.item_des,bean.getProductDesc());
		// The grid is filled only for a non-empty list. The click handler opens the full-size
		// viewer with the whole list and the tapped position as the start page.
		final List picList = bean.getPicList();
		if (picList != null && picList.size() > 0) {
			//展示采编商品的图片
			SHelper.showViews(new View[] { this.item_goodspic_layout });
			SAddGoodsPhotoAdapter adapter = new SAddGoodsPhotoAdapter(picList,mAct);
			item_piclist.setAdapter(adapter);
		}
		item_piclist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (picList != null) {
					//展示大图片
					Intent intent = new Intent(mAct,PicListViewPagerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("BUYAPPLY_DETAIL", (Serializable)picList);
					bundle.putInt("BUYAPPLY_DETAIL_PICNUM", position);
					intent.putExtras(bundle);
					mAct.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Null or empty text hides the whole row; otherwise the row is shown and its text set.
	 */
	private void showOrHideField(RelativeLayout relativeLayout, TextView textView, String text) {
		if (TextUtils.isEmpty(text)) {
			SHelper.hideView(relativeLayout);
		} else {
			SHelper.showViews(new View[] { relativeLayout });
			textView.setText(text);
		}
	}


	/**
	 * 根据状态显示订单详情
	 * @param bean
	 */
	private void showOrderStatusPanel(final SMyBuyApplyInfo bean) {
			// A missing or empty status from the intent skips the goods panel, the failure reason
			// and the delete button altogether.
			if(orderstatus==null||TextUtils.isEmpty(orderstatus)){
			return;
		}
		//默认展示订单的相关信息；
		if(bean.getGoodsInfo()!=null){
			SHelper.showViews(new View[] { buyapply_successdetail_layout });
			this.item_success.setText(bean.getGoodsInfo().getGoodsName());
			item_success_iv=(ImageView)this.findViewById(R.id.item_success_iv);
			BaseImageLoaderUtils.getInstance().displayImage(mAct, item_success_iv, bean.getGoodsInfo().getGoodsImg(), R.drawable.brand_choose_img);
			this.item_success_btn=(Button)this.findViewById(R.id.item_success_btn);
			//如果是询货成功状态显示去下单，否则显示去看看
			if("\u8be2\u8d27\u6210\u529f".equals(bean.getOrderStatus())){
				item_success_btn.setText("\u53bb\u4e0b\u5355");
				}
			else{
				item_success_btn.setText("\u53bb\u770b\u770b");
				}
			// Opening goods detail goes through the injected shopping module, with only the goods
			// id set on the passed object.
			item_success_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//去看看
					GoodsDetailInfo goodsDetailInfo = new GoodsDetailInfo();
					goodsDetailInfo.setGoodsId(bean.getGoodsInfo().getGoodsId());					
					SimpleGoodsVO goods = new SimpleGoodsVO();
					goods.setGoodsId(bean.getGoodsInfo().getGoodsId());
					SBuyApplyDetailActivity.this.shoppingModule.openGoodsDetail(SBuyApplyDetailActivity.this, goods);
				}});
			}
			else{
				SHelper.hideView(buyapply_successdetail_layout);
			}
			//显示失败原因
			if("\u8be2\u8d27\u5931\u8d25".equals(orderstatus)){
				// The reason row appears only for a non-empty reason. The delete button is shown
				// for this status either way.
				if(bean.getReason()!=null&&!"".equals(bean.getReason())){
					this.item_faile.setText(bean.getReason());
					SHelper.showViews(new View[] { buyapply_failedetail_layout });
				}else{
					SHelper.hideView(buyapply_failedetail_layout);
					}
			SHelper.showViews(new View[] { s_buyapply_show });
			s_buyapply_show.setText("\u5220\u9664\u8ba2\u5355");
			s_buyapply_show.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletion runs only after the confirmation dialog's button is pressed; the
					// dialog is dismissed first.
					dlg = new CommButtonIOSDlg(mAct, "\u786e\u5b9a\u5220\u9664\u5f53\u524d\u8ba2\u5355", new View.OnClickListener() {
						@Override
						public void onClick(View dialogView) {
							dlg.dismiss();
							deleteOrder(bean);
						}
					}, true);
                    dlg.showAtLocation(v,Gravity.CENTER, 0, 0);
				}
			});
			
		}
		
	}

	/**
	 * 删除订单
	 */
	private void deleteOrder(final SMyBuyApplyInfo bean) {
		new SDelBuyApplyItemTask(mAct, new ResultCallback() {
			@Override
			public void onResult(Object result) {
				if (result != null && result instanceof SBean) {
					SBean autoInfo = (SBean) result;
					if (autoInfo.isResult()) {
						//删除指定的求购，更新列表
						SMyBuyApplyListActivity.IS_DELITEM=true;
						SMyBuyApplyListActivity.DEL_ORDERID=bean.getOrderId();
						Intent intent = new Intent(mAct,SMyBuyApplyListActivity.class);
						startActivity(intent);
						finish();
					} else {
						ToastUtil.showToast(mAct, autoInfo.getErrorMsg());
					}
				}
			}
		}).startTask(new String[] {bean.getOrderId()});
	}

	/**
	 * 根据0，1返回对应的性别
	 * @param sex
	 * @return
	 */
	public String getSexText(String sex) {
		// Any value other than "0" or "1", including null, yields an empty string.
		if ("0".equals(sex)) {
			return "\u7537\u6027";
		} else if ("1".equals(sex)) {
			return "\u5973\u6027";
		} else {
			return "";
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity is torn down so its popup does not outlive
		// the window.
		if(dlg!=null){
			dlg.dismiss();
			dlg=null;
		}
		super.onDestroy();
	}

}
