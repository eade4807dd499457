/*
 * Feeds a list with brand rows first and show rows after them, deciding a row's kind by comparing
 * its position with the size of brandList. getView inflates a layout or reuses a recycled one per
 * row kind, then hands the row to bindBrandRow or bindShowRow. bindShowRow builds a wrapped
 * picture pager with tag overlays, a thumbnail grid, and the praise, comment, more and follow
 * controls. State that must outlive view recycling is kept per show index in pagerPositions and
 * picGridAdapters. The listener classes reach private state and actions through the public static
 * forwarders, which take the adapter instance as their first argument.
 */
package org.brirovio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.XiuApplication;
import com.valvovan.commLib.utils.Logger;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.brirovio.bean.SBrandInfo;
import org.brirovio.bean.SShowCommentInfo;
import org.brirovio.bean.SShowInfo;
import org.brirovio.bean.SShowPictureInfo;
import modules.show.bean.STagInfo;
import org.brirovio.bean.SUserBaseInfo;
import org.brirovio.common.SActivity;
import org.brirovio.modle.task.SChangeUserFollowStateTask;
import org.brirovio.modle.task.SGetRecommenShowTask;
import org.brirovio.ui.fragment.SShowRecommendedFragment;
import org.brirovio.ui.view.SHorizontalScrollView;
import org.brirovio.ui.view.SHorizontalViewPager;
import org.brirovio.ui.view.STagView;
import org.brirovio.ui.view.STagViewLeft;
import org.brirovio.ui.view.STagViewRight;
import org.brirovio.ui.view.StringListPopup;
import org.brirovio.util.SHelper;
import org.valvovan.util.Utils;
import org.valvovan.view.ActionItem;
import com.valvovan.commLib.widget.FlowListView;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import unnamed.AvatarClickListener2;
import unnamed.BrandRowClickListener;
import unnamed.BrandViewHolder;
import unnamed.CommentClickListener;
import unnamed.CommentItemClickListener;
import unnamed.CommentMoreClickListener;
import unnamed.ContentClickListener;
import unnamed.FollowButtonClickListener;
import unnamed.FollowStateCallback2;
import unnamed.GlobalLayoutListener;
import unnamed.HeadPortraitClickListener;
import unnamed.PictureClickListener;
import unnamed.PictureGridItemClickListener;
import unnamed.PicturePageChangeListener;
import unnamed.PraiseClickListener;
import unnamed.PraiseCountClickListener;
import unnamed.RecommendRefreshCallback;
import unnamed.ReportReasonClickListener;
import unnamed.ShowMoreClickListener;
import unnamed.ShowViewHolder;
import unnamed.TagClickListener;
import unnamed.UnfollowConfirmClickListener;

/**
 * 推荐 适配器：品牌行与晒照行
 *
 */
public class SBrandRecommenShowAdapter extends BaseAdapter {
    /**
     * Row kind constants. They must stay 0 and 1, because getViewTypeCount returns 2 and ListView
     * expects every type to lie in the range 0 to count-1.
     */
    private final int brandViewType = 0;
    private final int showViewType = 1;
    private Context context;
    private List<SBrandInfo> brandList;
    /**
     * Overwritten on every brand bind, so this holds only the brand most recently bound, not the
     * brand of any particular visible row.
     */
    private SBrandInfo currentBrand;
	private List<SShowInfo> showList, currentShowList;
    private List<SShowPictureInfo> pictureList;
	private List<SShowCommentInfo> commentList;
    /**
     * Replaced with a new instance on every brand bind.
     */
    private SBrandShowAdapter brandShowAdapter;
    /**
     * Set from the most recently inflated show row, so this refers to that row's views only.
     */
    private ImageView leftIcon;
    private ImageView rightIcon;
    private Utils utils;
	private XiuApplication app;
    /**
     * Recomputed every time a thumbnail grid is bound.
     */
    private int picWidth;
    private int index;
    /**
     * Pixel size of a dimension resource. It is used both for the side margins of contentWidth and
     * for the gaps of the five-column grid.
     */
    private int padding;
    private String uid;
    /**
     * Thumbnail grid adapters keyed by show index (not list position). They are built lazily and
     * reused, so a recycled row does not rebuild its grid. Only setmShowList creates this map.
     */
    private Map<Integer, SShowPicGridAdapter> picGridAdapters;
	private SShowRecommendedFragment fragment;
	/**
	 * Current pager page per show index. The default is 1 because page 0 of a multi-picture pager
	 * holds a copy of the last picture. A single-picture show stores 0.
	 */
	private Map<Integer, Integer> pagerPositions = new HashMap<Integer, Integer>();
	/**
	 * Replaced on every show bind; each row's comment list gets its own adapter.
	 */
	private SCommentAdapter commentAdapter;
	/**
	 * Read and written only through the static isLoading/setLoading accessors.
	 */
	private boolean isLoading = false;
	/**
	 * Screen width minus padding on both sides. Every picture page is laid out as a square of this
	 * size.
	 */
	private int contentWidth;
	
