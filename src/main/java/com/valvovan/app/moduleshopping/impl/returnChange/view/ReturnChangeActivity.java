/*
 * Runs an after-sale return or exchange form. It reads an order, or an existing request, from the
 * launching Intent, fills the form and lets the user set the quantity, reason, contact details and
 * proof pictures, then validates and posts the request. handleIntent sets exeTag, which picks
 * apply/reapply or modify mode. That mode decides the prefilled fields, the picture list, the
 * request parameters and the endpoint postRefundRequest calls. Picked local pictures are
 * compressed on an RxJava io thread and handed with the form map to OthersHelpByPostMulityTask.
 * Its reply arrives in onResult, which deletes the compressed files and shows either a success
 * panel or an error.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.task.OthersHelpByPostMulityTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.returnChange.adapter.UpdateImgAdapter;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.UpLoadImgsInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;
import com.valvovan.umeng.sdk.annotation.StateType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EventReporter;
import unnamed.LoginNavigator;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import unnamed.BitmapUtils;
import unnamed.NumberParser;
import unnamed.ResultCallback;
import unnamed.StorageUtils;
import unnamed.ToastUtil;
import unnamed.PageTrace;

/**
 * Title: ReturnChangeActivity.java Description:退货/换货Activity
 */
@SuppressWarnings("deprecation")
public class ReturnChangeActivity extends BaseNewActivity implements
		View.OnClickListener, ResultCallback {
	/**
	 * Posts the form map and picture files; it is built in initParams with this activity as its
	 * ResultCallback, so every reply lands in onResult.
	 */
	private OthersHelpByPostMulityTask othersHelpByPostMulityTask;
	private Button rc_change_btn;
	private Button rc_return_btn;
	private EditText rc_count;
	private EditText rc_edit_because;
	private EditText rc_edit_user;
	private EditText rc_edit_mobile;
	private EditText rc_edit_address;
	private EditText rc_user_remark_et;
 	private TextView rc_user_remark_words_tv;
	private RecyclerView rc_remark_picture_recycler;
	private Button return_commit_btn;
	private Button rc_mimus_btn;
	private Button rc_plus_btn;
	private String orderDetailId = "";
	private String orderId;
	private String orderCode;
	private String goodsName;
	private String userName;
	private String userMobile;
	private String userAddress;
	/**
	 * Sent as the "type" request parameter and compared in onResult. It is set by the two type
	 * buttons, by updateTypeButtons in modify mode, and again at the end of initViews.
	 */
	private String rcType = "1";// 1为退货 2为换货
	/**
	 * Upper bound for the quantity field, taken from the "goodsCount" extra with a default of 1.
	 * The quantity watcher and the plus button both clamp to it.
	 */
	private int max_count = 1;
	private TextView page_title_name_text;
	private RelativeLayout return_loding_rl;
	private ImageView loadingIv;
	private AnimationDrawable mAnimation;
	private View rc_beizhu_line;
	private LinearLayout remark_layout;
	private TextView rc_beizhu_detail_txt;
	private String refundRemark;
 	private boolean canReplace;

	private TextView rc_edit_because_txt;
	private TextView rc_text;

	private RCInfo rcInfo;
	private int exeTag = 1;// 1表示apply/reapply状态，2表示modify状态
	/**
	 * In modify mode it comes from the "rc_order_type" extra with a default of 0. Only 1 or 2
	 * makes updateTypeButtons highlight a button and set rcType.
	 */
	private int rc_order_type = 1;
	private RelativeLayout return_chage_layout;
	private TextView return_chage_goods_text;
	private TextView return_chage_exchange_text;
	private ScrollView return_scollview;
	private UpdateImgAdapter updateImgAdapter;

	/**
	 * Values of exeTag and rc_order_type used throughout; the type values are turned into strings
	 * when assigned to rcType.
	 */
	private final int EXE_TAG_APPLY_REAPPLY = 1;
	private final int EXE_TAG_MODIFY = 2;
	private final int TYPE_RETURN = 1;
	private final int TYPE_REPLACE = 2;

	/**
	 * Semicolon-separated picture URLs of the request being modified; parseProofImgs turns each
	 * one into a type-1 entry.
	 */
	private String proofImgURL="";
	private String description="";

 	/**
 	 * Picture entries shown by the grid adapter and shared with the picker result handler and the
 	 * submit path. Entries of type 0 are read as local file paths and entries of type 1 as
 	 * uploaded URLs. An entry whose URL is "evidence" is the placeholder.
 	 */
 	private List<UpLoadImgsInfo> oldImgUrls = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.shopping_return_change_layout;
	}

	/**
	 * Binds views and wires listeners, then fills the form. It reads exeTag, rcInfo, refundRemark,
	 * canReplace and the user extras, so handleIntent must have run before it.
	 */
	@Override
	protected void initViews() {
  
		rc_change_btn = findViewById(R.id.rc_change_btn);
		rc_return_btn = findViewById(R.id.rc_return_btn);
		RippleView rippleView = findViewById(R.id.page_title_back_rip);
        // Returns RESULT_OK to the caller even when nothing was submitted, before finishing.
        rippleView.setOnRippleCompleteListener(view -> {
              setResult(Activity.RESULT_OK);
			  finish();
        });
		page_title_name_text = findViewById(R.id.page_title_text_1);
		page_title_name_text.setText("售后申请");
		return_chage_layout = findViewById(R.id.return_chage_layout);
		return_scollview = findViewById(R.id.return_scollview);
		return_chage_goods_text = findViewById(R.id.return_chage_goods_text);
		return_chage_exchange_text = findViewById(R.id.return_chage_exchange_text);

		rc_edit_because_txt = findViewById(R.id.rc_edit_because_txt);
		rc_text = findViewById(R.id.rc_text);

        rc_mimus_btn = findViewById(R.id.mimus_btn);
		rc_mimus_btn.setOnClickListener(this);
		rc_plus_btn = findViewById(R.id.add_btn);
		rc_plus_btn.setOnClickListener(this);

		remark_layout = findViewById(R.id.remark_layout);
		rc_beizhu_line = findViewById(R.id.rc_beizhu_line);
		rc_beizhu_detail_txt = findViewById(R.id.rc_beizhu_detail_txt);
		// Runs before the fields are filled; it depends only on rcInfo and refundRemark from
		// handleIntent.
		updateRefundRemark();
   
		// Button visibility depends on canReplace, and in modify mode the highlight depends on
		// rc_order_type.
		updateTypeButtons();

		rc_count = findViewById(R.id.number);
		// Clamps the quantity text. Empty text is reset to "1" with a toast, and a number above
		// max_count is replaced by max_count; for example, with max_count 3 a typed "5" becomes
		// "3". Each setText re-runs this watcher on the new value.
		rc_count.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String counts = rc_count.getText().toString();
				if (counts == null || "".equals(counts)) {
					if (TextUtils.isEmpty(counts)
							|| NumberParser.parseInt(counts) <= 0) {
						rc_count.setText("1");
						ToastUtil.show(ReturnChangeActivity.this, "退换货商品件数不能少于1件");
					}
				} else {
					if (NumberParser.parseInt(counts) > max_count) {
						rc_count.setText(max_count + "");
						ToastUtil.show(ReturnChangeActivity.this, "您最多有"
								+ max_count + "件商品可退换");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		rc_edit_because = findViewById(R.id.rc_edit_because);
		// TYPE_NULL plus hiding the keyboard on focus keep this field from being typed into. Its
		// text is set only by showBecauseDialog, which a click opens.
		rc_edit_because.setInputType(InputType.TYPE_NULL);
		rc_edit_because.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					InputMethodManager imm = (InputMethodManager) ReturnChangeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ReturnChangeActivity.this.getCurrentFocus()
								.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		rc_edit_because.setOnClickListener(this);
		rc_edit_user = findViewById(R.id.rc_edit_user);
		rc_edit_mobile = findViewById(R.id.rc_edit_mobile);
		rc_edit_address = findViewById(R.id.rc_edit_address);
		rc_user_remark_et = findViewById(R.id.rc_user_remark_et);
		rc_user_remark_words_tv = findViewById(R.id.rc_user_remark_words_tv);
 		rc_remark_picture_recycler = findViewById(R.id.rc_remark_picture_recycler);

		setupPictureRecycler();
		return_commit_btn = findViewById(R.id.return_commit_btn);
		return_commit_btn.setOnClickListener(this);

		// Shows "length/500" and stops updating once the text is longer than 500 characters. Typed
		// one character at a time, the 501st character leaves the counter at "500/500".
		rc_user_remark_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int length = rc_user_remark_et.getText().toString().length();
				if (length > 500) {
					return;
				}
				rc_user_remark_words_tv.setText((length)+ "/500");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		return_loding_rl = findViewById(R.id.return_loding_rl);
		// The empty listener consumes taps on the loading overlay, so views underneath cannot be
		// clicked while it shows.
		return_loding_rl.setOnClickListener(view -> {
        });
		loadingIv = findViewById(R.id.loadingIv);
		loadingIv
				.setBackgroundResource(com.valvovan.commLib.R.drawable.xiu_dialog_frame);
		// The animation is the frame drawable set as loadingIv's background; showLoading and
		// hideLoading start and stop it.
		if (null == mAnimation) {
			mAnimation = (AnimationDrawable) loadingIv.getBackground();
		}

		// Modify mode prefills everything from rcInfo and restores the saved description. It also
		// locks the quantity at the original count with the +/- buttons hidden. rcType is then
		// taken from rcInfo's order type, after updateTypeButtons has run.
		if (exeTag == EXE_TAG_MODIFY && rcInfo != null) {
			// 修改退货单
			rc_edit_user.setText(rcInfo.getContactInfo().getContactName());
			rc_edit_mobile.setText(rcInfo.getContactInfo().getContactMobile());
			rc_edit_address
					.setText(rcInfo.getContactInfo().getReceiverAddress());
			rc_user_remark_et.setText(description);
			rc_edit_because.setText(rcInfo.getRefundReason());
			rc_count.setText(rcInfo.getRcGoodsInfo().getOrginalNumber() + "");
			rc_count.setBackgroundDrawable(getResources().getDrawable(
					R.color.transport_color));
			SHelper.setGone(rc_mimus_btn, rc_plus_btn);
			rc_count.setEnabled(false);
			rc_mimus_btn.setEnabled(false);
			rc_plus_btn.setEnabled(false);
			// 1 退货 2 换货
			rcType = rcInfo.getOrderType() + "";

		} else {
			// In apply/reapply mode, a reapply's rcInfo supplies the contact fields; otherwise the
			// user extras do. The quantity starts at 1 and the type resets to return.
			if (null != rcInfo) {
				rc_edit_user.setText(rcInfo.getContactInfo().getContactName());
				rc_edit_mobile
						.setText(rcInfo.getContactInfo().getContactMobile());
				rc_edit_address.setText(rcInfo.getContactInfo()
						.getReceiverAddress());
				rc_count.setText("1");
			} else {
				rc_edit_user.setText(userName);
				rc_edit_mobile.setText(userMobile);
				rc_edit_address.setText(userAddress);
				rc_count.setText("1");
			}
			rcType = TYPE_RETURN + "";
			rc_order_type = TYPE_RETURN;
		}
	}

	/**
	 * Description 显示加载动画
	 * 
	 */
	private void showLoading() {
		// The overlay stays visible until hideLoading runs from onResult or from the compression
		// error handler.
		return_loding_rl.setVisibility(View.VISIBLE);
		if (mAnimation != null) {
			mAnimation.start();
		}
	}

	/**
	 * Description 隐藏加载动画
	 * 
	 */
	protected void hideLoading() {
		return_loding_rl.setVisibility(View.GONE);
		if (mAnimation != null) {
			mAnimation.stop();
		}
	}

	@Override
	protected void initParams() {
		// Passing this activity as the callback routes every server reply to onResult.
		othersHelpByPostMulityTask = new OthersHelpByPostMulityTask(this,
				ReturnChangeActivity.this);
	}

	protected View getFooterView() {
		return null;
	}

	@Override
	protected void afterInit() {
	}

	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		// A missing extra means apply/reapply. Any value other than 1 takes the modify branch
		// here, while other methods test for exactly EXE_TAG_MODIFY.
		exeTag = getIntent().getIntExtra("exeTag", EXE_TAG_APPLY_REAPPLY);
		if (exeTag == EXE_TAG_APPLY_REAPPLY) {
			// 申请退货单
			rcInfo = (RCInfo) getIntent().getSerializableExtra("rc_info");
			orderId = getIntent().getStringExtra("orderId");
			orderCode = getIntent().getStringExtra("orderCode");
			orderDetailId = getIntent().getStringExtra("orderDetailId");
			goodsName = getIntent().getStringExtra("goodsName");
			max_count = getIntent().getIntExtra("goodsCount", 1);
			userName = getIntent().getStringExtra("userName");
			userMobile = getIntent().getStringExtra("userMobile");
			userAddress = getIntent().getStringExtra("userAddress");
			refundRemark = getIntent().getStringExtra("refundRemark");
      canReplace = getIntent().getBooleanExtra("replaceFlag", false);
		} else {
			// 修改退货单
			rcInfo = (RCInfo) getIntent().getSerializableExtra("rc_info");
			max_count = getIntent().getIntExtra("goodsCount", 1);
			rc_order_type = getIntent().getIntExtra("rc_order_type", 0);
			refundRemark = getIntent().getStringExtra("refundRemark");
			// proofImgURL, description and canReplace are read only when rcInfo is present, with
			// null text turned into empty strings. Without rcInfo they keep their field defaults.
			if(!Preconditions.isNull(rcInfo)){
				proofImgURL =Preconditions.nullToEmpty(rcInfo.getProofImgURL());
				description =Preconditions.nullToEmpty(rcInfo.getRemark());
         canReplace = rcInfo.isReplaceFlag();
			}
		}
	}



	/**
	 * Builds a four-column grid with 10dp left and 15dp bottom spacing per item. Modify mode loads
	 * the saved pictures plus a placeholder, and apply mode loads only a placeholder. The adapter
	 * gets the oldImgUrls list itself, so later changes to that list show after a notify.
	 */
	private void setupPictureRecycler() {
 		GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
		rc_remark_picture_recycler.setLayoutManager(layoutManager);
		rc_remark_picture_recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				outRect.left = SHelper.dip2px(ReturnChangeActivity.this,10);
				outRect.bottom = SHelper.dip2px(ReturnChangeActivity.this, 15);
 			}
		});
		if(exeTag == EXE_TAG_MODIFY){
			oldImgUrls.addAll(parseProofImgs(proofImgURL));
		}
		if(exeTag == EXE_TAG_APPLY_REAPPLY){
			oldImgUrls.add(createEvidencePlaceholder());
		}

 		updateImgAdapter = new UpdateImgAdapter(this,oldImgUrls);
 		rc_remark_picture_recycler.setAdapter(updateImgAdapter);
	}

	/**
	 * Placeholder entry of type 0 with URL "evidence"; addPickedImgs and getLocalImgPaths
	 * recognise it by that URL.
	 */
	public UpLoadImgsInfo createEvidencePlaceholder() {
		UpLoadImgsInfo imgsInfo = new UpLoadImgsInfo();
		imgsInfo.setImgUrl("evidence");
		imgsInfo.setType(0);
		return imgsInfo;
	}

	/**
	 * Splits on ";" and makes one unchosen type-1 entry per piece, then appends a placeholder
	 * while fewer than eight entries exist. For example, "a;b" gives [a, b, placeholder] and eight
	 * URLs give no placeholder. Java's split drops trailing empty pieces, so "a;b;" also gives two
	 * URLs.
	 */
	public List<UpLoadImgsInfo> parseProofImgs(String str) {
		List<UpLoadImgsInfo> list = new ArrayList<>();
		if(!Preconditions.isEmpty(str)){
			String[] urls = str.split(";");
			for(int i=0;i<urls.length;i++){
				UpLoadImgsInfo imgsInfo = new UpLoadImgsInfo();
				imgsInfo.setChoose(false);
				imgsInfo.setImgUrl(urls[i]);
				imgsInfo.setType(1);
				list.add(imgsInfo);
			}
		}
		if(list.size()<8) {
			list.add(createEvidencePlaceholder());
		}
		return list;
	}

	/**
	 * @Title: updateTypeButtons
	 * @Description: 更新退换货按钮
	 */
	private void updateTypeButtons() {
		// Both modes set up the return and exchange buttons. Modify mode then highlights the
		// button matching rc_order_type and sets rcType to match.
		if (exeTag == EXE_TAG_APPLY_REAPPLY) {
			setupChangeAndReturnButtons();
  		} else if (exeTag == EXE_TAG_MODIFY) {
			setupChangeAndReturnButtons();
			if (rc_order_type == TYPE_RETURN) {
				rc_return_btn.setTextColor(getResources().getColor(
						R.color.xiu_red));
				rc_return_btn.setSelected(true);
				rcType = TYPE_RETURN + "";
				// The exchange button is hidden when replacement is not allowed, so it is only
				// reset when visible.
				if (rc_change_btn.getVisibility() == View.VISIBLE) {
					rc_change_btn.setTextColor(getResources().getColor(
							R.color.xiu_black));
					rc_change_btn.setSelected(false);
				}
			} else if (rc_order_type == TYPE_REPLACE) {
				rc_return_btn.setTextColor(getResources().getColor(
						R.color.xiu_black));
				rc_return_btn.setSelected(false);
				rcType = TYPE_REPLACE + "";
				rc_change_btn.setTextColor(getResources().getColor(
						R.color.xiu_red));
				rc_change_btn.setSelected(true);
			} 
		}
	}

	private void setupChangeAndReturnButtons() {
    // The exchange button is shown and clickable only when canReplace is set; the return button
    // always starts selected.
    if (!canReplace) {
          SHelper.setGone(rc_change_btn);
      } else {
          SHelper.setVisible(rc_change_btn);
          rc_change_btn.setOnClickListener(this);
    }
    rc_return_btn.setOnClickListener(this);
    rc_return_btn.setSelected(true);
}

	/**
	 * @Title: updateRefundRemark
	 * @Description: 显示退款备注
	 */
	private void updateRefundRemark() {
		// rcInfo's remark, when non-empty, replaces the Intent extra. With no remark, the panel
		// and its divider are hidden.
		if (null != rcInfo && !TextUtils.isEmpty(rcInfo.getRefundRemark())) {
			refundRemark = rcInfo.getRefundRemark();
		}
		if (!TextUtils.isEmpty(refundRemark)) {
			remark_layout.setVisibility(View.VISIBLE);
			rc_beizhu_line.setVisibility(View.VISIBLE);
			rc_beizhu_detail_txt.setText(refundRemark);
		} else {
			remark_layout.setVisibility(View.GONE);
			rc_beizhu_line.setVisibility(View.GONE);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
  		// Request code 8 with RESULT_OK and a non-empty "pic_list" merges the picks into
  		// oldImgUrls. Any other result builds a new adapter over the same oldImgUrls list.
  		if(requestCode == 8
				&& resultCode== Activity.RESULT_OK){
			 List<UpLoadImgsInfo> picList = (List<UpLoadImgsInfo>) data.getSerializableExtra("pic_list");
			 if(!Preconditions.isEmptyList(picList)){
				 addPickedImgs(picList);
				 updateImgAdapter.notifyDataSetChanged();
			 }
		} else {
			updateImgAdapter = new UpdateImgAdapter(this,oldImgUrls);
			rc_remark_picture_recycler.setAdapter(updateImgAdapter);
		}
	}

	private void addPickedImgs(List<UpLoadImgsInfo> picList) {
 		// With fewer than eight entries, the last entry is dropped as the placeholder, the picks
 		// are appended, and a placeholder is added back if still under eight. For example, [a,
 		// placeholder] plus [x, y] gives [a, x, y, placeholder]. Six pictures plus a placeholder,
 		// plus three picks, gives nine entries and no placeholder.
 		if(oldImgUrls.size() <8){
			oldImgUrls.remove(oldImgUrls.size()-1);
			oldImgUrls.addAll(picList);
			if(oldImgUrls.size() >= 8) return;
			oldImgUrls.add(createEvidencePlaceholder());
		} else if(oldImgUrls.size() == 8){
			if(oldImgUrls.get(7).getImgUrl().equals("evidence")){
				oldImgUrls.remove(7);
				oldImgUrls.addAll(picList);
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		// Dispatches on view id; each button and the reason field share this listener.
		int id = v.getId();
		if (id == R.id.return_commit_btn) {
			validateAndSubmit();
		} else if (id == R.id.rc_return_btn) {
			// Acts only when return is not already selected, so repeated taps change nothing.
			if (!rc_return_btn.isSelected()) {
				rc_return_btn.setTextColor(getResources()
						.getColor(R.color.xiu_red));
				rc_return_btn.setSelected(true);
				rcType = "1";
				rc_change_btn.setTextColor(getResources().getColor(
						R.color.xiu_black));
				rc_change_btn.setSelected(false);
				rc_text.setText("申请数量:");
			}
		} else if (id == R.id.rc_change_btn) {
			if (!rc_change_btn.isSelected()) {
				rc_return_btn.setTextColor(getResources().getColor(
						R.color.xiu_black));
				rc_return_btn.setSelected(false);
				rcType = "2";
				rc_change_btn.setTextColor(getResources().getColor(
						R.color.xiu_red));
				rc_change_btn.setSelected(true);
				rc_text.setText("申请数量:");
			}
		} else if (id == R.id.mimus_btn) {
			// An empty quantity is filled with max_count rather than 1. A value of 1 or less is
			// reset to "1" with a toast; otherwise it is decremented, so "3" becomes "2".
			String counts = rc_count.getText().toString();
			if (counts == null || "".equals(counts)) {
				rc_count.setText(String.valueOf(max_count));
				return;
			}
			if (NumberParser.parseInt(rc_count.getText().toString()) <= 1) {
				ToastUtil.show(ReturnChangeActivity.this, "商品数量最少为1");
				rc_count.setText("1");
			} else {
				String countss = NumberParser
						.parseInt(rc_count.getText().toString()) - 1 + "";
				rc_count.setText(countss);
			}
		} else if (id == R.id.add_btn) {
			// An empty quantity is filled with max_count. At or above max_count a toast is shown;
			// otherwise it is incremented, so with max_count 3 a "2" becomes "3".
			String counts1 = rc_count.getText().toString();
			if (counts1 == null || "".equals(counts1)) {
				rc_count.setText(String.valueOf(max_count));
				return;
			}
			if (NumberParser.parseInt(rc_count.getText().toString()) >= max_count) {
				ToastUtil.show(ReturnChangeActivity.this, "您最多有" + max_count
						+ "件商品可退换");
			} else {
				String counts11 = NumberParser
						.parseInt(rc_count.getText().toString()) + 1 + "";
				rc_count.setText(counts11);
			}
		} else if (id == R.id.rc_edit_because) {
			showBecauseDialog();
		}

	}

	private void validateAndSubmit() {
		// Checks run in order and only the first failure is reported. A quantity that is empty or
		// exactly "0" fails, and the mobile number must pass CommUtil.isMobileNumber. submitRefund
		// runs only when every check passes.
		if (rc_count.getText() == null || "".equals(rc_count.getText().toString()) || rc_count.getText().toString().equals("0")) {
			ToastUtil.show(ReturnChangeActivity.this, "商品数量不正确");
		} else if("".equals(rc_edit_because.getText().toString())){
			ToastUtil.show(ReturnChangeActivity.this, "请选择退换货原因");
		}else if("".equals(rc_edit_user.getText().toString())){
			ToastUtil.show(ReturnChangeActivity.this, "请输入联系人");
		}
		else if("".equals(rc_edit_mobile.getText().toString())){
			ToastUtil.show(ReturnChangeActivity.this, "请输手机号码");
		}
		else if(!CommUtil.isMobileNumber(rc_edit_mobile.getText().toString())){
			ToastUtil.show(ReturnChangeActivity.this, "手机号码输入有误");
		}
		else if("".equals(rc_edit_address.getText().toString())){
			ToastUtil.show(ReturnChangeActivity.this, "请输入收货地址");
		}
		else {
			submitRefund();
		}
	}

	private void submitRefund() {
		// Disables the commit button; postRefundRequest enables it again once the request is
		// handed off or compression fails.
		return_commit_btn.setEnabled(false);
		Map<String, String> map = new HashMap<String, String>();
		// Apply mode identifies the order by the Intent extras, while modify mode reads the
		// request's own ids from rcInfo. rcInfo must therefore be non-null in modify mode.
		if (exeTag == EXE_TAG_APPLY_REAPPLY) {
			map.put("orderCode", orderCode);
			map.put("orderId", orderId);
			map.put("orderDetailId", orderDetailId);
			map.put("goodsName", goodsName);

		}
		if (exeTag == EXE_TAG_MODIFY) {
			map.put("id", rcInfo.getId());
			map.put("code", rcInfo.getCode());
			map.put("orderId", rcInfo.getOrderId());
			map.put("detailId", rcInfo.getDetailId());
			map.put("orderDetailId", rcInfo.getOrderDetailId());
		}

		// 收货人
		map.put("contactName", rc_edit_user.getText().toString().trim());
		// 邮编
		map.put("contactPostCode", "");
		// 联系人电话
		map.put("contactMobile", rc_edit_mobile.getText().toString());
		// 联系人服务电话
		map.put("contactPhone", "");
		// 联系人地址

		map.put("contactAddress", rc_edit_address.getText().toString().trim());
		// rcType is "1" or "2" as set by the type buttons or by initViews.
		map.put("type", rcType);
		// 退货数量
		map.put("number", rc_count.getText().toString());
		// 退货原因
		map.put("reason", rc_edit_because.getText().toString().trim());
		// 退货描述
		map.put("description", rc_user_remark_et.getText().toString().trim());

		// 退换货凭证图片
		if (exeTag == EXE_TAG_APPLY_REAPPLY) {
			// Apply mode sends no existing picture URLs. Modify mode sends the already-uploaded
			// ones joined by ";", and new local pictures travel as files instead.
			map.put("proofImgURL", "");
		}
		if (exeTag == EXE_TAG_MODIFY) {
			map.put("proofImgURL", joinUploadedImgUrls());
		}
 
		// The int passed on selects the endpoint in postRefundRequest: 0 for apply, any other
		// value for modify.
		if (exeTag == EXE_TAG_APPLY_REAPPLY) { // 申请 退换货
			postRefundRequest(map, 0);
		} else { // 修改 退换货
			postRefundRequest(map, 1);
		}
	}



 
	/**
	 * Collects the local picture paths and shows the loading overlay. With pictures, it compresses
	 * them on an io thread and posts on the main thread; without any, it posts at once with the
	 * empty list. The overlay remains until onResult hides it.
	 */
	public  void postRefundRequest(final Map<String, String> map, final int type){

		// 获取需要上传的本地图片地址
		final List<String> list = getLocalImgPaths();
		showLoading();
		if (list.size() > 0) {
			// 将图片压缩到本地 再上传图片；在后台线程压缩，在主线程回调
			Observable.create((ObservableOnSubscribe<List<String>>) observableEmitter -> {
				// compressList is a field, cleared at the start of each run and read again by
				// onResult to delete the files after the reply.
				compressList.clear();
				for (int i = 0; i < list.size(); i++) {
					String imagePath = list.get(i);
					// 将图片压缩到本地
					String sdCardDir = StorageUtils.getSdCardPath();
					if (Preconditions.isEmpty(sdCardDir)) {
						ToastUtil.showMessage(ReturnChangeActivity.this, "请检查SD卡是否存在");
						return;
					}
					String compressDirPath = sdCardDir + "/shop/return";
					File dirFile = new File(compressDirPath);
					if (!dirFile.exists()) {
						// 创建文件夹
						dirFile.mkdirs();
					}

					// Files are named by list position, e.g. compress0.jpg and compress1.jpg, so
					// each run reuses the previous run's names.
					String compressPath = sdCardDir + "/shop/return/compress" + i + ".jpg";
					File compressFile = new File(compressPath);
					// Deleting an existing file before createNewFile makes each compression write
					// into a fresh file.
					if (compressFile.exists()) {
						// 生成文件之前，保证当前文件不存在
						compressFile.delete();
					}
					compressFile.createNewFile();
					Bitmap bmp;
					try {
						bmp = BitmapUtils.compressToFile(imagePath, compressFile);
						// Only paths whose compression returned a bitmap are added, so
						// compressList can be shorter than the input list.
						if (!Preconditions.isNull(bmp)) {
							compressList.add(compressPath);
						}
					} catch (Exception e) {
						e.printStackTrace();
						observableEmitter.onError(e);
					}

				}
				// Emits the compressList field itself; the subscriber's parameter of the same name
				// refers to that list.
				observableEmitter.onNext(compressList);
				observableEmitter.onComplete();

			}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(compressList -> {
						return_commit_btn.setEnabled(true);
						// A request is posted only when at least one picture compressed.
						if (compressList.size() > 0) {
							if (type == 0) {
								othersHelpByPostMulityTask.postFiles(
										"https://mportal.shop.example/goodsRefund/refundApply", map,
										"picFileList", compressList);
							} else {
								othersHelpByPostMulityTask.postFiles(
										"https://mportal.shop.example/goodsRefund/refundReplace", map,
										"picFileList", compressList);
							}

						}
					}, throwable -> {
						// On a compression error, the dialog and overlay are dismissed and the
						// commit button is re-enabled, so the user can try again.
						ToastUtil.showMessage(ReturnChangeActivity.this, "图片上传出错,请重试");
						// 图片处理失败 就取消
						ProgressDialogManager.dismiss();
						return_commit_btn.setEnabled(true);
						hideLoading();
					});

		} else {
			// Without local pictures the request goes out with an empty file list. In modify mode,
			// existing pictures are still carried by proofImgURL in the map.
			return_commit_btn.setEnabled(true);
			if (type == 0) {
				othersHelpByPostMulityTask.postFiles(
						"https://mportal.shop.example/goodsRefund/refundApply", map, "picFileList",
						list);
			} else {
				othersHelpByPostMulityTask.postFiles(
						"https://mportal.shop.example/goodsRefund/refundReplace", map, "picFileList",
						list);
			}
		}
	}


	/**
	 * 获取需要上传的图片的地址
	 */
	public List<String> getLocalImgPaths() {
		// Returns the URLs of type-0 entries other than the placeholder. For example, [uploaded
		// url (type 1), local path (type 0), placeholder] gives just the local path.
		List<String> localImgPaths = new ArrayList<>();
		if(!Preconditions.isEmptyList(oldImgUrls)) {
			for(int i=0; i< oldImgUrls.size(); i++) {
				if(oldImgUrls.get(i).getType() == 0) {
					String localImgPath = oldImgUrls.get(i).getImgUrl();
					if(!localImgPath.equals("evidence")) {
						localImgPaths.add(localImgPath);
					}
				}
			}
		}
		return localImgPaths;
	}

	/**
	 * 已上传图片地址用分号连接
	 */
	public String joinUploadedImgUrls() {
		// Joins the URLs of type-1 entries with ";" and cuts the trailing separator, so [u1 (type
		// 1), local (type 0), u2 (type 1)] gives "u1;u2". With none it returns an empty string.
		// This is the reverse of parseProofImgs.
		StringBuffer sb = new StringBuffer();
		if (!Preconditions.isEmptyList(oldImgUrls)) {
			for (int i = 0; i < oldImgUrls.size(); i++) {
				if (oldImgUrls.get(i).getType() == 1) {
					sb.append(oldImgUrls.get(i).getImgUrl() + ";");
				}
			}
			if (!Preconditions.isEmpty(sb.toString())) {
				return sb.toString().substring(0, sb.length() - 1);
			}
		}
		return "";
	}


	/**
	 * list 压缩图片路径地址
	 */
	private List<String> compressList = new ArrayList<String>();

	/**
	 * Runs for every reply. Compressed files are deleted first, whatever the outcome, and a failed
	 * delete is only logged.
	 */
	@Override
	public void onResult(Object object) {
		// 提交之后，删除压缩文件
		if (!Preconditions.isEmptyList(compressList)) {
			for (int i = 0; i < compressList.size(); i++) {
				File compressFile = new File(compressList.get(i));
				if (compressFile.exists()) {
					if (!compressFile.delete()) {
						XiuLogger.getLogger().e("删除文件失败");
					}
				}
			}
		}

		// A null reply shows a generic error toast. A successful ResponseInfo replaces the form
		// with the success panel, whose texts and reported event depend on rcType. A
		// non-ResponseInfo object shows nothing.
		if (null != object) {
			if (object instanceof ResponseInfo) {
				ResponseInfo info = (ResponseInfo) object;
				if (info.isResult()) {
					if (rcType.equals("1")) {
						return_chage_layout.setVisibility(View.VISIBLE);
						return_scollview.setVisibility(View.GONE);
						SHelper.setGone(return_commit_btn);
						return_chage_goods_text
								.setText("*申请提交后我们将24小时内审核并短信通知您审核结果");
						return_chage_exchange_text
								.setText("*我们在收到寄回的商品后24小时内为您办理完毕");
						page_title_name_text.setText("提交成功");
						EventReporter.onEvent(ReturnChangeActivity.this,"aftersale_apply_tuihuo");
					} else if (rcType.equals("2")) {
						return_chage_layout.setVisibility(View.VISIBLE);
						return_scollview.setVisibility(View.GONE);
						SHelper.setGone(return_commit_btn);
						return_chage_goods_text
								.setText("*申请提交后我们将24小时内审核并短信通知您审核结果");
						return_chage_exchange_text
								.setText("*换货申请可能出现库存不足无法换货的情况,请您谅解");
						page_title_name_text.setText("提交成功");
						EventReporter.onEvent(ReturnChangeActivity.this,"aftersale_apply_huanhuo");
					} 
				} else {
					// Return code 4001 marks the user logged out, clears cookies and opens login;
					// any other failure shows the server's error message.
					if ("4001".equals(info.getRetCode())) {
						LoginNavigator.setLoggedIn(false);

						// 清除Cookie
						CookieUtil.getInstance().clearCookies(ReturnChangeActivity.this);

						LoginNavigator.toLogin(ReturnChangeActivity.this);

					} else {
						ToastUtil.show(ReturnChangeActivity.this,
								info.getErrorMsg());
					}
				}
			}
		} else {
			ToastUtil.show(ReturnChangeActivity.this, "系统出错");
		}
		// The overlay is hidden on every path through this method.
		hideLoading();
	}

 	@SuppressWarnings("deprecation")
	private void showBecauseDialog() {
		// Offers nine fixed reasons. Tapping one writes it into the read-only reason field and
		// cancels the dialog.
		final Dialog dialog = new Dialog(ReturnChangeActivity.this,R.style.xiu_dialog);
		final List<String> data = new ArrayList<String>();
		data.add("不喜欢/不想要");
		data.add("尺码偏大");
		data.add("尺码偏小");
		data.add("款式和想象有差异");
		data.add("材质和想象有差异");
		data.add("质量和想象有差异");
		data.add("收货实物与网站描述不一致");
		data.add("尚未收到商品");
		data.add("其他原因");
		View view = LayoutInflater.from(ReturnChangeActivity.this).inflate(
				R.layout.shopping_rc_because_dialog_layout, null);
		ListView listView = view
				.findViewById(R.id.because_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				rc_edit_because.setText(data.get(position));
				dialog.cancel();
			}
		});
		BaseAdapter baseAdapter = new BaseAdapter() {

			@Override
			public int getCount() {
				return data.size();
			}

			@Override
			public Object getItem(int position) {
				// getItem and getItemId are not used; rows and clicks work from the position
				// alone.
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@SuppressWarnings("deprecation")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Builds a new row for each position. The margins are raw pixel values, and
				// setTextSize(16) uses sp.
				LinearLayout linearLayout = new LinearLayout(
						ReturnChangeActivity.this);
				linearLayout.setGravity(Gravity.CENTER_VERTICAL);
				LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView textView = new TextView(ReturnChangeActivity.this);
				textView.setTextColor(getResources().getColor(
						R.color.xiu_black));
				linearLayout
						.setBackgroundResource(R.drawable.shopping_rc_because_item_selector);

				textView.setText(data.get(position));
				textView.setTextSize(16);
				linearLayoutParams.leftMargin = 30;
				linearLayoutParams.bottomMargin = 20;
				linearLayoutParams.topMargin = 20;
				linearLayout.addView(textView, linearLayoutParams);
				return linearLayout;
			}

		};
		listView.setAdapter(baseAdapter);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@PageTrace(name = "ReturnChangeActivity")
	@Override
	protected void onResume() {
		super.onResume();
	}

	@PageTrace(name = "ReturnChangeActivity", state = StateType.PAUSE)
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the loading overlay shows, back is swallowed: super.onKeyDown is not called, so no
		// default back handling starts. Otherwise the activity finishes without setting a result,
		// unlike the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (return_loding_rl.getVisibility() == View.GONE
					|| return_loding_rl.getVisibility() == View.INVISIBLE) {
				finish();
				return false;
			} else {
				return false;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onDestroy() {
		// Clears view and rcInfo references before the base class tears down.
		rc_count = null;
		rc_edit_because = null;
		rc_edit_user = null;
		rc_edit_mobile = null;
		rc_edit_address = null;
		rc_return_btn = null;
		rc_change_btn = null;
		rc_mimus_btn = null;
		rc_plus_btn = null;
		rc_edit_because_txt = null;
		rc_text = null;
		rcInfo = null;
		super.onDestroy();
	}
}
