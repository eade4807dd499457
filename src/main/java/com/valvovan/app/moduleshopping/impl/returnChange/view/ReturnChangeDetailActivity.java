/*
 * Shows one RCInfo record fetched by the code passed in the launching intent under
 * "rc_detail_code". onCreate binds the views and starts GetRCDetailTask, whose result comes back
 * through onResult. onResult stores it in the shared rcInfo field and calls loadData, which fills
 * the layout and picks which buttons and sections show from the order, handle and logistics status
 * codes. The click handlers read that same rcInfo to open the edit, courier-entry, product-detail
 * or back-address screens, or to post a cancel request whose ResponseInfo also lands in onResult.
 * A screen started with request code 1 that returns RESULT_OK makes the record load again.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.task.OthersHelpByPostTask;
import com.valvovan.app.basexiu.ui.activity.BrowserBigPictureActivity;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.model.GetRCDetailTask;

import org.valvovan.activity.BaseActivity;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;
import com.valvovan.commLib.widget.NewGridview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ResultCallback;

/**
 * Implements ResultCallback so both the detail fetch and the cancel post report to the single
 * onResult method. rcInfo is assigned only there, yet the click handlers, the grid listener and
 * onActivityResult all dereference it.
 */
public class ReturnChangeDetailActivity extends BaseActivity implements OnClickListener, ResultCallback {

	private RelativeLayout rc_detail_back_address_layout;
	private LinearLayout rc_detail_content_layout;
	private LinearLayout rc_detail_deliver_layout;
	private LinearLayout rc_detail_voucher_layout;
	private ImageView rc_detail_deliver_xian;
	private LinearLayout rc_detail_descrpition_layout;
	private Button rc_registered_courier;
	private Button rc_detail_cancel_btn;
	private Button rc_detail_edit_btn;

	private TextView rc_detail_schedule_txt;
	private TextView rc_detail_order_id_txt;
	private TextView rc_detail_status_txt ;
	private TextView rc_detail_type_txt;
	private TextView rc_detail_bacause_txt;
	private TextView rc_detail_date_txt;
	private TextView rc_detail_question_desc;

	private TextView rc_detail_goods_name;
	private TextView rc_detail_goods_color;
	private TextView rc_detail_goods_size;
	private TextView rc_detail_goods_amount;
	private TextView rc_detail_goods_total;

	private TextView rc_detail_deliver_id;
	private TextView rc_detail_deliver_name;
	private TextView rc_detail_deliver_time;

	private TextView rc_detail_user_name;
	private TextView rc_detail_user_mobile;
	private TextView rc_detail_user_address;
	private TextView rc_detail_zip_code;

	private NewGridview rc_detail_image_gridview;

	private ImageView rc_detail_goods_img;
	/**
	 * Shared helper that loads both the goods picture and each proof image into their ImageViews.
	 */
	Utils util = Utils.getInstance();


	/**
	 * Kept so the back button and onDestroy can cancel the pending fetch; onActivityResult
	 * replaces it with a fresh task on each reload.
	 */
	private GetRCDetailTask getRCDetailTask;

