package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.moduleshow.show.adapter.SBuyShoppingAdapter;

/**
 * A goods row's views (picture, name, price), kept as the row's tag.
 */
public class GoodsHolder {
    public ImageView goodsImage;
    public TextView goodsName;
    public TextView goodsPrice;

    public GoodsHolder(SBuyShoppingAdapter adapter) {
    }
}
