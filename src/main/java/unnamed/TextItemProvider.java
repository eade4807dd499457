package unnamed;

/**
 * What a scrolling text list shows of each item: its text and its colour ("#rrggbb").
 */
public interface TextItemProvider<T> {
    String getTitle(T item);

    String getTextColor(T item);
}
