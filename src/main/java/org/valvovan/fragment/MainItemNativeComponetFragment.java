/*
 * Shows a page of native components, whose data arrives as a JSON array string inside
 * UrlNativeComponetData, through a TangramManager bound to a RecyclerView. Callers hand in the url
 * and data with setData or setNativeData before the view is created. initViews then builds the
 * list, pull-to-refresh, the back-to-top button, the share button and, in independent mode, a
 * separate title. A refresh runs NativeComponentTsk on the stored url: it either rebuilds the
 * views, when no manager exists yet, or clears the manager cache and loads the new data. A scroll
 * listener keeps a running vertical distance that drives the top button and, when this fragment
 * sits two levels under a MainFragment, collapses or expands that fragment; the shared isUpDown
 * flag records which of those two moves is allowed next.
 */
package org.valvovan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.XiuApplication;
import com.valvovan.app.basexiu.R;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleothers.other.html5.JSActionInterface;
import com.valvovan.app.nativecomponent.Configure.TangramManager;
import com.valvovan.app.nativecomponent.bean.NativeTittleAndShare;
import com.valvovan.app.nativecomponent.bean.UrlNativeComponetData;
import com.valvovan.app.nativecomponent.task.NativeComponentTsk;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import framework.loader.ModuleOperator;

import modules.others.bean.ShareInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.valvovan.activity.MainActivity;
import org.valvovan.fragment.mainModule.ui.MainFragment;

import unnamed.NetworkUtils;
import unnamed.ModuleInject;
import unnamed.ShareModule;
import unnamed.BaseFragment;

