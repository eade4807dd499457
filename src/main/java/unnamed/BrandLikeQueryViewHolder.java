package unnamed;

import android.widget.TextView;

import com.valvovan.app.moduleshow.show.adapter.SBrandLikeQueryAdapter;

/**
 * A matching brand's row view, kept as the row's tag.
 */
public class BrandLikeQueryViewHolder {
    public TextView nameText;

    public BrandLikeQueryViewHolder(SBrandLikeQueryAdapter adapter) {
    }
}
