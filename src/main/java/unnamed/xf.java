package unnamed;

import io.reactivex.functions.Consumer;

/**
 * A consumer of the items of a view's event stream.
 */
public interface xf extends Consumer<Object> {
}
