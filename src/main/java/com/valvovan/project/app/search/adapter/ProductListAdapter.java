/*
 * Shows product search results in a RecyclerView, and a click on a row passes the row's product to
 * the registered listener. Each row gets the product image, name and brand, plus a price with a
 * trailing ".0" removed. The product is stored as the row view's tag during binding, and the
 * holder's click handler reads it back from there.
 */
package com.valvovan.project.app.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.search.data.ProductSearchListData;
import com.valvovan.project.app.tools.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {
    private List<ProductSearchListData.DataBean.EsProductsBean> mList;
    private OnItemTouchListener mListener;

    /**
     * The given list itself is kept rather than copied, so clearing or adding items here also
     * changes the caller's list; null starts with an empty list.
     */
    public ProductListAdapter(List list) {
        this.mList = list != null ? list : new ArrayList<>();
    }

    public void setListener(OnItemTouchListener listener) {
        mListener = listener;
    }

    public void clearAllItem() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addAllItem(List list) {
        if (list != null) {
            mList.addAll(list);
        }
        // Listeners are notified even when list is null, which simply redraws the current rows.
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place by clearing and then appending, which notifies once through
     * addAllItem.
     */
    public void setAllItem(List list) {
        mList.clear();
        addAllItem(list);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_layout, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        ProductSearchListData.DataBean.EsProductsBean model = mList.get(position);
        GlideUtils.loadImage(BaseApplication.getInstance(), model.getProPictDir(), holder.productLogo);
        holder.productTitle.setText(model.getProductName());
        holder.tv_product_brand.setText(model.getBrandName());
        // Whole prices drop their decimal part: "12.0" ends with ".0" and lastIndexOf gives 2, so
        // "￥12" is shown, while "12.50" is shown unchanged.
        if (model.getCuPrice().endsWith(".0")) {
            holder.tvProductPrice.setText("￥" + model.getCuPrice().substring(0, model.getCuPrice().lastIndexOf(".0")));
        } else {
            holder.tvProductPrice.setText("￥" + model.getCuPrice());
        }
        // The tag is what the click handler in ProductViewHolder passes on, so it is set on every
        // bind to match the row's current item.
        holder.itemView.setTag(model);
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_logo)
        ImageView productLogo;
        @BindView(R.id.product_state)
        ImageView productState;
        @BindView(R.id.product_title)
        TextView productTitle;
        @BindView(R.id.tv_product_price)
        TextView tvProductPrice;
        @BindView(R.id.tv_product_brand)
        TextView tv_product_brand;

        public ProductViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read on each click, so one set after the rows were created
                    // still receives clicks.
                    if (mListener != null) {
                        mListener.onItemClick(itemView.getTag(), getLayoutPosition());
                    }
                }
            });
        }
    }


    public interface OnItemTouchListener<T> {
        void onItemClick(T item, int position);

        void onAddShoppingCart(T item, int position);
    }
}