	/**
	 * 更新用户登录信息
	 */
	public static final int UPDATE_USER_LOGIN_INFO = 3;
	
	/**
	 * Callback for the praise animation. It is stored by setPrasiAnimation and read by the
	 * listeners through getPraiseAnimation.
	 */
	public interface IPraiseAnimation {
		/**
		 * 执行赞动画
		 */
		public void onShowAnimation();
	}
	
	private IPraiseAnimation praiseAnimation;

    /**
     * Stores the caller's list reference directly and does not refresh the list; the caller must
     * call notifyDataSetChanged.
     */
    public void setsBrandListInfoList(List<SBrandInfo> brandList) {
        this.brandList = brandList;
    }

    /**
     * Unlike setShowInfoList, this also replaces the grid adapter cache, so cached grids built for
     * the old list's indexes are dropped.
     */
    public void setmShowList(List<SShowInfo> showList) {
        this.showList = showList;
        initPicGridAdapters();
    }

    private void initPicGridAdapters() {
        // On an empty list the previous map is kept, or it stays null if none was created yet.
        if (!showList.isEmpty()) {
            picGridAdapters = new HashMap<>();
        }
    }

    /**
     * Only stored and returned here; binding never reads it.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The context must be an Activity, because it is cast to one to read the screen width. The uid
     * is read once here; setUid can replace it later.
     */
    public SBrandRecommenShowAdapter(Context context, SShowRecommendedFragment fragment) {
        this.fragment = fragment;
        utils = Utils.getInstance();
        app = XiuApplication.getAppInstance();
        padding = (int) context.getResources().getDimension(2131230771);
        // Example: a 1080 px screen with 24 px padding gives a contentWidth of 1080 - 48 = 1032.
        contentWidth = SHelper.getScrrenW((Activity) context) - (padding * 2);
        app = XiuApplication.getAppInstance();
        this.context = context;
        uid = app.getUid();
    }

