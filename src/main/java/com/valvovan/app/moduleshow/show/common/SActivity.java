/*
 * Base activity for the show module that registers itself with a stack manager, wires a title-bar
 * back control and builds a share popup. The popup's rows depend on which platforms are available
 * and on the flags passed in. showShareOptions fills the popup and stores, in index fields, the
 * row position each action received, and the click listener compares the clicked position with
 * those fields to choose an action. showSharePopup only displays the popup, so showShareOptions
 * must run first. Pause, resume and destroy call empty hooks that subclasses can override.
 */
package com.valvovan.app.moduleshow.show.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.sharePop.ShareTitlePopup;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.utils.SBrandHomeStackManager;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import modules.others.bean.ShareInfo;

import unnamed.DefaultShareInfoBuilder;
import unnamed.ShareActionListener;
import unnamed.ShareInfoBuilder;
import unnamed.ShareModule;
import unnamed.ShareStatistics;
import unnamed.ToastUtil;

public class SActivity extends BaseNewBaseActivity implements RippleView.OnRippleCompleteListener {
    /**
     * Running counter used while rows are added: each assigned index takes its current value and
     * then increments it, so indexes follow insertion order from 0.
     */
    private int position;
    private int wxIndex;
    private int wxfriendsIndex;
    private int qqIndex;
    private int qzoneIndex;
    private int sinaIndex;
    private int smsIndex;
    private int copyIndex;
    private int reportIndex;
    private int collectIndex;
    private int deleteIndex;
    private RippleView mBackButton;
    /**
     * Becomes false only if wiring the ripple back button throws in setPageTitle, and it decides
     * which back control finishes the activity.
     */
    private boolean isHasRipple = true;

    private Activity mContext;

