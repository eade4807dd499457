/*
 * Drives the detail screen for one subject id. initData asks the data presenter for the detail,
 * and showSubjectDetail rebuilds the article through the controller and fills the comment list.
 * Comment, collect, delete and report results come back through the view callbacks below. The
 * comments list is the single store that the adapter shows and that the long-press index reads.
 * commentPage and commentTotalPage decide whether a result replaces or extends that list, and
 * whether the more control shows. Every action except paging waits until mInfo holds a loaded
 * detail, and collecting and sending also need a signed-in user.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.adapter.SubjectDetailAdapter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.controller.SubjectDetailController;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectCommentListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectDetaiCommentInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectDetailInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.presenter.ISubjectCommentPresenterImpl;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.presenter.ISubjectDataPresenterImpl;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import framework.loader.ModuleOperator;
import unnamed.CommentDeleteListener;
import unnamed.LoginNavigator;
import unnamed.ModuleInject;
import unnamed.ShareModule;
import unnamed.SubjectDetailView;
import unnamed.SubjectView;
import unnamed.ToastUtil;

/**
 * 专题详情: the subject's article (built by SubjectDetailController), its comments (paged, the
 * user's own can be deleted by a long press), writing a comment, collecting and sharing. Started
 * by action com.valvovan.app.subjectdetailactivity with the int extra subjectId; the result is
 * RESULT_OK once the collect state changed.
 */
