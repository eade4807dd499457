/*
 * Lists product attributes, one row per attribute, showing its name and the names of its selected
 * values joined by commas.
 */
package com.valvovan.project.app.goods.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.project.app.R;
import com.valvovan.project.app.goods.data.GoodsDetailData;
import com.valvovan.project.app.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsAttrsItemListAdapter extends RecyclerView.Adapter<GoodsAttrsItemListAdapter.ViewHolder> {
    private List<GoodsDetailData.DataBean.AttributeListBean> attributeList;
    private Context context;
    private LayoutInflater inflater;

    public GoodsAttrsItemListAdapter(Context context, List<GoodsDetailData.DataBean.AttributeListBean> attributeList) {
        this.context = context;
        // A null list is swapped for an empty one, so the adapter starts with zero rows instead of
        // failing on size.
        this.attributeList = attributeList == null ? new ArrayList<>() : attributeList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_goods_attrs_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LogUtils.v("position:"+position);
        holder.tvAttrsName.setText(attributeList.get(position).getAttrName());
        StringBuilder builder = new StringBuilder();
        // Only values whose hasChecked is 1 are added, each followed by a comma.
        for (int i = 0; i < attributeList.get(position).getAttrValList().size(); i++) {
            if (attributeList.get(position).getAttrValList().get(i).getHasChecked() == 1) {//选中状态
                builder.append(attributeList.get(position).getAttrValList().get(i).getAttrValueName());
                builder.append(",");
            }
        }
        // The last character, the trailing comma, is cut off: for Red checked, Blue not, Green
        // checked the builder holds Red,Green, with a final comma and the row shows Red,Green.
        // With none checked the builder stays empty and the row shows an empty string.
        holder.tvAttrsValue.setText(TextUtils.isEmpty(builder) ? "" : builder.substring(0, builder.length() - 1));
    }

    @Override
    public int getItemCount() {
        return attributeList == null ? 0 : attributeList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_attrs_name)
        TextView tvAttrsName;
        @BindView(R.id.tv_attrs_value)
        TextView tvAttrsValue;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
