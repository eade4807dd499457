/*
 * Runs the screen where a show post is finished and published: it reads the current show from the
 * host SShowPublishingActivity and fills in its picture thumbnails, topic and text, then lets the
 * user pick or clear a topic, toggle WeChat and Weibo sharing, and publish. The activity owns the
 * show data. refreshData pulls it in, syncContent pushes typed text back, and topic changes come
 * back from SAddTopicActivity through onActivityResult, which stores them on the activity and
 * refreshes. onCreateView must find the views before listeners are bound and data is shown. One
 * static instance is shared until releaseResources clears it.
 */
package com.valvovan.app.moduleshow.show.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.constant.Constant;
import com.valvovan.app.basexiu.ui.activity.BrowserBigPictureActivity;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SSimpleThumbnailAdapter;
import com.valvovan.app.moduleshow.show.bean.SSimpleShowInfo;
import com.valvovan.app.moduleshow.show.bean.STopicInfo;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.app.moduleshow.show.view.SHorizontalListView;
import com.valvovan.app.moduleshow.show.view.activity.SAddTopicActivity;
import com.valvovan.app.moduleshow.show.view.activity.SShowPublishingActivity;
import com.valvovan.commLib.widget.WpToast;

import java.util.ArrayList;

import unnamed.BaseFragment2;
import unnamed.BitmapUtils;
import unnamed.LoginNavigator;
import unnamed.ToastUtil;

/**
 * 发布秀页面
 */
