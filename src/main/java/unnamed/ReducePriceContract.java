package unnamed;

import com.valvovan.app.moduleshopping.impl.bean.ShoppingRecycleViewItemBean;

import java.util.List;

/**
 * The cart's price-drop hint: the bar tells how many goods got cheaper; each tap scrolls to the
 * next one.
 */
public interface ReducePriceContract {

    interface ReducePriceView {
        void hideReducePriceHint();

        void showReducePriceCount(int count);

        void hideReducePriceHintDelayed();

        void showNextReducePriceHint();

        void setReducePriceHintVisible(boolean isSHow);

        void scrollToGoods(int position);
    }

    interface Presenter {
        void attachView(ReducePriceView view);

        void reset();

        void setShoppingList(List<ShoppingRecycleViewItemBean> list);

        void onHintClick();

        void onHintShown();

        boolean hasReducePriceGoods();

        void setListAtTop(boolean atTop);

        void closeHint();
    }
}
