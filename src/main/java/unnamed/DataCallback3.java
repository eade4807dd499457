package unnamed;

/**
 * A load that ends in data or in failure.
 */
public interface DataCallback3 {
    void onSuccess(Object object);

    void onFailure();
}
