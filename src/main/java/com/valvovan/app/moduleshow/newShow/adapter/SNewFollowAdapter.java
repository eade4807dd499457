/*
 * Feeds a RecyclerView with a feed of followed shows: position 0 is a header of recommended label
 * views, positions 1 to n are show cards, and the position just past the last show is a progress
 * footer. The constructor and every bind rebuild mCurrentData as a blank placeholder followed by
 * the data list, so an adapter position indexes straight into it. A card is bound through the
 * price path (bindPrice or resetPrice), which loads images, wires clicks and fills content and
 * label tags, and then through the bottom margin and interest tag steps. Tags set on the image,
 * head, content and label views record what was last shown, so unchanged values are not reloaded.
 * Clicks open the show detail or user center screens.
 */
package com.valvovan.app.moduleshow.newShow.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.newShow.common.RecommendAndFollowCommonUtils;
import com.valvovan.app.moduleshow.newShow.common.RecommendAndFollowViewHolder;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;
import com.valvovan.app.moduleshow.show.bean.SShowPictureInfo;
import com.valvovan.app.moduleshow.show.bean.SShowRecommendLable;
import com.valvovan.app.moduleshow.show.view.RecommendLableView;
import com.valvovan.app.moduleshow.show.view.activity.SUserCenterActivity;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;
import com.valvovan.commLib.widget.WpToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdvClickStats;
import unnamed.ClickStatUtils;
import unnamed.PriceFormatter;

/**
 * 关注适配器
 *
 * @desc 关注适配器
 */
public class SNewFollowAdapter extends BaseRecyclerViewAdapter {

    /**
     * Adapter-position view of the data: index 0 is a blank SShowInfo for the header, and index i
     * holds show i-1. It is rebuilt on every bind.
     */
    private List<SShowInfo> mCurrentData;
    /**
     * Labels drawn in the header, owned by this adapter and replaced only through updateLableList.
     */
    private List<SShowRecommendLable> lableList;
    /**
     * Shared helper that fills the content text and label tags, built with the caller's interest
     * labels.
     */
    private RecommendAndFollowCommonUtils mRecommendAndFollowCommonUtils;
    private Activity mActivity;
    /**
     * Optional back-to-top button toggled by updateBackTopVisibility; stays null until
     * setBackTopBtn is called.
     */
    private Button mBackTopBtn;
    /**
     * Screen width read once in the constructor and passed to setBigImgSize to compute image
     * dimensions.
     */
    private int currentScreenWidth;
    // 标识 第一次加载标签
    private boolean isFirst = true;

    /**
     * Message shown as a toast each time the footer's view type is computed; resetShowList clears
     * it.
     */
    private String errorString;

    /**
     * The label list is copied, so later changes to the caller's list do not reach this adapter.
     */
    public SNewFollowAdapter(List<SShowInfo> dataList, RecyclerView recyclerView, Activity context, List<SShowRecommendLable> lableList, ArrayList<String> interestLabelList) {
        super(dataList, recyclerView);
        // mContext is replaced again in onCreateViewHolder with the parent's context.
        mContext = context;
        this.lableList = new ArrayList<>();
        if (lableList != null) {
            this.lableList.addAll(lableList);
        }
        mActivity = context;
        mCurrentData = new ArrayList<>();
        // The placeholder shifts shows by one so position 0 can be the label header; with 3 shows
        // the list has 4 entries.
        mCurrentData.add(new SShowInfo());
        mCurrentData.addAll(dataList);
        mRecommendAndFollowCommonUtils = new RecommendAndFollowCommonUtils(context, interestLabelList);
        currentScreenWidth = CommUtil.getScreenWidth(mContext);
    }

