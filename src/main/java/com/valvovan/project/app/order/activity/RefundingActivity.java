/*
 * Collects a return, refund or exchange request for one order item and submits it to the server.
 * onCreate binds the views and reads the item extras, then fetches the limits for service type
 * "1". Picking another service in the popup fetches again for that type. The user picks a goods
 * status and a reason, sets a count between minNum and maxNum, writes a description and may attach
 * up to five images. On submit, the fields are checked and para is cleared. If images are
 * attached, a background thread uploads them, puts their URLs in para and posts message 101 to
 * mHandler, which then calls submitReturnOrder. With no images, submitReturnOrder is called
 * directly.
 */
package com.valvovan.project.app.order.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.vondear.rxtool.RxTextTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.data.ResultCommonBean;
import com.valvovan.project.app.order.adapter.ImagePickerAdapter;
import com.valvovan.project.app.order.data.OrderApplyReturnData;
import com.valvovan.project.app.order.event.OrderRefundStatusChangeEvent;
import com.valvovan.project.app.order.event.OrderStatusChangeEvent;
import com.valvovan.project.app.order.view.ChooseGoodsStatusPopupWindow;
import com.valvovan.project.app.order.view.ChooseReturnReasonPopupWindow;
import com.valvovan.project.app.order.view.ChooseServicePopupWindow;
import com.valvovan.project.app.order.view.SelectImageDialog;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the image grid's click listener: one position opens the add-image chooser, the
 * others open a preview of that image.
 */
