/*
 * A RecyclerView adapter that picks a row kind per position from a list of ItemViewDelegates. The
 * index of the delegate that claims an item is used as the view type, and that same index chooses
 * the layout and the binding.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valvovan.app.moduleshopping.impl.bean.ShoppingRecycleViewItemBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart list adapter: each row is bound by the first added row kind that takes its item.
 */
public class ShoppingRecycleAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private List<ShoppingRecycleViewItemBean> data;
    /**
     * Order matters: the first delegate whose isForViewType accepts an item wins, and its index
     * becomes the view type. Delegates must all be added before rows are laid out, or the indexes
     * change.
     */
    private final List<ItemViewDelegate<ShoppingRecycleViewItemBean>> delegates = new ArrayList<>();

    public ShoppingRecycleAdapter(Context context, List<ShoppingRecycleViewItemBean> data) {
        this.context = context;
        this.data = data;
    }

    public void addItemViewDelegate(ItemViewDelegate<ShoppingRecycleViewItemBean> delegate) {
        delegates.add(delegate);
    }

    /**
     * Only replaces the list. The caller must notify the adapter for the RecyclerView to redraw.
     */
    public void setData(List<ShoppingRecycleViewItemBean> data) {
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(data.get(position), position)) {
                return i;
            }
        }
        // An item that no delegate accepts stops layout with this exception.
        throw new IllegalStateException("No row kind for position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the delegate index returned by getItemViewType.
        return ViewHolder.createViewHolder(context, parent, delegates.get(viewType).getItemViewLayoutId());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return data == null ? 0 : data.size();
    }
}