    /**
     * Any change to the labels triggers a rebuild of the header on the next bind.
     */
    public void updateLableList(List<SShowRecommendLable> lableList) {
        // Cleared and refilled in place, so the list object keeps its identity; the header
        // compares its contents, not its reference.
        this.lableList.clear();

        if (lableList != null) {
            this.lableList.addAll(lableList);
        }
        // A full refresh rebinds the header, where refreshRecommendLables sees the changed labels
        // and rebuilds the views.
        notifyDataSetChanged();
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final int position, List dataList) {
        // Rebuilt from the base class's list on each bind, so mCurrentData stays in line with
        // datas after loads or refreshes.
        mCurrentData.clear();
        mCurrentData.add(new SShowInfo());
        mCurrentData.addAll(dataList);

        RecommendAndFollowViewHolder viewHolder = (RecommendAndFollowViewHolder) holder;

        // Type 4 is the header at position 0; it only shows labels, so the card binding below is
        // skipped.
        if (getItemViewType(position) == 4) {
            refreshRecommendLables(viewHolder);
            return;
        }

        if (viewHolder.mFollowLayout != null) {
            // The lambda reads mCurrentData at click time, so it uses whatever list the most
            // recent bind left behind.
            viewHolder.mFollowLayout.setOnClickListener(v -> openShowDetail((int) mCurrentData.get(position).getId()));
        }

        if (mCurrentData != null) {
            // A null goodsId means the show has no product: the price row is hidden but images and
            // content are still bound. A non-null goodsId goes to bindPrice.
            if (mCurrentData.get(position) != null && mCurrentData.get(position).getGoodsId() == null) {
                resetPrice(viewHolder, mCurrentData.get(position), position);
            } else {
                if (mCurrentData.get(position) != null && mCurrentData.get(position).getGoodsId() != null) {
                    bindPrice(viewHolder, mCurrentData.get(position), position);
                }
            }
        }

        updateBackTopVisibility(position);

        // Guards the lookups below against a position beyond the placeholder-plus-shows list, such
        // as the footer position.
        if (position < mCurrentData.size()) {
            bindBottomMargin(mCurrentData.get(position), viewHolder);
            bindInterestTag(mCurrentData.get(position), viewHolder);
        }
    }

    /**
     * The container's tag holds a copy of the labels last shown in it. After the first bind, the
     * views are cleared and rebuilt whenever the current labels differ from that copy.
     */
    private void refreshRecommendLables(RecommendAndFollowViewHolder viewHolder) {
        // On the first bind the container is filled without being emptied first; on later binds it
        // is emptied and refilled. In both cases this happens only when the labels differ from the
        // tag, and a null tag never equals the list, so the first bind always adds views (none if
        // the list is empty).
        if (isFirst) {
            if (!lableList.equals(viewHolder.mRecommendLableLl.getTag())) {
                isFirst = false;
                addLableViews(viewHolder);
            }
            isFirst = false;
        } else {
            if (!lableList.equals(viewHolder.mRecommendLableLl.getTag())) {
                // 不相等的情况
                viewHolder.mRecommendLableLl.removeAllViews();
                addLableViews(viewHolder);
            }
        }
        // A copy is stored so later changes to lableList still compare as different on the next
        // bind.
        viewHolder.mRecommendLableLl.setTag(new ArrayList<>(lableList));
    }

    private void addLableViews(RecommendAndFollowViewHolder viewHolder) {
        for (int i = 0; i < lableList.size(); i++) {
            RecommendLableView recommendLableView = new RecommendLableView(mActivity);
            // Only the first label view is flagged, letting it be styled apart from the rest.
            if (i == 0) {
                recommendLableView.setFirst(true);
            }
            recommendLableView.setLable(lableList.get(i));
            viewHolder.mRecommendLableLl.addView(recommendLableView);
        }
    }

    private void bindInterestTag(SShowInfo info, RecommendAndFollowViewHolder viewHolder) {
        if (viewHolder.mInterestShowTv != null) {
            if (info != null) {
                // Menu "1" shows "from tags you follow", with the label name appended after a dash
                // when present. Menu "2" shows "from brands you follow". Any other value,
                // including null, hides the text. A null info leaves the view untouched.
                if ("1".equals(info.getConcernMenu())) {
                    viewHolder.mInterestShowTv.setVisibility(View.VISIBLE);
                    if (info.getConcernLabelName() != null && info.getConcernLabelName().length() > 0) {
                        viewHolder.mInterestShowTv.setText("来自你关注的标签-" + info.getConcernLabelName());
                    } else {
                        viewHolder.mInterestShowTv.setText("来自你关注的标签");
                    }
                } else if ("2".equals(info.getConcernMenu())) {
                    viewHolder.mInterestShowTv.setVisibility(View.VISIBLE);
                    viewHolder.mInterestShowTv.setText("来自你关注的品牌");
                } else {
                    viewHolder.mInterestShowTv.setVisibility(View.GONE);
                }
            }
        }
    }

