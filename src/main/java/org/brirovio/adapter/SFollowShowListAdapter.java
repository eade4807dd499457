/*
 * Binds show entries to list rows. Each row shows the poster's avatar, name and date, the text, a
 * looping picture pager with a thumbnail grid, praise state and avatars, comments, and a follow
 * button. getView reuses row views through an ItemViewHolder. Most clicks go to listener objects
 * that receive this adapter plus the row position or holder; those listeners reach private state
 * through the public static accessors and the *For wrappers. The current page and the thumbnail
 * grid adapter for each row are kept in maps keyed by row position, so they survive view
 * recycling. A follow change runs SChangeUserFollowStateTask, and updateFollowFlag copies a new
 * flag to every row whose user id matches.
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

import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;
import com.valvovan.commLib.utils.Logger;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog$ActionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.brirovio.bean.SShowCommentInfo;
import org.brirovio.bean.SShowInfo;
import org.brirovio.bean.SShowPictureInfo;
import modules.show.bean.STagInfo;
import org.brirovio.bean.SUserBaseInfo;
import org.brirovio.common.SActivity;
import org.brirovio.modle.task.SChangeUserFollowStateTask;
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

import unnamed.CancelFollowClickListener;
import unnamed.CommentButtonClickListener2;
import unnamed.CommentCountClickListener2;
import unnamed.CommentItemClickListener3;
import unnamed.ContentClickListener3;
import unnamed.FollowButtonClickListener3;
import unnamed.FollowStateCallback4;
import unnamed.GlobalLayoutListener3;
import unnamed.HeadClickListener;
import unnamed.ImageClickListener;
import unnamed.ItemViewHolder;
import unnamed.PageChangeListener;
import unnamed.PicGridItemClickListener;
import unnamed.PictureClickListener3;
import unnamed.PraiseClickListener2;
import unnamed.PraiseCountClickListener3;
import unnamed.ReportItemClickListener2;
import unnamed.TagClickListener3;
import unnamed.UserAvatarClickListener;

/**
 * 秀列表ListView的数据适配器
 * 
 */
public class SFollowShowListAdapter extends BaseAdapter
{
    /**
     * Used for inflation, resources and image loading throughout.
     */
    private Context context;

    /**
     * Same object as context, cast to SActivity in the constructor; used for tag views and the
     * cancel-follow dialog.
     */
    private Activity activity;

    private SFollowShowListAdapter$IPraiseAnimation praiseAnimation;// 点赞动画

    public void setPrasiAnimation(SFollowShowListAdapter$IPraiseAnimation praiseAnimation)
    {
        this.praiseAnimation = praiseAnimation;
    }

    /**
     * 资源视图
     */
    private List<SShowInfo> showList;

    /**
     * 图片资源视图
     */
    private List<SShowPictureInfo> pictureList;

    /**
     * Overwritten by bindItemInfo on every bind, so it holds the comments of the last bound row,
     * not a per-row value.
     */
    private List<SShowCommentInfo> commentList;

    /**
     * A new SCommentAdapter replaces this on every bind. Like commentList, it reflects only the
     * last bound row.
     */
    private SCommentAdapter commentAdapter;

    /**
     * Set in getView to the row being bound. getShowInfo exposes it, so listeners see the most
     * recently bound row, not necessarily the clicked one.
     */
    private SShowInfo showInfo;
    /**
     * Replaced by a fresh list in every getView call after the showList null check.
     * getPictureViews exposes the pager pages of the last bound row.
     */
    private ArrayList<View> pictureViews;// 当前的视图

    /**
     * Only read and written through getIndex and setIndex; nothing else in this class uses it.
     */
    private int index;
    /**
     * Shared by all rows. getView sets it to 1 when a row is first seen and to 0 for a
     * single-picture row, so it carries the value from the last bound row.
     */
    private int pageIndex = 1;
    /**
     * Pager page per row position. With looping, page 1 is the first real picture; a
     * single-picture row uses page 0. Entries are never removed, so they outlive changes to
     * showList.
     */
    private Map<Integer, Integer> picPositions = new HashMap<Integer, Integer>();

    /**
     * Recomputed in getView each time a row with more than one picture is bound.
     */
    private int picWidth; // 小图片宽度
    /**
     * Read from R.dimen.xiu_margin once. It sets both the picture frame width and the thumbnail
     * spacing.
     */
    private int margin;
    /**
     * Screen width minus one margin on each side; e.g. a 1080 px screen and a 30 px margin give
     * 1020. createPictureView uses it as the side of the square picture frame.
     */
    private int contentWidth; // 商品图片宽度

