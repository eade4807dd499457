package unnamed;

/**
 * A presenter that a view of type V attaches itself to.
 */
public interface MvpPresenter<V> {
    void attach(LifeCycleContract.View2 view);
}