public class MainItemNativeComponetFragment extends BaseFragment
        implements View.OnClickListener {

    private ViewGroup tangram_titlelayout;
    private TangramManager tangramManager;
    private XSwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout xiu_not_data_layout;
    private Button refresh_btn;

    private UrlNativeComponetData componetData;

    /**
     * Set only through setData. When true, initViews hides the shared title layout, shows the
     * right button and fills this fragment's own title text.
     */
    private boolean isIndependent;

    private TextView page_title_text;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_native, container, false);

        initRefreshView(view);

        initViews(view);
        return view;
    }

    private RecyclerView tangramRecycle;
    private String url;
    /**
     * Running sum of every dy seen by the scroll listener, clamped at zero and reset by
     * scrollToTop. It is an estimate built from deltas, not a position read from the list.
     */
    private int scrollDistanceY;
    private Button top_btn;
    /**
     * Filled by ModuleOperator.injectFields in initViews and may stay null, so the share click
     * checks it first.
     */
    @ModuleInject(name = "other")
    ShareModule otherModule;
    private Button share_btn;

    private void initViews(View view) {

        // Runs on every call to initViews, including the second call made from the loadData
        // callback.
        ModuleOperator.injectFields(this, MainItemNativeComponetFragment.class);

        swipeRefreshLayout = (XSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        tangram_titlelayout = (ViewGroup) view.findViewById(R.id.tangram_titlelayout);

        // With no data, tangramManager stays null and the buttons are never looked up. loadData
        // later treats a null manager as the sign that initViews must run again.
        if (Preconditions.isNull(componetData) || Preconditions.isEmpty(componetData.getJsonData())) {
            setLoading(true);
            return;
        }
        setLoading(false);
        initTitleBar(view);

        tangramRecycle = (RecyclerView) view.findViewById(R.id.tangramRecycle);

        //-----------Tangram-------------//
        tangramManager = new TangramManager();
        // The manager has to be attached before setData, and tangramRecycle must be assigned
        // before addScrollListener registers on it.
        tangramManager.attachView(getContext(), tangramRecycle);
        tangramManager.attachActivity(getActivity());
        //----------为RecycleView设置滑动监听-----------//
        addScrollListener();
        //----------为RecycleView设置数据---------//
        try {
            // If the JSON fails to parse, the error is only printed. The list stays empty, but the
            // rest of the setup still runs.
            tangramManager.setData(
                    new JSONArray(componetData.getJsonData()),
                    url,
                    componetData.getTotalPage(),
                    componetData.getCouponType());
            XiuLogger.getInstance().debug("NativeTime:  End>>>"+System.currentTimeMillis());
        } catch (JSONException e) {

            e.printStackTrace();
        }
        //----------下拉刷新----------//
        if (null != swipeRefreshLayout) {
            XiuApplication.setXSwipeRefresh(getActivity(), swipeRefreshLayout,
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // The spinner stops at once, so the reload runs with no indicator; the
                            // cache is cleared first so old cards are not reused.
                            swipeRefreshLayout.setRefreshing(false);
                            tangramManager.clearCache();
                            refreshData();
                        }
                    });
        }

        top_btn = (Button) view.findViewById(R.id.top_btn);
        top_btn.setOnClickListener((v) -> {
            scrollToTop();
        });

        share_btn = (Button) view.findViewById(R.id.share_btn);
        initShareButton();

        if (isIndependent) {
            SHelper.hideViews(tangram_titlelayout);

            View right_button = view.findViewById(R.id.right_button);
            SHelper.showView(right_button);

            page_title_text = (TextView) view.findViewById(com.valvovan.app.nativecomponent.R.id.page_title_text_1);
            updateTitle();
        }
    }

    @Override
    public void setNativeData(String url, UrlNativeComponetData componetData) {
        // Data passed this way always sets isIndependent to false.
        setData(url, componetData, false);
    }

    private void initRefreshView(View view) {
        xiu_not_data_layout = (LinearLayout) view.findViewById(com.valvovan.app.modulelogin.R.id.xiu_not_network_layout);
        refresh_btn = (Button) view.findViewById(R.id.refresh_btn);
        // The retry button reloads only when a url has been stored, because loadData returns early
        // on an empty url.
        refresh_btn.setOnClickListener(o -> refreshData());
    }

    /**
     * 传递数据
     */
    public void setData(String url, UrlNativeComponetData componetData, boolean isIndependent) {
        // Only stores the fields. The views read them in onCreateView, so this must be called
        // before the view is created to take effect there.
        this.url = url;
        this.componetData = componetData;
        this.isIndependent = isIndependent;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.valvovan.app.modulemine.R.id.btn_refresh:
                // Reloads only when the network is available.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                } else {
                    refreshData();
                }
                break;
            default:
                break;
        }
    }

    private boolean isBack = true;

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-enables the expand branch of handleScroll.
        isUpDown = true;
        XiuTrackerAPI.trackPageView(getActivity(), "MainItemHtmlFragment");
        // isBack starts true, so only the first resume that has a url reaches setUrl, which just
        // stores the url again.
        if (url != null && isBack) {
            setUrl(url);
            isBack = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The manager is null when initViews returned early for missing data.
        if (!Preconditions.isNull(tangramManager))
            tangramManager.clearCache();
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 刷新页面
     */
    private void refreshData() {
        setLoading(false);
        loadData();
    }

    private void setLoading(boolean b) {
    }

    private void initTitleBar(View view) {

        View back_image = (View) view.findViewById(com.valvovan.app.nativecomponent.R.id.page_title_back_img);
        back_image.setOnClickListener((v) -> {
            getActivity().finish();
        });

        NativeTittleAndShare share = componetData.getShare();
        if (Preconditions.isNull(share))
            return;
        TextView titleText = (TextView) view.findViewById(com.valvovan.app.nativecomponent.R.id.page_title_text_1);
        SHelper.setText(titleText, share.getTitle());

    }

    //---重新加载数据---//
    private void loadData() {
        if (Preconditions.isEmpty(url))
            return;
        // The callback stores its result even when it is null. With no manager yet it rebuilds
        // through initViews, which then either shows the data or returns early again.
        NativeComponentTsk task = new NativeComponentTsk(getContext(), (o) -> {
            UrlNativeComponetData componetData = (UrlNativeComponetData) o;
            this.componetData = componetData;
            if (Preconditions.isNull(tangramManager)) {
                initViews(getView());
                return;
            }
            // Runs before the null checks below; initShareButton itself returns when the data or
            // its share block is missing.
            initShareButton();

            if (Preconditions.isNull(componetData)) {
                setLoading(true);
                return;
            }

            if (Preconditions.isEmpty(componetData.getJsonData())) {
                setLoading(true);
                return;
            }

            try {
                tangramManager.clearCache();
                tangramManager.setData(new JSONArray(this.componetData.getJsonData()),
                        url, this.componetData.getTotalPage(), this.componetData.getCouponType());
            } catch (JSONException e) {
                e.printStackTrace();
            }


        });
        // The task gets the trimmed url and the literal "1" as its two parameters.
        task.execute(new String[]{url.trim(), "1"});
    }


    @Override
    public void onVisible() {
        super.onVisible();
        if (Preconditions.isNull(tangramManager)) {
            return;
        }

        // A static flag set elsewhere is consumed once here: the "newUserGift" card is updated,
        // then the flag is reset so later visits skip it.
        if (JSActionInterface.isBackCouponUI) {
            tangramManager.updateCard("newUserGift");
            JSActionInterface.isBackCouponUI = false;
        }
        tangramManager.refreshView();
    }


    /**
     * 添加滑动监听
     */
    private void addScrollListener() {
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollDistanceY += dy;
                // Example: at a distance of 50, a dy of -80 gives -30, which is clamped to 0, so
                // the top button and the collapse check see the list as at the top.
                if (scrollDistanceY <= 0) scrollDistanceY = 0;
                XiuLogger.getInstance().debug("scrollDistanceY:====>>" + scrollDistanceY + "dy:===>>" + dy);

                updateTopButton(scrollDistanceY);
                handleScroll(scrollDistanceY, dy);
            }
        };
        tangramRecycle.addOnScrollListener(onScrollListener);
    }

    public boolean isUpDown = true;

    /**
     * Acts only when the grandparent fragment is a MainFragment. An upward scroll (dy < 0) while
     * isUpDown is false collapses it, either on a single jump larger than 30 dp or on reaching the
     * top. A downward scroll past MainFragment's top offset while isUpDown is true expands it.
     * Example: if 30 dp comes to 90 px, a dy of -100 collapses at once, while a dy of -50
     * collapses only once the distance reaches 0.
     */
    private void handleScroll(int scrollDistanceY, int dy) {
        if (Preconditions.isNull(getParentFragment())
                || Preconditions.isNull(getParentFragment().getParentFragment())) {
            return;
        }
        Fragment parentFragment = getParentFragment();
        Fragment fragment = parentFragment.getParentFragment();

        Log.e("Chay", "scrollDistanceY --- " + scrollDistanceY);

        if (fragment instanceof MainFragment) {
            int moveDistance = SHelper.dpToPx(getActivity(), 30);
            int topOffset = ((MainFragment) ((MainFragment) getParentFragment().getParentFragment()))
                    .getTopOffset();

            if ((dy < 0 && !isUpDown)) {
                if (dy < -moveDistance) {
                    collapseMainFragment(fragment);
                }

                else if (scrollDistanceY == 0) {
                    collapseMainFragment(fragment);
                }
            } else if ((dy > 0 && scrollDistanceY > topOffset && isUpDown)) {
                expandMainFragment(fragment);
            }
        }
    }

    /**
     * Sets isUpDown back to true, so the next downward scroll past the top offset can expand
     * again.
     */
    private void collapseMainFragment(Fragment fragment) {
        ((MainActivity) getActivity()).switchTab(53);
        ((MainFragment) fragment).moveContent(true, 0, 100);
        MainFragment.isNeedRecover = false;
        isUpDown = true;
    }

    /**
     * Called only while isUpDown is true, so the toggle always leaves it false, which arms the
     * collapse branch.
     */
    private void expandMainFragment(Fragment fragment) {
        ((MainActivity) getActivity()).switchTab(17);
        ((MainFragment) fragment).moveContent(true, 1, 100);
        MainFragment.isNeedRecover = true;
        isUpDown = !isUpDown;
    }

    private void updateTopButton(int scrollDistanceY) {
        // Example: on a 1920 px screen the button is shown from 1921 px of scroll onward and
        // hidden again at 1920 or less.
        if (scrollDistanceY > SHelper.getScreenHeight(getActivity())) {
            SHelper.showView(top_btn);
        } else {
            SHelper.hideViews(top_btn);
        }
    }

    /**
     * The jump bypasses the running sum, so the sum is zeroed here by hand and the top button
     * hides at once.
     */
    private void scrollToTop() {
        tangramRecycle.scrollToPosition(0);
        scrollDistanceY = 0;
        updateTopButton(scrollDistanceY);

        Fragment parentFragment = getParentFragment();
        if (Preconditions.isNull(parentFragment)) {
            return;
        }
        Fragment fragment = parentFragment.getParentFragment();
        // A null parent returns above; otherwise the grandparent is collapsed when it is a
        // MainFragment, without the direction checks used by handleScroll.
        if (fragment instanceof MainFragment) {
            collapseMainFragment(fragment);
        }
    }

    /**
     * 初始化分享
     */
    private void initShareButton() {

        // Needs a url, data and a share block. The button is shown only when shareContent asks for
        // sharing; otherwise its visibility is left as the layout set it.
        if (Preconditions.isEmpty(url)) {
            return;
        }
        if (Preconditions.isNull(componetData)) {
            return;
        }

        NativeTittleAndShare share = componetData.getShare();
        if (Preconditions.isNull(share))
            return;
        NativeTittleAndShare.ShareContent shareContent = share.getShareContent();
        if (shareContent.isNeedShare()) {
            SHelper.showView(share_btn);

            share_btn.setOnClickListener((v) -> {
                if (Preconditions.isNull(otherModule)) {
                    return;
                }

                ShareInfo shareInfo = new ShareInfo();
                // The url field is read at click time, so a later setUrl changes what gets shared.
                // An empty encoded url stays empty and gets no suffix.
                String encodeUrl = CommUtil.getInstance().encodeUrl(Preconditions.nullToEmpty(url));
                String shareUrl = encodeUrl;
                if (!Preconditions.isEmpty(shareUrl)) {
                    shareUrl = encodeUrl + "m_cps_from_client=android";
                }
                shareInfo.setUrl(shareUrl);

                shareInfo.setDescription(Preconditions.safeString(shareContent.getDesc()));
                shareInfo.setImgUrl(Preconditions.safeString(shareContent.getImgUrl()));
                shareInfo.setTitle(Preconditions.safeString(shareContent.getTitle()));

                otherModule.share(getActivity(), shareInfo, share_btn, 3);
            });
        }
    }


    /**
     * page_title_text is assigned only in the independent branch of initViews, and this method
     * returns early outside that mode.
     */
    private void updateTitle() {

        if (!isIndependent) {
            return;
        }
        if (Preconditions.isNull(componetData)) {
            return;
        }

        NativeTittleAndShare share = componetData.getShare();
        if (Preconditions.isNull(share))
            return;
        SHelper.setText(page_title_text, share.getTitle());

    }


}