    /**
     * Read from the application once, at construction; later changes in the application are not
     * picked up here.
     */
    private String uid;
    /**
     * Thumbnail grid adapters cached by row position and rebuilt only when the row's picture list
     * changes, so a row keeps its grid adapter across recycling.
     */
    private Map<Integer, SShowPicGridAdapter> picAdapters; // 小图片的适配器
    /**
     * The picture list each cached grid adapter was built from. getView compares it by reference
     * to decide when to rebuild.
     */
    private Map<Integer, List<SShowPictureInfo>> picAdapterLists = new HashMap<Integer, List<SShowPictureInfo>>();

    /**
     * Application and utility singletons fetched when the adapter is created.
     */
    private XiuApplication app = XiuApplication.getAppInstance();
    private Utils utils = Utils.getInstance();

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    /**
     * This and the other static accessors below let the listener classes read or change this
     * adapter's private fields.
     */
    public static Context getContext(SFollowShowListAdapter adapter)
    {
        return adapter.context;
    }

    public static List getShowList(SFollowShowListAdapter adapter)
    {
        return adapter.showList;
    }

    public static XiuApplication getApp(SFollowShowListAdapter adapter)
    {
        return adapter.app;
    }

    public static String getUid(SFollowShowListAdapter adapter)
    {
        return adapter.uid;
    }

    public static Map getPicAdapters(SFollowShowListAdapter adapter)
    {
        return adapter.picAdapters;
    }

    /**
     * Overwrites the shared pictureList field, which getView reassigns again on the next bind.
     */
    public static void setPictureList(SFollowShowListAdapter adapter, List pictureList)
    {
        adapter.pictureList = pictureList;
    }

    public static List getPictureList(SFollowShowListAdapter adapter)
    {
        return adapter.pictureList;
    }

    /**
     * The context must be an SActivity, because it is cast to one below.
     */
    public SFollowShowListAdapter(Context context, List<SShowInfo> showList)
    {
        super();
        this.context = context;
        // Throws ClassCastException at construction if the context is not an SActivity.
        this.activity = (SActivity) context;
        this.showList = showList;
        this.uid = app.getUid();
        this.margin = (int) this.context.getResources().getDimension(R.dimen.xiu_margin);
        // Casts the context to Activity again to read the screen width.
        this.contentWidth = SHelper.getScrrenW((Activity) this.context) - margin * 2;
        // Needs to run before any getView call, because getView reads and writes picAdapters
        // without a null check.
        initPicAdapters();
    }

    /**
     * Changes only the shared counter; picPositions, which getView actually uses to place the
     * pager, is left as it is.
     */
    public static void setPageIndex(SFollowShowListAdapter adapter, int pageIndex)
    {
        adapter.pageIndex = pageIndex;
    }

    public static int getPageIndex(SFollowShowListAdapter adapter)
    {
        return adapter.pageIndex;
    }

    /**
     * Only read and written through setBusyFlag and isBusy; the listener classes decide what it
     * guards.
     */
    private boolean busyFlag = false;