public class SPublishingShowPostFragment extends BaseFragment2 implements
		View.OnClickListener, RippleView.OnRippleCompleteListener {

    /**
     * Shared singleton: getInstance hands out this object until releaseResources sets it back to
     * null.
     */
    private static SPublishingShowPostFragment instance;
    private SShowPublishingActivity context;
    private View view;
    private SSimpleShowInfo curSimpleShow;//当前的秀
    private SHorizontalListView thumbnailList;
    private ViewGroup topicViewGroup;
    /**
     * Kept in step with origanlPicList: entry i of both lists comes from the same picture, so a
     * thumbnail's list position also indexes its full-size URL.
     */
    ArrayList<String> picThunmbnailList;
    ArrayList<String> origanlPicList;
    private TextView page_title_text_1, post_show_tv;
    private BaseXiuApplication app;
    private EditText show_content;

    private TextView count_tv;
    private TextView cur_topic_tv, add_topic_tv;
    private ImageView delete_topic_iv;

    private ImageView share_wx_iv;
    private ImageView share_sina_iv;
    /**
     * Both share flags are passed to the activity's onShareNext when the user publishes.
     */
    private boolean isShareWx = false;
    private boolean isShareSina = false;
    private SSimpleThumbnailAdapter thumbnailAdapter;
    private RippleView mBackButton;

    /**
     * Created lazily on first call; later calls return the same fragment even after its view is
     * destroyed, unless releaseResources ran.
     */
    public static SPublishingShowPostFragment getInstance() {
        if (instance == null)
            instance = new SPublishingShowPostFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The host must be SShowPublishingActivity, or this cast throws ClassCastException.
        context = (SShowPublishingActivity) getActivity();
        view = inflater.inflate(R.layout.module_show_s_add_show, null);
        app = BaseXiuApplication.getAppInstance();
        initViews(view);
        bindListeners();
        // Must follow initViews, since refreshData writes into the views found there.
        refreshData();
        return view;
    }

    private void initViews(View view) {


        page_title_text_1 = (TextView) view.findViewById(R.id.page_title_text_1);
        post_show_tv = (TextView) view.findViewById(R.id.right_text);
        count_tv = (TextView) view.findViewById(R.id.count_tv);
        show_content = (EditText) view.findViewById(R.id.show_content);
        topicViewGroup = (ViewGroup) view.findViewById(R.id.topic_outer);

        post_show_tv.setVisibility(View.VISIBLE);
        page_title_text_1.setText("发布秀");
        post_show_tv.setText("发布");

        cur_topic_tv = (TextView) view.findViewById(R.id.cur_topic_tv);
        add_topic_tv = (TextView) view.findViewById(R.id.add_topic_tv);
        delete_topic_iv = (ImageView) view.findViewById(R.id.delete_topic);


        share_wx_iv = (ImageView) view.findViewById(R.id.share_wx_iv);
        share_sina_iv = (ImageView) view.findViewById(R.id.share_sina_iv);

        thumbnailList = (SHorizontalListView) view.findViewById(R.id.s_thumbnail_list);
        mBackButton = (RippleView) view.findViewById(R.id.page_title_back_rip);
        mBackButton.setOnRippleCompleteListener(this);
        // The back image's click does nothing in onClick; leaving the page goes through the ripple
        // callback onComplete().
        view.findViewById(R.id.right_text).setOnClickListener(this);
        view.findViewById(R.id.page_title_back_img).setOnClickListener(this);

        share_wx_iv.setOnClickListener(this);
        share_sina_iv.setOnClickListener(this);

        // The 1000 here is the same limit isContentOverLimit checks before publishing.
        SHelper.bindTextCounter(context, show_content, count_tv, 1000);
    }

    private void refreshData() {

        // Re-read on every refresh, so topic or content changes made on the activity show up here.
        curSimpleShow = context.getSimpleShow();

        // A new list each time, so running refreshData again from onHiddenChanged or
        // onActivityResult does not add the same thumbnails twice.
        picThunmbnailList = new ArrayList<>();

        // With no show, the views keep whatever they held before.
        if (curSimpleShow == null)
            return;
        updatePictureList();
        updateTopicView();
        updateContentView();

        view.postInvalidate();
    }

    private void updateTopicView() {

        // A topic with an empty title is shown the same way as no topic at all.
        if (curSimpleShow.getTopic() == null || TextUtils.isEmpty(curSimpleShow.getTopic().getTitle())) {
            cur_topic_tv.setVisibility(View.GONE);
            delete_topic_iv.setVisibility(View.GONE);
            add_topic_tv.setVisibility(View.VISIBLE);
            add_topic_tv.setText("添加话题");

        } else {
            add_topic_tv.setVisibility(View.VISIBLE);
            cur_topic_tv.setVisibility(View.VISIBLE);
            delete_topic_iv.setVisibility(View.VISIBLE);
            add_topic_tv.setText("添加的话题为:");
            cur_topic_tv.setText(curSimpleShow.getTopic().getTitle());
        }

    }

    private void updateContentView() {

        // Empty stored content leaves the field untouched rather than clearing what the user
        // typed.
        if (!TextUtils.isEmpty(curSimpleShow.getContent()))
            show_content.setText(curSimpleShow.getContent());

    }

    private void updatePictureList() {
        if (curSimpleShow.getPictureList() != null
                && curSimpleShow.getPictureList().size() > 0) {

            origanlPicList = new ArrayList<>();

            for (int i = 0; i < curSimpleShow.getPictureList().size(); i++) {

                // A thumbnail is added only when its URL is non-empty. The original list below
                // gets one entry for every thumbnail added.
                if (!TextUtils.isEmpty(curSimpleShow.getPictureList().get(i).getOriginalThumbnailUrl())) {
                    picThunmbnailList.add(curSimpleShow.getPictureList().get(i).getOriginalThumbnailUrl());

                    // The tagged clip URL is preferred. For example, a picture with a thumbnail
                    // but no tagged URL adds its plain clip URL instead.
                    if (!TextUtils.isEmpty(curSimpleShow.getPictureList().get(i).getClipPicWithTagUrl())) {
                        origanlPicList.add(curSimpleShow.getPictureList().get(i).getClipPicWithTagUrl());

                    } else {
                        origanlPicList.add(curSimpleShow.getPictureList().get(i).getClipPicUrl());
                    }
                }
            }

            // When no picture had a thumbnail URL, no adapter is set and the list keeps its
            // previous one.
            if (!picThunmbnailList.isEmpty()) {

                thumbnailAdapter = new SSimpleThumbnailAdapter(picThunmbnailList, getActivity());

                thumbnailList
                        .setAdapter(thumbnailAdapter);

            }

        }
    }

    private void bindListeners() {

        // The label, the current topic and the whole topic row all open the same topic picker.
        add_topic_tv.setOnClickListener(onSelectTopicListener);
        cur_topic_tv.setOnClickListener(onSelectTopicListener);
        topicViewGroup.setOnClickListener(onSelectTopicListener);
        delete_topic_iv.setOnClickListener(onDeleteTopicListener);
        thumbnailList.setOnItemClickListener(onShowBigPicListener);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.right_text) {

            // Text is copied to the activity before the length check, so the activity holds the
            // latest text even when publishing is blocked.
            syncContent();

            // A length of more than 1000 blocks publishing, e.g. 1000 characters pass and 1001 do
            // not.
            if (isContentOverLimit()) {
                WpToast.makeText(context, "最多不能超过1000字", Toast.LENGTH_LONG).show();
                return;
            }

            // Hands publishing to the activity along with the chosen share targets.
            context.onShareNext(isShareWx, isShareSina);

        } else if (view.getId() == R.id.share_wx_iv) {
            // If the availability check fails, the toast is shown and the share state is not
            // changed.
            if (CommUtil.getInstance().isAppAvailable(getActivity(), "微信"))
                toggleShare(true);
            else
                ToastUtil.show(getActivity(), "无法分享至微信,请检查后重试");
        } else if (view.getId() == R.id.share_sina_iv) {

            if (CommUtil.getInstance().isAppAvailable(getActivity(), "微博"))
                toggleShare(false);
            else
                ToastUtil.show(getActivity(), "无法分享至微博,请检查后重试");

        } else if (view.getId() == R.id.page_title_back_img) {
            // back navigation is handled by the ripple listener
        }
    }

    /**
     * The ImageView's selected state is the toggle: each call flips it and swaps the icon. Only
     * the selecting branch sets a share flag.
     */
    private void toggleShare(boolean isWeChat) {

        if (isWeChat) {

            if (!share_wx_iv.isSelected()) {
                share_wx_iv.setSelected(true);
                share_wx_iv.setImageResource(R.drawable.share_wx_frends_ic);
                isShareWx = true;

            } else {
                share_wx_iv.setSelected(false);
                share_wx_iv.setImageResource(R.drawable.share_wx_frends_ic_nor);

            }

        } else {

            if (!share_sina_iv.isSelected()) {

                share_sina_iv.setSelected(true);
                share_sina_iv.setImageResource(R.drawable.share_weibo_ic_foc);

                // With no stored Sina token, the login flow is started and Constant.SINA_AUTH_FLAG
                // is set. Sharing is still marked as chosen.
                if (TextUtils.isEmpty(LoginNavigator.getSinaToken())) {
                    isShareSina = true;
                    LoginNavigator.navigate(getActivity(), 1, 2);
                    Constant.SINA_AUTH_FLAG = true;
                } else {
                    isShareSina = true;
                }

            } else {

                share_sina_iv.setSelected(false);
                share_sina_iv.setImageResource(R.drawable.share_weibo_ic_nor);
            }

        }

    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden and thumbnail images are released before the activity is told to
        // go back.
        SUtil.hideSoftInput(view, context);
        releaseThumbnails();
        context.onBack();
    }

    private void syncContent() {
        context.setContent(show_content.getEditableText().toString());
    }

    /**
     * Walks the adapter's positions, but getChildAt returns only views currently attached to the
     * list. Positions without a child, or children without a ViewHolder tag, are skipped.
     */
    public void releaseThumbnails() {
        // Does nothing when no adapter was ever set, that is, when the show had no thumbnail URLs.
        if (thumbnailList != null && thumbnailAdapter != null) {
            for (int i = 0; i < thumbnailAdapter.getCount(); i++) {
                View childView = thumbnailList.getChildAt(i);
                if (childView != null) {
                    SSimpleThumbnailAdapter.ViewHolder holder = (SSimpleThumbnailAdapter.ViewHolder) childView.getTag();
                    if (holder != null) {
                        holder.img.setImageDrawable(null);
                        BitmapUtils.releaseImageView(holder.img);
                    }
                }
            }

            if (picThunmbnailList != null) {
                picThunmbnailList.clear();
            }

            if (origanlPicList != null) {
                origanlPicList.clear();
            }
            System.gc();
        }
    }

    /**
     * Clears the singleton as well, so the next getInstance call builds a new fragment.
     */
    public void releaseResources() {
        releaseThumbnails();
        view = null;
        thumbnailList = null;
        thumbnailAdapter = null;
        topicViewGroup = null;
        show_content = null;
        count_tv = null;
        delete_topic_iv = null;
        curSimpleShow = null;
        picThunmbnailList = null;
        instance = null;
        System.gc();
    }

    private View.OnClickListener onSelectTopicListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current topic is sent to the picker. Request code 400 is the one
            // onActivityResult checks to read the chosen topic.
            Intent intent = new Intent(context, SAddTopicActivity.class);
            intent.putExtra("stopic", curSimpleShow.getTopic());
            startActivityForResult(intent, 400);
        }
    };

    private View.OnClickListener onDeleteTopicListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The activity drops the topic, then the topic row is redrawn from curSimpleShow.
            context.clearTopic();
            updateTopicView();
        }
    };

    AdapterView.OnItemClickListener onShowBigPicListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            Intent it = new Intent(context, BrowserBigPictureActivity.class);
            // position works as an index here because origanlPicList gets one entry for each
            // thumbnail the adapter shows.
            it.putExtra("url", origanlPicList.get(position));
            context.startActivity(it);

        }
    };


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Coming back into view reloads everything from the activity, since its show may have
        // changed while this fragment was hidden.
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Constant.SINA_AUTH_FLAG = true;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Sina Weibo SSO authorization result
        if (requestCode == 32973 && app.mSsoHandler != null) {
            app.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // Only a confirmed result from the topic picker counts. A null topic extra leaves the
        // current topic as it is.
        if (requestCode == 400
                && resultCode == Activity.RESULT_OK) {
            STopicInfo topicInfo = (STopicInfo) data.getSerializableExtra("stopic");
            if (topicInfo != null) {
                context.setTopic(topicInfo);
                refreshData();
            }
        }
    }

    private boolean isContentOverLimit() {
        // Counts UTF-16 chars of the field's current text, not the copy already synced to the
        // activity.
        return show_content.getEditableText().toString().length() > 1000;
    }


    @Override
    public void onComplete(RippleView rippleView) {
        // Typed text is saved to the activity before leaving, so it is kept when the user
        // navigates back.
        syncContent();
        onBackPressed();
    }
}