    @Override
    public int getCount() {
        // Both lists must be set before the list asks for the count. Example: 2 brands and 5 shows
        // give 7 rows; positions 0-1 are brands and 2-6 are shows.
        return brandList.size() + showList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Any position below the brand count is a brand row; every later position is a show row.
        type = position < brandList.size() ? brandViewType : showViewType;
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShowViewHolder showViewHolder = null;
        BrandViewHolder brandViewHolder = null;
        int type;
        type = getItemViewType(position);
        // A fresh row is inflated and its child views are cached in a holder stored as the view's
        // tag. ListView only passes back a recycled view of the same type, so the cast in the else
        // branch matches the layout.
        if (convertView == null) {
            switch (type) {
                case brandViewType:
                    convertView = View.inflate(context, 2130903234, null);
                    brandViewHolder = new BrandViewHolder(this);
                    brandViewHolder.logo = (ImageView) convertView.findViewById(2131166416);
                    brandViewHolder.brandName = (TextView) convertView.findViewById(2131166418);
                    brandViewHolder.placeholderName = (TextView) convertView.findViewById(2131166417);
                    brandViewHolder.followNum = (TextView) convertView.findViewById(2131166419);
                    brandViewHolder.showScroll = (SHorizontalScrollView) convertView.findViewById(2131165671);
                    brandViewHolder.container = (RelativeLayout) convertView.findViewById(2131166409);
                    convertView.setTag(brandViewHolder);
                    break;
                case showViewType:
                    convertView = View.inflate(context, 2130903198, null);
                    showViewHolder = new ShowViewHolder(this);
                    showViewHolder.followButton = (Button) convertView.findViewById(2131166279);
                    showViewHolder.anchorView = convertView.findViewById(2131166293);
                    showViewHolder.headPortrait = (RoundImageView) convertView.findViewById(2131166276);
                    showViewHolder.petName = (TextView) convertView.findViewById(2131166277);
                    showViewHolder.praiseAvatarLayout = (LinearLayout) convertView.findViewById(2131166289);
                    showViewHolder.publishDate = (TextView) convertView.findViewById(2131166278);
                    showViewHolder.contentText = (TextView) convertView.findViewById(2131166282);
                    showViewHolder.praiseButton = (TextView) convertView.findViewById(2131166283);
                    showViewHolder.commentButton = (TextView) convertView.findViewById(2131166284);
                    showViewHolder.moreButton = (ImageView) convertView.findViewById(2131166285);
                    // These are kept in adapter fields rather than in the holder.
                    leftIcon = (ImageView) convertView.findViewById(2131166287);
                    rightIcon = (ImageView) convertView.findViewById(2131166340);
                    showViewHolder.praiseCountLayout = (RelativeLayout) convertView.findViewById(2131166286);
                    // 点赞数
                    showViewHolder.praisedNumText = (TextView) convertView.findViewById(2131166288);
                    showViewHolder.viewAllComments = (TextView) convertView.findViewById(2131166290);
                    showViewHolder.picGrid = (GridView) convertView.findViewById(2131166281);
                    showViewHolder.replyButton = (Button) convertView.findViewById(2131166367);
                    showViewHolder.replyEdit = (EditText) convertView.findViewById(2131166368);
                    showViewHolder.commentListView = (FlowListView) convertView.findViewById(2131166292);
                    showViewHolder.headerLayout = (LinearLayout) convertView.findViewById(2131166274);
                    showViewHolder.pager = (SHorizontalViewPager) convertView.findViewById(2131166280);
                    convertView.setTag(showViewHolder);
                    break;
            }
        } else {
            switch (type) {
                case brandViewType:
                    brandViewHolder = (BrandViewHolder) convertView.getTag();
                    break;
                case showViewType:
                    showViewHolder = (ShowViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case brandViewType:
                if (!brandList.isEmpty()) {
                    if (position < brandList.size()) {
                        bindBrandRow(convertView, brandViewHolder, position);
                    }
                }
                break;
            case showViewType:
                // With no brands, the position already is the show index. Otherwise the brand
                // count is subtracted. Example: with 3 brands, position 5 maps to show 2.
                if (brandList.isEmpty()) {
                    bindShowRow(convertView, showViewHolder, position);
                } else if (!brandList.isEmpty()) {
                    if (position >= brandList.size()) {
                        int p = position - brandList.size();
                        if (!showList.isEmpty()) {
                            if (showList.size() > p) {
                                bindShowRow(convertView, showViewHolder, p);
                            }
                        }
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * 绑定品牌数据.
     *
     * @param convertView
     * @param brandViewHolder
     * @param position
     * @return Returns the view of bandRow that has bind with data.
     */
    private View bindBrandRow(View convertView, BrandViewHolder brandViewHolder, final int position) {
        // An empty logo URL shows the brand name as a text placeholder instead of an image.
        // getLogo must not return null here.
        if (brandList.get(position).getLogo().equals("")) {
            brandViewHolder.placeholderName.setVisibility(View.VISIBLE);
            brandViewHolder.logo.setVisibility(View.GONE);
            brandViewHolder.placeholderName.setText(brandList.get(position).getBrandName());
        } else {
            brandViewHolder.logo.setVisibility(View.VISIBLE);
            brandViewHolder.placeholderName.setVisibility(View.GONE);
            utils.loadDeliveryImage(brandViewHolder.logo, brandList.get(position).getLogo());
        }
        brandViewHolder.brandName.setText(brandList.get(position).getBrandName());
        // Follower count followed by the "人关注" suffix.
        brandViewHolder.followNum.setText(brandList.get(position).getFollowNum() + "人关注");
        currentBrand = brandList.get(position);
        currentShowList = currentBrand.getShowList();
        // A new strip adapter is built for this brand's shows. The strip is scrolled back to the
        // start first, because a recycled row would otherwise keep the previous brand's offset.
        brandShowAdapter = new SBrandShowAdapter(context, currentShowList);
        brandViewHolder.showScroll.scrollTo(0, 0);
        brandViewHolder.showScroll.initDatas(brandShowAdapter);
        // The click listener receives the brand index, which equals the list position for brand
        // rows.
        brandViewHolder.container.setOnClickListener(new BrandRowClickListener(this, position));
        return convertView;
    }

    /**
     * 绑定晒照数据.
     *
     * @param convertView
     * @param showViewHolder
     * @param position
     * @return Returns the convertView that has bind with data.
     */
    private View bindShowRow(View convertView, final ShowViewHolder showViewHolder, final int position) {
        // This guard comes before any state is touched; a missing list leaves the recycled row as
        // it was.
        if (showList == null)
            return convertView;
        // 默认
        if (pagerPositions.get(position) == null) {
            // First bind of this show index starts on page 1, the real first picture.
            pagerPositions.put(position, 1);	
        }
        Logger.lLog().d("position" + position + "showListLenth" + showList.size());
		// Shared field overwritten on every bind. A grid adapter created below keeps the list it
		// was given at that time.
		pictureList = showList.get(position).getPictureList();
		ArrayList<View> pictureViews = new ArrayList<View>();
		if(showList.get(position).getPictureList() != null){
			  // With n > 1 pictures the pager gets n + 2 pages: a copy of the last picture, all n
			  // pictures, then a copy of the first. Example: A, B, C become pages C, A, B, C, A,
			  // and page 1 is A.
			  if(showList.get(position).getPictureList().size() > 1){
        		// ViewPager滑动的位置默认为1
        		pictureViews.add(createPictureItem(pictureList.get(showList.get(position).getPictureList().size() - 1)));
        		for(SShowPictureInfo sPictureInfo : pictureList){
        			pictureViews.add(createPictureItem(sPictureInfo));
        		}
        		pictureViews.add(createPictureItem(pictureList.get(0)));
        	  }else{
        	  	  // 只有一张图片
        		  pictureViews.add(createPictureItem(pictureList.get(0)));
        		  pagerPositions.put(position, 0);
        	  }
        	SCustomPagerAdapter cusAdapter = new SCustomPagerAdapter(pictureViews);
		    showViewHolder.pager.setAdapter(cusAdapter);
        		// 恢复记录的滑动位置
		    showViewHolder.pager.setCurrentItem(pagerPositions.get(position));
		    // The page listener gets the show index and holder so it can update the remembered
		    // page and the grid.
		    showViewHolder.pager.setOnPageChangeListener(new PicturePageChangeListener(this, position, showViewHolder));
        }
		// 实拍图的Grid布局，只在图片实拍图数量大于1张的时候显示
        if (showList.get(position).getPictureList()!=null && showList.get(position).getPictureList().size() > 1) {
            SHelper.vis(showViewHolder.picGrid);
            // Five columns with six padding gaps. Example: (1080 - 6 * 24) / 5 = 187 px per
            // thumbnail.
            picWidth = (SHelper.getScrrenW((Activity) context) - padding * 6) / 5;
            // This needs picGridAdapters, which only setmShowList creates.
            if (picGridAdapters.get(position) == null) {
                SShowPicGridAdapter picGridAdapter = new SShowPicGridAdapter(context, pictureList, picWidth);
                picGridAdapters.put(position, picGridAdapter);
            }
            showViewHolder.picGrid.setAdapter(picGridAdapters.get(position));
            showViewHolder.picGrid.setOnItemClickListener(new PictureGridItemClickListener(this, position, showViewHolder));
            // Converts the looped pager index back to a picture index. Example: page 1 selects
            // thumbnail 0.
            showViewHolder.picGrid.setSelection(pagerPositions.get(position) - 1);
        } else {
            SHelper.gone(showViewHolder.picGrid);
        }
        // The number of avatars that fit depends on the container's measured width, which exists
        // only after layout, so the row registers a layout listener for this show index.
        showViewHolder.praiseAvatarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, showViewHolder, position));
		// 点赞按钮事件监听
        setPraiseClick(showViewHolder, showViewHolder.praiseButton, position, showList.get(position).getId());
		// 点赞数目
        if (showList.get(position).getPraisedNum() > 0) {
            showViewHolder.praisedNumText.setText(showList.get(position).getPraisedNum() + "");
            SHelper.vis(showViewHolder.praisedNumText);
            SHelper.vis(showViewHolder.praiseCountLayout);
            showViewHolder.praisedNumText.setText(showList.get(position).getPraisedNum() + "");
        } else {
            SHelper.gone(showViewHolder.praisedNumText);
            SHelper.gone(showViewHolder.praiseCountLayout);
        }
        showViewHolder.praisedNumText.setOnClickListener(new PraiseCountClickListener(this, position));
		// 点赞按钮状态
        switchColor(showViewHolder.praiseButton, showList.get(position).getPraiseFlag());
		// 设置头像
        if (showList.get(position).getHeadPortrait().replace("_80_80", "_234_312").equalsIgnoreCase("")) {
            setAvatarSize(showViewHolder.headPortrait, 45);
            showViewHolder.headPortrait.setImageResource(2130837893);
        } else {
            setAvatarSize(showViewHolder.headPortrait, 45);
            utils.loadUserHeadImage(context, showViewHolder.headPortrait, showList.get(position).getHeadPortrait().replace("_80_80", "_234_312"));
        }
        showViewHolder.headPortrait.setOnClickListener(new HeadPortraitClickListener(this, position));
        showViewHolder.petName.setText(showList.get(position).getPetName());
        showViewHolder.publishDate.setText(showList.get(position).getPublishDate());
		// 设置文章内容
        String showcontent = showList.get(position).getContent();
        // TextUtils.isEmpty already covers both null and "". Empty content hides the text and
        // leaves the earlier click listener in place.
        if (!TextUtils.isEmpty(showcontent) && !"".equals(showcontent)) {
            SHelper.vis(showViewHolder.contentText);
            showViewHolder.contentText.setText(showcontent+"");
            showViewHolder.contentText.setOnClickListener(new ContentClickListener(this, position));
        } else {
            SHelper.gone(showViewHolder.contentText);
        }
		// 设置查看更多评论
        if (showList.get(position).getCommentNum() <= 0) {
            showViewHolder.viewAllComments.setVisibility(View.GONE);
            showViewHolder.commentButton.setText("评论");
        } else {
            showViewHolder.viewAllComments.setVisibility(View.VISIBLE);
            showViewHolder.commentButton.setText("评论");
            showViewHolder.viewAllComments.setText("查看全部" + showList.get(position).getCommentNum() + "条评论");
        }
        showViewHolder.viewAllComments.setOnClickListener(new CommentMoreClickListener(this, position));
        showViewHolder.commentButton.setOnClickListener(new CommentClickListener(this, position));
		// 处理评论条数多于3条的逻辑
		commentList = showList.get(position).getCommentList();
		commentAdapter = new SCommentAdapter(context, commentList, true);
		// More than three comments sets the flag to true. Example: 4 comments → true, 3 → false.
		if(commentList.size() <= 3){
			commentAdapter.setCommentFlag(false);
		}else{
			commentAdapter.setCommentFlag(true);
		}
		showViewHolder.commentListView.setAdapter(commentAdapter);
		showViewHolder.commentListView.setOnItemClickListener(new CommentItemClickListener(this, position));
		// 处理更多操作菜单
		showViewHolder.moreButton.setOnClickListener(new ShowMoreClickListener(this, position, showViewHolder));
		// 判断是否已关注
		bindFollowButton(showList.get(position).getFollowFlag(), showViewHolder);
		showViewHolder.followButton.setOnClickListener(new FollowButtonClickListener(this, position, showViewHolder));
        return convertView;
    }

    /**
     * Converts dp to pixels and writes the same value to width and height. The view must already
     * have layout params.
     */
    private void setAvatarSize(RoundImageView imageView, int dpSize) {
        int size = SHelper.dp2px(context, dpSize);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * 点赞事件监听
     *
     * @param holder
     * @param v
     * @param position
     * @param entryId
     */
    private void setPraiseClick(ShowViewHolder holder, TextView v, int position, long entryId) {
        // The listener receives the entry id, the button and the holder so it can update this row
        // in place.
        v.setOnClickListener(new PraiseClickListener(this, position, entryId, v, holder));
    }

    /**
     * 显示举报原因选择弹窗
     * 
     * @param ownerId
     * @param position
     * @param entryId
     * @param showHolder
     */
    public static void reportShow(SBrandRecommenShowAdapter adapter, String ownerId, int position, String entryId, ShowViewHolder showHolder) {
    	adapter.showReportPopup(ownerId, position, entryId, showHolder);
    }

    private void showReportPopup(String ownerId, final int position, final String entryId, ShowViewHolder showHolder) {
        // The order of the addAction calls sets the order in which the popup lists the five
        // reasons.
        StringListPopup popup = new StringListPopup((SActivity) context,"请选择举报的原因");
        popup.addAction(new ActionItem((SActivity) context, "营销广告", 0,""));
        popup.addAction(new ActionItem((SActivity) context, "淫秽色情", 0,""));
        popup.addAction(new ActionItem((SActivity) context, "虚假信息", 0,""));
        popup.addAction(new ActionItem((SActivity) context, "政治敏感", 0,""));
        popup.addAction(new ActionItem((SActivity) context, "其他", 0,""));
		popup.setItemOnClickListener(new ReportReasonClickListener(this, position, entryId, ownerId, popup));
        // 显示窗口
        popup.showAtLocation(showHolder.anchorView,Gravity.BOTTOM, 0, 0);
    }

    /**
     * 切换用户的关注状态
     *
     * @param holder
     * @param position
     * @param userId
     */
    public static void followUser(SBrandRecommenShowAdapter adapter, ShowViewHolder holder, int position, long userId) {
    	// Static forwarder used by listener classes.
    	adapter.changeFollowState(holder, position, userId);
    }

    private void changeFollowState(ShowViewHolder holder, int position, long userId) {
        // The flag sent is the state before the change. It goes out as the first string argument,
        // with the user id as the second, and the callback receives it too so it can update the
        // row.
        int followFlag = showList.get(position).getFollowFlag();
        new SChangeUserFollowStateTask(context, new FollowStateCallback2(this, followFlag, position, holder, userId)).execute(followFlag + "", userId + "");
    }

    // 根据赞的状态显示赞的数据
    public void switchColor(TextView praiseButton, int praiseFlag) {
        // A praiseFlag of 1 means already praised: it shows "已赞" with the second drawable and
        // color. Any other value shows "赞Ta".
        Drawable drawable = null;
        Drawable undrawable = null;
        // 设置点赞的图标
        drawable = context.getResources().getDrawable(2130838117);
        // 设置取消点赞的图标
        undrawable = context.getResources().getDrawable(2130838116);
        // / 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // setCompoundDrawables draws each drawable inside its bounds. Without these calls the
        // bounds are empty and no icon appears.
        undrawable.setBounds(0, 0, undrawable.getMinimumWidth(),
                undrawable.getMinimumHeight());
        // / 把图片画在左边
        praiseButton.setCompoundDrawables(praiseFlag == 1 ? undrawable : drawable, null, null,null);
		// 显示文字“已赞”或“赞Ta”
        praiseButton.setText(praiseFlag == 1 ? "已赞" : "赞Ta");
        praiseButton .setTextColor(praiseFlag == 1 ? 
				context.getResources().getColor(2131427374) : 
					context.getResources().getColor(2131427383));
    }

    /**
     * 根据点赞用户列表的数据刷新列表指定的一行.
     *
     * @param showViewHolder
     * @param position
     */
    public static void refreshAvatarRow(SBrandRecommenShowAdapter adapter, ShowViewHolder showViewHolder, int position) {
    	// Static forwarder used by listener classes, e.g. once the avatar container has been laid
    	// out.
    	adapter.refreshAvatarRow(showViewHolder, position);
    }

    private void refreshAvatarRow(ShowViewHolder showViewHolder, int position) {
        Logger.lLog().d("小头像局部刷新 item" + position);
        // The row is rebuilt from scratch, so repeated calls do not stack duplicate avatars.
        showViewHolder.praiseAvatarLayout.removeAllViews();
        int avatarSize = SHelper.dp2px(context, 30.0F);
		/**
		 * 计算一个容器下横向最多可以放下的头像数（每个头像左右外边距共20）
		 * */
        int count = showViewHolder.praiseAvatarLayout.getWidth()/(avatarSize+20);
		// 判断这条晒照是否有点赞用户
        int praisedNum = showList.get(position).getPraisedNum();
        if (praisedNum > 0) {
            // Draws min(count, praisedNum) avatars from getPraiseList, so that list must hold at
            // least that many entries.
            int showAvatarNum = Math.min(count, praisedNum);
            for (int i = 0; i < showAvatarNum; i++) {
                // Each praise list entry is cast to SUserBaseInfo.
                RoundImageView avatar = createAvatarView((SUserBaseInfo) showList.get(position).getPraiseList().get(i), avatarSize);
                showViewHolder.praiseAvatarLayout.addView(avatar);
            }
            showViewHolder.praiseAvatarLayout.setVisibility(View.VISIBLE);
        }else{
        	showViewHolder.praiseAvatarLayout.setVisibility(View.GONE);
        }
    }

    private RoundImageView createAvatarView(SUserBaseInfo user, int avatarSize) {
        RoundImageView avatar = new RoundImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        // 两侧边距
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 10;
        layoutParams.gravity = Gravity.CENTER;
        avatar.setLayoutParams(layoutParams);
		// 加载头像
        Utils.getInstance().loadUserHeadImage(context, avatar, user.getHeadPortrait());
		// 头像点击监听
        avatar.setOnClickListener(new AvatarClickListener2(this, user));
        return avatar;
    }

    /**
     * Builds one pager page. The outer frame is always a contentWidth square; the image inside is
     * sized by ratio type. A ratio type outside 1-5 leaves width and height at 0.
     */
    private View createPictureItem(SShowPictureInfo spi) {
        View shildView = LayoutInflater.from(context).inflate(2130903219, null);
        int width = 0, height = 0;
        switch (spi.getRatioType()) {
        case 1:
        	// 1:1
        	width = contentWidth;
        	height = contentWidth;
        	break;
        case 2:
        	// 3:4
        	width = (int)(contentWidth * 1.0 *3/4);
        	height = (int)(contentWidth);
        	break;
        case 3:
        	// 4:3
        	width = (int)(contentWidth);
        	height = (int)(contentWidth * 1.0 *3/4);
        	break;
        case 4:
        	// 16:9
        	width = (int)(contentWidth);
        	height = (int)(contentWidth * 1.0 *9/16);
        	break;
        case 5:
        	// 9:16
        	width = (int)(contentWidth * 1.0 *9/16);
        	height = (int)(contentWidth);
        	break;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(contentWidth, contentWidth);
        lp.gravity=Gravity.CENTER;
        FrameLayout frameLayout = (FrameLayout)shildView.findViewById(2131166360);
        frameLayout.setLayoutParams(lp);
        // 调整图片宽高
        ImageView imageView = (ImageView) shildView.findViewById(2131166357);
        ViewGroup.LayoutParams vlp = imageView.getLayoutParams();
        vlp.height = height;
        vlp.width = width;
        imageView.setLayoutParams(vlp);
		// 晒照图片url
        Utils.getInstance().loadGoodsBigImage(context, imageView, spi.getOriginalPicUrl());
		// 标签容器布局
        RelativeLayout tagsContainer = (RelativeLayout) shildView.findViewById(2131166361);
		// 标签列表
		List<STagInfo> tagList = spi.getTagList();
		List<STagView> childList = new ArrayList<STagView>();
		// getTagList must not return null. Each tag adds a view over the picture.
		for(STagInfo tinfo : tagList){
			// 外围布局方向
            int direction = tinfo.getDirection();
			// 相对的位置1~100
            double xPosition = tinfo.getxPosition();
            double yPosition = tinfo.getyPosition();
			// 绝对位置
            int left = (int) ( width  * xPosition * 1.0 / 100);
            int top = (int) (height * yPosition * 1.0 / 100);
			// 居中对齐
            left = left + (contentWidth - width) / 2;
            top = top + (contentWidth - height) / 2;
            // Writes the computed margins back into the tag info object, so the model carries the
            // last layout result.
            tinfo.leftMargin = left;
            tinfo.topMargin = top;
            tinfo.bottomMargin = 0;
            tinfo.rightMargin = 0;
            RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 根据标签内容创建TagView
            STagView childTagView = null;
            // Direction 1 builds a left-style tag view and direction 2 a right-style one.
            switch (direction){
                case 1:
                    childTagView = new STagViewLeft(context, null);
                    break;
                case 2:
                    childTagView = new STagViewRight(context, null);
                    break;
            }
			// 设置对外边距
            tlp.setMargins(tinfo.leftMargin, tinfo.topMargin, tinfo.rightMargin, tinfo.bottomMargin);
            childTagView.setData(tinfo);
            tagsContainer.addView(childTagView, tlp);
            childList.add(childTagView);
			// 监听事件
            bindTagClick(childTagView);
            // Set inside the loop, so an image is given the tap listener only when it has at least
            // one tag. The same container is passed every time.
            imageView.setOnClickListener(new PictureClickListener(this, tagsContainer));
		}
        return shildView;
    }

    private void bindTagClick(STagView tagView) {
        STagInfo info = tagView.getData();
        // The listener receives the tag's data object.
        tagView.setOnClickListener(new TagClickListener(this, info));
    }

    /**
     * 绑定关注按钮
     *
     * @param isFollowed
     * @param holder
     */
    public static void updateFollowButton(SBrandRecommenShowAdapter adapter,int isFollowed, ShowViewHolder holder) {
    	// Static forwarder used by the follow callback to redraw the button.
    	adapter.bindFollowButton(isFollowed, holder);
    }

    private void bindFollowButton(int isFollowed, ShowViewHolder holder) {
        // -1 hides the button, 0 shows "+关注", and 1 shows "已关注". Any other value leaves the button
        // as the recycled row had it.
        switch (isFollowed) {
            case -1:
                SHelper.gone(holder.followButton);
                break;
            case 0:
                holder.followButton.setText("+关注");
                holder.followButton.setTextColor(context.getResources().getColor(2131427374));
                holder.followButton.setBackgroundResource(2130838021);
                SHelper.vis(holder.followButton);
                break;
            case 1:
                holder.followButton.setText("已关注");
                holder.followButton.setTextColor(context.getResources().getColor(2131427383));
                holder.followButton.setBackgroundResource(2130838022);
                SHelper.vis(holder.followButton);
                break;
        }
    }

    public static void updateFollowFlag(SBrandRecommenShowAdapter adapter,long userId, int isFollowed) {
    	// Static forwarder used by listener classes.
    	adapter.applyFollowFlag(userId, isFollowed);
    }

    private void applyFollowFlag(long userId, int isFollowed) {
        // Every show by the given user is updated, so several posts by one author all switch
        // together. Each match triggers its own refresh.
        if (null != showList && !showList.isEmpty()) {
            for (int i = 0; i < showList.size(); i++) {
                if (showList.get(i).getUserId() == userId) {
                    showList.get(i).setFollowFlag(isFollowed);
					notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * 显示取消关注对话框
     *
     * @param holder
     * @param position
     * @param userId
     */

    public static void showUnfollowDialog(SBrandRecommenShowAdapter adapter,ShowViewHolder holder, final int position, final long userId) {
    	// Static forwarder used by listener classes.
    	adapter.showUnfollowPopup(holder, position, userId);
    }

    private void showUnfollowPopup(final ShowViewHolder holder, final int position, final long userId) {
		CommItemDialog popup = new CommItemDialog((Activity) context);
             // A second dialog instance is created only to build the inner ActionItem. The single
             // "取消关注" item is added to the first dialog, which is the one shown.
             popup.addAction(new CommItemDialog((Activity) context).new ActionItem(
                    (Activity) context, "取消关注", 0,""));
		popup.setItemOnClickListener(new UnfollowConfirmClickListener(this, holder, position, userId));
		// 显示窗口
		popup.showAtLocation(holder.followButton,Gravity.BOTTOM, 0, 0);
    }

	/**
	 * 设置赞动画回调
	 * 
	 * @param praiseAnimation
	 */
	public void setPrasiAnimation(IPraiseAnimation praiseAnimation) {
		this.praiseAnimation = praiseAnimation;
	}
	
	/**
	 * 获取赞动画回调
	 */
	public static IPraiseAnimation getPraiseAnimation(SBrandRecommenShowAdapter adapter){
		return adapter.praiseAnimation;
	}
	
	/**
	 * 重新获取推荐晒照数据
	 * @param p 需要更新的页码
	 */
	public void updateInfo(int p) {
		// A positive page is decremented before the request, while 0 is sent as is. Example: p = 3
		// requests "2"; p = 0 requests "0".
		if(p > 0){
			p-=1;
		}
		// Results come back through RecommendRefreshCallback, which receives this adapter.
		new SGetRecommenShowTask(context, new RecommendRefreshCallback(this), false).execute(p + "");
	}

	/**
	 * Unlike setmShowList, this leaves picGridAdapters untouched.
	 */
	public void setShowInfoList(List<SShowInfo> showList) {
		this.showList = showList;
	}

	/**
	 * Same as setsBrandListInfoList: stores the reference without refreshing the list.
	 */
	public void setBrandList(List<SBrandInfo> brandList) {
		this.brandList = brandList;
	}
	
	/**
	 * Static accessors below expose private fields to the listener classes, which hold the adapter
	 * explicitly.
	 */
	public static com.valvovan.app.XiuApplication getApp(SBrandRecommenShowAdapter adapter){
		return adapter.app;
	}
	
	public static String getUid(SBrandRecommenShowAdapter adapter){
		return adapter.uid;
	}

	/**
	 * Returns the live cache map itself, so changes made by a listener affect later binds.
	 */
	public static Map getPicGridAdapters(SBrandRecommenShowAdapter adapter) {
		return adapter.picGridAdapters;
	}

	public static SShowRecommendedFragment getFragment(SBrandRecommenShowAdapter adapter) {
		return adapter.fragment;
	}
	
	/**
	 * 获取PagerPositions
	 * @return
	 */
	public static Map getPagerPositions(SBrandRecommenShowAdapter adapter){
		// Returns the live page map itself, so a page listener can record the current page for the
		// next bind.
		return adapter.pagerPositions;
	}

	public static boolean isLoading(SBrandRecommenShowAdapter adapter){
		return adapter.isLoading;
	}

	/**
	 * Sets the flag read by isLoading; nothing else in this class changes it.
	 */
	public static void setLoading(SBrandRecommenShowAdapter adapter, boolean isLoading){
		adapter.isLoading = isLoading;
	}
	
	public static Context getContext(SBrandRecommenShowAdapter adapter){
		return adapter.context;
	}

	/**
	 * Replaces the uid captured at construction, e.g. after a login change.
	 */
	public static void setUid(SBrandRecommenShowAdapter adapter, String uid){
		adapter.uid = uid;
	}

	public static List getShowList(SBrandRecommenShowAdapter adapter){
		return adapter.showList;
	}

	/**
	 * Raw-typed setter: it replaces the show list without refreshing the list or the grid cache.
	 */
	public static void setShowList(SBrandRecommenShowAdapter adapter, List showList){
		adapter.showList = showList;
	}

	public static List getBrandList(SBrandRecommenShowAdapter adapter){
		return adapter.brandList;
	}

	/**
	 * Raw-typed setter for the brand list; it does not refresh the list.
	 */
	public static void setBrandList2(SBrandRecommenShowAdapter adapter, List brandList){
		adapter.brandList = brandList;
	}
}
