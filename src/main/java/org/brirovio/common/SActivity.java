/*
 * Base activity that subclasses use to fill a title bar and to build and show a share popup
 * anchored at the bottom of the screen. initSharePopup chooses the popup entries from
 * installed-app checks, the flag value and the callback. It records each entry's position in the
 * public index fields, then passes shareInfo and the callback to ShareItemClickListener.
 * showSharePopup must run only after that. Pause, resume and destroy each call an empty hook that
 * subclasses may override.
 */
package org.brirovio.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.valvovan.i.IShareServiceCallbackListener;
import org.valvovan.info.ShareInfo;
import org.valvovan.util.ShareServices;
import org.valvovan.util.Utils;
import org.valvovan.view.ActionItem;
import org.valvovan.view.ShareTitlePopup;

import unnamed.BackClickListener;
import unnamed.ShareItemClickListener;

public class SActivity extends FragmentActivity {

	private ShareTitlePopup shareTitlePopup;
	private Context mContext;
	/**
	 * Next popup slot to hand out; each entry added takes this value and then increments it, and
	 * resetSharePopIndex sets it back to 0.
	 */
	private int position;
	/**
	 * Each index field holds the zero-based position its entry received in the popup, or -1 when
	 * the latest initSharePopup skipped that entry; before the first build they are all 0.
	 */
	public int wxIndex;
	public int wxfriendsIndex;
	public int smsIndex;
	public int qqIndex;
	public int qzoneIndex;
	public int sinaIndex;
	public int copyIndex;
	public int reportIndex;
	public int deleteIndex;
	public ShareServices shareService;
	/**
	 * Passed to ShareServices.getInstance; while it keeps its default of 10, the two entries
	 * guarded by flag != 10 are never added.
	 */
	public int flag = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = this;
		super.onCreate(savedInstanceState);
	}

	/**
	 * The current content view must contain both title bar ids, otherwise findViewById returns
	 * null and the following calls throw.
	 */
	public void initTitle(String title) {
		TextView tv = (TextView) findViewById(R.id.tv_titlebar_title);
		tv.setText(title);
		ImageView imageView = (ImageView) findViewById(R.id.iv_titlebar_back);
		imageView.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * Uses isOwner true and a null callback, so neither the delete entry nor the report entry is
	 * added.
	 */
	public void initSharePopup(ShareInfo shareInfo) {
		initSharePopup(shareInfo, true, null);
	}

	public void initSharePopup(ShareInfo shareInfo, boolean isOwner,
			IShareServiceCallbackListener serviceCallback) {
		shareService = ShareServices.getInstance(SActivity.this, flag);
		shareTitlePopup = new ShareTitlePopup(SActivity.this);
		Utils util = Utils.getInstance();
		// Reset before adding entries, so an index left from an earlier build cannot survive for
		// an entry that is skipped this time.
		resetSharePopIndex();

		// Example with flag 10, a null callback, and only the first and third app checks passing:
		// wxIndex 0, wxfriendsIndex 1, sinaIndex 2, copyIndex 3, and every other index -1.
		if (util.isAppInstalled(SActivity.this, "微信")) {
			wxIndex = position++;
			shareTitlePopup.addAction(new ActionItem(SActivity.this, "微信",
					R.drawable.share_wx, ""));
			wxfriendsIndex = position++;
			shareTitlePopup.addAction(new ActionItem(SActivity.this, "朋友圈",
					R.drawable.share_wxfriends, ""));
		}
		if (util.isAppInstalled(SActivity.this, "QQ")) {
			qqIndex = position++;
			shareTitlePopup.addAction(new ActionItem(SActivity.this, "QQ",
					R.drawable.share_qq, ""));
			if (flag != 10) {
				qzoneIndex = position++;
				shareTitlePopup.addAction(new ActionItem(SActivity.this, "QQ空间",
						R.drawable.share_qzone, ""));
			}
		}
		if (util.isAppInstalled(SActivity.this, "微博")) {
			sinaIndex = position++;
			shareTitlePopup.addAction(new ActionItem(SActivity.this, "新浪微博",
					R.drawable.share_sina, ""));
		}
		if (flag != 10) {
			smsIndex = position++;
			shareTitlePopup.addAction(new ActionItem(SActivity.this, "短信",
					R.drawable.share_sms, ""));
		}
		// The copy entry is added unconditionally, so the popup always has at least one entry.
		copyIndex = position++;
		shareTitlePopup.addAction(new ActionItem(SActivity.this, "复制链接",
				R.drawable.share_copy_url, ""));
		// Only when a callback is given does one more entry follow: delete for the owner, report
		// for anyone else.
		if (serviceCallback != null) {
			if (isOwner) {
				deleteIndex = position++;
				shareTitlePopup.addAction(new ActionItem(SActivity.this, "删除",
						R.drawable.share_delete, ""));
			} else {
				reportIndex = position++;
				shareTitlePopup.addAction(new ActionItem(SActivity.this, "举报",
						R.drawable.share_report, ""));
			}
		}
		shareTitlePopup.setItemOnClickListener(new ShareItemClickListener(
				SActivity.this, shareInfo, serviceCallback));
	}

	private void resetSharePopIndex() {
		wxIndex = wxfriendsIndex = smsIndex = qqIndex = qzoneIndex = sinaIndex = copyIndex = reportIndex = deleteIndex = -1;
		position = 0;
	}

	/**
	 * initSharePopup must have been called first; until then shareTitlePopup is null and this call
	 * throws.
	 */
	public void showSharePopup(View parent) {
		shareTitlePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each subclass hook runs after the superclass lifecycle call has finished.
		cleanBigCache();
	}

	@Override
	public void onResume() {
		super.onResume();
		reNotifyUi();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cleanAllData();
	}

	protected void cleanAllData() {

	}

	protected void cleanBigCache() {

	}

	protected void reNotifyUi() {

	}

}
