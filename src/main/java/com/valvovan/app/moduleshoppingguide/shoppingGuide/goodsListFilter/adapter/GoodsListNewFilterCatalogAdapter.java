/*
 * Supplies a RecyclerView grid of catalog entries for the goods filter from a
 * BrandCatalogsInfo.CatalogInfo list, which setCatalogInfoList can replace. Position 0, and any
 * entry with an empty catalog name, is drawn with the selected background, a 15 top margin and no
 * count. Other rows get the unselected background, a 3 top margin and a count such as "(8)". Taps
 * on position 0 are ignored, and taps on the rest go to the registered listener with their
 * position. The filter type given at construction changes only how many entries are shown.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandCatalogsInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.FilterSettingType;

import java.util.List;

public class GoodsListNewFilterCatalogAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BrandCatalogsInfo.CatalogInfo> mCatalogInfoList;
    /**
     * Used only in getItemCount, where it is compared with FilterSettingType.SALE_TYPE.
     */
    private int mFilterType;
    private CatalogItemClickListener onItemClickListener;

    public GoodsListNewFilterCatalogAdapter(Context context, List<BrandCatalogsInfo.CatalogInfo> catalogInfoList, int filterType) {
        this.context = context;
        this.mCatalogInfoList = catalogInfoList;
        this.mFilterType = filterType;
    }

    public interface CatalogItemClickListener {
        public void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(CatalogItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Unlike the constructor, this also calls notifyDataSetChanged, so the grid redraws with the
     * new entries at once.
     */
    public void setCatalogInfoList(List<BrandCatalogsInfo.CatalogInfo> catalogInfoList) {
        this.mCatalogInfoList = catalogInfoList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCatHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCatHolder((CatHolder) holder, position);
    }

    public CatHolder createCatHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_guide_goods_filter_gridview_item_layout, null);
        return new CatHolder(view);
    }

    public void bindCatHolder(CatHolder catHolder, final int position) {
        BrandCatalogsInfo.CatalogInfo catalogInfo = mCatalogInfoList.get(position);
        // Either condition selects the header style. An unnamed entry at position 4, for example,
        // looks like position 0 but still forwards its clicks.
        if (position == 0 || TextUtils.isEmpty(catalogInfo.getCatalogName())) {

            // Both branches build fresh params, so a recycled holder does not keep the top margin
            // left by the row it showed before.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = SHelper.dip2px(context, 15f);
            catHolder.goodsFilterGridviewNameTxt.setLayoutParams(layoutParams);

            catHolder.goodsFilterGridviewLayout.setBackgroundResource(R.drawable.comm_rectage_item_selected_bg);
            catHolder.goodsFilterGridviewNameTxt.setText(catalogInfo.getCatalogName());
            SHelper.gone(catHolder.goodsFilterGridviewCountTxt);
        } else {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = SHelper.dip2px(context, 3f);
            catHolder.goodsFilterGridviewNameTxt.setLayoutParams(layoutParams);

            catHolder.goodsFilterGridviewLayout.setBackgroundResource(R.drawable.comm_rectage_item_unselected_bg);
            catHolder.goodsFilterGridviewNameTxt.setText(catalogInfo.getCatalogName());
            SHelper.visible(new View[]{catHolder.goodsFilterGridviewCountTxt});
            catHolder.goodsFilterGridviewCountTxt.setText("(" + catalogInfo.getItemCount() + ")");
        }

        catHolder.itemView.setOnClickListener(view -> {
            // Only position 0 is filtered out here; a header-styled row at any other position
            // still reaches the listener.
            if(position == 0) return;
            onItemClickListener.onItemClick(view, position);
        });
    }

    @Override
    public int getItemCount() {
        // For SALE_TYPE the count is the list size minus one, floored at 0. With 5 entries, only
        // positions 0 to 3 are bound and the last entry is never shown; an empty or null list
        // gives 0.
        if (mFilterType == FilterSettingType.SALE_TYPE.getType()) {
            return mCatalogInfoList != null ? Math.max(mCatalogInfoList.size() - 1, 0) : 0;
        }
        return mCatalogInfoList != null ? mCatalogInfoList.size() : 0;
    }

    class CatHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_filter_gridview_name_txt)
        TextView goodsFilterGridviewNameTxt;
        @BindView(R.id.goods_filter_gridview_count_txt)
        TextView goodsFilterGridviewCountTxt;
        @BindView(R.id.goods_filter_gridview_layout)
        LinearLayout goodsFilterGridviewLayout;
        @BindView(R.id.filter_brand_item_text)
        TextView filterBrandItemText;
        @BindView(R.id.brand_selected_iv)
        ImageView brandSelectedIv;
        @BindView(R.id.brand_selected_lv)
        RelativeLayout brandSelectedLv;

        public CatHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