public class SubjectDetailActivity extends BaseNewActivity implements SubjectView, SubjectDetailView,
        CommentDeleteListener, View.OnClickListener {
    /**
     * Detail endpoint, sent on the first load and again on each later resume.
     */
    public static final String DETAIL_URL = "https://show.shopguide.example/subject/getSubjectDetail.shtml";
    /**
     * Comment endpoint, sent with a 1-based page number as a string.
     */
    public static final String COMMENT_URL = "https://show.shopguide.example/subject/getSubjectCommentList.shtml";
    /** The collect type of a subject (a show is 1). */
    private static final String COLLECT_TYPE = "2";

    /**
     * Filled by ModuleOperator.inject in initView and handed to the share helper in onClick.
     */
    @ModuleInject(name = "other")
    ShareModule otherModule;

    private String subjectId;
    private SubjectDetailInfo mInfo;
    private SubjectDetailController controller;
    private ISubjectDataPresenterImpl dataPresenter;
    private ISubjectCommentPresenterImpl commentPresenter;
    private SubjectDetailManager manager;
    private SubjectDetailAdapter commentAdapter;
    /**
     * The adapter, the long-press handler and the delete handler all use this list. It is only
     * cleared and refilled in place, never reassigned.
     */
    private final List<SubjectCommentListInfo> comments = new ArrayList<>();
    private boolean isCollect;
    private boolean hasCoupon;
    /**
     * commentPage is the page last requested, not the page last received. Together with
     * commentTotalPage it decides whether showComments shows the more control.
     */
    private int commentPage = 1;
    private int commentTotalPage = 1;
    /**
     * Text returned by the controller while building the content, used as the share text; it stays
     * empty until a detail has loaded.
     */
    private String firstText = "";

    private LinearLayout contentLayout;
    private TextView titleText;
    private View loadingView;
    private ListView commentListView;
    private TextView commentMoreText;
    private EditText commentEdit;
    private Button collectBtn;

    @Override
    protected void initIntent(Intent intent) {
        // A missing extra reads as 0, so the requests then carry "0".
        subjectId = String.valueOf(intent.getIntExtra("subjectId", 0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_guide_subject_detail_layout;
    }

    @Override
    protected View getBackView() {
        return findViewById(R.id.subject_detail_back);
    }

    @Override
    protected void initView() {
        // Runs before any share can happen, so otherModule is set by the time onClick uses it.
        ModuleOperator.inject(this);
        contentLayout = (LinearLayout) findViewById(R.id.subject_detail_content);
        titleText = (TextView) findViewById(R.id.subject_detail_title);
        loadingView = findViewById(R.id.subject_detail_loading);
        commentListView = (ListView) findViewById(R.id.subject_detail_comment_list);
        commentMoreText = (TextView) findViewById(R.id.subject_detail_comment_more);
        commentEdit = (EditText) findViewById(R.id.subject_detail_comment_edit);
        collectBtn = (Button) findViewById(R.id.subject_detail_collect);
        commentAdapter = new SubjectDetailAdapter(this);
        commentListView.setAdapter(commentAdapter);
        // manager is created in initData, and the listener only reads it when a row is pressed.
        // The position indexes comments directly, which holds because the list view gets no header
        // rows here.
        commentListView.setOnItemLongClickListener((parent, view, position, id) -> {
            manager.showDeleteDialog(comments.get(position), position, UserSharepreference.getInstance().getUserId(this));
            return true;
        });
    }

    @Override
    protected void initListener() {
        collectBtn.setOnClickListener(this);
        commentMoreText.setOnClickListener(this);
        findViewById(R.id.subject_detail_comment_send).setOnClickListener(this);
        findViewById(R.id.subject_detail_share).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        controller = new SubjectDetailController(this, this);
        manager = new SubjectDetailManager(this, this);
        dataPresenter = new ISubjectDataPresenterImpl();
        dataPresenter.attachView(this);
        commentPresenter = new ISubjectCommentPresenterImpl();
        commentPresenter.attachView(this);
        // Both presenters are attached before this load starts, so its answer has a view to call
        // back.
        dataPresenter.loadSubjectDetail(subjectId, DETAIL_URL);
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    @Override
    public void showLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSubjectDetail(SubjectDetailInfo info) {
        // A failed answer, or one without an article, leaves the screen and mInfo as they were. If
        // this was the first load, mInfo stays null and onClick ignores everything except paging.
        if (!info.isResult() || info.getSubjectVO() == null) {
            ToastUtil.show(this, info.getErrorMsg());
            return;
        }
        mInfo = info;
        titleText.setText(info.getSubjectVO().getName());
        // Old content views and the controller's tag views are cleared first, so a second answer
        // rebuilds the article instead of appending a copy.
        contentLayout.removeAllViews();
        controller.clearTagView();
        firstText = controller.addContentItems(contentLayout, info);
        updateCollect(info.isCollect());
        // The embedded first page replaces whatever comments were shown. If the answer has no
        // comment data, the list ends empty and the earlier total page count stays, which is 1 on
        // the first load.
        comments.clear();
        if (info.getSubjectCommentData() != null) {
            commentTotalPage = info.getSubjectCommentData().getTotalPage();
            if (info.getSubjectCommentData().getSubjectCommentList() != null) {
                for (Object comment : info.getSubjectCommentData().getSubjectCommentList()) {
                    comments.add(controller.toCommentListInfo(comment));
                }
            }
        }
        showComments();
    }

    @Override
    public void onContentLoaded(SubjectDetailInfo info) {
        // Reveals the comment section only once the controller reports the content done.
        findViewById(R.id.subject_detail_comment_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubjectDetailRefreshed(SubjectDetailInfo info) {
        // A refresh only moves the collect button; the content and comments stay as they are.
        if (info.isResult()) {
            updateCollect(info.isCollect());
        }
    }

    @Override
    public void showSubjectComments(SubjectDetaiCommentInfo info) {
        if (!info.isResult()) {
            ToastUtil.show(this, info.getErrorMsg());
            return;
        }
        // Page 1 replaces the list, both on the first load and on the reload after a new comment;
        // later pages are appended.
        if (commentPage == 1) {
            comments.clear();
        }
        commentTotalPage = info.getTotalPage();
        if (info.getSubjectCommentList() != null) {
            for (Object comment : info.getSubjectCommentList()) {
                comments.add(controller.toCommentListInfo(comment));
            }
        }
        showComments();
    }

    /**
     * Pushes the list to the adapter and has the controller resize the list view to its rows. The
     * more control shows only while pages remain: with 3 pages it is visible after page 1 or 2 and
     * hides after page 3, and a total of 0 or 1 hides it at once.
     */
    private void showComments() {
        commentAdapter.setData(comments);
        commentAdapter.notifyDataSetChanged();
        controller.adjustListViewHeight(commentListView);
        commentMoreText.setVisibility(commentPage < commentTotalPage ? View.VISIBLE : View.GONE);
    }

    private void loadComments(int page) {
        // The page is stored before the request, so that showSubjectComments knows whether to
        // replace or append when the answer arrives.
        commentPage = page;
        dataPresenter.loadSubjectComments(subjectId, COMMENT_URL, String.valueOf(page));
    }

    private void updateCollect(boolean collect) {
        // The only place isCollect changes, which keeps the flag and the button text in step;
        // onClick reads the flag to choose between add and cancel.
        isCollect = collect;
        collectBtn.setText(collect ? R.string.shopping_guide_collected : R.string.shopping_guide_collect);
    }

    @Override
    public void onCollectResult(SBean bean, boolean collect) {
        if (bean.isResult()) {
            updateCollect(collect);
            // Set on any successful add or cancel, even if a later one reverses it.
            setResult(Activity.RESULT_OK);
        } else {
            ToastUtil.show(this, bean.getErrorMsg());
        }
    }

    @Override
    public void onCommentSubmitted(SBean bean) {
        if (bean.isResult()) {
            // The box is emptied and page 1 reloaded, so the new comment shows and the list
            // restarts from the first page.
            commentEdit.setText("");
            loadComments(1);
        } else {
            ToastUtil.show(this, bean.getErrorMsg());
        }
    }

    @Override
    public void onDeleteComment(int commentId) {
        // Reached from the manager's delete dialog; the int id is sent as a string.
        commentPresenter.deleteComment(String.valueOf(commentId));
    }

    @Override
    public void onCommentDeleted(SBean bean, String commentId) {
        if (!bean.isResult()) {
            ToastUtil.show(this, bean.getErrorMsg());
            return;
        }
        // Only the first comment whose id, as a string, equals the answer's id is removed; for
        // example, comment 57 matches "57". With no match the list is unchanged but still redrawn.
        for (int i = 0; i < comments.size(); i++) {
            if (String.valueOf(comments.get(i).getId()).equals(commentId)) {
                comments.remove(i);
                break;
            }
        }
        showComments();
    }

    @Override
    public void onCommentReported(SBean bean) {
        ToastUtil.show(this, bean.isResult() ? getString(R.string.shopping_guide_reported) : bean.getErrorMsg());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Paging is checked first, so it works even before a detail has loaded.
        if (id == R.id.subject_detail_comment_more) {
            loadComments(commentPage + 1);
        } else if (mInfo == null) {
            return;
        } else if (!LoginNavigator.isLoggedIn(this) && (id == R.id.subject_detail_collect || id == R.id.subject_detail_comment_send)) {
            LoginNavigator.startLogin(this);
        } else if (id == R.id.subject_detail_collect) {
            // Add or cancel is chosen from the last confirmed state, which changes only in
            // updateCollect.
            if (isCollect) {
                dataPresenter.cancelCollect(subjectId, COLLECT_TYPE);
            } else {
                dataPresenter.addCollect(subjectId, COLLECT_TYPE);
            }
        } else if (id == R.id.subject_detail_comment_send) {
            // The presenter's trimLineBreaks runs before trim; only text that is empty after both
            // steps is rejected, with a toast.
            String content = commentPresenter.trimLineBreaks(commentEdit.getText().toString()).trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(this, getString(R.string.shopping_guide_comment_empty));
            } else {
                commentPresenter.submitComment(subjectId, content);
            }
        } else if (id == R.id.subject_detail_share) {
            SubjectDetailInfo.SubjectVOEntity vo = mInfo.getSubjectVO();
            // The share gets the title, the text kept from building the content, the cover picture
            // and the share URL.
            new ShareUtils(this).share(manager.createShareInfo(vo.getName(), firstText, vo.getOutPic(), mInfo.getShareUrl(), 0), otherModule);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mInfo is null until the first answer arrives, so the first resume does not repeat the
        // initial load. Later resumes, such as coming back from the login screen, refresh the
        // collect state.
        if (mInfo != null) {
            dataPresenter.refreshSubjectDetail(subjectId, DETAIL_URL);
        }
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a destroy that happens before initData has created these objects.
        if (manager != null) {
            manager.release();
        }
        if (dataPresenter != null) {
            dataPresenter.detachView();
        }
        super.onDestroy();
    }
}
