/*
 * Builds and shows a share popup for a ShareInfo. The popup gets one pair or item per available
 * platform, then copy-link, and, when an action listener is given, collect plus either delete or
 * report. As each item is added its slot number is stored in an index field. The click listener
 * compares the clicked slot against those fields to pick the share call, the clipboard copy or the
 * listener callback. showSharePopup must run before show, and each run creates a new popup.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.valvovan.app.basexiu.sharePop.ShareTitlePopup;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import modules.others.bean.ShareInfo;

import unnamed.ShareActionListener;
import unnamed.ToastUtil;
import unnamed.ShareStatistics;
import unnamed.ShareModule;
import unnamed.ShareInfoBuilder;
import unnamed.DefaultShareInfoBuilder;

public class ShareUtils {
    private Activity mContext;
    private ShareTitlePopup shareTitlePopup;
    /**
     * Next free slot in the popup. Each added item takes the current value and then increments it,
     * so slots run 0, 1, 2 in the order items are added.
     */
    private int position;
    /**
     * Slot numbers of the items in the current popup. The value -1 marks an item that was not
     * added, and no click position can equal it.
     */
    private int wxIndex;
    private int wxfriendsIndex;
    private int smsIndex;
    private int qqIndex;
    private int qzoneIndex;
    private int sinaIndex;
    private int copyIndex;
    private int reportIndex;
    private int deleteIndex;
    private int collectIndex;

    public ShareUtils(Activity context){
        this.mContext = context;
    }

    public void share(ShareInfo shareInfo, ShareModule otherModule){
        // Uses normal mode, so delete rather than report, and no listener. With these defaults the
        // popup offers only share targets and copy-link.
        share(shareInfo,true, null,true, otherModule);
    }

    /**
     * 分享
     * @param listener 含有收藏、删除、举报时才需要传listener
     */
    public void share(ShareInfo shareInfo, boolean isNormal,
                      ShareActionListener listener, boolean isLongClick, ShareModule otherModule){
        showSharePopup(shareInfo, false, isNormal, listener ,isLongClick, false, otherModule);
    }

    /**
     * 显示分享弹窗
     * @param isSetStatusGone 是否隐藏管理项
     */
    public void showSharePopup(final ShareInfo shareInfo, boolean isSetStatusGone, boolean isNormal,
                               final ShareActionListener listener, boolean isLongClick, boolean isCollect, final ShareModule otherModule){
        // A null ShareInfo builds nothing and leaves any earlier popup in place for show.
        if (shareInfo == null) {
            return;
        }

        shareTitlePopup = new ShareTitlePopup(mContext);
        CommUtil c = CommUtil.getInstance();
        // Must come before any item is added, so numbering restarts at 0 for the new popup.
        resetIndexes();
        if(c.isPlatformAvailable(mContext, "微信")){
            // Example: if the first two platform checks pass and the third fails, the slots are wx
            // 0, wxfriends 1, qq 2, qzone 3 and copy 4. With a listener in normal mode, collect
            // takes 5 and delete takes 6.
            wxIndex = position++;
            shareTitlePopup.addItem( new CommItemDialog.ActionItem(mContext, "微信", R.drawable.share_wechat_icon, ""));
            wxfriendsIndex = position++;
            shareTitlePopup.addItem(new CommItemDialog.ActionItem(mContext, "朋友圈", R.drawable.share_wechat_line_icon, ""));
        }
        if(c.isPlatformAvailable(mContext, "QQ")){
            qqIndex = position++;
            shareTitlePopup.addItem( new CommItemDialog.ActionItem(mContext, "QQ", R.drawable.share_qq_icon, ""));
            qzoneIndex = position++;
            shareTitlePopup.addItem( new CommItemDialog.ActionItem(mContext, "QQ空间", R.drawable.share_zone_icon, ""));
        }
        if(c.isPlatformAvailable(mContext, "微博")){
            sinaIndex = position++;
            shareTitlePopup.addItem( new CommItemDialog.ActionItem(mContext, "新浪微博", R.drawable.share_weibo_icon, ""));
        }


        // Copy-link is added whatever platforms are available, so it takes slot 0 when none of
        // them is.
        copyIndex = position++;
        shareTitlePopup.addItem( new CommItemDialog.ActionItem(mContext, "复制链接", R.drawable.share_mark_link_icon, ""));

        if(listener!=null){

            // Both branches take the same slot. isCollect only chooses the label and icon that
            // show the current collect state.
            if (isCollect) {
                collectIndex = position++;
                shareTitlePopup.addItem(new CommItemDialog.ActionItem(mContext, "已收藏", R.drawable.share_cancel_collect_icon, ""));
            }else{
                collectIndex = position++;
                shareTitlePopup.addItem(new CommItemDialog.ActionItem(mContext, "收藏", R.drawable.share_collect_icon, ""));
            }

            //设置管理菜单可见
            if(!isSetStatusGone){
                // Only one of delete and report is added: delete in normal mode, report otherwise.
                if(isNormal){
                    deleteIndex = position++;
                    shareTitlePopup.addItem( new CommItemDialog.ActionItem(mContext, "删除", R.drawable.share_delete_icon, ""));
                }else{
                    reportIndex = position++;
                    shareTitlePopup.addItem( new CommItemDialog.ActionItem(mContext, "举报", R.drawable.share_report_icon, ""));
                }
            }
        }
        shareTitlePopup.setItemClickListener(new CommItemDialog.ItemClickListener() {
            @Override
            public void onActionItemClick(CommItemDialog.ActionItem item, int position) {
                // The position parameter is the clicked item's slot and hides the counter field of
                // the same name. The chain tests the stored slots in a fixed order and acts on the
                // first one that matches.
                ShareInfoBuilder builder = new DefaultShareInfoBuilder();
                if(position == wxIndex){
                    ShareInfo info = builder.build(shareInfo, 1);
                    otherModule.shareToWechat(mContext, info);
                }else  if(position == wxfriendsIndex){
                    ShareInfo info = builder.build(shareInfo, 2);
                    otherModule.shareToWechatMoments(mContext, info);
                }else if(position == qqIndex){
                    ShareInfo info = builder.build(shareInfo, 3);
                    otherModule.shareToQQ(mContext, 5, info);
                    ShareStatistics.onEvent(mContext,"share_to_qqfriends");
                }else if(position == qzoneIndex){
                    ShareInfo info = builder.build(shareInfo, 4);
                    otherModule.shareToQzone(mContext, 5, info);
                    ShareStatistics.onEvent(mContext,"share_to_qqspace");
                }else if(position == sinaIndex){

                    ShareInfo info = builder.build(shareInfo, 5);
                    otherModule.shareToWeibo(mContext, info);

                    ShareStatistics.onEvent(mContext,"share_to_sina");
                }else if(position == smsIndex){
                    ShareInfo info = builder.build(shareInfo, 6);
                    otherModule.shareToSms(mContext,info);
                    ShareStatistics.onEvent(mContext,"share_to_message");
                }else if(position == copyIndex){
                    ClipboardManager cmb = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("shopguide",shareInfo.getUrl()));
                    ToastUtil.show(mContext, "已将链接复制到粘贴板");
                    ShareStatistics.onEvent(mContext,"share_to_copyurl");

                }else if(position == reportIndex){
                    //举报
                    listener.onReport();
                }else if(position == deleteIndex){
                    // listener is non-null here, because delete and report slots are assigned only
                    // inside the listener check and are reset to -1 on every build.
                    listener.onDelete();
                }else if(position == collectIndex){
                    listener.onCollect();
                }
            }
        });
    }

    /**
     * 重置各分享选项的位置
     */
    private void resetIndexes(){
        // Every listed target starts as absent, and the branches above overwrite only the slots
        // for the items they add.
        wxIndex = -1;
        wxfriendsIndex = -1;
        smsIndex = -1;
        qqIndex = -1;
        qzoneIndex = -1;
        sinaIndex = -1;
        copyIndex = -1;
        reportIndex = -1;
        deleteIndex = -1;
        position = 0;
    }

    public void show ( View view ) {
        // Needs a prior showSharePopup call with a non-null ShareInfo, because only that call
        // creates shareTitlePopup. The popup opens at the bottom of the window that holds the
        // given view.
        shareTitlePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
