/*
 * Fills a RecyclerView with address rows built from a list of AddressData.DataBean entries. Each
 * holder is inflated from item_address_layout, and each bind writes the name, a masked phone
 * number, the joined address and a default marker. Taps on the row, the default marker, delete and
 * edit are passed with the row's bean and bind-time position to one optional OnItemClickListener
 * set through setItemClickListener. With no listener set, taps do nothing. The constructor stores
 * the caller's list as given, so a caller that changes it must notify the adapter itself.
 */
package com.valvovan.project.app.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vondear.rxtool.RxDataTool;
import com.valvovan.project.app.R;
import com.valvovan.project.app.user.data.AddressData;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {
    /**
     * Rows are read by index from this list on every bind. A null list yields zero items.
     */
    private List<AddressData.DataBean> dataList;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener mListener;

    /**
     * One callback per tap target of a row. position is the adapter position captured when the row
     * was bound.
     */
    public interface OnItemClickListener {
        /**
         * This adapter's only call passes true for is_default.
         */
        void onCheckedChange(AddressData.DataBean address,int position, boolean is_default );
        void onEditClick(AddressData.DataBean address, int position);
        void onDeleteClick(AddressData.DataBean address, int position);
        void onItemClick(AddressData.DataBean address, int position);
    }

    public AddressListAdapter(Context context, List<AddressData.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        // The inflater is built once from the constructor's context and reused for every holder.
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AddressListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the view, since RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.item_address_layout, viewGroup, false);
        AddressListAdapter.ViewHolder holder = new AddressListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AddressListAdapter.ViewHolder viewHolder, int position) {
        final int i = position;
        final AddressData.DataBean dataBean = dataList.get(i);
        // The phone number goes through RxDataTool.hideMobilePhone4 before it is shown, not the
        // raw value.
        viewHolder.tvAddressMobile.setText(RxDataTool.hideMobilePhone4(dataBean.getDeliveryPhone()));
        viewHolder.tvAddressName.setText(dataBean.getDeliveryName());
        // Province, city, area and street are joined with no separator. For example, "A", "B", "C"
        // and "12 Road" give "ABC12 Road". Java string concatenation turns any null part into the
        // text "null".
        viewHolder.tvAddress.setText(dataBean.getProvinceName()+dataBean.getCityName()+dataBean.getAreaName()+dataBean.getAddress());
        // Only isDefault == 1 counts as default: its marker is disabled and shows the checked
        // drawable. Any other value enables the marker with the normal drawable. Both branches set
        // the enabled state and the drawable, so a recycled holder does not keep the previous
        // row's look.
        if(dataBean.getIsDefault()==1){
            viewHolder.cbDefault.setEnabled(false);
            Drawable drawable= context.getResources().getDrawable(R.drawable.checkbox_check);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first. Without them the drawable would not get a usable size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.cbDefault.setCompoundDrawables(drawable,null,null,null);
        }else{
            viewHolder.cbDefault.setEnabled(true);
            Drawable drawable= context.getResources().getDrawable(R.drawable.checkbox_nor);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.cbDefault.setCompoundDrawables(drawable,null,null,null);
        }
        // Listeners are replaced on each bind so they capture this row's bean and position, not
        // those of an earlier row shown in the same holder.
        viewHolder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(dataBean, i);
                }
            }
        });
        // A disabled view does not act on taps, so this fires only for rows that are not the
        // default.
        viewHolder.cbDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCheckedChange(dataBean, i,true);
                }
            }
        });
        viewHolder.tvAddressDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDeleteClick(dataBean, i);
                }
            }
        });
        viewHolder.tvAddressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onEditClick(dataBean, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The click handlers read mListener when a tap happens, so setting it before or after binding
     * takes effect at once.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_layout)
        RelativeLayout rlLayout;
        @BindView(R.id.tv_address_name)
        TextView tvAddressName;
        @BindView(R.id.tv_address_mobile)
        TextView tvAddressMobile;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.cb_default)
        TextView cbDefault;
        @BindView(R.id.tv_address_delete)
        TextView tvAddressDelete;
        @BindView(R.id.tv_address_edit)
        TextView tvAddressEdit;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the item view. This must happen before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, view);
        }
    }
}
