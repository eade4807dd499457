/*
 * Shows the comments for one show, loads them a page at a time through a CommentPresenter, and
 * lets the user post, reply to, delete or report comments. handleIntent reads the show id and an
 * optional reply target, then asks for the first page. Results come back in onCommentListLoaded,
 * which passes them to showCommentList to rebuild the adapter on page 1 or append later pages.
 * Refresh, load-more and a successful post all share pageNum: each reset sets it to 1, and each
 * non-empty page shown moves it forward. Leaving by the back key or the title button returns
 * RESULT_OK once a comment has been posted or deleted here.
 */
package com.valvovan.app.moduleshow.show.view.activity.sDetail.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RippleEffect.RippleView;
import com.pla.PLAAdapterView;
import com.pla.PLALoadMoreListView;
import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SCommentAdapter;
import com.valvovan.app.moduleshow.show.bean.SShowCommentInfo;
import com.valvovan.app.moduleshow.show.bean.SShowCommentListInfo;
import com.valvovan.app.moduleshow.show.task.SCommentTask;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.app.moduleshow.show.view.activity.SNewUserInfoGuiderActivity;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.prenester.SCommentPrenesterImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.LoginNavigator;
import unnamed.ToastUtil;
import unnamed.CommentPresenter;
import unnamed.CommentView;

//查看评论
public class SDetailCommentActivity extends SDetailBaseActivity implements RippleView.OnRippleCompleteListener, PLAAdapterView.OnItemClickListener, PLAAdapterView.OnItemLongClickListener, CommentView {

    @BindView(R.id.page_title_back_rip)
    RippleView pageTitleBackRip;
    @BindView(R.id.page_title_text_1)
    TextView pageTitleText1;
    @BindView(R.id.s_detail_common_list)
    PLALoadMoreListView sDetailCommonList;
    @BindView(R.id.s_detail_common_list_swipe_layout)
    XSwipeRefreshLayout sDetailCommonListSwipeLayout;
    @BindView(R.id.s_detail_sendcomment_et)
    EditText sDetailSendcommentEt;
    @BindView(R.id.s_detail_commen_empty_lt)
    LinearLayout sDetailCommenEmptyLt;

    private BaseXiuApplication app;
    private CommentPresenter sCommenPrenester;
    /**
     * Cleared when a load-more request goes out and set again in onCommentListLoaded, so scrolling
     * to the bottom again before that page arrives sends no second request.
     */
    private boolean isLoadMore = true;
    private SCommentAdapter cAdaper;//评论适配器
    /**
     * Overwritten in handleIntent by the SHOW_ID extra, which falls back to 0 when the extra is
     * absent.
     */
    private int showID = 22178;
    /**
     * Page number to request next; it starts at 1 and only showCommentList moves it forward, and
     * only after a non-empty page.
     */
    private int pageNum = 1;
    /**
     * Page count from the latest response, compared with pageNum by the load-more listener to
     * decide whether more pages exist.
     */
    private int commentTotalPage;

