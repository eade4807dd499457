/*
 * Runs a three-step flow for publishing a show: pick photos, edit tags, then post. Each step is a
 * fragment swapped in and out of frame_content. The steps read and change one shared
 * SSimpleShowInfo draft through this activity's public methods. onShareNext moves pageFlag forward
 * from 0 to 1 to 2. On the last step it checks the text for sensitive words, gets a show id from
 * the server if the draft has none, and passes the draft as JSON to UpLoadShowService before
 * finishing. onActivityResult and the Back key are passed to the fragment for the current step.
 * onCreate clears the local clip and thumbnail caches on a background thread.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.cache.CacheUtil;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SPicInfo;
import com.valvovan.app.moduleshow.show.bean.SRatio;
import com.valvovan.app.moduleshow.show.bean.SShowUploadStatusInfo;
import com.valvovan.app.moduleshow.show.bean.SSimpleShowIdInfo;
import com.valvovan.app.moduleshow.show.bean.SSimpleShowInfo;
import com.valvovan.app.moduleshow.show.bean.STopicInfo;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.service.UpLoadShowService;
import com.valvovan.app.moduleshow.show.task.SCheckSensitiveWordTask;
import com.valvovan.app.moduleshow.show.task.SGetSimpleShowIdTask;
import com.valvovan.app.moduleshow.show.view.fragment.SPublishingShowEditFragment;
import com.valvovan.app.moduleshow.show.view.fragment.SPublishingShowPostFragment;
import com.valvovan.app.moduleshow.show.view.fragment.SPublishingShowSelectPhotoFragment;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.dialog.CommTextviewIOSDlg;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modules.show.bean.STagInfo;

import unnamed.BaseFragment2;
import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

public class SShowPublishingActivity extends SActivity {

    public static String EXTR_TOPIC_BEAN = "topic_bean";
    /**
     * Three aspect ratios, 3:4, 1:1 and 4:3, filled once when the class loads and readable from
     * any class.
     */
    public static ArrayList<SRatio> RATIO_LIST;
    static {
        RATIO_LIST = new ArrayList<SRatio>();
        RATIO_LIST.add(new SRatio(3, 4));
        RATIO_LIST.add(new SRatio(1, 1));
        RATIO_LIST.add(new SRatio(4, 3));
    }

    private SSimpleShowInfo simpleShow;
    private STopicInfo extraTopic;
    /**
     * The container that holds all three step fragments.
     */
    private int contentResourceId = R.id.frame_content;
    private BaseXiuApplication app;
    /**
     * Set in initFirstFragment. removeFragments does nothing while this is still null.
     */
    private FragmentTransaction transaction;
    /**
     * The fragment now visible. switchPage hides it before showing the next one, and Back is sent
     * to it.
     */
    private BaseFragment2 mContent;
    private SPublishingShowSelectPhotoFragment selectPhotoFragment;
    private SPublishingShowEditFragment addTagFragment;
    private SPublishingShowPostFragment postFragment;
    //0 选择图片  1 编辑标签  2 发布
    private int pageFlag = 0;
    /**
     * Stored and returned for the fragments; this class does not read it otherwise.
     */
    private int selecPageFlag = 0;
    private CustomProgressDialog dialog;
    private boolean isShareWxFlag = false;
    private boolean isShareSinaFlag = false;
    private CommTextviewIOSDlg commTextviewIOSDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache cleanup starts before the layout is set, so it runs alongside the first
        // fragment's setup.
        app = BaseXiuApplication.getAppInstance();
        clearCacheAndScan();
        setContentView(R.layout.module_show_s_publish_show_root_layout);
        initFirstFragment();
        initSimpleShow();
    }


    private void initFirstFragment() {
        transaction = getSupportFragmentManager().beginTransaction();
        // The first step is added directly without going through switchPage, which keeps pageFlag
        // at its starting value 0.
        mContent = selectPhotoFragment = SPublishingShowSelectPhotoFragment.getInstance();
        transaction.add(contentResourceId, SPublishingShowSelectPhotoFragment.getInstance()).commit();
    }

    private void initSimpleShow() {
        simpleShow = new SSimpleShowInfo();
        Intent intent = this.getIntent();

        if (intent.getSerializableExtra(EXTR_TOPIC_BEAN) != null) {
            // The topic from the intent is also kept in extraTopic, so resetShow can put it back
            // on a fresh draft.
            extraTopic = (STopicInfo) intent.getSerializableExtra(EXTR_TOPIC_BEAN);
            simpleShow.setTopic(extraTopic);
        }
    }

    private void clearCacheAndScan() {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                CacheUtil.deleteFolder(new File(Environment.getExternalStorageDirectory() + "/XIU/show/clip"));
                CacheUtil.deleteFolder(new File(Environment.getExternalStorageDirectory() + "/XIU/show/thumbnail"));
                MediaScannerConnection.scanFile(SShowPublishingActivity.this, new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/XIU/show"}, null, null);
            }
        })).start();
    }


    /**
     * Shows a progress dialog, which is created the first time and reused after that. The dialog
     * is posted to a Handler bound to the calling thread's Looper, so when called from the main
     * thread it appears on the next pass of the message loop.
     */
    public void resetShareIndexes() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    dialog = new CustomProgressDialog(SShowPublishingActivity.this, R.drawable.xiu_dialog_frame);
                }
                dialog.show();
            }
        });
    }

    /**
     * Posted the same way as the show call, so a cancel queued after a show runs after it. It does
     * nothing if no dialog was ever created.
     */
    public void dismissLoading() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
    }


    public void switchPage(int page) {
        // Asking for the current step returns early, so a fragment is never hidden and shown, or
        // added, twice.
        if (pageFlag != page) {
            pageFlag = page;
        } else {
            return;
        }

        transaction = getSupportFragmentManager().beginTransaction();
        BaseFragment2 target = null;
        switch (pageFlag) {
            case 0:
                selectPhotoFragment = SPublishingShowSelectPhotoFragment.getInstance();
                target = selectPhotoFragment;
                break;
            case 1:
                addTagFragment = SPublishingShowEditFragment.getInstance();
                target = addTagFragment;
                break;
            case 2:
                postFragment = SPublishingShowPostFragment.getInstance();
                target = postFragment;
                break;
            default:
                break;
        }

        // A page number other than 0, 1 or 2 leaves target null, and no transaction is committed.
        if (Preconditions.isNull(target))
            return;

        // A fragment added on an earlier visit is only shown again. Otherwise it is added, so the
        // hidden steps keep their state while the user moves back and forth.
        if (target.isAdded()) {
            transaction.hide(mContent).show(target).commit();
        } else {
            transaction.hide(mContent).add(contentResourceId, target).commit();
        }

        mContent = target;
    }

    public void showTagPage() {
        switchPage(1);
    }

    /**
     * Replaces the draft with an empty one but keeps the topic that came with the intent or was
     * set later.
     */
    public void resetShow() {
        if (simpleShow != null)
            simpleShow = null;

        simpleShow = new SSimpleShowInfo();

        if (extraTopic != null) {
            simpleShow.setTopic(extraTopic);
        }
    }

    /**
     * The draft and fragments are released before finish, so the upload can only run from data
     * already passed to the service.
     */
    public void exitAndFinish() {
        onDestroyHook();
        finish();
        System.gc();
    }

    @Override
    public void onDestroyHook() {
        if (simpleShow != null) {
            simpleShow = null;
        }

        // Each fragment is released only if it was created, since the edit and post steps may
        // never have been visited.
        if(null !=selectPhotoFragment){
            selectPhotoFragment.release();
        }

         if(null !=addTagFragment){
             addTagFragment.releaseAll();
         }

        if(null !=postFragment){
            postFragment.releaseResources();
        }

        removeFragments();
    }

    private void removeFragments(){
        if (transaction== null) return;
        transaction = getSupportFragmentManager().beginTransaction();
        if (mContent != null && mContent.isAdded()) {
            transaction.remove(mContent);
        }
        if (selectPhotoFragment != null && selectPhotoFragment.isAdded()) {
            transaction.remove(selectPhotoFragment);
        }
        if (addTagFragment != null && addTagFragment.isAdded()) {
            transaction.remove(addTagFragment);
        }
        if (postFragment != null && postFragment.isAdded()) {
            transaction.remove(postFragment);
        }
        // commitAllowingStateLoss keeps the commit from throwing if this runs after the activity's
        // state has been saved.
        transaction.commitAllowingStateLoss();
    }

    public SSimpleShowInfo getSimpleShow() {
        return simpleShow;
    }

    public void clearTags(int selectPage) {
        // An index at or past the picture count, or a picture with no tag list, leaves the draft
        // unchanged.
        if (simpleShow != null && simpleShow.getPictureList() != null && simpleShow.getPictureList().size() > selectPage && simpleShow.getPictureList().get(selectPage).getTagList() != null)
            simpleShow.getPictureList().get(selectPage).getTagList().clear();
    }

    public void addPictures(List<SPicInfo> picInfo) {
        // Appends to the draft's picture list, or sets the passed list as the picture list when
        // the draft has none yet.
        List<SPicInfo> piclist = simpleShow.getPictureList();
        if (piclist != null) {
            piclist.addAll(picInfo);
        } else {
            piclist = picInfo;
        }
        simpleShow.setPictureList(piclist);
    }

    public void removePicture(int pos) {
        // An index at or past the picture count is ignored.
        if (simpleShow != null && simpleShow.getPictureList() != null && simpleShow.getPictureList().size() > pos)
            simpleShow.getPictureList().remove(pos);
    }

    public void clearTopic() {
        simpleShow.setTopic(null);
    }

    public void setSelectPageFlag(int pageFlag) {
        this.selecPageFlag = pageFlag;
    }

    public int getSelectPageFlag() {
        return this.selecPageFlag;
    }

    public void setTopic(STopicInfo topic) {
        this.extraTopic = topic;
        simpleShow.setTopic(this.extraTopic);
    }

    public void setContent(String pContent) {
        simpleShow.setContent(pContent);
    }

    public void setId(long id) {
        simpleShow.setId(id);
    }

    public void setPicture(int pos, SPicInfo picInfo) {
        if (simpleShow.getPictureList() != null && simpleShow.getPictureList().size() > pos)
            simpleShow.getPictureList().set(pos, picInfo);
    }

    /**
     * Adds up the tag counts over all pictures and skips null tag lists. For example, pictures
     * with 2 tags, no list, and 3 tags give 5.
     */
    public int countTags() {
        int count = 0;
        List<SPicInfo> piclist = simpleShow.getPictureList();
        if (piclist != null && simpleShow.getPictureList().size() > 0) {
            for (int i = 0; i < simpleShow.getPictureList().size(); i++) {
                ArrayList<STagInfo> tags = (ArrayList<STagInfo>) simpleShow.getPictureList().get(i).getTagList();
                if (tags != null) {
                    count += tags.size();
                }
            }
        }

        return count;
    }

    public int getTagCount(int pager) {
        int count = 0;
        // Returns 0 when the index is out of range or that picture has no tag list.
        if (simpleShow.getPictureList() != null && simpleShow.getPictureList().size() > pager && simpleShow.getPictureList().get(pager).getTagList() != null) {
            count = simpleShow.getPictureList().get(pager).getTagList().size();
        }
        return count;
    }

    public void onShareNext(boolean isShareWx, boolean isShareSina) {
        // The share flags are only read on the last step. On the earlier steps this call just
        // moves forward one page.
        if (pageFlag == 0) {
            switchPage(1);
        } else if (pageFlag == 1) {
            switchPage(2);
        } else if (pageFlag == 2) {
            isShareWxFlag = isShareWx;
            isShareSinaFlag = isShareSina;
            checkSensitiveWordsAndPublish();
        }
    }

    public void onBack() {
        // On step 0 this does nothing, so leaving the flow is up to the fragment.
        if (pageFlag == 1) {
            switchPage(0);
        } else if (pageFlag == 2) {
            switchPage(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is passed only to the fragment for the current step, which is normally the one
        // that started the other activity.
        switch (pageFlag) {
            case 0:
                if (selectPhotoFragment != null)
                    selectPhotoFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 1:
                if (addTagFragment != null)
                    addTagFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 2:
                if (postFragment != null)
                    postFragment.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    private void checkSensitiveWordsAndPublish() {
        // Empty text skips the server check and goes straight to publishing.
        if (TextUtils.isEmpty(simpleShow.getContent())) {
            publishOrFetchId();
            return;
        }

        new SCheckSensitiveWordTask(this, new ResultCallback() {
            @Override
            public void onResult(Object pData) {
                if (pData != null) {
                    SBean rst = (SBean) pData;
                    if (rst.isResult()) {
                        publishOrFetchId();
                    } else if (rst.getErrorCode().equals("212001")) {
                        commTextviewIOSDlg = new CommTextviewIOSDlg(SShowPublishingActivity.this, "抱歉，您输入的信息包含不良信息，请修改后重新发布", false);
                        commTextviewIOSDlg.showAtLocation((View) findViewById(R.id.frame_content), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    } else {
                        ToastUtil.show(SShowPublishingActivity.this, rst.getErrorMsg());
                    }
                }
            }
        }, false).startTask(new String[]{simpleShow.getContent()});
    }

    private void publishOrFetchId() {
        // An id already stored by an earlier attempt is reused, so a retry after a failed upload
        // does not ask for a new id.
        if (simpleShow.getId() > 0) {
            uploadShow();
        } else {
            fetchShowId(new OnIdReadyListener() {

                @Override
                public void onReady() {
                    uploadShow();
                }
            });
        }
    }

    private void fetchShowId(final OnIdReadyListener getIdListener) {
        new SGetSimpleShowIdTask(SShowPublishingActivity.this, new ResultCallback() {
            @Override
            public void onResult(Object pData) {
                if (pData != null) {
                    SSimpleShowIdInfo rst = (SSimpleShowIdInfo) pData;
                    // A success flag with id 0 counts as a failure. The listener runs only after
                    // setId has stored the id in the draft, which uploadShow then serializes.
                    if (rst.isResult() && rst.getShowId() != 0) {
                        setId(rst.getShowId());
                        if (getIdListener != null) {
                            getIdListener.onReady();
                        }
                    } else
                        ToastUtil.show(SShowPublishingActivity.this, rst.getErrorMsg());
                } else {
                    ToastUtil.show(SShowPublishingActivity.this, "获取发布秀Id失败，请重试");
                }
            }
        }, true).startTask(new String[0]);
    }

    private void uploadShow() {
        ArrayList<String> picFiles = new ArrayList<String>();
        int i = 0;
        // Collects the clipped image path of each picture, in the order the pictures are listed.
        for (i = 0; i < simpleShow.getPictureList().size(); i++) {
            picFiles.add(simpleShow.getPictureList().get(i).getClipPicUrl());
        }
        simpleShow.setTerminal(String.valueOf(SSimpleShowInfo.TERMINAL_ANDROID));

        // The Weibo token is attached only when Sina sharing is chosen and a non-empty token
        // exists.
        if (isShareSinaFlag && !TextUtils.isEmpty(LoginNavigator.getWeiboToken())) {
            simpleShow.setWeiboToken(LoginNavigator.getWeiboToken());
        }
        // shareFlag becomes 1 when either share option is on, and is left unchanged when neither
        // is.
        if (isShareWxFlag && isShareSinaFlag) {
            simpleShow.setShareFlag(1);
        } else if (isShareWxFlag || isShareSinaFlag) {
            simpleShow.setShareFlag(1);
        }

        SShowUploadStatusInfo status = new SShowUploadStatusInfo();
        status.setJson(simpleShow);
        if (simpleShow.getTopic() != null) {
            status.setTopicId(String.valueOf(simpleShow.getTopic().getTopicId()));
        }
        status.setPicFileList(picFiles);
        status.setUserId(BaseXiuApplication.getAppInstance().getUid());

        Intent serv = new Intent(SShowPublishingActivity.this, UpLoadShowService.class);
        // The whole status, with the draft inside, goes to the service as one fastjson string. The
        // WeChat choice is passed as its own extra.
        serv.putExtra("show_upload_status_info", JSON.toJSONString(status));
        serv.putExtra("show_share_wx_status", isShareWxFlag);
        try {
            startService(serv);
            setResult(RESULT_OK);
            sendBroadcast(new Intent("ADD_UPDATE_SHOW_BROADCAST"));
            // The result, the broadcast and the finish happen only if startService does not throw.
            // On failure a toast is shown and the draft stays, so the user can post again.
            exitAndFinish();
        } catch (Exception e) {
            WpToast.makeText(this, "启动发布服务失败,请重试!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lets the upload continue once fetchShowId has stored a server id.
     */
    interface OnIdReadyListener {
        void onReady();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed to the visible fragment's onBackKey. Every other key goes to
        // super.onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // super.onKeyDown is not called for Back, so the activity's default Back handling is
            // left to the fragment.
            mContent.onBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    public int getPageCount() {
        return 5;
    }



}
