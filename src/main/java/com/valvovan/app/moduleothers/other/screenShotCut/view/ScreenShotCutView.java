/*
 * Screenshot editor view. It shows a base image set through setPicPath and fetches up to four
 * label icons from a remote endpoint into four label slots. The user picks one label to place as a
 * StickerView over the image, then saves the composed area. stateList (0 or 1 per slot) and
 * relativeLayouts share slot order 0 to 3 and track the selection, which
 * UpLoadScreenShotTask.screenshotLableId mirrors as the chosen label's id. onClick reads the
 * current selection, resets the sticker, updates the state, and adds a sticker when a different
 * slot is picked. saveScreenShot renders the adjustable layout to a PNG and uploads it with the
 * current label id.
 */
package com.valvovan.app.moduleothers.other.screenShotCut.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.UpLoadScreenShotTask;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.screenShotCut.bean.ScreenShotImageBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapFileUtils;
import unnamed.BitmapLoadCallback;
import unnamed.JsonUtils;
import unnamed.ToastUtils;

public class ScreenShotCutView extends RelativeLayout implements View.OnClickListener {

    /**
     * Container holding the base image and any stickers; this is the area rendered when saving.
     */
    private RelativeLayout screen_shot_cut_view_adjustable_rl;

    private ImageView screen_shot_cut_view_adjustable_img;

    private RelativeLayout screen_shot_cut_view_lable_rl_1;
    private ImageView screen_shot_cut_view_lable_img_1;
    private RelativeLayout screen_shot_cut_view_lable_rl_2;
    private ImageView screen_shot_cut_view_lable_img_2;

    private RelativeLayout screen_shot_cut_view_lable_rl_3;
    private ImageView screen_shot_cut_view_lable_img_3;
    private RelativeLayout screen_shot_cut_view_lable_rl_4;
    private ImageView screen_shot_cut_view_lable_img_4;

    private ScreenShotImageBean mScreenShotImageBean;

    private Context mContext;

    /**
     * One entry per label slot: 1 means selected, 0 means not. updateLabelState leaves at most one
     * entry at 1.
     */
    private List<Integer> stateList;

    /**
     * The four slot containers in slot order; filled in initViews after initStateList has created
     * the list.
     */
    private List<RelativeLayout> relativeLayouts;

    private String picPath; //底图

    /**
     * Path of the last successfully saved image; stays empty until a save succeeds.
     */
    private String picScreenShotEditPath = ""; //编辑后保存的图片

    /**
     * Loaded icon for each slot, used as the sticker image when that slot is picked; null until
     * its icon loads.
     */
    private Bitmap lableBitmap1, lableBitmap2, lableBitmap3, lableBitmap4;

    /**
     * Slot index of the last click; the sticker delete listener clears this slot.
     */
    private int btnPos;

    private StickerView stickerView;


    /**
     * Stores the path and starts an asynchronous decode into the base image; a null or empty path
     * changes nothing.
     */
    public void setPicPath(String picPath) {
        this.picPath = picPath;
        loadAdjustableImage(this.picPath);
    }


    public ScreenShotCutView(Context context) {
        this(context, null);
    }

