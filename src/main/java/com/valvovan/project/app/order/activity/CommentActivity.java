/*
 * Lets a user grade one ordered product, rate it on three star bars, write a comment of up to 200
 * characters and attach up to five photos, then sends it all to the server. Product ids and
 * display data arrive as Intent extras. The photo grid shares the one selImageList object with
 * ImagePickerAdapter, and picker and preview results update that list. On submit the shared para
 * map is cleared. With photos, UploadImgRunnable uploads them on a worker thread, puts their URLs
 * into para and posts 101 or 102 to mHandler, which then runs submitEvaluate or reports the
 * failure on the main thread; without photos submitEvaluate runs at once. submitEvaluate adds the
 * text and grade fields to para, posts it through ServiceManger.goodsComment, and on success sends
 * EventBus events and finishes the screen.
 */
package com.valvovan.project.app.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.imageloader.GlideImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.AppendObjectRequest;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.data.ResultCommonBean;
import com.valvovan.project.app.order.adapter.ImagePickerAdapter;
import com.valvovan.project.app.order.event.CommentChangeEvent;
import com.valvovan.project.app.order.event.OrderStatusChangeEvent;
import com.valvovan.project.app.order.view.SelectImageDialog;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.view.ratingBar.RatingStarView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品评论
 */
public class CommentActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_desc)
    TextView tvGoodsDesc;
    @BindView(R.id.tv_goods_size)
    TextView tvGoodsSize;
    @BindView(R.id.tv_good_comment)
    TextView tvGoodComment;
    @BindView(R.id.ll_good_comment)
    LinearLayout llGoodComment;
    @BindView(R.id.tv_middle_comment)
    TextView tvMiddleComment;
    @BindView(R.id.ll_middle_comment)
    LinearLayout llMiddleComment;
    @BindView(R.id.tv_bad_comment)
    TextView tvBadComment;
    @BindView(R.id.ll_bad_comment)
    LinearLayout llBadComment;
    @BindView(R.id.ratingBar1)
    RatingStarView ratingBar1;
    @BindView(R.id.ratingBar2)
    RatingStarView ratingBar2;
    @BindView(R.id.ratingBar3)
    RatingStarView ratingBar3;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_text_length)
    TextView tvTextLength;
    /**
     * Request code for ImageGridActivity (camera or album); onActivityResult accepts it only
     * together with result code 1004.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Request code for ImagePreviewDelActivity; onActivityResult accepts it only together with
     * result code 1005.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Position value that onItemClick treats as the add cell; any other position opens the preview
     * of a chosen photo.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Used as the adapter's capacity and as the initial picker limit; before each pick the picker
     * limit is reset to the free slots, maxImgCount minus selImageList.size().
     */
    private int maxImgCount = 5;               //允许选择图片最大数
    private ArrayList<ImageItem> selImageList; // 当前选择的所有图片
    private ImagePickerAdapter adapter;
    /**
     * Optional; when it is non-empty it is sent as "id" and a CommentChangeEvent follows a
     * successful submit.
     */
    private String id = null;
    private String mSukId = null;
    private String mOrderItemId = null;
    private int mGrade = 1;  //1好评，2中评，3差评
    /**
     * Created in onCreate on the main thread, so its messages from the upload thread are handled
     * on the main thread.
     */
    Handler mHandler = null;
    /**
     * Request fields for goodsComment, written by both the upload thread and submitEvaluate; the
     * submit click clears it before each attempt.
     */
    Map<String, String> para = new HashMap<>();

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_layout);
        // Must come before initData, which writes into the bound image and text views.
        ButterKnife.bind(this);
        initView();
        initData();
        initImagePicker();
        // Creates selImageList and the adapter, which onItemClick, onItemDelClick and
        // onActivityResult all use.
        initWidget();

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 101 means every photo URL is already in para, so only the other fields remain to
                // be added and sent.
                if (msg.what == 101) {
                    submitEvaluate();
                } else if (msg.what == 102) {
                    // 102 ends the attempt: the progress dialog from the submit click is closed
                    // and nothing is sent.
                    mDialog.dissmissDialog();
                    RxToast.showToast("图片上传失败，请重试");
                }
                super.handleMessage(msg);
            }
        };

    }

    /**
     * Without an Intent the ids stay null and the product views stay empty.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            mSukId = intent.getStringExtra("skuId");
            mOrderItemId = intent.getStringExtra("orderItemId");
            Glide.with(this).load(intent.getStringExtra("goodsImg")).into(ivGoodsImg);
            tvGoodsName.setText(intent.getStringExtra("goodsName"));
            tvGoodsDesc.setText(intent.getStringExtra("goodsDes"));
            tvGoodsSize.setText(intent.getStringExtra("goodsSize"));
        }

    }

    /**
     * Armed when the length reaches 199, so the warning shows once on the step from 199 to 200:
     * typing 198 → 199 arms it, 199 → 200 shows the toast and disarms it, and deleting back to 199
     * arms it again. A paste that jumps from 150 to 200 shows nothing.
     */
    boolean islMaxCount = false;

    /**
     * 当输入框输入时上方计数
     *
     * @param editable 当前输入框内容
     */
    @OnTextChanged(value = R.id.et_comment, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable editable) {
        int count = editable.length();
        // Shows "current length/200", for example "37/200".
        tvTextLength.setText(count + "/" + "200");
        if (count == 199) {
            islMaxCount = true;
        }
        if (count == 200 && islMaxCount) {
            RxToast.showToast("不能再输啦");
            islMaxCount = false;
        }
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("评价");
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // Only the first limit; each camera or album pick overwrites it with the number of free
        // slots.
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setMultiMode(true);                      //多选模式

    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        // The adapter is given the same list object, so changes to selImageList are shown once
        // setImages is called.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemDelClickListener(this);
        // Photo grid with three columns.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The dialog is only shown while the activity isn't finishing, but it is returned in either
     * case.
     */
    private SelectImageDialog showDialog(SelectImageDialog.SelectDialogListener listener, List<String> names) {
        SelectImageDialog dialog = new SelectImageDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A photo cell opens the preview, where photos can be removed; the kept list comes back as
        // result 1005.
        if (position != IMAGE_ITEM_ADD) {
            Intent intent1 = new Intent(this, ImagePreviewDelActivity.class);
            intent1.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intent1.putExtra("selected_image_position", position);
            intent1.putExtra("extra_from_items", true);
            intent1.putExtra("isEdit", true);
            startActivityForResult(intent1, REQUEST_CODE_PREVIEW);
        } else {
            List<String> names = new ArrayList<>();
            names.add("拍照");
            names.add("相册");
            showDialog(new SelectImageDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        // The "TAKE" extra opens the camera at once. With 5 allowed and 2 chosen
                        // the limit becomes 3.
                        case 0: // 直接调起相机
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            Intent intent = new Intent(CommentActivity.this, ImageGridActivity.class);
                            intent.putExtra("TAKE", true); // 是否是直接打开相机
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                        // Opens the album grid, with the same limit of free slots as the camera.
                        case 1:
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            Intent intent1 = new Intent(CommentActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent1, REQUEST_CODE_SELECT);
                            break;
                        default:
                            break;
                    }
                }
            }, names);
        }
    }

    @Override
    public void onItemDelClick(int position) {
        // position is an index into selImageList; setImages then redraws the grid.
        selImageList.remove(position);
        adapter.setImages(selImageList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code, or with a request code that doesn't match, leave the list
        // unchanged.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // New picks are appended, so photos chosen earlier are kept.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Clear and refill instead of assigning a new list, so the adapter and the
                    // upload thread keep working on the same object.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    /**
     * Called from the submit click when there are no photos, or from mHandler after all uploads
     * succeed; para may already hold imgs[i].imgUrl entries.
     */
    private void submitEvaluate() {
        if (mSukId == null || mOrderItemId == null) {
            RxToast.showToast("数据异常");
        }

        // A new comment has no id and sends no "id" field.
        if (!TextUtils.isEmpty(id)) {
            para.put("id", id);
        }
        para.put("skuId", mSukId);
        para.put("orderItemId", mOrderItemId);
        para.put("content", etComment.getText().toString());
        para.put("grade", String.valueOf(mGrade));
        // Each star rating is cut to a whole number, so 3.5 stars sends "3"; the three bars map in
        // turn to accordGrade, logisticsGrade and attitudeGrade.
        para.put("accordGrade", String.valueOf(Float.valueOf(ratingBar1.getRating()).intValue()));
        para.put("logisticsGrade", String.valueOf(Float.valueOf(ratingBar2.getRating()).intValue()));
        para.put("attitudeGrade", String.valueOf(Float.valueOf(ratingBar3.getRating()).intValue()));
        ServiceManger.getInstance().goodsComment(para, new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultCommonBean basebean) {
                if (mDialog != null) {
                    mDialog.dissmissDialog();
                }
                // Success needs the nested result value "1"; the order screens then get
                // OrderStatusChangeEvent(50), and a comment that had an id also gets
                // CommentChangeEvent.
                if (basebean != null && "1".equals(basebean.getResult().getResult())) {
                    EventBus.getDefault().post(new OrderStatusChangeEvent(50));
                    if (!TextUtils.isEmpty(id)) {
                        EventBus.getDefault().post(new CommentChangeEvent());
                    }
                    RxToast.showToast("提交成功，感谢评价");
                    finish();
                } else {
                    // Any other result shows the server's message and keeps the screen open so the
                    // user can resubmit.
                    RxToast.showToast(basebean.getResult().getMessage());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            // On a request failure the progress dialog is closed and the failure message is shown.
            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                if (mDialog != null) {
                    mDialog.dissmissDialog();
                }
                RxToast.showToast(msg);
            }

        });

    }

    @OnClick({R.id.btn_submit, R.id.ll_good_comment, R.id.ll_middle_comment, R.id.ll_bad_comment})
    public void onViewClicked(View view) {
        // Each state icon gets its bounds set here because setCompoundDrawables draws a drawable
        // with the bounds it already has.
        Drawable drawableGood = getResources().getDrawable(R.drawable.ic_comment_good_h);
        drawableGood.setBounds(0, 0, drawableGood.getMinimumWidth(), drawableGood.getMinimumHeight());

        Drawable drawableGoodNor = getResources().getDrawable(R.drawable.ic_comment_good_n);
        drawableGoodNor.setBounds(0, 0, drawableGoodNor.getMinimumWidth(), drawableGoodNor.getMinimumHeight());

        Drawable drawableMiddle = getResources().getDrawable(R.drawable.ic_comment_mid_h);
        drawableMiddle.setBounds(0, 0, drawableMiddle.getMinimumWidth(), drawableMiddle.getMinimumHeight());

        Drawable drawableMiddleNor = getResources().getDrawable(R.drawable.ic_comment_mid_n);
        drawableMiddleNor.setBounds(0, 0, drawableMiddleNor.getMinimumWidth(), drawableMiddleNor.getMinimumHeight());

        Drawable drawableBad = getResources().getDrawable(R.drawable.ic_comment_bad_h);
        drawableBad.setBounds(0, 0, drawableBad.getMinimumWidth(), drawableBad.getMinimumHeight());

        Drawable drawableBadNor = getResources().getDrawable(R.drawable.ic_comment_bad_n);
        drawableBadNor.setBounds(0, 0, drawableBadNor.getMinimumWidth(), drawableBadNor.getMinimumHeight());

        switch (view.getId()) {
            case R.id.btn_submit:
                // The dialog stays up until goodsComment calls back or mHandler receives 102.
                if (mDialog != null) {
                    mDialog.showProgressDialog("提交中");
                }
                // Each submit builds its fields anew, so no image URL of an earlier attempt is sent.
                para.clear();
                // Photos must be uploaded first, because their URLs are part of the request.
                if (selImageList.size() > 0) {
                    new Thread(new UploadImgRunnable()).start();
                } else {
                    submitEvaluate();
                }
                break;
            // Only one grade is active at a time: the chosen row gets colour c_ff544a and its
            // highlighted icon, and the other two get black and their normal icons.
            case R.id.ll_good_comment:
                mGrade = 1;
                tvGoodComment.setTextColor(getResources().getColor(R.color.c_ff544a));
                tvGoodComment.setCompoundDrawables(drawableGood, null, null, null);
                tvMiddleComment.setTextColor(getResources().getColor(R.color.all_black));
                tvMiddleComment.setCompoundDrawables(drawableMiddleNor, null, null, null);
                tvBadComment.setTextColor(getResources().getColor(R.color.all_black));
                tvBadComment.setCompoundDrawables(drawableBadNor, null, null, null);
                break;
            case R.id.ll_middle_comment:
                mGrade = 2;
                tvGoodComment.setTextColor(getResources().getColor(R.color.all_black));
                tvGoodComment.setCompoundDrawables(drawableGoodNor, null, null, null);
                tvMiddleComment.setTextColor(getResources().getColor(R.color.c_ff544a));
                tvMiddleComment.setCompoundDrawables(drawableMiddle, null, null, null);
                tvBadComment.setTextColor(getResources().getColor(R.color.all_black));
                tvBadComment.setCompoundDrawables(drawableBadNor, null, null, null);
                break;
            case R.id.ll_bad_comment:
                mGrade = 3;
                tvGoodComment.setTextColor(getResources().getColor(R.color.all_black));
                tvGoodComment.setCompoundDrawables(drawableGoodNor, null, null, null);
                tvMiddleComment.setTextColor(getResources().getColor(R.color.all_black));
                tvMiddleComment.setCompoundDrawables(drawableMiddleNor, null, null, null);
                tvBadComment.setTextColor(getResources().getColor(R.color.c_ff544a));
                tvBadComment.setCompoundDrawables(drawableBad, null, null, null);
                break;
        }
    }

    /**
     * Uploads each selected image and stores its URL in para. It always signals mHandler
     * afterwards: 101 submits once every image is uploaded, 102 reports a failed upload.
     */
    class UploadImgRunnable implements Runnable {

        public UploadImgRunnable() {
        }

        @Override
        public void run() {

            // Created inside try so the finally block can close it whether or not the uploads
            // succeed.
            ObsClient obsClient = null;
            boolean uploaded = false;
            try
            {
                // 创建ObsClient实例

                obsClient = new ObsClient("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY", "https://obs.cn-south-1.myhuaweicloud.com");

                AppendObjectRequest appendObjectRequest = new AppendObjectRequest();
                // One request object serves every photo; only the key and the file change per
                // loop.
                appendObjectRequest.setBucketName("xiu-obs");

                for (int i = 0; i < selImageList.size(); i++) {
                    // The key is the order item id, "/comment/" and the current time in
                    // milliseconds.
                    appendObjectRequest.setObjectKey(mOrderItemId + "/comment/" + System.currentTimeMillis());
                    appendObjectRequest.setFile(new File(selImageList.get(i).path));
                    // The URL for photo i is stored as "imgs[i].imgUrl", for example
                    // imgs[0].imgUrl and imgs[1].imgUrl for two photos, in the order of
                    // selImageList.
                    para.put("imgs[" + i + "].imgUrl", obsClient.appendObject(appendObjectRequest).getObjectUrl());

                }
                // Set only after the whole loop, so an ObsException on any photo leaves it false
                // and gives 102; URLs already stored stay in para until the next submit clears it.
                uploaded = true;
            } catch (ObsException e) {
                e.printStackTrace();
            }finally {
                // This runs after an ObsException too. The comment is then not submitted.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(uploaded ? 101 : 102);
                }
                if (obsClient != null)
                {
                    try
                    {
                        // An IOException from close is ignored; the result message has already
                        // been sent.
                        obsClient.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        }
    }

}
