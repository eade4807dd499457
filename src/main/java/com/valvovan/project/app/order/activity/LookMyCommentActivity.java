/*
 * Shows the user's own review of one purchased order item and lets them open it for editing.
 * onCreate binds the views, registers with EventBus, sets up the title bar and then loads data.
 * The goods picture, name and size come from the launching intent, while the review itself comes
 * from getMyGoodsCommentList, looked up by productId and orderItemId. A successful answer fills
 * the overall stars, text, date, three sub-ratings and an image grid; a server error or a failed
 * request shows a toast and closes the screen. A CommentChangeEvent reloads everything, and the
 * right title action opens CommentActivity with the loaded review id and the goods extras.
 */
package com.valvovan.project.app.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.vondear.rxtool.RxTimeTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.account.data.UserInfoData;
import com.valvovan.project.app.goods.adapter.CommentItemImgAdapter;
import com.valvovan.project.app.goods.data.CommentData;
import com.valvovan.project.app.order.event.CommentChangeEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.GlideUtils;
import com.valvovan.project.app.user.data.MyGoodsCommentData;
import com.valvovan.project.app.view.ratingBar.RatingStarView;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看我的评价Activity
 */
public class LookMyCommentActivity extends BaseActivity {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay unset until then.
     */
    @BindView(R.id.iv_comment_item)
    ImageView ivCommentItem;
    @BindView(R.id.tv_comment_item_name)
    TextView tvCommentItemName;
    @BindView(R.id.ratingBar)
    RatingStarView ratingBar;
    @BindView(R.id.tv_comment_item_time)
    TextView tvCommentItemTime;
    @BindView(R.id.tv_comment_item_desc)
    TextView tvCommentItemDesc;
    @BindView(R.id.rv_comment_item)
    RecyclerView rvCommentItem;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_size)
    TextView tvGoodsSize;
    @BindView(R.id.ratingBar1)
    RatingStarView ratingBar1;
    @BindView(R.id.ratingBar2)
    RatingStarView ratingBar2;
    @BindView(R.id.ratingBar3)
    RatingStarView ratingBar3;

    /**
     * Review id from the last successful load, kept as a string for the edit intent; it stays null
     * until a load succeeds.
     */
    private String id=null;
    private String mPId=null;
    /**
     * The goods values read from the intent in initData are kept here so the edit action can
     * forward them to CommentActivity.
     */
    private String mSkuId=null;
    private String mOrderItemId=null;
    private String mGoodsImg=null;
    private String mGoodsName=null;
    private String mGoodsSize=null;
    private int mGrade=1; //1好评 2中评 3差评


    Handler mHandler=null;
    /**
     * Reused across reloads; put overwrites the two keys, so each request carries the current
     * productId and orderItemId.
     */
    Map<String,String> para=new HashMap<>();

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_comment_layout);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must come before initView and initData, which use them.
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy; without that pairing EventBus
        // would keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //评价修改后重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cartChangeEvent(CommentChangeEvent event){
        initData();
    }

    private void initData() {
        // Avatar and nickname come from the app-wide user info and are skipped when it or its data
        // is null.
        UserInfoData userInfoData= BaseApplication.getInstance().getUserInfoData();
        if(userInfoData!=null&&userInfoData.getData()!=null){
            GlideUtils.loadCircleImage(this,userInfoData.getData().getPicUrl(),ivCommentItem);
            tvCommentItemName.setText(userInfoData.getData().getNickName());
        }

        Intent intent=getIntent();
        // The goods fields and the review request only run when the activity has an intent; a
        // missing extra gives a null string.
        if(intent!=null){
            mSkuId=intent.getStringExtra("skuId");
            mGoodsImg=intent.getStringExtra("goodsImg");
            GlideUtils.loadImage(this,mGoodsImg,ivGoodsImg);
            mGoodsName=intent.getStringExtra("goodsName");
            tvGoodsName.setText(mGoodsName);
            mGoodsSize=intent.getStringExtra("goodsSize");
            tvGoodsSize.setText(mGoodsSize);
            mPId=intent.getStringExtra("productId");
            mOrderItemId=intent.getStringExtra("itemId");

            para.put("productId",mPId);
            para.put("orderItemId",mOrderItemId);

            ServiceManger.getInstance().getMyGoodsCommentList(para, new BaseRequestCallback<MyGoodsCommentData>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(MyGoodsCommentData data) {
                    if(mDialog!=null)mDialog.dissmissDialog();
                    // Success needs a non-null response, a result code equal to "1" and a non-null
                    // payload; anything else goes to the toast-and-finish branch.
                    if(data!=null&&"1".equals(data.getResult().getResult())&&data.getData()!=null){
                        // Grade 1 shows 5 stars, grade 2 shows 3 and grade 3 shows 1; any other
                        // grade leaves the bar as it was.
                        if(data.getData().getGrade()==1){
                            ratingBar.setRating(5);
                        }else if( data.getData().getGrade()==2){
                            ratingBar.setRating(3);
                        }else if( data.getData().getGrade()==3){
                            ratingBar.setRating(1);
                        }
                        // Appending an empty string turns the id into the string form passed as an
                        // intent extra.
                        id=data.getData().getId()+"";
                        tvCommentItemDesc.setText(data.getData().getContent());
                        // createTime is treated as milliseconds and formatted to the day only, so
                        // the time of day is dropped.
                        tvCommentItemTime.setText(RxTimeTool.milliseconds2String(data.getData().getCreateTime(),new SimpleDateFormat("yyyy-MM-dd")));
                        ratingBar1.setRating(data.getData().getAccordGrade());
                        ratingBar2.setRating(data.getData().getLogisticsGrade());
                        ratingBar3.setRating(data.getData().getAttitudeGrade());
                        if(data.getData().getImgs()!=null&&data.getData().getImgs().size()>0){ //有图片
                            rvCommentItem.setVisibility(View.VISIBLE);
                            // A three-column grid, so for example five images fill one full row
                            // and two cells of a second row.
                            rvCommentItem.setLayoutManager(new GridLayoutManager(LookMyCommentActivity.this,3));
                            // Each image is copied into CommentData's image type, the type
                            // CommentItemImgAdapter takes, keeping id, comment id, URL and sort in
                            // response order.
                            List<CommentData.DataBean.ResultBeanX.ImgsBean> list=new ArrayList<>();
                            for(MyGoodsCommentData.DataBean.ImgsBean imgsBean:data.getData().getImgs()){
                                CommentData.DataBean.ResultBeanX.ImgsBean imgsBeans=new CommentData.DataBean.ResultBeanX.ImgsBean();
                                imgsBeans.setId(imgsBean.getId());
                                imgsBeans.setCommentId(imgsBean.getCommentId());
                                imgsBeans.setImgUrl(imgsBean.getImgUrl());
                                imgsBeans.setSort(imgsBean.getSort());
                                list.add(imgsBeans);
                            }
                            rvCommentItem.setAdapter(new CommentItemImgAdapter(LookMyCommentActivity.this, list,new CommentItemImgAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    //打开图片预览
                                    Intent intent = new Intent(LookMyCommentActivity.this, ImagePreviewDelActivity.class);
                                    // The preview list is rebuilt from the response on every tap
                                    // with only the path set; position picks which image opens
                                    // first.
                                    ArrayList<ImageItem> selImages =new ArrayList<>();
                                    for(MyGoodsCommentData.DataBean.ImgsBean imgsBean:data.getData().getImgs()){
                                        ImageItem image=new ImageItem();
                                        image.path=imgsBean.getImgUrl();
                                        selImages.add(image);
                                    }
                                    intent.putExtra("extra_image_items", selImages);
                                    intent.putExtra("selected_image_position", position);
                                    intent.putExtra("extra_from_items", true);
                                    intent.putExtra("extra_from_net_items", true);
                                    intent.putExtra("isEdit", false);
                                    startActivity(intent);

                                }
                            }));
                        }else{ //无图片数据
                            rvCommentItem.setVisibility(View.GONE);
                        }

                    }else{
                        // Shows the server message, or a fixed text when the response is null,
                        // then closes the screen so it is never left showing an empty review.
                        if (data==null)RxToast.showToast("获取数据异常");
                        else RxToast.showToast(data.getResult().getMessage());
                        finish();
                    }
                }

                @Override
                public void onFailed(String msg) {
                    // A failed request is handled the same way: dismiss the dialog, toast the
                    // message and finish.
                    super.onFailed(msg);
                    if(mDialog!=null)mDialog.dissmissDialog();
                    RxToast.showToast(msg);
                    finish();
                }
            });
        }
    }

    /**
     * title
     */
    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("查看评价");
        // The edit action sends the values from the last initData; id is null if no load has
        // succeeded yet.
        setRightTitle("修改评价", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LookMyCommentActivity.this, CommentActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("skuId",mSkuId);
                intent.putExtra("orderItemId",mOrderItemId);
                intent.putExtra("goodsImg",mGoodsImg);
                intent.putExtra("goodsName",mGoodsName);
                intent.putExtra("goodsDes",mSkuId);
                intent.putExtra("goodsSize",mGoodsSize);
                startActivity(intent);
            }
        });
    }



}
