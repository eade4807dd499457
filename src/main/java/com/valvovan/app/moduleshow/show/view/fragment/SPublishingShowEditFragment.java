/*
 * Builds the picture-editing step of the show publishing flow: a ViewPager of large pictures above
 * a horizontal thumbnail strip, where a tap on a picture adds a tag, a dragged tag moves and a
 * long-pressed tag can be deleted. The picture data belongs to the hosting
 * SShowPublishingActivity's SSimpleShowInfo; reloadEditor re-reads it and rebuilds the thumbnails
 * and the pager, and most edits end with that rebuild. pagerCurrentPosition is the index of the
 * picture being edited, shared by the pager, the thumbnails, tag edits and cropping. Before
 * leaving for tag search or cropping, releaseViews recycles bitmaps and detaches views, and
 * onActivityResult rebuilds them on return.
 */
package com.valvovan.app.moduleshow.show.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SEditThumbnailListAdapter;
import com.valvovan.app.moduleshow.show.bean.SPicInfo;
import com.valvovan.app.moduleshow.show.bean.SRatio;
import com.valvovan.app.moduleshow.show.bean.SSimpleShowInfo;
import com.valvovan.app.moduleshow.show.utils.NormalUtils;
import com.valvovan.app.moduleshow.show.utils.SLog;
import com.valvovan.app.moduleshow.show.view.SHorizontalListView;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view.STagView;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view.STagViewLeft;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view.STagViewRight;
import com.valvovan.app.moduleshow.show.view.activity.SSearchTagActivity;
import com.valvovan.app.moduleshow.show.view.activity.SShowPublishingActivity;
import com.valvovan.app.moduleshow.show.view.activity.STailoringActivity;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.commLib.widget.dialog.CommTextviewIOSDlg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modules.show.bean.STagInfo;

import unnamed.PriceFormatter;
import unnamed.BitmapUtils;
import com.valvovan.app.moduleshow.show.adapter.SCustomPagerAdapter;
import unnamed.RatioSizeUtils;
import unnamed.BaseFragment2;

/**
 *
 * 选完图片完成后预览页面
 */
public class SPublishingShowEditFragment extends BaseFragment2 implements View.OnClickListener {

    private SEditThumbnailListAdapter thumbnailListAdapter;

    /**
     * The hosting activity, cast once in onCreateView; it owns the picture list, tag counts and
     * page flow, and every picture change goes through it.
     */
    private SShowPublishingActivity mContext;

    /**
     * Refreshed from mContext in initData and reloadEditor, so it mirrors the activity's current
     * show after each rebuild.
     */
    private SSimpleShowInfo curShowInfo;

    /**
     * One page view per picture, built in initPagerViews in the same order as the picture list, so
     * index i here matches picture i in saveTagImages.
     */
    private ArrayList<View> pageViewList;

    private ViewPager picViewPager;

    private ViewGroup addTagOuter;

    private TextView tagHintTxt;

    private View view;

    private CommButtonIOSDlg dlg;

    private SHorizontalListView thumbnailList;

    /***防止图片过大  缓存所有viewPage图片对象***/
    ArrayList<Bitmap> viewPageBitmapList;

    /**
     * Shared instance handed out by getInstance; releaseAll sets it back to null so the next call
     * builds a new fragment.
     */
    private static SPublishingShowEditFragment instance;

    /**
     * These three dp heights are added and subtracted from the screen height to give
     * viewPageMaxHeight.
     */
    private int heightHeadDP = 48;

    private int heighBottomDP = 65;

    private int heightThumbnailDP = 110;

    /**
     * Example: 48 + 65 + 110 = 223 dp; if dip2px gives 669 px on a 1920 px tall screen, pages are
     * at most 1251 px high.
     */
    private int viewPageMaxHeight;  //viewPage最大高度    动态算法

    private int viewPageMaxWidth;           //viewPage最大宽度  都有一样

    private SCustomPagerAdapter pagerAdapter;

    /**
     * Restored onto the pager on each rebuild and reset to 0 on exit or discard.
     */
    private int pagerCurrentPosition = 0;  //设置进入编辑页面跟图片位置  默认  第一张

    private CommTextviewIOSDlg commTextviewIOSDlg;  //添加标签超过五个

    //用于计算标签出现在左侧还是右侧
    private int curPicWidth;
    /**
     * Width and height of the image view at the last accepted tap, kept across the tag search
     * activity so addTag can turn the tap point into percentages.
     */
    private int curPicHeight;
    
    /**
     * Tap point inside the image view, recorded together with curPicWidth and curPicHeight before
     * the tag search starts.
     */
    private int pointX;
    private int ponitY;
     