    private void bindBottomMargin(SShowInfo info, RecommendAndFollowViewHolder viewHolder) {
        // The margin is 0 only when content is empty and the label and topic lists are both null
        // or empty. Any one of them being present gives a 20dp gap under the image.
        if (TextUtils.isEmpty(info.getContent()) && (info.getLabelList() == null || info.getLabelList().size() == 0) && (info.getTopicList() == null || info.getTopicList().size() == 0)) {
            if (viewHolder.mShowBigImgLayout != null) {
                setBigImgBottomMargin(viewHolder, 0);
            }
        } else {
            if (viewHolder.mShowBigImgLayout != null) {
                int dp20 = SHelper.dip2px(mContext, 20.0F);
                setBigImgBottomMargin(viewHolder, dp20);
            }
        }
    }


    private void setBigImgBottomMargin(RecommendAndFollowViewHolder viewHolder, int m) {
        // Assumes the big image layout sits in a RelativeLayout; the cast throws otherwise.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.mShowBigImgLayout.getLayoutParams();
        lp.bottomMargin = m;
        viewHolder.mShowBigImgLayout.setLayoutParams(lp);
    }

    private void bindPrice(RecommendAndFollowViewHolder viewHolder, SShowInfo info, int position) {
        // Only reached with a non-null goodsId. An empty goodsId hides the price row here, and in
        // that case bindImages is not called.
        if (!TextUtils.isEmpty(info.getGoodsId())) {
            viewHolder.mPriceLayout.setVisibility(View.VISIBLE);
            //图片
            bindImages(viewHolder, info, position);

            //价格
            if (!TextUtils.isEmpty(info.getGoodsPrice()) || !TextUtils.isEmpty(info.getDiscount())) {
                // With no discount, only the original price shows and its strike-through flag is
                // cleared, which undoes the strike left over from a recycled holder. Example:
                // price "199", discount empty gives one unstruck "¥" label.
                if (TextUtils.isEmpty(info.getDiscount())) {
                    viewHolder.mZsPriceTv.setVisibility(View.GONE);
                    viewHolder.mOriginPrice.setVisibility(View.VISIBLE);
                    viewHolder.mOriginPrice.setText("¥" + PriceFormatter.formatPrice(info.getGoodsPrice()));
                    viewHolder.mOriginPrice.setPaintFlags(viewHolder.mOriginPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // With a discount, the discounted price is the main label, and the original
                    // price, if present, is shown struck through. Example: price "199", discount
                    // "159" shows the 159 value plus a struck 199 value.
                    viewHolder.mZsPriceTv.setVisibility(View.VISIBLE);
                    viewHolder.mZsPriceTv.setText("¥" + PriceFormatter.formatPrice(info.getDiscount()));
                    if (TextUtils.isEmpty(info.getGoodsPrice())) {
                        viewHolder.mOriginPrice.setVisibility(View.GONE);
                    } else {
                        viewHolder.mOriginPrice.setVisibility(View.VISIBLE);
                        viewHolder.mOriginPrice.setText("¥" + PriceFormatter.formatPrice(info.getGoodsPrice()));
                        viewHolder.mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }
            } else {
                // Neither price nor discount is present, so the price row is hidden even though
                // the show has a product.
                viewHolder.mPriceLayout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mPriceLayout.setVisibility(View.GONE);

        }
    }

    private void resetPrice(RecommendAndFollowViewHolder viewHolder, SShowInfo info, int position) {
        // Images and content are bound only when the holder has a price layout.
        if (viewHolder.mPriceLayout != null) {
            viewHolder.mPriceLayout.setVisibility(View.GONE);
            //图片
            bindImages(viewHolder, info, position);
        }
    }

    private void bindImages(RecommendAndFollowViewHolder viewHolder, SShowInfo info, int position) {
        // With no thumbnail URL, the first picture supplies both the ratio and the URL. This path
        // indexes getPictureList().get(0) directly, so it needs a non-empty picture list.
        if (info.getOriginalThumbnailUrl() == null) {
            setBigImgSize(viewHolder, info.getPictureList().get(0).getRatioType());
            // The load is skipped when the URL equals the tag from the last bind, which avoids
            // reloading the same image in a recycled holder.
            if (viewHolder.mBigImg != null && info.getPictureList() != null && info.getPictureList().get(0) != null && !info.getPictureList().get(0).getOriginalPicUrl().equals(viewHolder.mBigImg.getTag())) {
                BaseImageLoaderUtils
                        .getInstance()
                        .displayImage(mActivity, viewHolder.mBigImg, info.getPictureList().get(0).getOriginalPicUrl());
            }
            viewHolder.mBigImg.setTag(info.getPictureList().get(0).getOriginalPicUrl());
        } else {
            if (info.getOriginalThumbnailUrl() != null) {
                // With a thumbnail, the show's own ratio type sizes the image instead of the first
                // picture's.
                setBigImgSize(viewHolder, info.getRatioType());
                if (viewHolder.mBigImg != null) {
                    if (info.getOriginalThumbnailUrl() != null && !info.getOriginalThumbnailUrl().equals(viewHolder.mBigImg.getTag())) {
                        BaseImageLoaderUtils
                                .getInstance()
                                .displayImage(mActivity, viewHolder.mBigImg, info.getOriginalThumbnailUrl());
                    }
                    viewHolder.mBigImg.setTag(info.getOriginalThumbnailUrl());
                }
            }
        }
        if (viewHolder.mHeadImg != null) {
            // The avatar is reloaded only when the URL changes, and xiu_head is the fallback
            // image. A null URL still sets a null tag, so the next real URL will load.
            if (info.getHeadPortrait() != null && !info.getHeadPortrait().equals(viewHolder.mHeadImg.getTag())) {
                BaseImageLoaderUtils
                        .getInstance()
                        .displayImageWithDefault(mActivity, viewHolder.mHeadImg, info.getHeadPortrait(), R.drawable.xiu_head);
            }
            viewHolder.mHeadImg.setTag(info.getHeadPortrait());
        }

        bindClickListeners(viewHolder, info);

        if (viewHolder.mContentTv != null) {
            // The show id, kept as a string in the tag, marks which show's content the text view
            // holds; the same id skips the rebuild in bindShowContent.
            if (("" + info.getId()).equals(viewHolder.mContentTv.getTag())) {

            } else {
                viewHolder.mContentTv.setTag("" + info.getId());
                mRecommendAndFollowCommonUtils.bindShowContent(viewHolder, info.getContent(), info.getTopicList(),
                        info.getId(), position);
            }
        }

        // Label tags are bound on every call, unlike the content above.
        mRecommendAndFollowCommonUtils.bindLabelTags(info.getLabelList(), viewHolder);
    }

    private void bindClickListeners(RecommendAndFollowViewHolder viewHolder, SShowInfo info) {
        if (viewHolder.mHeadImg != null) {
            // Each listener captures this bind's info, so rebinding a holder replaces it with one
            // for the new show.
            viewHolder.mHeadImg.setOnClickListener(view -> openUserCenter(info.getUserId()));
        }
        if (viewHolder.mBigImg != null) {
            viewHolder.mBigImg.setOnClickListener(view -> openShowDetail((int) info.getId()));
            //如果视频地址不为空
            if (!Preconditions.isNull(info.getVideoInfo()) && !Preconditions.isEmpty(info.getVideoInfo().getUrl())) {
                SHelper.visible(new View[]{viewHolder.playVideoIv});
            } else {
                SHelper.gone(viewHolder.playVideoIv);
            }
            //点击事件
            viewHolder.playVideoIv.setOnClickListener(view -> openShowDetail((int) info.getId()));
        }
        if (viewHolder.itemView != null) {
            viewHolder.itemView.setOnClickListener(v -> openShowDetail((int) info.getId()));
        }
    }

    /**
     * 打开显示详细信息
     *
     * @param id 标识
     */
    public void openShowDetail(int id) {
        // The click is recorded in both stats utilities before the detail screen starts, using the
        // id as a string.
        ClickStatUtils.trackShowClick(id + "");
        AdvClickStats.recordShowClick(mContext, id + "");
        Intent mShowDetailIntent = new Intent(mContext, SDetailActivity.class);
        // The detail screen receives the id as an int under "SHOW_ID".
        mShowDetailIntent.putExtra("SHOW_ID", id);
        mContext.startActivity(mShowDetailIntent);
    }

    /**
     * 打开用户中央
     *
     * @param user_id 用户 id
     */
    private void openUserCenter(long user_id) {
        Intent intent = new Intent(mContext, SUserCenterActivity.class);
        // Unlike the show id, the user id is sent as a string extra.
        intent.putExtra("user_id", user_id + "");
        mContext.startActivity(intent);
    }

    private void setBigImgSize(RecommendAndFollowViewHolder viewHolder, int ratioType) {
        // The helper returns the width at index 0 and the height at index 1, derived from the
        // screen width and ratio type.
        int[] size = CommUtil.getInstance().calculateImageSize(currentScreenWidth, ratioType);
        if (viewHolder.mShowBigImgLayout != null) {
            ViewGroup.LayoutParams lps = viewHolder.mShowBigImgLayout
                    .getLayoutParams();
            lps.width = size[0];
            lps.height = size[1];
            viewHolder.mShowBigImgLayout.setLayoutParams(lps);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(View itemView) {
        return new RecommendAndFollowViewHolder(itemView);
    }

    @Override
    protected View inflateItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_show_s_new_follow_show_normal_layout, null);
        return view;
    }

    @Override
    public int getItemViewType(int position) {


        // Example: with 10 shows, position 0 is the header (4), positions 1 to 10 are cards (0),
        // and position 11 is the footer (1).
        if (position == 0) {
            return 4;
        }
        if (position == datas.size() + 1) {
            if (!TextUtils.isEmpty(errorString)) {
                // The toast fires whenever this type is queried for the footer position, not only
                // once per error.
                WpToast.makeText(mContext, "" + errorString, Toast.LENGTH_SHORT).show();
            }
            return 1;
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onlyFirstToast and progressHolder are base class fields, reset here for each holder that
        // is created.
        onlyFirstToast = true;
        mContext = parent.getContext();
        RecyclerView.ViewHolder holder = null;

        // Type 0 is a card and type 4 is the header; both use the same holder class. Any other
        // type, such as 1, gets the progress footer.
        if (viewType == 0) {

            holder = createItemViewHolder(inflateItemView(parent, viewType));

        } else if (viewType == 4) {

            holder = createItemViewHolder(createRecommendLableView(parent, viewType));

        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comm_progress_item, parent, false);
            holder = new ProgressViewHolder(view);
            // Kept so the base class can reach the current footer holder.
            progressHolder = (ProgressViewHolder) holder;
        }

        return holder;
    }


    private View createRecommendLableView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_show_s_redommend_lable_layout, null);
        return view;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }


    public void resetShowList(List<SShowInfo> dataList) {
        // Clearing the error first stops the footer of the refreshed list from showing a stale
        // toast.
        errorString = null;
        refreshData(dataList);
    }


    /** Empties the list before a pulled-down refresh fills it again. */
    public void clearShowList() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void setBackTopBtn(Button btn) {
        mBackTopBtn = btn;
    }

    public void updateBackTopVisibility(int position) {
        // The button shows once a bound position passes 4, which is the fifth card or later
        // because position 0 is the header. Position 3, for example, hides it. SHelper receives a
        // null view when no button was set.
        if (position > 4) {
            SHelper.visible(new View[]{mBackTopBtn});
        } else {
            SHelper.gone(mBackTopBtn);
        }
    }
}
