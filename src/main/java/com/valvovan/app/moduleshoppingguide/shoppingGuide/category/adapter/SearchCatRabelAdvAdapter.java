/*
 * Shows a list of ad entries as rounded images with an optional title, for a RecyclerView. Each
 * holder is bound from the entry at its position. A tap opens the entry's app URL, or its HTTP URL
 * when the app URL is empty, records the click through SearchFragment, and reports a stat id
 * parsed from that URL to AdvStatTracker. The layout depends on advTypeView, which must be set
 * before holders are created.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui.SearchFragment;
import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.List;

import unnamed.AdvStatTracker;
import unnamed.UrlParamParser;
import unnamed.ChannelUtils;

public class SearchCatRabelAdvAdapter extends RecyclerView.Adapter{
    private List<AdvInfo.AdvListEntity> mData;
    private Context mContext;
    /**
     * Selects the item layout. Only 1 inflates a layout, and the value is read when holders are
     * created, so setAdvTypeView must come before the list is first laid out.
     */
    private int advTypeView=0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindRecommendAdvHolder((ShowRecommendAdvHolder) viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecommendAdvHolder(parent,viewType);
    }

    public SearchCatRabelAdvAdapter(Context mContext, List<AdvInfo.AdvListEntity> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setAdvTypeView(int advtypeview){
        this.advTypeView=advtypeview;
    }
    /**
     *
     * create advByHolder
     * */
    public ShowRecommendAdvHolder createRecommendAdvHolder(ViewGroup parent, int viewType) {
        View layout=null;
        // 1 is the horizontal adv view type
        if(advTypeView==1){
            layout= LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_guide_search_cat_adv_horizontal_list_item_layout, null);
        }
        return new ShowRecommendAdvHolder(layout);
    }

    /**
     *
     * bind advByHolder
     * */
    public void bindRecommendAdvHolder(ShowRecommendAdvHolder holder, final int position) {
        // Loads the picture with rounded corners of 4 dp, converted to pixels for the screen
        // density.
        BaseImageLoaderUtils.getInstance().displayRoundImage(mContext,holder.mIv,mData.get(position).getPicPath(), SHelper.dip2px(mContext,4.0F));
        // The handler keeps the bind-time position and reads mData again when tapped, so it uses
        // whatever entry sits at that index at click time.
        holder.mIv.setOnClickListener(new View.OnClickListener() {  @Override public void onClick(View v) {
            String jumpUrl;
            if(!TextUtils.isEmpty(mData.get(position).getXiuAppUrl())){
                jumpUrl=mData.get(position).getXiuAppUrl();
            }else{
                jumpUrl=mData.get(position).getHttpUrl();
            }
            JumpActionReflectUtils.jumpPage(mContext,jumpUrl);
            SearchFragment.recordClickTab(1,jumpUrl);

            // Only a stat id of exactly two colon-separated parts is reported. For "x:y" the split
            // gives two pieces, and "y" is sent with the title, channel and session id. "x:y:z"
            // gives three pieces and is skipped.
            if(!TextUtils.isEmpty(UrlParamParser.parseStatId(jumpUrl))){
                String statId = UrlParamParser.parseStatId(jumpUrl);
                String[] split = statId.split(":");
                if (null!=split&&split.length==2){
                    AdvStatTracker.trackClick(mContext, split[1], mData.get(position).getTitle(), ChannelUtils.getChannel(mContext), SidManager.getInstance().getSid());
                }

            }

        }
        });
        // An empty or null title hides the text view. Otherwise the view is made visible again,
        // since a recycled holder may have had it hidden.
        if(TextUtils.isEmpty(mData.get(position).getTitle())){
            SHelper.gone(holder.mRecommendShowAdvTitle);
        }else{
            holder.mRecommendShowAdvTitle.setVisibility(View.VISIBLE);
            holder.mRecommendShowAdvTitle.setText(""+mData.get(position).getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    static class ShowRecommendAdvHolder extends RecyclerView.ViewHolder {
        ImageView mIv;
        TextView mRecommendShowAdvTitle;
        public ShowRecommendAdvHolder(View itemView) {
            super(itemView);
            mIv= (ImageView) itemView.findViewById(R.id.recommend_horizontal_list_item_iv);
            mRecommendShowAdvTitle= (TextView) itemView.findViewById(R.id.recommend_horizontal_list_item_tv);
        }
    }
}
