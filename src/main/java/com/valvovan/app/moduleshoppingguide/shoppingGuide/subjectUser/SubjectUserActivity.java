/*
 * Shows one user's subjects as a paged, scrolling list under a header with the user's name,
 * summary and portrait, while a title bar fades in as the list scrolls. initIntent reads userId
 * and userName, initView binds the views, and initData either shows the no-network layout or
 * creates the presenter, builds the list and asks for the current page. The presenter answers
 * through showSubjectUser: the first successful answer builds and attaches the adapter and header,
 * and later ones append to mDatas. The scroll listener and showSubjectUser share page, totalPage
 * and isFinish, so that only one page request runs at a time.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectUser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectUser.info.SubjectUserInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectUser.presenter.ISubjectUserPresenter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectUser.presenter.SubjectUserAdapter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.SubjectDetailActivity;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectDetailInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.utils.Utils;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SubjectUserView;
import unnamed.ToastUtil;

public class SubjectUserActivity extends BaseNewActivity implements SubjectUserView, View.OnClickListener {

    RecyclerView subject_user_recycleview;
    RippleView subject_user_title_back_rp;
    TextView subject_user_title_text;
    RelativeLayout subject_user_title_bg;
    LinearLayout subject_user_xiu_not_network_layout;
    private Button xiu_not_network_refresh_btn;
    private Button xiu_not_network_set_btn;

    private SubjectUserAdapter adapter;
    private List<SubjectDetailInfo.SubjectVOEntity> mDatas;
    private View headerView;
    private RoundImageView subject_user_header_head;
    private TextView subject_user_header_name;
    private TextView subject_user_header_description;

    private ISubjectUserPresenter presenter;
    private String userId = "";
    private String userName = "";
    /**
     * Page number sent to the presenter, starting at 1; the scroll listener raises it before
     * asking and a failed answer lowers it again.
     */
    private int page = 1;
    /**
     * Set only from the first successful answer, so later answers never change how far loading
     * goes.
     */
    private int totalPage = 0;

    /**
     * Holds 1 / headerHeight, so totalDy * averageHeight is the fraction of the header scrolled
     * past.
     */
    private double averageHeight;
    /**
     * Stays false until the first answer arrives, so load-more cannot fire before page 1 is in.
     */
    private boolean isFinish = false;
    private int headerHeight = 0;
    /**
     * True until the first scroll event reads the header's measured height; the header has no size
     * until it has been laid out.
     */
    private boolean isGetHeight = true;
    private Utils utils;
    private SubjectUserInfo subjectUserInfo;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // getStringExtra gives null when the extra is absent, which replaces the empty default.
        userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("userName");
    }

    @Override
    protected View getBackView() {
        // The view is bound in initView, so this is null if asked for before initView runs.
        return subject_user_title_back_rp;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_guide_subject_user_layout;
    }

    @Override
    protected void initView() {
        subject_user_recycleview = (RecyclerView)findViewById(R.id.subject_user_recycleview);
        subject_user_title_back_rp = (RippleView)findViewById(R.id.subject_user_title_back_rp);
        subject_user_title_text = (TextView)findViewById(R.id.subject_user_title_text);
        subject_user_title_bg = (RelativeLayout)findViewById(R.id.subject_user_title_bg);
        subject_user_xiu_not_network_layout = (LinearLayout)findViewById(R.id.subject_user_xiu_not_network_layout);
        xiu_not_network_refresh_btn = (Button)findViewById(R.id.xiu_not_network_refresh_btn);
        xiu_not_network_set_btn = (Button)findViewById(R.id.xiu_not_network_set_btn);

        xiu_not_network_refresh_btn.setOnClickListener(this);
        xiu_not_network_set_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        utils = Utils.getInstance();
        subject_user_title_text.setText("");
        // The title bar starts transparent and empty; only the scroll listener brings it in.
        subject_user_title_bg.setAlpha(0);
        if(CommUtil.isNetworkAvailable((Context) this)){
            subject_user_xiu_not_network_layout.setVisibility(View.GONE);
            // A new presenter is made on each run, including each run started by the refresh
            // button.
            presenter = new ISubjectUserPresenter(this);
            initRecyclerView();
            // Sends the current page value, which is 1 on the first run.
            presenter.loadSubjectUser(userId,page);
        }else{
            subject_user_xiu_not_network_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化列表内容
     */
    public void initRecyclerView() {
        // The adapter copies this list in setDatas, so this is the activity's own running list of
        // all loaded subjects.
        mDatas = new ArrayList<>();
        final RecycleviewLinearLayoutManager manager = new RecycleviewLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        subject_user_recycleview.setLayoutManager(manager);
        subject_user_recycleview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Position 0 is the header, which gets no gap; every later row gets a 5dp gap
                // above it.
                if(parent.getChildPosition(view) == 0){

                }else {
                    outRect.top = SHelper.dip2px(SubjectUserActivity.this ,5.0F);
                }
            }
        });

        subject_user_recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int totalDy;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (isGetHeight){
                    headerHeight = headerView.getMeasuredHeight();
                    averageHeight = 1.0  / (headerHeight);
                    isGetHeight = false;
                }

                // Pixel distance the list has scrolled from its top.
                totalDy = recyclerView.computeVerticalScrollOffset();
                // With a header 400px tall: an offset under 100 (a quarter, by integer division)
                // gives alpha 0 and no title, an offset of 200 gives alpha 0.5, and an offset past
                // 400 or a first visible row past the header gives alpha 1 with userName shown.
                if(totalDy > headerHeight){
                    subject_user_title_text.setText(userName);
                    subject_user_title_bg.setAlpha(1);
                }else{
                    if(manager.findFirstVisibleItemPosition() != 0){
                        subject_user_title_text.setText(userName);
                        subject_user_title_bg.setAlpha(1);
                    }else{
                        if(totalDy >= headerHeight / 4){
                            subject_user_title_bg.setAlpha((float) (totalDy * averageHeight));
                            subject_user_title_text.setText("");
                        }else if(totalDy < headerHeight / 4){
                            subject_user_title_bg.setAlpha(0);
                            subject_user_title_text.setText("");
                        }
                    }

                }
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                int totalItemCount = manager.getItemCount();
                // This fires when the last item is visible. isFinish makes sure only one request
                // is in flight, because showSubjectUser sets it back to true only once the answer
                // has come.
                if (lastVisibleItem + 1 >= totalItemCount) { // 加載更多
                    //滚动到底部
                    if(dy > 0 && isFinish){
                        // page is raised before the check. With totalPage 3 and page 3, page
                        // becomes 4, which is past the end, so the toast branch runs.
                        page ++;
                        if(page <= totalPage){
                            isFinish = false;
                            presenter.loadSubjectUser(userId,page);
                        }else{
                            // Until another answer reaches showSubjectUser, isFinish stays false,
                            // so this toast shows once and later scrolls to the end send nothing.
                            isFinish = false;
                            ToastUtil.showToast(SubjectUserActivity.this,"暂无更多数据");
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Inflated with no parent, so the root's layout params from XML are dropped and have to be
        // set by hand on the next line.
        headerView = LayoutInflater.from(this).inflate(R.layout.shopping_guide_subject_user_header_layout, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initHeaderView(headerView);

    }

    /**
     * 话题情头部內容
     * @param view
     */
    public void initHeaderView(View view) {
        subject_user_header_head = (RoundImageView) view.findViewById(R.id.subject_user_header_head);
        subject_user_header_name = (TextView) view.findViewById(R.id.subject_user_header_name);
        subject_user_header_description = (TextView) view.findViewById(R.id.subject_user_header_description);
        // The name from the intent shows straight away; bindUserInfo replaces it once the server's
        // user data arrives.
        subject_user_header_name.setText(userName);
    }

    // 加载数据回调
    @Override
    public void showSubjectUser(SubjectUserInfo subjectUserInfo) {
        if(subjectUserInfo.isResult()){
            // A null stored result marks the first successful answer; every later success takes
            // the append branch.
            if (this.subjectUserInfo == null) {
                this.subjectUserInfo = subjectUserInfo;
                totalPage = subjectUserInfo.getTotalPage();
                if (adapter == null) {
                    adapter = new SubjectUserAdapter(SubjectUserActivity.this);
                    // The adapter is attached and the list made visible only when the first answer
                    // carries a list.
                    if (subjectUserInfo.getSubjectList() != null) {
                        mDatas.addAll(subjectUserInfo.getSubjectList());
                        adapter.setDatas(mDatas);
                        SubjectDetailInfo.SubjectUserEntity subjectUserEntity = subjectUserInfo.getUserInfo();
                        if (subjectUserEntity != null) {
                            bindUserInfo(subjectUserEntity);
                        }
                        adapter.setHeaderView(headerView);
                        adapter.setOnItemClickListener((view, position) -> {
                            // Adapter position 0 is the header, so position 3 opens the subject at
                            // mDatas index 2.
                            startActivity(new Intent(SubjectUserActivity.this,SubjectDetailActivity.class).putExtra("subjectId",mDatas.get(position-1).getSubjectId()));
                        });
                        subject_user_recycleview.setAdapter(adapter);
                        subject_user_recycleview.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (adapter != null && subjectUserInfo.getSubjectList() != null) {
                    mDatas.addAll(subjectUserInfo.getSubjectList());
                    // setDatas copies the whole of mDatas again and redraws every row, not only
                    // the new ones.
                    adapter.setDatas(mDatas);
                }
            }
            // This re-enables load-more for the next scroll.
            isFinish = true;
        } else {
            // A failed load says why; the next scroll to the end asks for the same page again.
            ToastUtil.showToast(this, Preconditions.isNullOrEmpty(subjectUserInfo.getErrorMsg()) ? "网络异常,请检查网络后再试" : subjectUserInfo.getErrorMsg());
            // Undoes the increment made before the request, so the same page is asked for again.
            page--;
            isFinish = true;
        }
    }

    /**
     * 绑定话题情头部内容
     * @param userEntity
     */
    public void bindUserInfo(SubjectDetailInfo.SubjectUserEntity userEntity) {
        if (userEntity != null) {
            subject_user_header_name.setText(Preconditions.nullToEmpty(userEntity.getUserName()));
            // The description keeps the visibility its layout gives it unless a non-empty summary
            // arrives.
            if (!Preconditions.isNullOrEmpty(userEntity.getSummary())) {
                subject_user_header_description.setVisibility(View.VISIBLE);
                subject_user_header_description.setText(userEntity.getSummary());
            }
            // The portrait is loaded only for a non-empty URL; otherwise the header keeps whatever
            // image its layout shows.
            if (!Preconditions.isNullOrEmpty(userEntity.getHeadPortrait())) {
                BaseImageLoaderUtils.getInstance().displayImage(this, subject_user_header_head, userEntity.getHeadPortrait(), R.drawable.xiu_head);
            }
        }
    }

    @Override
    protected void onRelease() {
        presenter = null;
        userId = null;
        userName = null;
        subjectUserInfo = null;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.xiu_not_network_refresh_btn){
            // Runs initData again, which checks the network once more and, if it is available,
            // hides this layout and asks for the current page.
            initData();
        }
        if(v.getId() == R.id.xiu_not_network_set_btn){
            // Opens the system Settings screen so the user can turn on a network.
            startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        }

    }
}
