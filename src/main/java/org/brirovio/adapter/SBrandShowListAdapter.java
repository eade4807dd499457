/*
 * Binds a list of SShowInfo posts to row views as a BaseAdapter. getView inflates or reuses a row
 * and fills author, text, comments and follow state through bindShowInfo. It then builds a
 * wrap-around picture pager, a thumbnail grid for posts with more than one picture, and the praise
 * count and button. Per-row state that must survive view recycling lives in positionMap (saved
 * pager page) and picAdapters (grid adapter), both keyed by position and cleared whenever the list
 * is replaced. Fields such as currentShow, pictureList, pictureViews and commentAdapter are
 * overwritten on every bind, so they describe whichever row was bound last.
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
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog$ActionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.brirovio.bean.SShowCommentInfo;
import org.brirovio.bean.SShowInfo;
import org.brirovio.bean.SShowPictureInfo;
import modules.show.bean.STagInfo;
import org.brirovio.bean.SUserBaseInfo;
import org.brirovio.common.SActivity;
import org.brirovio.modle.task.SChangeUserFollowStateTask;
import org.brirovio.modle.task.SGetBrandShowListTask;
import org.brirovio.ui.fragment.OneFragment;
import org.brirovio.ui.view.SHorizontalViewPager;
import org.brirovio.ui.view.STagView;
import org.brirovio.ui.view.STagViewLeft;
import org.brirovio.ui.view.STagViewRight;
import org.brirovio.ui.view.StringListPopup;
import org.brirovio.util.SHelper;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.util.Utils;
import org.valvovan.view.ActionItem;
import com.valvovan.commLib.widget.FlowListView;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import unnamed.PagerChangeListener;
import unnamed.CommentItemClickListener2;
import unnamed.ActionIconClickListener;
import unnamed.FollowButtonClickListener2;
import unnamed.ReportItemClickListener;
import unnamed.FollowStateCallback3;
import unnamed.PraiseAvatarClickListener;
import unnamed.UnfollowDialogClickListener;
import unnamed.PictureTagLayoutClickListener;
import unnamed.TagClickListener2;
import unnamed.BrandListTaskCallback;
import unnamed.PictureGridItemClickListener2;
import unnamed.GlobalLayoutListener2;
import unnamed.PraiseCountClickListener2;
import unnamed.AuthorNameClickListener;
import unnamed.AvatarClickListener3;
import unnamed.ContentClickListener2;
import unnamed.CommentCountClickListener;
import unnamed.CommentButtonClickListener;

public class SBrandShowListAdapter extends BaseAdapter {

    // 原数据
    private int currentPage = 1;
    /**
     * The backing list may be null, in which case getCount reports 0 rows and getItem returns
     * null.
     */
    private List<SShowInfo> shows;
    /**
     * Maps a row position to the pager page shown for it. It holds 1 (the first real picture) by
     * default for multi-picture posts and 0 for a single picture. Keys are positions, not posts,
     * so the map is cleared whenever the list is replaced.
     */
    private Map<Integer, Integer> positionMap = new HashMap<Integer, Integer>();
    /**
     * Written only through setPlaying and read only through isPlaying. No other code in this class
     * reads it.
     */
    private boolean playing = false;
    // 内部适配器
    private Map<Integer, SShowPicGridAdapter> picAdapters;
    /**
     * Rebuilt for every bound row in bindShowInfo, so it only ever refers to the comment adapter
     * of the last row bound.
     */
    private SCommentAdapter commentAdapter;

    // A Global define
    private XiuApplication app;
    private Context context;
    private Activity activity;
    private OneFragment fragment;

    /**
     * Stays null until setPrasiAnimation is called and is handed out through getPraiseAnimation.
     */
    private SBrandShowListAdapter$IPraiseAnimation praiseAnimation;
    private Utils utils;

    public final static int UPDATE_USER_LOGIN_INFO = 3; // 更新用户登录信息

    /**
     * Page views for the pager of the most recently bound row. getView makes a new list on each
     * call, and getPictureViews exposes it.
     */
    private ArrayList<View> pictureViews;
    /**
     * Post of the last bound row. getView uses it for the praise button's post id and the praise
     * count text.
     */
    private SShowInfo currentShow;
    private List<SShowPictureInfo> pictureList;
    private List<SShowCommentInfo> commentList;

    /**
     * Taken from the host activity's "brandId" intent extra at construction.
     */
    private String brandId;
    /**
     * Read and written only through getIndex and setIndex. updateInfo takes its own index argument
     * instead of this field.
     */
    private int index;

    /**
     * Static accessors like this one take the adapter as their first argument and read or change
     * its private state. Callers outside the class can reach fields and private helpers through
     * them.
     */
    public static Context getContext(SBrandShowListAdapter adapter) {
        return adapter.context;
    }

    /**
     * Also clears positionMap and picAdapters, because their entries are keyed by row position and
     * would otherwise attach old pages and grid adapters to different posts. It works like
     * setUserList and does not call notifyDataSetChanged.
     */
    public static void setShowList(SBrandShowListAdapter adapter, List<SShowInfo> showList) {
        adapter.shows = showList;
        adapter.positionMap.clear();
        adapter.picAdapters.clear();
    }

    public static List<SShowInfo> getShowList(SBrandShowListAdapter adapter) {
        return adapter.shows;
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller decide which page
     * getView restores for a row.
     */
    public static Map<Integer, Integer> getPositionMap(SBrandShowListAdapter adapter) {
        return adapter.positionMap;
    }

    public static void setPlaying(SBrandShowListAdapter adapter, boolean playing) {
        adapter.playing = playing;
    }

    public static boolean isPlaying(SBrandShowListAdapter adapter) {
        return adapter.playing;
    }

    public static Activity getActivity(SBrandShowListAdapter adapter) {
        return adapter.activity;
    }

    public static XiuApplication getApp(SBrandShowListAdapter adapter) {
        return adapter.app;
    }

    /**
     * getView writes currentPage as 1 for a newly seen row and 0 for a single picture. The pager
     * position itself is taken from positionMap.
     */
    public static void setCurrentPage(SBrandShowListAdapter adapter, int currentPage) {
        adapter.currentPage = currentPage;
    }

    public static int getCurrentPage(SBrandShowListAdapter adapter) {
        return adapter.currentPage;
    }

    /**
     * Returns the live map, so entries the caller adds or removes change which grid adapter
     * getView reuses for a position.
     */
    public static Map<Integer, SShowPicGridAdapter> getPicAdapters(SBrandShowListAdapter adapter) {
        return adapter.picAdapters;
    }

    public static void setPictureList(SBrandShowListAdapter adapter, List<SShowPictureInfo> pictureList) {
        adapter.pictureList = pictureList;
    }

    public static List<SShowPictureInfo> getPictureList(SBrandShowListAdapter adapter) {
        return adapter.pictureList;
    }

    public static OneFragment getFragment(SBrandShowListAdapter adapter) {
        return adapter.fragment;
    }

    /**
     * Taken from the application object at construction. Later changes are only seen here after
     * setUid.
     */
    private String uid;

    public static void setUid(SBrandShowListAdapter adapter, String uid) {
        adapter.uid = uid;
    }

    public static String getUid(SBrandShowListAdapter adapter) {
        return adapter.uid;
    }

    /**
     * Pixel size of a dimension resource, read once in the constructor. Both the pager width and
     * the grid thumbnail width subtract it.
     */
    private int padding;
    /**
     * Side of the square that createPictureView gives every pager page. Each picture is scaled to
     * fit inside it.
     */
    private int screenWidth;

    /**
     * The context is cast to SActivity, so any other context throws a ClassCastException. It must
     * also be an Activity whose intent is read for the "brandId" extra.
     */
    public SBrandShowListAdapter(Context context, ITaskCallbackListener callbackListener, List<SShowInfo> shows,
                            OneFragment fragment) {

        // 传入参数
        this.activity = (SActivity) context;
        this.context = context;
        this.shows = shows;
        this.fragment = fragment;

        // 默认数据
        app = XiuApplication.getAppInstance();
        uid = app.getUid();
        utils = Utils.getInstance();
        brandId = ((Activity) this.context).getIntent().getStringExtra("brandId");

        // getDimension returns pixels as a float, which is truncated to an int here.
        padding =(int) this.context.getResources().getDimension(2131230771);
        // Example: a 1080 px screen with 20 px padding gives screenWidth = 1080 - 40 = 1040.
        screenWidth = SHelper.getScrrenW((Activity) context) - padding * 2;

        // 初始化内部Adapter
        initPicAdapters();
    }

    /**
     * Does the same setup as the other constructor but leaves fragment null, so getFragment
     * returns null for adapters built this way.
     */
    public SBrandShowListAdapter(Context context, ITaskCallbackListener callbackListener, List<SShowInfo> shows) {
        this.context = context;
        this.activity = (SActivity) context;
        this.shows = shows;
        app = XiuApplication.getAppInstance();
        uid = app.getUid();
        utils = Utils.getInstance();
        brandId = ((Activity) this.context).getIntent().getStringExtra("brandId");
        padding =(int) this.context.getResources().getDimension(2131230771);
        screenWidth = SHelper.getScrrenW((Activity) context) - padding * 2;
        // 初始化内部Adapter
        initPicAdapters();
    }

    /**
     * The map is created at construction. getView reads it for
     * every row with more than one picture.
     */
    private void initPicAdapters() {
        // Must run before setShowList or setUserList, since both clear this map.
        picAdapters = new HashMap<Integer, SShowPicGridAdapter>();
    }

    /**
     * Thumbnail width in pixels, recomputed each time a multi-picture row is bound and passed to a
     * newly created grid adapter.
     */
    private int picWidth;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        return shows != null ? shows.size() : 0;
    }

    @Override
    public SShowInfo getItem(int position) {
        // Returns null only when the list itself is null. A position outside the list makes
        // List.get throw IndexOutOfBoundsException.
        return shows != null ? shows.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a particular post
        // across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SBrandShowListAdapter$ShowListHolder holder = null;

        // A null convertView means no recycled row is available. The layout is inflated, every
        // child view is looked up once, and the holder is stored as the tag. A recycled row brings
        // its old holder, so every value below must be set again for the new position.
        if (convertView == null) {

            holder = new SBrandShowListAdapter$ShowListHolder(this);
            convertView = View.inflate(context, 2130903198, null);

            holder.followButton = (Button) convertView.findViewById(2131166279);
            holder.anchorView = (View) convertView.findViewById(2131166293);
            holder.avatar = (RoundImageView) convertView.findViewById(2131166276);
            holder.nameView = (TextView) convertView.findViewById(2131166277);
            holder.layout = (RelativeLayout) convertView.findViewById(2131166286);
            holder.praiseContainer = (LinearLayout) convertView.findViewById(2131166289);
            holder.timeView = (TextView) convertView.findViewById(2131166278);
            holder.contentView = (TextView) convertView.findViewById(2131166282);
            holder.praiseButton = (TextView) convertView.findViewById(2131166283);
            holder.badgeView = (ImageView) convertView.findViewById(2131166287);
            holder.commentButton = (TextView) convertView.findViewById(2131166284);
            holder.actionIcon = (ImageView) convertView.findViewById(2131166285);
            holder.praiseCountView = (TextView) convertView.findViewById(2131166288);
            holder.commentCountView = (TextView) convertView.findViewById(2131166290);
            holder.picGrid = (GridView) convertView.findViewById(2131166281);
            holder.actionButton = (Button) convertView.findViewById(2131166367);
            holder.inputEdit = (EditText) convertView.findViewById(2131166368);
            holder.commentListView = (FlowListView) convertView.findViewById(2131166292);
            holder.picPager = (SHorizontalViewPager) convertView.findViewById(2131166280);
            holder.container = (LinearLayout) convertView.findViewById(2131166274);
            // The tag is the only link from a row view back to its holder, and the else branch
            // relies on it.
            convertView.setTag(holder);

        } else {
            holder = (SBrandShowListAdapter$ShowListHolder) convertView.getTag();
        }

        // 赋值
        bindShowInfo(convertView, holder, position);
        // 处理默认页面和图片
        if (shows != null) {
            // Page to move the pager to. It is read from positionMap after the adapter is set.
            int currentPosition = 0;

            // 如果当前位置page没有该点则初始化为1,也就是第一页
            if (positionMap.get(position) == null) {
                // On the first bind of this position the page defaults to 1, which in the
                // wrap-around list below is the first real picture. currentPage is reset too.
                positionMap.put(position, 1);
                currentPage = 1;
            }
            // currentShow and pictureList are fields shared by all rows. Until the next getView
            // they describe this row.
            currentShow = getItem(position);
            pictureList = getItem(position).getPictureList();

            // A fresh list is built on every bind, even for a recycled view, so the pager only
            // gets views of this row's pictures.
            pictureViews = new ArrayList<View>();

            if (getItem(position).getPictureList() != null && !getItem(position).getPictureList().isEmpty()) {

                // For n pictures the page list has n + 2 entries: a copy of the last picture, all
                // n pictures, then a copy of the first. Example with A, B, C: pages are [C, A, B,
                // C, A], and the default page 1 shows A.
                if (getItem(position).getPictureList().size() > 1) {
                    // 如果当前页面中有两页或者两页以上的
                    // 最后一页的图片第一页显示
                    pictureViews.add(createPictureView(pictureList.get(getItem(position).getPictureList().size() - 1)));
                    // 中间页面显示在图片各自的对应位置
                    for (SShowPictureInfo showPictureInfo : pictureList) {
                        View view = createPictureView(showPictureInfo);
                        pictureViews.add(view);
                    }
                    // 第一页的图片在最后一页显示
                    pictureViews.add(createPictureView(pictureList.get(0)));

                } else {
                    // 只有一页的情况下
                    pictureViews.add(createPictureView(pictureList.get(0)));
                    // A single picture gets no wrap copies, so its only page is 0. This overwrites
                    // the default of 1 stored above.
                    positionMap.put(position, 0);
                    currentPage = 0;
                }
                // 设置图片适配器
                SCustomPagerAdapter adapter = new SCustomPagerAdapter(pictureViews);
                // A new pager adapter is set on each bind, replacing the one left by the row
                // view's previous position.
                holder.picPager.setAdapter(adapter);

                // Read after both branches, so a page saved by an earlier bind of this position is
                // restored, while a single-picture row always gets page 0.
                currentPosition = positionMap.get(position);
                // 将当前ViewPager滑动到记录中的位置
                holder.picPager.setCurrentItem(currentPosition);
                // 对该ViewPager添加页面改变的监听事件
                PagerChangeListener listener = new PagerChangeListener(this, position, holder);
                // Replaces any listener left from the row view's previous position. The new one
                // carries this position and holder.
                holder.picPager.setOnPageChangeListener(listener);

            }
            // 如果展示的图片超过一张，就显示图片网格，否则隐藏
            if (getItem(position).getPictureList() == null || getItem(position).getPictureList().size() <= 1) {
                // 默认隐藏GridView
                SHelper.gone(holder.picGrid);
            } else {
                // The grid is shown only for more than one picture. Null or single-picture lists
                // hide it, so a recycled row does not keep a stale grid.
                SHelper.vis(holder.picGrid);

                // Five thumbnails per row with six padding gaps, based on the full screen width.
                // Example: (1080 - 6 * 20) / 5 = 192 px each.
                picWidth = (SHelper.getScrrenW((Activity) context) - padding * 6) / 5;

                // One grid adapter per position is created on the first bind and reused
                // afterwards. It is built from pictureList, which at this point is this row's
                // list.
                if (picAdapters.get(position) == null) {
                    SShowPicGridAdapter gridAdapter = new SShowPicGridAdapter(context, pictureList, picWidth);
                    picAdapters.put(position, gridAdapter);
                }
                holder.picGrid.setAdapter(picAdapters.get(position));
                holder.picGrid.setOnItemClickListener(new PictureGridItemClickListener2(this, position, holder));
                // The grid index is the pager page minus one, matching the wrap-around list. Page
                // 1, the first real picture, selects grid item 0, and page n selects item n - 1.
                holder.picGrid.setSelection(positionMap.get(position) - 1);
            }

            // Registered on every bind with this holder and position. refreshPraiseList divides
            // the container's width, which is 0 until the container has been laid out.
            holder.praiseContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    new GlobalLayoutListener2(this, holder, position));
            // 点赞按钮绑定点击事件
            bindAuthorClick(holder, holder.praiseButton, position, currentShow.getId());

            // The count and its layout are shown only for a positive praise count. Zero or less
            // hides both, which also clears what a recycled row showed.
            if (getItem(position).getPraisedNum() > 0) {
                SHelper.vis(holder.praiseCountView);
                SHelper.vis(holder.layout);
                // currentShow is the same post as getItem(position) here, so the text is this
                // row's count.
                holder.praiseCountView.setText(currentShow.getPraisedNum() + "");
            } else {
                SHelper.gone(holder.praiseCountView);
                SHelper.gone(holder.layout);
            }

            holder.praiseCountView.setOnClickListener(new PraiseCountClickListener2(this, position));

            // A praise flag of 1 shows the praised style, and any other value shows the default
            // style.
            switchColor(holder.praiseButton, shows.get(position).getPraiseFlag());
        }

        return convertView;
    }

    /**
     * 为点赞按钮绑定事件
     *
     * @param holder
     * @param view
     * @param position
     * @param id
     */
    private void bindAuthorClick(final SBrandShowListAdapter$ShowListHolder holder, final TextView view, final int position, final long id) {

        // In getView the view passed here is the praise button. The listener receives the
        // position, the post id, that button and the holder.
        view.setOnClickListener(new AuthorNameClickListener(this, position, id, view, holder));
    }

    /**
     * @param convertView
     * @param holder
     * @param position
     * @return
     * @Description: 显示show
     */
    private View bindShowInfo(View convertView, final SBrandShowListAdapter$ShowListHolder holder, final int position) {

        // 展示头像，如果没有，显示默认头像，否则就显示好友头像
        if (getItem(position).getHeadPortrait().replace("_80_80", "_234_312").equalsIgnoreCase("")) {
            // The head image URL has "_80_80" replaced by "_234_312". An empty result shows a
            // default resource, and anything else loads the rewritten URL. Both branches set 45 dp
            // so every row keeps the same avatar size.
            setAvatarSize(holder.avatar, 45);
            holder.avatar.setImageResource(2130837893);
        } else {
            setAvatarSize(holder.avatar, 45);
            utils.loadUserHeadImage(context, holder.avatar, getItem(position).getHeadPortrait().replace("_80_80", "_234_312"));
        }

        // Each bind sets a new listener holding the current position, replacing the one from a
        // recycled row.
        holder.avatar.setOnClickListener(new AvatarClickListener3(this, position));

        // 设置姓名
        holder.nameView.setText(getItem(position).getPetName());
        // 设置发表的时间
        holder.timeView.setText(getItem(position).getPublishDate());
        // 展示show的文字内容
        String contentStr = getItem(position).getContent();
        // TextUtils.isEmpty already covers both null and "", so the text view is hidden for
        // either.
        if (TextUtils.isEmpty(contentStr) || "".equals(contentStr)) {
            SHelper.gone(holder.contentView);

        } else {
            // Made visible again explicitly, because a recycled row may have been hidden for an
            // empty post.
            SHelper.vis(holder.contentView);
            holder.contentView.setText(getItem(position).getContent() + "");
            holder.contentView.setOnClickListener(new ContentClickListener2(this, position));
        }

        // A count of zero or less hides the "view all" line. Example: 12 comments shows
        // "查看全部12条评论". Both branches give the button the same label.
        if (getItem(position).getCommentNum() <= 0) {
            holder.commentCountView.setVisibility(View.GONE);
            holder.commentButton.setText("评论");
        } else {
            holder.commentCountView.setVisibility(View.VISIBLE);
            holder.commentButton.setText("评论");
            holder.commentCountView.setText("查看全部" + getItem(position).getCommentNum() + "条评论");
        }

        holder.commentCountView.setOnClickListener(new CommentCountClickListener(this, position));

        holder.commentButton.setOnClickListener(new CommentButtonClickListener(this, position));

        // The list is used as is, so a post must carry a non-null comment list. commentList and
        // commentAdapter are fields replaced on each bind.
        commentList = getItem(position).getCommentList();

        commentAdapter = new SCommentAdapter(context, commentList, true);

        // More than three comments sets the flag to true. Exactly three or fewer sets it to false.
        if (commentList.size() > 3) {
            commentAdapter.setCommentFlag(true);
        } else {
            commentAdapter.setCommentFlag(false);
        }

        holder.commentListView.setAdapter(commentAdapter);
        // This listener receives only the adapter, not the row position.
        holder.commentListView.setOnItemClickListener(new CommentItemClickListener2(this));

        // 设置编辑操作点击事件
        holder.actionIcon.setOnClickListener(new ActionIconClickListener(this, position, holder));

        // 设置关注事件处理
        holder.followButton.setOnClickListener(new FollowButtonClickListener2(this, position, holder));
        // 设置关注按钮的背景样式和文字
        setFollowButton(getItem(position).getFollowFlag(), holder);
        // Returns the same view it was given, and getView ignores the result.
        return convertView;
    }

    /**
     * @param view
     * @param width
     */
    private void setAvatarSize(RoundImageView view, int width) {
        // Converts dp to pixels. The view must already have layout params, which are changed in
        // place and set again so the view is laid out with the new size.
        int px = SHelper.dp2px(context, width);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = px;
        layoutParams.height = px;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Static entry point to the private showReportPopup, taking the adapter first.
     */
    public static void accessShowReportPopup(SBrandShowListAdapter adapter, String reportedUserId, int position,
            String id, SBrandShowListAdapter$ShowListHolder holder) {
        adapter.showReportPopup(reportedUserId, position, id, holder);
    }

    /**
     * @param reportedUserId
     * @param position
     * @param id
     * @param holder
     * @Description: 对show进行举报
     */
    private void showReportPopup(String reportedUserId, final int position, final String id, final SBrandShowListAdapter$ShowListHolder holder) {
        // The popup offers five fixed report reasons, all built with the same activity context.
        StringListPopup popup = new StringListPopup((SActivity) context, "请选择举报的原因");
        popup.addAction(new ActionItem((SActivity) context, "营销广告", 0, ""));
        popup.addAction(new ActionItem((SActivity) context, "淫秽色情", 0, ""));
        popup.addAction(new ActionItem((SActivity) context, "虚假信息", 0, ""));
        popup.addAction(new ActionItem((SActivity) context, "政治敏感", 0, ""));
        popup.addAction(new ActionItem((SActivity) context, "其他", 0, ""));

        // The listener receives the row position, the post id, the reported user's id and the
        // popup itself.
        popup.setItemOnClickListener(new ReportItemClickListener(this, position, id, reportedUserId, popup));
        // Shown at the bottom gravity against this row's anchor view.
        popup.showAtLocation(holder.anchorView, Gravity.BOTTOM, 0, 0);
    }

    public static void accessRequestFollow(SBrandShowListAdapter adapter, SBrandShowListAdapter$ShowListHolder holder,
            int position, long userId) {
        // Static entry point to the private requestFollow.
        adapter.requestFollow(holder, position, userId);
    }

    /**
     * @param holder
     * @param position
     * @param userId
     */
    private void requestFollow(final SBrandShowListAdapter$ShowListHolder holder, final int position, final long userId) {
        // 获得现在显示的值
        int currentFlag = shows.get(position).getFollowFlag();

        // The callback receives the flag read before the request, so the later update flips from
        // that value rather than reading the list again.
        FollowStateCallback3 callback = new FollowStateCallback3(this, holder, position, userId, currentFlag);

        // The task gets the current flag and the user id as strings, in that order. Example: flag
        // 0 and user 42 run execute("0", "42").
        new SChangeUserFollowStateTask(context, callback).execute(currentFlag
                + "", userId + "");
    }

    public static void accessApplyFollowState(SBrandShowListAdapter adapter, SBrandShowListAdapter$ShowListHolder holder,
            int position, long userId, int currentFlag) {
        // applyFollowState computes the new flag from the flag passed in: 1 becomes 0, and 0 or
        // any other value becomes 1. It writes the new flag to this row, restyles the button, then
        // copies it to every post by the same user.
        adapter.applyFollowState(holder, position, userId, currentFlag);
    }

    /**
     *
     * @param holder
     * @param position
     * @param userId
     * @param currentFlag
     */
    private void applyFollowState(SBrandShowListAdapter$ShowListHolder holder, int position, long userId, int currentFlag) {
        // 设置更新后的值
        int newFlag = currentFlag == 1 ? 0 : 1;
        // 更新数据集合
        shows.get(position).setFollowFlag(newFlag);
        // 更新控件
        setFollowButton(newFlag, holder);
        // 更新其他地方集合
        updateFollowFlags(userId, newFlag);
    }

    /**
     * 切换点赞按钮的"赞Ta"和"已赞"显示
     *
     * @param btn
     * @param isNice
     */
    public void switchColor(TextView btn, int isNice) {

        // Both drawables are loaded again on every call.
        Drawable btnDrawable = context.getResources().getDrawable(2130838117);
        Drawable btnClick = context.getResources().getDrawable(2130838116);

        // setCompoundDrawables draws each drawable with its own bounds, so they are first sized to
        // their minimum width and height. Unsized drawables would have empty bounds.
        btnDrawable.setBounds(0, 0, btnDrawable.getMinimumWidth(), btnDrawable.getMinimumHeight());
        btnClick.setBounds(0, 0, btnClick.getMinimumWidth(), btnClick.getMinimumHeight());

        // 已赞
        if (isNice == 1) {
            btn.setCompoundDrawables(btnClick, null, null, null);
            btn.setText("已赞");
            btn.setTextColor(context.getResources().getColor(2131427374));
        } else {
            btn.setCompoundDrawables(btnDrawable, null, null, null);
            btn.setText("赞Ta");
            btn.setTextColor(context.getResources().getColor(2131427383));
        }

    }

    /**
     * Rebuilds the row of praiser avatars in the holder's praise container from the current data
     * for that position.
     */
    public void refreshPraiseList(SBrandShowListAdapter$ShowListHolder holder, final int position) {

        Logger.lLog().d("小头像局部刷新 item" + position);

        // Existing avatars are removed first, so repeated calls replace the row instead of
        // appending to it.
        if (holder.praiseContainer != null) {
            if (holder.praiseContainer.getChildCount() > 0) {
                holder.praiseContainer.removeAllViews();
            }
        }

        int width = SHelper.dp2px(context, 30.0F);
        // Each avatar slot is its width plus 20 px, matching the 10 px left and right margins set
        // in createPraiseAvatar. Example: a 600 px container with 90 px avatars fits 600 / 110 =
        // 5. A container not yet laid out has width 0 and fits none.
        int limit = holder.praiseContainer.getWidth() / (width + 20);
        int praisedNum = getItem(position).getPraisedNum();

        // A negative count hides the container. Zero leaves it visible but empty.
        if (praisedNum >= 0) {
            // Shows at most as many avatars as fit, taking them from the start of the praise list.
            int count = praisedNum > limit ? limit : praisedNum;

            for (int i = 0; i < count; i++) {
                SUserBaseInfo user = (SUserBaseInfo) getItem(position).getPraiseList().get(i);
                // 动态加入头像
                RoundImageView avatar = createPraiseAvatar(user, width);
                holder.praiseContainer.addView(avatar);
            }

            holder.praiseContainer.setVisibility(View.VISIBLE);
        } else {
            holder.praiseContainer.setVisibility(View.GONE);
        }

    }

    /**
     * @param user
     * @param size
     * @return RoundImageView
     */
    private RoundImageView createPraiseAvatar(SUserBaseInfo user, int size) {
        RoundImageView avatar = new RoundImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);

        // The margins add up to the 20 px that refreshPraiseList reserves per avatar slot.
        params.leftMargin = 10;
        params.rightMargin = 10;
        params.gravity = Gravity.CENTER;
        avatar.setLayoutParams(params);

        utils.loadUserHeadImage(context, avatar, user.getHeadPortrait());

        // The listener receives the praising user rather than a row position.
        avatar.setOnClickListener(new PraiseAvatarClickListener(this, user));

        return avatar;
    }

    public static void accessShowUnfollowDialog(SBrandShowListAdapter adapter, SBrandShowListAdapter$ShowListHolder holder,
            int position) {
        // Static entry point to the private showUnfollowDialog.
        adapter.showUnfollowDialog(holder, position);
    }

    /**
     * @param holder
     * @param position
     */
    private void showUnfollowDialog(final SBrandShowListAdapter$ShowListHolder holder, final int position) {

        CommItemDialog dialog = new CommItemDialog(activity);
        // The dialog has a single "取消关注" action.
        dialog.addAction(new CommItemDialog$ActionItem(new CommItemDialog(activity), activity, "取消关注", 0, ""));
        // The listener receives the holder and position, so it can act on this row's follow button
        // and data.
        dialog.setItemOnClickListener(new UnfollowDialogClickListener(this, holder, position));
        // showAtLocation(View parent, int gravity, int x, int y)
        dialog.showAtLocation(holder.followButton, Gravity.BOTTOM, 0, 0);
    }

    /**
     * @param picInfo
     * @return View
     */
    private View createPictureView(SShowPictureInfo picInfo) {

        // Inflated without a parent, so the root view gets no layout params from the XML layout.
        View convertView = LayoutInflater.from(context).inflate(2130903219, null);

        // 当前图片的宽高，单位px
        int imgHeight = 0;
        // The ratio type sets the image box inside the screenWidth square. Type 1 is square. Type
        // 2 is full height with width 3/4, and type 3 is full width with height 3/4. Type 4 is
        // full width with height 9/16, and type 5 is full height with width 9/16. Any other type
        // leaves both at 0. Example: screenWidth 1040 with type 4 gives 1040 x 585.
        int imgWidth = 0;

        // 根据比例对视图进行显示
        if (picInfo.getRatioType() == 1) {

            imgHeight = imgWidth = screenWidth;

        } else if (picInfo.getRatioType() == 2) {

            imgHeight = screenWidth;
            imgWidth = (int) (screenWidth * 1d * 3 / 4);

        } else if (picInfo.getRatioType() == 3) {

            imgWidth = screenWidth;
            imgHeight = (int) (screenWidth * 1d * 3 / 4);

        } else if (picInfo.getRatioType() == 4) {

            imgWidth = screenWidth;
            imgHeight = (int) (screenWidth * 1d * 9 / 16);

        } else if (picInfo.getRatioType() == 5) {

            imgHeight = screenWidth;
            imgWidth = (int) (screenWidth * 1d * 9 / 16);

        }

        FrameLayout container = (FrameLayout) convertView.findViewById(2131166360);
        // The frame is always a screenWidth square, whatever the ratio, so every pager page has
        // the same size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        layoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(layoutParams);

        // 展示基本图片
        ImageView image = (ImageView) convertView.findViewById(2131166357);
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.height = imgHeight;
        lp.width = imgWidth;
        image.setLayoutParams(lp);

        // Loads the picture's original URL into the sized image view.
        utils.loadGoodsBigImage(context, image, picInfo.getOriginalPicUrl());

        // 处理tag
        RelativeLayout tagsLayout = (RelativeLayout) convertView.findViewById(2131166361);
        // The tag list is iterated directly, so it must not be null.
        List<STagInfo> tagList = picInfo.getTagList();

        List<View> tagViews = new ArrayList<View>();

        for (STagInfo tagInfo : tagList) {

            final int direction = tagInfo.getDirection();
            final double x = tagInfo.getxPosition();
            // Tag positions are percentages of the image box plus the offset that centres the box
            // in the square. Example: screenWidth 1000 with type 2 gives a 750 x 1000 box. Then x
            // = 50 maps to 375 + 125 = 500, and y = 10 maps to 100 + 0 = 100.
            final double y = tagInfo.getyPosition();
            // 根据比例, 计算出区域绝对位置

            int xAbs = (int) (x * imgWidth * 1d / 100) + (screenWidth - imgWidth) / 2;
            int yAbs = (int) (y * imgHeight * 1d / 100) + (screenWidth - imgHeight) / 2;

            // 设置Tag的位置
            tagInfo.leftMargin = xAbs;
            // The pixel margins are written back into the tag info. That same object is then
            // passed to setData and reused for the layout params below.
            tagInfo.topMargin = yAbs;
            tagInfo.bottomMargin = 0;
            tagInfo.rightMargin = 0;

            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            STagView tagView = null;

            // Direction 1 builds the left-style tag view and direction 2 the right-style one.
            if (direction == 1) {
                // 设置 "左一"
                tagView = new STagViewLeft(activity, null);
            } else if (direction == 2) {
                // 设置"右一"
                tagView = new STagViewRight(activity, null);
            }

            // 设置标签内容
            tagView.setData(tagInfo);
            // 设置标签位置
            params.setMargins(tagInfo.leftMargin, tagInfo.topMargin, tagInfo.rightMargin, tagInfo.bottomMargin);
            // 加入容器
            tagsLayout.addView(tagView, params);

            // The image's click listener is set inside this loop, so an image gets one only when
            // its tag list has at least one entry.
            tagViews.add(tagView);
            // 设置tag监听事件
            bindTagClick(tagView);

            // 为图片设置点击事件
            image.setOnClickListener(new PictureTagLayoutClickListener(this, tagsLayout));
        }

        return convertView;
    }

    /** 为每个点设置点击事件 */
    private void bindTagClick(STagView tagView) {

        // The listener is given the tag view's data, the same STagInfo that carries the computed
        // margins.
        final STagInfo tagInfo = tagView.getData();

        tagView.setOnClickListener(new TagClickListener2(this, tagInfo));

    }

    /**
     * @param followFlag
     * @param holder
     */
    private void setFollowButton(int followFlag, final SBrandShowListAdapter$ShowListHolder holder) {

        // 根据关注状态设置关注按钮，-1 及其他值时隐藏
        switch (followFlag) {
            case -1:
                SHelper.gone(holder.followButton);
                break;

            case 0:
                // Each visible case calls vis, because a recycled row may have hidden the button
                // for a -1 or unknown flag.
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

            default:
                SHelper.gone(holder.followButton);
                break;
        }

    }

    public static SBrandShowListAdapter$IPraiseAnimation getPraiseAnimation(SBrandShowListAdapter adapter) {
        return adapter.praiseAnimation;
    }

    public static SShowInfo getCurrentShow(SBrandShowListAdapter adapter) {
        return adapter.currentShow;
    }

    /**
     * Returns the last bound row's page views as a raw ArrayList.
     */
    public static ArrayList getPictureViews(SBrandShowListAdapter adapter) {
        return adapter.pictureViews;
    }

    /**
     * Replaces any earlier callback. Passing null clears it.
     */
    public void setPrasiAnimation(SBrandShowListAdapter$IPraiseAnimation animation4) {
        this.praiseAnimation = animation4;
    }

    // 更新集合中的数据
    private void updateFollowFlags(long userId, int newFlag) {
        // Every post by the given user gets the new flag, so their follow buttons match once those
        // rows are bound again. Row views already on screen are not restyled here.
        if (shows != null && !shows.isEmpty()) {
            for (int i = 0; i < shows.size(); i++) {
                if (shows.get(i).getUserId() == userId) {
                    shows.get(i).setFollowFlag(newFlag);
                }
            }
        }
    }

    /**
     * @Description: 更新数据
     */
    public void updateInfo(String brandId, int index) {
        // Example: index 3 is sent as "2". An index of 0 or below is sent unchanged.
        if (index > 0) {
            index = index - 1;
        }
        // The task receives the brand id and the adjusted index as strings. Its callback is given
        // this adapter.
        new SGetBrandShowListTask(activity, new BrandListTaskCallback(this), false).execute(
                new String[]{brandId, String.valueOf(index)});
    }

    /**
     * Replaces the list without refreshing any views. The entries in positionMap and picAdapters
     * are keyed by position and are cleared.
     */
    public void setUserList(List<SShowInfo> shows) {
        this.shows = shows;
        positionMap.clear();
        picAdapters.clear();
    }

}