    public ScreenShotCutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenShotCutView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // initStateList must run first, because initViews adds the slot containers to
        // relativeLayouts, which it creates.
        initStateList();
        initViews();
    }

    /**
     * Inflates the layout into this view and wires the slots, then starts the icon fetch right
     * away.
     */
    public void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.module_other_screenshot_cut_view_layout, this);

        screen_shot_cut_view_adjustable_rl = (RelativeLayout) findViewById(R.id.screen_shot_cut_view_adjustable_rl);
        screen_shot_cut_view_adjustable_img = (ImageView) findViewById(R.id.screen_shot_cut_view_adjustable_img);

        screen_shot_cut_view_lable_rl_1 = (RelativeLayout) findViewById(R.id.screen_shot_cut_view_lable_rl_1);
        screen_shot_cut_view_lable_rl_2 = (RelativeLayout) findViewById(R.id.screen_shot_cut_view_lable_rl_2);
        screen_shot_cut_view_lable_rl_3 = (RelativeLayout) findViewById(R.id.screen_shot_cut_view_lable_rl_3);
        screen_shot_cut_view_lable_rl_4 = (RelativeLayout) findViewById(R.id.screen_shot_cut_view_lable_rl_4);

        relativeLayouts.add(screen_shot_cut_view_lable_rl_1);
        relativeLayouts.add(screen_shot_cut_view_lable_rl_2);
        relativeLayouts.add(screen_shot_cut_view_lable_rl_3);
        relativeLayouts.add(screen_shot_cut_view_lable_rl_4);

        screen_shot_cut_view_lable_img_1 = (ImageView)findViewById(R.id.screen_shot_cut_view_lable_img_1);
        screen_shot_cut_view_lable_img_2 = (ImageView)findViewById(R.id.screen_shot_cut_view_lable_img_2);
        screen_shot_cut_view_lable_img_3 = (ImageView)findViewById(R.id.screen_shot_cut_view_lable_img_3);
        screen_shot_cut_view_lable_img_4 = (ImageView)findViewById(R.id.screen_shot_cut_view_lable_img_4);

        setLabelClickListeners();

        loadScreenShotIcons();

    }

    public void initStateList(){
        stateList = new ArrayList<>();
        for(int i = 0; i < 4; i++) {
            stateList.add(0);
        }
        relativeLayouts =new ArrayList<>();
    }

    /**
     * Returns the container id of the first slot whose state is 1, or 0 when none is selected.
     * Example: stateList [0,0,1,0] returns the rl_3 id.
     */
    public int getSelectedLabelId() {
        if (stateList.get(0) == 1) {
            return R.id.screen_shot_cut_view_lable_rl_1;
        } else if (stateList.get(1) == 1) {
            return R.id.screen_shot_cut_view_lable_rl_2;
        } else if (stateList.get(2) == 1) {
            return R.id.screen_shot_cut_view_lable_rl_3;
        } else if (stateList.get(3) == 1) {
            return R.id.screen_shot_cut_view_lable_rl_4;
        } else {
            return 0;
        }
    }

    /**
     * Toggles a slot. Clicking the already selected slot deselects it and clears the upload label
     * id. Any other click selects the slot at position, takes the label id from data[position]
     * when loaded data exists, and resets every other slot's background and state. Example: slot 0
     * selected, slot 2 clicked gives stateList [0,0,1,0].
     */
    public void updateLabelState(int clickedId,int selectedId,int position){
        if(clickedId == selectedId){

            UpLoadScreenShotTask.screenshotLableId = "";

            relativeLayouts.get(position).setBackgroundResource(R.drawable.module_other_screenshot_lable_nor_bg);

            stateList.set(position,0);
        }
        else{
            if(null != mScreenShotImageBean && null != mScreenShotImageBean.getData()){
                UpLoadScreenShotTask.screenshotLableId = mScreenShotImageBean.getData().get(position).getId();
            }

            relativeLayouts.get(position).setBackgroundResource(R.color.screenshot_lable_img_bg_sel_color);

            stateList.set(position,1);
            for(int i = 0; i<relativeLayouts.size(); i++){
                if(i!=position){
                    relativeLayouts.get(i).setBackgroundResource(R.drawable.module_other_screenshot_lable_nor_bg);
                    stateList.set(i,0);
                }
            }

        }
    }


    /**
     * Fetches the icon list on the io scheduler and parses it. Results are handled on the main
     * thread, because handleIconsResult touches views; failures are only printed.
     */
    public void loadScreenShotIcons() {

        Observable.create(new ObservableOnSubscribe<ScreenShotImageBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<ScreenShotImageBean> emitter) throws Exception {
                        String result = OkHttpUtil.getString("https://mportal.example/screenshot/queryicons");
                        // An empty response returns without emitting or completing, so no labels
                        // are loaded.
                        if (result == null || result.length() <= 0) return; // 无数据
                        ScreenShotImageBean screenShotImageBean = JsonUtils.parseObject(result, ScreenShotImageBean.class);
                        // A failed parse emits nothing but still completes.
                        if (screenShotImageBean != null) emitter.onNext(screenShotImageBean);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ScreenShotImageBean>() {
                            @Override
                            public void accept(ScreenShotImageBean screenShotImageBean) throws Exception {
                                if (screenShotImageBean != null) {
                                    mScreenShotImageBean = screenShotImageBean;
                                    handleIconsResult(mScreenShotImageBean);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        }
                );


    }




    /**
     * Labels load only when the response's result flag is true.
     */
    public void handleIconsResult(ScreenShotImageBean bean) {
        if (bean.isResult()) {

            loadLabels(bean);

        }

    }


    /**
     * Data positions 0 to 3 map straight to slots 1 to 4. Null entries are skipped and leave their
     * slot unchanged; entries beyond four are ignored.
     */
    public void loadLabels(ScreenShotImageBean bean) {

        if(bean.getData()!=null){

            if(bean.getData().size()>0 && bean.getData().get(0)!=null){
                loadLabelImage(bean.getData().get(0),0);
            }

            if(bean.getData().size()>1 && bean.getData().get(1)!=null){
                loadLabelImage(bean.getData().get(1),1);
            }

            if(bean.getData().size()>2 && bean.getData().get(2)!=null){
                loadLabelImage(bean.getData().get(2),2);
            }

            if(bean.getData().size()>3 && bean.getData().get(3)!=null){
                loadLabelImage(bean.getData().get(3),3);
            }

        }
    }

    /**
     * index is final so the asynchronous callback can route the bitmap to the right slot. A null
     * or empty img starts no load.
     */
    public void loadLabelImage(ScreenShotImageBean.ScreenShotLableBean bean, final int index) {

        final String url = bean.getImg();

        if (url != null && url.length() > 0) {

            BaseImageLoaderUtils.getInstance().loadBitmap(mContext, url, new BitmapLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    setLabelBitmap(index,bitmap);
                }
            });
        }
    }

    /**
     * Keeps the bitmap for later sticker use and makes the slot visible with it. An index outside
     * 0 to 3 has no effect.
     */
    public void setLabelBitmap(int index,Bitmap bitmap){
        if(index == 0){
            lableBitmap1 = bitmap;
            screen_shot_cut_view_lable_rl_1.setVisibility(View.VISIBLE);
            screen_shot_cut_view_lable_img_1.setImageBitmap(bitmap);
        }
        if(index ==1){
            lableBitmap2 = bitmap;
            screen_shot_cut_view_lable_rl_2.setVisibility(View.VISIBLE);
            screen_shot_cut_view_lable_img_2.setImageBitmap(bitmap);
        }
        if(index == 2){
            lableBitmap3 = bitmap;
            screen_shot_cut_view_lable_rl_3.setVisibility(View.VISIBLE);
            screen_shot_cut_view_lable_img_3.setImageBitmap(bitmap);
        }
        if(index ==3){
            lableBitmap4 = bitmap;
            screen_shot_cut_view_lable_rl_4.setVisibility(View.VISIBLE);
            screen_shot_cut_view_lable_img_4.setImageBitmap(bitmap);
        }
    }

    /**
     * Builds a new StickerView for each selection. It is added inside the adjustable container so
     * saveScreenShot draws it into the output.
     */
    public void addStickerView(Bitmap bitmap) {
        stickerView = new StickerView(mContext);
        //传入水印块显示的图片，并初始化StickerView
        stickerView.setOnDeleteIconListener(new StickerView.onDeleteIconListener() {
            @Override
            public void onDeleteClick() {

                // Deleting the sticker clears the upload label id and deselects the slot recorded
                // in btnPos, which is the last clicked slot.
                UpLoadScreenShotTask.screenshotLableId = "";

                stateList.set(btnPos,0);

                relativeLayouts.get(btnPos).setBackgroundResource(R.drawable.module_other_screenshot_lable_nor_bg);

            }
        });
        screen_shot_cut_view_adjustable_rl.addView(stickerView);
        stickerView.setWaterMark(bitmap, false);
    }

    public void clearSticker(){
        if(null != stickerView) {
            stickerView.clear();
        }
    }

    /**
     * Called with the current sticker before every selection change; does nothing before the first
     * sticker exists.
     */
    public void resetStickerView(StickerView stickerView){
        if(stickerView!=null) {
            stickerView.reset();
        }
    }


    /**
     * Returns true only when the bitmap was created and written. On success it records the path,
     * notifies the media store and scanner, and uploads with the label id selected at this moment.
     */
    public boolean saveScreenShot(final String taskId,final String picPath,final String picUrl,final String title) {

        RelativeLayout layout = screen_shot_cut_view_adjustable_rl;//添加水印的控件

        Bitmap bitmap = null;

        // createBitmap throws when width or height is 0, for example before layout, so the bitmap
        // stays null and the method returns false.
        try {
            // RGB_565 stores no alpha, so transparent areas of the layout come out opaque in the
            // saved image.
            bitmap = Bitmap.createBitmap(layout.getWidth(), //获得控件宽度
                    layout.getHeight(),//获得控件高度
                    Bitmap.Config.RGB_565);//创建一个和该控件大小一样的位图
        } catch (Exception e) {
            bitmap = null;
        }

        if (null != bitmap) {

            Canvas canvas = new Canvas(bitmap);//创建一个以该位图对象创建的一个画布
            layout.draw(canvas);//将控件的视图显示在画布上

            boolean saved;

            String filePath = Environment.getExternalStorageDirectory() + "/ShopApp/screenshot";

            // A millisecond timestamp name keeps successive saves from overwriting each other in
            // the same folder.
            String fileName = System.currentTimeMillis() + ".png";

            if (BitmapFileUtils.saveBitmap(bitmap, filePath, fileName)) {

                picScreenShotEditPath = filePath + "/" + fileName;

                BitmapFileUtils.notifyMediaStore(mContext, filePath + "/" + fileName);

                MediaScannerConnection.scanFile(mContext, new String[]{filePath + "/" + fileName}, null, null);

                ToastUtils.showToast(mContext, "保存成功");

                // 上传截图信息
                UpLoadScreenShotTask.getInstance()
                        .uploadScreenShot(UpLoadScreenShotTask.screenshotLableId, taskId, picScreenShotEditPath, "1", picPath, picUrl, title);

                saved = true;
            } else {
            	ToastUtils.showError(mContext, "保存失败");
            	saved = false;
            }

            System.gc();
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return saved;
        } else {
            return false;
        }
    }

    /**
     * Path of the most recent successful save, or an empty string if none has succeeded.
     */
    public String getPicScreenShotEditPath(){
        return picScreenShotEditPath;
    }

    /**
     * All four slots route their clicks to this view's onClick.
     */
    public void setLabelClickListeners() {

        screen_shot_cut_view_lable_rl_1.setOnClickListener(this);
        screen_shot_cut_view_lable_rl_2.setOnClickListener(this);
        screen_shot_cut_view_lable_rl_3.setOnClickListener(this);
        screen_shot_cut_view_lable_rl_4.setOnClickListener(this);

    }

    /**
     * Decodes the file on the io scheduler and sets it on the main thread. If decoding returns
     * null, nothing is emitted and the base image stays unchanged.
     */
    public void loadAdjustableImage(final String path) {

        if (path != null && path.length() > 0) {
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                        @Override
                        public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            if(bitmap!=null) {
                                emitter.onNext(bitmap);
                                emitter.onComplete();
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) throws Exception {
                                if (bitmap != null) {
                                    screen_shot_cut_view_adjustable_img.setImageBitmap(bitmap);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Example: slot 1 selected and slot 1 clicked gives selectedId equal to clickedId, so the slot
     * is deselected and no sticker is added. Clicking slot 3 instead selects it and adds a sticker
     * with lableBitmap3.
     */
    @Override
    public void onClick(View view) {

        int clickedId = view.getId();

        int selectedId = getSelectedLabelId();

        // The current sticker is reset before the state changes, in both the select and deselect
        // cases.
        resetStickerView(stickerView);

        if (clickedId == R.id.screen_shot_cut_view_lable_rl_1) {
            btnPos = 0;
            updateLabelState(clickedId,selectedId,btnPos);
            if(clickedId != selectedId){
                addStickerView(lableBitmap1);
            }
        }

        if (clickedId == R.id.screen_shot_cut_view_lable_rl_2) {
            btnPos = 1;
            updateLabelState(clickedId,selectedId,btnPos);
            if(clickedId != selectedId){
                addStickerView(lableBitmap2);
            }
        }

        if (clickedId == R.id.screen_shot_cut_view_lable_rl_3) {
            btnPos = 2;
            updateLabelState(clickedId,selectedId,btnPos);
            if(clickedId != selectedId){
                addStickerView(lableBitmap3);
            }
        }

        if (clickedId == R.id.screen_shot_cut_view_lable_rl_4) {
            btnPos = 3;
            updateLabelState(clickedId,selectedId,btnPos);
            if(clickedId != selectedId){
                addStickerView(lableBitmap4);
            }
        }

    }
}
