package com.valvovan.app.moduleshow.show.view.activity.sDetail.view;

import android.app.AlertDialog;
import android.view.View;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.task.SReportTask;

import modules.others.bean.ShareInfo;

import unnamed.ShareModule;
import unnamed.ToastUtil;

/**
 * Base of the show detail screens: what they share (the share sheet of a show or collection) and
 * the report of a show (info type 1) or a comment (2) for a reason the user picks.
 */
public abstract class SDetailBaseActivity extends SActivity {

	private static final String[] REPORT_REASONS = {"色情低俗", "广告骚扰", "政治敏感", "人身攻击", "其他"};

	/** The text of the page's title bar. */
	public void setTitle(String title) {
		setPageTitle(title);
	}

	/** Builds the share sheet for this content; showSharePopup then shows it. */
	public void setShareData(ShareInfo shareInfo, ShareModule shareModule) {
		showShare(shareInfo, shareModule);
	}

	/** Asks for a reason, then reports the show or comment objectId of the user beReportUserId. */
	public void showReportPopup(final String beReportUserId, final int infoType, final String objectId, View anchor) {
		new AlertDialog.Builder(this).setTitle("举报").setItems(REPORT_REASONS, (dialog, which) ->
				new SReportTask(this, result -> {
					if (result != null) {
						ToastUtil.show(this, ((SBean) result).isResult() ? "举报成功" : ((SBean) result).getErrorMsg());
					}
				}, true).startTask("https://show.shop.example/report/addReport", infoType + "", objectId, REPORT_REASONS[which], beReportUserId)
		).show();
	}

	public void reportComment(String beReportUserId, int infoType, String commentId, View anchor) {
		showReportPopup(beReportUserId, infoType, commentId, anchor);
	}
}
