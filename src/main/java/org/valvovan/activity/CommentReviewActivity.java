/*
 * Shows the goods of one order as comment rows and posts the user's comments on them. onCreate
 * takes the order from the intent extra "order_info" and starts a load task. doTaskComplete
 * receives both the load task's CommentReviewListInfo and the submit task's ResponseInfo, and
 * tells them apart by class. loadingView builds one row per goods and appends a ViewHolder to
 * viewHolderList, so holder i matches goodsCommentList entry i. getSubmitData relies on that
 * pairing when it reads the rows back into indexed form pairs. The submit bar is made visible
 * after the rows exist.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.CommentReviewListInfo;
import org.valvovan.info.OrderInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetSubmitCommentTask;
import org.valvovan.task.GetinitCommentTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;

/**
 * 评论晒单界面
 * 
 */
public class CommentReviewActivity extends BaseActivity implements
		View.OnClickListener, ITaskCallbackListener {
	private TextView page_title_name_text;
	private ImageView page_title_back_image;
	private Button comment_submit_btn;
	private RelativeLayout comment_submit_layout;
	private LinearLayout comment_review_goods_list_layout;
	private OrderInfo orderInfo;
	private String orderId,userId;
	private CommentReviewListInfo commentReviewListInfo;
	private List<CommentReviewListInfo.GoodsCommentInfo> goodsCommentList;

	/**
	 * Scratch list for the type-2 button group being built in loadingView; it is replaced for each
	 * group, so click handlers keep their own reference instead.
	 */
	List<Button> attrButtonList;
	private Utils util;
	private XiuApplication app;
	/**
	 * One holder per goods, in goodsCommentList order; getSubmitData indexes both lists with the
	 * same i.
	 */
	private List<ViewHolder> viewHolderList = new ArrayList<ViewHolder>();
	/**
	 * Scratch list of the item names of the type-2 attribute being built, as returned by
	 * getAttrItem.
	 */
	List<String> attrNameList;

	/**
	 * Views of one goods row. attrEditList has one number field per type-1 attribute, in attribute
	 * order, and stays null when the goods has no attributes. btnList and attrBtnSelect hold the
	 * choice buttons of the last type-2 attribute and the position of the highlighted one;
	 * btnGroupList and btnSelectList hold the same for every type-2 attribute, in attribute order.
	 */
	class ViewHolder {
		ImageView comment_goods_image;
		TextView comment_goods_sizename;
		TextView comment_goods_name, comment_goods_price, comment_goods_color,comment_goods_size;
		EditText comment_box;
		RatingBar comment_brandqualitybar,comment_brandpreferencebar,comment_descriptionbar;
		LinearLayout comment_goods_quality,comment_goods_sizelayout;
		LinearLayout detail_comment_goods_sizegroup;
		List<Button> btnList;
		/**
		 * Starts at 0 because the first button of every group begins highlighted.
		 */
		int attrBtnSelect;
		List<List<Button>> btnGroupList = new ArrayList<List<Button>>();
		/**
		 * Each entry is a one-element array shared with that group's click handlers, so a click
		 * updates the value that getSubmitData later reads.
		 */
		List<int[]> btnSelectList = new ArrayList<int[]>();
		List<EditText> attrEditList;
		ViewHolder(){
			attrBtnSelect = 0;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (XiuApplication)getApplication();
		util = Utils.getInstance();
		setContentView(R.layout.comment_review_activity);
		// Expects the launching intent to carry an OrderInfo under "order_info"; without it the
		// orderId lookup below throws.
		orderInfo = (OrderInfo) this.getIntent().getSerializableExtra(
				"order_info");
		orderId = orderInfo.getOrderId();
		userId = app.getUid();
		initView();
		// The load result comes back through doTaskComplete, which builds the rows.
		new GetinitCommentTask(this, this, false).execute(orderId,userId);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		comment_submit_layout = (RelativeLayout) findViewById(R.id.comment_submit_layout);
		comment_review_goods_list_layout = (LinearLayout) findViewById(R.id.comment_review_goods_list_layout);
		page_title_name_text = (TextView) findViewById(R.id.page_title_text);
		page_title_name_text.setText("发表评论");
		page_title_back_image = (ImageView) findViewById(R.id.reg_back_img);
		page_title_back_image.setOnClickListener(this);
		comment_submit_btn = (Button) findViewById(R.id.comment_submit_btn);
		comment_submit_btn.setOnClickListener(this);

	}

	@SuppressWarnings("unchecked")
	@Override
	public void doTaskComplete(Object result) {
		// A null result, or a load whose response flag is false, changes nothing on screen.
		if (result != null) {
			if (result instanceof CommentReviewListInfo) {
				commentReviewListInfo = (CommentReviewListInfo) result;
				if (commentReviewListInfo.getResponseInfo().isResult()) {
					goodsCommentList = commentReviewListInfo
							.getGoodsCommentListInfo();
					loadingView();
					comment_submit_layout.setVisibility(View.VISIBLE);
				}
			}else if(result instanceof ResponseInfo){
				ResponseInfo responseInfo = (ResponseInfo)result;
				if(responseInfo.isResult()){
					Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					this.finish();
				}else if("4001".equals(responseInfo.getRetCode())){
					Toast.makeText(this, responseInfo.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
					app.setIsLogin(false);
					Intent intent = new Intent(this,UserLoginActivity.class);
					startActivity(intent);
					CookieUtil.getInstance().clearCookies();
					finish();
				}else{
					Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_back_img:
			finish();
			break;
		case R.id.comment_submit_btn:
			// getSubmitData returns null both when a comment box is empty and when reading the
			// rows throws, so both cases show the same prompt to enter comment text.
			ArrayList<NameValuePair> submitList = getSubmitData();
			if(submitList == null){
				Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
			}else{
				new GetSubmitCommentTask(this,this).execute("http://comm.shop.example/mobile/save", submitList);
			}
			break;
	
		default:
			break;
		}
	}

	/**
	 * 获取提交数据信息
	 * 
	 * @return List<NameValuePair> 数据对连接的list
	 */
	private ArrayList<NameValuePair> getSubmitData() {

		JSONArray commentArray = new JSONArray();
		ArrayList<NameValuePair> commentparams = new ArrayList<NameValuePair>();
		try {
			// Each goods i yields fields suffixed with _i; for example, the second goods gives
			// commentContent_1, prodId_1, score_like_1 and so on.
			for (int i = 0; i < goodsCommentList.size(); i++) {
				JSONObject commentJsonObject = new JSONObject();
				CommentReviewListInfo.GoodsCommentInfo commentInfo = goodsCommentList
						.get(i);
				// An empty comment on any goods abandons the whole submission, even if earlier
				// goods were already added.
				if(viewHolderList.get(i).comment_box.getText() == null || "".equals(viewHolderList.get(i).comment_box.getText().toString())){
					return null;
				}else{
					commentparams.add(new BasicNameValuePair(
							"commentContent_" + i, viewHolderList.get(i).comment_box.getText().toString()));
					
				}
				commentparams.add(new BasicNameValuePair("prodId_" + i,
						commentInfo.getProductCatentryID()));
				commentparams.add(new BasicNameValuePair("prodSku_" + i,
						commentInfo.getSkuCode()));
				// getRating returns a float, so a full rating is sent as "5.0"; score_like comes
				// from the preference bar, score_ms from the description bar and score_zl from the
				// quality bar.
				commentparams.add(new BasicNameValuePair("score_like_" + i,
						viewHolderList.get(i).comment_brandpreferencebar.getRating() + ""));
				commentparams.add(new BasicNameValuePair("score_ms_" + i,viewHolderList.get(i).comment_descriptionbar.getRating() + ""));
				commentparams.add(new BasicNameValuePair("score_zl_" + i,viewHolderList.get(i).comment_brandqualitybar.getRating() + ""));
				commentparams.add(new BasicNameValuePair("sellType_" + i,
						commentInfo.getSellType()));
				commentparams.add(new BasicNameValuePair("totalRecord",
						goodsCommentList.size() + ""));
				commentparams.add(new BasicNameValuePair("userId",userId));
				commentparams.add(new BasicNameValuePair("orderId",orderId));
				// j counts the type-1 attributes and m the type-2 attributes seen so far, and they
				// index attrEditList and btnGroupList. loadingView filled both lists in attribute
				// order, so for types 1, 2, 1 the values come from edit 0, group 0 and edit 1.
				int j =0;
				int m = 0;
				// Fields with the [] suffix repeat once per attribute, in attribute order. Every
				// attribute sends its name and type; type 1 adds its quantity and typed value, and
				// type 2 adds the text of its selected button.
				for (int z = 0; z < commentInfo.getcatProdAttrListInfo().size(); z++) {
					commentparams.add(new BasicNameValuePair(
							"attrName_" + i + "[]", commentInfo
									.getcatProdAttrListInfo().get(z)
									.getAttrName()));
					commentparams.add(new BasicNameValuePair(
							"attrType_" + i + "[]", commentInfo
									.getcatProdAttrListInfo().get(z)
									.getAttrType() + ""));
					if (commentInfo.getcatProdAttrListInfo().get(z)
							.getAttrType() == 1) {
						commentparams.add(new BasicNameValuePair(
								"attrQty_" + i + "[]", commentInfo
										.getcatProdAttrListInfo().get(z)
										.getAttrQty()));
						commentparams.add(new BasicNameValuePair(
								"attrValue_" + i + "[]",
								viewHolderList.get(i).attrEditList.get(j).getText().toString() ));
						j++;
					}
					if (commentInfo.getcatProdAttrListInfo().get(z)
							.getAttrType() == 2) {
						// The group's current selection is the shared int[] at btnSelectList entry
						// m, which the group's click handler keeps up to date.
						commentparams.add(new BasicNameValuePair(
								"attrValue_" + i + "[]",
								viewHolderList.get(i).btnGroupList.get(m).get(viewHolderList.get(i).btnSelectList.get(m)[0]).getText().toString() ));
						m++;
					}
				}
				commentArray.put(commentJsonObject);

			}
		} catch (Exception e) {
			// Any exception while reading the rows turns the result into null, which onClick
			// reports the same way as an empty comment.
			e.printStackTrace();
			commentparams = null;
		}
		return commentparams;
	}

	/**
	 * 加载评论界面
	 */
	private void loadingView() {

		// Inflates one row per goods and adds it to the list layout; called after the load task
		// succeeds.
		for (int i = 0; i < goodsCommentList.size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.comment_review_goods_activity_item, null);
			final CommentReviewListInfo.GoodsCommentInfo goodsCommentInfo = goodsCommentList
					.get(i);
			final ViewHolder viewHolder = getViewHolder(view);
			// The image URL is the goods image base plus a fixed size suffix.
			util.loadBrandReviewImage(this, viewHolder.comment_goods_image,
					goodsCommentInfo.getImgUrl() + "/g1_100_100.jpg");
			// Each listener copies its bar's value into the goods info. The listener is set before
			// setRating(5), so that starting value passes through it as well; getSubmitData reads
			// the bars themselves.
			viewHolder.comment_brandqualitybar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,
						boolean fromUser) {
					float temp = viewHolder.comment_brandqualitybar.getRating();
					goodsCommentInfo.setBrandqualitybar(temp);
				}
			});
			viewHolder.comment_brandqualitybar.setRating(5);
			viewHolder.comment_brandpreferencebar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,
						boolean fromUser) {
					float temp = viewHolder.comment_brandpreferencebar.getRating();
					goodsCommentInfo.setBrandpreferencebar(temp);
				}
			});
			viewHolder.comment_brandpreferencebar.setRating(5);
			viewHolder.comment_descriptionbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,
						boolean fromUser) {
					float temp = viewHolder.comment_descriptionbar.getRating();
					goodsCommentInfo.setDescriptionbar(temp);
				}
			});
			viewHolder.comment_descriptionbar.setRating(5);
			viewHolder.comment_goods_name.setText(goodsCommentInfo.getPrdName());
			viewHolder.comment_goods_price.setText("¥" + goodsCommentInfo.getPrice());
			viewHolder.comment_goods_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			viewHolder.comment_goods_color.setText("颜色:" + goodsCommentInfo.getColor());
			viewHolder.comment_goods_size.setText("尺码:" + goodsCommentInfo.getSize());
			// Goods without attributes hide both attribute areas and keep attrEditList null.
			if (goodsCommentList.get(i).getcatProdAttrListInfo().size() != 0) {

				viewHolder.attrEditList = new ArrayList<EditText>();
				for (int j = 0; j < goodsCommentList.get(i)
						.getcatProdAttrListInfo().size(); j++) {

					// Type 1 adds a numeric field to the quality area, with a hint built from the
					// name and quantity; for example, name A and quantity B give 请输入你的A(B).
					if (goodsCommentList.get(i).getcatProdAttrListInfo()
							.get(j).getAttrType() == 1) {
						viewHolder.comment_goods_quality.setVisibility(View.VISIBLE);
						EditText editText = new EditText(this);
						editText.setHint("请输入你的"
								+ goodsCommentList.get(i)
										.getcatProdAttrListInfo().get(j)
										.getAttrName()
								+ "("
								+ goodsCommentList.get(i)
										.getcatProdAttrListInfo().get(j)
										.getAttrQty() + ")");
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						params.topMargin = 15;
						editText.setLayoutParams(params);
						editText.setInputType(InputType.TYPE_CLASS_NUMBER);
						editText.setTextSize(14);
						editText.setBackgroundResource(R.drawable.edittext_frame);
						editText.setPadding(5, 0, 0, 5);
						viewHolder.attrEditList.add(editText);
						viewHolder.comment_goods_quality.addView(editText);

					} else if (goodsCommentList.get(i)
							.getcatProdAttrListInfo().get(j).getAttrType() == 2) {
						// Type 2 parses the item names from a JSON array string. All type-2 groups
						// of one goods share the same button container, and the label ends up
						// showing the last group's name.
						attrNameList = getAttrItem(goodsCommentList.get(i)
								.getcatProdAttrListInfo().get(j)
								.getAttrItemList());
						attrButtonList = new ArrayList<Button>();
						// These final copies give each button's click handler its own group and
						// selection cell, because attrButtonList is replaced by the next group.
						final List<Button> groupButtons = attrButtonList;
						final int[] groupSelect = new int[1];
						for (int k = 0; k < attrNameList.size(); k++) {
							final int index = k;
							Button button = new Button(this);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							params.setMargins(5, 2, 5, 0);
							button.setText(attrNameList.get(k));
							button.setTextColor(getResources().getColor(
									R.color.white));
							button.setId(k);
							attrButtonList.add(button);
							button.setBackgroundResource(R.drawable.edittext_frame_normal);
							// the first button starts out selected
							attrButtonList.get(0).setBackgroundResource(
									R.drawable.edittext_frame_select);
							viewHolder.detail_comment_goods_sizegroup.addView(button, params);
							button.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Clicking the button that is already highlighted does
									// nothing. Otherwise the highlight moves and the group's
									// selection follows, which getSubmitData reads.
									if (index != groupSelect[0]) {
										changeColorSelect(groupButtons, index,
												groupSelect[0]);
										groupSelect[0] = index;
										// attrBtnSelect tracks only the group currently held in
										// btnList, which after the loop is the last type-2 group.
										if (groupButtons == viewHolder.btnList) {
											viewHolder.attrBtnSelect = index;
										}
									}
								}
							});

						}
						// btnList is overwritten for each group, so it ends up holding the last
						// one; btnGroupList and btnSelectList keep every group in order, matching
						// the m counter in getSubmitData.
						viewHolder.btnList = attrButtonList;
						viewHolder.btnGroupList.add(groupButtons);
						viewHolder.btnSelectList.add(groupSelect);
						viewHolder.comment_goods_sizename.setText(goodsCommentList.get(i)
								.getcatProdAttrListInfo().get(j).getAttrName() + ":");
						viewHolder.comment_goods_sizelayout.setVisibility(View.VISIBLE);
					}

				}
			} else {
				viewHolder.comment_goods_quality.setVisibility(View.GONE);
				viewHolder.comment_goods_sizelayout.setVisibility(View.GONE);
			}

			viewHolderList.add(viewHolder);
			comment_review_goods_list_layout.addView(view);
		}
	}

	/**
	 * Looks up each child view of one inflated row; later code uses the rating bars and attribute
	 * containers without null checks, so the item layout must contain them.
	 */
	private ViewHolder getViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.detail_comment_goods_sizegroup = (LinearLayout)view.findViewById(R.id.detail_comment_goods_sizegroup);
		viewHolder.comment_goods_image = (ImageView) view.findViewById(R.id.comment_goods_image);
		viewHolder.comment_goods_name = (TextView) view.findViewById(R.id.comment_goods_name);
		viewHolder.comment_goods_price = (TextView) view.findViewById(R.id.comment_goods_price);
		viewHolder.comment_goods_color = (TextView) view.findViewById(R.id.comment_goods_color);
		viewHolder.comment_goods_size = (TextView) view.findViewById(R.id.comment_goods_size);
		viewHolder.comment_box = (EditText) view.findViewById(R.id.comment_box);
		viewHolder.comment_goods_quality = (LinearLayout) view.findViewById(R.id.comment_goods_quality);
		viewHolder.comment_goods_sizelayout = (LinearLayout) view.findViewById(R.id.comment_goods_sizelayout);
		viewHolder.comment_brandpreferencebar = (RatingBar) view.findViewById(R.id.comment_brandpreferencebar);
		viewHolder.comment_brandqualitybar = (RatingBar) view.findViewById(R.id.comment_brandqualitybar);
		viewHolder.comment_descriptionbar = (RatingBar) view.findViewById(R.id.comment_descriptionbar);
		viewHolder.comment_goods_sizename = (TextView) view.findViewById(R.id.comment_goods_sizename);
		return viewHolder;
	}
	
	

	/**
	 * json 的字符串解析获取大小码，颜色等属性
	 * 
	 * @param attrItem
	 *            json 字符串
	 * @return 属性的List集合
	 */
	private List<String> getAttrItem(String attrItem) {
		JSONArray attrArray = null;
		List<String> attrList = null;
		// Input that is not a JSON array returns null, while a failure partway through keeps the
		// items read so far; each item is also logged.
		try {
			attrArray = new JSONArray(attrItem);
			attrList = new ArrayList<String>();
		} catch (Exception e) {
			return null;
		}
		try {
			for (int l = 0; l < attrArray.length(); l++) {
				attrList.add(attrArray.getString(l));
				XiuLog.v(attrArray.getString(l));
			}
		} catch (Exception e) {
			// keep the items read so far
		}
		return attrList;
	}
	/**
	 * Removes the highlight from the button at selectIndex, then highlights the one at index; if
	 * both are equal, that button ends up highlighted.
	 */
	final void changeColorSelect(List<Button> btnList, int index,
			int selectIndex) {
		btnList.get(selectIndex).setBackgroundResource(
				R.drawable.edittext_frame_normal);
		btnList.get(index).setBackgroundResource(
				R.drawable.edittext_frame_select);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page-view tracking tags the page with the order id, which is read from orderInfo, so
		// orderInfo must still be set whenever the screen resumes.
		XiuTrackerAPI.pvTrack(this, "CommentReviewPage", "android_orderid="
				+ orderInfo.getOrderId());
	}

	@Override
	protected void onDestroy() {
		// Clears references to views and order data before the base class's destroy runs.
		page_title_name_text = null;
		page_title_back_image = null;
		comment_submit_btn = null;
		comment_submit_layout = null;
		comment_review_goods_list_layout = null;
		orderInfo = null;
		orderId = null;
		userId = null;
		commentReviewListInfo = null;
		goodsCommentList = null;
		viewHolderList = null;
		super.onDestroy();
	}

}
