/*
 * Full-screen HTML5 page with share and close buttons. The shared JSActionInterface is registered
 * on its WebView, and the activity sends login and payment results back to the page. It takes a
 * copy of the click-stream sid list when created and restores it on every resume before tracking
 * the page view.
 */
package com.valvovan.app.moduleothers.other.html5;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvovan.app.basexiu.base.BaseHtml5Activity;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.clickstream.sdk.api.StandH5TrackAPI;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.WpToast;

import java.util.ArrayList;

import modules.others.bean.ShareInfo;

import unnamed.ShareHelper;

public class StanderHtml5PageActivity extends BaseHtml5Activity {

    /**
     * Created on the first share click and reused by later clicks, with its fields overwritten
     * each time.
     */
    private ShareInfo shareInfo;
    /**
     * Captured once in onCreate; onResume restores it each time so the page is tracked with the
     * sid list it had on opening.
     */
    private ArrayList<String> lastSidList;

    @Override
    protected boolean showShareButton() {
        return true;
    }
    @Override
    protected boolean showCloseButton() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastSidList = SidManager.getInstance().getSidList();
        // Registered under "jsAction", so page scripts call jsAction.method(...).
        mWebview.addJavascriptInterface(new JSActionInterface(StanderHtml5PageActivity.this,mWebview),JSActionInterface.JSACTION_PRFIX);

    }

    @Override
    protected void onShareClick() {
        super.onShareClick();
        if (shareInfo == null) {
            shareInfo = new ShareInfo();
        }
        // Title and content are both required. If either is empty, a toast is shown and the panel
        // does not open, leaving shareInfo unchanged.
        if (TextUtils.isEmpty(titleStr) || TextUtils.isEmpty(shareContentStr)) {
            WpToast.makeText(StanderHtml5PageActivity.this, "分享的内容不能为空", Toast.LENGTH_LONG).show();
            return;
        } else {
            shareInfo.setTitle(titleStr);
            shareInfo.setDescription(shareContentStr);
            shareInfo.setImgUrl(TextUtils.isEmpty(shareImgUrl) ? "http://m.shop.example/static/css/img/transfer/logo.png" : shareImgUrl);

            // The client marker is appended only to a non-empty formatted URL.
            String shareUrl = CommUtil.getInstance().formatShareUrl(mUrl);
            if (!Preconditions.isNullOrEmpty(shareUrl)) {
                shareUrl = shareUrl + "m_cps_from_client=android";
            }
            shareInfo.setUrl(shareUrl);
        }
        ShareHelper.showSharePanel(this, shareInfo, mWebview, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is routed to its matching static callback, which writes the outcome
        // into the page as script.
        if(requestCode == JSActionInterface.REQ_CODE_PAY){
            JSActionInterface.cbActivityResultPayResult(StanderHtml5PageActivity.this, mWebview, requestCode, resultCode, data);
        }
        if(requestCode == JSActionInterface.REQ_CODE_LOGIN){
            JSActionInterface.cbActivityResultLogin(StanderHtml5PageActivity.this, mUrl, mWebview);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is restored before trackPage, so the page view is recorded against the list
        // captured at creation.
        SidManager.getInstance().resetSidList(lastSidList, null);
        StandH5TrackAPI.trackPage(StanderHtml5PageActivity.this, mUrl);
    }
}