    /**
     * picAdapters is created once at construction, whether or not showList already has items.
     */
    private void initPicAdapters()
    {

        // Creates the map only when it does not already exist, so calling this again keeps the
        // cached adapters.
        if (picAdapters == null)
        {
            picAdapters = new HashMap<Integer, SShowPicGridAdapter>();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return showList != null ? showList.size() : 0;
    }

    @Override
    public SShowInfo getItem(int position) {
        // Returns null when the list is null; a position outside the list throws.
        return showList != null ? showList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder = null;
        // A new row inflates the layout and looks up each child view once; the holder is stored as
        // the tag for later reuse.
        if(convertView == null){
            viewHolder = new ItemViewHolder(this);
            convertView = View.inflate(context, R.layout.s_follow_show_list_item, null);

            viewHolder.followButton = (Button) convertView.findViewById(R.id.follow_button);
            viewHolder.anchorView = convertView.findViewById(R.id.itemInfoWrapper);
            viewHolder.avatar = (RoundImageView) convertView.findViewById(R.id.head_portrait);
            viewHolder.petName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.praiseLayout = (RelativeLayout) convertView.findViewById(R.id.praise_avatar_layout);
            viewHolder.praiseAvatars = (LinearLayout) convertView.findViewById(R.id.praise_blur_layout);
            viewHolder.publishDateText = (TextView) convertView.findViewById(R.id.publish_date);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.content);
            viewHolder.praiseButton = (TextView) convertView.findViewById(R.id.praise);
            viewHolder.praiseIcon = (ImageView) convertView.findViewById(R.id.praiseIcon);
            viewHolder.commentButton = (TextView) convertView.findViewById(R.id.show_comment);
            viewHolder.commentIcon = (ImageView) convertView.findViewById(R.id.commentIcon);
            viewHolder.praiseCount = (TextView) convertView.findViewById(R.id.praiseCount);
            viewHolder.commentCountText = (TextView) convertView.findViewById(R.id.comment_num);
            viewHolder.picGrid = (GridView) convertView.findViewById(R.id.sub_picture);
            viewHolder.commentSend = (Button) convertView.findViewById(R.id.comment_send);
            viewHolder.commentInput = (EditText) convertView.findViewById(R.id.comment_input);
            viewHolder.commentListView = (FlowListView) convertView.findViewById(R.id.comment_list_view);
            viewHolder.picPager = (SHorizontalViewPager) convertView.findViewById(R.id.main_picture);
            viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            convertView.setTag(viewHolder);

        }
        else{
            // A recycled row reuses the holder from its tag. Every field is rebound below, so no
            // state from the previous row should remain.
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // 绑定
        convertView = bindItemInfo(convertView, viewHolder, position);

        // ===View Pager ====
        if (showList == null)
        {
            return convertView;
        }
        // The first time a row position is bound, its pager starts on page 1, which is the first
        // real picture once the loop pages are added.
        if (this.picPositions.get(position) == null)
        {
            this.picPositions.put(position, 1);
            this.pageIndex = 1;
        }

        // 获取当前item的 图片列表
        showInfo = getItem(position);
        // The shared pictureList field now holds this row's pictures; the grid branch below
        // compares against it.
        pictureList = getItem(position).getPictureList();

        // Pager pages are rebuilt on every bind, including for recycled rows, so each bind
        // inflates and loads every picture again.
        pictureViews = new ArrayList<View>();
        if (getItem(position).getPictureList() != null)
        {
            // With n > 1 pictures, the pager gets n + 2 pages: a copy of the last picture, all n
            // pictures, then a copy of the first. For example, A, B, C gives C, A, B, C, A, where
            // page 1 is A and page 3 is C.
            if (getItem(position).getPictureList().size() > 1)
            {
                // 增添额外视图，实现循环
                pictureViews.add(createPictureView(pictureList.get(getItem(position).getPictureList().size() - 1)));

                for (SShowPictureInfo p : pictureList)
                {
                    View v = createPictureView(p);
                    pictureViews.add(v);
                }
                pictureViews.add(createPictureView(pictureList.get(0)));

            }
            else
            {
                // A single picture gets one page and no loop copies. The stored position becomes
                // 0, since there is no page 1. The list must not be empty here, because get(0) is
                // called.
                pictureViews.add(createPictureView(pictureList.get(0)));
                this.picPositions.put(position, 0);
                this.pageIndex = 0;
            }

            SCustomPagerAdapter adapter = new SCustomPagerAdapter(pictureViews);
            viewHolder.picPager.setAdapter(adapter);
            // Restores the page this row was last on, so scrolling the row away and back keeps its
            // picture.
            viewHolder.picPager.setCurrentItem(this.picPositions.get(position));

            // The listener receives the row position and holder, so it can update picPositions for
            // this row.
            viewHolder.picPager.setOnPageChangeListener(new PageChangeListener(this, position, viewHolder));
        }

        // ===picGrid====
        if (getItem(position).getPictureList() != null && getItem(position).getPictureList().size() > 1)
        {
            // The thumbnail grid appears only when there is more than one picture; otherwise the
            // pager alone shows the single image.
            SHelper.vis(viewHolder.picGrid);

            // Fits five thumbnails with six margins across the screen; e.g. a 1080 px width and a
            // 30 px margin give (1080 - 180) / 5 = 180 px.
            picWidth = (SHelper.getScrrenW((Activity) context) - margin * 6) / 5;

            // Rebuilds when the row has no cached adapter, or when its picture list is a different
            // object than the one the cache was built from, for example after the row's data is
            // replaced.
            if (this.picAdapters.get(position) == null || this.picAdapterLists.get(position) != pictureList)
            {
                SShowPicGridAdapter adapter;
                adapter = new SShowPicGridAdapter(context, pictureList, picWidth);
                this.picAdapters.put(position, adapter);
                this.picAdapterLists.put(position, pictureList);
            }
            // Reuses the cached adapter, so an unchanged row keeps its grid adapter across binds.
            viewHolder.picGrid.setAdapter(picAdapters.get(position));

            viewHolder.picGrid.setOnItemClickListener(new PicGridItemClickListener(this, position, viewHolder));

            // Subtracting one maps a looping pager page to a grid index, since page 1 shows
            // picture 0; e.g. page 3 selects thumbnail 2.
            viewHolder.picGrid.setSelection(this.picPositions.get(position) - 1);
        }
        else
        {
            // Hidden for rows with zero or one picture, so a recycled row does not keep another
            // row's grid.
            SHelper.gone(viewHolder.picGrid);
        }

        // =====praiseAvatars=====
        // 适配器自适应头像
        viewHolder.praiseAvatars.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener3(this, viewHolder, position));

        // =========点赞===========
        bindPraiseClick(viewHolder, viewHolder.praiseButton, position, showInfo.getId());
        // 设置点赞列表
        if (getItem(position).getPraisedNum() > 0)
        {
            // Both the count and the avatar area are shown only when the praise count is positive.
            SHelper.vis(viewHolder.praiseCount);
            SHelper.vis(viewHolder.praiseLayout);
            // Concatenation turns the count into a String. Passing the int alone would call
            // setText(int), which treats it as a resource id.
            viewHolder.praiseCount.setText(showInfo.getPraisedNum() + "");
        }
        else
        {
            SHelper.gone(viewHolder.praiseCount);
            SHelper.gone(viewHolder.praiseLayout);
        }
        // 点赞列表
        viewHolder.praiseCount.setOnClickListener(new PraiseCountClickListener3(this, position));

        // 切换已赞|赞Ta
        switchColor(viewHolder.praiseButton, showList.get(position).getPraiseFlag());

        // The same convertView, with its holder in the tag, is returned for the list to display.
        return convertView;
    }

