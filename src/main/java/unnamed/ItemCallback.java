package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Gets each item (or the error) of a stream.
 */
public interface ItemCallback<T> extends Consumer<T> {
}
