/*
 * Supplies a RecyclerView grid of attribute values for the goods filter, with one gridview item
 * for each AttributesInfo in the list given at construction. Position 0 is handled apart from the
 * rest: its style depends only on the isSelectedAll flag, its count is hidden and it gets a fixed
 * top margin. Every other row is highlighted when its name matches an entry in the list passed to
 * setSelectChildList. That selection list is read at bind time, so a caller changes it and then
 * triggers a rebind. A click on any row, position 0 included, goes to the listener from
 * setOnItemClickListener along with the row's position.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.AttributesInfo;

import java.util.List;

public class GoodsListNewFilterAttChildAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * These are the rows shown, in order, and the constructor stores the caller's reference as is.
     * A null list yields zero items through getItemCount.
     */
    private List<AttributesInfo> mChildInfoList;
    /**
     * Only getName of each entry is compared. A null list means no row is highlighted.
     */
    private List<AttributesInfo> mSelectChildList;
    /**
     * Affects position 0 only: true draws it unselected and false draws it selected.
     */
    private boolean mIsSelectedAll = false;
    private AttChildItemClickListener onItemClickListener;

    public GoodsListNewFilterAttChildAdapter(Context context, List<AttributesInfo> childInfoList, boolean isSelectedAll) {
        this.context = context;
        this.mChildInfoList = childInfoList;
        this.mIsSelectedAll = isSelectedAll;
    }

    // 子Item点击监听
    public interface AttChildItemClickListener {
        public void onItemClick(View v, int position);
    }

    // 设置子类Item 点击
    public void setOnItemClickListener(AttChildItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the reference without calling notifyDataSetChanged, so highlighted rows change only
     * when the caller refreshes the adapter.
     */
    public void setSelectChildList(List<AttributesInfo> mSelectChildList) {
        this.mSelectChildList = mSelectChildList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChildHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChildHolder((ChildHolder) holder, position);
    }

    public ChildHolder createChildHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_guide_goods_filter_gridview_item_layout, null);
        return new ChildHolder(item);
    }

    public void bindChildHolder(ChildHolder childHolder, final int position) {
        AttributesInfo info = mChildInfoList.get(position);


        // Runs before either branch, so a recycled holder starts from the same visibility state
        // whatever row it showed before.
        SHelper.gone(childHolder.brandSelectedLv);
        SHelper.visible(new View[]{childHolder.goodsFilterGridviewLayout});

        // For example, with isSelectedAll true, position 0 gets the unselected background and a
        // black name, while position 3 turns red only if its name is in the selected list. With
        // false, position 0 is drawn red instead.
        if(mIsSelectedAll) {
            if(position != 0) {
                bindChildItem(childHolder, info);
            } else {
                bindChildItemWithState(childHolder, info, false);
            }
        } else {
            if(position != 0) {
                bindChildItem(childHolder, info);
            } else {
                bindChildItemWithState(childHolder, info, true);
            }
        }
        // The position bound here is captured and passed unchanged to the listener when the row is
        // tapped.
        childHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of throwing.
        return mChildInfoList == null ? 0 : mChildInfoList.size();
    }

    class ChildHolder extends RecyclerView.ViewHolder {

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

        /**
         * Holds the name text's own layout params from inflation, saved once per holder.
         * bindChildItem reinstalls them after bindChildItemWithState has replaced them on this
         * same recycled holder.
         */
        ViewGroup.LayoutParams nameTxtLayoutParams;

        public ChildHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            nameTxtLayoutParams = goodsFilterGridviewNameTxt.getLayoutParams();
        }
    }


    /**
     * An ordinary row gets a red background and red text when isChildSelected finds its name.
     * Otherwise it gets the unselected background, a black name and a grey count. The count reads,
     * for example, "(12)" when getItemCount returns 12, and it is made visible again because a
     * previous position-0 binding may have passed it to SHelper.gone.
     */
    private void bindChildItem(ChildHolder holder, AttributesInfo attributesInfo) {
        if(isChildSelected(attributesInfo.getName())){
            holder.goodsFilterGridviewLayout.setBackgroundResource(R.drawable.comm_rectage_item_selected_bg);
            holder.goodsFilterGridviewNameTxt.setTextColor(context.getResources().getColor(R.color.xiu_red));
            holder.goodsFilterGridviewCountTxt.setTextColor(context.getResources().getColor(R.color.xiu_red));
        }else{
            holder.goodsFilterGridviewLayout.setBackgroundResource(R.drawable.comm_rectage_item_unselected_bg);
            holder.goodsFilterGridviewNameTxt.setTextColor(context.getResources().getColor(R.color.xiu_black));
            holder.goodsFilterGridviewCountTxt.setTextColor(context.getResources().getColor(R.color.xiu_grey));
        }

        holder.goodsFilterGridviewNameTxt.setLayoutParams(holder.nameTxtLayoutParams);
        holder.goodsFilterGridviewNameTxt.setText(attributesInfo.getName());
        holder.goodsFilterGridviewCountTxt.setText("(" + attributesInfo.getItemCount() + ")");
        SHelper.visible(new View[]{holder.goodsFilterGridviewCountTxt});
    }

    /**
     * 子Item选 中状态
     */
    private void bindChildItemWithState(ChildHolder holder, AttributesInfo attributesInfo, boolean isRestSelected) {
        if (isRestSelected) {
            holder.goodsFilterGridviewLayout.setBackgroundResource(R.drawable.comm_rectage_item_selected_bg);
            holder.goodsFilterGridviewNameTxt.setTextColor(context.getResources().getColor(R.color.xiu_red));
            holder.goodsFilterGridviewCountTxt.setTextColor(context.getResources().getColor(R.color.xiu_red));
        } else {
            holder.goodsFilterGridviewLayout.setBackgroundResource(R.drawable.comm_rectage_item_unselected_bg);
            holder.goodsFilterGridviewNameTxt.setTextColor(context.getResources().getColor(R.color.xiu_black));
            holder.goodsFilterGridviewCountTxt.setTextColor(context.getResources().getColor(R.color.xiu_grey));
        }

        // These new wrap-content params carry a top margin from SHelper.dip2px(context, 15f). They
        // stay on the holder until bindChildItem restores the saved ones.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = SHelper.dip2px(context, 15f);
        holder.goodsFilterGridviewNameTxt.setLayoutParams(layoutParams);

        holder.goodsFilterGridviewNameTxt.setText(attributesInfo.getName());
        SHelper.gone(holder.goodsFilterGridviewCountTxt);
    }

    /**
     * Scans mSelectChildList in order and returns true at the first entry whose name equals the
     * given one, so duplicates change nothing. It returns false for a name that
     * Preconditions.isEmpty rejects, and when no selection list has been set.
     */
    private boolean isChildSelected(String brandId) {
        if (Preconditions.isEmpty(brandId)) {
            return false;
        }
        if (mSelectChildList != null) {
            for (AttributesInfo attributesInfo : mSelectChildList) {
                if (brandId.equals(attributesInfo.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
