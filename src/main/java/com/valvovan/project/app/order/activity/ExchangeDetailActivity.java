/*
 * Shows one return or exchange request loaded from the server, and lets the user either send back
 * the return courier details with photos of the shipping slip, or cancel the request. onCreate
 * binds the views and sets up the image picker and its adapter, then posts message 102 to mHandler
 * so that initData runs on a later pass of the main loop. initData fetches the detail and shows or
 * hides sections by type and status; for some statuses it also calls getExpressInfo, which loads
 * the courier list that the picker popup and onChoose index into. Submitting clears the shared
 * para map and starts UploadImgRunnable on a new thread, which stores each uploaded photo URL in
 * para. It then sends message 101, so updateReturnExpress adds the courier fields on the main
 * thread and posts them all in one request. selImageList is shared by the picker adapter,
 * onActivityResult, the delete callback and the upload thread.
 */
package com.valvovan.project.app.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.valvovan.project.app.order.adapter.ExchangeItemImgAdapter;
import com.valvovan.project.app.order.adapter.ImagePickerAdapter;
import com.valvovan.project.app.order.data.OrderReturnDetailData;
import com.valvovan.project.app.order.data.OrderReturnExpressComData;
import com.valvovan.project.app.order.event.OrderRefundStatusChangeEvent;
import com.valvovan.project.app.order.event.OrderStatusChangeEvent;
import com.valvovan.project.app.order.view.ChooseExpressPopupWindow;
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
 * 退/换货详情
 */
public class ExchangeDetailActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, ChooseExpressPopupWindow.OnChooseListener {
    /**
     * onItemClick treats this position value as the "add photo" cell, which opens the camera or
     * album choice instead of a preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes that onActivityResult matches against the result codes from the picker and
     * preview screens.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    @BindView(R.id.tv_apply_service)
    TextView tvApplyService;
    @BindView(R.id.tv_exchange_account)
    TextView tvExchangeAccount;
    @BindView(R.id.tv_exchange_desc)
    TextView tvExchangeDesc;
    @BindView(R.id.tv_exchange_reason)
    TextView tvExchangeReason;
    @BindView(R.id.tv_exchange_num)
    TextView tvExchangeNum;
    @BindView(R.id.tv_approve_reason)
    TextView tvApproveReason;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_goods_status)
    TextView tvGoodsStatus;
    @BindView(R.id.tv_express_add)
    TextView tvExpressAdd;
    @BindView(R.id.tv_express_com)
    TextView tvExpressCom;
    @BindView(R.id.tv_express_com_show)
    TextView tvExpressComShow;
    @BindView(R.id.tv_express_id)
    TextView tvExpressId;
    @BindView(R.id.rv_exchange_img)
    RecyclerView rvExchangeImg;
    @BindView(R.id.ll_express_add)
    LinearLayout llExpressAdd;
    @BindView(R.id.rl_express_com)
    LinearLayout rlExpressCom;
    @BindView(R.id.ll_express_id)
    LinearLayout rlExpressId;
    @BindView(R.id.ll_upload_express_img)
    LinearLayout llUploadExpressImg;
    @BindView(R.id.et_express_id)
    EditText etExpressId;
    @BindView(R.id.rv_express_img)
    RecyclerView rvExpressImg;
    @BindView(R.id.bottom_layout)
    LinearLayout llButton;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.ll_no_img)
    LinearLayout llNoImg;
    @BindView(R.id.ll_goods_status)
    LinearLayout llGoodsStatus;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.ll_approve)
    LinearLayout llApprove;
    /*照片选择组件*/
    private int maxImgCount = 3;
    /**
     * The same list object is given to ImagePickerAdapter in initWidget, so every change here is
     * followed by adapter.setImages to redraw the grid; the upload thread reads it by index.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagePickerAdapter adapter;
    private String mSukId = null;
    /**
     * Starts as the intent extra and is replaced by the server's value once the detail loads; it
     * keys the cancel request, the update request and the upload object keys.
     */
    private String mReturnId = null;
    /**
     * Set only from the detail response, so it stays null until initData's request has succeeded.
     */
    private String mItemId = null;
    /**
     * Main-thread handler created in onCreate: message 101 runs updateReturnExpress and message
     * 102 runs initData.
     */
    Handler mHandler = null;
    /**
     * Sign of the courier picked in onChoose, sent as transferSupplierId; null means none was
     * picked, and submit refuses while it is null.
     */
    String chooseExpress = null;
    /**
     * This map is shared by the upload thread, which adds the image URLs, and by
     * updateReturnExpress, which adds the four express fields. It is cleared before each submit,
     * so no keys from an earlier submit remain.
     */
    Map<String, String> para = new HashMap<>();
    /**
     * Courier list from getExpressInfo, null until that request succeeds; the popup is only built
     * once it is set, and onChoose indexes into it.
     */
    ArrayList<OrderReturnExpressComData.DataBeanX> expressComData;
    /**
     * Built on first tap of the courier row after expressComData has loaded, then reused for later
     * taps.
     */
    ChooseExpressPopupWindow chooseExpressPopupWindow;

