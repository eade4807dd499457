/*
 * Row kind for the cart's promotion-group title: it takes only items whose isTitle() is true. It
 * writes every promotion of the group into one TextView, one line each as label, space, rule name.
 */
package unnamed;

import android.widget.TextView;

import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.bean.ActyGroupInfo;
import com.valvovan.app.moduleshopping.impl.bean.ShoppingRecycleViewItemBean;
import com.valvovan.app.moduleshopping.impl.bean.shoppingActivityInfo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * The title row of a promotion group in the cart: label and rule of each promotion.
 */
public class ShoppingAdapterConfig implements ItemViewDelegate<ShoppingRecycleViewItemBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.shopping_cart_activity_title_item;
    }

    @Override
    public boolean isForViewType(ShoppingRecycleViewItemBean item, int position) {
        // Only title rows are claimed by this row kind; the adapter tries other kinds for the
        // rest.
        return item.isTitle();
    }

    @Override
    public void convert(ViewHolder holder, ShoppingRecycleViewItemBean item, int position) {
        StringBuilder text = new StringBuilder();
        ActyGroupInfo group = item.getActyGroupInfo();
        // A group with no activity list gets an empty title.
        if (group.getActys() != null) {
            for (shoppingActivityInfo acty : group.getActys()) {
                // A newline goes between entries only, so two promotions give "A rule1\nB rule2"
                // with no trailing newline.
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(acty.getActivityLabel()).append(" ").append(acty.getRuleName());
            }
        }
        ((TextView) holder.getView(R.id.shopping_activity_title_tv)).setText(text.toString());
    }
}
