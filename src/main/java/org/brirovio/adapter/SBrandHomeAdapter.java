/*
 * Drives a brand detail screen as a list of exactly four rows: the brand header, a goods strip, a
 * shows strip and the latest comment. The owner supplies data through the set methods before the
 * list binds; getView reads those fields at bind time, and any that are still null get placeholder
 * text or hidden sections. Every row is inflated fresh rather than recycled, so views added in a
 * bind never pile up on an old row. Unfollowing goes from the follow button's listener to
 * showUnfollowDialog, then to unfollowBrand, which runs OthersHelpTask and reports to the listener
 * given in the constructor.
 */
package org.brirovio.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.XiuApplication;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import java.util.List;

import org.brirovio.bean.SBrandInfo;
import org.brirovio.bean.SCommentInfo;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BrandGoodsInfo;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.util.Utils;

import unnamed.BrandHomeFollowClickListener;
import unnamed.BrandHomeFollowerCountClickListener;
import unnamed.BrandHomeGlobalLayoutListener;
import unnamed.BrandHomeLayoutClickListener;
import unnamed.BrandHomeUnfollowDialogListener;

/**详情
 * 
 * 品牌详情适配器
 */
public class SBrandHomeAdapter extends BaseAdapter {
	protected static final int UPDATE_USER_LOGIN_INFO =3;
	private SBrandInfo brandInfo;
	private List<BrandGoodsInfo> goodsInfos;
	private SCommentInfo commentInfo;
	/**
	 * Shown only in the comment title, and only when commentInfo is set; it stays 0 until
	 * setCommentCount is called.
	 */
	private int commentCount = 0;

	/**
	 * Holds the button from the most recent header bind; showUnfollowDialog anchors to it, so the
	 * header must have been bound with a non-null brandInfo first.
	 */
	private Button followButton;
	private Activity activity;
	private XiuApplication app;
	private Utils utils;

	/**
	 * Receives the result of the unfollow request started in unfollowBrand.
	 */
	private ITaskCallbackListener listener;

	public SBrandHomeAdapter(Activity activity,
			ITaskCallbackListener listener) {
		app = XiuApplication.getAppInstance();
		this.listener = listener;
		this.activity = activity;
		utils = Utils.getInstance();
	}

	public void setSBrandInfo(SBrandInfo brandInfo) {
		this.brandInfo = brandInfo;
	}

	public void setSCommentInfo(SCommentInfo commentInfo) {
		this.commentInfo = commentInfo;
	}

	public void setGoodsInfo(List<BrandGoodsInfo> goodsInfos) {
		this.goodsInfos = goodsInfos;
	}

	public void setCommentCount(int count) {
		commentCount = count;
	}

	@Override
	public int getCount() {
		// The row count is fixed; rows whose data is missing still appear with placeholder text or
		// hidden sections.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		// The rows are sections rather than data items, so there is no object to return.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and each row is inflated again, because the four rows use
		// different layouts and the strips add child views on every bind.
		LayoutInflater f = LayoutInflater.from(activity);
		switch (position) {
		case 0:
			convertView = f.inflate(R.layout.brandstore_activity_item, null);
			bindBrandView(convertView);
			break;
		case 1:
		case 2:
			convertView = f.inflate(R.layout.brandstore_activity_item_goods,
					null);
			bindGoodsOrShowsRow(convertView, position);
			break;
		case 3:
			convertView = f.inflate(R.layout.brandstore_activity_item_comment,
					null);
			bindCommentView(convertView);
			break;
		}
		return convertView;
	}

