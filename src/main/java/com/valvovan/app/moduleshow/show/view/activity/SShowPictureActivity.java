/*
 * Shows one picture full width in a zoomable PhotoView, with tag markers laid over it that open a
 * brand list or a goods detail page. onCreate reads an SShowPictureInfo from the "info" intent
 * extra, injects the shopping module, and calls resetShareIndexes, which wires the listeners and
 * downloads the original picture on a background thread. Once the bitmap decodes, the thread posts
 * message 0 to mHandler, and showPictureInfo runs on the main thread. It sizes the frame from the
 * screen width and the height-to-width ratio, sets the bitmap, and builds one tag view per tag
 * into a hidden layer. The matrix listener switches between that fixed frame and a screen-wide one
 * as the user zooms, hiding the tags while zoomed in; a button toggles the tag layer, a tap closes
 * the screen, and a long press offers to save the bitmap.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uk.co.senab.photoview.PhotoView;
import com.uk.co.senab.photoview.PhotoViewAttacher;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SShowPictureInfo;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.utils.NormalUtils;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view.STagView;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view.STagViewLeft;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view.STagViewRight;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import framework.loader.ModuleOperator;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import modules.show.bean.STagInfo;

import unnamed.ModuleInject;
import unnamed.ShoppingModule;
import unnamed.ToastUtil;

/**
 * 图片详细
 *
 */
public class SShowPictureActivity extends SActivity implements OnClickListener {
    private SShowPictureInfo info;
    private PhotoView iv;
    private RelativeLayout s_show_tag_layout;
    private RelativeLayout parentLayout;
    private Button s_show_tag_button;
    private List<STagInfo> taglis;
    private List<STagView> tagViews;
    /**
     * Written by the download thread, then read on the main thread by showPictureInfo and the save
     * dialog, and recycled in onDestroy.
     */
    private Bitmap imageBitmapUrl = null;
    private int padding;
    /**
     * itemWidth is the screen width minus padding on each side; itemHeight is derived from it in
     * showPictureInfo.
     */
    private int itemWidth, itemHeight;
    /**
     * showPictureInfo sets these to itemWidth and itemHeight, so the centering terms in the tag
     * margins come out as zero.
     */
    private int frameW = 0, frameH = 0;
    private PhotoViewAttacher mAttacher;
    /**
     * The PhotoView's layout params object. Once the matrix listener widens the view, this same
     * object carries the wider width, which is how the listener detects that it must restore the
     * frame.
     */
    private LayoutParams para;
    private BaseXiuApplication app;
    /**
     * When true, the matrix listener hides the tag button bar instead of showing it.
     */
    private boolean tag_flag = false;

    @ModuleInject(name = "Shopping")
    ShoppingModule shoppingModule;