    /**
     * 点赞
     * 
     * @param viewHolder
     * @param textView
     * @param position
     * @param showId
     */
    private void bindPraiseClick(ItemViewHolder viewHolder, TextView textView, int position, long showId) {
        // The listener receives the position, the show id and the holder, so it can change this
        // row's praise button and avatars.
        textView.setOnClickListener(new PraiseClickListener2(this, position, showId, textView, viewHolder));
    }

    /**
     * 绑定视图
     * 
     * @param convertView
     * @param viewHolder
     * @param position
     * @return
     */
    private View bindItemInfo(View convertView, ItemViewHolder viewHolder, int position) {
        // ========头像=============
        if (getItem(position).getHeadPortrait().replace("_80_80", "_234_312").equalsIgnoreCase("")) {
            // An empty portrait string shows the bundled default head. Both branches give the
            // avatar the same 45 dp size.
            setAvatarSize(viewHolder.avatar, 45);
            viewHolder.avatar.setImageResource(R.drawable.s_ic_default_head);
        } else {
            setAvatarSize(viewHolder.avatar, 45);
            // Loads the portrait URL after the same substring replacement used in the empty check
            // above.
            utils.loadUserHeadImage(context, viewHolder.avatar,
                    getItem(position).getHeadPortrait().replace("_80_80", "_234_312"));
        }
        // 头像点击
        viewHolder.avatar.setOnClickListener(new HeadClickListener(this, position));

        // ========昵称=============
        viewHolder.petName.setText(getItem(position).getPetName());
        // A brand flag of 1 replaces the publish date with fixed text; any other value shows the
        // date.
        if (getItem(position).getFromBrandFlag() == 1) {
            viewHolder.publishDateText.setText("来自你关注的品牌");
        } else {
            viewHolder.publishDateText.setText(getItem(position).getPublishDate());
        }

        // ========秀更新内容=============
        String updateContent = getItem(position).getContent();
        // The text view is shown only for non-null, non-empty content; whitespace-only content is
        // still shown.
        if (!(TextUtils.isEmpty(updateContent) || "".equals(updateContent))) {
            SHelper.vis(viewHolder.contentText);
            viewHolder.contentText.setText(getItem(position).getContent() + "");
            viewHolder.contentText.setOnClickListener(new ContentClickListener3(this, position));
        } else {
            SHelper.gone(viewHolder.contentText);
        }

        // ========评论数量=============
        if (getItem(position).getCommentNum() <= 0) {
            // 8 is View.GONE and 0 is View.VISIBLE. The comment button text is the same in both
            // branches; only the count link changes.
            viewHolder.commentCountText.setVisibility(8);
            viewHolder.commentButton.setText("评论");
        } else {
            viewHolder.commentCountText.setVisibility(0);
            viewHolder.commentButton.setText("评论");
            // The count link embeds the total comment number in its text.
            viewHolder.commentCountText.setText("查看全部" + getItem(position).getCommentNum() + "条评论");
        }

        // ==========为评论绑定自定义监听器接口===========
        viewHolder.commentCountText.setOnClickListener(new CommentCountClickListener2(this, position));

        // ========评论=============
        viewHolder.commentButton.setOnClickListener(new CommentButtonClickListener2(this, position));

        // ========评论列表=============
        commentList = getItem(position).getCommentList();
        // A new comment adapter is built on every bind. The comment list must be non-null, because
        // size() is called on it next.
        commentAdapter = new SCommentAdapter(context, commentList, true);
        // The flag passed to SCommentAdapter is true only when there are more than three comments.
        if (commentList.size() <= 3) {
            commentAdapter.setCommentFlag(false);
        } else {
            commentAdapter.setCommentFlag(true);
        }
        viewHolder.commentListView.setAdapter(commentAdapter);
        // ==== 适配器监听器===========
        viewHolder.commentListView.setOnItemClickListener(new CommentItemClickListener3(this, position));

        // ========评论图标=============
        viewHolder.commentIcon.setOnClickListener(new ImageClickListener(this, position, viewHolder));

        // ========关注=============
        viewHolder.followButton.setOnClickListener(new FollowButtonClickListener3(this, position, viewHolder));

        // Every bind sets the follow button from the row's current flag, so a recycled row never
        // keeps the previous row's button state.
        updateFollowButton(getItem(position).getFollowFlag(), viewHolder);

        return convertView;
    }

