/*
 * Builds a brand home screen as a list with four fixed rows: a story header, a goods strip, a show
 * strip and one comment. The caller passes data in through the setters, and getView then inflates
 * a new layout for the row and hands it to that row's bind method. Some of the bound views and the
 * horizontal adapter are kept in fields, and later calls reuse them: the unfollow dialog,
 * recycleImages and refreshHorizontalList. Those calls therefore act only on the rows that were
 * bound most recently. Follow and unfollow requests both go through OthersHelpTask, and both use
 * the callback given to the constructor.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.DateUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandGoodsListInfo;
import com.valvovan.app.moduleshow.show.bean.SBrandInfo;
import com.valvovan.app.moduleshow.show.bean.SCommentInfo;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;
import com.valvovan.app.moduleshow.show.bean.SUserBaseInfo;
import com.valvovan.app.moduleshow.show.task.OthersHelpTask;
import com.valvovan.app.moduleshow.show.utils.ShowHelper;
import com.valvovan.app.moduleshow.show.view.activity.SBrandFollowListActivity;
import com.valvovan.app.moduleshow.show.view.activity.SBrandHomeActivity;
import com.valvovan.app.moduleshow.show.view.activity.SBrandShowListActivity;
import com.valvovan.app.moduleshow.show.view.activity.SBrandStoryActivity;
import com.valvovan.app.moduleshow.show.view.activity.SUserCenterActivity;
import com.valvovan.commLib.widget.CommonHorizontalScrollView;
import com.valvovan.commLib.widget.imgView.RoundImageView;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.BitmapUtils;
import unnamed.ClickStatistics;
import unnamed.LoginNavigator;
import unnamed.ResultCallback;

public class SBrandHomeAdapter extends BaseAdapter {
	/**
	 * Set in bindStoryHeader. The header logo is hidden when the brand has no logo.
	 */
	private ImageView s_brand_home_logo_img;
	/**
	 * Banner image behind the logo. recycleImages frees its bitmap.
	 */
	private ImageView brand_logo_iv;
	// 关注按钮，followFlag 为 0 时显示关注，否则显示已关注
	private Button s_brand_home_plus_follow_btn;
	/**
	 * Read only for getTotal() when goodsInfoList has items, so it must be set whenever that list
	 * is non-empty.
	 */
	private BrandGoodsListInfo brandGoodsListInfo;
	private SBrandInfo sBrandInfo;
	private SCommentInfo sCommentInfo;
	/**
	 * Shown in the comment row title, for example "评论（12）". It is not derived from sCommentInfo.
	 */
	private int commentCount = 0;
	private SBrandHomeActivity activity;
	private List<GoodsInfo> goodsInfoList;
	/**
	 * Rebuilt from goodsInfoList each time the goods row is bound.
	 */
	private List<SShowInfo> newGoodsInfoList;
	/**
	 * Both strip rows write this field, so it holds whichever strip, goods or shows, was bound
	 * last.
	 */
	private CommonHorizontalAdapter mBrandAdapter;
	/**
	 * Overwritten in the same way as mBrandAdapter. It refers to the scroll view of the last bound
	 * strip row.
	 */
	private CommonHorizontalScrollView s_brand_home_item_img_horizontalScrollView;
	private String brandId;
	private String brandName;
	/**
	 * Passed to OthersHelpTask for both the follow and the unfollow request, so one listener
	 * receives both results.
	 */
	private ResultCallback taskCallbackListener;
	/**
	 * Screen width in pixels. A width from 480 to 959 selects 70px follower avatars, and any other
	 * width selects 90px avatars.
	 */
	private int width;
	/**
	 * Number of avatars that fit in the fans row. It starts at 0 and is written only by the layout
	 * listener in bindStoryHeader.
	 */
	private int measureNum;

	public SBrandHomeAdapter(SBrandHomeActivity activity,
			ResultCallback taskCallbackListener) {
		this.activity = activity;
		this.taskCallbackListener = taskCallbackListener;
		// 获取屏幕宽度
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		// Display.getSize reports the size in pixels, which matches the pixel sizes used for the
		// avatars.
		width = outSize.x;
	}

	@Override
	public int getCount() {
		// The row count is fixed at 4 whatever data is present, and empty sections show hint text
		// instead of being removed.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		// No row is backed by a data object, so callers must not rely on getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setBrandGoodsListInfo(BrandGoodsListInfo brandGoodsListInfo) {
		this.brandGoodsListInfo = brandGoodsListInfo;
	}

	public void setSBrandInfo(SBrandInfo sBrandInfo) {
		this.sBrandInfo = sBrandInfo;
	}

	public void setSCommentInfo(SCommentInfo sCommentInfo) {
		this.sCommentInfo = sCommentInfo;
	}

	public void setGoodsInfoList(List<GoodsInfo> goodsInfoList) {
		this.goodsInfoList = goodsInfoList;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The recycled view is ignored. Each call inflates a new layout, so fields filled during
		// binding point at the views from the latest call.
		View _view = view;
		LayoutInflater inflater = LayoutInflater.from(activity);
		if (position == 0) {
			_view = inflater.inflate(
					R.layout.module_show_s_brand_home_content_story_layout,
					null);
			_view = bindStoryHeader(_view);
		} else if (position == 1 || position == 2) {
			_view = inflater.inflate(
					R.layout.module_show_s_brand_home_content_item_layout, null);
			_view = bindHorizontalSection(_view, position);
		} else if (position == 3) {
			_view = inflater.inflate(
					R.layout.module_show_s_brand_home_content_comment_layout,
					null);
			_view = bindCommentView(_view);
		}

		return _view;
	}

	// 故事样式
	private View bindStoryHeader(View view) {
		// With no brand info the else branch hides the whole story block, and no follow button is
		// bound.
		if (sBrandInfo != null) {
			s_brand_home_logo_img = (ImageView) view
					.findViewById(R.id.s_brand_home_logo_img);
			// 添加品牌的logo背景图
			brand_logo_iv = (ImageView) view.findViewById(R.id.brand_logo_iv);
			// 背景图下的故事条
			RelativeLayout brand_story_rel = (RelativeLayout) view
					.findViewById(R.id.s_brand_home_story_layout);
			Button story_btn = (Button) view
					.findViewById(R.id.s_brand_home_story_btn);
			TextView story_name_tv = (TextView) view
					.findViewById(R.id.s_brand_home_name_txt);
			// 关注按钮
			s_brand_home_plus_follow_btn = (Button) view
					.findViewById(R.id.s_brand_home_plus_follow_btn);
			// logo和品牌名以及btn布局
			RelativeLayout brand_logo_layout = (RelativeLayout) view
					.findViewById(R.id.brand_logo_layout);
			RelativeLayout brand_home_btn_layout = (RelativeLayout) view
					.findViewById(R.id.brand_home_btn_layout);
			// The story button is shown only when the story text is non-null and non-empty. The
			// story strip below uses the same test.
			if (sBrandInfo.getStory() == null || ""
					.equals(sBrandInfo.getStory())) {
				SHelper.gone(story_btn);
			} else {
				SHelper.visible(story_btn);
			}

			// Opens the story screen with the brand name, share URL, story text, banner URL (sent
			// as the story image) and brand id, then logs a click event.
			story_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity,
							SBrandStoryActivity.class).putExtra(
							"s_brand_name", sBrandInfo.getBrandName())
							.putExtra("s_story_shareUrl",
									sBrandInfo.getStoryShareUrl())
							.putExtra("s_brand_story",
									sBrandInfo.getStory())
							.putExtra(
									"s_storyImage",
									sBrandInfo
											.getBanner())
							.putExtra("s_brand_id",
									sBrandInfo
											.getBrandId()));
					ClickStatistics.onEvent(activity,
							"brand_brandstore");
				}
			});
			// 如果是Banner为空
			if (TextUtils.isEmpty(sBrandInfo.getBanner())) {
				SHelper.gone(brand_logo_iv);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = 90;
				layoutParams.bottomMargin = 20;
				brand_home_btn_layout.setLayoutParams(layoutParams);
				// 重新设置布局
				RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				logoLayoutParams.topMargin = 20;
				logoLayoutParams.bottomMargin = 20;
				brand_logo_layout.setLayoutParams(logoLayoutParams);
			} else {
				SHelper.visible(brand_logo_iv);
				BaseImageLoaderUtils.getInstance().displayImage(activity, brand_logo_iv,
						sBrandInfo.getBanner());
			}
			// 设置logo下品牌名
			if (sBrandInfo.getLogo() == null
					|| "".equals(sBrandInfo.getLogo())) {
				s_brand_home_logo_img.setVisibility(View.GONE);
				story_name_tv.setVisibility(View.VISIBLE);
				story_name_tv.setText(sBrandInfo.getBrandName());
			} else {
				s_brand_home_logo_img.setVisibility(View.VISIBLE);
				story_name_tv.setVisibility(View.GONE);
				BaseImageLoaderUtils.getInstance().displayImage(activity,
						s_brand_home_logo_img, sBrandInfo.getLogo(),
						R.color.white);
			}

			// If the user is logged in, flag 0 sends an add-favourite request and any other flag
			// asks for confirmation before removing. If not, the login screen opens with
			// forward_tag "s_brand_home". The statistics event is logged on every click, whichever
			// branch ran.
			s_brand_home_plus_follow_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 判断用户是否登录
					if (BaseXiuApplication.getAppInstance().getIsLogin()) {
						if (sBrandInfo.getFollowFlag() == 0) {
							//关注
							new OthersHelpTask(activity,
									taskCallbackListener, true)
									.executeTask(new String[]{
											"https://mportal.shop.example/favorBrand/addFavorBrand.shtml",
											"brandId="
													+ sBrandInfo
															.getBrandId()});
						} else {
							//取消关注
							showUnfollowDialog();
						}
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("forward_tag", "s_brand_home");
						LoginNavigator.toLogin(null,
								activity,
								3, bundle);
					}
					ClickStatistics.onEvent(
							activity,
							"brand_collection");
				}
			});
			// The button style comes from the flag at bind time. This is the only place
			// updateFollowButton is called.
			int followFlag = sBrandInfo.getFollowFlag();
			updateFollowButton(s_brand_home_plus_follow_btn, followFlag);
			// 设置品牌故事
			TextView story_content_tv = (TextView) view
					.findViewById(R.id.s_brand_home_story_txt);
			if (sBrandInfo.getStory() == null || ""
					.equals(sBrandInfo.getStory())) {
				brand_story_rel.setVisibility(View.GONE);
			} else {
				brand_story_rel.setVisibility(View.VISIBLE);
				story_content_tv.setText(sBrandInfo.getStory());
			}

			// 设置关注人数
			TextView story_fans_text_tv = (TextView) view
					.findViewById(R.id.s_brand_home_content_story_fans_txt);
			RelativeLayout story_fans_layout = (RelativeLayout) view
					.findViewById(R.id.s_brand_home_story_fans_layout);
			// With zero followers only the plain text shows. Otherwise the count button and the
			// avatar row show.
			if (sBrandInfo.getFollowNum() == 0) {
				story_fans_text_tv.setVisibility(View.VISIBLE);
				story_fans_layout.setVisibility(View.GONE);
			} else {
				story_fans_text_tv.setVisibility(View.GONE);
				story_fans_layout.setVisibility(View.VISIBLE);

				Button story_fans_num_btn = (Button) view
						.findViewById(R.id.s_brand_home_story_fans_num_btn);
				// Concatenating with "" turns the int count into the button text.
				story_fans_num_btn.setText("" + sBrandInfo.getFollowNum());
				story_fans_num_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.startActivity(new Intent(activity,
								SBrandFollowListActivity.class).putExtra(
								"brandId", ""
										+ sBrandInfo.getBrandId()).putExtra(
								"isFromBrand", true));
					}
				});

				final LinearLayout s_brand_home_story_fans_list_layout = (LinearLayout) view
						.findViewById(R.id.s_brand_home_story_fans_list_layout);

				/**
				 * 设置headPortrait数量
				 */
				ViewTreeObserver observer = s_brand_home_story_fans_list_layout.getViewTreeObserver();
				// The listener removes itself after the first layout and computes measureNum as
				// the row width divided by 110. For example, a 660px row gives 6. The loop below
				// runs synchronously before this fires, so it reads the value left by an earlier
				// bind.
				observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						ViewTreeObserver obs = s_brand_home_story_fans_list_layout.getViewTreeObserver();
						obs.removeGlobalOnLayoutListener(this);
						measureNum = s_brand_home_story_fans_list_layout.getWidth() / 110;
					}
				});

				// 关注人数列表
				int size = sBrandInfo.getFollowList().size();
				if (size > 0) {
					// Caps the avatars at both the fit count and the list size. For example,
					// measureNum 6 with 4 followers adds 4 avatars.
					int measureSize = Math.min(measureNum, size);
					for (int i = 0; i < measureSize; i++) {
						SUserBaseInfo userBaseInfo = sBrandInfo.getFollowList().get(i);
						int talentFlag = userBaseInfo.getTalentFlag();
						String headPortrait = userBaseInfo.getHeadPortrait();
						String userId = userBaseInfo.getUserId();
						// Talent users get ShowHelper's talent head view, with the same 70/90 size
						// choice as plain users.
						if (SHelper.isTalent(talentFlag)) {
							if (width >= 480 && width < 960) {
								s_brand_home_story_fans_list_layout
										.addView(ShowHelper.createTalentHeadView(activity, headPortrait, userId,70));
							} else {
								s_brand_home_story_fans_list_layout
										.addView(ShowHelper.createTalentHeadView(activity, headPortrait, userId,90));
							}
						} else {
							// Plain users get a round image with 10px side margins, centred, and
							// xiu_head as the placeholder drawable.
							RoundImageView ivUserHead = new RoundImageView(activity);
							LinearLayout.LayoutParams param;
							if (width >= 480 && width < 960) {
								param = new LinearLayout.LayoutParams(70, 70);
							} else {
								param = new LinearLayout.LayoutParams(90, 90);
							}
							param.leftMargin = 10;
							param.rightMargin = 10;
							param.gravity = Gravity.CENTER;
							ivUserHead.setLayoutParams(param);
							BaseImageLoaderUtils.getInstance().displayImage(activity, ivUserHead,
									userBaseInfo.getHeadPortrait(), R.drawable.xiu_head);
							s_brand_home_story_fans_list_layout.addView(ivUserHead);
							// The index is captured for the click handler, which looks the user up
							// again in getFollowList() when clicked.
							final int position = i;
							ivUserHead.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									activity.startActivity(new Intent(activity,
											SUserCenterActivity.class)
											.putExtra("user_id", sBrandInfo.getFollowList().get(position).getUserId()));
								}
							});
						}

					}
				} else {
					s_brand_home_story_fans_list_layout.setVisibility(View.GONE);
				}
			}
		} else {
			LinearLayout story_content_layout = (LinearLayout) view
					.findViewById(R.id.s_brand_home_content_story_layout);
			story_content_layout.setVisibility(View.GONE);
		}
		return view;
	}

	//修改关注按钮样式
	private void updateFollowButton(Button btn, int followFlag) {
		// Flag 0 shows "+关注" on the focus background. Any other value shows "已关注" in grey on the
		// normal background.
		if (followFlag == 0) {
			btn.setText("+关注");
			btn.setBackgroundResource(R.drawable.module_show_s_brand_home_follow_btn_foc);
		} else {
			btn.setText("已关注");
			btn.setTextColor(activity.getResources().getColor(R.color.xiu_grey));
			btn.setBackgroundResource(R.drawable.module_show_s_brand_home_follow_btn_nor);
		}
	}

	// 水平滑动视图
	private View bindHorizontalSection(View view, final int position) {
		TextView horizontalTxt = (TextView) view
				.findViewById(R.id.s_brand_home_item_txt);
		TextView horizontalHintTxt = (TextView) view
				.findViewById(R.id.s_brand_home_item_hint_txt);
		TextView more_goods_txt_tv = (TextView) view
				.findViewById(R.id.brand_home_more_name_tv);
		RelativeLayout brand_home_layout = (RelativeLayout) view
				.findViewById(R.id.brand_home_layout);
		s_brand_home_item_img_horizontalScrollView = (CommonHorizontalScrollView) view
				.findViewById(R.id.s_brand_home_item_img_horizontalScrollView);
		// Position 1 binds the goods strip, and position 2, the only other caller, binds the show
		// strip.
		if (position == 1) {/** 商品滚动样式 **/
			// 点击《更多商品》然跳转
			brand_home_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the goods list through an implicit intent action. The brand name is
					// read from sBrandInfo at click time, so sBrandInfo must be set by then.
					ActivityLauncher.start(
							activity,
							new Intent()
									.setAction(
											"com.valvovan.app.BrandGoodsListActivity")
									.putExtra("brand_id", brandId)
									.putExtra("brand_name",
											sBrandInfo.getBrandName())
									.putExtra("page_from", "brand_home"));
					ClickStatistics.onEvent(activity,
							"brand_moregoods");
				}
			});
			// 如果商品个数为0时，TextView显示无商品相关信息，滚动条隐藏
			if (Preconditions.isNullOrEmpty(goodsInfoList)) {
				horizontalTxt.setText("商品");
				more_goods_txt_tv.setText("");
				horizontalHintTxt.setVisibility(View.VISIBLE);
				horizontalHintTxt.setText("你来晚了，商品都被抢光了");
				s_brand_home_item_img_horizontalScrollView
						.setVisibility(View.GONE);
			} else {
				more_goods_txt_tv.setText("更多商品");
				horizontalTxt.setText("商品（" + brandGoodsListInfo.getTotal() + "）");
				horizontalHintTxt.setVisibility(View.GONE);
				s_brand_home_item_img_horizontalScrollView
						.setVisibility(View.VISIBLE);

				// Each GoodsInfo becomes an SShowInfo. The zs price becomes the show price and the
				// plain price becomes the market price, both as strings via String.valueOf.
				newGoodsInfoList = new ArrayList<SShowInfo>();
				for (int i = 0; i < goodsInfoList.size(); i++) {
					SShowInfo newShowInfo = new SShowInfo();
					newShowInfo.setGoodsId(goodsInfoList.get(i).getGoodsId());
					newShowInfo.setImgUrl(goodsInfoList.get(i).getGoodsImgUrl());
					newShowInfo.setName(goodsInfoList.get(i).getGoodsName());
					newShowInfo.setShowPrice(String.valueOf(goodsInfoList.get(i).getZsPrice()));
					newShowInfo.setMktPrice(String.valueOf(goodsInfoList.get(i).getPrice()));
					newGoodsInfoList.add(newShowInfo);
				}

				/** 本品牌商品 **/
				if (newGoodsInfoList != null && newGoodsInfoList.size() > 0) {
					// Mode 2 is the goods style. The goods count is taken from the new adapter's
					// own count.
					mBrandAdapter = new CommonHorizontalAdapter(activity,
							newGoodsInfoList, 2);
					mBrandAdapter.setBrandId(brandId);
					mBrandAdapter.setBrandName(brandName);
					mBrandAdapter.setGoodsCount(mBrandAdapter.getCount());
					// Resets the scroll position to the start before the new adapter is attached.
					s_brand_home_item_img_horizontalScrollView.scrollTo(0, 0);
					s_brand_home_item_img_horizontalScrollView.setAdapter(mBrandAdapter);
				}
			}
		} else {/** 秀样式 **/
			// The show row reads sBrandInfo with no null check, so sBrandInfo must be set before
			// position 2 is drawn.
			brand_home_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity, SBrandShowListActivity.class).putExtra("brandId", brandId));
				}
			});
			// 如果秀个数为0时，TextView显示无秀相关信息，滚动条隐藏
			if ((sBrandInfo.getShowList() == null)
					|| (sBrandInfo.getShowList() != null && sBrandInfo
							.getShowList().size() == 0)) {
				horizontalTxt.setText("秀");
				more_goods_txt_tv.setText("");
				horizontalHintTxt.setVisibility(View.VISIBLE);
				horizontalHintTxt.setText("暂无本品牌商品的秀");
				s_brand_home_item_img_horizontalScrollView
						.setVisibility(View.GONE);
			} else {
				more_goods_txt_tv.setText("更多秀");
				horizontalHintTxt.setVisibility(View.GONE);
				s_brand_home_item_img_horizontalScrollView
						.setVisibility(View.VISIBLE);
				horizontalTxt.setText("秀（" + sBrandInfo.getShowNum() + "）");

				/** 本品牌秀 **/
				if (sBrandInfo.getShowList() != null
						&& sBrandInfo.getShowList().size() > 0) {
					// Mode 4 is the show style. Only the brand id is passed here, not the brand
					// name.
					mBrandAdapter = new CommonHorizontalAdapter(activity,
							sBrandInfo.getShowList(), 4);
					mBrandAdapter.setBrandId(brandId);
					mBrandAdapter.setShowCount(mBrandAdapter.getCount());
					s_brand_home_item_img_horizontalScrollView.scrollTo(0, 0);
					s_brand_home_item_img_horizontalScrollView
							.setAdapter(mBrandAdapter);
				}
			}
		}

		return view;
	}

	// 评论样式
	private View bindCommentView(View view) {
		// /////////////////////////// 评论 ///////////////////////////////
		LinearLayout brand_comment_layout = (LinearLayout) view
				.findViewById(R.id.s_brand_home_comment_layout);
		TextView comment_hintTxt = (TextView) view
				.findViewById(R.id.s_brand_home_comment_hint_txt);
		TextView comment_titleTxt = (TextView) view
				.findViewById(R.id.s_brand_home_comment_item_txt);
		TextView comment_userNameTxt = (TextView) view
				.findViewById(R.id.s_brand_comment_item_username_txt);
		TextView comment_dateTxt = (TextView) view
				.findViewById(R.id.s_brand_comment_item_datetime);
		TextView comment_goodsNameTxt = (TextView) view
				.findViewById(R.id.s_brand_comment_item_goods_name_txt);
		TextView comment_goodsColorTxt = (TextView) view
				.findViewById(R.id.s_brand_comment_item_goods_color_txt);
		TextView comment_goodsSizeTxt = (TextView) view
				.findViewById(R.id.s_brand_comment_item_goods_size_txt);
		TextView comment_goodsAttTxt = (TextView) view
				.findViewById(R.id.s_brand_comment_item_goods_att_txt);
		TextView comment_commentTxt = (TextView) view
				.findViewById(R.id.s_brand_comment_item_comment_txt);
		TextView comment_reviewTxt = (TextView) view
				.findViewById(R.id.s_brand_comment_item_review_txt);
		ImageView comment_goodsImg = (ImageView) view
				.findViewById(R.id.s_brand_comment_item_img);
		RatingBar ratingBar = (RatingBar) view
				.findViewById(R.id.s_brand_comment_item_userratingbar);
		// 如果品牌互动为空的情况
		if (sCommentInfo == null) {
			brand_comment_layout.setVisibility(View.GONE);
			comment_hintTxt.setVisibility(View.VISIBLE);
			comment_titleTxt.setText("评论");
		} else {// 评论
			brand_comment_layout.setVisibility(View.VISIBLE);
			comment_hintTxt.setVisibility(View.GONE);
			comment_titleTxt.setText("评论（" + commentCount + "）");
			// The user, content and goods sub-objects are dereferenced directly, so each must be
			// present whenever sCommentInfo is set.
			comment_userNameTxt.setText(sCommentInfo.getsCommentUserInfo()
					.getUserNick());
			comment_dateTxt.setText(DateUtil.formatDate(sCommentInfo
					.getsCommentContentInfo().getCommentDate()));
			comment_goodsNameTxt.setText(sCommentInfo.getsCommentGoodsInfo()
					.getProdName());
			comment_goodsColorTxt.setText("颜色："+sCommentInfo
					.getsCommentGoodsInfo().getProdColor());
			comment_goodsSizeTxt.setText("尺码："+sCommentInfo
					.getsCommentGoodsInfo().getProdSize());
			comment_commentTxt.setText("评论："+sCommentInfo.getsCommentContentInfo()
					.getCommentContent());
			/** 显示商品属性列表 **/
			if (sCommentInfo.getsCommentAttList() != null
					&& sCommentInfo.getsCommentAttList().size() != 0) {
				comment_goodsAttTxt.setVisibility(View.VISIBLE);
				int size = sCommentInfo.getsCommentAttList().size();
				StringBuffer attribute = new StringBuffer();
				// Type 1 appends name：desc and type 2 appends name：value. Other types are skipped,
				// and each entry ends with a space. For example, type 1 with "颜色" and "红" gives
				// "颜色：红 ".
				for (int i = 0; i < size; i++) {
					if (sCommentInfo.getsCommentAttList().get(i).getAttrType() == 1) {
						attribute.append(sCommentInfo.getsCommentAttList()
								.get(i).getAttrName());
						attribute.append("：");
						attribute.append(sCommentInfo.getsCommentAttList()
								.get(i).getAttrDesc()
								+ " ");
					} else if (sCommentInfo.getsCommentAttList().get(i)
							.getAttrType() == 2) {
						attribute.append(sCommentInfo.getsCommentAttList()
								.get(i).getAttrName());
						attribute.append("：");
						attribute.append(sCommentInfo.getsCommentAttList()
								.get(i).getAttrValue()
								+ " ");
					}

				}
				comment_goodsAttTxt.setText(attribute.toString());
			} else {
				comment_goodsAttTxt.setVisibility(View.GONE);
			}
			// 显示回复内容
			if (!"".equals(sCommentInfo.getsCommentContentInfo()
					.getLastReplyContent())) {
				comment_reviewTxt.setVisibility(View.VISIBLE);
				comment_reviewTxt.setText("回复："+sCommentInfo.getsCommentContentInfo()
						.getLastReplyContent());
			} else {
				comment_reviewTxt.setVisibility(View.GONE);
			}
			// A fixed size suffix is appended to the product image URL before it is loaded.
			BaseImageLoaderUtils
					.getInstance()
					.displayImage(activity,
							comment_goodsImg,
							sCommentInfo.getsCommentGoodsInfo().getProdImgUrl()
									+ "/g1_100_100.jpg");
			// Dividing the percent by 20 scales it to the star count. For example, 80 gives 4
			// stars.
			ratingBar.setRating(sCommentInfo.getPercent() / 20);
		}
		return view;
	}
	
	/**
	 * 取消关注对话框
	 */
	private void showUnfollowDialog() {
		// A one-item menu in which any item click sends the unfollow request. It is anchored at
		// the bottom, using the follow button stored by the header bind.
		CommItemDialog dialog = new CommItemDialog(activity);
		CommItemDialog.ActionItem actionItem = new CommItemDialog.ActionItem(activity,
				"取消关注", 0, "");
		dialog.addItem(actionItem);
		dialog.setItemClickListener((item, position) -> requestUnfollow());
		dialog.showAtLocation(s_brand_home_plus_follow_btn, Gravity.BOTTOM, 0,
				0);
	}
	
	private void requestUnfollow() {
		// Unlike the follow request, this uses the two-argument task constructor, but it reports
		// to the same callback.
		new OthersHelpTask(activity, taskCallbackListener).executeTask(
				new String[]{"https://mportal.shop.example/favorBrand/delFavorBrand.shtml",
						"brandId=" + sBrandInfo.getBrandId()});
	}
	
	/**
	 * Frees the banner bitmap and the images held in the strip's ViewHolders. Only the most
	 * recently bound strip is covered, and children that are missing or have no holder tag are
	 * skipped.
	 */
	public void recycleImages() {
		if (brand_logo_iv != null) {
			BitmapUtils.recycle(brand_logo_iv);
		}
		if (mBrandAdapter != null
				&& s_brand_home_item_img_horizontalScrollView != null) {
			// Loops over the adapter's count and looks up scroll view children by the same index.
			// An index with no child gives null and is passed over.
			for (int i = 0; i < mBrandAdapter.getCount(); i++) {
				View view = s_brand_home_item_img_horizontalScrollView
						.getChildAt(i);
				if (view != null) {
					CommonHorizontalAdapter.ViewHolder viewHolder = (CommonHorizontalAdapter.ViewHolder) view
							.getTag();
					if (viewHolder != null) {
						BitmapUtils.recycle(viewHolder.goods_list_item_img);
						BitmapUtils.recycle(viewHolder.s_recommened_show_iv);
					}
				}
			}
		}
	}

	/**
	 * Refreshes only the most recently bound strip adapter, and does nothing before a strip row
	 * has been bound.
	 */
	public void refreshHorizontalList() {
		if (mBrandAdapter != null) {
			mBrandAdapter.notifyDataSetChanged();
		}
	}
}