    /**
     * This handler is built with the activity on the main thread, so showPictureInfo can touch
     * views here. The info check matters because onDestroy clears the field.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            if (msg.what == 0) {
                if (info != null) {
                    showPictureInfo(info);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_show_s_show_picture);
        app = BaseXiuApplication.getAppInstance();
        info = (SShowPictureInfo) getIntent().getSerializableExtra("info");
        ModuleOperator.inject(this);
        resetShareIndexes();
    }


    @SuppressWarnings("deprecation")
    private void resetShareIndexes() {
        s_show_tag_button = (Button) findViewById(R.id.s_show_tag_button);
        s_show_tag_layout = (RelativeLayout) findViewById(R.id.s_show_tag_layout);
        padding = (int) getResources().getDimension(R.dimen.s_detail_padding);
        // For example, a 1080-pixel screen with a padding of 30 gives itemWidth = 1080 - 60 =
        // 1020.
        itemWidth = SHelper.getScreenWidth(SShowPictureActivity.this) - padding * 2;
        iv = (PhotoView) findViewById(R.id.iv_pic);
        mAttacher = new PhotoViewAttacher(iv);
        // The download runs off the main thread because Android rejects network I/O on it; results
        // come back through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadImage(info.getOriginalPicUrl());
            }
        }).start();
        mAttacher.setOnLongClickListener(onLongClickListenerIv);
        mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
        mAttacher.setOnPhotoTapListener(new PhotoTapListener());
        // This click listener is registered on the attacher rather than on the view, so a plain
        // tap on the photo closes the screen.
        mAttacher.setOnClickListener(onClickListenerIv);
        s_show_tag_button.setOnClickListener(this);
    }


    /***
     * 图片详情
     */
    private void showPictureInfo(SShowPictureInfo info) {
        frameW = itemWidth;
        // With itemWidth 1020 and a ratio of 1.5, itemHeight = (int)(1020 * 1.5) = 1530.
        itemHeight = (int) (itemWidth * info.getHWRatioValue());
        frameH = itemHeight;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        lp.gravity = Gravity.CENTER;
        ((FrameLayout) findViewById(R.id.fl_item)).setLayoutParams(lp);
        para = iv.getLayoutParams();
        para.height = frameH;
        para.width = frameW;
        iv.setLayoutParams(para);
        if (imageBitmapUrl != null && !imageBitmapUrl.isRecycled()) {
            iv.setImageBitmap(imageBitmapUrl);
        }

        parentLayout = (RelativeLayout) findViewById(R.id.tag_layout); // 获取父容器
        // The tag layer starts hidden; the tag button or the matrix listener makes it visible.
        SHelper.hide(parentLayout);
        taglis = info.getTagList();
        tagViews = new ArrayList<STagView>();
        if (taglis != null && taglis.size() > 0) {

            for (STagInfo s : taglis) {
                STagView sTagItemView = null;
                int direction = s.getDirection(); // 标签方向
                double getxPosition = s.getxPosition(); // 获取x坐标
                double getyPosition = s.getyPosition(); // 获取y坐标
                // The positions are percentages of the frame. For example, x = 25 with frameW =
                // 1020 gives (int)(1020 * 25 / 100) = 255, plus (1020 - 1020) / 2 = 0.
                int leftMargin = (int) (frameW * getxPosition * 1.0 / 100) + (itemWidth - frameW)
                        / 2; // 标签框到左边距离
                int topMargin = (int) (frameH * getyPosition * 1.0 / 100) + (itemHeight - frameH)
                        / 2; // 标签框到上面距离
                // The computed margins are written back onto the tag info, and the layout params
                // read them from there.
                s.leftMargin = leftMargin;
                s.topMargin = topMargin;
                s.rightMargin = 0;
                s.bottomMargin = 0;
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                // Any direction other than 1 or 2 leaves the view null, and the check below then
                // stops the loop.
                switch (direction) { // 1 左 2 右
                    case 1: // 向左
                        sTagItemView = new STagViewLeft(this, null);
                        break;
                    case 2: // 向右
                        sTagItemView = new STagViewRight(this, null);
                        break;
                }
                // 为防止控件为空时候 将后续中的控件不添加 暂时先放个退出机制
                if (Preconditions.isNull(sTagItemView))
                    return;

                sTagItemView.setData(s);
                layoutParams1.setMargins(s.leftMargin, s.topMargin, s.rightMargin, s.bottomMargin);
                parentLayout.addView(sTagItemView, layoutParams1);

                tagViews.add(sTagItemView);

                setupTagClick(sTagItemView);
            }
        }
    }