    private void setAvatarSize(RoundImageView globalHeadImage, int dp) {
        // The value returned by dp2px is used for both width and height, so the avatar stays
        // square.
        int roundRadius = SHelper.dp2px(this.context, dp);

        // Changes the existing layout params in place; the view must already have params from its
        // inflated layout.
        ViewGroup.LayoutParams vParams = globalHeadImage.getLayoutParams();
        vParams.height = roundRadius;
        vParams.width = roundRadius;
        globalHeadImage.setLayoutParams(vParams);
    }

    /**
     * 显示举报弹出
     * 
     * @param followShowListAdapter
     * @param showId
     * @param position
     * @param content
     * @param viewHolder
     */
    public static void showReportPopupFor(SFollowShowListAdapter followShowListAdapter, String showId, int position,
            String content, ItemViewHolder viewHolder) {
        // Static entry point so a listener class can open the private report popup.
        followShowListAdapter.showReportPopup(showId, position, content, viewHolder);
    }

    private void showReportPopup(String showId, int position, String content, ItemViewHolder viewHolder) {
        // Builds a popup with five fixed report reasons. The listener receives the position,
        // content, show id and the popup itself.
        final StringListPopup popup = new StringListPopup((SActivity) context, "请选择举报的原因");
        popup.addAction(new ActionItem((SActivity) context, "营销广告", 0, ""));
        popup.addAction(new ActionItem((SActivity) context, "淫秽色情", 0, ""));
        popup.addAction(new ActionItem((SActivity) context, "虚假信息", 0, ""));
        popup.addAction(new ActionItem((SActivity) context, "政治敏感", 0, ""));
        popup.addAction(new ActionItem((SActivity) context, "其他", 0, ""));
        popup.setItemOnClickListener(new ReportItemClickListener2(this, position, content, showId, popup));
        // Anchored to the row's info wrapper view, with bottom gravity.
        popup.showAtLocation(viewHolder.anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 点击关注按钮
     * 
     * @param followShowListAdapter
     * @param viewHolder
     * @param position
     * @param id
     */
    public static void changeFollowStateFor(SFollowShowListAdapter followShowListAdapter, ItemViewHolder viewHolder,
            int position, long id) {
        // Static entry point so a listener class can start the private follow change.
        followShowListAdapter.changeFollowState(viewHolder, position, id);
    }

    /**
     * 关注/取消关注
     * 
     * @param viewHolder
     * @param position
     * @param id 针对当前item，获取用户Id
     */
    private void changeFollowState(final ItemViewHolder viewHolder, final int position, final long id) {
        // Reads the row's flag before the task runs. The callback receives this old value along
        // with the position, holder and user id.
        final int followFlag = SFollowShowListAdapter.this.showList.get(position).getFollowFlag();

        SChangeUserFollowStateTask changeUserFollowStateTask = new SChangeUserFollowStateTask(context,
                new FollowStateCallback4(this, followFlag, position, viewHolder, id));
        // The task gets two strings, in this order: the current follow flag, then the user id.
        changeUserFollowStateTask.execute(new String[] { followFlag + "", id + "" });
    }

    /**
     * 点赞/取消赞
     */
    public void switchColor(TextView praiseButton, int praiseFlag) {

        // A praiseFlag of 1 selects the drawable held in liked, and any other value selects the
        // one in unLiked.
        Drawable unLiked = context.getResources().getDrawable(R.drawable.s_like_pressed);
        Drawable liked = context.getResources().getDrawable(R.drawable.s_like_normal);

        // Bounds must be set by hand, because setCompoundDrawables, unlike
        // setCompoundDrawablesWithIntrinsicBounds, does not size the drawables; without bounds
        // they would not be drawn.
        unLiked.setBounds(0, 0, unLiked.getMinimumWidth(), unLiked.getMinimumHeight());
        liked.setBounds(0, 0, liked.getMinimumWidth(), liked.getMinimumHeight());

        // 根据状态改变图标，文字
        praiseButton.setCompoundDrawables(praiseFlag == 1 ? liked : unLiked, null, null, null);
        // Text and color follow the same flag test: 1 gives the dark color, anything else the
        // middle color.
        praiseButton.setText(praiseFlag == 1 ? "已赞" : "赞Ta");
        praiseButton.setTextColor(praiseFlag == 1 ? context.getResources().getColor(
                R.color.dark_normal) : context.getResources().getColor(R.color.middle_normal));
    }

    /**
     * 刷新点赞头像
     * 
     * @param followShowListAdapter
     * @param viewHolder
     * @param position
     */
    public static void refreshAvatarsFor(SFollowShowListAdapter followShowListAdapter, ItemViewHolder viewHolder, int position) {
        // Static entry point so a listener class can rebuild a row's praise avatars.
        followShowListAdapter.refreshAvatars(viewHolder, position);
    }

    /**
     * 局部刷新点赞头像
     * 
     * @param viewHolder
     * @param position
     */
    private void refreshAvatars(ItemViewHolder viewHolder, int position) {
        Logger.lLog().d("小头像局部刷新 item" + position);

        // Clears old avatars first, so repeated calls for the same holder do not stack duplicates.
        viewHolder.praiseAvatars.removeAllViews();

        int avatarRoundRadius = SHelper.dp2px(this.context, 30);
        // getWidth returns 0 until the layout has been measured, which gives 0 avatars. Each
        // avatar takes its size plus 20 px, matching the 10 px left and right margins in
        // createAvatarView; e.g. 600 px width and 60 px avatars fit 600 / 80 = 7.
        int contentWidth = viewHolder.praiseAvatars.getWidth();

        // 个数
        int avatarCount = contentWidth / (avatarRoundRadius + 20);

        // 有用户点赞
        int praiseCount = getItem(position).getPraisedNum();
        if (praiseCount > 0) {
            // Shows no more avatars than fit or than there are praises; e.g. 7 fit and 3 praises
            // give 3. The praise list must hold at least this many entries.
            int clipCount = Math.min(avatarCount, praiseCount);

            for (int i = 0; i < clipCount; i++) {
                RoundImageView roundImageButton = createAvatarView(getItem(position).getPraiseList().get(i),
                        avatarRoundRadius);
                viewHolder.praiseAvatars.addView(roundImageButton);
            }

            viewHolder.praiseAvatars.setVisibility(View.VISIBLE);
        }
        // 无用户赞过
        else {
            // Hidden when nobody has praised, so a recycled row does not show another row's
            // avatars.
            viewHolder.praiseAvatars.setVisibility(View.GONE);
        }
    }

    /**
     * 通过imageView展示 小头像
     * 
     * @param userBaseInfo
     * @param avatarRoundRadius
     * @return
     */
    private RoundImageView createAvatarView(SUserBaseInfo userBaseInfo, int avatarRoundRadius) {
        RoundImageView roundImageButton = new RoundImageView(context);

        // Each avatar is a square of the given size, with 10 px margins on each side, centered in
        // the row.
        ViewGroup.LayoutParams vParams = new LinearLayout.LayoutParams(avatarRoundRadius, avatarRoundRadius);
        ((LinearLayout.LayoutParams) vParams).leftMargin = 10;
        ((LinearLayout.LayoutParams) vParams).rightMargin = 10;
        ((LinearLayout.LayoutParams) vParams).gravity = Gravity.CENTER;

        roundImageButton.setLayoutParams(vParams);

        Utils.getInstance().loadUserHeadImage(context, roundImageButton, userBaseInfo.getHeadPortrait());
        // Each avatar gets its own listener bound to that user's info.
        roundImageButton.setOnClickListener(new UserAvatarClickListener(this, userBaseInfo));

        return roundImageButton;
    }

    /**
     * 显示取消关注弹出
     * 
     * @param followShowListAdapter
     * @param viewHolder
     * @param position
     */
    public static void showCancelFollowDialogFor(SFollowShowListAdapter followShowListAdapter, ItemViewHolder viewHolder,
            int position) {
        // Static entry point so a listener class can ask the user to confirm an unfollow.
        followShowListAdapter.showCancelFollowDialog(viewHolder, position);
    }

    /**
     * 显示一个popup对话框，点击确定取消关注
     * 
     * @param viewHolder
     * @param position
     */
    private void showCancelFollowDialog(ItemViewHolder viewHolder, final int position) {

        // Builds a dialog with a single action. Its listener receives the holder and position, and
        // the dialog is shown anchored to the follow button with bottom gravity.
        final CommItemDialog mCommItemDialog = new CommItemDialog(activity);
        mCommItemDialog
                .addAction(new CommItemDialog$ActionItem(Objects.requireNonNull(new CommItemDialog(activity)), activity,
                        "取消关注",
                        0, ""));
        mCommItemDialog.setItemOnClickListener(new CancelFollowClickListener(this, viewHolder, position));
        mCommItemDialog.showAtLocation(viewHolder.followButton, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Exposes the per-row page map, so the page change and grid listeners can record the current
     * page.
     */
    public static Map getPicPositions(SFollowShowListAdapter followShowListAdapter) {
        return followShowListAdapter.picPositions;
    }

    /**
     * Static accessors for busyFlag, set and read only by the listener classes.
     */
    public static void setBusyFlag(SFollowShowListAdapter followShowListAdapter, boolean b) {
        followShowListAdapter.busyFlag = b;
    }

    public static boolean isBusy(SFollowShowListAdapter followShowListAdapter) {
        return followShowListAdapter.busyFlag;
    }

    public static Activity getActivity(SFollowShowListAdapter adapter) {
        return adapter.activity;
    }

    /**
     * 通过动态生成的imageview展示 主图片
     * 
     * @param picture
     * @return
     */
    @SuppressWarnings("deprecation")
    private View createPictureView(SShowPictureInfo picture) {
        // Each picture, including the loop copies, inflates its own page view.
        View view = LayoutInflater.from(context).inflate(R.layout.s_viewpager_item, null);
        int imageW = 0;
        int imageH = 0;

        // Fits the image inside a contentWidth square by ratio type. For example, with
        // contentWidth 1020, type 2 gives 765 x 1020 and type 4 gives 1020 x 573. Any unlisted
        // type leaves both sizes at 0.
        switch (picture.getRatioType()) {
        // 1:1
        case 1:
            imageW = contentWidth;
            imageH = contentWidth;
            break;

        // 3:4
        case 2:
            imageW = (int) (contentWidth * 1.00 * 3 / 4);
            imageH = contentWidth;
            break;

        // 4:3
        case 3:
            imageW = contentWidth;
            imageH = (int) (contentWidth * 1.00 * 3 / 4);
            break;

        // 16:9
        case 4:
            imageW = contentWidth;
            imageH = (int) (contentWidth * 1.00 * 9 / 16);
            break;

        // 9:16
        case 5:
            imageW = (int) (contentWidth * 1.00 * 9 / 16);
            imageH = contentWidth;
            break;
        }

        // The frame is always a contentWidth square, whatever the ratio, so pages in one pager
        // share the same size.
        LinearLayout.LayoutParams vParams1 = new LinearLayout.LayoutParams(contentWidth, contentWidth);
        vParams1.gravity = Gravity.CENTER;
        FrameLayout fl = (FrameLayout) view.findViewById(R.id.photo_container);
        fl.setLayoutParams(vParams1);

        ImageView imageView = (ImageView) view.findViewById(R.id.main_image);

        ViewGroup.LayoutParams vParams = imageView.getLayoutParams();
        vParams.height = imageH;
        vParams.width = imageW;
        imageView.setLayoutParams(vParams);

        // The image loads from the picture's original URL into the sized view.
        Utils.getInstance().loadGoodsBigImage(context, imageView, picture.getOriginalPicUrl());

        // 绑定标签
        RelativeLayout tagBox = ((RelativeLayout) view.findViewById(R.id.tag_box));
        // The tag list must be non-null, because the loop below iterates over it directly.
        List<STagInfo> tagList = picture.getTagList();
        List<STagView> tagViews = new ArrayList<STagView>();

        // The picture click listener is set inside this loop, so a picture with no tags gets none;
        // each extra tag only replaces it with an equivalent listener.
        for (STagInfo tag : tagList) {
            int direction = tag.getDirection();
            double x = tag.getxPosition();
            double y = tag.getyPosition();

            // Tag x and y are percentages of the image, shifted by the image's offset inside the
            // square frame. For example, frame 1020, image width 765 and x = 50 give 382 + 127 =
            // 509 px.
            int left = (int) (x * imageW * 1.00 / 100) + (contentWidth - imageW) / 2;
            int top = (int) (y * imageH * 1.00 / 100) + (contentWidth - imageH) / 2;

            // Writes the pixel margins back onto the tag object itself, so the bean holds its
            // on-screen position.
            tag.leftMargin = left;
            tag.topMargin = top;
            tag.bottomMargin = 0;
            tag.rightMargin = 0;
            RelativeLayout.LayoutParams tagViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            STagView tagView = null;

            // Direction 1 gives a left tag and 2 a right tag. Any other value leaves tagView null,
            // and setData then throws.
            switch (direction) {
            // 左侧(left)
            case 1:
                tagView = new STagViewLeft(activity, null);
                break;

            // 右侧(right)
            case 2:
                tagView = new STagViewRight(activity, null);
                break;
            }
            tagView.setData(tag);

            tagViewParams.setMargins(tag.leftMargin, tag.topMargin, tag.rightMargin, tag.bottomMargin);
            tagBox.addView(tagView, tagViewParams);

            // tagViews collects the views but is not read after the loop.
            tagViews.add(tagView);

            bindTagClick(tagView);

            // 点击图片
            imageView.setOnClickListener(new PictureClickListener3(this, tagBox));
        }

        return view;
    }

    private void bindTagClick(STagView tagView) {
        // The click listener receives the tag data read back from the view, not the view itself.
        final STagInfo data = tagView.getData();

        tagView.setOnClickListener(new TagClickListener3(this, data));
    }

    /**
     * 设置关注按钮的状态
     *
     */
    public static void updateFollowButtonFor(SFollowShowListAdapter followShowListAdapter, int followFlag,
            ItemViewHolder viewHolder) {
        // Static entry point so the follow callback can redraw the button after the task finishes.
        followShowListAdapter.updateFollowButton(followFlag, viewHolder);
    }

    /**
     * 根据点击关注和取消关注，刷新按钮上面的文字
     *
     * @param followFlag
     * @param viewHolder
     */
    private void updateFollowButton(int followFlag, ItemViewHolder viewHolder) {
        // -1 hides the button, 0 shows the unfollowed style, 1 shows the followed style, and any
        // other value hides it.
        switch (followFlag) {
        // 不显示关注按钮
        case -1:
            SHelper.gone(viewHolder.followButton);
            break;

        // 没关注过
        case 0:
            viewHolder.followButton.setText("+关注");
            viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.dark_normal));
            viewHolder.followButton.setBackgroundResource(R.drawable.s_bg_btn_follow_normal);
            SHelper.vis(viewHolder.followButton);
            break;

        // 已关注过
        case 1:
            viewHolder.followButton.setText("已关注");
            viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.middle_normal));
            viewHolder.followButton.setBackgroundResource(R.drawable.s_bg_btn_follow_pressed);
            SHelper.vis(viewHolder.followButton);
            break;
        default:
            SHelper.gone(viewHolder.followButton);
            break;
        }
    }

