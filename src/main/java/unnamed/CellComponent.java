package unnamed;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * A native-component card view: Tangram inits the cell (bindClick), binds its data (bindData)
 * and unbinds it when the view is recycled (unbindData).
 */
public interface CellComponent extends ITangramViewLifeCycle {

    void bindClick(BaseCell cell);

    void bindData(BaseCell cell);

    void unbindData(BaseCell cell);

    @Override
    default void cellInited(BaseCell cell) {
        bindClick(cell);
    }

    @Override
    default void postBindView(BaseCell cell) {
        bindData(cell);
    }

    @Override
    default void postUnBindView(BaseCell cell) {
        unbindData(cell);
    }
}