    /***
     * 根据类型,选中跳转相应商品详情,品牌列表
     */
    private void setupTagClick(final STagView view) {
        // The data is read once, when the view is set up. Type 2 opens the brand list and type 3
        // opens goods detail, each with the object id converted to a string; all other types do
        // nothing.
        final STagInfo data = view.getData();
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (data.getType()) {
                    case 2: // 品牌
                        Intent intent = new Intent(SShowPictureActivity.this,
                                SBrandShowListActivity.class);
                        intent.putExtra("brandId", data.getObjectId() + "");
                        startActivity(intent);

                        break;
                    case 3: // 商品
                        GoodsDetailInfo detail = new GoodsDetailInfo();
                        detail.setGoodsId(data.getObjectId() + "");
                        SimpleGoodsVO vo = new SimpleGoodsVO();
                        vo.setGoodsId(detail.getGoodsId());
                        // shoppingModule is filled only by ModuleOperator.inject in onCreate.
                        shoppingModule.openGoodsDetail(SShowPictureActivity.this, vo);
                        break;

                    default:
                        break;
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // The label follows the layer's state: while the layer is visible the button offers to
        // hide it, and while it is gone the button offers to show it.
        if (v.getId() == R.id.s_show_tag_button) {
            if (parentLayout.getVisibility() == View.GONE) {
                s_show_tag_button.setText("隐藏标签");
                SHelper.show(new View[]{parentLayout});
            } else {
                s_show_tag_button.setText("显示标签");
                SHelper.hide(parentLayout);
            }
        }

    }


    /***
     * 加载大图
     *
     * @param url
     */
    private void loadImage(final String url) {
        URL imageUrl = null;
        // Only http and https URLs are fetched. For any other URL, or a stream that does not
        // decode, no message is sent, so the frame is never sized and no tags are built.
        if (info.getOriginalPicUrl().contains("http://")
                || info.getOriginalPicUrl().contains("https://")) {
            try {
                imageUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                imageBitmapUrl = BitmapFactory.decodeStream(is);
                if (imageBitmapUrl != null) {
                    // Message 0 is sent only once a bitmap exists, so showPictureInfo never runs
                    // without one.
                    mHandler.sendEmptyMessage(0);
                }
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Zooming past the frame width switches to a layout nearly the full screen width and full
     * height, and hides both the tag bar and the tag layer. Otherwise the fixed frame is restored
     * if it had been widened, and the tag bar is shown again when there are tags. For example,
     * with a frame 1020 wide, a 2x zoom gives a rect width of 2040, which is more than 1020, so
     * the view widens.
     */
    class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

        @Override
        public void onMatrixChanged(RectF rect) {
            int width = Float.valueOf(rect.width()).intValue();
            // para is null until showPictureInfo has run, so this comparison depends on the bitmap
            // having loaded.
            if (width > para.width) {
                int widthScalable = SHelper.getScreenWidth(SShowPictureActivity.this) - 2;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthScalable,
                        LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                FrameLayout fl = (FrameLayout) findViewById(R.id.fl_item);
                fl.setLayoutParams(lp);
                LayoutParams ivParams = iv.getLayoutParams();
                ivParams.height = LayoutParams.MATCH_PARENT;
                // Because ivParams is the same object as para, this width is what the later
                // para.width != frameW test detects.
                ivParams.width = widthScalable;
                iv.setLayoutParams(ivParams);
                SHelper.hide(s_show_tag_layout);
                SHelper.hide(parentLayout);

            } else {
                if (para.width != frameW) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                    lp.gravity = Gravity.CENTER;
                    ((FrameLayout) findViewById(R.id.fl_item)).setLayoutParams(lp);
                    para.height = frameH;
                    para.width = frameW;
                    iv.setLayoutParams(para);
                }
                if (!tag_flag) {
                    if (taglis != null && taglis.size() > 0) {
                        SHelper.show(new View[]{s_show_tag_layout});
                        // This branch keeps the layer's current visibility and only brings the
                        // button label back in line with it.
                        if (parentLayout.getVisibility() == View.GONE) {
                            s_show_tag_button.setText("显示标签");
                            SHelper.hide(parentLayout);
                        } else {
                            s_show_tag_button.setText("隐藏标签");
                            SHelper.show(new View[]{parentLayout});
                        }
                    }
                } else {
                    SHelper.hide(s_show_tag_layout);
                }
            }
        }


    }


    class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {


        }


    }


    private View.OnClickListener onClickListenerIv = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };


    private OnLongClickListener onLongClickListenerIv = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            showSaveDialog(v);
            // Returns false, which reports the long press as not consumed.
            return false;
        }
    };


    /**
     * Shows a one-item menu anchored at the bottom of the pressed view; choosing it saves the
     * bitmap to the gallery.
     */
    private void showSaveDialog(View v) {
        CommItemDialog commItemDialog = new CommItemDialog(SShowPictureActivity.this);
        commItemDialog.addItem(new CommItemDialog.ActionItem(SShowPictureActivity.this, "保存图片", 0, ""));
        commItemDialog.setItemClickListener(new CommItemDialog.ItemClickListener() {

            @Override
            public void onActionItemClick(CommItemDialog.ActionItem item, int position) {
                // The bitmap is null if the download has not finished or has failed.
                if (imageBitmapUrl != null && !imageBitmapUrl.isRecycled()) {
                    NormalUtils.saveBitmap(SShowPictureActivity.this, imageBitmapUrl,
                            NormalUtils.ScannerType.RECEIVER);
                    ToastUtil.show(SShowPictureActivity.this, "已保存到系统相册");
                }
            }
        });

        commItemDialog.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageBitmapUrl != null) {
            imageBitmapUrl.recycle();
        }
        // Removing pending messages stops a late message 0 from running showPictureInfo after the
        // views have been released.
        mHandler.removeCallbacksAndMessages(null);

        iv = null;
        s_show_tag_layout = null;
        mAttacher = null;
        taglis = null;
        tagViews = null;
        info = null;
        para = null;
    }

}