public class RefundingActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * onItemClick treats this position as the add-image tile; any other position is taken as an
     * index into the selected images.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Each request code is checked in onActivityResult together with a result code: 1004 for this
     * one, 1005 for REQUEST_CODE_PREVIEW.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    @BindView(R.id.btn_count_plus)
    TextView btnCountPlus;
    @BindView(R.id.btn_count_sub)
    TextView btnCountSub;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.rl_apply_service)
    RelativeLayout rlApplyService;
    @BindView(R.id.rl_goods_status)
    RelativeLayout rlGoodsStatus;
    @BindView(R.id.rl_reason)
    RelativeLayout rlReason;
    @BindView(R.id.rl_return_amount)
    RelativeLayout rlReturnAmount;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_goods_status)
    TextView tvGoodsStatus;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_max_amount)
    TextView tvMaxAmount;
    @BindView(R.id.tv_amount_title)
    TextView tvAmountTitle;
    @BindView(R.id.tv_goods_desc)
    TextView tvGoodsDesc;
    @BindView(R.id.tv_upload_title)
    TextView tvUploadTitle;
    @BindView(R.id.tv_apply_service)
    TextView tvApplyService;
    @BindView(R.id.tv_text_length)
    TextView tvTextLength;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_goods_size)
    TextView tvGoodsSize;

    /**
     * Both the adapter cap and the picker limit. Each new pick is limited to what is left, e.g. 2
     * already selected leaves 3.
     */
    private int maxImgCount = 5;               //允许选择图片最大数
    /**
     * The same list instance is held by the adapter and read by the upload thread, so it is
     * changed in place and never reassigned.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagePickerAdapter adapter;

    /**
     * Read from the intent; while it is null, initData sends no request.
     */
    private String itemId = null;
    /**
     * Service type sent with both requests: "1", "2" or "3", set by the service popup. The default
     * "1" matches the text set in initView.
     */
    private String type = "1";
    /**
     * goodsType and typeReason stay null until the user picks them, and submit refuses to go on
     * while either is null.
     */
    private String goodsType = null;
    private String typeReason = null;
    /**
     * maxNum and minNum bound the count buttons. num is the count sent to the server and is reset
     * to maxNum on every successful fetch.
     */
    private int maxNum = 0;
    private int minNum = 0;
    private int num = 0;
    /**
     * Maps the server's reason key to its display text. The popup shows the text, and
     * submitReturnOrder turns the chosen text back into its key.
     */
    Map<String, String> returnReason = null;
    private ChooseServicePopupWindow chooseServicePopupWindow;
    private ChooseGoodsStatusPopupWindow chooseGoodsStatusPopupWindow;
    private ChooseReturnReasonPopupWindow chooseReturnReasonPopupWindow;

    /**
     * Created on the main thread, so message 101 from the upload thread makes submitReturnOrder
     * run on the main thread.
     */
    Handler mHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refunding_layout);
        ButterKnife.bind(this);
        initView();
        // Has to come after initView, because initData returns at once unless initView has already
        // set itemId.
        initData("1");
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 101) {
                    submitReturnOrder();
                }
                super.handleMessage(msg);
            }
        };
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("退/换货");
        initImagePicker();
        initWidget();
        Intent intent = getIntent();
        if (intent != null) {
            itemId = intent.getStringExtra("itemId");
            Glide.with(this).load(intent.getStringExtra("imgUrl")).into(ivGoodsImg);
            tvGoodsName.setText(intent.getStringExtra("pName"));
            List<String> promstring = new ArrayList<>();
            promstring.add("普通");
            promstring.add("赠品");
            promstring.add("预售");
            String skuname = intent.getStringExtra("skuName");
            // Commas become semicolons, e.g. "Red,XL" becomes "Red;XL". The line then shows the
            // promotion label, a semicolon and this text.
            skuname = skuname.replace(',', ';');
            // The "type" extra indexes the three labels above, so it must be 0, 1 or 2.
            tvGoodsSize.setText(promstring.get(intent.getIntExtra("type", 0)) + ";" + skuname);
        }
        tvApplyService.setTextColor(getResources().getColor(R.color.c_111111));
        tvApplyService.setText("仅退款");
    }

    /**
     * Fetches the refund limits for the given service type and fills the amount row, the count and
     * the reason list. The wait dialog is closed whether the request succeeds or fails.
     */
    private void initData(final String type) {
        if (itemId != null) {
            if (mDialog != null) {
                mDialog.showDialog("请稍后");
            }
            Map<String, String> map = new HashMap<>();
            map.put("itemId", itemId);
            map.put("type", type);
            ServiceManger.getInstance().orderApplyReturn(map, new BaseRequestCallback<OrderApplyReturnData>() {
                @Override
                public void onSuccess(OrderApplyReturnData bean) {
                    // Only a result of "1" updates the screen; any other reply leaves every field
                    // as it was.
                    if (bean != null && "1".equals(bean.getResult().getResult())) {

                        // Type "3" has no refund amount, so its amount row is hidden. The other
                        // types show the price in the title and in tvMaxAmount.
                        if ("3".equals(type)) {
                            rlReturnAmount.setVisibility(View.GONE);
                        } else {
                            rlReturnAmount.setVisibility(View.VISIBLE);
                            RxTextTool.getBuilder("退款金额：")
                                    .append("\u00a5" + bean.getData().getPrice())
                                    .setForegroundColor(getResources().getColor(R.color.c_ec202b))
                                    .into(tvAmountTitle);
                            tvMaxAmount.setText(String.valueOf(bean.getData().getPrice()));
                        }
                        maxNum = bean.getData().getMaxnum();
                        minNum = bean.getData().getNum();
                        // The count starts at the maximum, e.g. a maxnum of 3 shows 3. Switching
                        // service therefore throws away any count the user set before.
                        num = maxNum;
                        tvCount.setText("" + num);
                        returnReason = bean.getData().getReasonType();
                        setReturnReasonPop();
                    }
                    if (mDialog != null) {
                        mDialog.dissmissDialog();
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    super.onFailed(errorMsg);
                    if (mDialog != null) {
                        mDialog.dissmissDialog();
                    }
                }

                @Override
                public void onSubscribe(Disposable subscribe) {

                }
            });
        }
    }

    /**
     * Builds the reason popup once, with a height offset of the submit button's measured height
     * plus the status bar. Later calls only give it the latest reason map.
     */
    private void setReturnReasonPop() {
        if (chooseReturnReasonPopupWindow == null) {
            chooseReturnReasonPopupWindow = new ChooseReturnReasonPopupWindow(this, new ChooseReturnReasonPopupWindow.OnChooseListener() {
                @Override
                public void onChoose(int position, String reason) {
                    tvReason.setTextColor(getResources().getColor(R.color.c_111111));
                    typeReason = reason;
                    tvReason.setText(typeReason);
                    chooseReturnReasonPopupWindow.dismiss();
                }
            }, btnSubmit.getMeasuredHeight() + getStatusHeight());
        }
        chooseReturnReasonPopupWindow.setText(returnReason);
    }

    /**
     * Sets the shared ImagePicker instance that ImageGridActivity reads. onItemClick lowers its
     * select limit before each pick.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setMultiMode(true);                       //多选/单选
    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Three-column grid of the selected images plus the add tile.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the dialog only if the activity is not finishing, but returns it in either case.
     */
    private SelectImageDialog showDialog(SelectImageDialog.SelectDialogListener listener, List<String> names) {
        SelectImageDialog dialog = new SelectImageDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                showDialog(new SelectImageDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        switch (i) {
                            case 0: // 直接调起相机
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent = new Intent(RefundingActivity.this, ImageGridActivity.class);
                                // Asks the picker to open the camera at once instead of the
                                // gallery grid.
                                intent.putExtra("TAKE", true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent1 = new Intent(RefundingActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                break;
                        }
                    }
                }, names);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // Passes the adapter's current list and the tapped position. With isEdit the
                // preview allows deleting, and the edited list comes back with result code 1005.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("isEdit", true);//是否可以删除图片
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    @Override
    public void onItemDelClick(int position) {
        // Removes by index, then hands the same list back so the grid redraws.
        selImageList.remove(position);
        adapter.setImages(selImageList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are added to the current selection. Preview results replace the whole
        // selection, so deletions made in the preview take effect.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Clears and refills the list instead of assigning a new one, so the adapter
                    // and the upload thread keep seeing the same instance.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    @OnClick({R.id.btn_submit, R.id.rl_goods_status, R.id.rl_reason, R.id.btn_count_sub, R.id.btn_count_plus, R.id.rl_apply_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Checks in this order: goods status, reason, description. Images are optional.
                if (goodsType == null) {
                    RxToast.showToast("未选择货物状态");
                    return;
                }
                if (typeReason == null) {
                    RxToast.showToast("未选择退货原因");
                    return;
                }
                if (TextUtils.isEmpty(etDesc.getText().toString())) {
                    RxToast.showToast("未填写退款原因");
                    return;
                }
                if (mDialog != null) {
                    mDialog.showProgressDialog("提交中");
                }
                // Clears the previous attempt's values, img keys included, before the upload
                // thread or submitReturnOrder fills the map again.
                para.clear();
                if (selImageList.size() > 0) {
                    // Uploads run off the main thread. Submission then goes through mHandler once
                    // the thread ends.
                    new Thread(new UploadImgRunnable()).start();
                } else {
                    submitReturnOrder();
                }
                break;
            case R.id.rl_apply_service:
                if (chooseServicePopupWindow == null) {
                    chooseServicePopupWindow = new ChooseServicePopupWindow(this, new ChooseServicePopupWindow.OnChooseListener() {

                        @Override
                        public void onChoose(int choice) {
                            tvApplyService.setTextColor(getResources().getColor(R.color.c_111111));
                            // Each of choices 1 to 3 sets the type and fetches again. Any other
                            // value only changes the text color.
                            if (choice == 1) {
                                tvApplyService.setText("仅退款");
                                type = "1";
                                initData("1");

                            } else if (choice == 2) {
                                tvApplyService.setText("退款退货");
                                type = "2";
                                initData("2");
                            } else if (choice == 3) {
                                tvApplyService.setText("换货");
                                type = "3";
                                initData("3");
                            }
                            chooseServicePopupWindow.dismiss();
                        }
                    }, btnSubmit.getMeasuredHeight() + getStatusHeight());
                }
                chooseServicePopupWindow.showAtLocation(btnSubmit, Gravity.TOP, 0, 0);
                break;
            case R.id.rl_goods_status:
                if (chooseGoodsStatusPopupWindow == null) {
                    chooseGoodsStatusPopupWindow = new ChooseGoodsStatusPopupWindow(this, new ChooseGoodsStatusPopupWindow.OnChooseListener() {

                        @Override
                        public void onChoose(int choice) {
                            tvGoodsStatus.setTextColor(getResources().getColor(R.color.c_111111));
                            if (choice == 1) {
                                tvGoodsStatus.setText("未收到货");
                                goodsType = "1";
                            } else if (choice == 2) {
                                tvGoodsStatus.setText("货已收到");
                                goodsType = "2";
                            }
                            chooseGoodsStatusPopupWindow.dismiss();
                        }
                    }, btnSubmit.getMeasuredHeight() + getStatusHeight());
                }
                chooseGoodsStatusPopupWindow.showAtLocation(btnSubmit, Gravity.TOP, 0, 0);
                break;
            case R.id.rl_reason:
                // The reason popup only exists after the first successful fetch; until then,
                // tapping the row does nothing.
                if (chooseReturnReasonPopupWindow != null) {
                    chooseReturnReasonPopupWindow.showAtLocation(btnSubmit, Gravity.TOP, 0, 0);
                }
                break;
            case R.id.btn_count_sub:
                // Goes down only while num is above minNum and above 1. E.g. minNum 0, num 1:
                // nothing changes and no toast shows; minNum 2, num 2: the toast shows.
                if (minNum < num) {
                    if (num > 1) {
                        num--;
                        tvCount.setText("" + num);
                    }
                } else {
                    RxToast.showToast("低于最小可申请数量 " + minNum);
                }
                break;
            case R.id.btn_count_plus:
                // Goes up one step at a time until num equals maxNum.
                if (maxNum > num) {
                    num++;
                    tvCount.setText("" + num);
                } else {
                    RxToast.showToast("超过最大可申请数量 " + maxNum);
                }
                break;
        }
    }

    /**
     * Adds the form fields to para, which may already hold img1..imgN from the upload, then sends
     * the request.
     */
    private void submitReturnOrder() {
        para.put("itemId", itemId);
        para.put("type", type);
        para.put("goodsType", goodsType);
        para.put("num", String.valueOf(num));
        if (returnReason != null) {
            // Looks up the key whose text matches the chosen reason. If two keys share the text,
            // the last one in iteration order is used; with no match, no reasonType is sent.
            for (Map.Entry<String, String> entry : returnReason.entrySet()) {
                if (typeReason.equals(entry.getValue())) {
                    para.put("reasonType", entry.getKey());
                }
            }
        }
        para.put("remark", etDesc.getText().toString());
        ServiceManger.getInstance().orderReturnSubmit(para, new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onSuccess(ResultCommonBean bean) {
                if (mDialog != null) {
                    mDialog.dissmissDialog();
                }
                // The two events go out only when a reply body exists, but the screen closes
                // either way.
                if (bean != null) {
                    EventBus.getDefault().post(new OrderStatusChangeEvent(999));
                    EventBus.getDefault().post(new OrderRefundStatusChangeEvent());
                    RxToast.showToast(bean.getResult().getMessage());
                }
                finish();
            }

            @Override
            public void onFailed(String errorMsg) {
                super.onFailed(errorMsg);
                if (mDialog != null) {
                    mDialog.dissmissDialog();
                }
                // The screen stays open on failure so the user can submit again; para is cleared
                // at the start of that attempt.
                RxToast.showToast(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable subscribe) {

            }
        });
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels, or returns 0 if the resource is
     * not found. It is used to offset the popups.
     */
    private int getStatusHeight() {
        int statusHeight = 0;
        Resources res = getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen",
                "android");
        //获取status_bar_height资源的ID
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    /**
     * Lets the limit toast show once per climb from 199 to 200 characters. Pasting from 150
     * straight to 200 skips 199, so no toast shows.
     */
    boolean islMaxCount = false;

    @OnTextChanged(value = R.id.et_desc, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable s) {
        int editCount = s.length();
        // Shows the count against 200, e.g. 42 characters shows "42/200".
        tvTextLength.setText(editCount + "/200");
        if (editCount == 199) {
            islMaxCount = true;
        }
        if (editCount == 200 && islMaxCount) {
            RxToast.showToast("不能再输啦");
            // Reset here, so the toast shows again only after the text passes through 199 once
            // more.
            islMaxCount = false;
        }
    }

    /**
     * Form values for the submit request. The upload thread writes to it before submitReturnOrder
     * adds its fields.
     */
    Map<String, String> para = new HashMap<>();

    /**
     * Uploads the selected images one after another on a worker thread and always hands control
     * back through mHandler.
     */
    class UploadImgRunnable implements Runnable {

        @Override
        public void run() {
            ObsClient obsClient = null;
            try {
                // 创建ObsClient实例
                obsClient = new ObsClient("YOUR_ACCESS_KEY_ID", "YOUR_SECRET_ACCESS_KEY", "https://obs.cn-south-1.myhuaweicloud.com");
                // 追加上传
                AppendObjectRequest request = new AppendObjectRequest();
                request.setBucketName("xiu-obs");
                //循环上传
                for (int i = 0; i < selImageList.size(); i++) {
                    // One request object is reused, and its key and file are reset on every pass.
                    // The key is the item id, "/refund/" and the current milliseconds.
                    request.setObjectKey(itemId + "/refund/" + System.currentTimeMillis()); // 文件夹及文件名称
                    request.setFile(new File(selImageList.get(i).path)); // 读取本地文件
                    // URLs are stored as img1, img2 and so on, in the order of selImageList.
                    para.put("img" + (i + 1), obsClient.appendObject(request).getObjectUrl());
                }
            } catch (ObsException e) {
                e.printStackTrace();
            } finally {
                // 无论上传是否成功都继续提交
                if (mHandler != null) {
                    // Sent from finally, so the submission runs whether the uploads succeeded or
                    // not. The message goes out before the client is closed.
                    mHandler.sendEmptyMessage(101);
                }
                if (obsClient != null) {
                    try {
                        // 关闭ObsClient实例
                        obsClient.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
        }
    }
}