    /**
     * Static accessors that expose the praise callback and state from the last bound row to the
     * listener classes.
     */
    public static SFollowShowListAdapter$IPraiseAnimation getPraiseAnimation(SFollowShowListAdapter adapter) {
        return adapter.praiseAnimation;
    }

    public static SShowInfo getShowInfo(SFollowShowListAdapter adapter) {
        return adapter.showInfo;
    }

    public static ArrayList getPictureViews(SFollowShowListAdapter adapter) {
        return adapter.pictureViews;
    }

    /**
     * 更新关注的标志位
     * 
     * @param followShowListAdapter
     * @param userId
     * @param followFlag
     */
    public static void updateFollowFlagFor(SFollowShowListAdapter followShowListAdapter, long userId, int followFlag) {
        // Static entry point so a listener class can copy a follow result to every row of one
        // user.
        followShowListAdapter.updateFollowFlag(userId, followFlag);
    }

    /**
     * 整个列表关注状态的更新，关注取消关注，状态会实时更新
     * 
     * @param userId
     * @param followFlag
     */
    private void updateFollowFlag(long userId, int followFlag) {
        // Scans all rows, because one user can have several shows. notifyDataSetChanged runs once
        // for each matching row.
        if (!(showList == null || showList.isEmpty())) {
            for (int i = 0; i < showList.size(); i++) {
                // 根据用户ID找到资源视图中相应视图
                if (showList.get(i).getUserId() == userId) {
                    showList.get(i).setFollowFlag(followFlag);
                    notifyDataSetChanged();
                }
            }
        }
    }
}
