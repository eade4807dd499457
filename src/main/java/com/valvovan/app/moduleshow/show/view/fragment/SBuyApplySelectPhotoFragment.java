/*
 * Lets the user pick photos from the device's image store, or take one with the camera, and hands
 * copies of them to the host SBuyApplyAddPicActivity. A MediaStore scan fills one "all images"
 * group plus one group per parent directory, and the grid adapter shows whichever group is
 * current, with a camera cell at position 0. Taps toggle paths in selectPhotoPathList, limited by
 * the activity's existing count and getMaxPicCount. On "next" or after a camera result, each image
 * is decoded, rotated if needed, saved as a PNG and merged into the activity. Then the selection
 * is cleared.
 */
package com.valvovan.app.moduleshow.show.view.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SPicInfo;
import com.valvovan.app.moduleshow.show.utils.NormalUtils;
import com.valvovan.app.moduleshow.show.utils.SLog;
import com.valvovan.app.moduleshow.show.view.activity.SBuyApplyAddPicActivity;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PriceFormatter;
import unnamed.BitmapUtils;
import unnamed.ToastUtil;

/**
 * Description: 单品审核晒货添加图片页面
 */
public class SBuyApplySelectPhotoFragment extends Fragment {
    // 内存中的引用
    private static SBuyApplySelectPhotoFragment instance;
    // context
    private SBuyApplyAddPicActivity context;
    // 选择相册view
    private LinearLayout btn_select;
    private Button btn_next;
    // 显示某相册下的所有照片
    private GridView gridviewPhotoes;
    // 弹出的相册选择文件夹
    private SShowPicPopup showPicPopup;
    private ImageView imgclose;
    // 根布局view
    private View view;

    // 当前选中的相册
    private ImageFloder currentImageFolder;

    // 扫描到的相册文件夹
    private ArrayList<ImageFloder> mDirPaths;

    // 全部图片
    private ImageFloder imageAll;

    // 图片适配器
    private PictureAdapter photoesAdapter;
    // 选中图片路径集合
    private ArrayList<String> selectPhotoPathList;
    // 接触contentProvider
    private ContentResolver mContentResolver;
    private CommUtil util;
    private TextView s_selecture_name_tv;
    private ImageView s_arrow;// 相册选择三角
    /**
     * Absolute path of the file the camera was told to write into; set by createCameraImageUri and
     * read back in onActivityResult.
     */
    private String cameraPath = null;
    /**
     * Existing pictures plus those picked here, recomputed by countSelectedPhotos; stays 0 while
     * nothing is picked on this page.
     */
    private int totalSelectPhotoNum;
    /**进度条*/
    private CustomProgressDialog dialog;

    /**
     * 获取单例
     */
    public static SBuyApplySelectPhotoFragment getInstance() {
        // Lazy creation without synchronization; callers are expected to be on one thread.
        if (instance == null) {
            instance = new SBuyApplySelectPhotoFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host must be an SBuyApplyAddPicActivity, or this cast throws; later code reads its
        // pic count, flag and merge methods.
        context = (SBuyApplyAddPicActivity) getActivity();
        view = inflater.inflate(R.layout.module_show_s_select_picture, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mDirPaths = new ArrayList<ImageFloder>();
        mContentResolver = context.getBaseContext().getContentResolver();
        util = CommUtil.getInstance();

        // Pseudo-group holding every scanned image; it is added first, so it sits at index 0 of
        // the folder list and is the initial grid content.
        imageAll = new ImageFloder();
        // setDir keeps the text from the last slash on, so the shown name here is "/所有图片" with its
        // leading slash.
        imageAll.setDir("/所有图片");
        currentImageFolder = imageAll;
        mDirPaths.add(imageAll);


        // 关闭晒货
        imgclose = (ImageView) view.findViewById(R.id.img_close);
        imgclose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing only asks the activity to reset its share state; the selection here is
                // left as it is.
                context.resetShareIndexes();
            }
        });
        // 选择相片
        btn_next = (Button) view.findViewById(R.id.bt_next);
        btn_next.setOnClickListener(onNextClick);// 去下一步
        // 选择相册
        btn_select = (LinearLayout) view.findViewById(R.id.btn_select);
        // 相册name
        s_selecture_name_tv = (TextView) view.findViewById(R.id.s_selecture_name_tv);
        // 相册选择
        s_arrow = (ImageView) view.findViewById(R.id.s_arrow);

        btn_select.setOnClickListener(onPhotoGralleryClick);

