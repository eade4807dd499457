/*
 * Shows one post's detail screen. It takes the post id from a deep link or an intent extra,
 * fetches the detail in the background, and then bindData fills the author header, a looping
 * picture pager with tag overlays, a thumbnail grid, the praise row and the comment list. Listener
 * and task classes in another package drive most interaction. They reach the activity's private
 * state through the public static get/set and call* bridges. showInfo, pictureList, commentList
 * and the paging counters are the shared state they read and replace. The detail must arrive, and
 * showInfo must be set, before bindData runs.
 */
package org.brirovio.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvovan.app.XiuApplication;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.brirovio.adapter.SCommentAdapter;
import org.brirovio.adapter.SCustomPagerAdapter;
import org.brirovio.adapter.SShowPicGridAdapter;
import org.brirovio.bean.SShowCommentInfo;
import org.brirovio.bean.SShowInfo;
import org.brirovio.bean.SShowPictureInfo;
import modules.show.bean.STagInfo;
import org.brirovio.bean.SUserBaseInfo;
import org.brirovio.common.SActivity;
import org.brirovio.modle.task.SChangeUserFollowStateTask;
import org.brirovio.modle.task.SCommonByPostTask;
import org.brirovio.modle.task.SGetShowCommentListTask;
import org.brirovio.modle.task.SGetShowDetailTask;
import org.brirovio.ui.activity.sUerCenter.SUserCenterActivity;
import org.brirovio.ui.view.ResizeRelativeLayout;
import org.brirovio.ui.view.SShowMenuPopup;
import org.brirovio.ui.view.STagView;
import org.brirovio.ui.view.STagViewLeft;
import org.brirovio.ui.view.STagViewRight;
import org.brirovio.ui.view.StringListPopup;
import org.brirovio.util.SHelper;
import org.brirovio.util.SLog;
import org.brirovio.util.SToast;
import org.brirovio.util.SUtil;
import org.valvovan.util.Utils;
import org.valvovan.view.ActionItem;
import com.valvovan.commLib.widget.FlowListView;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import unnamed.DetailHandler;
import unnamed.PraiseHeadsLayoutListener;
import unnamed.PraiseCountClickListener;
import unnamed.PraiseClickListener;
import unnamed.CommentItemClickListener;
import unnamed.CommentItemLongClickListener;
import unnamed.CommentEditorActionListener;
import unnamed.CommentTextWatcher;
import unnamed.SendClickListener;
import unnamed.ActionIconClickListener;
import unnamed.ScrollToBottomRunnable;
import unnamed.ShowDetailLoadListener;
import unnamed.ShowDetailReloadListener;
import unnamed.CommentMenuItemClickListener;
import unnamed.CommentMenuAdapter;
import unnamed.ReportItemClickListener;
import unnamed.PraiseUserClickListener;
import unnamed.PictureClickListener;
import unnamed.TagClickListener;
import unnamed.CancelFollowItemClickListener;
import unnamed.AddCommentListener;
import unnamed.FollowStateListener;
import unnamed.DetailRefreshListener;
import unnamed.CommentListLoadListener;
import unnamed.ShowMenuItemClickListener;
import unnamed.MenuButtonClickListener;
import unnamed.AuthorClickListener;
import unnamed.FollowClickListener;
import unnamed.PicturePageChangeListener;
import unnamed.PicGridItemClickListener;
import unnamed.MenuBackReceiver;

/**
 * The activity implements KeyboardChangeListener so the root ResizeRelativeLayout can report size
 * changes. onKeyboardChange uses those reports to reset the reply target.
 */
