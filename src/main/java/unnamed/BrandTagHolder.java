package unnamed;

import android.widget.TextView;

import com.valvovan.app.moduleshow.show.adapter.SBrandTagAdapter;

/**
 * A brand row's views (letter header and name), kept as the row's tag.
 */
public class BrandTagHolder {
    public TextView letterText;
    public TextView nameText;

    public BrandTagHolder(SBrandTagAdapter adapter) {
    }
}