    private ShareTitlePopup shareTitlePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContext is set and the stack registration is done before the base onCreate runs, so
        // both are in place during it.
        mContext = this;
        initStackManager();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        afterStart();
    }

    protected void initStackManager() {
        SBrandHomeStackManager.getInstance().addActivity("", this);
    }

    public void setPageTitle(String title) {
        // The title "隐藏" leaves the title text untouched, and any other value is written to it;
        // title must be non-null.
        if (!title.equals("隐藏")) {
            TextView t1 = (TextView) findViewById(R.id.page_title_text_1);
            t1.setText(title);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the ripple button was wired, finishing happens in onComplete, so this image
                // click finishes only when it was not.
                if (!isHasRipple) {
                    finish();
                }
            }
        };

        // If the layout has no ripple view, the null result makes the listener call throw, as does
        // a wrong view type; the exception is caught and the image listener becomes the back
        // action.
        try {
            mBackButton = (RippleView) findViewById(R.id.page_title_back_rip);
            mBackButton.setOnRippleCompleteListener(this);
        } catch (Exception e) {
            isHasRipple = false;
        }

        findViewById(R.id.page_title_back_img).setOnClickListener(listener);
    }

    public void showShare(final ShareInfo shareInfo, final ShareModule otherModule) {
        // Passes no listener, so the popup holds only platform rows and the copy-link row.
        showShareWithListener(shareInfo, true, null, otherModule);
    }

    public void showShareWithListener(final ShareInfo shareInfo, boolean showReport, final ShareActionListener listener, final ShareModule otherModule) {
        // showReport is passed as canDelete, with isMine and isCollect false, so with a listener
        // true adds the delete row and false the report row.
        showShareOptions(shareInfo, false, showReport, listener, false, otherModule);
    }


    /**
     * @param shareInfo  分享信息
     * @param isMine     是自己的
     * @param canDelete  可删除
     * @param listener   复写方法
     * @param isCollect  是否已收藏
     * @param otherModule  供各模块操作
     */
    public void showShareOptions(final ShareInfo shareInfo, boolean isMine, boolean canDelete, final ShareActionListener listener, boolean isCollect, final ShareModule otherModule) {
        // A null shareInfo returns before anything is built, leaving shareTitlePopup as it was,
        // possibly null.
        if (null == shareInfo) {
            return;
        }
        shareTitlePopup = new ShareTitlePopup(this);
        CommUtil util = CommUtil.getInstance();
        // Resetting first keeps indexes from an earlier call from matching rows of this popup;
        // every row not added stays at -1.
        resetShareIndexes();
        // Example: WeChat missing, QQ present with source "needQQzone", Weibo missing, and a
        // listener with isCollect, isMine and canDelete all false gives rows QQ 0, QQ空间 1, 复制链接 2,
        // 收藏 3, 举报 4.
        if (util.isPlatformAvailable(this, "微信")) {
            wxIndex = position++;
            shareTitlePopup.addItem(new CommItemDialog.ActionItem(this, "微信", R.drawable.share_wechat_icon, ""));
            wxfriendsIndex = position++;
            shareTitlePopup.addItem(new CommItemDialog.ActionItem(this, "朋友圈", R.drawable.share_wechat_line_icon, ""));
        }
        if (util.isPlatformAvailable(this, "QQ")) {
            qqIndex = position++;
            shareTitlePopup.addItem(new CommItemDialog.ActionItem(this, "QQ", R.drawable.share_qq_icon, ""));
            if (shareInfo.getSource() != null && shareInfo.getSource().equals("needQQzone")) {
                qzoneIndex = position++;
                shareTitlePopup.addItem(new CommItemDialog.ActionItem(mContext, "QQ空间", R.drawable.share_zone_icon, ""));
            }
        }
        if (util.isPlatformAvailable(this, "微博")) {
            sinaIndex = position++;
            shareTitlePopup.addItem(new CommItemDialog.ActionItem(this, "新浪微博", R.drawable.share_weibo_icon, ""));
        }
        // The copy-link row is added on every call, whatever platforms exist.
        copyIndex = position++;
        shareTitlePopup.addItem(new CommItemDialog.ActionItem(this, "复制链接", R.drawable.share_mark_link_icon, ""));

        if (listener != null) {
            if (isCollect) {
                collectIndex = position++;
                shareTitlePopup.addItem(new CommItemDialog.ActionItem(this, "已收藏", R.drawable.share_cancel_collect_icon, ""));
            } else {
                collectIndex = position++;
                shareTitlePopup.addItem(new CommItemDialog.ActionItem(this, "收藏", R.drawable.share_collect_icon, ""));
            }
            // Items marked as one's own get neither delete nor report; otherwise canDelete picks
            // exactly one of them.
            if (!isMine) {
                if (canDelete) {
                    deleteIndex = position++;
                    shareTitlePopup.addItem(new CommItemDialog.ActionItem(this, "删除", R.drawable.share_delete_icon, ""));
                } else {
                    reportIndex = position++;
                    shareTitlePopup.addItem(new CommItemDialog.ActionItem(this, "举报", R.drawable.share_report_icon, ""));
                }
            }
        }

        shareTitlePopup.setItemClickListener(new CommItemDialog.ItemClickListener() {
            @Override
            public void onActionItemClick(CommItemDialog.ActionItem item, int position) {
                ShareInfoBuilder shareInfoBuilder = new DefaultShareInfoBuilder();
                if (position == wxIndex) {
                    ShareInfo newShareInfo = shareInfoBuilder.build(shareInfo, 1);

                    // otherModule is called without a check, so it must be non-null whenever a
                    // platform row can be clicked.
                    otherModule.shareToWechat(mContext, newShareInfo);

                    ShareStatistics.onEvent(SActivity.this, "share_to_wechat");
                } else if (position == wxfriendsIndex) {
                    ShareInfo newShareInfo = shareInfoBuilder.build(shareInfo, 2);

                    otherModule.shareToFriendsCircle(mContext, newShareInfo);

                    ShareStatistics.onEvent(SActivity.this, "share_to_friendscircle");
                } else if (position == qqIndex) {
                    ShareInfo newShareInfo = shareInfoBuilder.build(shareInfo, 3);

                    otherModule.shareToQQ(mContext, 5, newShareInfo);

                    ShareStatistics.onEvent(SActivity.this, "share_to_qqfriends");
                } else if (position == qzoneIndex) {
                    ShareInfo newShareInfo = shareInfoBuilder.build(shareInfo, 4);

                    otherModule.shareToQzone(mContext, 5, newShareInfo);

                    ShareStatistics.onEvent(SActivity.this, "share_to_qqspace");
                } else if (position == sinaIndex) {
                    ShareInfo newShareInfo = shareInfoBuilder.build(shareInfo, 5);

                    otherModule.shareToSina(mContext, newShareInfo);

                    ShareStatistics.onEvent(SActivity.this, "share_to_sina");
                } else if (position == smsIndex) {
                    ShareInfo newShareInfo = shareInfoBuilder.build(shareInfo, 6);

                    otherModule.shareToMessage(mContext, newShareInfo);

                    ShareStatistics.onEvent(SActivity.this, "share_to_message");
                } else if (position == copyIndex) {                                       //复制链接
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                    String url = shareInfo.getUrl();
                    // The URL goes through toSafeString before the empty test; an empty URL is
                    // copied as is, and anything else gets the separator from appendQuerySeparator
                    // plus m_cps_from_channel=urlcopy.
                    url = Preconditions.toSafeString(url);
                    url = Preconditions.isEmpty(url) ? url : CommUtil.getInstance().appendQuerySeparator(url) + "m_cps_from_channel=urlcopy";

                    ClipData cd = ClipData.newPlainText("example", url);
                    cmb.setPrimaryClip(cd);

                    ToastUtil.show(SActivity.this, "已将链接复制到粘贴板");

                    ShareStatistics.onEvent(SActivity.this, "share_to_copyurl");
                } else if (position == reportIndex) {
                    // These rows are added only when a listener was given, so listener is non-null
                    // whenever they can match.
                    listener.onReport();
                } else if (position == deleteIndex) {
                    listener.onDelete();
                } else if (position == collectIndex) {
                    listener.onCollect();
                }
            }
        });
    }

    private void resetShareIndexes() {
        wxIndex = -1;
        wxfriendsIndex = -1;
        smsIndex = -1;
        qqIndex = -1;
        qzoneIndex = -1;
        sinaIndex = -1;
        copyIndex = -1;
        reportIndex = -1;
        deleteIndex = -1;
        collectIndex = -1;
        position = 0;
    }

    public void showSharePopup(View parent) {
        // shareTitlePopup is null until showShareOptions has built it with a non-null shareInfo,
        // so that call must come first.
        shareTitlePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseHook();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeHook();
    }

    @Override
    protected void onDestroy() {
        // The destroy hook runs before the base onDestroy, while the pause and resume hooks run
        // after their base calls.
        onDestroyHook();
        super.onDestroy();
    }

    @Override
    public void onComplete(RippleView v) {
        finish();
    }

    protected void onPauseHook() {}

    protected void onResumeHook() {}

    //用于子类拓展做事件时用
    public void onDestroyHook() {}
}
