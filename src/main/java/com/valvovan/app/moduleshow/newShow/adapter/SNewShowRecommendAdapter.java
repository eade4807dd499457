/*
 * Feeds a RecyclerView of recommended shows laid out as one header row, then the data rows, then
 * one footer row, so a data row at adapter position p reads list element p - 1. getItemViewType
 * picks each row's type (2 header, 0 big image, 3 collection, 1 footer), onCreateViewHolder
 * inflates the matching layout, and onBindItem sends the row to the header banner binder or to the
 * big-image or collection binder. Views are tagged with the last id or URL bound to them, so
 * rebinding the same value skips reloading. Callers feed it through setData/addData,
 * setRecommendRabelAdvInfo and setBackTopBtn.
 */
package com.valvovan.app.moduleshow.newShow.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.advImagecycleView.AdvImageCycleView;
import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.newShow.bean.NewShowListInfo;
import com.valvovan.app.moduleshow.newShow.common.RecommendAndFollowCommonUtils;
import com.valvovan.app.moduleshow.newShow.common.RecommendAndFollowViewHolder;
import com.valvovan.app.moduleshow.show.adapter.RecommendRabelAdvAdapter;
import com.valvovan.app.moduleshow.show.view.activity.SUserCenterActivity;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;
import com.valvovan.commLib.widget.WpToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.AdvClickStats;
import unnamed.ClickStatUtils;
import unnamed.PriceFormatter;

public class SNewShowRecommendAdapter extends BaseRecyclerViewAdapter {

    private Activity mActivity;
    /**
     * Banner data for the header row; set through setRecommendRabelAdvInfo and read by
     * bindRecommendAdv and bindRabelAdvList.
     */
    private AdvInfo mRecommendRabelAdvInfo;
    /**
     * Carousel data read by bindFocusAdv when the header's banner view is an AdvImageCycleView.
     */
    private AdvInfo mShowRecommendAdvInfo;
    private RecommendRabelAdvAdapter mShowRecommendAdvAdapter;
    /**
     * The list last passed to onBindItem; getItemViewType measures the footer position against
     * this list, so it must be set before that call.
     */
    private List<NewShowListInfo> mCurrentData;
    /**
     * Chosen by setData and kept for later addData calls: true prepends new items, false appends
     * them.
     */
    private boolean isDownRefresh;
    private int currentScreenWidth;
    /**
     * A pending error message from setErrorMsg; new data clears it, and getItemViewType shows it
     * at most once.
     */
    private String errorString;
    private Button mBackTopBtn;
    private RecommendAndFollowCommonUtils recommendAndFollowCommonUtils;

    public SNewShowRecommendAdapter(List data, RecyclerView recyclerView, Activity context, ArrayList<String> topLabels) {
        super(data, recyclerView);
        this.mContext = context;
        this.mActivity = context;
        // Screen width is read once here and drives every image size this adapter computes.
        currentScreenWidth = CommUtil.getScreenWidth(mContext);
        recommendAndFollowCommonUtils = new RecommendAndFollowCommonUtils(mActivity,topLabels);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position, List data) {
        final RecommendAndFollowViewHolder recommendViewHolder = (RecommendAndFollowViewHolder) holder;
        this.mCurrentData = data;
        if (mCurrentData != null) {
            // Position 0 is always the header banner row and returns early, so it never reaches
            // updateBackTopVisibility.
            if(position==0) {
                bindRecommendAdv(recommendViewHolder);
                return;
            }else {
                if (mCurrentData.size() > 0) {
                    // The header takes position 0, so data is shifted by one: position 1 reads
                    // element 0, position 5 reads element 4.
                    NewShowListInfo mBeanInfo = mCurrentData.get(position - 1);
                    if (mBeanInfo != null) {
                        // Recommend type 1 is a big-image show, 2 is a collection; any other value
                        // binds neither layout.
                        if(mBeanInfo.getRecommendType()==1){
                            bindBigImgItem(mBeanInfo, recommendViewHolder,position);
                        }else if(mBeanInfo.getRecommendType()==2){
                            bindCollItem(mBeanInfo, recommendViewHolder);
                        }
                        // The head click is rebound for every data row, the last one included.
                        if(position<=mCurrentData.size())
                            bindHeadClick(recommendViewHolder,mCurrentData.get(position-1).getUserId());
                    }
                    // Runs for every data row whatever its type; the method itself skips holders
                    // without a big-image layout.
                    updateBigImgMargin(mBeanInfo, recommendViewHolder);
                }
            }
        }
        // Each bound data row decides the back-to-top button from its own position.
        updateBackTopVisibility(position);
    }

