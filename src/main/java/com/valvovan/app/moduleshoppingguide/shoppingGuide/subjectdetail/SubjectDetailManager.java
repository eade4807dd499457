/*
 * Supports a subject detail screen with a progress dialog, share objects and a delete dialog for
 * comments. The constructor stores the Activity and the CommentDeleteListener and creates the
 * progress dialog. showDeleteDialog offers a delete option only on the current user's own comments
 * and reports the choice through the listener. release clears the held references.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectCommentListInfo;
import com.valvovan.commLib.widget.dialog.CommTextviewIOSDlg;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;

import java.util.ArrayList;
import java.util.List;

import modules.others.bean.ShareInfo;

import unnamed.CommentDeleteListener;

public class SubjectDetailManager {
    private Activity mContext;
    private CustomProgressDialog mDialog;
    private CommentDeleteListener listener;
    private CommTextviewIOSDlg commTextviewIOSDlg;
    private CommPopupMenuWindow menuPopup;
    /**
     * The progress dialog is created here, so getDialog returns it until release is called.
     */
    public SubjectDetailManager(Activity mContext,CommentDeleteListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        mDialog = new CustomProgressDialog(this.mContext, R.drawable.xiu_dialog_frame);
    }

    public CustomProgressDialog getDialog() {
        return mDialog;
    }

    /**
     * 生成一个用户分享对象
     */
    public ShareInfo createShareInfo(String shareInfo, String imgUrl, String shareTitle, String share, int shareChannle) {
        // A new ShareInfo is built on each call; the four string arguments go to the title,
        // description, image URL and link setters in the order they are passed.
        ShareInfo shareInfoModule = new ShareInfo();


        shareInfoModule.setTitle(shareInfo);
        shareInfoModule.setDescription(imgUrl);
        shareInfoModule.setImgUrl(shareTitle);
        shareInfoModule.setUrl(share);

        return shareInfoModule;
    }

    public void showDeleteDialog(final SubjectCommentListInfo info, int operatorPos, final String userId) {
        final SubjectCommentListInfo mInfo = info;
        // The comment's user id is concatenated into a string for the comparison, so a null userId
        // argument never matches.
        boolean isMy = ("" + mInfo.getUserId()).equals(userId);

        final Dialog dialog = new Dialog(mContext, R.style.xiu_dialog);

        List<String> textList = new ArrayList<String>();
        // The menu has the single delete entry only for the user's own comments; for anyone else
        // the list stays empty and the dialog is never shown.
        if (isMy) {
            textList.add("删除");
        }

        View mPopContent = LayoutInflater.from(mContext).inflate(R.layout.shopping_guide_rc_because_dialog_layout, null);
        ListView listView = (ListView) mPopContent.findViewById(R.id.because_listview);
        final boolean finalIsMy = isMy;
        // Any row click deletes the comment only when it belongs to the current user, then the
        // dialog is cancelled.
        listView.setOnItemClickListener((parent, view, pos, id) -> {
            if (finalIsMy) {
                listener.onDeleteComment(info.getId());
            }

            dialog.cancel();


        });
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return textList.size();
            }

            @Override
            public Object getItem(int position) {
                return textList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Each row is built from scratch without reusing convertView, which is enough for
                // a list of at most one entry.
                LinearLayout layout = new LinearLayout(mContext);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setBackgroundResource(R.drawable.shopping_guide_rc_because_item_selector);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textview = new TextView(mContext);
                textview.setTextColor(mContext.getResources().getColor(R.color.xiu_black));
                textview.setText(textList.get(position));
                textview.setTextSize(16);
                // Margins are in pixels, while the text size of 16 is in scaled pixels.
                layoutParams.bottomMargin = 30;
                layoutParams.leftMargin = 20;
                layoutParams.topMargin = 30;
                layout.addView(textview, layoutParams);
                return layout;
            }
        });
        dialog.setContentView(mPopContent);
        dialog.setCanceledOnTouchOutside(true);

        // The dialog is built in both cases but shown only for the user's own comments.
        if (isMy) {
            dialog.show();
        }
    }


    /**
     * Only drops the references, without dismissing anything; after this, getDialog returns null.
     */
    public void release() {
        if (commTextviewIOSDlg != null) {
            commTextviewIOSDlg = null;
        }
        if (mDialog != null) mDialog = null;
        if (menuPopup != null) {
            menuPopup = null;
        }
    }
}