	/**
	 * The last RCInfo passed to onResult, stored even when its response reports failure. onDestroy
	 * sets it back to null.
	 */
	RCInfo rcInfo;
	private XiuApplication app ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = XiuApplication.getAppInstance();
		setContentView(R.layout.activity_return_change_detail);
		initView();
		// The fetch result arrives in onResult, and only there does the content become
		// visible.
		getRCDetailTask = new GetRCDetailTask(this, this);
		// If the extra is absent the code is null, and it is handed to the task unchanged.
		String code = getIntent().getStringExtra("rc_detail_code");
		getRCDetailTask.execute(code);
	}
	private void initView(){
		((ImageView) findViewById(R.id.back_btn)).setOnClickListener(this);
		((TextView)findViewById(R.id.app_activity_title)).setText("\u552e\u540e\u670d\u52a1\u8be6\u60c5");
		rc_detail_content_layout = (LinearLayout) findViewById(R.id.rc_detail_content_layout);
		rc_detail_back_address_layout = (RelativeLayout) findViewById(R.id.rc_detail_back_address_layout);
		rc_detail_back_address_layout.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rc_detail_pro_layout)).setOnClickListener(this);
		rc_detail_deliver_layout = (LinearLayout) findViewById(R.id.rc_detail_deliver_layout);
		rc_detail_voucher_layout = (LinearLayout) findViewById(R.id.rc_detail_voucher_layout);
		rc_detail_deliver_xian = (ImageView) findViewById(R.id.rc_detail_deliver_xian);
		rc_detail_descrpition_layout = (LinearLayout) findViewById(R.id.rc_detail_descrpition_layout);
		rc_detail_cancel_btn = (Button) findViewById(R.id.rc_detail_cancel_btn);
		rc_registered_courier = (Button) findViewById(R.id.rc_registered_courier);
		// Only the cancel button's colour and text are fixed here; whether it shows is decided
		// later in loadData.
		rc_detail_cancel_btn.setBackgroundColor(getResources().getColor(R.color.cancel));
		rc_detail_cancel_btn.setText("\u53d6\u6d88\u7533\u8bf7");
		rc_detail_edit_btn = (Button) findViewById(R.id.rc_detail_edit_btn);
		rc_registered_courier.setOnClickListener(this);
		rc_detail_cancel_btn.setOnClickListener(this);
		rc_detail_edit_btn.setOnClickListener(this);

		rc_detail_schedule_txt = (TextView) findViewById(R.id.rc_detail_schedule_txt);
		rc_detail_order_id_txt = (TextView) findViewById(R.id.rc_detail_order_id_txt);
		rc_detail_status_txt = (TextView) findViewById(R.id.rc_detail_status_txt);
		rc_detail_type_txt = (TextView) findViewById(R.id.rc_detail_type_txt);

		rc_detail_bacause_txt = (TextView) findViewById(R.id.rc_detail_bacause_txt);
		rc_detail_date_txt = (TextView) findViewById(R.id.rc_detail_date_txt);
		rc_detail_question_desc = (TextView) findViewById(R.id.rc_detail_question_desc);

		rc_detail_goods_name = (TextView) findViewById(R.id.rc_detail_goods_name);
		rc_detail_goods_color = (TextView) findViewById(R.id.rc_detail_goods_color);
		rc_detail_goods_size = (TextView) findViewById(R.id.rc_detail_goods_size);
		rc_detail_goods_amount = (TextView) findViewById(R.id.rc_detail_goods_amount);
		rc_detail_goods_total = (TextView) findViewById(R.id.rc_detail_goods_total);

		rc_detail_deliver_id = (TextView) findViewById(R.id.rc_detail_deliver_id);
		rc_detail_deliver_name = (TextView) findViewById(R.id.rc_detail_deliver_name);
		rc_detail_deliver_time = (TextView) findViewById(R.id.rc_detail_deliver_time);

		rc_detail_user_name = (TextView) findViewById(R.id.rc_detail_user_name);
		rc_detail_user_mobile = (TextView) findViewById(R.id.rc_detail_user_mobile);
		rc_detail_user_address = (TextView) findViewById(R.id.rc_detail_user_address);
		rc_detail_zip_code = (TextView) findViewById(R.id.rc_detail_zip_code);

		rc_detail_goods_img = (ImageView) findViewById(R.id.rc_detail_goods_img);
		rc_detail_image_gridview = (NewGridview) findViewById(R.id.rc_detail_image_gridview);
		rc_detail_image_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

				// proof image URLs are joined with ';'
				String imgUrls = rcInfo.getProofImgURL();
				// This split matches the one in ImageAdapter, so position indexes the same list;
				// for "a;b" position 1 opens "b". String.split drops trailing empty strings, so
				// "a;b;" also yields two entries in both places.
				String[] imgs = imgUrls.split(";");
				if (imgs != null && imgs.length > 0) {
					ArrayList<String> list = new ArrayList<String>();
					for (int i = 0; i < imgs.length; i++) {
						list.add(imgs[i]);
					}
					// Only the tapped URL is passed, under the "url" extra, not the whole list.
					startActivity(new Intent(ReturnChangeDetailActivity.this, BrowserBigPictureActivity.class).putExtra("url", list.get(position)));
				}
			}
		});
	}

	/**
	 * Fills every section from rcInfo and is called only from onResult after the response reports
	 * success. The goods info is dereferenced without a null check, while logistics and contact
	 * info are each checked and may be null.
	 */
	private void loadData() {
		rc_detail_content_layout.setVisibility(View.VISIBLE);
		rc_detail_order_id_txt.setText("\u5bf9\u5e94\u8ba2\u5355\u53f7\uff1a" + rcInfo.getOrderNo());
		rc_detail_status_txt.setText("\u5355\u636e\u72b6\u6001\uff1a" + rcInfo.getOrderStatusDesc());
		// Order type 1 selects the first label; any other value, including 0, selects the second.
		rc_detail_type_txt.setText("\u552e\u540e\u7c7b\u578b\uff1a" + (rcInfo.getOrderType() == 1 ? "\u9000\u8d27" : "\u6362\u8d27"));
		rc_detail_bacause_txt.setText("\u552e\u540e\u539f\u56e0\uff1a" + rcInfo.getRefundReason());
		rc_detail_date_txt.setText("\u7533\u8bf7\u65f6\u95f4\uff1a" + rcInfo.getApplyDate());
		// A null or empty remark hides the description section; otherwise only the text is set and
		// the section keeps whatever visibility the layout gives it.
		if (rcInfo.getRemark() == null || "".equals(rcInfo.getRemark())) {
			rc_detail_descrpition_layout.setVisibility(View.GONE);
		} else {
			rc_detail_question_desc.setText(rcInfo.getRemark());
		}

		rc_detail_goods_name.setText(rcInfo.getRcGoodsInfo().getGoodsName());
		rc_detail_goods_color.setText("\u989c\u8272\uff1a" + rcInfo.getRcGoodsInfo().getColor());
		rc_detail_goods_size.setText("\u5c3a\u7801\uff1a" + rcInfo.getRcGoodsInfo().getSize());
		rc_detail_goods_amount.setText("\u552e\u540e\u6570\u91cf\uff1a" + rcInfo.getRcGoodsInfo().getOrginalNumber());
		rc_detail_goods_total.setText("\u9000\u6362\u5546\u54c1\u603b\u91d1\u989d\uff1a" + "\u00a5" + rcInfo.getRcGoodsInfo().getTotalPrice());
		util.loadGoodsImage(this, rc_detail_goods_img, rcInfo.getRcGoodsInfo().getGoodsImgUrl());
		// With logistics info present, both the delivery block and its divider image are shown;
		// without it both are hidden.
		if (rcInfo.getLogisticsInfo() != null) {
			rc_detail_deliver_layout.setVisibility(View.VISIBLE);
			rc_detail_deliver_xian.setVisibility(View.VISIBLE);
			rc_detail_deliver_id.setText("\u5feb\u9012\u5355\u53f7\uff1a" + rcInfo.getLogisticsInfo().getLogisticsCode());
			rc_detail_deliver_name.setText("\u5feb\u9012\u516c\u53f8\uff1a" + rcInfo.getLogisticsInfo().getCompanyName());
			rc_detail_deliver_time.setText("\u5feb\u9012\u767b\u8bb0\u65f6\u95f4\uff1a" + rcInfo.getLogisticsInfo().getLogisticsCode());
		} else {
			rc_detail_deliver_layout.setVisibility(View.GONE);
			rc_detail_deliver_xian.setVisibility(View.GONE);
		}

		// A null contact leaves these four fields as the layout had them; nothing is hidden.
		if (rcInfo.getContactInfo() != null) {
			rc_detail_user_name.setText("\u8054\u7cfb\u4eba\uff1a" + rcInfo.getContactInfo().getContactName());
			rc_detail_user_mobile.setText("\u624b\u673a\u53f7\u7801\uff1a" + rcInfo.getContactInfo().getContactMobile());
			rc_detail_user_address.setText("\u6536\u8d27\u5730\u5740\uff1a" + rcInfo.getContactInfo().getReceiverAddress());
			rc_detail_zip_code.setText("\u90ae\u653f\u7f16\u7801\uff1a" + rcInfo.getContactInfo().getReceiverPostCode());
		}
		XiuLog.v("getOrderStatus:" + rcInfo.getOrderStatus() + ",getHandleStatus:" + rcInfo.getHandleStatus());
		// Order status 0 shows the cancel and edit buttons, status 1 branches further on handle
		// status, and any other value hides both buttons. Example: order status 1, handle status
		// 1, logistics status 0 hides cancel and edit and shows the courier button.
		switch (rcInfo.getOrderStatus()) {
		case 0:
			rc_detail_cancel_btn.setVisibility(View.VISIBLE);
			rc_detail_edit_btn.setVisibility(View.VISIBLE);
			rc_detail_schedule_txt.setText(rcInfo.getHandleProgress());
			break;
		case 1:
			// Set before the inner switch, so every handle status, even one outside 0 to 9, ends
			// with the progress text shown.
			rc_detail_schedule_txt.setText(rcInfo.getHandleProgress());
			switch (rcInfo.getHandleStatus()) {
			case 0:
				rc_detail_schedule_txt.setText(rcInfo.getHandleProgress());
				break;
			case 1:
				XiuLog.e(""+rcInfo.getLogisticsStatus());
				// Logistics status 0 shows the courier button; any other value hides all three
				// buttons and greys the progress text.
				if (rcInfo.getLogisticsStatus() == 0) {
					rc_detail_cancel_btn.setVisibility(View.GONE);
					rc_detail_edit_btn.setVisibility(View.GONE);
					rc_registered_courier.setVisibility(View.VISIBLE);
					rc_detail_schedule_txt.setText(rcInfo.getHandleProgress());

				} else {
					rc_detail_cancel_btn.setVisibility(View.GONE);
					rc_detail_edit_btn.setVisibility(View.GONE);
					rc_registered_courier.setVisibility(View.GONE);
					rc_detail_schedule_txt.setText(rcInfo.getHandleProgress());
					rc_detail_schedule_txt.setTextColor(getResources().getColor(R.color.lightgray));
				}

				break;
			case 2:
				rc_detail_schedule_txt.setText(rcInfo.getHandleProgress());
				break;
			// Handle statuses 3 and 4 show the back-address row and then fall through to case 5,
			// which sets the progress text; status 3 sets the same visibility twice on the way.
			case 3:
				rc_detail_back_address_layout.setVisibility(View.VISIBLE);
			case 4:
				rc_detail_back_address_layout.setVisibility(View.VISIBLE);
			case 5:
				rc_detail_schedule_txt.setText(rcInfo.getHandleProgress());
				break;
			case 6:
				rc_detail_schedule_txt.setText(rcInfo.getHandleProgress());
				break;
			case 7:
				rc_detail_schedule_txt.setText(rcInfo.getHandleProgress());
				break;
			case 8:
				rc_detail_schedule_txt.setText(rcInfo.getHandleProgress());
				break;
			case 9:
				rc_detail_schedule_txt.setText(rcInfo.getHandleProgress());
				break;
			default:
				break;
			}
			break;
		// For order statuses other than 0 and 1, the text is set only for order status 2 or 4 or
		// handle status 9. The cancel and edit buttons are hidden in every such case, while the
		// courier button is left untouched.
		default:
			if (rcInfo.getOrderStatus() == 2) {
				rc_detail_schedule_txt.setText(rcInfo.getHandleProgress());
			} else if (rcInfo.getOrderStatus() == 4) {
				rc_detail_schedule_txt.setText(rcInfo.getHandleProgress());
			} else if (rcInfo.getHandleStatus() == 9) {
				rc_detail_schedule_txt.setText(rcInfo.getHandleProgress());
			}
			rc_detail_cancel_btn.setVisibility(View.GONE);
			rc_detail_edit_btn.setVisibility(View.GONE);
			break;
		}
		// No proof URLs hides the voucher section; otherwise the grid gets a new adapter built
		// from the same ';'-joined string the click listener splits.
		if (rcInfo.getProofImgURL() == null || "".equals(rcInfo.getProofImgURL())) {
			rc_detail_voucher_layout.setVisibility(View.GONE);
		} else {
			rc_detail_voucher_layout.setVisibility(View.VISIBLE);
			rc_detail_image_gridview.setAdapter(new ImageAdapter(rcInfo.getProofImgURL()));
		}
	}

	/**
	 * Grid adapter over the proof image URLs split on ';'; a null or empty string gives an adapter
	 * with zero items.
	 */
	class ImageAdapter extends BaseAdapter {
		private List<String> imgUrlList = new ArrayList<String>();

		public ImageAdapter(String imgUrls) {
			if (imgUrls != null && !"".equals(imgUrls)) {
				String[] imgs = imgUrls.split(";");
				for (int i = 0; i < imgs.length; i++) {
					imgUrlList.add(imgs[i]);
				}
			}
		}

		@Override
		public int getCount() {
			return imgUrlList.size();
		}

		@Override
		public Object getItem(int position) {
			return imgUrlList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id, since the list is fixed once the adapter is
			// built.
			return position;
		}

		/**
		 * Uses the ViewHolder pattern. A new row is inflated only when convertView is null, with
		 * its two ImageViews cached in the tag; a recycled row reuses them. The image is loaded on
		 * every bind because a recycled row may still show an earlier URL, and the overlay icon is
		 * hidden each time.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(ReturnChangeDetailActivity.this).inflate(R.layout.rc_image_item, null);
				holder = new ViewHolder();
				holder.rc_image_item_ic = (ImageView) convertView.findViewById(R.id.rc_image_item_ic);
				holder.rc_image_item_img = (ImageView) convertView.findViewById(R.id.rc_image_item_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			util.loadGoodsImage(ReturnChangeDetailActivity.this, holder.rc_image_item_img, imgUrlList.get(position));
			holder.rc_image_item_ic.setVisibility(View.GONE);
			return convertView;
		}

		class ViewHolder {
			ImageView rc_image_item_img;
			ImageView rc_image_item_ic;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Stops a fetch that may still be running before the screen closes.
			if (getRCDetailTask != null) {
				getRCDetailTask.cancel(true);
			}
			// Back reports RESULT_OK to the caller, the same code sent after a successful cancel.
			this.setResult(RESULT_OK);
			finish();
			break;
		case R.id.rc_registered_courier:
			Intent intent2 = new Intent(this, RCDetailEnterActivity.class).
					putExtra("orderId", rcInfo.getOrderId())
					.putExtra("refundOrderId", rcInfo.getId());
			// Request code 1 is shared with the edit screen; onActivityResult reloads the record
			// when either returns RESULT_OK.
			startActivityForResult(intent2,1);
			break;
		case R.id.rc_detail_back_address_layout:
			// Started without a result, so returning from it does not reload anything.
			Intent intent = new Intent(this, ReturnChangeBackAddressActivity.class);
			startActivity(intent);
			break;
		case R.id.rc_detail_cancel_btn:
			// Posts the record's id and code. The reply returns as a ResponseInfo to
			// onResult, and on success the screen closes with RESULT_OK.
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", rcInfo.getId());
			params.put("code", rcInfo.getCode());
			OthersHelpByPostTask helpTask = new OthersHelpByPostTask(ReturnChangeDetailActivity.this, ReturnChangeDetailActivity.this, true);
			helpTask.post("https://mportal.shop.example/goodsRefund/refundCancel.shtml", params);
			break;
		case R.id.rc_detail_edit_btn:
			// Passes the whole record plus delivery type and goods count; exeTag 2 and request
			// code 1 tie the result back to the reload in onActivityResult.
			Intent intent1 = new Intent(this, ReturnChangeActivity.class).
					putExtra("rc_info",rcInfo).
					putExtra("deliverType",rcInfo.getRcGoodsInfo().getDeliverType())
					.putExtra("goodsCount", rcInfo.getRcGoodsInfo().getOrginalNumber())
					.putExtra("exeTag", 2);
			startActivityForResult(intent1,1);
			break;
		case R.id.rc_detail_pro_layout:
			// Builds a minimal SimpleGoodsVO carrying only the goods sn and id, with getGoodsBy
			// set to 2.
			SimpleGoodsVO goodsInfo = new SimpleGoodsVO();
			goodsInfo.setGoodsSn(rcInfo.getRcGoodsInfo().getGoodsSn());
			goodsInfo.setGoodsId(rcInfo.getRcGoodsInfo().getGoodsId());
			startActivity(new Intent(this, DetailActivity.class).putExtra("getGoodsBy", 2).putExtra("goods", goodsInfo));
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload uses rcInfo.getCode(), not the original intent extra. The new task replaces
		// the field, so later cancels reach only the latest fetch.
		if((requestCode == 1) && (resultCode == RESULT_OK)){
			getRCDetailTask = new GetRCDetailTask(this, this);
			getRCDetailTask.execute(rcInfo.getCode());
		}
	}

	@Override
	public void onResult(Object obj) {
		// Dispatches on runtime type: RCInfo comes from the detail fetch, ResponseInfo from the
		// cancel post. Null and any other type are ignored, since instanceof is false for null.
		if (obj != null && obj instanceof RCInfo) {
			// Assigned before the success check, so a failed fetch still replaces the previously
			// shown record. getResponseInfo must not return null here.
			rcInfo = (RCInfo) obj;
			ResponseInfo responseInfo = rcInfo.getResponseInfo();
			if (responseInfo.isResult()) {
				loadData();
			} else {
				// Return code 4001 clears the app's login flag, opens the login activity by its
				// class name, clears cookies and closes this screen; the cancel reply below is
				// handled the same way.
				if ("4001".equals(responseInfo.getRetCode())) {
					app.setIsLogin(false);
					this.startActivity(new Intent().setClassName(this, "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity"));
					CookieUtil.getInstance().clearCookies(this);
					finish();
				} else {
					// Any other failure only shows the server's error message and leaves the
					// screen as it was.
					Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		} else if (obj != null && obj instanceof ResponseInfo) {
			ResponseInfo responseInfo = (ResponseInfo) obj;
			if (responseInfo.isResult()) {
				// A successful cancel closes the screen with RESULT_OK so the caller can refresh.
				Toast.makeText(this, "\u53d6\u6d88\u6210\u529f", Toast.LENGTH_SHORT).show();
				this.setResult(RESULT_OK);
				finish();
			} else {
				if ("4001".equals(responseInfo.getRetCode())) {
					app.setIsLogin(false);
					this.startActivity(new Intent().setClassName(this, "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity"));
					CookieUtil.getInstance().clearCookies(this);
					finish();
				} else {
					Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press ends the screen with RESULT_OK before the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(RESULT_OK);
			finish();
		}
		// The default handling still runs after finish, so it sees the same key press.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		this.rcInfo = null;
		// Cancelled here as well, covering exits that do not go through the back button.
		if (getRCDetailTask != null) {
			getRCDetailTask.cancel(true);
		}
		// Each view field is set to null so these fields stop referencing the destroyed activity's
		// views.
		rc_detail_back_address_layout = null;
		rc_detail_content_layout = null;
		rc_detail_deliver_layout = null;
		rc_detail_voucher_layout = null;
		rc_registered_courier = null;
		rc_detail_cancel_btn = null;
		rc_detail_edit_btn = null;
		rc_detail_schedule_txt = null;
		rc_detail_order_id_txt = null;
		rc_detail_status_txt = null;
		rc_detail_type_txt = null;
		rc_detail_bacause_txt = null;
		rc_detail_date_txt = null;
		rc_detail_question_desc = null;

		rc_detail_goods_name = null;
		rc_detail_goods_color = null;
		rc_detail_goods_size = null;
		rc_detail_goods_amount = null;
		rc_detail_goods_total = null;

		rc_detail_deliver_id = null;
		rc_detail_deliver_name = null;
		rc_detail_deliver_time = null;

		rc_detail_user_name = null;
		rc_detail_user_mobile = null;
		rc_detail_user_address = null;
		rc_detail_zip_code = null;

		rc_detail_image_gridview = null;

		rc_detail_goods_img = null;
		rc_detail_deliver_xian = null;
		super.onDestroy();
	}
}