    /** 有标题和没标题的情况下，底部间距不一样*/
    private void updateBigImgMargin(NewShowListInfo mBeanInfo, RecommendAndFollowViewHolder recommendViewHolder) {
        // No text, no labels and no topics means nothing sits below the image, so the margin drops
        // to 0; any one of them present gives 20 dp.
        if (TextUtils.isEmpty(mBeanInfo.getContent())
                && (mBeanInfo.getLabelList()==null || mBeanInfo.getLabelList().size()==0)
                && (mBeanInfo.getTopicList()==null || mBeanInfo.getTopicList().size()==0)){
            if(recommendViewHolder.mShowBigImgLayout != null ) {
               setBigImgBottomMargin(recommendViewHolder, 0);
            }

        }else{
            if(recommendViewHolder.mShowBigImgLayout != null){
                setBigImgBottomMargin(recommendViewHolder,SHelper.dip2px(mContext, 20.0F));
            }

        }
    }

    private void setBigImgBottomMargin(RecommendAndFollowViewHolder recommendViewHolder,int margin) {
        // The cast assumes the big-image layout's parent is a RelativeLayout; other parent params
        // would throw ClassCastException.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) recommendViewHolder.
                mShowBigImgLayout .getLayoutParams();
        linearParams.bottomMargin =margin;
        recommendViewHolder.mShowBigImgLayout.setLayoutParams(linearParams);
    }

