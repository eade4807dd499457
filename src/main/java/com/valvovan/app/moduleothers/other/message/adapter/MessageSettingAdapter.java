/*
 * Builds the message settings list with two view types: a category row with a name and a check box
 * for each entity, and one clear row after them. Toggling a box writes the new status back into
 * the entity and reports category id, status and row position to the listener; the clear button
 * calls onClearAll. With no listener set, only the entity changes. The entities are shared with
 * the caller, so their statuses stay as toggled when rows are rebound.
 */
package com.valvovan.app.moduleothers.other.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.message.bean.MessageCenterList;

import java.util.List;

/**
 * The message settings: a switch per category (status 1 on, 0 off) and a last row that clears all
 * messages.
 */
public class MessageSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_CLEAR = 1;
    private Context mContext;
    private List<MessageCenterList.MessageCenterEntity> list;
    private RecyclerView recyclerView;
    private MessageSwitchListener messageSwitchListener;

    public interface MessageSwitchListener {
        void onSwitchChanged(int categoryId, int status, int position);

        void onClearAll();
    }

    public MessageSettingAdapter(Context context, List<MessageCenterList.MessageCenterEntity> list, RecyclerView recyclerView) {
        this.mContext = context;
        this.list = list;
        this.recyclerView = recyclerView;
    }

    public void setMessageSwitchListener(MessageSwitchListener messageSwitchListener) {
        this.messageSwitchListener = messageSwitchListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position from the list size onward is the clear row; with two categories,
        // positions 0 and 1 are switches and 2 is the clear button.
        return position < list.size() ? TYPE_CATEGORY : TYPE_CLEAR;
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CATEGORY ? R.layout.module_other_message_setting_item : R.layout.module_other_message_setting_clear_item;
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // view; rows are filled by looking up their views in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_CLEAR) {
            ((Button) view.findViewById(R.id.message_setting_clear_btn)).setOnClickListener(v -> {
                if (messageSwitchListener != null) {
                    messageSwitchListener.onClearAll();
                }
            });
            return;
        }
        final MessageCenterList.MessageCenterEntity entity = list.get(position);
        ((TextView) view.findViewById(R.id.message_setting_item_name)).setText(entity.getCategoryName());
        CheckBox switchBox = (CheckBox) view.findViewById(R.id.message_setting_item_switch);
        // The old listener is removed before setChecked; otherwise a recycled box would fire the
        // previous row's listener and report a change the user did not make.
        switchBox.setOnCheckedChangeListener(null);
        // Only status 1 checks the box; any other value leaves it unchecked.
        switchBox.setChecked(entity.getStatus() == 1);
        switchBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            entity.setStatus(isChecked ? 1 : 0);
            if (messageSwitchListener != null) {
                // getAdapterPosition is read at click time, so the reported position is current
                // even if rows moved after binding.
                messageSwitchListener.onSwitchChanged(entity.getCategoryId(), entity.getStatus(), holder.getAdapterPosition());
            }
        });
    }
}
