/*
 * Drives a photo picker grid. Position 0 is a camera tile that checks permissions and then
 * launches the camera. Each other item shows a local image with a check mark, and tapping it
 * toggles its membership in newList. Selection is capped by max_num, which starts at 8 and is
 * lowered by setCurrentNum to account for images already chosen elsewhere. After every tap the
 * listener receives the current selection size. takePhoto writes the photo name into a static
 * field of ReturnChangePicChooseActivity and starts the camera for a result on that activity.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.UpLoadImgsInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.view.ReturnChangePicChooseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.StorageUtils;
import unnamed.ToastUtil;

public class PicChooseAdapter extends RecyclerView.Adapter {
    private List<UpLoadImgsInfo> list;
    private Activity mContext;
    private int current_num=0; // 已选择的图片数
    private int max_num=8; // 最大选择图片数量
    /**
     * Holds the items picked in this adapter, in tap order; a deselected item is removed with
     * List.remove.
     */
    private List<UpLoadImgsInfo> newList;
    private ChooseCountListener listener; // 选择图片数量监听
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PicChooseViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public PicChooseAdapter(List<UpLoadImgsInfo> list, Activity mContext) {
        this.list = list;
        this.mContext = mContext;
        newList=new ArrayList<>();


    }

    public void setListener(ChooseCountListener listener) {
        this.listener = listener;
    }

    /**
     * 设置已选择的图片数量
     */
    public void setCurrentNum(int count){
        this.current_num=count;
        // Each call subtracts again. Starting from 8, one call with 3 leaves 5 picks allowed, and
        // a second call with 3 leaves only 2.
        max_num-=count;
    }

    /**
     * 存储已选择的图片
     */
    public List<UpLoadImgsInfo> getNewList(){
        return this.newList;
    }

    public PicChooseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means any layout params on the item's root element are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.shopping_return_pic_choose_item_layout, null);
        return new PicChooseViewHolder(view);
    }

    public void bindItem(PicChooseViewHolder holder, int position) {

        // Only position 0 with a non-null, non-empty URL becomes the camera tile, and its URL is
        // never displayed. Null or empty-URL items at any position are not bound, so a reused
        // holder keeps whatever it showed before.
        if(!Preconditions.isNull(list.get(position))&&!Preconditions.isEmpty(list.get(position).getImgUrl())&&position==0){
            holder.pic_choose_center_iv.setImageResource(R.drawable.shopping_return_pic_choose_camera);
            holder.pic_choose_choosed_iv.setVisibility(View.GONE);
            holder.pic_choose_center_iv.setOnClickListener(view -> openCamera());
        }else {
            if(!Preconditions.isNull(list.get(position))&&!Preconditions.isEmpty(list.get(position).getImgUrl())){
                bindChoosableItem(holder,list.get(position),position);
            }
        }

    }

    private void bindChoosableItem(PicChooseViewHolder holder,UpLoadImgsInfo info,int position){
        holder.pic_choose_choosed_iv.setVisibility(View.VISIBLE);
        if(info.isChoose()){ //选中
            holder.pic_choose_choosed_iv.setBackgroundResource(R.drawable.shopping_return_pic_choose_check_foc);
        }else {//未选中
            holder.pic_choose_choosed_iv.setBackgroundResource(R.drawable.shopping_return_pic_choose_check_nor);
        }
        BaseImageLoaderUtils.getInstance().displayImage(mContext,holder.pic_choose_center_iv,"file://"+info.getImgUrl(),R.drawable.brand_review_default_img);
        // The listener captures the bind-time position and re-reads list.get(position) on each
        // tap.
        holder.pic_choose_center_iv.setOnClickListener(view -> {
            if(!Preconditions.isNull(list.get(position))){
                if(list.get(position).isChoose()){
                    list.get(position).setChoose(false);
                    holder.pic_choose_choosed_iv.setBackgroundResource(R.drawable.shopping_return_pic_choose_check_nor);
                    //移除已选择的图片
                    newList.remove(list.get(position));

                }else {
                    // The cap counts only this adapter's picks. With max_num 5 and five items
                    // chosen, a sixth tap shows a toast and changes nothing.
                    if(newList.size()>=max_num){
                        ToastUtil.showToast(mContext,"超过可选择的最大数量");
                    }else {
                        list.get(position).setChoose(true);
                        holder.pic_choose_choosed_iv.setBackgroundResource(R.drawable.shopping_return_pic_choose_check_foc);
                        newList.add(list.get(position));
                    }
                }
            }
            // The listener fires on every tap, including refused ones, always with newList.size().
            if(!Preconditions.isNull(listener)){
                listener.onCountChanged(newList.size());
            }
        });
    }

    /**
     * Receives the number of items currently in newList after each tap on an image.
     */
    public static interface ChooseCountListener{
        void onCountChanged(int count);
    }

    /**
     * 打开相机
     */
    public void takePhoto() {
        // The generated name is kept in a static field on the activity so that class shares the
        // same file name.
        ReturnChangePicChooseActivity.TAKE_PHOTE_NAME = StorageUtils.getPhotoName();
        String filePath = StorageUtils.getSdCardPath();
        if (Preconditions.isEmpty(filePath)) {
            ToastUtil.showToast(mContext, "请检查SD卡是否存在");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final File outputImage = new File(filePath + "/xiu/return/" + ReturnChangePicChooseActivity.TAKE_PHOTE_NAME);
            // The camera app cannot write into a missing directory, so the parent folders are
            // created first.
            if (!outputImage.getParentFile().exists()) {
                outputImage.getParentFile().mkdirs();
            }
            Uri pictureUri = FileProvider.getUriForFile(mContext, "com.valvovan.app.fileprovider", outputImage);
            //7.0拍照的修改
            Intent openCameraIntent = new Intent();
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            openCameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
            openCameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // The camera result comes back to this activity's onActivityResult under
            // RETURN_PIC_CAMERA_REQ.
            mContext.startActivityForResult(openCameraIntent, ReturnChangePicChooseActivity.RETURN_PIC_CAMERA_REQ);
        } else {
            File file = new File(filePath + "/xiu/return/" + ReturnChangePicChooseActivity.TAKE_PHOTE_NAME);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs(); // 如果文件夹不存在则创建
            }
            Uri imageUri = Uri.fromFile(file);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            mContext.startActivityForResult(intent, ReturnChangePicChooseActivity.RETURN_PIC_CAMERA_REQ);
        }
    }

    /**
     * 检查权限，如果不具备权限则请求
     */
    public void openCamera() {
        // Taking a photo needs CAMERA, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE; if any is
        // missing, they are requested together.
        int hasWriteSD = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        int hasWriteContacts = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasWriteStorage = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera opens only when all three permissions are granted and an SD card is mounted.
        if (hasWriteSD == PackageManager.PERMISSION_GRANTED && hasWriteContacts == PackageManager.PERMISSION_GRANTED
                && hasWriteStorage == PackageManager.PERMISSION_GRANTED) {
            // 具有权限
            if (StorageUtils.isSdCardMounted()) {
                takePhoto();
            } else {
                ToastUtil.showToast(mContext, "设备没有SD卡！");
            }
        } else {
            // 不具有权限
            // 判断是否需要向用户解释，为什么要申请该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.CAMERA)) {
                // shouldShowRequestPermissionRationale is true after an earlier denial. The toast
                // appears, and the request below still runs.
                ToastUtil.showToast(mContext, "您已经拒绝过一次");
            }
            //申请权限
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ReturnChangePicChooseActivity.CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }
    @Override
    public int getItemCount() {
        // The count includes the camera tile at position 0.
        return list.size();
    }

    /**
     * Holds the main image and the check mark overlaid on it.
     */
    public class PicChooseViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic_choose_center_iv;
        private ImageView pic_choose_choosed_iv;

        public PicChooseViewHolder(View converView) {
            super(converView);
            pic_choose_center_iv = ((ImageView) converView.findViewById(R.id.pic_choose_center_iv));
            pic_choose_choosed_iv=(ImageView)converView.findViewById(R.id.pic_choose_choosed_iv);
        }

    }
}