    /** 头像点击，跳转用户中心*/
    private void bindHeadClick(RecommendAndFollowViewHolder recommendViewHolder, final int userId) {
        if (recommendViewHolder.mHeadImg != null ) {
            recommendViewHolder.mHeadImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The user id goes over as a string extra under "user_id", e.g. 42
                            // becomes "42".
                            mContext.startActivity(new Intent(mContext, SUserCenterActivity.class).putExtra("user_id", userId + ""));
                        }
                    }
            );
        }
    }

    /** 绑定推荐关注界面的banner*/
    private void bindRecommendAdv(RecommendAndFollowViewHolder recommendViewHolder) {
        bindAdvGroup(mRecommendRabelAdvInfo, recommendViewHolder.mRecommendShowAdvList,recommendViewHolder);
    }
    /**
     * The view is hidden when advInfos is null or its list is empty; otherwise it is shown and the
     * binder is picked by the view's class (RecyclerView gives the horizontal label list,
     * AdvImageCycleView the carousel).
     */
    public void bindAdvGroup(AdvInfo advInfos, ViewGroup viewList, RecommendAndFollowViewHolder viewHolder) {
        if (advInfos != null) {
            if (advInfos.getAdvList().size() != 0) {
                viewList.setVisibility(View.VISIBLE);
                if (viewList instanceof RecyclerView) {
                    bindRabelAdvList(viewHolder);
                } else if (viewList instanceof AdvImageCycleView) {
                    bindFocusAdv(viewHolder);
                }
            } else {
                viewList.setVisibility(View.GONE);
            }
        } else {
            viewList.setVisibility(View.GONE);
        }
    }
    //轮播banner
    private void bindFocusAdv(RecommendAndFollowViewHolder viewHolder) {
        // The view's tag holds the list last given to it, so rebinding an equal list does not call
        // setImageResources again.
        if (!mShowRecommendAdvInfo.getAdvList().equals(viewHolder.recommened_focus_view.getTag())) {
            viewHolder.recommened_focus_view.setImageResources(mShowRecommendAdvInfo.getAdvList(), new AdvImageCycleView.ImageCycleViewListener() {
                @Override
                public <T> void displayImage(T info, ImageView imageView) {
                    BaseImageLoaderUtils.getInstance().displayImage(mActivity, imageView, ((AdvInfo.AdvListEntity)info).getPicPath());
                }

                @Override
                public void onImageClick(int position, View imageView) {
                    // The app URL is preferred; when it is null the HTTP URL is used instead, and
                    // both paths jump and record the same two click stats.
                    if (mShowRecommendAdvInfo.getAdvList() != null && mShowRecommendAdvInfo.getAdvList().get(position)
                            .getXiuAppUrl() != null) {
                        String url = mShowRecommendAdvInfo.getAdvList().get(position).getXiuAppUrl();
                        JumpActionReflectUtils.jumpPage(mContext, url);
                        ClickStatUtils.advClick(url);
                        AdvClickStats.advClick(mContext, url);
                    } else {
                        String url = mShowRecommendAdvInfo.getAdvList().get(position).getHttpUrl();
                        JumpActionReflectUtils.jumpPage(mContext, url);
                        ClickStatUtils.advClick(url);
                        AdvClickStats.advClick(mContext, url);
                    }
                }
            });
        }
        viewHolder.recommened_focus_view.setTag(mShowRecommendAdvInfo.getAdvList());
    }

    private void bindRabelAdvList(RecommendAndFollowViewHolder viewHolder) {
        // An empty list leaves the RecyclerView as it was.
        if (!Preconditions.isEmptyList(mRecommendRabelAdvInfo.getAdvList())){
            // A new horizontal layout manager and adapter are built only when the list differs
            // from the one stored in the tag, so scrolling back to the header keeps the existing
            // adapter.
            if(!mRecommendRabelAdvInfo.getAdvList().equals(viewHolder.mRecommendShowAdvList.getTag())){
                LinearLayoutManager layoutManager = new RecycleviewLinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.mRecommendShowAdvList.setLayoutManager(layoutManager);
                mShowRecommendAdvAdapter = new RecommendRabelAdvAdapter(mContext, mRecommendRabelAdvInfo.getAdvList());
                viewHolder.mRecommendShowAdvList.setVisibility(View.VISIBLE);
                viewHolder.mRecommendShowAdvList.setAdapter(mShowRecommendAdvAdapter);
                viewHolder.mRecommendShowAdvList.setTag(mRecommendRabelAdvInfo.getAdvList());
            }

        }
    }

    @Override
    public int getItemCount() {
        // One header plus one footer: with 10 items there are 12 rows, 0 the header, 1 to 10 the
        // data, 11 the footer.
        return datas.size()+2;
    }

    /** 绑定大图item*/
    private void bindBigImgItem(final NewShowListInfo mBeanInfo, RecommendAndFollowViewHolder viewHolder, final int position) {
        // The id is turned into a string so it can be compared with the String tag; content text
        // is rebuilt only when the row shows a different show.
        if (!("" + mBeanInfo.getId()).equals(viewHolder.mContentTv.getTag())) {
            viewHolder.mContentTv.setTag(""+mBeanInfo.getId());
            recommendAndFollowCommonUtils.bindShowContent(viewHolder, mBeanInfo.getContent(),mBeanInfo.getTopicList(),mBeanInfo.getId(),position);
        }
        loadHeadPortrait(mBeanInfo, viewHolder);
        // Click listeners are set on every bind so they capture the show currently in this
        // recycled holder.
        viewHolder.mBigImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openShowDetail(mBeanInfo.getId());
            }
        });
        // The play icon appears only when video info exists and its URL is not empty.
        if (!Preconditions.isNull(mBeanInfo.getVideoInfo())
                && !Preconditions.isEmptyString(mBeanInfo.getVideoInfo().getUrl())) {
            SHelper.visible(new View[]{viewHolder.playVideoIv});
        } else {
            SHelper.gone(viewHolder.playVideoIv);
        }
        viewHolder.playVideoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShowDetail(mBeanInfo.getId());
            }
        });
        // Width and height come from the screen width and the show's ratio type; a null result
        // leaves the layout's size unchanged.
        int[] size = CommUtil.getInstance().getImageSize(currentScreenWidth, mBeanInfo.getRatioType());
        setImageSize(viewHolder,1,size);
        loadThumbnail(mBeanInfo, viewHolder.mBigImg);
        // No goods id means no price row at all; otherwise bindPrice decides which prices appear.
        if(TextUtils.isEmpty(mBeanInfo.getGoodsId())){
            viewHolder.mPriceLayout.setVisibility(View.GONE);
        }else {
            bindPrice(viewHolder, mBeanInfo);
        }
        recommendAndFollowCommonUtils. bindLabelTags(mBeanInfo.getLabelList(),viewHolder);

    }

    private void loadThumbnail(NewShowListInfo mBeanInfo, ImageView imageView) {
        // The image is loaded only for a non-null URL that differs from the tag; the tag is stored
        // even when null, so a later non-null URL still loads.
        if( mBeanInfo.getOriginalThumbnailUrl()!= null && !mBeanInfo.getOriginalThumbnailUrl().equals(imageView.getTag())) {
            BaseImageLoaderUtils.getInstance().displayImage(mContext, imageView, mBeanInfo.getOriginalThumbnailUrl());
        }
        imageView.setTag(mBeanInfo.getOriginalThumbnailUrl());
    }

    private void loadHeadPortrait(NewShowListInfo mBeanInfo, RecommendAndFollowViewHolder viewHolder) {
        if( mBeanInfo.getHeadPortrait()!= null && !mBeanInfo.getHeadPortrait().equals(viewHolder.mHeadImg.getTag())) {
            // Loads with a default head drawable, skipping the load when the same portrait is
            // already tagged on the view.
            BaseImageLoaderUtils.getInstance().displayImageWithDefault(mActivity, viewHolder.mHeadImg,mBeanInfo.getHeadPortrait(), R.drawable.xiu_head);
        }
        viewHolder.mHeadImg.setTag(mBeanInfo.getHeadPortrait());
    }

    /** 绑定价格信息*/
    private void bindPrice(RecommendAndFollowViewHolder viewHolder, NewShowListInfo info) {
        // The price row is hidden when both prices are empty. Without a discount, only the
        // discount view is hidden and the original price view shows the goods price, not struck
        // through.
        if (!TextUtils.isEmpty(info.getGoodsId())) {//有商品
            viewHolder.mPriceLayout.setVisibility(View.VISIBLE);
            // Both prices empty hides the whole row even though a goods id exists.
            if (TextUtils.isEmpty(info.getGoodsPrice()) && TextUtils.isEmpty(info.getDiscount())) {//价格为空
                viewHolder.mPriceLayout.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(info.getDiscount())) {//折扣价为空
                    viewHolder.mZsPriceTv.setVisibility(View.GONE);
                    viewHolder.mOriginPrice.setVisibility(View.VISIBLE);
                    viewHolder.mOriginPrice.setText("\u00A5" + PriceFormatter.formatPrice(info.getGoodsPrice() + ""));
                    // ANDing with the complement clears only the strike-through bit, so a recycled
                    // view that showed a struck-out price earlier is shown plain.
                    viewHolder.mOriginPrice.setPaintFlags(viewHolder.mOriginPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    viewHolder.mZsPriceTv.setVisibility(View.VISIBLE);
                    viewHolder.mZsPriceTv.setText("\u00A5" + PriceFormatter.formatPrice(info.getDiscount()) );
                    if (TextUtils.isEmpty(info.getGoodsPrice())) {//原价为空
                        viewHolder.mOriginPrice.setVisibility(View.GONE);
                    } else {
                        viewHolder.mOriginPrice.setVisibility(View.VISIBLE);
                        viewHolder.mOriginPrice.setText("\u00A5" + PriceFormatter.formatPrice(info.getGoodsPrice() + ""));
                        // setFlags replaces the paint's whole flag set with the strike-through
                        // flag, marking the original price as crossed out next to the discount.
                        viewHolder.mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }

            }
        } else {
            viewHolder.mPriceLayout.setVisibility(View.GONE);
        }

    }
    private void openShowDetail(int showId) {
        // Opens the show detail with the int show id and origin code 100, then records the click
        // in both stats helpers.
        mContext.startActivity(new Intent(mContext, SDetailActivity.class)
                .putExtra("SHOW_ID", showId)
                .putExtra("from", 100));
        ClickStatUtils.showDetailClick(showId + "");
        AdvClickStats.showDetailClick(mContext, showId+"");
    }

    /** 设置图片大小*/
    private void setImageSize(RecommendAndFollowViewHolder viewHolder, int type, int[] size) {
        // Type 1 sizes the big-image layout from the given array and needs it non-null; type 2
        // ignores the array and derives the collection size from the screen width.
        if (type == 1 && size != null) {
            ViewGroup.LayoutParams layoutParams = viewHolder.mShowBigImgLayout.getLayoutParams();
            layoutParams.width = size[0];
            layoutParams.height = size[1];
            viewHolder.mShowBigImgLayout.setLayoutParams(layoutParams);
        } else if (type == 2) {
            // 集合秀图片宽高1.3636364：1
            double imgHeight = (double) currentScreenWidth / 1.3636363636363635;
            // Example: a 1080 px screen gives 1080 / 1.3636... = 792.0, rounded by +0.5 and
            // truncation to 792 px tall and 1080 px wide.
            ViewGroup.LayoutParams layoutParams = viewHolder.mShowCollImgLayout.getLayoutParams();
            layoutParams.height = (int) (imgHeight + 0.5);
            layoutParams.width = currentScreenWidth;
            viewHolder.mShowCollImgLayout.setLayoutParams(layoutParams);
        }
    }

    /** 绑定集合秀item*/
    private void bindCollItem(NewShowListInfo mBeanInfo, RecommendAndFollowViewHolder viewHolder) {
        setImageSize(viewHolder, 2,null);
        // Concatenating "" turns a null content or title into the text "null".
        viewHolder.mShowCollContent.setText(mBeanInfo.getContent() + "");
        viewHolder.mShowCollTitle.setText(mBeanInfo.getShowTitle() + "");
        // The goods count is followed by a fixed suffix string.
        viewHolder.mShowCollGoodsNumTv.setText(mBeanInfo.getGoodNum()+ "\u5546\u54c1");
        if (!Preconditions.isNull(mBeanInfo.getVideoInfo())
                && !Preconditions.isEmptyString(mBeanInfo.getVideoInfo().getUrl())) {
            SHelper.visible(new View[]{viewHolder.playVideoIv});
        } else {
            SHelper.gone(viewHolder.playVideoIv);
        }
        bindCollClick(mBeanInfo, viewHolder);//绑定点击

        // Same tag check as loadThumbnail; once the tag is set here, the loadThumbnail call below
        // finds the URL equal and does not load it again.
        if (mBeanInfo.getOriginalThumbnailUrl()!= null && !mBeanInfo.getOriginalThumbnailUrl().equals(viewHolder.mShowCollImg.getTag())) {
            BaseImageLoaderUtils.getInstance().displayImage(mActivity, viewHolder.mShowCollImg, mBeanInfo.getOriginalThumbnailUrl());
        }
        viewHolder.mShowCollImg.setTag(mBeanInfo.getOriginalThumbnailUrl());
        loadThumbnail(mBeanInfo,viewHolder.mShowCollImg);
    }

    private void bindCollClick(NewShowListInfo mBeanInfo, RecommendAndFollowViewHolder viewHolder) {
        // Content and image open the collection list; the title and goods count get no listener
        // here.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openShowList("" + mBeanInfo.getId());
            }
        };
        viewHolder.mShowCollContent.setOnClickListener(listener);
        viewHolder.mShowCollImg.setOnClickListener(listener);
    }

    private void openShowList(String showListId) {
        ClickStatUtils.showListClick(showListId + "");
        AdvClickStats.showListClick(mContext, showListId);
        // Starts the collection list through an implicit action, passing the id as the string
        // extra "SHOWLIST_ID" and origin 100.
        ActivityLauncher.startActivity(mContext, new Intent().setAction("com.valvovan.app.showlistactivity").
                putExtra("SHOWLIST_ID", showListId).putExtra("from", 100));
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new RecommendAndFollowViewHolder(view);
    }

    @Override
    protected View inflateItemView(ViewGroup parent, int type) {
        // Inflating with a null parent means the layout root's own layout_* attributes are not
        // applied against the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_show_s_new_recommend_show_normal_layout, null);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Type mapping: 2 header, 1 footer, 3 collection row, 0 everything else (big image).
        if (position == 0) {
            // Example: with 10 items position 11 is the footer, so toasting and clearing
            // errorString here shows the message once.
            return 2;
        }else if (position == mCurrentData.size() + 1) {//加1
            // A pending error message is toasted once, the next time the footer position's type is
            // requested.
            if (errorString != null) {
                WpToast.makeText(mContext, errorString + "", Toast.LENGTH_SHORT).show();
                errorString = null;
            }
            return 1;
        } else {
            // The data element sits one before the position because of the header row.
            if(mCurrentData!=null&&mCurrentData.get(position-1).getRecommendType()==2){
                return 3;
            } else {

                return 0;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // The context is refreshed from the parent each time a holder is created, so later binds
        // and clicks use it.
        onlyFirstToast = true;
        mContext = parent.getContext();
        if (viewType == 0) {
            View view = inflateItemView(parent, viewType);
            vh = createItemViewHolder(view);
        } else if (viewType == 2){
            View view = inflateAdvView(parent, viewType);
            vh = createItemViewHolder(view);
        }else  if (viewType == 3) {
            View view = inflateCollView(parent, viewType);
            vh = createItemViewHolder(view);
        } else {
            // Any type not handled above, footer type 1 included, gets the progress item, whose
            // holder is also kept in progressHolder.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_progress_item, parent, false);
            vh = new BaseRecyclerViewAdapter.ProgressViewHolder(view);
            progressHolder = (BaseRecyclerViewAdapter.ProgressViewHolder) vh;
        }
        return vh;
    }

    private View inflateCollView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_show_s_new_recommend_show_coll_layout, null);
        return view;
    }

    private View inflateAdvView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_show_s_new_recommend_adv_layout, null);
        return view;
    }

    /**
     * Notifying the whole data set makes the header row rebind with the new banner data.
     */
    public void setRecommendRabelAdvInfo(AdvInfo advInfo) {
        this.mRecommendRabelAdvInfo = advInfo;
        notifyDataSetChanged();
    }
    /**
     * The refresh flag is stored before addData so that call prepends or appends as asked;
     * errorString is cleared in both.
     */
    public void setData(List<NewShowListInfo> list, boolean isDownRefresh) {
        this.isDownRefresh = isDownRefresh;
        errorString = null;
        addData(list);
    }

    @Override
    public void setErrorMsg(String message) {
        this.errorString = message;
    }

    @Override
    public void addData(List objs) {
        errorString = null;
        // removeAll mutates the caller's list, dropping items equal to ones already held; e.g.
        // held [A,B], incoming [B,C] leaves [C], giving [C,A,B] on pull-down refresh and [A,B,C]
        // otherwise.
        objs.removeAll(datas);
        notifyDataSetChanged();
        if (isDownRefresh) {//是否是下拉刷新
            datas.addAll(0, objs);
        } else {
            datas.addAll(objs);
        }
        notifyDataSetChanged();
    }
    public void setBackTopBtn(Button mBackTopBtn) {
        this.mBackTopBtn = mBackTopBtn;
    }
    /**
     * Positions 5 and above take the visible branch and 0 to 4 the gone branch, so the button
     * follows the most recently bound row.
     */
    public void updateBackTopVisibility(int position) {
        if (position > 4) {
            SHelper.visible(new View[]{mBackTopBtn});
        } else {
            SHelper.gone(mBackTopBtn);
        }
    }

}