public class SDetailActivity
  extends SActivity
  implements ResizeRelativeLayout.KeyboardChangeListener
{
  /**
   * Device id read in onCreate and sent as the second argument of every detail request.
   */
  public String deviceId;
  private XiuApplication app;
  private String currentUid;
  private ImageLoader imageLoader;
  /**
   * Post id taken from the launching intent; it stays -1 when the extra is absent or the deep-link
   * value will not parse.
   */
  private int showId;
  private LinearLayout headerLayout;
  private ViewPager picturePager;
  private GridView picGrid;
  /**
   * Thumbnail edge in pixels, computed only when the post has more than one picture.
   */
  private int gridItemSize;
  private FlowListView commentListView;
  private SShowMenuPopup menuPopup;
  private PullToRefreshScrollView scrollView;
  private RoundImageView headImage;
  private TextView nameText;
  private TextView dateText;
  private TextView followButton;
  private LinearLayout praiseHeadsLayout;
  /**
   * Whether the current user has praised the post: 1 selects the praised style in bindData, and
   * any other value selects the not-praised style.
   */
  private int praiseFlag;
  private int sideMargin;
  private Button menuButton;
  private Button sendButton;
  /**
   * Edge of the square picture area in pixels: screen width minus a side margin on each side.
   */
  private int pictureSize;
  private ImageView actionIcon;
  private ImageView praiseIcon;
  private ImageView moreIcon;
  private EditText commentInput;
  private int pictureCount;
  /**
   * Set from the TO_BOTTOM extra and cleared after the first bind, so later reloads do not scroll
   * again.
   */
  private boolean scrollToBottom;
  private boolean showKeyboard;
  private AnimationDrawable animDrawable;
  private LinearLayout praiseLayout;
  private RelativeLayout praiseRow;
  private TextView contentText;
  private TextView praiseText;
  private TextView praiseCountText;
  /**
   * Pager position of the first real picture. It starts at 1 because bindData puts a copy of the
   * last picture at position 0 when there are several pictures; with a single picture it becomes
   * 0.
   */
  private int currentPageIndex = 1;
  private SShowInfo showInfo;
  private List<SShowCommentInfo> commentList;
  private List<SShowPictureInfo> pictureList;
  private SCommentAdapter commentAdapter;
  private MenuBackReceiver receiver;
  private SShowPicGridAdapter picGridAdapter;
  /**
   * Comment page counter that listener classes read and write through the static accessors. It
   * starts at 1 in the constructor.
   */
  private int commentPageNo;
  /**
   * User id a new comment replies to; an empty value means a plain comment, and submitComment then
   * omits toUserId.
   */
  private String replyUserId;
  /**
   * Flag set and read by listener classes through the static accessors; it starts false.
   */
  private boolean commentSending;
  /**
   * Pages handed to the pager adapter, built in bindData. With several pictures it has two more
   * entries than pictureList.
   */
  public ArrayList<View> pageViews;
  private Context context;
  private int commentPage;
  
  /**
   * The receiver is created here so onCreate can register it and onDestroy can unregister the same
   * instance.
   */
  public SDetailActivity()
  {
    this.commentPageNo = 1;
    this.commentSending = false;
    this.receiver = new MenuBackReceiver(this);
  }
  
  /**
   * Field initializers run before the constructor body, so the handler exists before any task can
   * post to it.
   */
  private Handler handler = new DetailHandler(this);
  
  // Static accessors used by the listener and task callback classes.
  public static XiuApplication getApp(SDetailActivity activity)
  {
    return activity.app;
  }
  
  public static int getShowId(SDetailActivity activity)
  {
    return activity.showId;
  }
  
  public static void setShowInfo(SDetailActivity activity, SShowInfo showInfo)
  {
    activity.showInfo = showInfo;
  }
  
  public static SShowInfo getShowInfo(SDetailActivity activity)
  {
    return activity.showInfo;
  }
  
  public static LinearLayout getHeaderLayout(SDetailActivity activity)
  {
    return activity.headerLayout;
  }
  
  public static PullToRefreshScrollView getScrollView(SDetailActivity activity)
  {
    return activity.scrollView;
  }
  
  public static SShowMenuPopup getMenuPopup(SDetailActivity activity)
  {
    return activity.menuPopup;
  }
  
  public static TextView getPraiseCountText(SDetailActivity activity)
  {
    return activity.praiseCountText;
  }
  
  public static TextView getPraiseText(SDetailActivity activity)
  {
    return activity.praiseText;
  }
  
  public static LinearLayout getPraiseHeadsLayout(SDetailActivity activity)
  {
    return activity.praiseHeadsLayout;
  }
  
  public static RelativeLayout getPraiseRow(SDetailActivity activity)
  {
    return activity.praiseRow;
  }
  
  public static ImageView getActionIcon(SDetailActivity activity)
  {
    return activity.actionIcon;
  }
  
  public static ImageView getMoreIcon(SDetailActivity activity)
  {
    return activity.moreIcon;
  }
  
  public static ImageView getPraiseIcon(SDetailActivity activity)
  {
    return activity.praiseIcon;
  }
  
  public static EditText getCommentInput(SDetailActivity activity)
  {
    return activity.commentInput;
  }
  
  public static SCommentAdapter getCommentAdapter(SDetailActivity activity)
  {
    return activity.commentAdapter;
  }
  
  public static SShowPicGridAdapter getPicGridAdapter(SDetailActivity activity)
  {
    return activity.picGridAdapter;
  }
  
  public static List getCommentList(SDetailActivity activity)
  {
    return activity.commentList;
  }
  
  public static void setCommentList(SDetailActivity activity, List list)
  {
    activity.commentList = list;
  }
  
  public static void setCommentPageNo(SDetailActivity activity, int pageNo)
  {
    activity.commentPageNo = pageNo;
  }
  
  public static int getCommentPageNo(SDetailActivity activity)
  {
    return activity.commentPageNo;
  }
  
  public static List getPictureList(SDetailActivity activity)
  {
    return activity.pictureList;
  }
  
  public static void setPictureList(SDetailActivity activity, List list)
  {
    activity.pictureList = list;
  }
  
  public static void setPraiseFlag(SDetailActivity activity, int praiseFlag)
  {
    activity.praiseFlag = praiseFlag;
  }
  
  public static int getPraiseFlag(SDetailActivity activity)
  {
    return activity.praiseFlag;
  }
  
  public static void setCommentPage(SDetailActivity activity, int commentPage)
  {
    activity.commentPage = commentPage;
  }
  
  public static int getCommentPage(SDetailActivity activity)
  {
    return activity.commentPage;
  }
  
  public static ViewPager getPicturePager(SDetailActivity activity)
  {
    return activity.picturePager;
  }
  
  public static boolean isShowKeyboard(SDetailActivity activity)
  {
    return activity.showKeyboard;
  }
  
  public static void setShowKeyboard(SDetailActivity activity, boolean showKeyboard)
  {
    activity.showKeyboard = showKeyboard;
  }
  
  public static String getCurrentUid(SDetailActivity activity)
  {
    return activity.currentUid;
  }
  
  public static void setReplyUserId(SDetailActivity activity, String replyUserId)
  {
    activity.replyUserId = replyUserId;
  }
  
  public static void setPictureCount(SDetailActivity activity, int pictureCount)
  {
    activity.pictureCount = pictureCount;
  }
  
  public static int getPictureCount(SDetailActivity activity)
  {
    return activity.pictureCount;
  }
  
  public static void setCurrentPageIndex(SDetailActivity activity, int index)
  {
    activity.currentPageIndex = index;
  }
  
  public static int getCurrentPageIndex(SDetailActivity activity)
  {
    return activity.currentPageIndex;
  }
  
  public static void setCommentSending(SDetailActivity activity, boolean sending)
  {
    activity.commentSending = sending;
  }
  
  public static boolean isCommentSending(SDetailActivity activity)
  {
    return activity.commentSending;
  }
  
  public static AnimationDrawable getAnimDrawable(SDetailActivity activity)
  {
    return activity.animDrawable;
  }
  
  public static Handler getHandler(SDetailActivity activity)
  {
    return activity.handler;
  }
  
  /**
   * currentUid is read again on every resume, so the own-comment check in showCommentMenu follows
   * a login made on another screen.
   */
  protected void onResume()
  {
    super.onResume();
    this.currentUid = this.app.getUid();
  }
  
  /**
   * Order matters here: showId, deviceId and the views must all be ready before loadShowDetail
   * starts the request, because the request and its callback depend on them.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.flag = 10;
    IntentFilter filter = new IntentFilter();
    // The receiver listens for two menu broadcast actions and is unregistered in onDestroy.
    filter.addAction("S_MENU_GO_BACK_HOME");
    filter.addAction("S_MENU_GO_BACK_SHOW_HOME");
    registerReceiver(this.receiver, filter);
    setContentView(2130903221);
    this.animDrawable = ((AnimationDrawable)getResources().getDrawable(2130968598));
    this.app = XiuApplication.getAppInstance();
    this.context = this;
    this.deviceId = Utils.getDeviceId(this);
    Intent intent = getIntent();
    // A VIEW intent is a deep link that carries the id as the showid query parameter. Any other
    // launch passes it as the SHOW_ID int extra.
    if ("android.intent.action.VIEW".equals(intent.getAction()))
    {
      Uri uri = intent.getData();
      if (uri != null)
      {
        String showIdParam = uri.getQueryParameter("showid");
        SLog.e(showIdParam + "");
        // showId is reset to -1 before parsing so a missing or malformed parameter leaves -1, not
        // a stale value. If the VIEW intent has no data URI, this branch is skipped and showId
        // keeps its field default of 0.
        this.showId = -1;
        if (showIdParam != null)
        {
          try
          {
            // Surrounding spaces are trimmed first, so " 42 " parses as 42. A value such as "42a"
            // throws NumberFormatException, which is swallowed, and -1 is kept.
            this.showId = Integer.parseInt(showIdParam.trim());
          }
          catch (NumberFormatException e) {}
        }
      }
    }
    else
    {
      this.showId = intent.getIntExtra("SHOW_ID", -1);
    }
    this.scrollToBottom = intent.getBooleanExtra("TO_BOTTOM", false);
    this.showKeyboard = intent.getBooleanExtra("SHOW_KB", false);
    this.imageLoader = ImageLoader.getInstance();
    initTitle("秀详情");
    // Views are looked up before loading because the detail callback binds data straight into
    // these fields.
    initViews();
    loadShowDetail();
  }
  
  private void initViews()
  {
    this.headerLayout = ((LinearLayout)findViewById(2131166366));
    this.scrollView = ((PullToRefreshScrollView)findViewById(2131166369));
    this.menuButton = ((Button)findViewById(2131166401));
    this.headImage = ((RoundImageView)findViewById(2131166372));
    this.nameText = ((TextView)findViewById(2131166373));
    this.dateText = ((TextView)findViewById(2131166374));
    this.followButton = ((TextView)findViewById(2131166375));
    this.contentText = ((TextView)findViewById(2131166377));
    this.praiseCountText = ((TextView)findViewById(2131166384));
    this.praiseText = ((TextView)findViewById(2131166380));
    this.commentListView = ((FlowListView)findViewById(2131166292));
    this.actionIcon = ((ImageView)findViewById(2131166381));
    this.praiseIcon = ((ImageView)findViewById(2131166379));
    this.moreIcon = ((ImageView)findViewById(2131166340));
    this.sendButton = ((Button)findViewById(2131166367));
    this.commentInput = ((EditText)findViewById(2131166368));
    this.praiseLayout = ((LinearLayout)findViewById(2131166378));
    this.praiseHeadsLayout = ((LinearLayout)findViewById(2131166385));
    this.praiseRow = ((RelativeLayout)findViewById(2131166382));
    this.picGrid = ((GridView)findViewById(2131166281));
    this.sideMargin = ((int)getResources().getDimension(2131230771));
    // For example, a 1080-pixel-wide screen with a 30-pixel margin gives 1080 - 60 = 1020. The
    // pager is then fixed to 1020 by 1020, and createPictureView uses the same value.
    this.pictureSize = (SHelper.getScrrenW(this) - this.sideMargin * 2);
    this.picturePager = ((ViewPager)findViewById(2131166376));
    this.picturePager.setLayoutParams(new LinearLayout.LayoutParams(this.pictureSize, this.pictureSize));
  }
  
  /**
   * The request is only started when a network is available; otherwise nothing happens and no
   * message is shown. ShowDetailLoadListener receives the result.
   */
  private void loadShowDetail()
  {
    if (SUtil.checkNetworkInfo(this))
    {
      SGetShowDetailTask _showDetailTask = new SGetShowDetailTask(this, new ShowDetailLoadListener(this));
      _showDetailTask.execute(new String[] { this.showId + "", this.deviceId });
    }
  }
  
  /**
   * Entry point for the detail callback. It has to call setShowInfo before this, because bindData
   * dereferences showInfo throughout.
   */
  public static void callBindData(SDetailActivity activity)
  {
    activity.bindData();
  }
  
  private void bindData()
  {
    // Mode BOTH lets the scroll view be pulled at either end, and DetailRefreshListener handles
    // both gestures.
    this.scrollView.setMode(PullToRefreshBase.Mode.BOTH);
    this.scrollView.setOnRefreshListener(new DetailRefreshListener(this));
    ResizeRelativeLayout layout = (ResizeRelativeLayout)findViewById(2131166364);
    layout.setOnKeyboardChangeListener(this);
    // Popup sized -2 by -2, which is WRAP_CONTENT in both directions, with three navigation
    // entries handled by ShowMenuItemClickListener.
    this.menuPopup = new SShowMenuPopup(this, -2, -2);
    this.menuPopup.addActionItem(2130838094, "秀客首页");
    this.menuPopup.addActionItem(2130838092, "搜索");
    this.menuPopup.addActionItem(2130838091, "首页");
    this.menuPopup.setOnShowMenuItemClickListener(new ShowMenuItemClickListener(this));
    SHelper.vis(this.menuButton);
    this.menuButton.setOnClickListener(new MenuButtonClickListener(this));
    this.imageLoader.displayImage(this.showInfo.getHeadPortrait(), this.headImage);
    // One listener instance serves both the avatar and the name, so tapping either opens the
    // author.
    AuthorClickListener foAuthorListener = new AuthorClickListener(this);
    this.headImage.setOnClickListener(foAuthorListener);
    this.nameText.setText(this.showInfo.getPetName());
    this.nameText.setOnClickListener(foAuthorListener);
    this.dateText.setText(this.showInfo.getPublishDate());
    updateFollowButton(this.showInfo.getFollowFlag());
    this.followButton.setOnClickListener(new FollowClickListener(this));
    this.pictureList = this.showInfo.getPictureList();
    this.pictureCount = this.pictureList.size();
    this.pageViews = new ArrayList();
    // Several pictures are laid out as [last, all pictures, first]. For A, B, C the pages are C,
    // A, B, C, A, and the pager starts at index 1, which shows A. The duplicate ends give the
    // page-change listener a neighbour on each side of the real pictures.
    if (this.pictureCount > 1)
    {
      View pictureLastView = createPictureView(this.pictureList.get(this.pictureCount - 1));
      this.pageViews.add(pictureLastView);
      for (SShowPictureInfo pictureInfo : this.pictureList)
      {
        View pictureView = createPictureView(pictureInfo);
        this.pageViews.add(pictureView);
      }
      View pictureFirstView = createPictureView(this.pictureList.get(0));
      this.pageViews.add(pictureFirstView);
    }
    else
    {
      View pictureView = createPictureView(this.pictureList.get(0));
      this.pageViews.add(pictureView);
      // With a single picture there are no padding pages, so the real picture sits at index 0.
      this.currentPageIndex = 0;
    }
    SCustomPagerAdapter pagerAdapter = new SCustomPagerAdapter(this.pageViews);
    this.picturePager.setAdapter(pagerAdapter);
    this.picturePager.setCurrentItem(this.currentPageIndex);
    this.picturePager.setOnPageChangeListener(new PicturePageChangeListener(this));
    if (this.pictureList.size() > 1)
    {
      // Six margins are removed before dividing by five. For example, with a 1080-pixel screen and
      // a 30-pixel margin: (1080 - 180) / 5 = 180 pixels per thumbnail. A single picture hides the
      // grid instead.
      this.gridItemSize = ((SHelper.getScrrenW(this) - this.sideMargin * 6) / 5);
      this.picGridAdapter = new SShowPicGridAdapter(this, this.pictureList, this.gridItemSize);
      this.picGrid.setAdapter(this.picGridAdapter);
      this.picGrid.setSelection(0);
      this.picGrid.setOnItemClickListener(new PicGridItemClickListener(this));
    }
    else
    {
      SHelper.gone(this.picGrid);
    }
    if (TextUtils.isEmpty(this.showInfo.getContent()))
    {
      SHelper.gone(this.contentText);
    }
    else
    {
      this.contentText.setText(this.showInfo.getContent());
    }
    this.praiseFlag = this.showInfo.getPraiseFlag();
    // The praise heads depend on the layout's width, which is only known after layout. The global
    // layout listener therefore triggers refreshPraiseHeads after layout, not at bind time.
    ViewTreeObserver praiseHeadsViewTreeObserver = this.praiseHeadsLayout.getViewTreeObserver();
    praiseHeadsViewTreeObserver.addOnGlobalLayoutListener(new PraiseHeadsLayoutListener(this));
    if (this.praiseFlag == 1)
    {
      this.praiseText.setText("已赞");
      this.praiseText.setTextColor(getResources().getColor(2131427374));
      this.praiseIcon.setImageResource(2130838116);
    }
    else
    {
      this.praiseText.setText("赞Ta");
      this.praiseText.setTextColor(getResources().getColor(2131427383));
      this.praiseIcon.setImageResource(2130838117);
    }
    // The count text and the praise row are shown only for a positive praise count; zero hides
    // both.
    if (this.showInfo.getPraisedNum() > 0)
    {
      SHelper.vis(this.praiseCountText, this.praiseRow);
      this.praiseCountText.setText(this.showInfo.getPraisedNum() + "");
    }
    else
    {
      SHelper.gone(this.praiseCountText, this.praiseRow);
    }
    this.praiseCountText.setOnClickListener(new PraiseCountClickListener(this));
    this.praiseLayout.setOnClickListener(new PraiseClickListener(this));
    // The list and page number come from the detail payload, so comments loaded later through
    // loadComments continue from this page.
    this.commentList = this.showInfo.getCommentList();
    this.commentPage = this.showInfo.getCommentPage();
    this.commentAdapter = new SCommentAdapter(this, this.commentList);
    this.commentListView.setAdapter(this.commentAdapter);
    this.commentListView.setOnItemClickListener(new CommentItemClickListener(this));
    this.commentListView.setOnItemLongClickListener(new CommentItemLongClickListener(this));
    // 6 is EditorInfo.IME_ACTION_DONE. CommentEditorActionListener receives the Done key press.
    this.commentInput.setImeOptions(6);
    this.commentInput.setOnEditorActionListener(new CommentEditorActionListener(this));
    this.commentInput.addTextChangedListener(new CommentTextWatcher(this));
    this.sendButton.setOnClickListener(new SendClickListener(this));
    this.actionIcon.setOnClickListener(new ActionIconClickListener(this));
    // The header and scroll view are only made visible once every part is bound.
    SHelper.vis(this.headerLayout, this.scrollView);
    if (this.scrollToBottom)
    {
      // Posting defers the scroll until after the current message finishes, so the newly bound
      // views have been laid out and the bottom position is known.
      new Handler().post(new ScrollToBottomRunnable(this));
      this.scrollToBottom = false;
    }
  }
  
  /**
   * A result for request code 3 with RESULT_OK (-1) fetches the detail again.
   * ShowDetailReloadListener handles the result instead of the first-load listener, and nothing is
   * fetched when the network is down.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if ((requestCode == 3) && (resultCode == -1) && SUtil.checkNetworkInfo(this))
    {
      SGetShowDetailTask _showDetailTask = new SGetShowDetailTask(this, new ShowDetailReloadListener(this));
      _showDetailTask.execute(new String[] { this.showId + "", this.deviceId });
    }
  }
  
  public static void callShowCommentMenu(SDetailActivity activity, SShowCommentInfo comment, int position)
  {
    activity.showCommentMenu(comment, position);
  }
  
  /**
   * The comment menu offers one action. The comment's author id is turned into a string and
   * compared with currentUid: a match offers delete, and anything else offers report. isMy and
   * position pass on to CommentMenuItemClickListener, which acts on the choice and closes the
   * dialog.
   */
  private void showCommentMenu(SShowCommentInfo comment, int position)
  {
    String me = comment.getUserId() + "";
    boolean isMy;
    if (me.equals(this.currentUid)) {
      isMy = true;
    } else {
      isMy = false;
    }
    // The dialog is created with a style resource and closes when the user taps outside it.
    Dialog dialog = new Dialog(this, 2131361810);
    ArrayList<String> menus = new ArrayList();
    if (isMy) {
      menus.add("删除");
    } else {
      menus.add("举报");
    }
    View menuView = LayoutInflater.from(this).inflate(2130903176, null);
    ListView menuList = (ListView)menuView.findViewById(2131166122);
    menuList.setOnItemClickListener(new CommentMenuItemClickListener(this, isMy, comment, dialog, position));
    menuList.setAdapter(new CommentMenuAdapter(this, menus));
    dialog.setContentView(menuView);
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }
  
  public static void callShowReportPopup(SDetailActivity activity, String commentId, int type, String bottomPosition)
  {
    activity.showReportPopup(commentId, type, bottomPosition);
  }
  
  /**
   * Lists five report reasons in a popup anchored at the bottom (gravity 80 is Gravity.BOTTOM).
   * ReportItemClickListener receives type, bottomPosition and commentId so it can file the report
   * for the right item.
   */
  private void showReportPopup(String commentId, int type, String bottomPosition)
  {
    StringListPopup popupWindow = new StringListPopup(this, "请选择举报的原因");
    popupWindow.addAction(new ActionItem(this, "营销广告", 0, ""));
    popupWindow.addAction(new ActionItem(this, "淫秽色情", 0, ""));
    popupWindow.addAction(new ActionItem(this, "虚假信息", 0, ""));
    popupWindow.addAction(new ActionItem(this, "政治敏感", 0, ""));
    popupWindow.addAction(new ActionItem(this, "其他", 0, ""));
    popupWindow.setItemOnClickListener(new ReportItemClickListener(this, type, bottomPosition, commentId, popupWindow));
    popupWindow.showAtLocation(this.headerLayout, 80, 0, 0);
  }
  
  /**
   * Builds one square avatar for the praise row. The 10-pixel left and right margins are the extra
   * 20 pixels that refreshPraiseHeads allows for each head; gravity 17 is Gravity.CENTER.
   */
  private RoundImageView createHeadView(SUserBaseInfo user, int size)
  {
    RoundImageView headView = new RoundImageView(this);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
    params.leftMargin = 10;
    params.rightMargin = 10;
    params.gravity = 17;
    headView.setLayoutParams(params);
    
    Utils.getInstance().loadUserHeadImage(this, headView, user.getHeadPortrait());
    final SUserBaseInfo infoRef = user;
    // Each avatar gets its own listener bound to that user, so a tap opens the matching profile.
    headView.setOnClickListener(new PraiseUserClickListener(this, infoRef));
    return headView;
  }
  
  /**
   * Builds one pager page: a square frame of pictureSize holding the image, sized to its ratio
   * type and centred, with its tags placed on top. Types 2 and 5 keep the full height and narrow
   * the width; types 3 and 4 keep the full width and shorten the height. With pictureSize 1020,
   * type 3 gives 1020 by 765, and type 4 gives 1020 by 573, since 573.75 is truncated.
   */
  private View createPictureView(SShowPictureInfo pictureInfo)
  {
    View pictureView = View.inflate(this, 2130903219, null);
    int type = pictureInfo.getRatioType();
    int pictureWidth = 0;
    int pictureHeight = 0;
    // A ratio type outside 1 to 5 matches no case, so width and height stay 0.
    switch (type)
    {
    case 1: 
      pictureWidth = this.pictureSize;
      pictureHeight = this.pictureSize;
      break;
    case 2: 
      pictureHeight = this.pictureSize;
      pictureWidth = (int)(this.pictureSize * 1.0D * 3.0D / 4.0D);
      break;
    case 3: 
      pictureWidth = this.pictureSize;
      pictureHeight = (int)(this.pictureSize * 1.0D * 3.0D / 4.0D);
      break;
    case 4: 
      pictureWidth = this.pictureSize;
      pictureHeight = (int)(this.pictureSize * 1.0D * 9.0D / 16.0D);
      break;
    case 5: 
      pictureHeight = this.pictureSize;
      pictureWidth = (int)(this.pictureSize * 1.0D * 9.0D / 16.0D);
    }
    // The outer frame is always pictureSize square, whatever the ratio type, so every page in the
    // pager has the same size.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.pictureSize, this.pictureSize);
    params.gravity = 17;
    FrameLayout mainLayout = (FrameLayout)pictureView.findViewById(2131166360);
    mainLayout.setLayoutParams(params);
    ImageView pictureImageView = (ImageView)pictureView.findViewById(2131166357);
    ViewGroup.LayoutParams piLayoutParams = pictureImageView.getLayoutParams();
    piLayoutParams.height = pictureHeight;
    piLayoutParams.width = pictureWidth;
    pictureImageView.setLayoutParams(piLayoutParams);
    Utils.getInstance().loadGoodsBigImage(this, pictureImageView, pictureInfo.getOriginalPicUrl());
    RelativeLayout tagLayout = (RelativeLayout)pictureView.findViewById(2131166361);
    
    List<STagInfo> tagList = pictureInfo.getTagList();
    List<STagView> tagViewList = new ArrayList();
    // Tag positions are stored as percentages of the displayed image. Each offset adds half the
    // unused frame space so the tag lands on the centred image. For example, type 4 at pictureSize
    // 1020 gives height 573; y = 50 becomes 286 + (1020 - 573) / 2 = 286 + 223 = 509 pixels.
    for (STagInfo tagInfo : tagList)
    {
      STagView tagView = null;
      int direction = tagInfo.getDirection();
      double xPosition = tagInfo.getxPosition();
      double yPosition = tagInfo.getyPosition();
      int xOffset = (int)(xPosition * pictureWidth * 1.0D / 100.0D);
      xOffset += (this.pictureSize - pictureWidth) / 2;
      int yOffset = (int)(pictureHeight * yPosition * 1.0D / 100.0D);
      yOffset += (this.pictureSize - pictureHeight) / 2;
      // The computed margins are written back onto the tag info before setData, so the tag view
      // receives its final position along with the data.
      tagInfo.leftMargin = xOffset;
      tagInfo.topMargin = yOffset;
      tagInfo.bottomMargin = 0;
      tagInfo.rightMargin = 0;
      RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(-2, -2);
      // Direction 1 creates the left-facing tag view and direction 2 the right-facing one.
      switch (direction)
      {
      case 1: 
        tagView = new STagViewLeft(this, null);
        break;
      case 2: 
        tagView = new STagViewRight(this, null);
        break;
      }
      tagView.setData(tagInfo);
      tagParams.setMargins(tagInfo.leftMargin, tagInfo.topMargin, tagInfo.rightMargin, tagInfo.bottomMargin);
      tagLayout.addView(tagView, tagParams);
      tagViewList.add(tagView);
      bindTagClick(tagView);
    }
    // Tapping the picture hands the tag layout to PictureClickListener.
    pictureImageView.setOnClickListener(new PictureClickListener(this, tagLayout));
    return pictureView;
  }
  
  /**
   * The tag data is read once here, so the click listener keeps the tag that was set on this view.
   */
  private void bindTagClick(STagView tagView)
  {
    final STagInfo tag = tagView.getData();
    tagView.setOnClickListener(new TagClickListener(this, tag));
  }
  
  public static void callShowCancelFollowDialog(SDetailActivity activity)
  {
    activity.showCancelFollowDialog();
  }
  
  /**
   * Offers a single unfollow action in a dialog anchored at the bottom of the screen.
   * CancelFollowItemClickListener handles the choice.
   */
  private void showCancelFollowDialog()
  {
    CommItemDialog dialog = new CommItemDialog(this);
    dialog.addAction(new CommItemDialog(this).new ActionItem(this, "取消关注", 0, ""));
    dialog.setItemOnClickListener(new CancelFollowItemClickListener(this));
    dialog.showAtLocation(this.headerLayout, 80, 0, 0);
  }
  
  public static void callUpdateFollowButton(SDetailActivity activity, int isFollow)
  {
    activity.updateFollowButton(isFollow);
  }
  
  /**
   * The follow state maps to the button as follows: 0 shows the follow prompt, 1 shows the
   * followed style, and -1 hides the button. Other values leave the button unchanged. Neither the
   * 0 nor the 1 branch makes a hidden button visible again.
   */
  private void updateFollowButton(int isFollow)
  {
    switch (isFollow)
    {
    case 0: 
      this.followButton.setText("+关注");
      this.followButton.setTextColor(getResources().getColor(2131427374));
      this.followButton.setBackgroundResource(2130838021);
      break;
    case 1: 
      this.followButton.setText("已关注");
      this.followButton.setTextColor(getResources().getColor(2131427383));
      this.followButton.setBackgroundResource(2130838022);
      break;
    case -1: 
      SHelper.gone(this.followButton);
    }
  }
  
  /**
   * When the first size exceeds the second and the input holds only whitespace, the reply target
   * is dropped and the plain-comment hint returns. Text the user has typed keeps its reply target.
   */
  public void onKeyboardChange(int l, int b)
  {
    String content = this.commentInput.getText().toString().trim();
    if ((l > b) && (TextUtils.isEmpty(content)))
    {
      this.replyUserId = "";
      this.commentInput.setHint("添加评论......");
    }
  }
  
  public static void callRefreshPraiseHeads(SDetailActivity activity)
  {
    activity.refreshPraiseHeads();
  }
  
  /**
   * Rebuilds the praise avatars to fit the measured row width. Each head needs headImageSize plus
   * 20 pixels of margin. For example, a 600-pixel row with 90-pixel heads fits 600 / 110 = 5
   * heads, and the count is the smaller of that and the praise count.
   */
  private void refreshPraiseHeads()
  {
    // Old avatars are removed first because this runs on every global layout, and the heads would
    // otherwise pile up.
    this.praiseHeadsLayout.removeAllViews();
    
    int headImageSize = SHelper.dp2px(this.context, 30.0F);
    int praiseViewMaxW = this.praiseHeadsLayout.getWidth();
    int headViewMaxCount = praiseViewMaxW / (headImageSize + 20);
    int praisedCount = this.showInfo.getPraisedNum();
    if (praisedCount > 0)
    {
      int headCount = Math.min(headViewMaxCount, praisedCount);
      for (int index = 0; index < headCount; index++)
      {
        RoundImageView headView = createHeadView((SUserBaseInfo)this.showInfo.getPraiseList().get(index), headImageSize);
        this.praiseHeadsLayout.addView(headView);
      }
    }
  }
  
  public static void callSubmitComment(SDetailActivity activity)
  {
    activity.submitComment();
  }
  
  /**
   * A comment is sent only if the trimmed text is non-empty and a network is available; each
   * failing check shows a toast and sends nothing. The content is URL-encoded before it goes into
   * the form. toUserId is added only when a reply target is set.
   */
  private void submitComment()
  {
    String content = this.commentInput.getText().toString().trim();
    if (TextUtils.isEmpty(content))
    {
      SToast.s(this, "评论内容为空");
    }
    else if (!SUtil.checkNetworkInfo(this))
    {
      SToast.s(this, "网络已断开");
    }
    else
    {
      List<BasicNameValuePair> nameValuePairs = new ArrayList();
      String nameVal = URLEncoder.encode(content);
      
      nameValuePairs.add(new BasicNameValuePair("content", nameVal));
      nameValuePairs.add(new BasicNameValuePair("showId", this.showId + ""));
      if (!TextUtils.isEmpty(this.replyUserId)) {
        nameValuePairs.add(new BasicNameValuePair("toUserId", this.replyUserId + ""));
      }
      SCommonByPostTask _commonByPostTask = new SCommonByPostTask(this, new AddCommentListener(this), true);
      String url = "http://api.example/showCommnet/addComment.html";
      _commonByPostTask.execute(new Object[] { url, nameValuePairs });
      // The input is cleared as soon as the request starts, without waiting for AddCommentListener
      // to report the outcome.
      this.commentInput.setText("");
    }
  }
  
  public static void callChangeFollowState(SDetailActivity activity)
  {
    activity.changeFollowState();
  }
  
  /**
   * Sends the current follow flag together with the author's id; the task decides from the flag
   * which change to make. FollowStateListener handles the result.
   */
  private void changeFollowState()
  {
    SChangeUserFollowStateTask _changeUserFollowStateTask = new SChangeUserFollowStateTask(this, new FollowStateListener(this));
    _changeUserFollowStateTask.execute(new String[] { this.showInfo.getFollowFlag() + "", this.showInfo.getUserId() + "" });
  }
  
  public static void callReloadDetail(SDetailActivity activity)
  {
    activity.reloadDetail();
  }
  
  /**
   * Repeats the first-load request, so a reload goes through the same network check and the same
   * callback as the initial load.
   */
  private void reloadDetail()
  {
    loadShowDetail();
  }
  
  public static void callLoadComments(SDetailActivity activity, int page)
  {
    activity.loadComments(page);
  }
  
  /**
   * Requests one page of comments for this post. The page number also goes to
   * CommentListLoadListener so it knows which page came back.
   */
  private void loadComments(int page)
  {
    SGetShowCommentListTask _getShowCommentListTask = new SGetShowCommentListTask(this, new CommentListLoadListener(this, page));
    Integer[] params = { Integer.valueOf(this.showId), Integer.valueOf(page) };
    _getShowCommentListTask.execute(params);
  }
  
  public static void callOpenUserCenter(SDetailActivity activity, String uid)
  {
    activity.openUserCenter(uid);
  }
  
  /**
   * Opens the given user's profile, passing the id in the user_id extra.
   */
  private void openUserCenter(String uid)
  {
    startActivity(new Intent(this, SUserCenterActivity.class).putExtra("user_id", uid));
  }
  
  /**
   * Unregisters the receiver that onCreate registered; skipping this would leave the receiver
   * registered after the activity is gone.
   */
  protected void onDestroy()
  {
    unregisterReceiver(this.receiver);
    super.onDestroy();
  }
}