        // 相册gridview
        gridviewPhotoes = (GridView) view.findViewById(R.id.s_picture_gridview);

        // The first display scans the media store. Later refreshes from onHiddenChanged pass false
        // to keep the already-built groups.
        refresh(true);

    }

    /**
     * 刷新gridView
     */
    public void refresh(boolean loadImageflag) {
        // Order matters: groups are filled before the adapter is bound, and the button count is
        // computed last from the current selection.
        loadImagesFromMediaStore(loadImageflag);
        setupGridView();

        updateNextButton();
    }

    /**
     * 选中图片时,更新下一步按钮显示
     */
    private void updateNextButton() {
        countSelectedPhotos();
        // Example: 2 existing pictures and 3 picked here gives 5, shown through the formatted
        // "next" string; with nothing picked the button is hidden.
        if (totalSelectPhotoNum > 0) {
            String nextTextString = PriceFormatter.format(context.getBaseContext(), R.string.s_select_photo_next, totalSelectPhotoNum);
            btn_next.setText(nextTextString);
            btn_next.setVisibility(View.VISIBLE);
        } else {
            btn_next.setVisibility(View.GONE);
        }
    }

    // 已有图片数只在本页有选中图片时才计入
    private void countSelectedPhotos() {
        int existingNum = 0;
        // Reset first so a previous total never survives a cleared selection.
        totalSelectPhotoNum = 0;
        if (context.sbuyapply_pic_num > 0) {
            existingNum = context.sbuyapply_pic_num;
        }
        if (selectPhotoPathList != null && selectPhotoPathList.size() > 0) {
            // The existing count is added only when this page has a selection. With 2 existing and
            // 0 picked, the total stays 0, not 2.
            totalSelectPhotoNum = existingNum + selectPhotoPathList.size();
        }
    }

    private boolean canSelectMorePhotos() {
        countSelectedPhotos();
        // max() covers the empty-selection case, where the total is 0. Example: 2 existing, 0
        // picked, limit 6: max(0,2)=2<6, so picking is allowed; with 4 picked, 6<6 fails.
        return Math.max(totalSelectPhotoNum, context.sbuyapply_pic_num) < context.getMaxPicCount();
    }

    /**
     * 启动相机
     */
    protected void launchCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = createCameraImageUri();
        if (uri == null) {
            ToastUtil.show(context.getBaseContext(), "创建文件失败，请检查手机存储空间!");
            return;
        }
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 520 is matched again in onActivityResult to recognise the camera result.
        startActivityForResult(openCameraIntent, 520);
    }

    protected Uri createCameraImageUri() {
        // Camera shots go into a "xiu" folder under the public Pictures directory; the folder is
        // created on first use.
        File saveDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "xiu");
        if (!saveDir.exists() && !saveDir.mkdirs()) {
            return null;
        }

        // Millisecond timestamp names keep successive shots apart, e.g. IMG_1700000000000.jpg.
        File file = new File(saveDir.getPath()
                + File.separator
                + "IMG_"
                + System.currentTimeMillis() + ".jpg");
        // Remembered because the camera writes to EXTRA_OUTPUT and this code reads the image back
        // from that path, not from the result intent.
        cameraPath = file.getAbsolutePath();
        return Uri.fromFile(file);
    }

    /**
     * 保存选中照片到添加的图片列表中
     */
    private void savePictures(final ArrayList<SPicInfo> addPicinfoList) {

        // Posted to the main looper. The dialog is already shown by showProgressDialog before
        // this saving.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Items are saved one by one in list order. The first failure stops the loop, so
                // nothing is merged into the activity.
                for (int i = 0; i < addPicinfoList.size(); i++) {
                    boolean resp = savePicture(addPicinfoList.get(i).getOriginalPicUrl(), addPicinfoList.get(i));
                    if (!resp) {
                        ToastUtil.show(context, "保存图片失败,请检测SDcard");
                        dismissProgressDialog();
                        return;
                    }
                }
                // 回到activity中去添加图片
                context.mergePicList(addPicinfoList);
                dismissProgressDialog();
                System.gc();
                // 保存完成之后,再移除Fragment中保存的集合
                clearSelection();
                context.finishWithPicListIfEditing();
            }
        });
    }

    /**
     * 保存图片
     */
    private boolean savePicture(String picPath, SPicInfo addPicinfoList) {
        //从sd中读取相应大小的图片
        int height = SHelper.getScreenHeight(context);
        // Decoding is bounded by the screen size so large originals are not loaded at full
        // resolution.
        Bitmap formatBitmap = NormalUtils.decodeScaledBitmap(picPath, SHelper.getScreenWidth(context), height);
        // The orientation comes from the original file; only right-angle values trigger a
        // rotation, any other value keeps the decoded bitmap as is.
        int degree = BitmapUtils.readPictureDegree(addPicinfoList.getOriginalPicUrl());
        if (degree == 90 || degree == 180 || degree == 270) {
            formatBitmap = NormalUtils.rotateBitmap(degree, formatBitmap);
        }
        String picSavePathString = Environment.getExternalStorageDirectory() + "/XIU/" + "/buyapply";
        // Every copy is written as PNG under the XIU/buyapply directory of external storage, named
        // by the current time in milliseconds.
        String fileName = System.currentTimeMillis() + ".png";
        boolean resp = NormalUtils.saveBitmap(formatBitmap, picSavePathString, fileName);
        if (!resp) {
            return false;
        }
        // On success the passed info is mutated so its URL points at the saved copy instead of the
        // source image.
        addPicinfoList.setOriginalPicUrl(picSavePathString + "/" + fileName);
        return true;
    }

    private void showProgressDialog(){
        // A new dialog is created on each call; dismissProgressDialog only dismisses the most
        // recent one.
        dialog = new CustomProgressDialog(context,R.drawable.xiu_dialog_frame);
        // The dialog is shown at once on the calling thread, which must be the main thread.
        SHelper.showDialog(dialog);
    }
    
    private void dismissProgressDialog(){
		if(dialog != null){
			dialog.dismiss();
		}
    }

    /**
     * 选中图片
     */
    private void togglePhotoSelection(int itemIndex) {
        // itemIndex is relative to the current group's images, not to the grid, which has the
        // camera cell in front.
        if (currentImageFolder.images == null || currentImageFolder.images.size() <= itemIndex) {
            return;
        }

        ImageItem imageItem = currentImageFolder.images.get(itemIndex);
        String imgPath = imageItem.path;
        SLog.log("被选中图片,相册中的路径imgPath:" + imgPath);
        // A tap on a selected path always deselects it, even at the limit.
        if (selectPhotoPathList != null && selectPhotoPathList.contains(imgPath)) {
            selectPhotoPathList.remove(imgPath);
        } else if (canSelectMorePhotos()) {
            if (selectPhotoPathList == null) {
                selectPhotoPathList = new ArrayList<String>();
            }
            selectPhotoPathList.add(imgPath);
        } else {
            // When the activity flag is false, the method returns after the toast without touching
            // the cell or the button; otherwise it falls through to the refresh below.
            if (!context.sbuyapply_flag) {
                //最多选6张
                WpToast.makeText(context.getBaseContext(), "最多选择6张照片", Toast.LENGTH_SHORT).show();
                return;
            }
            //最多选6张
            WpToast.makeText(context.getBaseContext(), "最多选择6张照片", Toast.LENGTH_SHORT).show();
        }
        // The +1 turns the image index back into a grid position to skip the camera cell.
        updateItemSelection(itemIndex + 1);
        updateNextButton();
    }

    private View.OnClickListener onPhotoGralleryClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A new popup is built on each click, so its folder list reflects mDirPaths as it is
            // at that moment.
            showPicPopup = new SShowPicPopup(context);
            showPicPopup.showAsDropDown(v);

        }
    };

    /**
     * 填充gridview
     */
    private void setupGridView() {
        // After clearSelection has detached the adapter, this re-attaches the kept instance
        // instead of creating a new one.
        if (photoesAdapter != null) {
            gridviewPhotoes.setAdapter(photoesAdapter);
            photoesAdapter.notifyDataSetChanged();
        } else {
            photoesAdapter = new PictureAdapter();
            gridviewPhotoes.setAdapter(photoesAdapter);
        }
        gridviewPhotoes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is always the camera cell, because PictureAdapter reserves it in
                // getCount.
                if (position == 0) { //点击相机
                    launchCamera();
                } else if (position > 0) { // 选择照片
                    togglePhotoSelection(position - 1);
                }
            }
        });

    }
    /**
     * 单个更新图片的选择状态
     */
    private void updateItemSelection(int itemPosition) {
        if (photoesAdapter != null) {
            photoesAdapter.updateItemIndicator(itemPosition);
        }
    }

    private View.OnClickListener onNextClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog is shown before the list is built; savePictures dismisses it when the
            // work ends, both on success and on failure.
            showProgressDialog();
            ArrayList<SPicInfo> photoesToAdd = new ArrayList<SPicInfo>();

            if (selectPhotoPathList == null) {
                return;
            }
            // 将选中的照片放到本地
            for (int i = 0; i < selectPhotoPathList.size(); i++) {
                SPicInfo sPicURIInfo = new SPicInfo();
                sPicURIInfo.setOriginalPicUrl(selectPhotoPathList.get(i));
                photoesToAdd.add(sPicURIInfo);
            }
            savePictures(photoesToAdd);
        }
    };

    /**
     * 刷新相册列表
     */
    private void loadImagesFromMediaStore(boolean loadImageflag) {
        if (!loadImageflag) { //不再加载图片
            return;
        }
        // Only the DATA column (file path) is read. Results come newest first by DATE_ADDED, so
        // every group lists its newest image first.
        Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, "",
                null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");

        ImageFloder imageFloder = null;
        // Maps a parent directory path to its index in mDirPaths so that each directory gets
        // exactly one group.
        HashMap<String, Integer> mDirPathsIndex = new HashMap<String, Integer>();
        if (mCursor.moveToFirst()) {
            int idx = mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA); // "_data"
            do {
                String path = mCursor.getString(idx);
                // Every row goes into the all-images group, even one with no parent directory.
                imageAll.images.add(new ImageItem(path));

                File parentFile = new File(path).getParentFile();
                if (parentFile == null) {
                    continue;
                }
                String temp = parentFile.getAbsolutePath();

                if (!mDirPathsIndex.containsKey(temp)) {
                    imageFloder = new ImageFloder();
                    imageFloder.setDir(temp);
                    // Because rows arrive newest first, the first path seen for a directory, its
                    // newest image, becomes its cover.
                    imageFloder.setFirstImagePath(path);
                    mDirPaths.add(imageFloder);

                    // indexOf finds the group just appended, so the stored index is its last
                    // position; index 0 always belongs to imageAll.
                    mDirPathsIndex.put(temp, mDirPaths.indexOf(imageFloder));
                } else {
                    imageFloder = mDirPaths.get(mDirPathsIndex.get(temp));
                }

                imageFloder.images.add(new ImageItem(path));
            } while (mCursor.moveToNext());
        }
        // Nothing here empties earlier results, so a second scan with true appends the same paths
        // again.
        mCursor.close();
    }

    /**
     * 选择相册的弹窗
     */
    class SShowPicPopup extends PopupWindow {
        private View view;
        private ListView galleryDirList;
        private FolderAdapter folderAdapter;

        public SShowPicPopup(Activity context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.module_show_s_add_pic_listview, null);
            setContentView(view);
            galleryDirList = (ListView) view.findViewById(R.id.s_picture_listview);
            setFocusable(true);
            setTouchable(true);
            setOutsideTouchable(true);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The height is the display height divided by 1.8; e.g. 1920 pixels gives 1066.
            int height = (int) (context.getWindowManager().getDefaultDisplay().getHeight() / 1.8);
            setHeight(height);
            setAnimationStyle(R.style.albumlist);
            // A nearly transparent background is set; together with the outside-touchable setting,
            // this lets a tap outside the popup dismiss it.
            setBackgroundDrawable(new ColorDrawable(0x0bffffff));
            view.setFocusableInTouchMode(true);
            // The content view takes focus in touch mode so this listener receives the back key
            // and closes just the popup.
            view.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        SShowPicPopup.this.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            bindFolderList();

        }

        private void bindFolderList() {
            // The adapter reads the fragment's shared mDirPaths directly, so the groups shown are
            // the ones loadImagesFromMediaStore built.
            folderAdapter = new FolderAdapter(mDirPaths);
            galleryDirList.setAdapter(folderAdapter);
            galleryDirList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions match mDirPaths indexes one to one, so position 0 selects the
                    // all-images group.
                    currentImageFolder = mDirPaths.get(position);
                    // The grid adapter reads currentImageFolder on each bind, so a notify is
                    // enough to switch its contents.
                    photoesAdapter.notifyDataSetChanged();
                    s_arrow.setImageResource(R.drawable.module_show_s_arrows_down);
                    s_selecture_name_tv.setText(currentImageFolder.getName());
                    dismiss();
                }
            });
        }

        class FolderAdapter extends BaseAdapter {
            private List<ImageFloder> imageFloders;

            public FolderAdapter(List<ImageFloder> imageFloders) {
                this.imageFloders = imageFloders;
            }

            @Override
            public int getCount() {
                return imageFloders.size();
            }

            @Override
            public Object getItem(int position) {
                return imageFloders.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FolderViewHolder mHolder = null;
                if (convertView == null) {
                    // Standard holder pattern: views are looked up once per inflated row and
                    // reused via the tag.
                    convertView = View.inflate(context.getBaseContext(), R.layout.module_show_s_list_dir_item, null);
                    mHolder = new FolderViewHolder();
                    mHolder.id_dir_item_image = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
                    mHolder.id_dir_item_name = (TextView) convertView.findViewById(R.id.id_dir_item_name);
                    mHolder.id_dir_item_count = (TextView) convertView.findViewById(R.id.id_dir_item_count);
                    mHolder.choose = (ImageView) convertView.findViewById(R.id.choose);
                    convertView.setTag(mHolder);
                } else {
                    mHolder = (FolderViewHolder) convertView.getTag();
                }
                ImageFloder imageFloder = imageFloders.get(position);

                BaseImageLoaderUtils.getInstance().displayImage(getActivity(), mHolder.id_dir_item_image, "file://" + imageFloder.getFirstImagePath(), R.drawable.brand_review_default_img);
                SLog.log("显示相册第一列表 getFirstImagePath: file://" + imageFloder.getFirstImagePath());

                mHolder.id_dir_item_count.setText(imageFloder.images.size() + "张");
                mHolder.id_dir_item_name.setText(imageFloder.getName());
                // Reference comparison: exactly the group object chosen last shows the check mark.
                if (currentImageFolder == imageFloder) {
                    mHolder.choose.setVisibility(View.VISIBLE);
                } else {
                    mHolder.choose.setVisibility(View.GONE);
                }
                return convertView;
            }

            class FolderViewHolder {
                ImageView id_dir_item_image;
                TextView id_dir_item_count;
                TextView id_dir_item_name;
                ImageView choose;
            }

        }
    }

    class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Even an empty or missing group yields one cell, the camera entry.
            if (currentImageFolder == null || currentImageFolder.images == null || currentImageFolder.images.isEmpty()) {
                return 1;
            }
            return currentImageFolder.images.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Neither item nor id is used; click handling works from positions alone.
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.module_show_s_grid_item_picture, null);
                mHolder = new ViewHolder();
                mHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
                mHolder.iv_select_indicator = (ImageView) convertView.findViewById(R.id.iv_select_indicator);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            // 一个招相机的图片
            if (position == 0) {
                mHolder.iv.setImageResource(R.drawable.module_show_s_camera_selector);
                mHolder.iv_select_indicator.setVisibility(View.GONE);
            } else if (position > 0) { // 正常展示
                // Grid position minus one gives the image index, mirroring the +1 in
                // togglePhotoSelection.
                ImageItem imageItem = currentImageFolder.images.get(position -1); // 跳过相机占位，index 是相对于images 的list
                BaseImageLoaderUtils.getInstance().displayImage(getActivity(), mHolder.iv, "file://" + imageItem.path, R.drawable.brand_review_default_img);

                // Every photo cell shows an indicator; the selected state alone tells picked from
                // unpicked, based on path membership.
                if (selectPhotoPathList != null && selectPhotoPathList.contains(imageItem.path)) {
                    mHolder.iv_select_indicator.setVisibility(View.VISIBLE);
                    mHolder.iv_select_indicator.setSelected(true);
                } else {
                    mHolder.iv_select_indicator.setVisibility(View.VISIBLE);
                    mHolder.iv_select_indicator.setSelected(false);
                }
            }
            return convertView;
        }

        /**
         * Refreshes one cell in place instead of rebinding the whole grid; itemPosition is a grid
         * position and the camera cell (0) is ignored.
         */
        private void updateItemIndicator(int itemPosition) {
            if (gridviewPhotoes == null || itemPosition <=0) {
                return;
            }

            int first = gridviewPhotoes.getFirstVisiblePosition();
            // GridView children cover only the visible rows. Example: first visible 6 and position
            // 9 gives child 3.
            View view = gridviewPhotoes.getChildAt(itemPosition - first);
            ImageItem imageItem = currentImageFolder.images.get(itemPosition - 1);

            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                return;
            }

            if (selectPhotoPathList != null && selectPhotoPathList.contains(imageItem.path)) {
                holder.iv_select_indicator.setVisibility(View.VISIBLE);
                holder.iv_select_indicator.setSelected(true);
            } else {
                holder.iv_select_indicator.setVisibility(View.VISIBLE);
                holder.iv_select_indicator.setSelected(false);
            }
        }

    }

    /**
     * Holds the two image views of a grid cell; stored as the cell's tag by
     * PictureAdapter.getView.
     */
    public static class ViewHolder {
        ImageView iv;
        ImageView iv_select_indicator;
    }

    class ImageItem {
        String path;// 文件路径

        public ImageItem(String path) {
            this.path = path;
        }

    }

    // 图片文件夹
    class ImageFloder {

        public List<ImageItem> images = new ArrayList<ImageItem>(); // 文件夹下 图片文件list

        private String firstImagePath; // 第一张图片路径

        private String name; // 文件夹名称
        private String dir; // 文件夹绝对路径

        public void setDir(String dir) {
            this.dir = dir;
            // The name keeps the slash: "/storage/DCIM/Camera" gives "/Camera". A dir without any
            // slash would give index -1 and make substring throw.
            int lastIndexOf = this.dir.lastIndexOf("/");
            this.name = this.dir.substring(lastIndexOf);
        }

        public String getFirstImagePath() {
            return firstImagePath;
        }

        public void setFirstImagePath(String firstImagePath) {
            this.firstImagePath = firstImagePath;
        }

        public String getName() {
            return name;
        }

    }

    public void clearSelection()// 取消选择
    {
        // The list object is kept and emptied, so later membership checks see an empty selection,
        // not null.
        if (selectPhotoPathList != null)
            selectPhotoPathList.clear();
        if (gridviewPhotoes != null && photoesAdapter != null) {
            // getChildAt only has views for visible cells; indexes beyond them return null and are
            // skipped.
            for (int j = 0; j < photoesAdapter.getCount(); j++) {
                View v = gridviewPhotoes.getChildAt(j);
                if (v != null) {
                    ViewHolder viewHolder = (ViewHolder) v.getTag();
                    if (viewHolder != null) {
                        viewHolder.iv.setImageDrawable(null);
                        viewHolder.iv_select_indicator.setImageDrawable(null);
                        BitmapUtils.releaseImageView(viewHolder.iv);
                    }
                }
            }
            // The grid ends up without an adapter; refresh re-attaches it through setupGridView.
            gridviewPhotoes.setAdapter(null);
            System.gc();
        }
    }

    public void releaseAndFinish() {
        // Clears first while the grid fields still exist, then drops the references.
        clearSelection();
        imageAll = null;
        currentImageFolder = null;
        selectPhotoPathList = null;
        gridviewPhotoes = null;
        mContentResolver = null;
        showPicPopup = null;
        photoesAdapter = null;
        // Resetting the singleton makes the next getInstance build a new fragment rather than
        // reuse this one.
        instance = null;

        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Unlike releaseAndFinish, the singleton and the folder list are left in place here.
        imageAll = null;
        currentImageFolder = null;
        selectPhotoPathList = null;
        gridviewPhotoes = null;
        mContentResolver = null;
        showPicPopup = null;
        photoesAdapter = null;


        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On becoming visible again the adapter is re-attached and the button recounted, without a
        // new media scan.
        if (!hidden) {
            refresh(false);
        }
    }

    /**
     * activity返回值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture leaves cameraPath pointing at a file that may not exist; returning
        // here keeps it from being read.
        if (Activity.RESULT_CANCELED == resultCode) {
            return;
        }
        if (requestCode == 520) { // 照相
            if (cameraPath != null) {
                ArrayList<SPicInfo> addPicinfoList = new ArrayList<SPicInfo>();
                SPicInfo sPicInfo = new SPicInfo();
                sPicInfo.setOriginalPicUrl(cameraPath);

                showProgressDialog();
                //保存图片到操作集合
                boolean resp = savePicture(sPicInfo.getOriginalPicUrl(), sPicInfo);
                if (!resp) {
                    ToastUtil.show(context, "保存图片失败,请检测SDcard");
                    dismissProgressDialog();
                    return;
                }
                addPicinfoList.add(sPicInfo);
                // The camera result is merged alone in a one-item list, apart from any grid
                // selection.
                context.mergePicList(addPicinfoList);
                dismissProgressDialog();
                // 清理已选择图片标记
                clearSelection();
                System.gc();
                context.finishWithPicListIfEditing();
            }
        }
    }


}
