package unnamed;

import io.reactivex.functions.Predicate;

/**
 * Keeps the items of a stream the test accepts.
 */
public interface ItemFilter<T> extends Predicate<T> {
}