    private MenuSelectReceiver sMenuSelectReceiver;
    /**
     * Set after a successful post or delete; the two back handlers read it to call
     * setResult(RESULT_OK) before finishing.
     */
    private boolean isAddComment = false;
    private String userId;
    private boolean showKeyBoard;
    /**
     * Reply target sent with postComment; resetInput sets it to an empty string, and it stays null
     * if nothing ever set it.
     */
    private String toUserId;
    private String petName;
    /**
     * Backing list shared with the adapter: replaced on page 1, appended on later pages, and
     * indexed by position in the click and long-click handlers.
     */
    private List<SShowCommentInfo> commentList;
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_show_s_detail_comment_listview);
        // Binding has to come before initialize, because initialize and handleIntent write to the
        // bound title, edit text and list views.
        ButterKnife.bind(this);
        initialize();
    }

    protected void initialize() {
        app = BaseXiuApplication.getAppInstance();
        // This receiver is unregistered in onDestroy, so the two calls stay paired for the life of
        // the activity.
        sMenuSelectReceiver = new MenuSelectReceiver(this);
        sMenuSelectReceiver.register();
        userId = app.getUid();
        // setTitle also attaches the back ripple listener, so the title back button only works
        // after this call.
        setTitle("\u8bc4\u8bba");
        handleIntent();
    }

    @Override
    public void setTitle(String title) {
        pageTitleText1.setText(title);
        pageTitleBackRip.setOnRippleCompleteListener(this);
    }

    private void handleIntent() {
        Intent i = getIntent();
        showID = i.getIntExtra("SHOW_ID", 0);
        showKeyBoard = i.getBooleanExtra("SHOW_KB", false);
        if (i.hasExtra("toUserId")) {//是评论楼主的评论 需要记录他的id
            toUserId = i.getStringExtra("toUserId");
            petName = i.getStringExtra("petName");
            sDetailSendcommentEt.setHint("回复" + petName);
        }
        // The item click listeners are only set when the network is available at launch.
        sCommenPrenester = new SCommentPrenesterImpl(this);
        if (CommUtil.isNetworkAvailable((Context) this)) {
            //加载评论列表
            sCommenPrenester.loadCommentList("" + showID, "" + pageNum);
            sDetailCommonList.setOnItemClickListener(this);
            sDetailCommonList.setOnItemLongClickListener(this);
        }
        // Swipe, input and load-more listeners are installed whether or not the network was
        // available at launch.
        initSwipeRefresh();
        initInputWatcher();
        initLoadMore();
    }

    //下拉刷新
    private void initSwipeRefresh() {
        //刷新
        sDetailCommonListSwipeLayout.setColorSchemeColors(getResources().getColor(
                R.color.gplus_color_1), getResources().getColor(
                R.color.gplus_color_2), getResources().getColor(
                R.color.gplus_color_3), getResources().getColor(
                R.color.gplus_color_4));
        sDetailCommonListSwipeLayout
                .setOnRefreshListener(() -> {
                    if (CommUtil.isNetworkAvailable((Context) SDetailCommentActivity.this)) {
                        // isRefresh blocks overlapping pull-to-refresh. It is cleared in
                        // showCommentList when a page is shown. While it is set, a
                        // further pull only stops the spinner.
                        if (!isRefresh) {
                            sDetailCommonList
                                    .setRefresh(false);
                            isRefresh = true;
                            // Setting pageNum back to 1 makes showCommentList rebuild the adapter,
                            // so the refreshed first page replaces the old rows instead of being
                            // appended.
                            pageNum = 1;
                            sCommenPrenester.loadCommentList("" + showID, "" + pageNum);
                            sDetailCommonList.onLoadMoreComplete();
                            sDetailCommonList.setCanLoadMore(true);
                            // Clears the typed text and any reply target that an item click had
                            // chosen.
                            resetInput();
                        } else {
                            sDetailCommonListSwipeLayout.setRefreshing(false);
                            sDetailCommonList.setRefresh(false);
                        }
                    } else {
                        sDetailCommonListSwipeLayout.setRefreshing(false);
                        sDetailCommonList.setRefresh(false);
                    }
                });
    }

    @Override
    public void onCommentListLoaded(SShowCommentListInfo commentListInfo) {
        // The spinner is stopped first, so it stops even when the returned page turns out to be
        // empty.
        sDetailCommonListSwipeLayout.setRefreshing(false);
        commentTotalPage = commentListInfo.getTotalPage();
        if (commentListInfo != null) {
            showCommentList(commentListInfo);
            // Re-arms load-more and the list footer after every page, whether the request came
            // from a refresh, a load-more or a post.
            isLoadMore = true;
            sDetailCommonList.onLoadMoreComplete();
            sDetailCommonList.setCanLoadMore(true);
        }
    }

    //发表评论
    @Override
    public void onCommentPosted(SBean sBean) {
        if (sBean.isResult()) {
            ToastUtil.show(SDetailCommentActivity.this, "评论成功");
            resetInput();
            CommUtil.hideSoftInput(sDetailSendcommentEt, SDetailCommentActivity.this);
            // Marks the screen as changed so that going back returns RESULT_OK to the caller.
            isAddComment = true;
            //刷新评论列表
            if (CommUtil.isNetworkAvailable((Context) this)) {
                // Reloading from page 1 rebuilds the list so the new comment shows in its server
                // order.
                pageNum = 1;
                sCommenPrenester.loadCommentList("" + showID, "" + pageNum);
            }
        } else {
            CommUtil.hideSoftInput(sDetailSendcommentEt, SDetailCommentActivity.this);
            ToastUtil.show(SDetailCommentActivity.this, sBean.getErrorMsg());
        }
    }

    //显示评论
    private void showCommentList(SShowCommentListInfo commentListInfo) {
        // A missing or empty page shows the empty placeholder and leaves pageNum as it was.
        // isRefresh is cleared in both branches, so a later pull can refresh again.
        if ((commentListInfo.getCommentList() == null) || (commentListInfo.getCommentList().size() <= 0)) {
            isRefresh = false;
            SHelper.show(sDetailCommenEmptyLt);//设置评论列表为空显示时图片
            SHelper.hide(sDetailCommonList);//隐藏
        } else {
            isRefresh = false;
            SHelper.hide(sDetailCommenEmptyLt);
            SHelper.show(sDetailCommonList);
            // Example: after a refresh pageNum is 1, so a list showing 20 old rows is replaced by
            // a fresh adapter holding only the rows of page 1.
            if ((cAdaper == null) || (pageNum == 1)) {
                commentList = new ArrayList<>();
                commentList.addAll(commentListInfo.getCommentList());
                cAdaper = new SCommentAdapter(this, commentList);
                cAdaper.setShowType(1);
                sDetailCommonList.setAdapter(cAdaper); //设置适配器
            } else {
                commentList.addAll(commentListInfo.getCommentList());
                cAdaper.notifyDataSetChanged();
            }
            // After page 1 is shown pageNum becomes 2, so the next load-more asks the server for
            // page 2.
            pageNum++;
        }
    }

    /**
     * 加载更多评论
     */
    private void initLoadMore() {
        sDetailCommonList.setOnLoadMoreListener((PLALoadMoreListView.OnLoadMoreListener) () -> {
            if (SUtil.isNetworkConnected(SDetailCommentActivity.this)) {
                //如果最多评论只有一页，就没有更多
                if (commentTotalPage == 1) {//只有一页时结束加载更多
                    sDetailCommonList.onLoadMoreComplete();
                    sDetailCommonList.setCanLoadMore(false);
                    return;
                }
                // Example: with 3 total pages, once pages 1 and 2 are shown pageNum is 3 and page
                // 3 is requested. After page 3 is shown pageNum is 4, so the else branch turns
                // load-more off.
                if (commentTotalPage >= pageNum) {
                    if (isLoadMore) {
                        isLoadMore = false;
                        sCommenPrenester.loadCommentList("" + showID,
                                "" + pageNum);
                    }
                } else {
                    // Stopping the footer is posted to the current looper, so it runs after this
                    // listener callback has returned rather than inside it.
                    new Handler().post(() -> {
                        if (sDetailCommonList != null) {
                            sDetailCommonList.onLoadMoreComplete();
                            sDetailCommonList.setCanLoadMore(false);
                        }
                    });
                }
            }
        });
    }

    private void initInputWatcher() {
        sDetailSendcommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String allCommentContent = sDetailSendcommentEt.getText().toString();
                // Pasted text is trimmed one character at a time until getCharCount is 1000 or
                // less, then set once.
                if (CommUtil.getCharCount(allCommentContent) > 1000) {
                    String trimmed = allCommentContent;
                    while (CommUtil.getCharCount(trimmed) > 1000) {
                        trimmed = trimmed.substring(0, trimmed.length() - 1);
                    }
                    // setText fires onTextChanged again, but the text now counts 1000 or less, so
                    // the trimming branch does not run a second time.
                    sDetailSendcommentEt.setText(trimmed);
                    // Puts the cursor after the last kept character instead of where setText left
                    // it.
                    sDetailSendcommentEt.setSelection(sDetailSendcommentEt
                            .getText().toString().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.s_detail_sendcomment_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.s_detail_sendcomment_button:
                sendComment();//发表评论
                break;
        }
    }

    //发表评论
    private void sendComment() {
        String msg = sDetailSendcommentEt.getText().toString().trim();
        // Line breaks are removed here only for the emptiness check; the text posted below is read
        // again from the field with only trim applied.
        msg = Pattern.compile("(\r\n|\r|\n|\n\r)").matcher(msg).replaceAll("");
        // Users who still need profile info are sent to SNewUserInfoGuiderActivity before any
        // other check, even when the text is empty.
        if (CommUtil.getInstance().needsUserInfo()) {
            Intent maintoNewNickActivity = new Intent(SDetailCommentActivity.this, SNewUserInfoGuiderActivity.class);
            startActivity(maintoNewNickActivity);
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showText(SDetailCommentActivity.this, "评论内容不能为空");
        } else if (SUtil.isNetworkConnected(SDetailCommentActivity.this)) {
            // Login is checked only after the text is known to be non-empty and the network is up.
            if (app.getIsLogin()) {
                String allCommentContent = sDetailSendcommentEt.getText().toString().trim();
                sCommenPrenester.postComment(allCommentContent, "" + showID, toUserId);
            } else {
                LoginNavigator.toLogin(SDetailCommentActivity.this);
            }
        } else {
            ToastUtil.showText(SDetailCommentActivity.this, "网络已断开");
        }
    }

    @Override
    public void onItemClick(PLAAdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the size of commentList are ignored.
        if (position > commentList.size() - 1) {
            return;
        } else {
            // The tapped comment's author becomes the reply target for the next post, until
            // resetInput clears it.
            toUserId = "" + commentList.get(position).getUserId();
            sDetailSendcommentEt.setHint("回复" + commentList.get(position).getPetName());
            SUtil.showSoftInput(SDetailCommentActivity.this, sDetailSendcommentEt);
        }
    }

    //标题返回按钮监听
    @Override
    public void onComplete(RippleView rippleView) {
        // Finishes with RESULT_OK when a comment was posted or deleted on this screen, and
        // otherwise finishes with no result.
        if (isAddComment) {
            isAddComment = false;
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
        }
        CommUtil.hideSoftInput(sDetailSendcommentEt, SDetailCommentActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same result rule as the title back button in onComplete.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isAddComment) {
                isAddComment = false;
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
            CommUtil.hideSoftInput(sDetailSendcommentEt, this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a dialog with one entry: delete when the long-pressed comment's author id equals the
     * logged-in uid, report otherwise. index is that comment's position in commentList and is used
     * to remove the row after a delete.
     */
    private void showCommentMenu(SShowCommentInfo DCommentBean, final int index) {
        String pUserId = "" + DCommentBean.getUserId();
        boolean menuType = pUserId.equals(userId);
        final Dialog rcBecauseDialog = new Dialog(this, R.style.xiu_dialog);
        final List<String> list = new ArrayList<>();
        if (menuType) {//删除评论
            list.add("删除");
        } else {//举报评论
            list.add("举报");
        }
        View view = LayoutInflater.from(this).inflate(R.layout.module_show_rc_because_dialog_layout, null);
        ListView list_type = (ListView) view.findViewById(R.id.because_listview);
        list_type.setOnItemClickListener((parent, view1, position, id) -> {
            if (menuType) {
                String commentID = "" + DCommentBean.getId();
                if (app.getIsLogin()) {
                    // The task callback ignores a null result; a non-null result is cast to SBean
                    // and read for success, error code and message.
                    new SCommentTask(SDetailCommentActivity.this, result -> {
                        if (result != null) {
                            SBean sBean = (SBean) result;
                            if (sBean.isResult()) {
                                isAddComment = true;
                                ToastUtil.showText(SDetailCommentActivity.this, sBean.getErrorMsg());
                                // index was captured when the menu opened, so it still has to
                                // point at the same row in commentList when the delete result
                                // arrives.
                                commentList.remove(index);
                                if (commentList.size() <= 0) {//评论列表为空时
                                    SHelper.show(
                                            sDetailCommenEmptyLt);
                                    SHelper.hide(
                                            sDetailCommonList);
                                    resetInput();
                                }
                                sDetailCommonList.onRefreshComplete();
                                cAdaper.notifyDataSetChanged();
                            } else if (sBean.getErrorCode().equals("4001")) {
                                CookieUtil.getInstance().clearCookies(SDetailCommentActivity.this);
                                LoginNavigator.toLogin(SDetailCommentActivity.this);
                            } else {
                                ToastUtil.showText(SDetailCommentActivity.this, sBean.getErrorMsg());
                            }
                        }
                    }, true).startTask(new String[]{"https://show.shop.example/showCommnet/deleteComment.html", commentID});
                } else {
                    LoginNavigator.toLogin(SDetailCommentActivity.this);
                }
            } else {
                // reportComment gets the comment author's user id first and the comment's own id
                // third.
                String commentID = DCommentBean.getUserId() + "";
                reportComment(commentID, 2, "" + DCommentBean.getId(), sDetailCommonList);
            }
            // The dialog closes after either action, including when the user is sent to log in.
            rcBecauseDialog.cancel();
        });
        // The adapter serves the one-entry list and builds a new row on each getView call, without
        // reusing convertView.
        list_type.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout linearLayout = new LinearLayout(SDetailCommentActivity.this);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setBackgroundResource(R.drawable.module_show_rc_because_item_selector);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(SDetailCommentActivity.this);
                textView.setTextColor(getResources().getColor(R.color.xiu_black));
                textView.setText(list.get(position));
                textView.setTextSize(16);
                // These margins are raw pixel values set on LayoutParams, so they are not scaled
                // for screen density.
                lp.bottomMargin = 30;
                lp.leftMargin = 20;
                lp.topMargin = 30;
                linearLayout.addView(textView, lp);
                return linearLayout;
            }

        });
        rcBecauseDialog.setContentView(view);
        rcBecauseDialog.setCanceledOnTouchOutside(true);
        rcBecauseDialog.show();
    }

    @Override
    protected void onDestroy() {
        sMenuSelectReceiver.unregister();
        super.onDestroy();
    }

    @Override
    public boolean onItemLongClick(PLAAdapterView<?> parent, View view, int position, long id) {
        // A long press needs a login. It returns true in every case, so the press is always
        // reported as handled.
        if (app.getIsLogin()) {
            if (position < commentList.size()) {
                showCommentMenu(commentList.get(position), position);
            }
        } else {
            LoginNavigator.toLogin(SDetailCommentActivity.this);
        }
        return true;
    }

    /**
     * Brings back the default hint and clears the reply target and name, so the next post carries
     * an empty toUserId.
     */
    private void resetInput() {
        sDetailSendcommentEt.setText("");
        sDetailSendcommentEt.setHint("我也来说两句...");
        toUserId = "";
        petName = "";
    }

    @Override
    public Context getContext() {
        return SDetailCommentActivity.this;
    }
}
