/*
 * Lets the user pick photos from the device's image store, or take one with the camera, and hands
 * the chosen items back as the "pic_list" extra with RESULT_OK. list holds a take-photo
 * placeholder at index 0, followed by image paths from newest to oldest. PicChooseAdapter keeps
 * the chosen items in getNewList and reports their count, which feeds the counter text. Camera
 * permission results call adapter.openCamera, and the camera result adds the new photo as already
 * chosen.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.returnChange.adapter.PicChooseAdapter;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.UpLoadImgsInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.StorageUtils;
import unnamed.ToastUtil;

public class ReturnChangePicChooseActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * RETURN_PIC_CAMERA_REQ is the code checked in onActivityResult. The permission code 17 is
     * matched by its literal value in onRequestPermissionsResult.
     */
    public static int RETURN_PIC_CAMERA_REQ = 7;
    public static int CAMERA_PERMISSIONS_REQUEST_CODE = 17;

    //当前已经上传了多少张图片
    private int current_num = 0;
    /**
     * Used here only as the denominator of the counter text.
     */
    private int remain_num = 8;

    /**
     * File name that onActivityResult looks for under the SD card's xiu/return folder.
     */
    public static String TAKE_PHOTE_NAME = "";//拍照的名称
    //选择的标题
    private TextView page_title_text_1;
    //返回键
    private RippleView page_title_back_rip;
    private RecyclerView return_img_choose_recycler;
    private List<UpLoadImgsInfo> list;//用于保存手机SD卡中所有图片
    private PicChooseAdapter picChooseAdapter;
    private TextView right_text;
    private Button return_img_choose_confirm_btn;//确定按钮
    //用于保存选中图片的总数
    private int current_show_num = 0;

    private ContentResolver mContentResolver;

    @Override
    protected View getBackView() {
        return page_title_back_rip;
    }

    @Override
    protected void releaseViews() {
        page_title_text_1 = null;
        page_title_back_rip = null;
        right_text = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_return_img_choose_layout;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Number of pictures the caller already has. It is passed to the adapter and added to
        // every counter shown.
        current_num = intent.getIntExtra("current_num", 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContentResolver = this.getBaseContext().getContentResolver();

        list = new ArrayList<>();

        page_title_text_1 = (TextView) findViewById(R.id.page_title_text_1);
        page_title_back_rip = (RippleView) findViewById(R.id.page_title_back_rip);
        right_text = (TextView) findViewById(R.id.right_text);

        return_img_choose_recycler = (RecyclerView) findViewById(R.id.return_img_choose_recycler);
        return_img_choose_confirm_btn = (Button) findViewById(R.id.return_img_choose_confirm_btn);
        page_title_text_1.setText("上传照片");
        // For example, a current_num of 3 shows "3/8".
        right_text.setText(current_num + "/" + remain_num);
        //初始化图片列表
        initRecyclerView();
        return_img_choose_confirm_btn.setOnClickListener(this);
    }

    /**
     * 初始化图片List列表的recyclerView
     */
    private void initRecyclerView() {
        //创建布局管理
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        //为RecyclerView设置布局管理器
        return_img_choose_recycler.setLayoutManager(manager);
        return_img_choose_recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The grid has four columns. Items in the last column (position % 4 == 3) get no
                // right gap, the rest get 0.5dp, and every item gets a 0.5dp bottom gap.
                if (parent.getChildAdapterPosition(view) % 4 == 3) {
                } else {
                    outRect.right = SHelper.dp2px(ReturnChangePicChooseActivity.this, 0.5f);
                }
                outRect.bottom = SHelper.dp2px(ReturnChangePicChooseActivity.this, 0.5f);
            }
        });
        //添加拍照那一项
        addTakePhotoItem();
        //加载本地图片
        loadLocalImages();
        picChooseAdapter = new PicChooseAdapter(list, this);
        picChooseAdapter.setCurrentNum(current_num);
        //为RecyclerView设置适配器
        return_img_choose_recycler.setAdapter(picChooseAdapter);

        picChooseAdapter.setListener(num -> {
            current_show_num = num;
            // Java adds left to right, so the two ints are summed before the text is joined. For
            // example, 2 already uploaded plus 3 picked shows "5/8".
            right_text.setText(current_num + num + "/" + remain_num);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断请求代码
        if (requestCode == ReturnChangePicChooseActivity.RETURN_PIC_CAMERA_REQ) {
            // Without an SD card path the photo cannot be located, so a tip is shown and nothing
            // is added.
            String sdPath = StorageUtils.getSdCardPath();
            if (Preconditions.isEmpty(sdPath)) {
                ToastUtil.showTip(ReturnChangePicChooseActivity.this, "请检查SD卡是否存在");
                return;
            }

            String fileName = sdPath + "/xiu/return/" + TAKE_PHOTE_NAME;

            File file = new File(fileName);

            // The media scan broadcast brings the new file into the image store, where later
            // gallery queries can find it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);

            if (file.exists()) {
                UpLoadImgsInfo info = new UpLoadImgsInfo();
                info.setImgUrl(fileName);
                info.setChoose(true);
                // Inserted at index 1 so the take-photo placeholder stays first. It also goes to
                // the front of the adapter's chosen list.
                list.add(1, info);
                picChooseAdapter.getNewList().add(0, info);
                picChooseAdapter.notifyDataSetChanged();
                // Counts the new photo in current_show_num. With 2 uploaded and 1 picked before,
                // it shows "4/8".
                current_show_num++;
                right_text.setText((current_num + current_show_num) + "/" + remain_num);
            }
        }
    }

    //申请权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //返回code
        if (requestCode == 17) {
            //判断权限是否打开
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (StorageUtils.isSdCardMounted()) {//判断内存卡是否存在
                    if (!Preconditions.isNull(picChooseAdapter)) {
                        picChooseAdapter.openCamera();
                    }
                } else {
                    ToastUtil.showTip(this, "设备没有SD卡！");
                }
            } else {
                ToastUtil.showTip(this, "请允许打开相机！");
            }
        }
    }

    //添加拍照按钮
    private void addTakePhotoItem() {
        // The list is cleared first, then the "take_photo" item is added to serve as the camera
        // entry at index 0.
        list.clear();
        UpLoadImgsInfo info = new UpLoadImgsInfo();
        info.setImgUrl("take_photo");
        list.add(info);
    }

    //加载本地图片
    private void loadLocalImages() {
        // Reads only the file path column of external images, newest first by date_added.
        Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA}, "", null, "date_added DESC");

        //moveToFirst判断是否有数据，->true 取出数据，false则未找到数据
        if (cursor.moveToFirst()) {
            int thumbPathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);

            //循环读取图片路径
            do {
                String thumbPath = cursor.getString(thumbPathIndex);
                // Skips paths that contain "compress" and files that no longer exist on disk.
                if (!thumbPath.contains("compress") && new File(thumbPath).exists()) {
                    UpLoadImgsInfo info = new UpLoadImgsInfo();
                    info.setImgUrl(thumbPath);
                    info.setChoose(false);
                    list.add(info);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.return_img_choose_confirm_btn) {
            Intent intent = new Intent();
            // Returns the adapter's chosen items, including camera photos, cast to Serializable
            // for the intent extra.
            intent.putExtra("pic_list", (Serializable) picChooseAdapter.getNewList());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