    /**
     * The anonymous Handler is created as an inner class of the activity, which is why the lint
     * warning is silenced.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_exchange_detail_layout);
        // Binding must come before initView, initImagePicker and initWidget, since they use the
        // bound views such as rvExpressImg.
        ButterKnife.bind(this);
        initView();
        initImagePicker();
        initWidget();
        // The handler has to exist before any message is sent to it, both here and from the upload
        // thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 101:
                        updateReturnExpress();
                        break;
                    case 102:
                        initData();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // Sending 102 instead of calling initData directly defers the detail request until after
        // onCreate has returned.
        mHandler.sendEmptyMessage(102);

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // This local map shadows the field para, so the detail query and the submit request
            // never share keys.
            Map<String, String> para = new HashMap<>();
            mReturnId = intent.getStringExtra("returnId");
            para.put("returnId", mReturnId);
            // The order detail screen opens this one with the item's id instead of a returnId.
            para.put("itemId", intent.getStringExtra("itemId"));
            // The callback's onStart and onEnd show and hide the progress dialog around the detail
            // request.
            ServiceManger.getInstance().orderReturnDetail(para, new BaseRequestCallback<OrderReturnDetailData>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    mDialog.showProgressDialog();
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    mDialog.dissmissDialog();
                }

                @Override
                public void onSuccess(OrderReturnDetailData returnDetailData) {
                    // Only result code "1" fills the screen; any other code shows the server's
                    // message and closes the screen.
                    if (returnDetailData != null && "1".equals(returnDetailData.getResult().getResult())) {
                        tvApplyService.setText(returnDetailData.getData().getTypeStr());
                        tvExchangeReason.setText(returnDetailData.getData().getReasonTypeStr());
                        tvExchangeNum.setText(String.valueOf(returnDetailData.getData().getNum()));
                        // The price is shown with a yen sign in front of the server's
                        // markOffPrice.
                        tvExchangeAccount.setText("¥" + String.valueOf(returnDetailData.getData().getProductSku().getMarkOffPrice()));
                        tvExchangeDesc.setText(returnDetailData.getData().getRemark());
                        // Both ids are replaced with the server's values, so cancel and update use
                        // them even when the screen was opened with only one of them.
                        mItemId = returnDetailData.getData().getItemId();
                        mReturnId = returnDetailData.getData().getReturnId();
                        //显示申请凭证图片
                        if (null != returnDetailData.getData().getImg1()) {
                            List<String> list = new ArrayList<>();
                            list.add(returnDetailData.getData().getImg1());
                            if (null != returnDetailData.getData().getImg2()) {
                                list.add(returnDetailData.getData().getImg2());
                            }
                            if (null != returnDetailData.getData().getImg3()) {
                                list.add(returnDetailData.getData().getImg3());
                            }
                            if (null != returnDetailData.getData().getImg4()) {
                                list.add(returnDetailData.getData().getImg4());
                            }
                            if (null != returnDetailData.getData().getImg5()) {
                                list.add(returnDetailData.getData().getImg5());
                            }
                            rvExchangeImg.setVisibility(View.VISIBLE);
                            // Proof images are laid out in a 3-column grid.
                            rvExchangeImg.setLayoutManager(new GridLayoutManager(ExchangeDetailActivity.this, 3));
                            ExchangeItemImgAdapter exchangeItemImgAdapter = new ExchangeItemImgAdapter(ExchangeDetailActivity.this, list, new ExchangeItemImgAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Each tap turns the URL list into ImageItems and opens the
                                    // preview at the tapped index, marked as network images and
                                    // not editable; it is started without a request code, so no
                                    // result comes back.
                                    Intent intent = new Intent(ExchangeDetailActivity.this, ImagePreviewDelActivity.class);
                                    ArrayList<ImageItem> images = new ArrayList<>();
                                    for (String s : list) {
                                        ImageItem imageItem = new ImageItem();
                                        imageItem.path = s;
                                        images.add(imageItem);
                                    }
                                    intent.putExtra("extra_image_items", images);
                                    intent.putExtra("selected_image_position", position);
                                    intent.putExtra("extra_from_items", true);
                                    /* 是从网络获取图片 */
                                    intent.putExtra("extra_from_net_items", true);
                                    /* 是否是编辑模式 */
                                    intent.putExtra("isEdit", false);
                                    startActivity(intent);
                                }
                            });
                            rvExchangeImg.setAdapter(exchangeItemImgAdapter);
                        } else {
                            llNoImg.setVisibility(View.VISIBLE);
                        }
                        // For type 1 the goods status row is shown, both buttons are hidden, and
                        // the cancel button is shown again only for status -1 or -2. The method
                        // then returns before the status switch, so no courier section appears,
                        // which is why the dialog is dismissed here as well.
                        if (returnDetailData.getData().getType() == 1) {
                            llGoodsStatus.setVisibility(View.VISIBLE);
                            tvGoodsStatus.setText(returnDetailData.getData().getGoodsTypeStr());
                            btnSubmit.setVisibility(View.GONE);
                            btnCancel.setVisibility(View.GONE);
                            tvOrderStatus.setText(returnDetailData.getData().getReturnsDesc());
                            if (returnDetailData.getData().getStatus() == -1 || returnDetailData.getData().getStatus() == -2) {
                                btnCancel.setVisibility(View.VISIBLE);
                            }
                            if (null != mDialog) {
                                mDialog.dissmissDialog();
                            }
                            return;
                        }
                        // Status 0 shows the courier entry with submit and cancel. Statuses 1 and
                        // 2 show the courier details read-only with no buttons. -3 hides the
                        // button bar, -2 shows only cancel, and -1 forces the bar visible with
                        // only cancel. Any other value leaves the layout's own visibility.
                        switch (returnDetailData.getData().getStatus()) {
                            case 0:
                                llExpressAdd.setVisibility(View.VISIBLE);
                                rlExpressCom.setVisibility(View.VISIBLE);
                                rlExpressId.setVisibility(View.VISIBLE);
                                llButton.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.VISIBLE);
                                btnSubmit.setVisibility(View.VISIBLE);
                                tvExpressAdd.setText(returnDetailData.getData().getStoreReturnsAddress());
                                // The courier list is fetched in parallel; when it arrives,
                                // getExpressInfo also turns a courier sign in tvExpressComShow
                                // into its name.
                                getExpressInfo();
                                // With expressStatus 0 the user still has to enter the courier and
                                // upload slip photos; any other value means details were already
                                // sent, so they are shown read-only and the buttons hidden.
                                if (returnDetailData.getData().getExpressStatus() == 0) {
                                    tvOrderStatus.setText(returnDetailData.getData().getReturnsDesc());
                                    llUploadExpressImg.setVisibility(View.VISIBLE);
                                } else {
                                    tvOrderStatus.setText(returnDetailData.getData().getReturnsDesc());
                                    llExpressAdd.setVisibility(View.VISIBLE);
                                    rlExpressCom.setVisibility(View.VISIBLE);
                                    rlExpressId.setVisibility(View.VISIBLE);
                                    tvExpressCom.setVisibility(View.GONE);
                                    tvExpressComShow.setVisibility(View.VISIBLE);
                                    // The server gives the courier's sign here; getExpressInfo
                                    // replaces it with the matching name if its list contains that
                                    // sign.
                                    tvExpressComShow.setText(returnDetailData.getData().getExpressId());
                                    tvExpressId.setVisibility(View.VISIBLE);
                                    tvExpressId.setText(returnDetailData.getData().getExpressNum());
                                    etExpressId.setVisibility(View.GONE);
                                    llButton.setVisibility(View.GONE);
                                }
                                break;
                            case 1:
                                getExpressInfo();
                                tvOrderStatus.setText(returnDetailData.getData().getReturnsDesc());
                                llExpressAdd.setVisibility(View.VISIBLE);
                                rlExpressCom.setVisibility(View.VISIBLE);
                                rlExpressId.setVisibility(View.VISIBLE);
                                tvExpressCom.setVisibility(View.GONE);
                                tvExpressComShow.setVisibility(View.VISIBLE);
                                tvExpressComShow.setText(returnDetailData.getData().getExpressId());
                                tvExpressId.setVisibility(View.VISIBLE);
                                tvExpressId.setText(returnDetailData.getData().getExpressNum());
                                etExpressId.setVisibility(View.GONE);
                                tvExpressAdd.setText(returnDetailData.getData().getStoreReturnsAddress());
                                llButton.setVisibility(View.GONE);
                                break;
                            case 2:
                                getExpressInfo();
                                tvOrderStatus.setText(returnDetailData.getData().getReturnsDesc());
                                llExpressAdd.setVisibility(View.VISIBLE);
                                rlExpressCom.setVisibility(View.VISIBLE);
                                rlExpressId.setVisibility(View.VISIBLE);
                                tvExpressCom.setVisibility(View.GONE);
                                tvExpressComShow.setVisibility(View.VISIBLE);
                                tvExpressComShow.setText(returnDetailData.getData().getExpressId());
                                tvExpressId.setVisibility(View.VISIBLE);
                                tvExpressId.setText(returnDetailData.getData().getExpressNum());
                                etExpressId.setVisibility(View.GONE);
                                tvExpressAdd.setText(returnDetailData.getData().getStoreReturnsAddress());
                                llButton.setVisibility(View.GONE);
                                break;
                            case -3:
                                tvOrderStatus.setText(returnDetailData.getData().getReturnsDesc());
                                llButton.setVisibility(View.GONE);
                                break;
                            case -2:
                                tvOrderStatus.setText(returnDetailData.getData().getReturnsDesc());
                                btnCancel.setVisibility(View.VISIBLE);
                                btnSubmit.setVisibility(View.GONE);
                                break;
                            case -1:
                                tvOrderStatus.setText(returnDetailData.getData().getReturnsDesc());
                                llButton.setVisibility(View.VISIBLE);
                                // The bar is made visible explicitly because the cancel button
                                // sits inside it.
                                btnCancel.setVisibility(View.VISIBLE);
                                btnSubmit.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        RxToast.showToast(returnDetailData.getResult().getMessage());
                        finish();
                    }
                    // Dismissed here too, in addition to onEnd, because the success path may have
                    // finished the activity.
                    if (null != mDialog) {
                        mDialog.dissmissDialog();
                    }
                }
            });
        }
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("退/换货详情");
    }


    private void showExpressImg(List<String> list) {
        rvExpressImg.setVisibility(View.VISIBLE);
        rvExpressImg.setLayoutManager(new GridLayoutManager(ExchangeDetailActivity.this, 3));
        ExchangeItemImgAdapter exchangeItemImgAdapter = new ExchangeItemImgAdapter(ExchangeDetailActivity.this, list, new ExchangeItemImgAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ExchangeDetailActivity.this, ImagePreviewDelActivity.class);
                ArrayList<ImageItem> images = new ArrayList<>();
                for (String s : list) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = s;
                    images.add(imageItem);
                }
                intent.putExtra("extra_image_items", images);
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                /* 是从网络获取图片 */
                intent.putExtra("extra_from_net_items", true);
                /* 是否是编辑模式 */
                intent.putExtra("isEdit", false);
                startActivity(intent);
            }
        });
        rvExpressImg.setAdapter(exchangeItemImgAdapter);
    }

    /**
     * Loads the courier list and stores it in expressComData, which the courier popup needs before
     * it can open. If tvExpressComShow already has text, the first entry whose sign equals it
     * supplies the name shown instead; with no match the sign stays. Failures are only passed to
     * the base callback, so expressComData stays null and the courier row does nothing when
     * tapped.
     */
    private void getExpressInfo() {
        ServiceManger.getInstance().orderReturnExpressCom(new BaseRequestCallback<OrderReturnExpressComData>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(OrderReturnExpressComData orderReturnExpressComData) {
                if (null != orderReturnExpressComData && "1".equals(orderReturnExpressComData.getResult().getResult())) {
                    expressComData = (ArrayList<OrderReturnExpressComData.DataBeanX>) orderReturnExpressComData.getData();
                    if (!TextUtils.isEmpty(tvExpressComShow.getText()) && null != expressComData) {
                        for (OrderReturnExpressComData.DataBeanX dataBeanX : expressComData) {
                            // getText returns a CharSequence, so this equals only matches when the
                            // view holds a String equal to the sign.
                            if (tvExpressComShow.getText().equals(dataBeanX.getSign())) {
                                tvExpressComShow.setText(dataBeanX.getName());
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
            }
        });
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels; if the resource id is not found
     * it returns 0. Used to offset the courier popup.
     */
    private int getStatusHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Cancels the request identified by mReturnId. On result "1" it shows the message, posts a
     * refund-status event and an order-status event so other screens can refresh, and closes this
     * screen; any other result only shows the message and leaves the screen open.
     */
    private void cancelReturnOrder() {
        Map<String, String> para = new HashMap<>();
        para.put("returnId", mReturnId);
        ServiceManger.getInstance().orderReturnCancel(para, new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(ResultCommonBean resultCommonBean) {
                if (null != resultCommonBean && "1".equals(resultCommonBean.getResult().getResult())) {
                    RxToast.showToast(resultCommonBean.getResult().getMessage());
                    EventBus.getDefault().post(new OrderRefundStatusChangeEvent());
                    //返回需要刷新状态
                    EventBus.getDefault().post(new OrderStatusChangeEvent(999));
                    finish();
                } else {
                    RxToast.showToast(resultCommonBean.getResult().getMessage());
                }
            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                RxToast.showToast(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog("取消中……");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }

    /**
     * 上传快递单号以及物流公司
     */
    private void updateReturnExpress() {
        para.put("itemId", mItemId);
        para.put("returnId", mReturnId);
        // transferSupplierId carries the courier's sign chosen in onChoose, not its display name.
        para.put("transferSupplierId", chooseExpress);
        para.put("transferInfoCode", etExpressId.getText().toString());
        ServiceManger.getInstance().orderReturnUpdate(para, new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(ResultCommonBean resultCommonBean) {
                if (null != resultCommonBean && "1".equals(resultCommonBean.getResult().getResult())) {
                    RxToast.showToast(resultCommonBean.getResult().getMessage());
                    EventBus.getDefault().post(new OrderRefundStatusChangeEvent());
                    finish();
                } else {
                    RxToast.showToast(resultCommonBean.getResult().getMessage());
                }
            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                RxToast.showToast(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }

    /**
     * Configures the shared ImagePicker singleton; the select limit set here is only an initial
     * value, since each launch in onItemClick resets it to the free slots.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setMultiMode(true);                      //多选有两种模式，一种是支持单选和多选的多选模式，还有一种是只支持单选的多选
    }

    /**
     * The adapter is given selImageList and maxImgCount, and this activity handles both its taps
     * and its delete taps.
     */
    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemDelClickListener(this);
        rvExpressImg.setLayoutManager(new GridLayoutManager(this, 3));    //显示为网格,3列
        rvExpressImg.setHasFixedSize(true);
        rvExpressImg.setAdapter(adapter);
    }

    /**
     * 显示底部菜单dialog
     */
    private SelectImageDialog showDialog(SelectImageDialog.SelectDialogListener listener, List<String> arrayList) {
        SelectImageDialog dialog = new SelectImageDialog(this, R.style.transparentFrameWindowStyle, listener, arrayList);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            List<String> names = new ArrayList<>();
            names.add("拍照");
            names.add("相册");
            showDialog(new SelectImageDialog.SelectDialogListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0: // 直接调起相机
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            Intent intent = new Intent(ExchangeDetailActivity.this, ImageGridActivity.class);
                            intent.putExtra("TAKE", true); // 是否是直接打开相机
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                        case 1:
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            Intent intent1 = new Intent(ExchangeDetailActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent1, REQUEST_CODE_SELECT);
                            break;
                    }
                }
            }, names);

        } else {
            //打开预览
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            /* 是否是编辑模式 */
            intentPreview.putExtra("isEdit", true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    public void onItemDelClick(int position) {
        selImageList.remove(position);
        adapter.setImages(selImageList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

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
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    /**
     * 上传图片至华为云服务器
     */
    class UploadImgRunnable implements Runnable {

        @Override
        public void run() {
            ObsClient obsClient = null;
            boolean uploadFailed = false;
            try {
                String ak = "YOUR_ACCESS_KEY";

                String sk = "YOUR_SECRET_KEY";

                String endPoint = "https://obs.cn-south-1.myhuaweicloud.com";

                // 初使化连接
                obsClient = new ObsClient(ak, sk, endPoint);

                // 创建追加对象请求
                AppendObjectRequest request = new AppendObjectRequest();
                request.setBucketName("xiu-obs");
                for (int i = 0; i < selImageList.size(); i++) {
                    request.setObjectKey(mReturnId + "/exchange/" + System.currentTimeMillis());
                    request.setFile(new File(selImageList.get(i).path));
                    // The upload is blocking, so photos go one at a time in list order and the URL
                    // keys follow that order.
                    para.put("transferInfoimg0" + (i + 1), obsClient.appendObject(request).getObjectUrl());
                }
            } catch (ObsException e) {
                e.printStackTrace();
                uploadFailed = true;
            } finally {
                // Message 101 and the update request go out only when every upload succeeded.
                // After an ObsException the progress dialog is dismissed and a message is shown.
                // The handler moves the update back onto the main thread, which it needs
                // because it reads etExpressId.
                if (mHandler != null) {
                    if (uploadFailed) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != mDialog) {
                                    mDialog.dissmissDialog();
                                }
                                RxToast.showToast("快递单照片上传失败");
                            }
                        });
                    } else {
                        mHandler.sendEmptyMessage(101);
                    }
                }
                // The client is closed after the handler has been signalled, so the update request
                // may already be running; a failed close is ignored.
                if (obsClient != null) {
                    try {
                        obsClient.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
    }

    @OnClick({R.id.btn_submit, R.id.btn_cancel, R.id.rl_express_com})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (null == chooseExpress) {
                    RxToast.showToast("未选择快递公司");
                    return;
                } else if (TextUtils.isEmpty(etExpressId.getText().toString())) {
                    RxToast.showToast("未输入快递单号");
                    return;
                } else if (selImageList.size() == 0) {
                    RxToast.showToast("未上传快递单照片");
                    return;
                } else {
                    if (null != mDialog) {
                        mDialog.showProgressDialog("提交中");
                    }
                    para.clear();
                    new Thread(new UploadImgRunnable()).start();
                }
                break;
            case R.id.btn_cancel:
                // Cancel needs no input; it relies on mReturnId from the intent or from the loaded
                // detail.
                cancelReturnOrder();
                break;
            case R.id.rl_express_com:
                // The popup is built once, after expressComData has been loaded. Its offset is the
                // submit button's measured height plus the status bar
                // height.
                if (null == chooseExpressPopupWindow && null != expressComData) {
                    chooseExpressPopupWindow = new ChooseExpressPopupWindow(
                            ExchangeDetailActivity.this, ExchangeDetailActivity.this, btnSubmit.getMeasuredHeight() + getStatusHeight(), expressComData);
                }
                if (null != chooseExpressPopupWindow) {
                    chooseExpressPopupWindow.showAtLocation(btnSubmit, Gravity.TOP, 0, 0);
                }
                break;
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onChoose(int index) {
        chooseExpress = expressComData.get(index).getSign();
        if (null != chooseExpressPopupWindow) {
            chooseExpressPopupWindow.dismiss();
        }
        tvExpressCom.setTextColor(getResources().getColor(R.color.c_111111));
        tvExpressCom.setText(expressComData.get(index).getName());
    }
}