    /**
     * Lazily creates the single instance; it is not synchronized, so it relies on being called
     * from the main thread.
     */
    public static SPublishingShowEditFragment getInstance() {
        if (instance == null) {
            instance = new SPublishingShowEditFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast means this fragment only works inside SShowPublishingActivity.
        mContext = (SShowPublishingActivity) getActivity();
        view = inflater.inflate(R.layout.module_show_s_edit_show, null);
        // Views must be found before initData, because the thumbnail and pager setup write into
        // them.
        initViews(view);
        initData();
        return view;
    }

    /**
     * A fresh bitmap list is made before the pages are built, so createPageView has somewhere to
     * record its bitmaps.
     */
    private void initData() {
        viewPageBitmapList = new ArrayList<Bitmap>();
        curShowInfo = mContext.getSimpleShow();
        //底部长条的缩略图集合
        initThumbnailList();
        //最顶部大图显示
        initPagerViews();
    }

    private void initViews(View view) {
        thumbnailList = (SHorizontalListView) view.findViewById(R.id.s_thumbnail_list);
        picViewPager = (ViewPager) view.findViewById(R.id.picPager);
        addTagOuter = (ViewGroup) view.findViewById(R.id.s_add_tag_image);
        tagHintTxt = (TextView) view.findViewById(R.id.hint_txt);
        view.findViewById(R.id.clip_img).setOnClickListener(this);
        view.findViewById(R.id.next_title_text).setOnClickListener(this);
        view.findViewById(R.id.page_title_back_img).setOnClickListener(this);
    }

    /**
     * The adapter is recreated on every rebuild because releaseViews sets the old one to null.
     */
    private void initThumbnailList() {
        thumbnailListAdapter = new SEditThumbnailListAdapter(mContext, curShowInfo.getPictureList());
        thumbnailListAdapter.setOnThumbnailListener(onThumbnailXlistener);
        thumbnailList.setAdapter(thumbnailListAdapter);
        thumbnailList.setOnItemClickListener(onThumbnailClick);
    }

    /**
     * 按屏幕大小  比例  初始化viewPager高度 （有布局小 就取布局小的作为依据）
     * 按图片宽度  比例  初始化viewPager宽度
     */
    private void initPagerViews() {
        // The pager height is the screen height minus the header, bottom bar and thumbnail strip;
        // the width is the full screen width.
        viewPageMaxHeight = SHelper.getScreenHeight(mContext) - SHelper.dip2px(mContext, (heightHeadDP + heighBottomDP + heightThumbnailDP));
        viewPageMaxWidth = SHelper.getScreenWidth(mContext);
        // With no pictures, no pages or adapter are set up and the pager keeps whatever it had.
        if (curShowInfo != null && curShowInfo.getPictureList() != null && curShowInfo.getPictureList().size() > 0) {
            if (this.pageViewList == null) {
                this.pageViewList = new ArrayList<View>();
            } else {
                this.pageViewList.clear();
            }
            for (int i = 0; i < curShowInfo.getPictureList().size(); i++) {
                SPicInfo picInfo = curShowInfo.getPictureList().get(i);
                String originalPath = "";
                // A clipped path takes priority over the original while its file still exists.
                if (TextUtils.isEmpty(picInfo.getClipPicUrl()) || !new File(picInfo.getClipPicUrl()).exists()) {
                    originalPath = picInfo.getOriginalPicUrl();
                } else {
                    originalPath = picInfo.getClipPicUrl();
                }
                // The ratio is matched from the file at the chosen path and stored on the picture,
                // so later code can read the ratio type.
                SRatio ratio = NormalUtils.matchRatio(originalPath, SShowPublishingActivity.RATIO_LIST, viewPageMaxWidth, viewPageMaxHeight);
                picInfo.setRatio(ratio);
                curShowInfo.getPictureList().get(i).setRatioType(ratio.getRatioType());
                // fitSize returns the page size as {width, height} for this ratio within the max
                // bounds; the same pair sizes the compressed file and the page view.
                int[] wh = RatioSizeUtils.fitSize(viewPageMaxWidth, viewPageMaxHeight, picInfo.getRatio().getWHRatioValue());
                //裁剪后图片处理
                if (TextUtils.isEmpty(picInfo.getClipPicUrl()) || !new File(picInfo.getClipPicUrl()).exists()) { //裁剪前提
                    String geneDirPath = Environment.getExternalStorageDirectory() + "/XIU/show/clip";
                    String geneName = System.currentTimeMillis() + ".png";
                    //按照显示的maxWidth , maxHeight 进行裁剪  压缩
                    if (!NormalUtils.compressAndSave(originalPath, geneDirPath, geneName, wh[0], wh[1])) {
                        WpToast.makeText(mContext, "图片缓存失败,请检查SDcard", Toast.LENGTH_LONG).show();
                        // A failed save returns before the adapter is set, so pages built earlier
                        // in this loop are not shown.
                        return;
                    } else {
                        picInfo.setClipPicUrl(geneDirPath + "/" + geneName);
                    }
                }
                curShowInfo.getPictureList().get(i).setClipPicUrl(picInfo.getClipPicUrl());
                pageViewList.add(createPageView(picInfo, wh[0], wh[1]));
            }

            pagerAdapter = new SCustomPagerAdapter(pageViewList);
            picViewPager.setAdapter(pagerAdapter);
            // Keeps one page on each side of the current one alive, so other pages may not be laid
            // out at any given moment.
            picViewPager.setOffscreenPageLimit(1);
            picViewPager.setCurrentItem(this.pagerCurrentPosition);
            picViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int position) {

                    // releaseViews sets thumbnailListAdapter to null, so page changes made while
                    // views are released do not update the selection.
                    if (thumbnailListAdapter != null) {
                        pagerCurrentPosition = position;
                        thumbnailListAdapter.setSelectedPosition(pagerCurrentPosition);
                        thumbnailListAdapter.refreshSelection(thumbnailList);
                    }
                }
            });
        }
    }

    /**
     * Returns a page whose picture frame and image are both sized maxWidth x maxHeight, with the
     * picture's tags placed by percentage; a picture that cannot be decoded gives a bare page with
     * no image, no touch handler and no tags.
     */
    private View createPageView(SPicInfo info, int maxWidth, int maxHeight) {
        final View picItem = View.inflate(mContext, R.layout.module_show_s_detail_bigpic_item_layout, null);
        final Bitmap bitmap = NormalUtils.decodeBitmap(info.getClipPicUrl(), maxWidth, maxHeight);
        if (bitmap == null) {
            //图片不存在
            return picItem;
        }
        // Recorded here so recycleBitmaps can recycle it even after the page is detached.
        viewPageBitmapList.add(bitmap);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(maxWidth, maxHeight);
        params.gravity = Gravity.CENTER;
        final FrameLayout parentFrame = (FrameLayout) picItem.findViewById(R.id.fl_item);
        parentFrame.setLayoutParams(params);
        final ImageView showImg = (ImageView) picItem.findViewById(R.id.iv_pic);
        ViewGroup.LayoutParams lp = showImg.getLayoutParams();
        lp.height = maxHeight;
        lp.width = maxWidth;
        showImg.setLayoutParams(lp);
        showImg.setImageBitmap(bitmap);
        // Taps on the image go to onViewItemPagerClick, which starts adding a tag.
        showImg.setOnTouchListener(onViewItemPagerClick);       //添加标签点击事件
        final RelativeLayout tagLayout = (RelativeLayout)picItem.findViewById(R.id.tag_layout);
        List<STagInfo> tagList = info.getTagList();
        if(tagList == null) return picItem;
        for (final STagInfo tagInfo: tagList) {
            final int direction = tagInfo.getDirection();
            final double getxPosition = tagInfo.getxPosition();
            final double getyPosition = tagInfo.getyPosition();

            // Stored percentages become pixel margins on the page, e.g. xPosition 25 on a 1080 px
            // page gives a leftMargin of 270.
            tagInfo.leftMargin = (int) (maxWidth * getxPosition * 1.0 / 100);
            tagInfo.topMargin = (int) (maxHeight * getyPosition * 1.0 / 100);
            tagInfo.bottomMargin = 0;
            tagInfo.rightMargin = 0;
            final RelativeLayout.LayoutParams tagLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            STagView tagView = null;
            //设置标签显示在图片的位置
            switch (direction){
                case 1:  tagView = new STagViewLeft(mContext, null);break;
                case 2:  tagView = new STagViewRight(mContext,null); break;
            }

            if(tagView == null) continue;
            
            tagView.setData(tagInfo);
            
            tagLp.setMargins(tagInfo.leftMargin, tagInfo.topMargin, tagInfo.rightMargin, tagInfo.bottomMargin);
            tagLayout.addView(tagView, tagLp);
            Log.i("info","imgWidth" + showImg.getWidth() + "imgheight" + showImg.getHeight() + "parentFrameWidth" + parentFrame.getWidth() + "parentHeight" + parentFrame.getHeight());
            // Listeners get the page size so dragged positions can be turned back into percentages
            // of that same size.
            bindTagListeners(tagLayout, tagView,tagInfo, maxWidth, maxHeight);
        }
        return picItem;
    }
    /**
     * 给标签绑定监听事件
     * @param viewParent
     * @param tag
     * @param tagInfo
     * @param maxWidth
     * @param maxHeight
     */
    private void bindTagListeners(final View viewParent, final STagView tag, final STagInfo tagInfo, final int maxWidth, final int maxHeight){
        //标签的长点击事件
        tag.setTagViewListenerLong(new STagView.LongClickListener() {
            private CommButtonIOSDlg commButtonIOSDlg;

            @Override
            public void onLongClick(View v, STagInfo info) {

                // The dialog runs dismiss for both buttons, but only the confirm button removes
                // the tag.
                commButtonIOSDlg = new CommButtonIOSDlg(mContext, "确定要删除当前标签吗", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commButtonIOSDlg.dismiss();
                        if (v.getId() == R.id.bnConfirm) {
                            removeTagView(viewParent, tag, tagInfo);
                        }
                    }
                }, true);
                commButtonIOSDlg.showAtLocation(viewParent, Gravity.CENTER, 0, 0);
            }
        });
        //标签的移动事件
        tag.setOnTouchListener(new View.OnTouchListener() {
            // State of a single drag gesture, kept in the listener across events for this tag.
            long pressTime;
            int xDownInScreen = 0;
            int yDownInScreen = 0;
            int xMoveInscreen = 0;
            int yMoveInscreen = 0;
            int lastMotionStatu = 0;
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                // 获取相对屏幕的坐标，即以屏幕左上角为原点
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        XiuLogger.getInstance().debug("--------------MotionEvent.ACTION_DOWN");
                        lastMotionStatu = MotionEvent.ACTION_DOWN;
                        // Raw screen coordinates are used, so the drag delta does not depend on
                        // where the tag view has already moved.
                        xDownInScreen = (int) event.getRawX();
                        yDownInScreen = (int) event.getRawY();
                        pressTime = System.currentTimeMillis();
                        // The tag view times the press itself; any move past touch slop, or
                        // lifting the finger, cancels that check.
                        tag.startLongPressCheck();
                        break;
                    case MotionEvent.ACTION_UP:
                        XiuLogger.getInstance().debug("--------------MotionEvent.ACTION_UP");
                        SLog.log("图片各个角Left：" + v.getLeft() + "-Right：" + v.getRight() + "-Top：" + v.getTop() + "-Bottom：" + v.getBottom());
                        tag.cancelLongPressCheck();
                        xMoveInscreen = (int) event.getRawX();
                        yMoveInscreen = (int) event.getRawY();
                        lastMotionStatu = MotionEvent.ACTION_UP;
                        // Lifting the finger stores the tag's final position as percentages of the
                        // page.
                        updateTagPosition(v, tagInfo, maxWidth, maxHeight);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        xMoveInscreen = (int) event.getRawX();
                        yMoveInscreen = (int) event.getRawY();
                        XiuLogger.getInstance().debug("--------------MotionEvent.ACTION_MOVE" +
                                        "xDownInScreen>>>" + xDownInScreen +
                                        "yDownInScreen>>>" + yDownInScreen +
                                        "xMoveInscreen>>>" + xMoveInscreen +
                                        "yMoveInscreen>>>" + yMoveInscreen
                        );

                        // Moves within touch slop are ignored so a steady long press still counts
                        // as a press.
                        if (!tag.isWithinTouchSlop(xDownInScreen, yDownInScreen, xMoveInscreen, yMoveInscreen)) {

                            tag.cancelLongPressCheck();
                            lastMotionStatu = MotionEvent.ACTION_MOVE;
                            // The delta since the last handled event is applied and the start
                            // point then moved to the current point, so each move adds only the
                            // new offset.
                            moveTagView(viewParent, v, tagInfo, xMoveInscreen - xDownInScreen, yMoveInscreen - yDownInScreen);
                            xDownInScreen = xMoveInscreen;
                            yDownInScreen = yMoveInscreen;
                            updateTagPosition(v, tagInfo, maxWidth, maxHeight);
                        }
                        break;
                }
                // Returning true consumes every event, so the page image beneath does not also see
                // the touch as a tap.
                return true;
            }
        });
    }

    /**
     * 更新标签的位置
     * @param tag
     * @param tagInfo
     * @param maxWidth
     * @param maxHeight
     */
    private void updateTagPosition(View tag, STagInfo tagInfo, int maxWidth, int maxHeight){
        switch (tagInfo.direction){
            case 1 :
                tagInfo.xPosition = Double.valueOf(String.valueOf(tag.getLeft() * 1.0f / maxWidth * 100));
                tagInfo.yPosition = Double.valueOf(String.valueOf(tag.getTop() * 1.0f / maxHeight * 100));
                Log.i("info","v.getLeft() =" + tag.getLeft()+" v.getTop() = " + tag.getTop()  + ", bitmap.getWidth() = " + maxWidth
                        +" bitmap.getHeight() = " +  maxHeight);
                Log.i("info","tagInfo.xPosition =" + tagInfo.xPosition+" tagInfo.yPosition = " + tagInfo.yPosition);
                break;
            case 2 :
                tagInfo.xPosition = Double.valueOf(String.valueOf(tag.getLeft() * 1.0f / maxWidth * 100));
                tagInfo.yPosition = Double.valueOf(String.valueOf(tag.getTop() * 1.0f / maxHeight  * 100));
                Log.i("info","v.getLeft() =" + tag.getLeft()+" v.getTop() = " + tag.getTop()  + ", bitmap.getWidth() = " + maxWidth
                        +" bitmap.getHeight() = " +  maxHeight);
                Log.i("info","tagInfo.xPosition =" + tagInfo.xPosition+" tagInfo.yPosition = " + tagInfo.yPosition);
                break;
        }
    }

    private View.OnTouchListener onViewItemPagerClick = new View.OnTouchListener() {//添加标签逻辑
        int downX = 0;
        int downY = 0;
        int upX = 0;
        int upY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch on the picture hides the add-tag hint.
            if(addTagOuter.getVisibility() == View.VISIBLE){
                addTagOuter.setVisibility(View.GONE);
            }
            boolean isShowClickEvent = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Coordinates are relative to the image view, so they can be used directly as
                    // a position on the picture.
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    break;
                //当手指抬起的时候，我们可以知道抬起时所处的坐标
                case MotionEvent.ACTION_UP:
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                    SLog.d("detalX " + Math.abs(upX - downX) + "  detalY " + Math.abs(upY - downY));
                    //  如果手指滑动距离大于10，则可以认为是拖动 ，反之则认为点击
                    if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                        upY = 0;
                        upX = 0;
                        downY = 0;
                        downX = 0;
                        isShowClickEvent = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                    break;
            }

            if (isShowClickEvent) {
                if(!isTagLimitReached()){ //添加标签
                    // The image view's size and the tap point are stored in fields because the tag
                    // comes back only after the search activity returns.
                    curPicWidth = v.getWidth();//计算标签方向
                    curPicHeight = v.getHeight();
                    pointX = (int) event.getX(); //记录标签位置
                    ponitY = (int) event.getY();
                    // Request code 300 marks a tag search; onActivityResult reads the chosen tag
                    // and calls addTag.
                    startActivityForResult(new Intent(mContext, SSearchTagActivity.class), 300);
                    // Views are released before leaving and rebuilt by onActivityResult.
                    releaseViews();
                }else{
                    // At five tags the page shows a limit dialog instead of opening the search.
                    commTextviewIOSDlg = new CommTextviewIOSDlg(getActivity(), "最多可添加5个标签", "长按标签可删除", false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //更改当前界面的属性为透明度
                            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                            lp.alpha = 0.4f;
                            getActivity().getWindow().setAttributes(lp);
                        }
                    }, 100);
                    commTextviewIOSDlg.showAtLocation(picViewPager, Gravity.CENTER, 0, 0);
                }
            }
            return true;           //检测动作 终止向上传递
        }
    };

    /**
     * 移除标签
     */
    private void removeTagView(View parentView, STagView tag, STagInfo tagInfo){
        ViewGroup vg = (ViewGroup)parentView;
        vg.removeView(tag);
        vg.postInvalidate();
        SPicInfo picInfo = curShowInfo.getPictureList().get(pagerCurrentPosition);
        if(picInfo != null && picInfo.getTagList() != null ){
            try {
                picInfo.getTagList().remove(tagInfo);
            }catch (Exception e){

            }
        }
    }

    /**
     * 缩略图点击事件
     */
    private AdapterView.OnItemClickListener onThumbnailClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions below the picture count select that picture; a position equal to the count
            // is the slot after the last picture and goes back to picture selection; larger
            // positions do nothing.
            if (curShowInfo.getPictureList().size() > 0 && curShowInfo.getPictureList().size() != position) {
                if (picViewPager != null) {
                    picViewPager.setCurrentItem(position);
                    pagerCurrentPosition = position;
                    thumbnailListAdapter.setSelectedPosition(pagerCurrentPosition);
                    thumbnailListAdapter.refreshSelection(thumbnailList);
                }
            } else if (curShowInfo.getPictureList().size() > 0 && curShowInfo.getPictureList().size() == position) {
                releaseViews();
                //跳回选图片
                mContext.setSelectPageFlag(1);
                mContext.onBack();
            }
        }
    };
    
    private SEditThumbnailListAdapter.OnThumbnailListener onThumbnailXlistener = new SEditThumbnailListAdapter.OnThumbnailListener() {
        //删除缩略图
        @Override
        public void onDelete(int position) {
            SLog.d("delete:" + position);
            // Share indexes are reset before removal so they are not left pointing at the old
            // picture positions.
            mContext.resetShareIndexes();
            mContext.removePicture(position);
            releaseViews();
            // Selection moves to the picture before the deleted one, or stays on the first.
            pagerCurrentPosition = Math.max(0, position - 1);
            reloadEditor();
        }

        @Override
        public void onExit() {
            pagerCurrentPosition = 0;
            recycleBitmaps();
            if (picViewPager != null) {
                picViewPager.removeAllViews();
                picViewPager.setAdapter(null);
            }
            mContext.exitAndFinish();
        }
    };

    /**
     * 标签上限
     *
     * @return
     */
    private boolean isTagLimitReached() {
        int totalTag = mContext.getTagCount(pagerCurrentPosition);
        if (totalTag >= 5) {
            return true;
        }
        return false;
    }

    /**
     * Sets the new tag's direction and position from the stored tap, adds it to the current
     * picture's list (making the list if it has none) and rebuilds so the tag is drawn.
     */
    private void addTag(STagInfo tagInfo) {
        if (tagInfo != null && curShowInfo != null && curShowInfo.getPictureList() != null
                && curShowInfo.getPictureList().size() > pagerCurrentPosition) {
            List<STagInfo> curInfo = curShowInfo.getPictureList().get(pagerCurrentPosition).getTagList();
            if (curInfo == null) {
                curInfo = new ArrayList<STagInfo>();
            }
            //获得标签方向  1 左侧     2 右侧
            tagInfo.setDirection(getTagDirection(tagInfo, pointX, curPicWidth));
            //获得标签对应比例位置 关于标签方向
            curInfo.add(calculateTagPosition(tagInfo));
            curShowInfo.getPictureList().get(pagerCurrentPosition).setTagList(curInfo);
            reloadEditor();
        }
    }

    /***************************判断获得-标签方向波-动算法****************************/
    /**
     * 动态获取标签宽度
     * @return
     */
    private float getTagWidth(STagInfo tagInfo) {

        String tagName = PriceFormatter.ellipsize(tagInfo.getName(), 20, "...");
        float dynamicWidth = NormalUtils.measureTextWidth(tagName, SHelper.getDensity(mContext) * 12.0f);
        if (tagInfo.getType() == 1) return dynamicWidth + SHelper.dip2px(mContext, 15.0f);
        else return dynamicWidth + SHelper.dip2px(mContext, 35.0f);
    }
    /**
     * 动态计算标签方向
     * @param tagInfo
     * @return
     */
    private int getTagDirection(STagInfo tagInfo, int pointX, int curPicWidth) {
        
        if (pointX + getTagWidth(tagInfo) > curPicWidth) return 1;    //标签位置在左侧
        else return 2;    //标签位置在右侧
    }
    /**
     * 动态计算标签xy  比例位置
     * @param tagInfo
     * @return
     */
    private STagInfo calculateTagPosition(STagInfo tagInfo) {
        if (tagInfo == null) return null;
        if (tagInfo.getDirection() == 1) {
            tagInfo.setxPosition((pointX - getTagWidth(tagInfo)) * 100.0f / curPicWidth);//标签宽度本身
            tagInfo.setyPosition((ponitY * 100) / curPicHeight);
        } else if (tagInfo.getDirection() == 2) {
            tagInfo.setxPosition((pointX * 100) / curPicWidth);//计算需要百分比
            tagInfo.setyPosition((ponitY * 100) / curPicHeight);
        }
        return tagInfo;
    }
    /*********************************************************************/

    /**
     * 标签滑动控制
     * @param parentView
     * @param tagView
     * @param tagInfo
     * @param xMoveInscreen
     * @param yMoveInscreen
     */
    private void moveTagView(View parentView, View tagView, STagInfo tagInfo, int xMoveInscreen, int yMoveInscreen){

        int tagWidth = (int) getTagWidth(tagInfo);

        switch (tagInfo.direction){
            case 1 :
                tagInfo.leftMargin = tagInfo.leftMargin + xMoveInscreen ;
                tagInfo.topMargin = tagInfo.topMargin + yMoveInscreen;
                if(tagInfo.leftMargin < 0){
                    tagInfo.leftMargin = 0;
                }else if(tagInfo.leftMargin + tagWidth >= parentView.getWidth()){
                    tagInfo.leftMargin = parentView.getWidth() - tagWidth;
                }
                break;
            case 2 :
                tagInfo.leftMargin = tagInfo.leftMargin + xMoveInscreen ;
                tagInfo.topMargin = tagInfo.topMargin + yMoveInscreen;
                if(tagInfo.leftMargin < 0){
                    tagInfo.leftMargin = 0;
                }else if(tagInfo.leftMargin + tagWidth >= parentView.getWidth()){
                    tagInfo.leftMargin = parentView.getWidth() - tagWidth;
                }
                break;
        }
        // A minimum top margin of 15 px keeps the tag from reaching the top edge of the picture.
        if(tagInfo.topMargin < 15){  //距头部有距离 设置好跟随手指移动
            tagInfo.topMargin = 15;
        }else if(tagInfo.topMargin > parentView.getHeight() - tagView.getHeight()){
            tagInfo.topMargin = parentView.getHeight() - tagView.getHeight();
        }
        RelativeLayout.LayoutParams tagLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagLp.setMargins(tagInfo.leftMargin,tagInfo.topMargin,tagInfo.rightMargin,tagInfo.bottomMargin);
        Log.i("info","tag_height" + tagView.getHeight() + "tag_width" + tagView.getWidth() + "parentVHeight" +parentView.getHeight() + "parentVWidth" + parentView.getWidth() + "rightMargin = " + tagInfo.rightMargin + " leftMargin = " + tagInfo.leftMargin + "marginTop" + tagInfo.topMargin);
        tagView.setLayoutParams(tagLp);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible rebuilds from the activity's current show, which picks up changes made
        // while hidden.
        if (!hidden) {
            reloadEditor();
        } else {
            mContext.dismissLoading();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_title_text) {
            submitEdits();
        } else if (v.getId() == R.id.page_title_back_img) {
            // The hint is hidden only when it carries the missing-tag text set by submitEdits.
            if(addTagOuter.getVisibility() == View.VISIBLE && tagHintTxt.getText().toString().equalsIgnoreCase("至少添加一个标签")){
                addTagOuter.setVisibility(View.GONE);
            }
            onBackPressed();

        } else if (v.getId() == R.id.clip_img) {
            // Cropping clears the current picture's tags, so a picture that has tags asks for
            // confirmation first.
            if(curShowInfo.getPictureList().get(pagerCurrentPosition).getTagList() != null && !curShowInfo.getPictureList().get(pagerCurrentPosition).getTagList().isEmpty()){
                dlg = new CommButtonIOSDlg(mContext, "重新裁剪后，已添加的标签会被删除！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        startTailoring();
                    }
                }, true);
                dlg.showAtLocation(v, Gravity.CENTER, 0, 0);
            }else {
                startTailoring();
            }
        }
    }

    /**
     * Refuses to continue with no tags in the whole show; otherwise the tagged pages are saved as
     * images before the activity moves on.
     */
    private void submitEdits() {
        if (mContext.countTags() == 0) {
            tagHintTxt.setText("至少添加一个标签");
            SHelper.showViews(new View[] { addTagOuter });
        } else {
            // Posting runs the save after the current click has been handled on the main thread.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    //先保存带标签的大图
                    if(saveTagImages()){
                        releaseViews();
                        mContext.onShareNext(false, false);
                        mContext.dismissLoading();
                    }else{
                        mContext.dismissLoading();
                        WpToast.makeText(mContext, "保存带标签图失败,请重新滑动一遍所有的大图", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * 保存 带标签、文字等标识的图片
     */
    private boolean saveTagImages() {
        if (this.pageViewList != null && !this.pageViewList.isEmpty()) {
            for (int i = 0; i < this.pageViewList.size(); i++) {
                if (curShowInfo.getPictureList().get(i).getTagList() != null && !curShowInfo.getPictureList().get(i).getTagList().isEmpty()) {
                    //需要保存成图片  带标签视图
                    Bitmap bitmap;
                    // Only the picture frame is drawn, so the saved image has the page size with
                    // tags in place.
                    View pageView = this.pageViewList.get(i).findViewById(R.id.fl_item);
                    try {
                        // createBitmap throws for a zero width or height, so a page that was never
                        // laid out makes the save fail.
                        bitmap = Bitmap.createBitmap(pageView.getWidth(), pageView.getHeight(), Bitmap.Config.RGB_565);
                    }catch (Exception e){
                        return false;
                    }

                    //把一个view转换成图片
                    pageView.draw(new Canvas(bitmap));
                    
                    if (bitmap != null) {
                        String geneDirPath = Environment.getExternalStorageDirectory() + "/XIU/show/tag";
                        String geneName = System.currentTimeMillis() + ".png";
                        if (NormalUtils.saveBitmap(bitmap, geneDirPath, geneName)) {
                            curShowInfo.getPictureList().get(i).setClipPicWithTagUrl(geneDirPath + "/" + geneName);
                            NormalUtils.saveToAlbum(mContext, geneDirPath + "/" + geneName);
                            // Scanning the new file makes it show up in gallery apps.
                            MediaScannerConnection.scanFile(mContext, new String[]{geneDirPath + "/" + geneName}, null, null);
                        } else {
                            return false;
                        }
                    }
                    System.gc();
                    try {
                        Thread.sleep(100);// 给系统回收时间
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 裁剪
     */
    private void startTailoring() {
        mContext.clearTags(pagerCurrentPosition);
        releaseViews();
        Intent intent = new Intent(mContext, STailoringActivity.class);
        intent.putExtra("selectImage", curShowInfo.getPictureList().get(pagerCurrentPosition).getOriginalPicUrl());
        startActivityForResult(intent, 301);
    }

    /**
     * 销毁之前，需要初始化pagerCurrentPosition
     */
    private void discardEdits() {
        pagerCurrentPosition = 0;
        releaseViews();
        mContext.resetShow();
    }

    /**退出编辑页面所销毁的view   以防内存溢出
     * */
    public void releaseViews() {

        if (picViewPager != null) {
            recyclePagerBitmaps();
            picViewPager.removeAllViews();
            picViewPager.setAdapter(null);
        }
        if (pageViewList != null) {
            pageViewList.clear();
        }
        recycleBitmaps();
        recycleThumbnails();
    }

    /**
     * 用于预览页面的缩略图bitmap回收
     * */
    private void recycleThumbnails() {

        if(thumbnailList!=null){
            if(thumbnailListAdapter!=null){
                for(int i=0;i<thumbnailListAdapter.getCount();i++){
                    // getChildAt only returns views that are currently attached, so rows without a
                    // view are skipped.
                    View view = thumbnailList.getChildAt(i);
                    if (view != null) {
                        SEditThumbnailListAdapter.ViewHolder holder = (SEditThumbnailListAdapter.ViewHolder)view.getTag();
                        if (holder != null) {
                            holder.s_add_tag_shopping.setImageBitmap(null);
                            BitmapUtils.releaseImageView(holder.s_add_tag_shopping);
                        }
                    }
                }
            }
        }
        // Setting the adapter to null also makes the page-change listener skip thumbnail updates
        // until initThumbnailList runs again.
        thumbnailListAdapter = null;
    }

    /**
     * 大图界面加载过程的bitmap回收
     * */
    private void recyclePagerBitmaps() {
        if(picViewPager!=null){
            if(pagerAdapter!=null){
                for(int i=0;i<pagerAdapter.getCount();i++){
                    FrameLayout layout = (FrameLayout) pagerAdapter.getItemView(i);
                    if (layout != null) {
                        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_pic);
                        // Pages built from an undecodable picture have no drawable and are skipped
                        // here.
                        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                        if(drawable != null) {
                            if (drawable.getBitmap() != null) drawable.getBitmap().recycle();
                        }
                        imageView.setImageDrawable(null);
                    }
                }
            }
        }
    }

    /**
     * 释放处理图的bitmap
     * */
    private void recycleBitmaps(){

        // The isRecycled check is needed because recyclePagerBitmaps may already have recycled
        // these same page bitmaps.
        if(viewPageBitmapList!=null && viewPageBitmapList.size() > 0){  //因为有手动回收
            for(int i=0;i<viewPageBitmapList.size();i++){
                Bitmap tempBitmap = viewPageBitmapList.get(i);
                if(tempBitmap!=null && ! tempBitmap.isRecycled()){  //判断是否被回收
                    tempBitmap.recycle();
                }
            }
            viewPageBitmapList.clear();
            System.gc();
        }
    }

    /**
     * 需要删除创建fragment时候所创建的对象
     * */
    public void releaseAll(){

        releaseViews();
        pageViewList = null;
        thumbnailList = null;
        picViewPager = null;
        pagerAdapter = null;
        curShowInfo = null;
        addTagOuter = null;
        tagHintTxt = null;
        thumbnailListAdapter = null;
        viewPageBitmapList = null;
        instance = null;
    }

    @Override
    public void onDestroyView() {
        releaseAll();
        super.onDestroyView();
    }

    @Override
    public void onBackPressed() {
        // Flag 0 is set before the dialog, so confirming makes onBack leave editing instead of
        // returning to picture choice.
        mContext.setSelectPageFlag(0);
        // Confirming releases the views, resets the position and the show, then steps back.
        dlg = new CommButtonIOSDlg(mContext, "确定放弃当前编辑过的图片吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseViews();
                dlg.dismiss();
                discardEdits();
                mContext.onBack();
            }
        }, true);
        dlg.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Views are released on every return, and each path below rebuilds them through
        // reloadEditor.
        releaseViews();
        // Code 300 is the tag search started by a tap; a returned tag is placed from the tap
        // stored before the search.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            STagInfo tagInfo = (STagInfo) data.getSerializableExtra("intent_tag_select");
            if (tagInfo != null) {
                addTag(tagInfo);
            }
        }
        // Code 301 is the crop screen; the returned crop file becomes the current picture's clip
        // path and is written back to the activity before the rebuild.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            data.getIntExtra("PROPORTION", 1);
            String cutPath = data.getStringExtra("cutPic");
            if (!TextUtils.isEmpty(cutPath)) {
                SPicInfo info = curShowInfo.getPictureList().get(pagerCurrentPosition);
                info.setClipPicUrl(cutPath);
                mContext.setPicture(pagerCurrentPosition, info);
                reloadEditor();
            }
        } else {
            reloadEditor();
        }
    }

    /**
     * Rebuilds the editor from the activity's current show; initPagerViews restores
     * pagerCurrentPosition onto the new pager.
     */
    private void reloadEditor() {
        curShowInfo = mContext.getSimpleShow();
        initThumbnailList();
        initPagerViews();
        mContext.dismissLoading();
    }
}