	/**
	 * With brandInfo set, this fills logo or name, follow button, story and follower section;
	 * without it, the whole brand info block is hidden.
	 */
	private View bindBrandView(View convertView) {
		if (brandInfo != null) {
			ImageView brandimage = (ImageView) convertView
					.findViewById(R.id.brandstore_activity_brandima);

			RelativeLayout storyRelativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.brandstore_activity_storylayout);
			storyRelativeLayout
					.setOnClickListener(new BrandHomeLayoutClickListener(this));
			utils.loadBrandItemImage( activity, brandimage,
					brandInfo.getLogo());
			TextView brandName = (TextView) convertView
					.findViewById(R.id.brandstore_activity_brandname);
			brandName.setText(brandInfo.getBrandName());
			// Either the logo image or the brand name text is shown, never both; an empty or null
			// logo falls back to the name.
			if (brandInfo.getLogo() == null || "".equals(brandInfo.getLogo())) {
				brandimage.setVisibility(View.GONE);
				brandName.setVisibility(View.VISIBLE);
			} else {
				brandimage.setVisibility(View.VISIBLE);
				brandName.setVisibility(View.GONE);
			}

			followButton = (Button) convertView
					.findViewById(R.id.brandstore_activity_followbutton);
			followButton
					.setOnClickListener(new BrandHomeFollowClickListener(this));
			int followFlag = brandInfo.getFollowFlag();
			updateFollowButton(followButton, followFlag);

			TextView storyText = (TextView) convertView
					.findViewById(R.id.brandstore_activity_story);
			// An empty or null story hides the whole story block, including its click target.
			if (brandInfo.getStory() == null || "".equals(brandInfo.getStory())) {
				storyRelativeLayout.setVisibility(View.GONE);
			} else {
				storyRelativeLayout.setVisibility(View.VISIBLE);
				storyText.setText(brandInfo.getStory());
			}

			TextView noFollowerText = (TextView) convertView
					.findViewById(R.id.brandstore_activity_nofollowrtext);
			RelativeLayout followerCountLayout = (RelativeLayout) convertView
					.findViewById(R.id.brandstore_activity_followerlayout);
			// Zero followers shows the placeholder text and hides the count button and avatar row.
			if (brandInfo.getFollowNum() == 0) {
				noFollowerText.setVisibility(View.VISIBLE);
				followerCountLayout.setVisibility(View.GONE);
			} else {
				noFollowerText.setVisibility(View.GONE);
				followerCountLayout.setVisibility(View.VISIBLE);
				Button followerCountButton = (Button) convertView
						.findViewById(R.id.brandstore_activity_followerscout);
				followerCountButton.setText(brandInfo.getFollowNum() + "");
				followerCountButton
						.setOnClickListener(new BrandHomeFollowerCountClickListener(
								this));

				final LinearLayout brandAvatarLayout = (LinearLayout) convertView
						.findViewById(R.id.brandstore_activity_brandfolloweravatarlayout);
				// The listener is given the avatar layout and this adapter, and it runs on each
				// global layout pass of that layout's view tree.
				brandAvatarLayout
						.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new BrandHomeGlobalLayoutListener(this,
										brandAvatarLayout));
			}
		} else {
			LinearLayout brandAllLayout = (LinearLayout) convertView
					.findViewById(R.id.brandstore_activity_brandallinfolayout);
			brandAllLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	private void updateFollowButton(Button followButton, int followFlag) {
		// Only the followed branch sets a text color; the follow branch keeps whatever color the
		// layout defines.
		if (followFlag == 0) {
			followButton.setText("+关注");
			followButton
					.setBackgroundResource(R.drawable.show_user_item_follow_button_bg);
		} else {
			followButton.setText("已关注");
			followButton.setTextColor(activity.getResources().getColor(
					R.color.show_user_follow_color_white));
			followButton
					.setBackgroundResource(R.drawable.show_user_item_follow_button_bg_followed);
		}
	}

	/**
	 * Position 1 builds the goods strip and position 2 the shows strip; both add child views to
	 * the freshly inflated itemLayout.
	 */
	private View bindGoodsOrShowsRow(View convertView, int position) {
		TextView title = (TextView) convertView
				.findViewById(R.id.brandstore_activity_brandtextname);
		TextView noItemText = (TextView) convertView
				.findViewById(R.id.brandstore_activity_noItemtext);
		LinearLayout itemLayout = (LinearLayout) convertView
				.findViewById(R.id.brandstore_activity_brandimaorshowline);
		if (position == 1) {
			if (goodsInfos == null
					|| (goodsInfos != null && goodsInfos.size() == 0)) {
				title.setText("商品");
				noItemText.setVisibility(View.VISIBLE);
				noItemText.setText("你来晚了，商品都被抢光了");
				itemLayout.setVisibility(View.GONE);
			} else {
				// The total in the title comes from the first goods entry, not from the list size.
				title.setText("商品（" + goodsInfos.get(0).getTotalCount() + "）");
				noItemText.setVisibility(View.GONE);
				itemLayout.setVisibility(View.VISIBLE);
				// Four tiles with 10 pixels of margin on each side use 80 pixels in total; on a
				// 720-pixel-wide screen each tile is (720 - 80) / 4 = 160 wide and 160 * 4 / 3 =
				// 213 tall.
				int w = (utils.getWidth(activity) - 80) / 4;
				// At most four goods are shown, even if more are loaded.
				int itemCount = Math.min(4, goodsInfos.size());
				for (int i = 0; i < itemCount; i++) {
					ImageView img = new ImageView(activity);
					img.setBackgroundColor(activity.getResources().getColor(
							R.color.show_item_default_bg_color));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							w, w * 4 / 3);
					params.leftMargin = 10;
					params.rightMargin = 10;

					if (i < goodsInfos.size()) {
						utils.loadBrandCollectImage(activity, img
								, goodsInfos.get(i).getImgUrl());
					}

					itemLayout.addView(img, params);
				}
			}
		} else {
			if (brandInfo != null) {
				if (brandInfo.getShowList() == null
						|| (brandInfo.getShowList() != null && brandInfo
								.getShowList().size() == 0)) {
					title.setText("秀");
					noItemText.setVisibility(View.VISIBLE);
					noItemText.setText("快来发布第一个秀抢沙发");
					itemLayout.setVisibility(View.GONE);
				} else {
					noItemText.setVisibility(View.GONE);
					itemLayout.setVisibility(View.VISIBLE);
					title.setText("秀（" + brandInfo.getShowNum() + "）");
					// Four slots are always added so that each takes an equal weighted share;
					// slots beyond the list are INVISIBLE, which keeps their space, so two shows
					// still fill only half the row.
					for (int i = 0; i < 4; i++) {
						LayoutInflater f = LayoutInflater.from(activity);
						View brandShowItemLayout = f.inflate(
								R.layout.brandstore_activity_item_goodsshow,
								null);
						ImageView imageView = (ImageView) brandShowItemLayout
								.findViewById(R.id.brandstore_activity_item_goodsshowimage);
						RelativeLayout imageViewCountLayout = (RelativeLayout) brandShowItemLayout
								.findViewById(R.id.brandstore_activity_item_goodsrelative);
						TextView imageViewCountText = (TextView) brandShowItemLayout
								.findViewById(R.id.brandstore_activity_item_goodsnum);
						if (i < brandInfo.getShowList().size()) {
							// Each show must have at least one picture, since the first picture's
							// thumbnail is used as its cover.
							utils
									.loadBrandCollectImage(
											activity,
											imageView,
											brandInfo.getShowList().get(i)
													.getPictureList().get(0)
													.getOriginalThumbnailUrl());
							// The count badge appears only for shows with more than one picture;
							// for example, picNum 3 shows "3".
							if (brandInfo.getShowList().get(i).getPicNum() > 1) {
								imageViewCountLayout.setVisibility(View.VISIBLE);
								imageViewCountText.setText(String.valueOf(brandInfo
										.getShowList().get(i).getPicNum()));
							} else {
								imageViewCountLayout.setVisibility(View.GONE);
							}
						} else {
							brandShowItemLayout.setVisibility(View.INVISIBLE);
						}

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						params.leftMargin = 10;
						params.rightMargin = 10;
						params.weight = 1;
						itemLayout.addView(brandShowItemLayout, params);
					}
				}
			} else {
				title.setText("秀");
				noItemText.setVisibility(View.VISIBLE);
				noItemText.setText("快来发布第一个秀抢沙发");
				itemLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private View bindCommentView(View convertView) {
		LinearLayout commentLayout = (LinearLayout) convertView
				.findViewById(R.id.brandstore_activity_brandcommentlayout);
		TextView nullblack = (TextView) convertView
				.findViewById(R.id.brandstore_activity_nullblack);
		TextView title = (TextView) convertView
				.findViewById(R.id.brandstore_activity_commenttitle);

		TextView userNickText = (TextView) convertView
				.findViewById(R.id.item_comment_user);

		TextView commentDateText = (TextView) convertView
				.findViewById(R.id.item_comment_date);

		TextView goodsName = (TextView) convertView
				.findViewById(R.id.item_comment_goodsname);

		TextView color = (TextView) convertView
				.findViewById(R.id.item_comment_color);

		TextView size = (TextView) convertView
				.findViewById(R.id.item_comment_size);

		TextView attr = (TextView) convertView
				.findViewById(R.id.item_comment_attr);

		TextView content = (TextView) convertView
				.findViewById(R.id.item_comment_content);

		TextView replyText = (TextView) convertView
				.findViewById(R.id.item_comment_reply);

		ImageView goodsImage = (ImageView) convertView
				.findViewById(R.id.item_comment_goodsimage);

		RatingBar ratingBar = (RatingBar) convertView
				.findViewById(R.id.item_comment_comment);

		// With no comment, the comment body is hidden, a placeholder is shown, and the title has
		// no count.
		if (commentInfo == null) {
			commentLayout.setVisibility(View.GONE);
			nullblack.setVisibility(View.VISIBLE);
			title.setText("评论");
		} else {
			commentLayout.setVisibility(View.VISIBLE);
			nullblack.setVisibility(View.GONE);
			title.setText("评论（" + commentCount + "）");
			userNickText.setText(commentInfo.getsCommentUserInfo()
					.getUserNick());

			commentDateText.setText(utils.formatDate(commentInfo
					.getsCommentContentInfo().getCommentDate()));
			goodsName.setText(commentInfo.getsCommentGoodsInfo().getProdName());
			color.setText("颜色：" + commentInfo.getsCommentGoodsInfo().getProdColor());
			size.setText("尺码：" + commentInfo.getsCommentGoodsInfo().getProdSize());
			content.setText("评论：" + commentInfo.getsCommentContentInfo().getCommentContent());
			if (commentInfo.getsCommentAttList() == null
					|| (commentInfo.getsCommentAttList() != null && commentInfo
							.getsCommentAttList().size() == 0)) {
				attr.setVisibility(View.GONE);
			} else {
				attr.setVisibility(View.VISIBLE);
				int attrCount = commentInfo.getsCommentAttList().size();
				StringBuffer attrStringBufferAdapter = new StringBuffer();
				for (int i = 0; i < attrCount; i++) {
					// Type 1 attributes use their description and type 2 use their value; other
					// types are skipped. For example, name "A" with description "x" gives "A：x ",
					// and every entry ends with a space.
					if (commentInfo.getsCommentAttList().get(i).getAttrType() == 1) {
						attrStringBufferAdapter.append(commentInfo
								.getsCommentAttList().get(i).getAttrName());
						attrStringBufferAdapter.append("：");
						attrStringBufferAdapter.append(commentInfo
								.getsCommentAttList().get(i).getAttrDesc()
								+ " ");
					} else if (commentInfo.getsCommentAttList().get(i)
							.getAttrType() == 2) {
						attrStringBufferAdapter.append(commentInfo
								.getsCommentAttList().get(i).getAttrName());
						attrStringBufferAdapter.append("：");
						attrStringBufferAdapter.append(commentInfo
								.getsCommentAttList().get(i).getAttrValue()
								+ " ");
					}

				}
				attr.setText(attrStringBufferAdapter.toString());
			}
			// The reply line is hidden only when the last reply is exactly the empty string.
			if (!"".equals(commentInfo.getsCommentContentInfo()
					.getLastReplyContent())) {
				replyText.setVisibility(View.VISIBLE);
				replyText.setText("回复："
						+ commentInfo.getsCommentContentInfo()
								.getLastReplyContent());
			} else {
				replyText.setVisibility(View.GONE);
			}
		
			utils.loadDeliveryImage(goodsImage, commentInfo.getsCommentGoodsInfo().getProdImgUrl());
			// The percent is scaled to stars by dividing by 20; for example, 80 gives a rating of
			// 4.
			ratingBar.setRating(commentInfo.getPercent() / 20);
			// The rating bar is display-only, so it is disabled and not focusable.
			ratingBar.setEnabled(false);
			ratingBar.setFocusable(false);
		}
		return convertView;
	}

	private void unfollowBrand() {
		StringBuilder builder = new StringBuilder();
		// The request body is a single form pair naming the brand id; brandInfo must be non-null
		// here.
		builder.append("brandId").append("=").append(
				brandInfo.getBrandId());
		// OthersHelpTask is given the listener from the constructor, so that caller handles the
		// unfollow result.
		new OthersHelpTask(activity, listener).execute(
				"http://mportal.example/favorBrand/delFavorBrand.shtml", builder.toString());
	}

	private void showUnfollowDialog() {
		CommItemDialog unlikeDialog = new CommItemDialog(activity);
		// ActionItem needs an enclosing CommItemDialog instance, so a second dialog is built just
		// to create the single cancel-follow item.
		unlikeDialog.addAction(new CommItemDialog(activity).new ActionItem(
				activity, "取消关注", 0, ""));

		unlikeDialog
				.setItemOnClickListener(new BrandHomeUnfollowDialogListener(
						this));
		unlikeDialog.showAtLocation(followButton,
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Static wrappers let helper listeners that hold only the adapter start the private unfollow
	 * steps in order: dialog first, then request.
	 */
	public static void showUnfollowDialogFor(SBrandHomeAdapter bean) {
		bean.showUnfollowDialog();
	}

	public static void unfollowBrandFor(SBrandHomeAdapter bean) {
		bean.unfollowBrand();
	}

	public static Activity getActivity(SBrandHomeAdapter bean) {
		return bean.activity;
	}
	public static ITaskCallbackListener getListener(SBrandHomeAdapter bean) {
		return bean.listener;
	}
	public static SBrandInfo getBrandInfo(SBrandHomeAdapter bean) {
		return bean.brandInfo;
	}
	public static Utils getUtils(SBrandHomeAdapter bean) {
		return bean.utils;
	}
}
