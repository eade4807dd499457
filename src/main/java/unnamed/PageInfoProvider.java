package unnamed;

import com.CartView.CartView;

/**
 * A page that tells the goods it shows (for tracking and sharing); its cart icon taps arrive in
 * onclick.
 */
public interface PageInfoProvider extends CartView.OnCartClickListener {
    String getPageGoodsSn();

    String getPageGoodsName();

    String getPageType();
}
